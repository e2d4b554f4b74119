/*
 * Read-only pair of the mutuallyExclusiveType code and the mutuallyExclusiveMsg text, with no
 * defaults.
 */
package com.galbevo.union.entity

data class RegisterStateBean(
    val mutuallyExclusiveType: Int,
    val mutuallyExclusiveMsg: String
)
