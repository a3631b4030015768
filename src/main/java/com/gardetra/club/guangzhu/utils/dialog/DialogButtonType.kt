package com.gardetra.club.guangzhu.utils.dialog

/**
 * Identifies a dialog button by side, or none when UNSET.
 */
enum class DialogButtonType {
    UNSET, // 没有按钮
    LEFT, // 左侧按钮
    RIGHT // 右侧按钮
}
