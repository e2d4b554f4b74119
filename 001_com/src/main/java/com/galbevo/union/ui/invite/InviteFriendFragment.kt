/*
 * Shows a paged list of invite materials and lets the user open an item's image or share it as a
 * composed picture. onViewCreated reads the cached buddy details and loads the static config
 * asynchronously. When the config arrives it builds shareUrl and loanBaseUrl, then fills the three
 * info panels through bindBuddyInfo. It also sets up the list and auto-refresh, which leads into
 * requestPage, while load-more requests stop once the adapter holds totalCount items. Sharing runs
 * in this order: Glide loads the image into ivSelect, storage permission is granted, the text is
 * copied, createShareBitmap composes the picture, and the share dialog opens.
 */
package com.galbevo.union.ui.invite

import android.Manifest
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.app.ActivityOptionsCompat
import androidx.core.graphics.drawable.toBitmap
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.request.animation.GlideAnimation
import com.bumptech.glide.request.target.BitmapImageViewTarget
import com.chad.library.adapter.base.BaseQuickAdapter
import com.galbevo.commonbase.base.BaseApplication
import com.galbevo.commonbase.base.BaseFragment
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.commonbase.base.RefreshMode
import com.galbevo.commonbase.entity.BuddydetailBean
import com.galbevo.commonbase.entity.PagingBean
import com.galbevo.commonbase.entity.ResponseInfo
import com.galbevo.commonbase.net.BaseObserver
import com.galbevo.commonbase.net.EncryptedRequestBuilder
import com.galbevo.commonbase.util.ImageLoader
import com.galbevo.commonbase.util.QrCodeUtil
import com.galbevo.commonbase.util.ShareUtils
import com.galbevo.commonbase.util.ToastUtil
import com.galbevo.commonbase.util.request
import com.galbevo.commonbusiness.util.StaticCommonConfig
import com.galbevo.commonbusiness.util.StaticResourcesLoader
import com.galbevo.union.R
import com.galbevo.union.adapter.InviteFriendInfoAdapter
import com.galbevo.union.entity.InviteInfoBean
import com.galbevo.union.net.ApiManager
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.tbruyelle.rxpermissions2.RxPermissions
import com.umeng.analytics.MobclickAgent
import kotlinx.android.synthetic.main.fragment_invite_friend.*

class InviteFriendFragment : BaseFragment<BasePresenter>(), BaseQuickAdapter.RequestLoadMoreListener, OnRefreshListener {

    private lateinit var mAdapter: InviteFriendInfoAdapter
    private lateinit var myClipboard: ClipboardManager
    // Last page requested. Refreshes reset it to 1, load-more advances it, and a failed load-more
    // moves it back, so it always matches the last page actually loaded.
    private var pageIndex = 1
    // Taken from the arguments in onCreate, and 0 if none were given. The value -1 leaves
    // queryType out of the request entirely.
    private var queryType = 0
    // Set from each successful response. onLoadMoreRequested compares the adapter's size with it
    // to decide whether another page exists.
    private var totalCount = 0
    private val typeKey = "TYPE"
    private var buddyDetail: BuddydetailBean? = null
    // Empty until the static config callback runs. bindBuddyInfo encodes it into the card QR code.
    private var shareUrl = ""
    // Prefix for the loan QR code that createShareBitmap builds for type 2 items.
    private var loanBaseUrl = ""

