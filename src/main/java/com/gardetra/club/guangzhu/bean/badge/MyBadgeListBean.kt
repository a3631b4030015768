/*
 * Holds one badge entry of a category listing, with mutable fields that default to empty strings,
 * zero or null. Equality and hashing are overridden so that they depend only on typeId. Entries
 * that share a category therefore compare equal and collapse into one in hash-based sets or map
 * keys. An entry whose typeId is null matches only itself.
 */
package com.gardetra.club.guangzhu.bean.badge

/**
 * 勋章分类下列表对应的实体类
 */
data class MyBadgeListBean(
        var marathonId: String? = "",
        var medalbackpic: String? = "",
        var medalfrontpic: String? = "",
        var marathonurl: String? = "",
        var sportrecordId: String? = "",
        var memberId: String? = "",
        var scale: Double = 0.0,
        var medalnum: String? = "",
        var medalpic: String? = "",
        var datetime: String? = "",
        var regdate: String? = "",
        var medalname: String? = "",
        var typeId: String? = "",
        var typeName: String? = "",
        var medaldescribe: String? = "",
        var medaltitle: String? = "",
        var marathonName: String? = "",
//        勋章id
        var medalId: String? = "",
        var memberMedalCount: Int = 0,
        var status: String? = "",
        var type: Int = 0
) {
    /* 按分类id判断相等，任一方分类id为空时仅与自身相等 */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false
        val otherTypeId = (other as MyBadgeListBean).typeId
        // For example, two entries with typeId "3" are equal even when their medalId values
        // differ, while a null typeId on either side gives false.
        return typeId != null && otherTypeId != null && typeId == otherTypeId
    }

    override fun hashCode(): Int {
        // Hashes by type id, falling back to the identity-based hash when typeId is null.
        return typeId?.hashCode() ?: super.hashCode()
    }
}
