/*
 * A mutable holder with no logic: every total is 0 and tradeDate is null until something assigns
 * them.
 */
package com.galbevo.helper.pos.entity

/** A staff member's direct-merchant trade totals of a period for one product (amounts in cents, Num = count). */
class EmpKqPOSTradeBean {
    /**
     * The product these totals belong to; the bean holds one product per instance.
     */
    var productType: Int = 0
    var tradeDate: String? = null
    /**
     * The new, old, plain and nvip groups each carry the same six fields: a non-QR total, its
     * credit and debit parts, a debit-cap amount with its count, and a QR total.
     */
    var newNonQrTradeAmt: Long = 0
    var newNonQrCreditTradeAmt: Long = 0
    var newNonQrDebitTradeAmt: Long = 0
    var newNonQrDebitCapTradeAmt: Long = 0
    var newNonQrDebitCapTradeNum: Long = 0
    var newQrTradeAmt: Long = 0
    var oldNonQrTradeAmt: Long = 0
    var oldNonQrCreditTradeAmt: Long = 0
    var oldNonQrDebitTradeAmt: Long = 0
    var oldNonQrDebitCapTradeAmt: Long = 0
    var oldNonQrDebitCapTradeNum: Long = 0
    var oldQrTradeAmt: Long = 0
    /**
     * tradeAmount, the small and big credit and debit amounts, and the debit-cap pair form a
     * separate breakdown, and nothing here checks that the parts add up to the total.
     */
    var tradeAmount: Long = 0
    var smallCreditTradeAmount: Long = 0
    var smallDebitTradeAmount: Long = 0
    var bigCreditTradeAmount: Long = 0
    var bigDebitTradeAmount: Long = 0
    var debitCapTradeAmount: Long = 0
    var debitCapTradeNum: Long = 0
    var nonQrTradeAmt: Long = 0
    var nonQrCreditTradeAmt: Long = 0
    var nonQrDebitTradeAmt: Long = 0
    var nonQrDebitCapTradeAmt: Long = 0
    var nonQrDebitCapTradeNum: Long = 0
    var qrTradeAmt: Long = 0
    var nvipNonQrTradeAmt: Long = 0
    var nvipNonQrCreditTradeAmt: Long = 0
    var nvipNonQrDebitTradeAmt: Long = 0
    var nvipNonQrDebitCapTradeAmt: Long = 0
    var nvipNonQrDebitCapTradeNum: Long = 0
    var nvipQrTradeAmt: Long = 0
}
