/*
 * Turns the paged partner-list response into two callbacks: a successful result passes only
 * data.buddyUnAuthNum to success, while a failed result passes its msg to fail.
 */
package com.galbevo.helper.pos.service

import com.galbevo.commonbase.entity.PartnerInfoBean
import com.galbevo.commonbase.entity.PartnerInfoPagingBean
import com.galbevo.commonbase.entity.ResponseInfo
import com.galbevo.commonbase.net.BaseObserver

class BuddyUnAuthCallback(private val success: (buddyUnAuthNum:Int) -> Unit,
                          private val fail: (msg: String) -> Unit) : BaseObserver<ResponseInfo<PartnerInfoPagingBean<PartnerInfoBean>>>(){

    override fun onNext(t: ResponseInfo<PartnerInfoPagingBean<PartnerInfoBean>>) {
        if (t.isSuccessResult) {
            success(t.data.buddyUnAuthNum)
        }else{
            fail(t.msg)
        }
    }

    override fun onError(e: Throwable) {
        // The base observer's error handling runs first, then fail receives e.toString().
        super.onError(e)
        fail(e.toString())
    }


}
