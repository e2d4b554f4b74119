/*
 * Centered update prompt that ignores outside taps and shows the update notes in a scrollable text
 * view. The caller attaches one listener to the update area and the close icon through
 * setClickListeners, then calls bindUpdateInfo, whose updateStatus decides whether the prompt can
 * be closed.
 */
package com.galbevo.union.widget

import android.content.Context
import android.text.method.ScrollingMovementMethod
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.galbevo.union.R
import com.galbevo.union.entity.UpdateInfoBean
import razerdp.basepopup.BasePopupWindow

/**
 * Description: 升级 Popup
 */
class UpdatePopup(context: Context) : BasePopupWindow(context), View.OnClickListener {

    private lateinit var mTvContent: TextView
    private lateinit var mIvClose: ImageView

    init {
        popupGravity = Gravity.CENTER
        isOutSideDismiss = false
        initViews()
    }

    override fun onCreateContentView(): View {
        return createPopupById(R.layout.popup_update)
    }

    private fun initViews() {
        mTvContent = findViewById(R.id.tvContent)
        mIvClose = findViewById(R.id.iv_close)

        // Lets long update notes scroll inside the text view.
        mTvContent.movementMethod = ScrollingMovementMethod.getInstance()
    }

    override fun onClick(view: View?) {

    }

    /**
     * One listener serves both views, so it must tell them apart by view id.
     */
    fun setClickListeners(onClickListener: View.OnClickListener) {
        findViewById<FrameLayout>(R.id.flUpdate).setOnClickListener(onClickListener)
        findViewById<ImageView>(R.id.iv_close).setOnClickListener(onClickListener)
    }

    fun bindUpdateInfo(bean: UpdateInfoBean) {
        mTvContent.text = bean.updateContent
        // Status 1 shows the close icon; status 2 hides it and blocks back press, so neither can
        // dismiss the prompt; other values keep the layout's defaults.
        when (bean.updateStatus) {
            1 -> {
                mIvClose.visibility = View.VISIBLE
            }
            2 -> {
                mIvClose.visibility = View.GONE
                setBackPressEnable(false)
            }
        }
    }
}
