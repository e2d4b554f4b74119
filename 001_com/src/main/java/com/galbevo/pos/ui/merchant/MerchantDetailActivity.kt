/*
 * Shows one merchant's detail screen: a collapsing header with the merchant's flags, tags and
 * remark, and a tabbed pager below it. initView picks the merchant from the intent and starts the
 * chart tab, and it may add an SVIP tab. It then loads the detail, alone or zipped with the SVIP
 * purchase records. Only when that load succeeds does it append the basic-info tab, attach the
 * adapter and bind the detail into the popups. tabTitles and fragments are parallel lists read
 * live by DetailPagerAdapter, so every add must go to both, in the same order.
 */
package com.galbevo.pos.ui.merchant

import com.alibaba.android.arouter.facade.annotation.Route

import android.annotation.SuppressLint
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewTreeObserver
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.PagerAdapter
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.gyf.barlibrary.ImmersionBar
import com.galbevo.commonbase.base.BaseActivity
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.commonbase.entity.ResponseInfo
import com.galbevo.commonbase.entity.TipMsgBean
import com.galbevo.commonbase.net.BaseObserver
import com.galbevo.commonbase.net.EncryptedRequestBuilder
import com.galbevo.commonbase.net.ResponseCheckFunction
import com.galbevo.commonbase.util.CommonUtil
import com.galbevo.commonbase.util.DensityUtil
import com.galbevo.commonbase.widget.TipDialog
import com.galbevo.pos.ProductRegistry
import com.galbevo.pos.R
import com.galbevo.pos.entity.MerchantDetailBean
import com.galbevo.pos.entity.MerchantListBean
import com.galbevo.pos.entity.MerchantTradeBean
import com.galbevo.pos.entity.MerchantTradePagingBean
import com.galbevo.pos.entity.TagInfo
import com.galbevo.pos.net.PosApiProvider
import com.galbevo.pos.widget.MerchantInfoPopup
import com.galbevo.pos.widget.MerchantRemarkPopup
import com.galbevo.pos.widget.TagEditPopup
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.pos_activity_merchant_detail.*

@Route(path = "/pos/merchantDetail")
class MerchantDetailActivity : BaseActivity<BasePresenter>(), MerchantRemarkPopup.RemarkListener {

    // Set in initView before any request runs; every request and the dial action read merNo,
    // productType and merMobile from it.
    private lateinit var mBean: MerchantListBean
    // Stays null until showMerchantDetail runs, so the dial prompt built before then shows "null"
    // as the name.
    private var mDetailBean: MerchantDetailBean? = null
    private lateinit var mAdapter: DetailPagerAdapter
    private lateinit var mMerchantRemarkPopup: MerchantRemarkPopup
    private lateinit var mEditTagDescPopup: TagEditPopup
    // Rebuilt on each detail load; while null, the rlMerInfo click does nothing.
    private var mMerInfoPopup: MerchantInfoPopup? = null
    // Assigned in onCreate before initView, because both load paths append it as the last tab and
    // bind the detail into it.
    private lateinit var merchantInfoFragment: MerchantInfoFragment
    private lateinit var mClipboard: ClipboardManager
    // A new dialog is created on every tvCallHe click.
    private var mTipPopup: TipDialog? = null
    // Starts with the trend title to match the chart fragment that initView adds at index 0.
    private val tabTitles = mutableListOf("经营趋势")
    private val fragments = ArrayList<Fragment>()

    // Read inside the dialog's click listener, so it dismisses whichever dialog was created last.
    val tipPopup: TipDialog? get() = mTipPopup

    // Writes the remark directly, without the leading spaces that showTagsAndDesc adds.
    override fun onRemarkSubmitted(buddyDesc: String) {
        tvMerDesc.text = buddyDesc
    }

