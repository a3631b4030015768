/*
 * Adds no members; it carries only the inherited flag_empty.
 */
package com.gardetra.club.guangzhu.bean.club_detail;

public class MineMemberCardHistoryInfo4ClubListBean extends MineInfo4ClubBaseBean {
}
