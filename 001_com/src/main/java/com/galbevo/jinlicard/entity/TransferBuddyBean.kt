/*
 * Holds one partner's number, name and avatar image URL, all non-null strings.
 */
package com.galbevo.jinlicard.entity

data class TransferBuddyBean(
        val buddyNo: String,
        val buddyName: String,
        val avatarImgUrl: String
) {
}
