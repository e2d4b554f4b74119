/*
 * Holds a sign status, its accompanying message and a sign URL.
 */
package com.galbevo.union.entity

data class CashSignBean (
        var signStatus: String,
        var signRecoupMsg: String,
        var signUrl: String
)
