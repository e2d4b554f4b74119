/*
 * Shows the signed-in staff member's name, masked phone, staff number and avatar, and links to
 * settings, feedback, the qualification page and the service center. Profile data arrives as a
 * sticky Staff event on the main thread, so a Staff posted before the view existed is still
 * delivered when onViewCreated registers; onDestroyView unregisters. Tapping the avatar opens
 * PhotoSelectPopup, whose result comes back through onResult; the first picked image is then
 * uploaded compressed, and the returned URL is loaded into the avatar. The qualification page path
 * comes from static resources and is held for the click.
 */
package com.galbevo.helper.union.ui

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.galbevo.commonbase.base.BaseActivity
import com.galbevo.commonbase.base.BaseFragment
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.commonbase.entity.ResponseInfo
import com.galbevo.commonbase.net.BaseObserver
import com.galbevo.commonbase.util.CommonUtil
import com.galbevo.commonbase.util.DensityUtil
import com.galbevo.commonbase.util.ImageLoader
import com.galbevo.commonbase.util.request
import com.galbevo.commonbase.widget.HcView
import com.galbevo.commonbusiness.entity.UploadImgBackBean
import com.galbevo.commonbusiness.util.ImageUploadUtils
import com.galbevo.commonbusiness.widget.PhotoSelectPopup
import com.galbevo.helper.base.entity.Staff
import com.galbevo.helper.base.util.StaticResourceHolder
import com.galbevo.helper.base.util.StaticResourcesLoader
import com.galbevo.helper.union.R
import com.lzy.imagepicker.ImagePicker
import com.lzy.imagepicker.bean.ImageItem
import com.orhanobut.logger.Logger
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class HelperMyFragment : BaseFragment<BasePresenter>(), View.OnClickListener, PhotoSelectPopup.ActivityResultListener {

    /**
     * Created in onViewCreated; it needs the host activity to be a BaseActivity.
     */
    private var popup: PhotoSelectPopup? = null
    /**
     * Null until the static-resources callback runs, then an empty string when no qualification
     * value exists.
     */
    private var qualificationPath:String?=null
    companion object {
        /**
         * Sets an empty arguments bundle; no arguments are read.
         */
        fun newInstance() = HelperMyFragment().apply {
            arguments = Bundle().apply {
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment

        return inflater.inflate(R.layout.helper_union_fragment_my, container, false)
    }
    override fun onDestroyView() {
        // Unregistered with the view, because the event handler reaches views through requireView,
        // which throws once the view is gone.
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }

    /**
     * Being sticky, this also receives the latest Staff posted before registration, right when
     * register is called.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: Staff) {
        requireView().findViewById<TextView>(R.id.tvName).setText(event.empName)
        // The phone number shown is loginName after maskPhone, followed by the staff number empNo.
        requireView().findViewById<TextView>(R.id.tvInfo).setText("手机号/${CommonUtil.maskPhone(event.loginName)}    伙伴号/${event.empNo}")
        ImageLoader.loadImage(event.avatarImgUrl, requireView().findViewById(R.id.ivHead), R.drawable.ic_default_head)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Registered only after the view exists, so an immediate sticky delivery can find its text
        // views.
        EventBus.getDefault().register(this)

        //动态设置view的高度
        val statusBarHeight: Int = DensityUtil.getStatusBarHeight()
        val layoutSearch: HcView = requireView().findViewById(R.id.vStatusBar)
        val layoutParams = layoutSearch.layoutParams
        // Resizes the placeholder view's existing layout params to the status bar height before
        // the first layout pass.
        layoutParams.height = statusBarHeight


        // The cast throws if the host activity is not a BaseActivity.
        popup = PhotoSelectPopup(requireActivity() as BaseActivity<*>, true)
        popup!!.setResultListener(this)
        StaticResourcesLoader.loadStaticResources(object : StaticResourcesLoader.StaticResourcesCallback {
            override fun onResourcesReady(resources: StaticResourceHolder) {
                val qualificationData = resources.qualifications
                val qualificationPath = qualificationData?.svalue ?: ""
                // Written through this@HelperMyFragment because the local val of the same name
                // shadows the field.
                this@HelperMyFragment.qualificationPath = qualificationPath

            }
        })
        setClickListeners()

    }

    private fun setClickListeners() {
        requireView().findViewById<RelativeLayout>(R.id.rlSetting).setOnClickListener(this)
        requireView().findViewById<RelativeLayout>(R.id.rlFeedback).setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.ivHead).setOnClickListener(this)
        requireView().findViewById<RelativeLayout>(R.id.rlzizhi).setOnClickListener(this)
        requireView().findViewById<RelativeLayout>(R.id.rlService).setOnClickListener(this)

    }
    override fun onResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only ImagePicker's items result code is handled; any other result code is ignored
        // without a message.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if (data != null) {
                handleImagePicked(data, requestCode)
            } else {
                showToast("没有数据")
            }
        }
    }
    private fun handleImagePicked(data: Intent, requestCode: Int) {
        // Reads the picked list under "extra_result_items"; an empty list returns early, and
        // otherwise only the first image's path is uploaded.
        val images = data.getSerializableExtra("extra_result_items") as ArrayList<ImageItem>
        if (images.isEmpty()) return

        onCompress(images[0].path)
    }
    private fun onCompress(images: String) {
        showLoading()
        // Uploads under the field name "empAvatarImg" with 100 * 1024 = 102400 as the size
        // argument; subscribeOn moves the compression and upload onto the IO scheduler.
        val request = ImageUploadUtils.uploadImageCompressed(
            images,
            "empAvatarImg",
            100 * 1024L
        ).subscribeOn(Schedulers.io())

        request.request(this, object : BaseObserver<ResponseInfo<UploadImgBackBean>>() {
            override fun onNext(t: ResponseInfo<UploadImgBackBean>) {
                // Loading is hidden in both onNext and onError, so the spinner clears whichever
                // way the request ends.
                hideLoading()
                // An unsuccessful result only hides the loading indicator; the avatar keeps its
                // old image.
                if (t.isSuccessResult) {
                    val avatarImgUrl  =t.data.uploadLocation
                    Logger.d("=== 上传图片成功 %s", t.data.uploadLocation)
                    ImageLoader.loadImage(avatarImgUrl, requireView().findViewById(R.id.ivHead), R.drawable.ic_default_head)
                }
            }

            override fun onError(e: Throwable) {
                hideLoading()
                super.onError(e)
            }
        })
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.rlSetting -> {
                startActivity(Intent(requireContext(), SecuritySettingActivity::class.java))
            }
            R.id.rlFeedback -> {
                startActivity(Intent(requireContext(), HelperFeedbackActivity::class.java))
            }
            R.id.ivHead -> {
                popup?.showPopupWindow()
            }
            R.id.rlzizhi -> {
                val postcard = ARouter.getInstance().build("/business/commonWeb")
                // The extra is null if the static-resources callback has not run yet.
                postcard.withString("path", qualificationPath)
                postcard.withString("title", "企业资质")
                postcard.navigation()
            }
            R.id.rlService -> {
                ARouter.getInstance().build("/hclm/serviceCenterStaff").navigation()
            }
        }
    }
}
