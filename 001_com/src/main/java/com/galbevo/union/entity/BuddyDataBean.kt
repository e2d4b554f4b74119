/*
 * Immutable record of a buddy's number, name and avatar image URL.
 */
package com.galbevo.union.entity

data class BuddyDataBean(val buddyNo: String, val buddyName: String, val avatarImgUrl: String)
