/*
 * Constant route scheme, path rules and a prebuilt route URI used for matching in-app links.
 */
package com.gardetra.club.guangzhu.utils

object GzRouterRules {
    // 预置规则库
    const val ROUTE_URI_SCHEME = "sunpig"
    /**
     * Comma-separated first-level path names, with a trailing comma after the last.
     */
    const val RULES_FOR_1LEVEL_PATH = "events,h5,moments,buy," // 一级 path 规则
    const val RULES_PATH_EVENTS_202004 = "1mMsp"// 二级 path

    // 新路由
    const val ROUTE_URI_MSP1M_2004 = "$ROUTE_URI_SCHEME://launcher/events/$RULES_PATH_EVENTS_202004"

    const val RULES_PATH_EVENTS_202008 = "880722"
}