    @SuppressLint("CheckResult")
    fun loadMerchantDetail() {
        showLoading()
        val params = hashMapOf<String, Any>("merNo" to mBean.merNo, "productType" to mBean.productType)
        PosApiProvider.getApi().getMerchantDetail(EncryptedRequestBuilder.buildRequestBody(params))
                .subscribeOn(Schedulers.io())
                .compose(bindLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .map(ResponseCheckFunction())
                .subscribe(object : BaseObserver<ResponseInfo<MerchantDetailBean>>() {
                    override fun onNext(t: ResponseInfo<MerchantDetailBean>) {
                        hideLoading()
                        if (t.isSuccessResult) {
                            // With null data the header is not filled, yet the info tab is still
                            // added and bindDetail receives null.
                            t.data?.apply {
                                showMerchantDetail(this)
                            }

                            tabTitles.add("基本信息")
                            fragments.add(merchantInfoFragment)
                            vp.adapter = mAdapter
                            tab.setViewPager(vp)
                            // The limit is set to the page count, so every page is kept alive and
                            // none is rebuilt when swiping.
                            vp.offscreenPageLimit = tabTitles.size
                            merchantInfoFragment.bindDetail(t.data)
                        }
                    }

                    override fun onError(e: Throwable) {
                        hideLoading()
                        super.onError(e)
                    }
                })
    }

    // Pairs the two zipped responses so a single onNext receives both.
    data class MerchantDetailResult(val svipBean: ResponseInfo<MerchantTradePagingBean<MerchantTradeBean>>,
                                    val merchantDetailBean: ResponseInfo<MerchantDetailBean>) {
        override fun toString(): String =
                "ResultDataBean(svipBean=$svipBean, merchantDetailBean=$merchantDetailBean)"
    }

    @SuppressLint("CheckResult")
    fun loadDetailWithSvip() {
        showLoading()
        val params = hashMapOf<String, Any>("merNo" to mBean.merNo, "productType" to mBean.productType)
        // zip waits until both requests, each on the io scheduler, have emitted, then combines
        // them once; an error from either goes to onError.
        Observable.zip(
                PosApiProvider.getApi().getSvipBuyRecords(EncryptedRequestBuilder.buildRequestBody(params))
                        .subscribeOn(Schedulers.io()),
                PosApiProvider.getApi().getMerchantDetail(EncryptedRequestBuilder.buildRequestBody(params))
                        .subscribeOn(Schedulers.io()),
                BiFunction<ResponseInfo<MerchantTradePagingBean<MerchantTradeBean>>, ResponseInfo<MerchantDetailBean>, MerchantDetailResult> { svipBean, merchantDetailBean ->
                    MerchantDetailResult(svipBean, merchantDetailBean)
                }
        )
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindLifecycle())
                .map(ResponseCheckFunction())
                .subscribe(object : BaseObserver<MerchantDetailResult>() {
                    override fun onNext(t: MerchantDetailResult) {
                        hideLoading()
                        // The SVIP tab is added only when records exist, before the info tab, so
                        // the order is trend, SVIP, basic info.
                        if (t.svipBean.data.datas.size > 0) {
                            tabTitles.add("SVIP购买记录")
                            fragments.add(MerchantDetailFragment.newInstance(mBean, 2))
                        }

                        // Unlike loadMerchantDetail, this path does not check isSuccessResult
                        // before building the tabs.
                        t.merchantDetailBean.data?.apply {
                            showMerchantDetail(this)
                        }

                        tabTitles.add("基本信息")
                        fragments.add(merchantInfoFragment)
                        vp.adapter = mAdapter
                        tab.setViewPager(vp)
                        vp.offscreenPageLimit = tabTitles.size
                        merchantInfoFragment.bindDetail(t.merchantDetailBean.data)
                    }

                    override fun onError(e: Throwable) {
                        hideLoading()
                        super.onError(e)
                    }
                })
    }

    // Joins tag names with " | "; for example, tags A, B and C give "A | B | C", and an empty list
    // gives an empty label.
    fun showTagsAndDesc(merchantTagList: MutableList<TagInfo>, desc: String) {
        val builder = StringBuilder()
        for (index in 0..(merchantTagList.lastIndex)) {
            val item = merchantTagList[index]
            if (0 == index) {
                builder.append(item.tagName)
            } else {
                builder.append(" | ${item.tagName}")
            }
        }
        // Non-empty text is prefixed with a fixed run of spaces; tvEdit trims those spaces off
        // again when it prefills the editor.
        tvTag.text = if (!builder.isNullOrEmpty()) {
            "             $builder"
        } else ""

        tvMerDesc.text = if (!desc.isNullOrEmpty()) {
            "             $desc"
        } else ""
    }

    // The amount is passed to formatYuanSuffixLong unchanged.
    fun showTotalAmount(amount: Long) {
        tvTotalAmount.text = CommonUtil.formatYuanSuffixLong(amount)
    }

