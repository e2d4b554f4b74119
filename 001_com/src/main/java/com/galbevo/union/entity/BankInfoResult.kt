/*
 * Wraps a mutable list of BankInfo entries, empty by default.
 */
package com.galbevo.union.entity

data class BankInfoResult(var chanBankList: MutableList<BankInfo> = mutableListOf())
