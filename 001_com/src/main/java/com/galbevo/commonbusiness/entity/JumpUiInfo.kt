/*
 * Carries a target url string and a mutable map of named parameters.
 */
package com.galbevo.commonbusiness.entity

data class JumpUiInfo(
    var url: String = "",
    var params: HashMap<String, Any> = HashMap()
)
