package com.gardetra.club.guangzhu.bean.data

import android.animation.ValueAnimator

// 各项指标的常态基数,如:女,19 岁,脂肪率常态值 1.1-20.12%
data class UserBodyMeasureUsualDataListBean(
        var icon: Int = 0,
        // 各项指标名
        var typeName: String? = "",
        // 单位
        var typeUnit: String? = "",
        // 实际值
        var mineValue: Double = 0.0,
        // -1: 不符合
        // 0: 正常
        // 1: 偏高
        var compare: Int = 0,
        // 最低指标,程序计算
        var limit0: Double = 0.0,
        // 最高指标,程序计算
        var limit1: Double = 0.0,
        // 属于哪种类型的 animation
        var anim: ValueAnimator? = ValueAnimator(),
        // 0 : 圈圈中无符号
        // 1 : 中间有减号
        // 2 : 中间有加号
        // -1: 未选中,中间无符号
        var type: Int = 0)
