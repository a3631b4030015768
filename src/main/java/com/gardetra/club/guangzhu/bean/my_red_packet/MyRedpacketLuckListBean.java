/*
 * Response bean with no fields of its own beyond what BaseRespose provides.
 */
package com.gardetra.club.guangzhu.bean.my_red_packet;

import com.gardetra.club.guangzhu.bean.BaseRespose;

public class MyRedpacketLuckListBean extends BaseRespose
{
}
