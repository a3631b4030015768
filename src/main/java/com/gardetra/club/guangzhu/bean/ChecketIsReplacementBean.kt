/*
 * Adds a nullable needPrompt string to the shared BaseRespose fields.
 */
package com.gardetra.club.guangzhu.bean

class ChecketIsReplacementBean : BaseRespose() {
    var needPrompt: String? = null
}
