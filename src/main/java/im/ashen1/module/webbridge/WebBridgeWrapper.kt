/*
 * Wraps one result string, empty by default, in a data class compared by value.
 */
package im.ashen1.module.webbridge

data class WebBridgeWrapper(var result: String = "") {}
