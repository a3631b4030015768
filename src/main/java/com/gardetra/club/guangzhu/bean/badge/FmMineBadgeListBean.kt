/*
 * Groups badges of one type with a count and flag; list stays null until set.
 */
package com.gardetra.club.guangzhu.bean.badge

class FmMineBadgeListBean(var typeName: String? = "", var typeId: String? = "", var obtainCount: Int = 0, var emptyFlag: Int = 0, var list: MutableList<MyBadgeListBean>? = null)
