/*
 * Creates or edits a shipping address. init reads an optional AddressBean extra, builds a
 * three-level province/city/area picker and, when editing, fills the form from the bean. The
 * picker's confirm callback and fillAddressFields both write the shared province and city fields
 * and the tvAddress text, and the request builders read those fields later. Saving first validates
 * the form, then posts either an add or an update request; only a successful response sets
 * RESULT_OK and closes the screen.
 */
package com.galbevo.mall.ui.address

import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.CustomListener
import com.bigkoo.pickerview.view.OptionsPickerView
import com.galbevo.commonbase.base.BaseActivity
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.commonbase.entity.ResponseInfo
import com.galbevo.commonbase.net.BaseObserver
import com.galbevo.commonbase.net.EncryptedRequestBuilder
import com.galbevo.commonbase.util.ToastUtil
import com.galbevo.commonbusiness.entity.AddressBean
import com.galbevo.commonbusiness.entity.ProvinceBean
import com.galbevo.commonbusiness.util.ProvinceDataLoader
import com.galbevo.mall.R
import com.galbevo.mall.net.MallApiProvider
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.mall_activity_new_address.*

class NewAddressActivity : BaseActivity<BasePresenter>() {

    // Null means create mode; non-null selects the update path and supplies the id and the prefill
    // values.
    private var addressBean: AddressBean? = null
    // Holds the picked city and area joined together, or only the area when the picked province
    // and city names are equal.
    private var city: String? = null
    private var province: String? = null
    // Built in showAddressPicker during init; onClick and the picker's own buttons need it to be
    // initialized first.
    private lateinit var mAddressPopupWindow: OptionsPickerView<Any>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.mall_activity_new_address)
        setupNavigationBar(true, "新增收货地址")
        setStatusBarColor2(R.color.common_bg_white, true)
        init()
    }

    fun init() {
        // A missing extra casts to null, which leaves the screen in create mode.
        addressBean = intent.getSerializableExtra("address") as AddressBean?
        val tvRight = findViewById<TextView>(R.id.tv_right)
        tvRight.visibility = View.VISIBLE
        tvRight.text = "保存"
        tvRight.setTextColor(ContextCompat.getColor(this, R.color.common_nav_blue))
        findViewById<LinearLayout>(R.id.ll_right).setOnClickListener { saveAddress() }
        // The picker is built before the fields are filled, so prefilled province and city are not
        // overwritten. Opening the picker does not preselect the bean's region.
        showAddressPicker()
        fillAddressFields()
    }

    fun showAddressPicker() {
        // The three lists are parallel by index: cityList[i] holds the cities of provinceList[i],
        // and areaList[i][j] holds the areas of city j in that province.
        val data = ProvinceDataLoader.loadProvinceCityMap(this)
        @Suppress("UNCHECKED_CAST")
        val provinceList = data["province"] as List<ProvinceBean>

        @Suppress("UNCHECKED_CAST")
        val cityList = data["city"] as List<List<String>>

        @Suppress("UNCHECKED_CAST")
        val areaList = data["area"] as List<List<List<String>>>

        // Runs only when returnData is called from the finish button below. options1 to options3
        // are the selected indices at each level.
        val materialPickerBuilder = OptionsPickerBuilder(this) { options1, options2, options3, _ ->
            // 返回的分别是三个级别的选中位置
            var province = if (provinceList.isNotEmpty()) provinceList[options1].pickerViewText else ""
            // An empty inner list yields "" for that level instead of indexing past its end.
            var city = if (cityList.isNotEmpty() && cityList[options1].isNotEmpty()) cityList[options1][options2] else ""
            val area = if (cityList.isNotEmpty() && areaList[options1].isNotEmpty() && areaList[options1][options2].isNotEmpty()) areaList[options1][options2][options3] else ""
            this@NewAddressActivity.province = province

            // Example: province "A", city "A", area "X" gives city "X" and displays "AX". City "B"
            // with the same area gives "BX" and displays "ABX".
            if (province == city) {
                city = area
            } else {
                city += area
            }

            this@NewAddressActivity.city = city
            val showAddress = this@NewAddressActivity.province + this@NewAddressActivity.city
            tvAddress.text = showAddress
        }
        materialPickerBuilder.setDividerColor(ContextCompat.getColor(this, R.color.common_line))//设置分割线的颜色
        materialPickerBuilder.setTextColorCenter(ContextCompat.getColor(this, R.color.custom_txt_color))//设置选中项的颜色
        materialPickerBuilder.setTextColorOut(ContextCompat.getColor(this, R.color.custom_light_txt_color))//设置没有被选中项的颜色
        materialPickerBuilder.setContentTextSize(16)
        materialPickerBuilder.setLineSpacingMultiplier(2.5f)
        // Tapping outside does not close the picker; only the finish and cancel buttons in the
        // custom layout do.
        materialPickerBuilder.setOutSideCancelable(false)
        materialPickerBuilder.setLayoutRes(com.galbevo.commonbase.R.layout.custom_options_pick_view, CustomListener { v ->
            val tvFinish = v.findViewById<TextView>(R.id.tv_finish)
            val tvCancel = v.findViewById<TextView>(R.id.tv_cancel)
            //点击完成回调
            tvFinish.setOnClickListener {
                // returnData fires the selection callback before dismiss, so province, city and
                // tvAddress update. Cancel closes without changing them.
                mAddressPopupWindow.returnData()
                mAddressPopupWindow.dismiss()
            }
            //点击取消按钮
            tvCancel.setOnClickListener { mAddressPopupWindow.dismiss() }
        })
        mAddressPopupWindow = materialPickerBuilder.build<Any>()
        //设置选择数据
        mAddressPopupWindow.setPicker(provinceList, cityList, areaList)
    }

    fun saveAddress() {
        // tvAddress is only written in this class together with province and city, and the !!
        // below relies on that.
        if (!validateInput()) return

        if (addressBean == null) {
            addAddress()
        } else {
            updateAddress()
        }
    }

    fun addAddress() {
        val recieverName = etReceiveName.text.toString()
        val recieverPhone = etReceivePhone.text.toString()
        val detailAddress = etDetail.text.toString()

        // Keys are sent exactly as spelled here. defaultFlag is 1 when the switch is on and 0
        // otherwise.
        val reqMap = HashMap<String, Any>()
        reqMap["recieverName"] = recieverName
        reqMap["recieverPhone"] = recieverPhone
        reqMap["province"] = province!!
        reqMap["city"] = city!!
        reqMap["address"] = detailAddress
        reqMap["defaultFlag"] = if (swDefaultAddress.isChecked) 1 else 0

        // Each showLoading is matched by a hideLoading in both onNext and onError.
        showLoading()
        MallApiProvider.getApi()
            .addAddress(EncryptedRequestBuilder.buildRequestBody(reqMap))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindUntilDestroy())
            .subscribe(object : BaseObserver<ResponseInfo<*>>() {
                override fun onNext(t: ResponseInfo<*>) {
                    hideLoading()
                    // When the result is not successful, loading is hidden but the activity stays
                    // open with its input intact.
                    if (t.isSuccessResult) {
                        ToastUtil.showLong("保存成功")
                        setResult(Activity.RESULT_OK)
                        finish()
                    }
                }

                override fun onError(e: Throwable) {
                    hideLoading()
                }
            })
    }

    fun updateAddress() {
        val recieverName = etReceiveName.text.toString()
        val recieverPhone = etReceivePhone.text.toString()
        val detailAddress = etDetail.text.toString()

        val reqMap = HashMap<String, Any>()
        // The fallback to 0 is never reached from saveAddress, because that method only calls this
        // path when addressBean is non-null.
        reqMap["id"] = addressBean?.id ?: 0
        reqMap["recieverName"] = recieverName
        reqMap["recieverPhone"] = recieverPhone
        reqMap["province"] = province!!
        reqMap["city"] = city!!
        reqMap["address"] = detailAddress
        reqMap["defaultFlag"] = if (swDefaultAddress.isChecked) 1 else 0

        showLoading()
        MallApiProvider.getApi()
            .updateAddress(EncryptedRequestBuilder.buildRequestBody(reqMap))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindUntilDestroy())
            .subscribe(object : BaseObserver<ResponseInfo<*>>() {
                override fun onNext(t: ResponseInfo<*>) {
                    hideLoading()
                    if (t.isSuccessResult) {
                        ToastUtil.showLong("保存成功")
                        setResult(Activity.RESULT_OK)
                        finish()
                    }
                }

                override fun onError(e: Throwable) {
                    hideLoading()
                }
            })
    }

    // Does nothing in create mode. The switch is on only when defaultFlag is exactly 1.
    fun fillAddressFields() {
        if (addressBean != null) {
            province = addressBean!!.province
            city = addressBean!!.city
            // For values saved from the picker, the stored city already includes the area, so this
            // shows the same text the picker produced.
            val showAddress = province + city
            tvAddress.text = showAddress
            etReceiveName.setText(addressBean!!.recieverName)
            etReceivePhone.setText(addressBean!!.recieverPhone)
            etDetail.setText(addressBean!!.address)
            swDefaultAddress.isChecked = addressBean!!.defaultFlag == 1
        }
    }

    // Checks run in order, and the first failure shows its toast and returns false.
    fun validateInput(): Boolean {
        if (TextUtils.isEmpty(etReceiveName.text.toString())) {
            ToastUtil.showLong("请输入收货人姓名")
            return false
        }

        // Only the length is checked, with no digit test. "1381234567" has 10 characters and
        // fails, while any 11 characters pass.
        if (etReceivePhone.text.toString().length != 11) {
            ToastUtil.showLong("请输入正确的收货人手机号码")
            return false
        }

        if (TextUtils.isEmpty(tvAddress.text.toString())) {
            ToastUtil.showLong("请输入所在地区")
            return false
        }

        if (TextUtils.isEmpty(etDetail.text.toString())) {
            ToastUtil.showLong("请输入详细地址")
            return false
        }

        return true
    }

    // Only llSelect is handled; clicks on other views are ignored.
    fun onClick(v: View) {
        when (v.id) {
            R.id.llSelect -> {
                // Closes the soft keyboard opened by the text fields before the picker is shown.
                hideKeyboard(this)
                mAddressPopupWindow.show()
            }
        }
    }

}
