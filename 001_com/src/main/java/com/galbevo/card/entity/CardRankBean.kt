/*
 * One ranking entry: the buddy's avatar URL, name and number, plus card count and reward, with
 * every field defaulting to empty or zero.
 */
package com.galbevo.card.entity

data class CardRankBean(
    var avatarImgUrl: String = "",
    var buddyName: String = "",
    var buddyNo: String = "",
    var cardNum: Int = 0,
    var rewardAmount: Int = 0
)