    companion object {
        /**
         * Stores the type under typeKey, and onCreate reads it back from the same key.
         */
        fun newInstance(type: Int) = InviteFriendFragment().apply {
            val args = Bundle()
            args.putInt(typeKey, type)
            arguments = args
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            queryType = it.getInt(typeKey)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? = inflater.inflate(R.layout.fragment_invite_friend, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        myClipboard = requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The cached entry is cast to a nullable type, so a missing entry leaves buddyDetail null,
        // and every later use goes through safe calls.
        buddyDetail = BaseApplication.getInstance().cacheManager.getObject("BUDDY_DETAIL_KEY") as BuddydetailBean?
        StaticResourcesLoader.loadStaticResources(object : StaticResourcesLoader.StaticResourcesCallback {

            override fun onResourcesReady(staticData: StaticCommonConfig) {
                // For example, an svalue of "X" and a buddyNo of "B1" give
                // "X#/shareIndex?buddyNo=B1". A null newRsd contributes an empty prefix.
                shareUrl = StringBuilder().apply {
                    append("${staticData.newRsd?.getSvalue() ?: ""}")
                    append("#/shareIndex?buddyNo=")
                    append(buddyDetail?.buddyNo)
                }.toString()
                loanBaseUrl = staticData.loanH5Url?.getSvalue() ?: ""
                // Called only after shareUrl is set, because the card QR code is composed from it.
                bindBuddyInfo()
            }

        })
        rvList.layoutManager = LinearLayoutManager(requireContext())
        mAdapter = InviteFriendInfoAdapter()
        rvList.adapter = mAdapter

        // The listener is registered before autoRefresh, so the automatic refresh reaches
        // onRefresh and loads page 1.
        refreshLayout.setOnRefreshListener(this)
        mAdapter.setOnLoadMoreListener(this, rvList)
        refreshLayout.autoRefresh()
        mAdapter.setOnItemChildClickListener { adapter, view, position ->
            val item = adapter.data[position] as InviteInfoBean
            // Opens the full-size image with a shared-element transition, using the tapped view as
            // the "showImg" element.
            if (view.id == R.id.ivIcon) {
                val intent = Intent(requireContext(), ImageShowActivity::class.java).apply {
                    putExtra("imgUrl", item.skipUrl)
                }
                val bundle = ActivityOptionsCompat.makeSceneTransitionAnimation(requireActivity(), view, "showImg").toBundle()
                startActivity(intent, bundle)
            } else if (view.id == R.id.tvLook) {
                // The loading indicator stays up until the Glide target reports either success or
                // failure.
                showLoading()
                val imgUrl = item.skipUrl
                ImageLoader.loadImageRoundedWithTarget(
                    imgUrl,
                    ivSelect,
                    8f,
                    object : BitmapImageViewTarget(ivSelect) {

                        override fun onLoadFailed(e: Exception?, errorDrawable: Drawable?) {
                            hideLoading()
                            super.onLoadFailed(e, errorDrawable)
                            ToastUtil.showLong("分享失败")
                        }

                        override fun onResourceReady(resource: Bitmap?, glideAnimation: GlideAnimation<in Bitmap>?) {
                            hideLoading()
                            super.onResourceReady(resource, glideAnimation)
                            // Permission is requested only after the bitmap is ready. A denial
                            // shows a toast and nothing is shared.
                            RxPermissions(requireActivity())
                                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                .subscribe {
                                    if (it) {
                                        // The text is copied before the dialog opens, which
                                        // matches the hint the dialog shows.
                                        copyToClipboard(item)
                                        val type = item.type
                                        val loanCode = item.chanLoanCode
                                        val loanId = item.loanId
                                        val key = buddyDetail?.buddyNo ?: ""
                                        // The query string is built from the item's loan code,
                                        // loan id and buddyNo, but createShareBitmap uses it only
                                        // for type 2. The call relies on Glide handing over a
                                        // non-null bitmap.
                                        val bitmap = createShareBitmap(type, resource!!, buildQueryString(loanCode,  loanId, key))
                                        ShareUtils(requireActivity()).showDialogWithTitle(bitmap, true, true, "微信、朋友圈分享时将自动复制文案")
                                        MobclickAgent.onEvent(requireContext(), "inviteFriend")
                                    } else {
                                        ToastUtil.showLong("没有存储权限")
                                    }
                                }
                        }

                    }
                )
            }
        }
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        requestPage(RefreshMode.PulltoRefresh)
    }

    override fun onLoadMoreRequested() {
        // For example, with totalCount 23 and 20 items loaded, page 3 is requested; with 23 items
        // loaded, the list is marked as ended. That adapter call is posted, so it runs on a later
        // UI-thread turn instead of inside the adapter's callback.
        if (mAdapter.data.size >= totalCount) {
            rvList.post {
                mAdapter.loadMoreEnd()
            }
        } else {
            requestPage(RefreshMode.LoadMore)
        }
    }

    fun copyToClipboard(bean: InviteInfoBean) {
        // Copies the item's resContent as plain text and replaces whatever was on the clipboard.
        val clipData = ClipData.newPlainText("text", bean.resContent)
        myClipboard.setPrimaryClip(clipData)
    }

    // Builds the share link query from the non-empty values, always ending with isShare=1
    private fun buildQueryString(chanLoanCode: String?, id: String?, buddyNo: String?): String {
        // Worked example: ("C7", "", "B1") gives "?chanLoanCode=C7&buddyNo=B1&isShare=1", while
        // all-null or all-empty input gives "?isShare=1". The first value appended decides whether
        // "?" or "&" comes first.
        val str = StringBuilder()
        chanLoanCode?.let {
            if (it.isNotEmpty()) {
                if (str.isEmpty()) {
                    str.append("?chanLoanCode=$it")
                } else {
                    str.append("&chanLoanCode=$it")
                }
            }
        }
        id?.let {
            if (it.isNotEmpty()) {
                if (str.isEmpty()) {
                    str.append("?id=$it")
                } else {
                    str.append("&id=$it")
                }
            }
        }
        buddyNo?.let {
            if (it.isNotEmpty()) {
                if (str.isEmpty()) {
                    str.append("?buddyNo=$it")
                } else {
                    str.append("&buddyNo=$it")
                }
            }
        }
        if (str.isEmpty()) {
            str.append("?isShare=1")
        } else {
            str.append("&isShare=1")
        }
        return str.toString()
    }

    // Draws the share image on top and the info panel matching the item type below it
    fun createShareBitmap(type: Int, shareImgBitmap: Bitmap, loanParam: String): Bitmap {
        val viewWidth = requireContext().resources.getDimensionPixelOffset(R.dimen.dp_375)
        val rvHeight = requireContext().resources.getDimensionPixelOffset(R.dimen.dp_645)
        // The canvas is dp_375 wide and dp_645 + dp_260 tall. The share image is scaled into the
        // top dp_375 × dp_645 area, and the dp_260 strip below it holds the panel.
        val resultBitmap = Bitmap.createBitmap(
            viewWidth,
            rvHeight + requireContext().resources.getDimensionPixelOffset(R.dimen.dp_260),
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(resultBitmap)
        canvas.drawBitmap(
            shareImgBitmap,
            null,
            Rect(0, 0, requireContext().resources.getDimensionPixelOffset(R.dimen.dp_375), requireContext().resources.getDimensionPixelOffset(R.dimen.dp_645)),
            Paint()
        )
        // Shifts the origin down so that each panel, which draws at its own origin, lands below
        // the image.
        canvas.translate(0f, requireContext().resources.getDimension(R.dimen.dp_645))
        // Any type other than 0, 1 or 2 leaves the lower strip as the new bitmap's transparent
        // pixels.
        when (type) {
            0 -> {
                // Draws the panel as it is currently laid out, with the name, code and QR that
                // bindBuddyInfo put there.
                rlInfo.draw(canvas)
            }
            1 -> {
                rlInfoCard.draw(canvas)
            }
            2 -> {
                val url = loanBaseUrl + loanParam
                // For example, a base of "L" and a loanParam of "?id=5&isShare=1" encode
                // "L?id=5&isShare=1". The QR is set on ivQrCodeLoan before drawing so the panel
                // picture includes it.
                val bitmap = QrCodeUtil.createQrBitmap(url)
                ivQrCodeLoan.setImageBitmap(bitmap)
                rlInfoLoan.draw(canvas)
            }
        }
        return resultBitmap
    }

    fun requestPage(model: RefreshMode) {
        val map = HashMap<String, Any>()
        when (model) {
            // Unlike a pull refresh, this mode also shows the loading indicator, since no refresh
            // header is visible.
            RefreshMode.NoPullToRefresh -> {
                pageIndex = 1
                map["pageIndex"] = 1
                showLoading()
            }
            RefreshMode.PulltoRefresh -> {
                pageIndex = 1
                map["pageIndex"] = 1
            }
            RefreshMode.LoadMore -> {
                // Pre-increment, so the request after page 1 asks for page 2 and pageIndex then
                // stays at 2. A failed load-more rolls it back.
                map["pageIndex"] = ++pageIndex
            }
        }
        // Fixed page size. totalCount, not the page size, decides when loading stops.
        map["pageSize"] = 10
        // queryType is sent only when it is not -1.
        if (queryType != -1) {
            map["queryType"] = queryType
        }
        val observable = ApiManager.getBusinessApi().getInviteInfoList(EncryptedRequestBuilder.buildRequestBody(map))
        observable.request(this, object : BaseObserver<ResponseInfo<PagingBean<InviteInfoBean>>>() {

            override fun onNext(t: ResponseInfo<PagingBean<InviteInfoBean>>) {
                // Called before the result is checked, so the refresh or load-more indicator is
                // finished on both success and failure.
                handleRefreshMode(model, true, refreshLayout)
                if (t.isSuccessResult()) {
                    val bean = t.data
                    totalCount = bean.totalCount
                    when (model) {
                        // Refreshes replace the list, while load-more appends and marks that page
                        // complete inside a posted block.
                        RefreshMode.NoPullToRefresh, RefreshMode.PulltoRefresh -> mAdapter.setNewData(bean.datas)
                        RefreshMode.LoadMore -> {
                            rvList.post {
                                mAdapter.addData(bean.datas)
                                mAdapter.loadMoreComplete()
                            }
                        }
                    }
                } else if (model == RefreshMode.LoadMore) {
                    // An unsuccessful load-more undoes the increment, so the next attempt asks for
                    // the same page again.
                    pageIndex--
                }
            }

            override fun onError(e: Throwable) {
                handleRefreshMode(model, true, refreshLayout)
                // Errors roll back the page the same way, and then the base observer's handling
                // runs.
                if (model == RefreshMode.LoadMore) pageIndex--
                super.onError(e)
            }

        })
    }

    fun bindBuddyInfo() {
        // The name and recommend code are written into all three panel variants, because
        // createShareBitmap may draw any of them.
        tvName.text = buddyDetail?.buddyName
        tvNameCard.text = buddyDetail?.buddyName
        tvNameLoan.text = buddyDetail?.buddyName
        tvRecommendCode.text = "推荐码: ${buddyDetail?.buddyNo}"
        tvRecommendCodeCard.text = "推荐码: ${buddyDetail?.buddyNo}"
        tvRecommendCodeLoan.text = "推荐码: ${buddyDetail?.buddyNo}"
        // The plain panel shows the QR image the server provides, while the card panel's QR is
        // generated locally from shareUrl with the logo in it.
        ImageLoader.loadImage(buddyDetail?.referenceQrCode, ivQrCode)
        val logo = requireContext().getDrawable(R.drawable.ic_qr_card)!!
        val bitmap = logo.toBitmap()
        val bitmapCode = QrCodeUtil.composeCardQrCode(shareUrl, bitmap)
        ivQrCodeCard.setImageBitmap(bitmapCode)
    }

    // Only calls super, and adds no cleanup of its own.
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
