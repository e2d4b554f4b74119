/*
 * Data class that holds a mutable list of PolicyBean entries, empty by default.
 */
package com.galbevo.machine.entity

data class PolicyResult(
    var policyList: MutableList<PolicyBean> = mutableListOf()
)
