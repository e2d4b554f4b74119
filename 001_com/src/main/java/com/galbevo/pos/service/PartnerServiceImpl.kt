package com.galbevo.pos.service

import android.content.Context
import com.galbevo.commonbase.net.EncryptedRequestBuilder
import com.galbevo.commonbase.util.request
import com.galbevo.commonbusiness.services.PartnerService
import com.galbevo.pos.net.PosApiProvider

class PartnerServiceImpl : PartnerService {
    override fun init(context: Context) {
    }

    /**
     * Only the first page is asked for. The unauthenticated count comes from the paging wrapper,
     * not from the list items.
     */
    override fun getBuddyUnAuthNum(success: (Int) -> Unit, fail: (String) -> Unit) {
        val requestMap = HashMap<String, Any>()
        requestMap["pageIndex"] = 1
        requestMap["pageSize"] = 10
        val requestBody = EncryptedRequestBuilder.buildRequestBody(requestMap)
        request(PosApiProvider.api.getPartnerInfoList(requestBody), PartnerInfoObserver(success, fail))
    }
}