    @SuppressLint("SetTextI18n")
    fun showMerchantDetail(detail: MerchantDetailBean) {
        mDetailBean = detail
        // These three badges are only ever made visible here, never hidden, so an empty message
        // leaves the badge as the layout defines it.
        if (!detail.actTypeMsg.isNullOrEmpty()) {
            tvActTypeTag.text = "${detail.actTypeMsg}"
            tvActTypeTag.visibility = View.VISIBLE
        }
        if (!detail.zeroSnMsg.isNullOrEmpty()) {
            tvZeroMachine.text = "${detail.zeroSnMsg}"
            tvZeroMachine.visibility = View.VISIBLE
        }
        if (!detail.fluxFlagMsg.isNullOrEmpty()) {
            tvFlowActivity.text = "${detail.fluxFlagMsg}"
            tvFlowActivity.visibility = View.VISIBLE
        }

        tvMerchantName.text = mDetailBean?.merName
        // 商户类型
        if (!mDetailBean?.merBuddyTypeMsg.isNullOrEmpty()) {
            flMerchantType.visibility = View.VISIBLE
            tvMerBuddyType.text = mDetailBean?.merBuddyTypeMsg
        } else {
            flMerchantType.visibility = View.GONE
        }
        if (!mDetailBean?.productFlag.isNullOrEmpty()) {
            // An exact "SVIP" flag uses the VIP badge, and any other non-empty flag uses the plain
            // badge.
            if ("SVIP" == mDetailBean?.productFlag) {
                // SVIP
                tvProductFlagVip.visibility = View.VISIBLE
                tvProductFlagVip.text = mDetailBean?.productFlag
            } else {
                tvProductFlagMsg.visibility = View.VISIBLE
                tvProductFlagMsg.text = mDetailBean?.productFlag
            }
        }

        // 商户标签
        if (mDetailBean?.merTypeMsg.isNullOrEmpty()) {
            tvMerchantTag.visibility = View.GONE
        } else {
            tvMerchantTag.visibility = View.VISIBLE
            tvMerchantTag.text = mDetailBean?.merTypeMsg
        }

        tvName.text = mDetailBean?.merRealName

        // Product type 5 hides the call button; a null detail keeps it visible.
        if (mDetailBean?.productType != 5) {
            tvCallHe.visibility = View.VISIBLE
        } else {
            tvCallHe.visibility = View.GONE
        }

        mMerchantRemarkPopup.setMerchantDetail(detail)
        mEditTagDescPopup.setTags(detail.merchantTagList)
        // 标签和备注
        showTagsAndDesc(detail.merchantTagList, detail.buddyDesc)

        // A fresh info popup per load, so it always shows the latest detail along with the
        // clipboard from onCreate.
        mMerInfoPopup = MerchantInfoPopup(this, detail, mClipboard)
    }

