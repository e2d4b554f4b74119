/*
 * Holds a mutable list of PrivilegeBean entries, empty unless one is passed.
 */
package com.galbevo.union.entity

data class PrivilegeResult(var rankList:MutableList<PrivilegeBean> = mutableListOf())
