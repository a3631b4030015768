/*
 * Holds one badge preview entry as a plain class, not a data class, so it gets no generated
 * equals, hashCode, toString or copy.
 */
package com.gardetra.club.guangzhu.bean.badge

class BadgePreviewListBean(var medalpic: String? = "",
                           var medalname: String? = "",
                           var scale: Double = .0,
                           var medaldescribe: String? = "",
                           var status: Int = 0,
                           var typeId: String? = "",
                           var datetime: String? = "",
                           var medalId: String? = "",
                           var typeName: String? = "")
