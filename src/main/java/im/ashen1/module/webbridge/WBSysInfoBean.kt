/*
 * System details returned to JavaScript; each field has a fixed default string that is used when
 * it is not set.
 */
package im.ashen1.module.webbridge

data class WBSysInfoBean(
    var sys: String? = "Android;Oppo;10;WiFi;2.0.17",
    var platform: String? = "lddgym",
    var screen: String? = "1920;1080",
    var statusBarHeight: String? = "75"
)
