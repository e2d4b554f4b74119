/*
 * Runs the real-name verification screen, which collects four photo uploads (ID front, ID back,
 * hand-held ID, settlement bank card), the name, ID number and bank card number, and a province
 * and city, then sends them through the presenter. When a photo is picked, onUpViewClick records
 * which upload view was tapped, and onActivityResult passes the picked photo back to that view.
 * Each view's controller then reports the upload result to a listener, which stores the returned
 * URL and any recognized text in fields. validateInputs gates both send paths: submitRealNameInfo
 * for type 0 and updateRealNameInfo for type 1. A result popup shows the outcome and finishes the
 * screen on dismissal after a success.
 */
package com.galbevo.union.ui.my

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.core.content.ContextCompat
import com.galbevo.commonbase.base.BaseActivity
import com.galbevo.commonbase.entity.BuddydetailBean
import com.galbevo.commonbase.entity.ResponseInfo
import com.galbevo.commonbase.net.ResultCallback
import com.galbevo.commonbase.util.SpUtil
import com.galbevo.commonbase.widget.CityPickerDialog
import com.galbevo.commonbusiness.entity.CityInfoListBean
import com.galbevo.commonbusiness.entity.ProvinceListBean
import com.galbevo.commonbusiness.entity.UploadImgBackBean
import com.galbevo.commonbusiness.event.PayloadEvent
import com.galbevo.union.R
import com.galbevo.union.di.component.VerifyRealNameComponentImpl
import com.galbevo.union.di.module.VerifyRealNameModule
import com.galbevo.union.widget.UploadPhotoView.UpLoadPhotoView
import com.galbevo.union.widget.UploadPhotoView.UploadPhotoController
import com.galbevo.union.widget.VerifyResultPopup
import com.lzy.imagepicker.bean.ImageItem
import com.umeng.analytics.MobclickAgent
import kotlinx.android.synthetic.main.activity_verify.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import razerdp.basepopup.BasePopupWindow

/**
 * Implements UpViewClickListener to learn which upload view was tapped, and AreaSelectView so the
 * presenter can push province and city lists back to the picker dialog.
 */
class VerifyRealNameActivity : BaseActivity<VerifyRealNamePresenter>(), UpLoadPhotoView.UpViewClickListener, AreaSelectView {

    /**
     * Shared by both send paths; its dismiss listener, set in init, decides whether the screen
     * closes.
     */
    private lateinit var mVerifyNamePopup: VerifyResultPopup

    /**
     * Set by onUpViewClick and read by onActivityResult; while it is null, picked photos are
     * dropped.
     */
    private var currentUploadView: UpLoadPhotoView? = null
    /**
     * Read from the intent extra "type" in init, defaulting to 0 when the extra is absent.
     */
    private var verifyType = 0      // 0 新增实名  1 修改信息
    /**
     * Filled by the sticky BuddydetailBean event and used only in type 1 to prefill the fields.
     */
    private var buddyDetail: BuddydetailBean? = null
    private var realNameStatus = 0  // 1 成功

    private lateinit var mCityPickerDialog: CityPickerDialog

    private var mSelectedProvince: ProvinceListBean.ProvinceInfoBean? = null
    private var mSelectedCity: CityInfoListBean.CityInfoBean? = null

    /**
     * Each URL starts as "" and is reset to "" by a failed upload; a successful upload whose bean
     * lacks a location leaves null. validateInputs rejects both empty and null, so the !! reads in
     * the send methods run only on non-null values.
     */
    private var idCardFrontUrl: String? = ""
    private var idCardBackUrl: String? = ""
    private var handIdCardUrl: String? = ""
    private var settleBankCardUrl: String? = ""

    /**
     * Recognized text from the ID front and bank card uploads; updateRealNameInfo sends these in
     * place of the edit-text contents whenever they are non-null.
     */
    private var realName: String? = ""
    private var idCardNumber: String? = ""
    private var bankCardNumber: String? = ""

    /**
     * Builds the DI component with a module bound to this activity and injects it, which supplies
     * presenter.
     */
    override fun onPrepare() {
        VerifyRealNameComponentImpl
                .builder()
                .setVerifyRealNameModule(VerifyRealNameModule(this))
                .build()
                .inject(this)
    }

    /**
     * The presenter answers loadCities here, replacing the picker's second column.
     */
    override fun showCityList(datas: List<CityInfoListBean.CityInfoBean>) {
        mCityPickerDialog.setCities(datas)
    }

