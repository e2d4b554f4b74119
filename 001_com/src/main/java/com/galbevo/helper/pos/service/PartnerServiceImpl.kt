/*
 * Implements PartnerService's unauthorised-buddy count query by sending an encrypted buddy-list
 * request and letting BuddyUnAuthCallback hand only the count to the caller. The listed partners
 * are never read.
 */
package com.galbevo.helper.pos.service

import android.content.Context
import com.galbevo.commonbase.net.EncryptedRequestBuilder
import com.galbevo.commonbase.util.request
import com.galbevo.commonbusiness.services.PartnerService
import com.galbevo.helper.pos.net.PosServiceProvider

class PartnerServiceImpl : PartnerService {

    override fun init(context: Context?) {

    }

    override fun queryBuddyUnAuthNum(success: (buddyUnAuthNum:Int) -> Unit, fail: (msg: String) -> Unit) {
        val map = HashMap<String, Any>()
        // Only the first page of ten is requested, because the count comes from a response field
        // rather than from the listed entries.
        map["pageIndex"] = 1
        map["pageSize"] = 10
        val requestBody = EncryptedRequestBuilder.buildRequestBody(map)
        val request = PosServiceProvider.getService().queryBuddyList(requestBody)
        request.request(BuddyUnAuthCallback(success, fail))
    }
}
