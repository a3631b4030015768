/*
 * Wraps one integer flag, with value-based equals, hashCode and copy.
 */
package com.gardetra.club.guangzhu.bean.moment

data class FmMomentRangeListBean(var emptyFlag: Int = 0)
