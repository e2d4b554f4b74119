/*
 * Centered popup that reports a sign-in result. init builds a fixed title with part of it colored
 * and wires the confirm text to dismiss. showSignStatus() then reveals either the plain sign-in
 * text or the reward layout with its level. Outside taps don't dismiss it.
 */
package com.galbevo.union.widget

import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.galbevo.union.R
import com.galbevo.union.entity.SignInBean
import razerdp.basepopup.BasePopupWindow

class PrizeSignPopup(context: Context): BasePopupWindow(context), View.OnClickListener{

    private lateinit var commonSignView: TextView
    private lateinit var levelView: TextView
    private lateinit var prizeSignLayout: LinearLayout

    init {
        setPopupGravity(Gravity.CENTER)
        setOutSideDismiss(false)
        initView()
    }

    private fun initView() {
        commonSignView = findViewById(R.id.tvCommonSign) as TextView
        levelView = findViewById(R.id.tvLevel) as TextView
        prizeSignLayout = findViewById(R.id.llPrizeSign) as LinearLayout
        (findViewById(R.id.tvSure) as TextView).setOnClickListener { dismiss() }
        val str = SpannableString("恭喜获得1次记奖签到服务费升至")
        val span = ForegroundColorSpan(Color.parseColor("#FF574D"))
        // Colors indices 4 and 5 of the title, because the end index is exclusive. The indices are
        // tied to this exact string, so editing the text means moving them.
        str.setSpan(span, 4, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        (findViewById(R.id.title) as TextView).text = str
    }

    override fun onCreateContentView(): View {
        return createPopupById(R.layout.popup_prize_sign)
    }

    override fun onClick(v: View?) {

    }

    /**
     * Only sets views to VISIBLE and never hides the other branch's view, so the layout's starting
     * visibility decides which part stays hidden.
     */
    fun  showSignStatus(signdata: SignInBean.RewardSignKeep) {
        if (signdata.keepStatus == 0) { //普通签到
            commonSignView.visibility = View.VISIBLE
        }else { //记奖签到
            prizeSignLayout.visibility = View.VISIBLE
            levelView.text = signdata.monthKeepLevel.toString() + "倍"
        }
    }

}
