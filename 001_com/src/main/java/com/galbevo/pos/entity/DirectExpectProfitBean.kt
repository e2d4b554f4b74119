/*
 * Read-only estimated profit and trade totals, split into QR and non-QR trades, with debit and
 * credit breakdowns.
 */
package com.galbevo.pos.entity

/**
 * Every field has a default, so an instance can be built with no arguments.
 */
data class DirectExpectProfitBean(
    val estProfitAmt: Long = 0,
    val estActAmt: Long = 0,
    val qrTradeAmt: Long = 0,
    val nonQrTradeAmt: Long = 0,
    val nonQrTradeNum: Int = 0,
    val nonQrDebitTradeAmt: Long = 0,
    val nonQrCreditTradeAmt: Long = 0,
    val nonQrDebitCapTradeAmt: Long = 0,
    val nonQrDebitCapTradeNum: Int = 0,
    val tradeDate: String = "",
    val tradeMonth: String = ""
)
