/*
 * Implements PartnerService as an ARouter route that requests the first page of ten partner
 * records. It hands the response to PartnerInfoObserver, so the caller gets only buddyUnAuthNum or
 * an error text. init does nothing.
 */
package com.galbevo.pos.service

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.galbevo.commonbase.net.EncryptedRequestBuilder
import com.galbevo.commonbase.util.request
import com.galbevo.commonbusiness.services.PartnerService
import com.galbevo.pos.net.PosApiProvider

@Route(path = "/pos/partnerService")
class PartnerServiceImpl : PartnerService {
    override fun init(context: Context) {
    }

    override fun queryBuddyUnAuthNum(success: (Int) -> Unit, fail: (String) -> Unit) {
        val requestMap = HashMap<String, Any>()
        // Only page one is requested, because the caller needs the count carried in the response
        // data, not the records.
        requestMap["pageIndex"] = 1
        requestMap["pageSize"] = 10
        val requestBody = EncryptedRequestBuilder.buildRequestBody(requestMap)
        PosApiProvider.getApi().getPartnerInfoList(requestBody).request(PartnerInfoObserver(success, fail))
    }
}
