/*
 * Collects a six-digit password in a bottom popup, acting itself as the keyboard's
 * PositionCallback and as the click handler for the close and forget buttons. Each key press edits
 * mInputPwdStr, whose observer redraws six dots; the sixth digit sends the password and payChannel
 * to the listener, clears the input and dismisses.
 */
package com.galbevo.commonbusiness.widget

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.galbevo.commonbusiness.R
import com.orhanobut.logger.Logger
import razerdp.basepopup.BasePopupWindow
import kotlin.properties.Delegates

/**
 * payChannel is forwarded unchanged with the password, so setPayChannel must be called before the
 * sixth digit to take effect.
 */
class PwdInputPopup(context: Context, private var payChannel: String = "") : BasePopupWindow(context), PositionCallback, View.OnClickListener {
    private lateinit var keyBoard: KeyBoardPwdView
    private lateinit var pwdLayout: LinearLayout
    private lateinit var closeButton: ImageView
    private lateinit var forgetText: TextView
    private var listener: TwoStringCallback? = null

    fun setListener(callback: TwoStringCallback?) { listener = callback }

    fun setPayChannel(channel: String) { payChannel = channel }

    private var mInputPwdStr: String by Delegates.observable("") { property, oldValue, newValue ->
        Logger.d("=== 密码变化 oldLength:${oldValue.length} newLength:${newValue.length}")
        refreshDots(newValue.length)
    }

    init {
        setPopupGravity(Gravity.BOTTOM)
        // Closing by an outside tap, the close button or the forget link keeps any partial input,
        // since only a completed entry clears mInputPwdStr.
        setOutSideDismiss(true)
        keyBoard = findViewById(R.id.keyBoard)
        pwdLayout = findViewById(R.id.llPwd)
        closeButton = findViewById(R.id.ivClose)
        forgetText = findViewById(R.id.tvForget)
        initListener()
    }

    private fun initListener() {
        keyBoard.setKeyBoardClickListener(this)
        closeButton.setOnClickListener(this)
        forgetText.setOnClickListener(this)
    }

    /**
     * Each of the first six children of pwdLayout must be a ViewGroup whose first child is the
     * dot; length 3 shows dots 0 to 2 and hides 3 to 5.
     */
    private fun refreshDots(length: Int) {
        for (index in 0..5) {
            if (length > index) {
                (pwdLayout.getChildAt(index) as ViewGroup).getChildAt(0).visibility = View.VISIBLE
            } else {
                (pwdLayout.getChildAt(index) as ViewGroup).getChildAt(0).visibility = View.INVISIBLE
            }
        }
        // The value is passed to the listener before it is cleared. Clearing it fires the observer
        // again with length 0, which hides all dots before dismiss() closes the popup.
        if (length == 6) {
            listener?.onValueChanged(mInputPwdStr, payChannel)
            mInputPwdStr = ""
            dismiss()
        }
    }

    override fun onPositionChanged(position: Int) {
        // No length check is needed: the sixth digit triggers completion in refreshDots, which
        // empties the string, so it never grows past six. -1 removes the last digit and is ignored
        // on empty input.
        if (position != -1) {
            mInputPwdStr += position.toString()
        } else {
            if (mInputPwdStr.isNotEmpty()) {
                mInputPwdStr = mInputPwdStr.dropLast(1)
            }
        }
    }

    override fun onCreateContentView(): View {
        return createPopupById(R.layout.business_popup_input_pwd)
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.ivClose -> {
                dismiss()
            }
            R.id.tvForget -> {
                // The route opens before the popup closes; the typed digits are not passed along.
                ARouter.getInstance().build("/hclm/verifyLoginPwd").withInt("type", 3).navigation()
                dismiss()
            }
        }
    }
}