    @SuppressLint("CheckResult")
    fun saveTagDesc(tagCodestr: String, selectTagList: MutableList<TagInfo>, desc: String) {
        showLoading()
        val params = hashMapOf<String, Any?>("merNo" to mBean.merNo,
                "productType" to mBean.productType,
                "tagCodes" to tagCodestr,
                "buddyDesc" to desc)
        PosApiProvider.getApi().saveMerchantTagDesc(EncryptedRequestBuilder.buildRequestBody(params))
                .subscribeOn(Schedulers.io())
                .compose(bindLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .map(ResponseCheckFunction())
                .subscribe(object : BaseObserver<ResponseInfo<Any>>() {
                    override fun onNext(t: ResponseInfo<Any>) {
                        hideLoading()
                        if (t.isSuccessResult) {
                            showToast("添加标签备注成功")
                            showTagsAndDesc(selectTagList, desc)
                        }
                    }

                    override fun onError(e: Throwable) {
                        hideLoading()
                        super.onError(e)
                    }
                })

    }

    fun initView() {
        // A serialized MerchantListBean extra takes priority. Otherwise one is built from string
        // extras, with productType defaulting to "0"; a non-numeric productType string throws on
        // toInt.
        val merchant = intent.getSerializableExtra("merchant") as MerchantListBean?
        if (merchant != null) {
            mBean = merchant
        } else {
            mBean = MerchantListBean().apply {
                merNo = intent.getStringExtra("merNo") ?: ""
                merMobile = intent.getStringExtra("merMobile") ?: ""
                productType = (intent.getStringExtra("productType") ?: "0").toInt()
            }
        }
        mEditTagDescPopup = TagEditPopup(this).apply {
            // Joins the selected tag codes with commas; for example, codes a and b give "a,b", and
            // no selection gives "".
            onConfirmListener = { selectTagList, desc ->
                var tagCodestr = ""
                selectTagList.forEachIndexed { index, tagInfo ->
                    tagCodestr = if (0 == index) tagInfo.tagCode
                    else "$tagCodestr" + "," + tagInfo.tagCode
                }
                saveTagDesc(tagCodestr, selectTagList.toMutableList(), desc)
            }
        }
        mMerchantRemarkPopup = MerchantRemarkPopup(this).apply {
            setListener(this@MerchantDetailActivity)
        }

        ivProductIcon.setImageResource(ProductRegistry.select(mBean.productType).getMerchantIcon())

        // 经营趋势
        fragments.add(MerchantDetailChartFragment.newInstance(mBean, 0))

        mAdapter = DetailPagerAdapter(supportFragmentManager)
        // In category 1, types 35 and 40 show the merchant tag and add the SVIP tab only if
        // records exist. Other category-1 types always add the SVIP tab before loading. Every
        // other category gets no SVIP tab.
        if (ProductRegistry.select(mBean.productType).getCategory() == 1) {
            if (mBean.productType == 35 || mBean.productType == 40) {
                tvMerchantTag.visibility = View.VISIBLE
                loadDetailWithSvip()
            } else {
                tabTitles.add("SVIP购买记录")
                fragments.add(MerchantDetailFragment.newInstance(mBean, 2))
                loadMerchantDetail()
            }
        } else {
            loadMerchantDetail()
        }

        getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                val r = Rect()
                window.decorView.getWindowVisibleDisplayFrame(r)
                r.height()
            }
        })
    }

    @SuppressLint("CheckResult")
    fun onClick(v: View) {
        when (v.id) {
            R.id.tvCallHe -> {
                mTipPopup = TipDialog(this)
                val tipBean = TipMsgBean().apply {
                    tipTitle = "拨打电话确认"
                    tipContent = "确认拨打${mDetailBean?.merRealName}的电话"
                    tipSure = "拨打"
                }
                mTipPopup?.setTipMsg(tipBean)
                mTipPopup?.setContentGravity(Gravity.CENTER)
                mTipPopup?.showPopupWindow()
                //提示点击事件
                mTipPopup?.setClickListener(View.OnClickListener { view ->
                    when (view.id) {
                        R.id.ll_sure -> {
                            // Dials the mobile from mBean, not from the loaded detail.
                            CommonUtil.dial(mBean.merMobile, this)
                            tipPopup?.dismiss()
                        }
                        R.id.ll_cancel -> tipPopup?.dismiss()
                        else -> {
                        }
                    }

                })
            }
            R.id.tvEdit -> {
                // Prefills the editor with the shown remark, trimmed of its display padding.
                mEditTagDescPopup.etContent.setText(tvMerDesc.text.toString().trim())
                mEditTagDescPopup.showPopupWindow()
            }
            R.id.rlMerInfo -> mMerInfoPopup?.showPopupWindow()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.pos_activity_merchant_detail)
        setupNavigationBar(true, "商户详情")
        // 透明状态栏
        ImmersionBar.with(this).transparentStatusBar().statusBarView(vStatusOne).init()

        val statusHigh = DensityUtil.getStatusBarHeight()
        // Pushes the header content below the transparent status bar by the status bar height.
        val topParams = flNeedHide.layoutParams as CollapsingToolbarLayout.LayoutParams
        topParams.setMargins(0, statusHigh, 0, 0)

        // 获取系统剪切板
        mClipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager

        // After recreation the fragment manager restores its fragments, so an existing
        // MerchantInfoFragment is reused and bindDetail reaches the instance actually shown. A new
        // instance is kept as a fallback.
        if (null == savedInstanceState) {
            merchantInfoFragment = MerchantInfoFragment.newInstance()
        } else {
            merchantInfoFragment = MerchantInfoFragment.newInstance()
            supportFragmentManager.fragments.forEach { fragment ->
                if (fragment is MerchantInfoFragment) {
                    merchantInfoFragment = fragment
                }
            }
        }

        // Must run after the fragment and clipboard are set, since initView starts the loads that
        // use them.
        initView()
    }


    // Reads the activity's lists live, so the count and pages follow whatever has been appended by
    // the time the adapter is attached.
    inner class DetailPagerAdapter(fm: androidx.fragment.app.FragmentManager) : FragmentStatePagerAdapter(fm) {

        override fun getItem(position: Int) = fragments[position]

        override fun getCount() = tabTitles.size

        override fun getPageTitle(position: Int) = tabTitles[position]

        /**
         * POSITION_NONE makes the pager treat every page as changed and re-create it on a data-set
         * change.
         */
        override fun getItemPosition(`object`: Any) = PagerAdapter.POSITION_NONE
    }
}
