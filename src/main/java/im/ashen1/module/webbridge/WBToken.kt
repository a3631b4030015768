/*
 * Holds the access token that the token request serialises and returns to JavaScript.
 */
package im.ashen1.module.webbridge

data class WBToken(
    var accessToken: String? = "",
)
