/*
 * Shows one merchant's details, passed in as a MerchantListBean under the "merchant" intent extra,
 * and fills the header from a queryMerchantDetail response. Pages of MerchantDetailFragment sit
 * under a sliding tab bar. The list of tab titles and the list of fragments are parallel lists
 * that must grow together, because the pager adapter reads its count from titles and its pages
 * from mFragments. For productType 55 the pager is built only after a trade query decides whether
 * a third tab exists. Remark and tag popups report back through listener callbacks; confirmed tags
 * are saved to the server and then redrawn.
 */
package com.galbevo.helper.pos.ui.merchant

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager

import com.flyco.tablayout.SlidingTabLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.gyf.barlibrary.ImmersionBar
import com.galbevo.commonbase.base.BaseActivity
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.commonbase.entity.ResponseInfo
import com.galbevo.commonbase.net.BaseObserver
import com.galbevo.commonbase.net.EncryptedRequestBuilder
import com.galbevo.commonbase.net.ResponseCheckFunction
import com.galbevo.commonbase.util.CommonUtil
import com.galbevo.commonbase.util.DensityUtil
import com.galbevo.commonbase.util.SpUtil
import com.galbevo.commonbase.widget.FlowLayout.FlowItemView
import com.galbevo.commonbase.widget.FlowLayout.TagFlowLayout
import com.galbevo.commonbase.widget.HcFrameLayout
import com.galbevo.commonbase.widget.HcTextView
import com.galbevo.helper.pos.R
import com.galbevo.helper.pos.adapter.TagAddAdapter
import com.galbevo.helper.pos.entity.MerchantDetailBean
import com.galbevo.helper.pos.entity.MerchantListBean
import com.galbevo.pos.entity.MerchantTradeBean
import com.galbevo.pos.entity.MerchantTradePagingBean
import com.galbevo.helper.pos.entity.TagInfo
import com.galbevo.helper.pos.net.PosServiceProvider
import com.galbevo.helper.pos.widget.RemarkPopup
import com.galbevo.helper.pos.widget.TagSelectPopup

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.HashMap

