/*
 * Turns a partner-list response into one of two callbacks. A success result passes the data's
 * buddyUnAuthNum to success, and a non-success result passes the server message to fail.
 */
package com.galbevo.pos.service

import com.galbevo.commonbase.entity.PartnerInfoBean
import com.galbevo.commonbase.entity.PartnerInfoPagingBean
import com.galbevo.commonbase.entity.ResponseInfo
import com.galbevo.commonbase.net.BaseObserver

class PartnerInfoObserver(
    private val success: (Int) -> Unit,
    val fail: (String) -> Unit
) : BaseObserver<ResponseInfo<PartnerInfoPagingBean<PartnerInfoBean>>>() {
    override fun onNext(t: ResponseInfo<PartnerInfoPagingBean<PartnerInfoBean>>) {
        if (t.isSuccessResult()) {
            success.invoke(t.data.buddyUnAuthNum)
        } else {
            fail.invoke(t.msg)
        }
    }

    override fun onError(e: Throwable) {
        // The base handler runs first, then fail receives the throwable's text.
        super.onError(e)
        fail.invoke(e.toString())
    }

}
