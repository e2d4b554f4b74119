/*
 * Nullable VIP fields with no defaults, so each must be passed explicitly.
 */
package com.galbevo.helper.pos.entity

data class SvipBean(var vipMerNum: Int?,
                    var vipName: String?,
                    var vipNo: String?)