    /**
     * Empties the city column first so cities left from an earlier province are not shown. It then
     * loads cities for whatever province the dialog reports as selected; nothing is loaded if
     * there is none.
     */
    override fun showProvinceList(datas: List<ProvinceListBean.ProvinceInfoBean>) {
        mCityPickerDialog.setProvinces(datas)
        mCityPickerDialog.setCities(ArrayList<Any>())
        mCityPickerDialog.show()
        val selectProvince = mCityPickerDialog.selectedProvince as ProvinceListBean.ProvinceInfoBean?
        if (selectProvince != null) {
            presenter.loadCities(selectProvince.provinceId)
        }
    }

    /**
     * Disables the three fields so values filled from the server cannot be edited; a null bean
     * leaves the fields empty but still disabled.
     */
    fun fillBuddyInfo(bean: BuddydetailBean?) {
        etName.setText(bean?.buddyName)
        etIdNum.setText(bean?.idCardNo)
        etBankNum.setText(bean?.settleBankCardNo)
        etName.isEnabled = false
        etIdNum.isEnabled = false
        etBankNum.isEnabled = false
    }

    /**
     * The popup and picker are created before any listener can use them, and verifyType is read
     * before the type 1 prefill.
     */
    fun init() {
        mVerifyNamePopup = VerifyResultPopup(this)
        initCityPicker()
        verifyType = intent.getIntExtra("type", 0)

        // Masks the middle four digits of an 11-digit run, e.g. "13812345678" becomes
        // "138****5678"; text with no such run is shown unchanged.
        tvPhone.text = SpUtil.getString("LOGIN_NAME").replace(Regex("(\\d{3})\\d{4}(\\d{4})"), "$1****$2")

        // A sticky event can be delivered during register() in onCreate, before verifyType is
        // read, and onMessageEvent then skips the fill. That is why init fills again here from the
        // stored buddyDetail.
        if (verifyType == 1) {
            fillBuddyInfo(buddyDetail)
            // The address row is hidden, and validateInputs skips the city check in type 1 to
            // match.
            rlAddress.visibility = View.GONE
        }

        frontCertIdCardView.setClickUpViewListener(this)
        backCertIdCardView.setClickUpViewListener(this)
        handCertIdCardView.setClickUpViewListener(this)
        settleFrontBankCardView.setClickUpViewListener(this)

        // A successful front-ID upload carries the recognized name and ID number. In type 0 they
        // prefill the fields; in type 1 they are only stored for updateRealNameInfo.
        frontCertIdCardView.controller.setResultListener(object : UploadPhotoController.UploadResultListener {
            override fun onUploadSucceed(bean: UploadImgBackBean?) {
                realName = bean?.name
                idCardNumber = bean?.idCardNumber
                idCardFrontUrl = bean?.uploadLocation
                if (verifyType == 0) {
                    etName.setText(realName)
                    etIdNum.setText(bean?.idCardNumber)
                }
            }

            // Clearing the URL makes validateInputs block sending until the photo is uploaded
            // again.
            override fun onUploadFailed() {
                idCardFrontUrl = ""
            }
        })
        backCertIdCardView.controller.setResultListener(object : UploadPhotoController.UploadResultListener {
            override fun onUploadSucceed(bean: UploadImgBackBean?) {
                idCardBackUrl = bean?.uploadLocation
            }

            override fun onUploadFailed() {
                idCardBackUrl = ""
            }
        })
        handCertIdCardView.controller.setResultListener(object : UploadPhotoController.UploadResultListener {
            override fun onUploadSucceed(bean: UploadImgBackBean?) {
                handIdCardUrl = bean?.uploadLocation
            }

            override fun onUploadFailed() {
                handIdCardUrl = ""
            }
        })
        // The bank card upload also returns a recognized card number, which prefills etBankNum
        // only in type 0.
        settleFrontBankCardView.controller.setResultListener(object : UploadPhotoController.UploadResultListener {
            override fun onUploadSucceed(bean: UploadImgBackBean?) {
                bankCardNumber = bean?.number
                settleBankCardUrl = bean?.uploadLocation
                if (verifyType == 0) {
                    etBankNum.setText(bankCardNumber)
                }
            }

            override fun onUploadFailed() {
                settleBankCardUrl = ""
            }
        })

        // Only a success sets realNameStatus to 1, so dismissing a failure popup leaves the user
        // on the screen to retry.
        mVerifyNamePopup.setOnDismissListener(object : BasePopupWindow.OnDismissListener() {
            override fun onDismiss() {
                if (realNameStatus == 1) {
                    finish()
                }
            }
        })
    }

