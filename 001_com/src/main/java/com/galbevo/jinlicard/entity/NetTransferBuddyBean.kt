/*
 * Wraps a list of partners, each held as one TransferBuddyBean.
 */
package com.galbevo.jinlicard.entity

data class NetTransferBuddyBean(
        // 伙伴列表
        val buddyList: List<TransferBuddyBean>
) {
}
