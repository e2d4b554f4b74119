/*
 * Click handler that opens the "/helperPos/myMerchant" route through ARouter with Role.Staff under
 * the "role" key; one shared instance serves all callers.
 */
package com.galbevo.helper.pos.ui.performance.staff

import android.view.View

import com.alibaba.android.arouter.launcher.ARouter
import com.galbevo.commonbusiness.entity.Role

class MyMerchantClickListener : View.OnClickListener {
    override fun onClick(v: View) {
        ARouter.getInstance().build("/helperPos/myMerchant")
            .withSerializable("role", Role.Staff)
            .navigation()
    }

    companion object {
        /**
         * Shared listener; it holds no state, so one object can be set on any number of views.
         */
        val instance = MyMerchantClickListener()
    }
}
