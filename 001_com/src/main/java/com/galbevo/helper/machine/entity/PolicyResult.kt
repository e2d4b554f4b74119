/*
 * Wraps a mutable PolicyBean list that starts as a new empty ArrayList.
 */
package com.galbevo.helper.machine.entity

data class PolicyResult(
        var policyList: MutableList<PolicyBean> = ArrayList()
)
