/*
 * Feeds a grade-rate response into the GradeRateAdapter attached to the given RecyclerView, and
 * hides the activity's loading indicator on success, failure and error alike.
 */
package com.galbevo.pos.adapter

import androidx.recyclerview.widget.RecyclerView
import com.galbevo.commonbase.base.BaseActivity
import com.galbevo.commonbase.entity.ResponseInfo
import com.galbevo.commonbase.net.BaseObserver
import com.galbevo.pos.entity.NetGradeRateBean

class GradeRateObserver(private val activity: BaseActivity<*>, private val recyclerView: RecyclerView) :
    BaseObserver<ResponseInfo<NetGradeRateBean>>() {
    override fun onNext(t: ResponseInfo<NetGradeRateBean>) {
        activity.hideLoading()
        // A non-success result, like an error, clears the list by passing null, so rates from an
        // earlier gear are not left showing.
        if (t.isSuccessResult) {
            (recyclerView.adapter as GradeRateAdapter).setNewData(t.data.profitList)
        } else {
            (recyclerView.adapter as GradeRateAdapter).setNewData(null)
        }
    }

    override fun onError(e: Throwable) {
        super.onError(e)
        (recyclerView.adapter as GradeRateAdapter).setNewData(null)
        activity.hideLoading()
    }
}
