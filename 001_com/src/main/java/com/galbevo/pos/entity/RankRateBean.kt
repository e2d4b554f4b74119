/*
 * Holds two parallel groups of rate settings, hight and low, each with swipe and QR card types,
 * their messages, rates and a start and end date.
 */
package com.galbevo.pos.entity

import java.io.Serializable

/**
 * Implements Serializable, so every property type must stay serializable; rates and dates are kept
 * as plain strings.
 */
data class RankRateBean(
        var hightType: String,
        var hightSwipeCardType: Int,
        var hightSwipeCardTypeMsg: String,
        var hightQrCardType: Int,
        var hightQrCardTypeMsg: String,
        var hightSwipeRate: String,
        var hightQrRate: String,
        var hightStartDate: String,
        var hightEndDate: String,
        var lowType: String,
        var lowSwipeCardType: Int,
        var lowSwipeCardTypeMsg: String,
        var lowQrCardType: Int,
        var lowQrCardTypeMsg: String,
        var lowSwipeRate: String,
        var lowQrRate: String,
        var lowStartDate: String,
        var lowEndDate: String
) : Serializable
