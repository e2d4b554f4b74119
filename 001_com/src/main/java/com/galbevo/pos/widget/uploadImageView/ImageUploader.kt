/*
 * Uploads one image file through ImageUploadUtils.uploadImageLuban. The work runs on the io
 * scheduler and the outcome is delivered on the main thread to a single UploadCallback. The call
 * passes a size limit of 2 * 1024 * 1024 = 2097152, the tag "renewImg" and 0. A response that is
 * not successful and a stream error both end in onUploadFailed.
 */
package com.galbevo.pos.widget.uploadImageView

import com.galbevo.commonbase.entity.ResponseInfo
import com.galbevo.commonbase.net.BaseObserver
import com.galbevo.commonbusiness.entity.UploadImgBackBean
import com.galbevo.commonbusiness.util.ImageUploadUtils

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * 图片上传工具类
 */
class ImageUploader {

    /**
     * Only one listener is kept, and each setListener call replaces it. When it is null, results
     * are dropped.
     */
    private var listener: UploadCallback? = null

    private var mDisposable: Disposable? = null

    fun setUploading(isUploading: Boolean) {
    }

    fun setListener(listener: UploadCallback?) {
        this.listener = listener
    }

    fun getListener(): UploadCallback? {
        return listener
    }

    /**
     * Each call starts its own upload. mDisposable holds the subscription from the most recent
     * call.
     */
    fun uploadImage(imagePath: String) {
            ImageUploadUtils.uploadImageLuban(imagePath, 2 * 1024 * 1024L, "renewImg", 0)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : BaseObserver<ResponseInfo<UploadImgBackBean>>() {
                        override fun onNext(t: ResponseInfo<UploadImgBackBean>) {
                            setUploading(false)
                            if (t.isSuccessResult) {
                                listener?.onUploadSuccess(t.data)
                            } else {
                                listener?.onUploadFailed()
                            }
                        }

                        // The listener is told before the base observer handles the error.
                        override fun onError(e: Throwable) {
                            setUploading(false)
                            listener?.onUploadFailed()
                            super.onError(e)
                        }

                        override fun onSubscribe(d: Disposable) {
                            mDisposable = d
                            super.onSubscribe(d)
                        }
                    })
    }


    /**
     * Callers implement this to receive the uploaded image bean, or a failure signal carrying no
     * detail.
     */
    interface UploadCallback {
        fun onUploadSuccess(bean: UploadImgBackBean)
        fun onUploadFailed()
    }
}
