/*
 * Shows a bottom-anchored popup with album, camera and close entries, which taps outside or the
 * back key also dismiss; the caller supplies click handling and may relabel the camera entry.
 */
package com.galbevo.union.widget.UploadPhotoView

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.TextView
import com.galbevo.union.R
import razerdp.basepopup.BasePopupWindow

class SelectPhotoPopup(context: Context) : BasePopupWindow(context) {

    init {
        setPopupGravity(Gravity.BOTTOM)
        setOutSideDismiss(true)
        setBackPressEnable(true)
    }

    override fun onCreateContentView(): View {
        return createPopupById(R.layout.union_select_photo_bottom_popup)
    }

    /**
     * One listener receives all three clicks, so it must tell them apart by view id, and closing
     * on the close entry is up to that listener.
     */
    fun setClickListeners(onClickListener: View.OnClickListener) {
        findViewById<View>(R.id.ly_album).setOnClickListener(onClickListener)
        findViewById<View>(R.id.ly_camera).setOnClickListener(onClickListener)
        findViewById<View>(R.id.tv_close).setOnClickListener(onClickListener)
    }

    fun setCameraText(text: String) {
        findViewById<TextView>(R.id.tvCamera).text = text
    }
}