class MerchantDetailActivity : BaseActivity<BasePresenter>(), RemarkPopup.OnRemarkSubmitListener,
    TagSelectPopup.OnTagsConfirmedListener {
    /**
     * 页签标题，默认日交易额,月交易额
     */
    private val titles = mutableListOf("日交易额", "月交易额")
    /**
     * Holds the pages in the same order as titles; the index passed to
     * MerchantDetailFragment.newInstance is the tab position.
     */
    private val mFragments = arrayListOf<Fragment>()

    /**
     * Set in initView from the intent extra; the cast fails if the extra is missing or of another
     * type.
     */
    private lateinit var mBean: MerchantListBean

    /**
     * Stays null until loadDetail succeeds, so the copy buttons read null fields before then.
     */
    private var mDetailBean: MerchantDetailBean? = null

    private lateinit var mAdapter: MerchantPagerAdapter

    private lateinit var mMerchantRemarkPopup: RemarkPopup
    private lateinit var mTagSelectPopup: TagSelectPopup
    private lateinit var mClipboard: ClipboardManager
    private lateinit var tagAdapter: TagAddAdapter

    /**
     * Only the visible text changes here; mDetailBean.remark keeps the value from the last detail
     * load.
     */
    override fun onRemarkSaved(buddyDesc: String) {
        findViewCached<TextView>(R.id.tvBuddyDesc).text = buddyDesc
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.helper_pos_activity_merchant_detail)
        setupNavigationBar(true, "商户信息")

        ImmersionBar.with(this).transparentStatusBar().statusBarView(findViewCached<View>(R.id.vStatusOne)).init()
        // Pushes flNeedHide down by the status bar height, so it clears the transparent status bar
        // set up on the line above.
        var statusBarHeight = DensityUtil.getStatusBarHeight()
        val params = findViewCached<FrameLayout>(R.id.flNeedHide).layoutParams as CollapsingToolbarLayout.LayoutParams
        params.setMargins(0, statusBarHeight, 0, 0)
        mClipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        initView()
    }

    private fun initView() {
        mBean = intent.getSerializableExtra("merchant") as MerchantListBean
        mMerchantRemarkPopup = RemarkPopup(this)
        mMerchantRemarkPopup.setListener(this)
        mTagSelectPopup = TagSelectPopup(this)
        mTagSelectPopup.setListener(this)
        //商户职能标签\备注标签显示
        val useType = SpUtil.getInt("USETYPE", 1)
        if (useType == 1) {
            findViewCached<RelativeLayout>(R.id.rlTag).visibility = View.GONE
            findViewCached<RelativeLayout>(R.id.rlDesc).visibility = View.GONE
        } else if (useType == 2) {
            findViewCached<RelativeLayout>(R.id.rlTag).visibility = View.VISIBLE
            findViewCached<RelativeLayout>(R.id.rlDesc).visibility = View.VISIBLE
        }
        // Adding the extra title before the loop below keeps titles and mFragments the same size;
        // for productType 50 this gives three tabs with page indexes 0, 1 and 2.
        if (mBean.productType == 50)
            titles.add("SVIP购买记录")
        for (i in titles.indices) {
            mFragments.add(MerchantDetailFragment.newInstance(mBean, i))
        }

        // The adapter is not attached yet for this product type; loadTradePaging attaches it once
        // the query finishes, whether it succeeds or fails.
        if (mBean.productType == 55) {
            // 先查询交易记录，再决定页签
            loadTradePaging()
        } else {
            mAdapter = MerchantPagerAdapter(supportFragmentManager)
            findViewCached<ViewPager>(R.id.vp).adapter = mAdapter
            findViewCached<SlidingTabLayout>(R.id.tab).setViewPager(findViewCached(R.id.vp))
        }
        loadDetail()
    }

    fun onClick(v: View) {
        when (v.id) {
            R.id.flPhone -> CommonUtil.dial(mBean.merMobile, this)

            R.id.flEdit -> mMerchantRemarkPopup.showPopupWindow()

            R.id.tvSnCopy -> {
                // Copies snNo from the detail response rather than from mBean.
                val clip = ClipData.newPlainText("text", mDetailBean?.snNo)
                mClipboard.setPrimaryClip(clip)
                showToast("复制sn成功")
            }
            R.id.tvMerNoCopy -> {
                val clip = ClipData.newPlainText("text", mDetailBean?.merNo)
                mClipboard.setPrimaryClip(clip)
                showToast("复制商户号成功")
            }
        }
    }


    /**
     * 加载详情信息
     */
    private fun loadDetail() {
        showLoading()
        // The detail is requested using the list item's merNo and productType.
        val data = hashMapOf<String, Any?>(
            "merNo" to mBean.merNo,
            "productType" to mBean.productType
        )
        PosServiceProvider.getService().queryMerchantDetail(EncryptedRequestBuilder.buildRequestBody(data))
            .subscribeOn(Schedulers.io())
            .compose(bindLifecycle())
            .observeOn(AndroidSchedulers.mainThread())
            .map(ResponseCheckFunction())
            .subscribe(object : BaseObserver<ResponseInfo<MerchantDetailBean>>() {
                override fun onNext(t: ResponseInfo<MerchantDetailBean>) {
                    hideLoading()
                    // If the result is not a success, the header keeps its layout defaults and
                    // nothing is retried.
                    if (t.isSuccessResult()) {
                        updateDetail(t.data)
                    }
                }

                override fun onError(e: Throwable) {
                    hideLoading()
                    super.onError(e)
                }
            })
    }

    /**
     * 查询交易记录，有记录时追加SVIP购买记录页签
     */
    private fun loadTradePaging() {
        // Only the first page of 10 is requested, because the code only needs to know whether any
        // record exists.
        val data = hashMapOf<String, Any?>(
            "merNo" to mBean.merNo,
            "productType" to mBean.productType,
            "pageIndex" to 1,
            "pageSize" to 10,
            "empNo" to mBean.empNo
        )
        PosServiceProvider.getService().queryMerchantVipInfoList(
            EncryptedRequestBuilder.buildRequestBody(data)
        ).subscribeOn(Schedulers.io())
            .compose(bindUntilDestroy())
            .map(ResponseCheckFunction())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object :
                BaseObserver<ResponseInfo<MerchantTradePagingBean<MerchantTradeBean>>>() {
                override fun onNext(t: ResponseInfo<MerchantTradePagingBean<MerchantTradeBean>>) {
                    if (t.isSuccessResult()) {
                        // With at least one record the third tab is added with page index 2,
                        // giving three titles and three fragments; with none, only the two default
                        // tabs remain.
                        if (t.data.datas.size > 0) {
                            titles.add("SVIP购买记录")
                            mFragments.add(MerchantDetailFragment.newInstance(mBean, 2))
                        }
                    }
                    mAdapter = MerchantPagerAdapter(supportFragmentManager)
                    findViewCached<ViewPager>(R.id.vp).adapter = mAdapter
                    findViewCached<SlidingTabLayout>(R.id.tab).setViewPager(findViewCached(R.id.vp))
                }

                // A failed query still builds the pager, showing just the two default tabs.
                override fun onError(e: Throwable) {
                    mAdapter = MerchantPagerAdapter(supportFragmentManager)
                    findViewCached<ViewPager>(R.id.vp).adapter = mAdapter
                    findViewCached<SlidingTabLayout>(R.id.tab).setViewPager(findViewCached(R.id.vp))
                }
            })
    }

    fun setTotalAmount(total: Long) {
        // The Long amount is turned into display text by CommonUtil.formatYuanSuffixLong.
        findViewCached<TextView>(R.id.tvTotalAmount).text = CommonUtil.formatYuanSuffixLong(total)
    }

    /**
     * Recreated each time the pager is attached, and always reads the current titles and
     * mFragments lists, so they must be complete before this is built.
     */
    private inner class MerchantPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {
        override fun getItem(position: Int): Fragment = mFragments[position]

        override fun getCount(): Int = titles.size

        override fun getPageTitle(position: Int): CharSequence = titles[position]
    }

    private fun updateDetail(bean: MerchantDetailBean) {
        mDetailBean = bean
        findViewCached<TextView>(R.id.tvDeviceRate).text = bean.rateName ?: ""
        // The rate row is shown only when productType is 80 or 85 and hidden for every other
        // value.
        if (bean.productType == 85 || bean.productType == 80)
            findViewCached<RelativeLayout>(R.id.rlRateInfo).visibility = View.VISIBLE
        else
            findViewCached<RelativeLayout>(R.id.rlRateInfo).visibility = View.GONE
        findViewCached<TextView>(R.id.tvRegTime).text = bean.regTime
        findViewCached<TextView>(R.id.tvSn).text = bean.snNo
        findViewCached<TextView>(R.id.tvMerchantNo).text = bean.kqMerNo
        // The merchant-type block is hidden when activeStatusMsg is null or empty.
        if (bean.activeStatusMsg.isNullOrEmpty())
            findViewCached<HcFrameLayout>(R.id.flMerchantType).visibility = View.GONE
        else
            findViewCached<HcFrameLayout>(R.id.flMerchantType).visibility = View.VISIBLE
        findViewCached<TextView>(R.id.tvActStatus).text = bean.activeStatusMsg

        findViewCached<TextView>(R.id.tvMerchantName).text = mDetailBean?.merName
        findViewCached<TextView>(R.id.tvPostype).text = mDetailBean?.productTypeMsg
        findViewCached<TextView>(R.id.tvName).text = mDetailBean?.merRealName
        // The flag badge is shown only when productFlag equals "SVIP"; any other flag leaves the
        // badge as the layout set it.
        if (!mDetailBean?.productFlag.isNullOrEmpty()) {
            if ("SVIP" == mDetailBean?.productFlag) {
                findViewCached<HcTextView>(R.id.tvProductFlagVip).visibility = View.VISIBLE
                findViewCached<HcTextView>(R.id.tvProductFlagVip).text = mDetailBean?.productFlag
            }
        }
        // With no mobile number the whole merchant-info row is hidden; otherwise the number is
        // shown masked by CommonUtil.maskPhone.
        if (mDetailBean?.merMobile.isNullOrEmpty()) {
            findViewCached<RelativeLayout>(R.id.rlMerchantInfo).visibility = View.GONE
        } else {
            findViewCached<RelativeLayout>(R.id.rlMerchantInfo).visibility = View.VISIBLE
            findViewCached<TextView>(R.id.tvPhone).text =
                CommonUtil.maskPhone(mDetailBean?.merMobile)
        }
        findViewCached<TextView>(R.id.tvBuddyDesc).text = mDetailBean?.remark

        // Both popups are given the fresh detail here, so they are only ready after the first
        // successful load.
        mMerchantRemarkPopup.setMerchantDetail(mDetailBean)
        mTagSelectPopup.setTags(mDetailBean!!.merchantTagList)
        showTags(mDetailBean!!.merchantTagList)
    }

    var viewCache: HashMap<Int, View>? = null

    /**
     * Looks each view up once by id and stores it in a lazily created map, so later calls skip
     * findViewById. The unchecked cast means a wrong type argument only fails where the result is
     * used.
     */
    fun <T : View?> findViewCached(id: Int): T {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view = viewCache!![id]
        if (view == null) {
            view = findViewById(id)
            viewCache!![id] = view
        }
        return view as T
    }

    /**
     * 显示商户标签
     */
    private fun showTags(merchantTagList: MutableList<TagInfo>) {
        // A new adapter is built over the given list each time, which replaces what the flow
        // layout showed before.
        tagAdapter = TagAddAdapter(activityContext, merchantTagList)

        findViewCached<TagFlowLayout>(R.id.tagFl).adapter = tagAdapter
        findViewCached<TagFlowLayout>(R.id.tagFl).setMaxSelectCount(0)
        findViewCached<TagFlowLayout>(R.id.tagFl).setOnTagClickListener(object :
            TagFlowLayout.OnTagClickListener {
            override fun onTagClick(view: View, position: Int, parent: FlowItemView?): Boolean {
                // Only a tap on the last item opens the tag selection popup; taps on other tags do
                // nothing, and returning true marks the click as handled.
                if (position == merchantTagList.size - 1) {
                    mTagSelectPopup.showPopupWindow()
                }
                return true
            }
        })
    }


    /**
     * Sends the comma-joined codes to the server; the selected list is used only to redraw the
     * tags after a successful save.
     */
    private fun saveTags(tagCodes: String, selectTagList: MutableList<TagInfo>) {
        showLoading()
        val data = hashMapOf<String, Any?>(
            "merNo" to mBean.merNo,
            "productType" to mBean.productType,
            "tagCodes" to tagCodes
        )
        PosServiceProvider.getService().updateMerchantTag(EncryptedRequestBuilder.buildRequestBody(data))
            .subscribeOn(Schedulers.io())
            .compose(bindLifecycle())
            .observeOn(AndroidSchedulers.mainThread())
            .map(ResponseCheckFunction())
            .subscribe(object : BaseObserver<ResponseInfo<*>>() {
                override fun onNext(t: ResponseInfo<*>) {
                    hideLoading()
                    // On a failed result the tags on screen are left unchanged.
                    if (t.isSuccessResult()) {
                        showToast("添加标签成功")
                        showTags(selectTagList)
                    }
                }

                override fun onError(e: Throwable) {
                    hideLoading()
                    super.onError(e)
                }
            })
    }

    override fun onTagsConfirmed(selectTagList: List<TagInfo>) {
        // Joins the tag codes with commas and no spaces: codes a, b and c give "a,b,c", and an
        // empty selection sends an empty string.
        var tagCodes = ""
        selectTagList.forEachIndexed { index, info ->
            if (index == 0)
                tagCodes = info.tagCode
            else
                tagCodes += ",${info.tagCode}"
        }
        saveTags(tagCodes, selectTagList.toMutableList())
    }
}
