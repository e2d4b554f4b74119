/*
 * Shows a bottom-anchored popup with the current user's referral QR code and number, both read
 * from the application cache while the popup is built. The content layout comes from
 * onCreateContentView(), and init then looks up the views and fills them once. Later cache changes
 * therefore don't reach a popup that already exists. Tapping the close text or outside the popup
 * dismisses it.
 */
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
import razerdp.basepopup.BasePopupWindow

class InviteQrPopup(context: Context): BasePopupWindow(context){

    private var closeView: TextView? = null
    private var qrCodeView: ImageView? = null
    private var buddyNoView: TextView? = null

    init {
        setPopupGravity(Gravity.BOTTOM)
        setOutSideDismiss(true)
        initView()
    }

    override fun onCreateContentView(): View {
       return createPopupById(R.layout.popup_invite_qrcode)
    }

    /**
     * Runs once from init. A view missing from the layout leaves its field null, and the safe
     * calls below then skip its setup.
     */
    private fun initView() {
        closeView = findViewById(R.id.tv_close) as TextView?
        qrCodeView = findViewById(R.id.iv_qr_code) as ImageView?
        buddyNoView = findViewById(R.id.tv_buddy_no) as TextView?
        closeView?.setOnClickListener { dismiss() }

        // The cast is null-safe, so a missing or differently typed cache entry leaves the QR code
        // and the number empty.
        val buddyBean = BaseApplication.getInstance().cacheManager.getObject("BUDDY_DETAIL_KEY") as? BuddydetailBean
        ImageLoader.loadImage(buddyBean?.referenceQrCode, qrCodeView )
        buddyNoView?.text = buddyBean?.buddyNo
    }
}
