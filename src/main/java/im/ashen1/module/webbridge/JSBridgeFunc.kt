package im.ashen1.module.webbridge

/**
 * Description: 网页中交互包含的事件类型
 */
enum class JSBridgeFunc(val funcName: String) {
    /**
     * funcName is the string matched against page calls and differs from the constant name, e.g.
     * ATTR_USER uses "obtainUsrInfo".
     */
    UNKNOWN("unknown"),
    // 定义交互bridge bundle名字
    REGISTER("register"),
    // 获取设备详情
    ATTR_SYS("obtainSysInfo"),
    // 获取用户信息
    ATTR_USER("obtainUsrInfo"),
    // 获取当前token
    ATTR_TOKEN("obtainToken"),

    // 点击关闭web页
    EVENT_CLOSE_PAGE("close"),
    // 点击分享
    EVENT_SHARE("share"),

    // 设置全屏展示
    STYLE_FULLSCREEN("setupAppFullscreen"),
    // 设置标题栏是否可用
    STYLE_TITLEBAR_AVAILABLE("enableTitleBar"),

    // 原生事件统计
    EVENT_NATIVE_ANALYSIS_WITHEVENT("analysisWithEvent"),

    // 绑定微信
    EVENT_WX_USER_BIND("launchBindWxUser"),
    ;
}
