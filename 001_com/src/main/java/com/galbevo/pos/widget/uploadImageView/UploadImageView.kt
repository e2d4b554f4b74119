/*
 * A frame holding a picture and a delete icon that can also upload an image. It reads a corner
 * radius from the pos_radius attribute and uses it for both picture loaders. It owns an
 * ImageUploader and registers itself as that uploader's listener. It turns the two listener
 * methods into one (result, bean) lambda supplied with each upload, and also shows a toast on
 * failure. The attributes are read in init before the views are inflated, so mRadius is set before
 * anything is shown.
 */
package com.galbevo.pos.widget.uploadImageView

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView

import com.galbevo.commonbase.util.ImageLoader
import com.galbevo.commonbase.util.ToastUtil
import com.galbevo.commonbusiness.entity.UploadImgBackBean
import com.galbevo.pos.R
import com.galbevo.pos.widget.uploadImageView.ImageUploader.UploadCallback

/**
 * 上传图片view
 */
class UploadImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : FrameLayout(context, attrs, defStyleAttr), UploadCallback {

    /**
     * Read with getDimension, so it is in pixels. It stays 0 when the attribute is missing.
     */
    private var mRadius: Float = 0f

    private val mUploadUtil: ImageUploader = ImageUploader()

    private lateinit var ivDeleteView: ImageView

    private lateinit var ivPicView: ImageView

    /**
     * Holds the lambda from the latest uploadImage call. Results from any earlier upload still in
     * flight also go to this lambda.
     */
    private var mCallBack: ((result: Boolean, data: UploadImgBackBean?) -> Unit)? = null

    init {
        readAttributes(context, attrs)
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        }
        mUploadUtil.setListener(this)
        initViews()
    }

    /**
     * The bean is non-null here, and the lambda gets true with it.
     */
    override fun onUploadSuccess(bean: UploadImgBackBean) {
        mCallBack?.invoke(true, bean)
    }

    /**
     * The lambda gets false and null, and a toast is shown as well.
     */
    override fun onUploadFailed() {
        mCallBack?.invoke(false, null)
        ToastUtil.showShort("图片上传失败")
    }

    /**
     * Fills the lateinit image fields, which the getters and setters below depend on.
     */
    fun initViews() {
        val view = LayoutInflater.from(context).inflate(R.layout.pos_upload_imageview, this, true)
        ivDeleteView = view.findViewById(R.id.ivDelete)
        ivPicView = view.findViewById(R.id.ivPic)
    }

    fun readAttributes(context: Context, attrs: AttributeSet?) {
        val array = context.obtainStyledAttributes(attrs, R.styleable.pos_UploadImageView)
        mRadius = array.getDimension(R.styleable.pos_UploadImageView_pos_radius, 0f)
        array.recycle()
    }

    /**
     * The lambda is stored after the upload starts. On the main thread this still works, because
     * the result is posted back to the main thread and runs later.
     */
    fun uploadImage(path: String, back: ((result: Boolean, data: UploadImgBackBean?) -> Unit)) {
        mUploadUtil.uploadImage(path)
        mCallBack = back
    }

    fun getDeleteImageView() = ivDeleteView

    fun getImageView() = ivPicView

    fun setDeleteViewVisible(visible: Int) {
        ivDeleteView.visibility = visible
    }

    /**
     * The radius is truncated to an Int here, so 12.7 becomes 12. The path overload passes the
     * Float unchanged.
     */
    fun setShowImage(resId: Int) {
        ImageLoader.loadResImageCircle(resId, ivPicView, mRadius.toInt())
    }

    fun setShowImage(path: String) {
        ImageLoader.loadRoundedImage(path, ivPicView, mRadius)
    }

}
