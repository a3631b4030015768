/*
 * Orders StoreMemberMode items by expendtime, largest first: compare swaps its operands, calling
 * rhs's compareTo with lhs's value. Any other element type fails the cast.
 */
package com.gardetra.club.guangzhu.tabhome;

import com.gardetra.club.guangzhu.response.StoreMemberMode;

import java.util.Comparator;

/**
 *
 * 联盟健身房人员排序
 *
 * 按 expendtime 降序排列
 *
 */

public class InvertedOrderStorePerson implements Comparator {


    @Override
    public int compare(Object lhs, Object rhs) {

        StoreMemberMode smma = (StoreMemberMode) lhs;
        StoreMemberMode smmb = (StoreMemberMode) rhs;
        int flag =   smmb.getExpendtime().compareTo(smma.getExpendtime());
        return flag;

    }

}