    /**
     * Picking a province in the first column calls loadCities, and showCityList fills the second
     * column when the presenter answers.
     */
    fun initCityPicker() {
        mCityPickerDialog = CityPickerDialog(this)
        mCityPickerDialog.setOnItemSelectedListener(object : CityPickerDialog.OnItemSelectedListener {
            override fun onItemSelected(index: Int, item: Any?) {
                if (item is ProvinceListBean.ProvinceInfoBean) {
                    presenter.loadCities(item.provinceId)
                }
            }
        })
        mCityPickerDialog.setLabelFormatter { item -> item.toString() }
        mCityPickerDialog.setOnOptionsSelectedListener(object : CityPickerDialog.OnOptionsSelectedListener {
            // Assumes the first column holds provinces and the second holds cities. Province and
            // city are always set together, so a non-null mSelectedCity implies a non-null
            // mSelectedProvince.
            override fun onOptionsSelected(options1: Int, item1: Any?, options2: Int, item2: Any?) {
                mSelectedProvince = item1 as ProvinceListBean.ProvinceInfoBean
                mSelectedCity = item2 as CityInfoListBean.CityInfoBean
                val provinceText = mSelectedProvince!!.pickerViewText
                val cityText = mSelectedCity!!.pickerViewText
                etAddress.setTextColor(ContextCompat.getColor(this@VerifyRealNameActivity, R.color.union_tab_selected))
                // Equal labels are shown once, e.g. "A" and "A" give "A"; otherwise they are
                // joined with no separator, e.g. "A" and "B" give "AB".
                if (provinceText == cityText) {
                    etAddress.text = cityText
                } else {
                    etAddress.text = provinceText + cityText
                }
            }
        })
    }

    /**
     * The type 0 path. Besides the photo URLs, it sends the edit-text contents and the province
     * and city names, which validateInputs guarantees are selected in this type.
     */
    fun submitRealNameInfo() {
        if (!validateInputs()) return
        val mName = etName.text.toString()
        val idCard = etIdNum.text.toString()
        val bankCardUrl = etBankNum.text.toString()
        val map = HashMap<String, Any>()
        map["username"] = mName
        map["idcard"] = idCard
        map["settleAccountNo"] = bankCardUrl
        map["idcardFrontUrl"] = idCardFrontUrl!!
        map["idcardBackUrl"] = idCardBackUrl!!
        map["handIdcardUrl"] = handIdCardUrl!!
        map["settleBankCardUrl"] = settleBankCardUrl!!
        map["businessProvince"] = mSelectedProvince!!.provinceName
        map["businessCity"] = mSelectedCity!!.cityName
        presenter.submitRealName(map, object : ResultCallback<ResponseInfo<*>> {
            override fun onSuccess(t: ResponseInfo<*>?) {
                // Assumes the callback always delivers a non-null response; only isSuccessResult
                // separates success from a server-side rejection, whose msg is then shown.
                if (t!!.isSuccessResult) {
                    // Stores REAL_FLAG as 1 and posts PayloadEvent(0) to EventBus subscribers
                    // before the popup is shown.
                    SpUtil.putInt("REAL_FLAG", 1)
                    EventBus.getDefault().post(PayloadEvent(0))
                    mVerifyNamePopup.setResult(true, "欢迎加入星河团队")
                    realNameStatus = 1
                    MobclickAgent.onEvent(this@VerifyRealNameActivity, "realName")
                } else {
                    val msg = t.msg
                    mVerifyNamePopup.setResult(false, msg)
                }
                mVerifyNamePopup.showPopupWindow()
            }

            // A transport error shows a failure popup with an empty message and leaves
            // realNameStatus unchanged.
            override fun onError(e: Throwable?) {
                mVerifyNamePopup.setResult(false, "")
                mVerifyNamePopup.showPopupWindow()
            }
        })
    }

