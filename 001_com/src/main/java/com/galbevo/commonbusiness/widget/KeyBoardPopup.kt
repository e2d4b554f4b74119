/*
 * Hosts the numeric keyboard layout in a popup pinned to the bottom of the screen with no
 * background, sliding up on show and back down on dismiss; key presses from its KeyBoardPwdView
 * reach whatever PositionCallback is passed to setKeyBoardListener.
 */
package com.galbevo.commonbusiness.widget

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.animation.Animation
import com.galbevo.commonbusiness.R
import razerdp.basepopup.BasePopupWindow

class KeyBoardPopup: BasePopupWindow {
    /**
     * Outside taps neither close the popup nor are intercepted, so the page behind stays usable
     * while the keyboard is up.
     */
    constructor(context: Context): super(context){
        setPopupGravity(Gravity.BOTTOM)
        setBackground(null)
        setOutSideDismiss(false)
        setAllowInterceptTouchEvent(false)
    }

    private var keyBoardListener: PositionCallback? = null

    fun setKeyBoardListener(listener: PositionCallback?){
        keyBoardListener = listener
        findViewById<KeyBoardPwdView>(R.id.keyBoard).setKeyBoardClickListener(listener)
    }

    override fun onCreateContentView(): View {
        return createPopupById(R.layout.business_popup_keyboard)
    }

    /**
     * Translates from 0f to 1f of its height, which is the reverse of the show animation.
     */
    override fun onCreateDismissAnimation(): Animation {
        return getTranslateVerticalAnimation(0f, 1f,500)
    }

    override fun onCreateShowAnimation(): Animation {
        return getTranslateVerticalAnimation(1f, 0f,500)
    }

}
