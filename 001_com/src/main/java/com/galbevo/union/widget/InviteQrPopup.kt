package com.galbevo.union.widget

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.galbevo.commonbase.base.BaseApplication
import com.galbevo.commonbase.entity.BuddydetailBean
import com.galbevo.commonbase.util.ImageLoader
import com.galbevo.union.R
import razerdp.basepopup.c

class InviteQrPopup(context: Context): c(context){

    private var closeView: TextView? = null
    private var qrCodeView: ImageView? = null
    private var buddyNoView: TextView? = null

    init {
        H0(Gravity.BOTTOM)
        t0(true)
        initView()
    }

    override fun g(): View {
       return B(R.layout.popup_invite_qrcode)
    }

    private fun initView() {
        closeView = J(R.id.tv_close) as TextView?
        qrCodeView = J(R.id.iv_qr_code) as ImageView?
        buddyNoView = J(R.id.tv_buddy_no) as TextView?
        closeView?.setOnClickListener { C() }

        // The cast is non-null, so a missing or differently typed cache entry throws while the
        // popup is being built.
        val buddyBean = BaseApplication.getInstance().cacheManager.getCache("BUDDY_DETAIL_KEY") as BuddydetailBean
        ImageLoader.loadImage(buddyBean.referenceQrCode, qrCodeView )
        buddyNoView?.text = buddyBean.buddyNo
    }
}
