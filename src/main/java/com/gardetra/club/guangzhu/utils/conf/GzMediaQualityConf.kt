/*
 * Declares four integer picture-quality levels, numbered 0 through 3.
 */
package com.gardetra.club.guangzhu.utils.conf

object GzMediaQualityConf {
    const val QUALITY_PICTURES_NORMAL = 0

    const val QUALITY_PICTURES_FIRST = 1

    const val QUALITY_PICTURES_SECOND = 2

    const val QUALITY_PICTURES_THIRD = 3
}
