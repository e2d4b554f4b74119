/*
 * Holds one bank entry: names, codes, card text, images, amount and type.
 */
package com.galbevo.union.entity

/**
 * Every property has a default, so BankInfo() builds an empty instance.
 */
data class BankInfo(
    var chanBankName: String = "",
    var chanBankCode: String = "",
    var chanBankId: String = "",
    var chanBankCardName: String = "",
    var chanBankCardDesc: String = "",
    var chanBankLogo: String = "",
    var chanBankLogoTip: String = "",
    var amount: Long = 0L,
    var chanBankType: Int = 0,
    var cardSmallImg: String = "",
)
