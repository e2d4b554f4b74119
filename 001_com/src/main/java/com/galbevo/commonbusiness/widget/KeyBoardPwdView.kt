/*
 * A custom numeric keypad view that inflates business_keyboard_pwd into itself and turns each key
 * tap into an integer passed to a PositionCallback. The digit keys zero to nine report their own
 * value and the delete area reports -1, so a consumer can tell adding a digit from removing one by
 * the sign. The view keeps no state other than the single listener.
 */
package com.galbevo.commonbusiness.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import com.galbevo.commonbusiness.R

class KeyBoardPwdView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RelativeLayout(context, attrs, defStyleAttr), View.OnClickListener {

    /**
     * Null until set; while it is null, every key tap is dropped.
     */
    private var keyBoardClickListener: PositionCallback? = null

    fun setKeyBoardClickListener(listener: PositionCallback?) { keyBoardClickListener = listener }


    init {
        applyAttributes(attrs)

        val inflater = LayoutInflater.from(context)
        // With attachToRoot true, the keys become children of this view; findViewById in
        // initClickListeners can only find them after this inflation.
        inflater.inflate(R.layout.business_keyboard_pwd, this, true)

        initClickListeners()
    }

    fun applyAttributes(attrs: AttributeSet?) {

    }

    /**
     * All eleven keys share this view as their listener, so onClick must tell them apart by view
     * id; a key added to the layout must be registered here and matched in onClick.
     */
    fun initClickListeners() {
        findViewById<TextView>(R.id.tvNumZero).setOnClickListener(this)
        findViewById<TextView>(R.id.tvNumOne).setOnClickListener(this)
        findViewById<TextView>(R.id.tvNumTwo).setOnClickListener(this)
        findViewById<TextView>(R.id.tvNumThree).setOnClickListener(this)
        findViewById<TextView>(R.id.tvNumFour).setOnClickListener(this)
        findViewById<TextView>(R.id.tvNumFive).setOnClickListener(this)
        findViewById<TextView>(R.id.tvNumSix).setOnClickListener(this)
        findViewById<TextView>(R.id.tvNumSeven).setOnClickListener(this)
        findViewById<TextView>(R.id.tvNumEight).setOnClickListener(this)
        findViewById<TextView>(R.id.tvNumNine).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.rlDelete).setOnClickListener(this)
    }

    /**
     * For example, a tap on tvNumSeven calls onPositionChanged(7) and a tap on rlDelete calls
     * onPositionChanged(-1). A null view or an unknown id matches no branch and does nothing.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.tvNumZero -> keyBoardClickListener?.onPositionChanged(0)
            R.id.tvNumOne -> keyBoardClickListener?.onPositionChanged(1)
            R.id.tvNumTwo -> keyBoardClickListener?.onPositionChanged(2)
            R.id.tvNumThree -> keyBoardClickListener?.onPositionChanged(3)
            R.id.tvNumFour -> keyBoardClickListener?.onPositionChanged(4)
            R.id.tvNumFive -> keyBoardClickListener?.onPositionChanged(5)
            R.id.tvNumSix -> keyBoardClickListener?.onPositionChanged(6)
            R.id.tvNumSeven -> keyBoardClickListener?.onPositionChanged(7)
            R.id.tvNumEight -> keyBoardClickListener?.onPositionChanged(8)
            R.id.tvNumNine -> keyBoardClickListener?.onPositionChanged(9)
            R.id.rlDelete -> keyBoardClickListener?.onPositionChanged(-1)
        }
    }
}