    /**
     * Sends the values recognized from the uploads, or the edit-text contents where none was recognized. In type 1 the text
     * fields are disabled and hold the server values.
     */
    fun updateRealNameInfo() {
        if (!validateInputs()) return
        val map = HashMap<String, Any>()
        map["idcardFrontUrl"] = idCardFrontUrl!!
        map["idcardBackUrl"] = idCardBackUrl!!
        map["handIdcardUrl"] = handIdCardUrl!!
        map["settleBankCardUrl"] = settleBankCardUrl!!
        map["username"] = realName ?: etName.text.toString()
        map["idcard"] = idCardNumber ?: etIdNum.text.toString()
        map["settleAccountNo"] = bankCardNumber ?: etBankNum.text.toString()
        // Unlike submitRealNameInfo, this sends no province or city, stores no REAL_FLAG and logs
        // no analytics event.
        presenter.submitRealNameAlt(map, object : ResultCallback<ResponseInfo<*>> {
            override fun onSuccess(t: ResponseInfo<*>?) {
                if (t!!.isSuccessResult) {
                    EventBus.getDefault().post(PayloadEvent(0))
                    mVerifyNamePopup.setResult(true, "欢迎加入星河团队")
                    realNameStatus = 1
                } else {
                    val msg = t.msg
                    mVerifyNamePopup.setResult(false, msg)
                }
                mVerifyNamePopup.showPopupWindow()
            }

            override fun onError(e: Throwable?) {
                mVerifyNamePopup.setResult(false, "")
                mVerifyNamePopup.showPopupWindow()
            }
        })
    }

    /**
     * A null data intent or an unknown request code is ignored, and so is any result arriving
     * before a view was tapped.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 100 返回照片路径，101 返回图片列表，102 返回图片 Uri
        when {
            data != null && requestCode == 100 -> currentUploadView?.resultListener?.onPathSelected(data.getStringExtra("photo"))
            data != null && requestCode == 101 -> {
                // The image picker returns its selection as a serializable list under
                // "extra_result_items".
                val list = data.getSerializableExtra("extra_result_items") as ArrayList<ImageItem>
                currentUploadView?.resultListener?.onPhotosSelected(list)
            }
            data != null && requestCode == 102 -> currentUploadView?.resultListener?.onUriSelected(data.data)
        }
    }

    /**
     * tvSubmit picks the send path by verifyType. tvAddress requests provinces, and their arrival
     * opens the picker through showProvinceList.
     */
    fun onClick(v: View) {
        when (v.id) {
            R.id.tvSubmit -> if (verifyType == 1) {
                updateRealNameInfo()
            } else {
                submitRealNameInfo()
            }
            R.id.tvAddress -> presenter.loadProvinces()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registering before init lets a sticky BuddydetailBean arrive as early as possible;
        // onDestroy unregisters to match.
        EventBus.getDefault().register(this)
        setContentView(R.layout.activity_verify)

        setStatusBarColor2(R.color.union_status_bar, true)
        setupNavigationBar(true, "实名认证")
        init()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Because the subscription is sticky, this receives the last posted BuddydetailBean even if it
     * was posted before this screen registered.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onMessageEvent(bean: BuddydetailBean) {
        buddyDetail = bean
        if (verifyType == 1) fillBuddyInfo(buddyDetail)
    }

    /**
     * Only the tapped view is remembered; the photo result it waits for comes back later in
     * onActivityResult.
     */
    override fun onUpViewClick(view: View?) {
        when (view?.id) {
            R.id.frontCertIdCardView -> currentUploadView = frontCertIdCardView
            R.id.backCertIdCardView -> currentUploadView = backCertIdCardView
            R.id.handCertIdCardView -> currentUploadView = handCertIdCardView
            R.id.settleFrontBankCardView -> currentUploadView = settleFrontBankCardView
        }
    }

    /**
     * Checks run in a fixed order, and only the first failure shows a toast. For example, with
     * both ID photos missing, only the front-photo message appears.
     */
    fun validateInputs(): Boolean {
        if (TextUtils.isEmpty(idCardFrontUrl)) {
            showToast("请上传身份证正面照片")
            return false
        }
        if (TextUtils.isEmpty(idCardBackUrl)) {
            showToast("请上传身份证反面照片")
            return false
        }
        if (TextUtils.isEmpty(handIdCardUrl)) {
            showToast("请上传手持身份证照片")
            return false
        }
        if (TextUtils.isEmpty(settleBankCardUrl)) {
            showToast("请上传结算卡照片")
            return false
        }
        if (TextUtils.isEmpty(etName.text.toString())) {
            showToast("请填写姓名")
            return false
        }
        if (TextUtils.isEmpty(etIdNum.text.toString())) {
            showToast("请填写身份证号")
            return false
        }
        if (TextUtils.isEmpty(etBankNum.text.toString())) {
            showToast("请填写结算银行卡号")
            return false
        }
        // The city is required only in type 0, since type 1 hides the address row.
        if (mSelectedCity == null && verifyType != 1) {
            showToast("未选择城市")
            return false
        }
        return true
    }
}
