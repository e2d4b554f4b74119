/*
 * Centered tip that offers video recording for a record id. show stores the id and displays the
 * popup. Tapping the entry reports contact type 3 through uploadContact, opens PosVideoActivity
 * with the id and closes the popup, while the close icon only dismisses it. The upload runs
 * asynchronously and is not awaited, so the video screen opens whatever the request returns.
 */
package com.galbevo.union.widget

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import com.galbevo.commonbase.base.BaseActivity
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.commonbase.entity.ResponseInfo
import com.galbevo.commonbase.net.BaseObserver
import com.galbevo.commonbase.net.EncryptedRequestBuilder
import com.galbevo.commonbase.net.ResponseCheckFunction
import com.galbevo.union.R
import com.galbevo.union.net.ApiManager
import com.galbevo.union.ui.video.PosVideoActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.HashMap
import org.jetbrains.anko.intentFor
import razerdp.basepopup.BasePopupWindow

/**
 * Description: 录视频提示
 */
class VideoTipPopup(context: Context) : BasePopupWindow(context), View.OnClickListener {

    private val videoEntry: View = findViewById(R.id.videoEntry)
    private val ivClose: ImageView = findViewById(R.id.ivClose)

    /**
     * Stays 0 until show is called; passed to PosVideoActivity as the "total" extra.
     */
    private var recordId: Long = 0L

    init {
        popupGravity = Gravity.CENTER
        bindClicks()
    }

    override fun onCreateContentView(): View {
        return createPopupById(R.layout.popup_video_tip)
    }

    private fun bindClicks() {
        videoEntry.setOnClickListener(this)
        ivClose.setOnClickListener(this)
    }

    fun show(recordId: Long) {
        this.recordId = recordId
        showPopupWindow()
    }

    /**
     * Hides the activity's loading indicator on both a result and an error, so the spinner raised
     * by uploadContact is cleared either way.
     */
    private class ContactObserver(private val activity: BaseActivity<BasePresenter>) :
        BaseObserver<ResponseInfo<*>>() {
        override fun onNext(result: ResponseInfo<*>) {
            activity.hideLoading()
            if (result.isSuccessResult) {
            }
        }

        override fun onError(e: Throwable) {
            activity.hideLoading()
        }

    }

    private fun uploadContact(contactType: Int, contactNo: String = "",
                              contactName: String = "") {
        // The host context must be a BaseActivity, or this cast throws ClassCastException.
        val baseActivity = context as BaseActivity<BasePresenter>
        val reqMap = HashMap<String, Any>()
        reqMap["contactType"] = contactType
        reqMap["contactNo"] = contactNo
        reqMap["contactName"] = contactName
        baseActivity.showLoading()
        // The request runs on the io scheduler and delivers on the main thread, so the observer
        // may touch views. The subscription is tied to the activity's lifecycle, and
        // ResponseCheckFunction maps each response before ContactObserver receives it.
        ApiManager.getBusinessApi()
            .saveSilentPromote(EncryptedRequestBuilder.buildRequestBody(reqMap))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(baseActivity.bindUntilDestroy())
            .map(ResponseCheckFunction())
            .subscribe(ContactObserver(baseActivity))
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.videoEntry -> {
                // The number and name default to empty strings, and the activity launch below does
                // not wait for this request.
                uploadContact(3)
                context.startActivity(context.intentFor<PosVideoActivity>("total" to recordId))
                dismiss()
            }
            R.id.ivClose -> {
                dismiss()
            }
        }
    }
}
