package com.gardetra.club.guangzhu.bean.band

/**
 * 简单的3个参数的承载模板类
 * */
data class SimpleThreePBean<A, B, C> constructor(
        var a: A,
        var b: B,
        var c: C
)
