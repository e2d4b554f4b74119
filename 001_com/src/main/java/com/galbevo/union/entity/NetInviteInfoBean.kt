/*
 * Holds a list of InviteInfoBean items, which defaults to a new empty ArrayList when omitted.
 */
package com.galbevo.union.entity

data class NetInviteInfoBean(
    var list: List<InviteInfoBean> = arrayListOf()
)
