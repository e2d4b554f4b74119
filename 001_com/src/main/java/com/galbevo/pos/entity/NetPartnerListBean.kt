/*
 * Wraps a read-only list of PartnerInfoBean taken from the commonbase entity package.
 */
package com.galbevo.pos.entity

import com.galbevo.commonbase.entity.PartnerInfoBean

data class NetPartnerListBean(
    val buddyList: List<PartnerInfoBean>
)
