/*
 * Fetches the current staff record and spreads it to the view, SpUtil, the application cache and
 * EventBus.
 */
package com.galbevo.helper.union.ui

import com.galbevo.commonbase.base.BaseApplication
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.commonbase.entity.ResponseInfo
import com.galbevo.commonbase.net.BaseObserver
import com.galbevo.commonbase.net.EncryptedRequestBuilder
import com.galbevo.commonbase.util.SpUtil
import com.galbevo.commonbase.util.request
import com.galbevo.helper.base.entity.Staff
import com.galbevo.helper.base.net.HelperApiProvider
import org.greenrobot.eventbus.EventBus

class StaffPresenter(val mView: UnionStaffView) : BasePresenter {

    fun loadStaffInfo() {
        // The request body carries a single entry copied from SpUtil.
        val params = HashMap<String, Any>().apply {
            put("", SpUtil.getString(""))
        }
        val staffObs = HelperApiProvider.getHelperApi().getStaffInfo(
            EncryptedRequestBuilder.buildRequestBody(params))
        staffObs.request(mView, object : BaseObserver<ResponseInfo<Staff>>() {
            override fun onNext(responseInfo: ResponseInfo<Staff>) {
                // Only success results are handled. The avatar URL is saved under HEAD_URL, the
                // record is shown, cached under EMP_DETAIL_KEY, and posted sticky so that EventBus
                // subscribers registering later still receive the latest Staff.
                if (responseInfo.isSuccessResult) {
                    SpUtil.putString("HEAD_URL", responseInfo.data.avatarImgUrl)
                    mView.showStaff(responseInfo.data)
                    BaseApplication.getInstance().cacheManager.put("EMP_DETAIL_KEY", responseInfo.data)
                    EventBus.getDefault().postSticky(responseInfo.data)
                }
            }
        })
    }
}
