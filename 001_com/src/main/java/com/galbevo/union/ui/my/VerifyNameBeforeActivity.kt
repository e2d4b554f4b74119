package com.galbevo.union.ui.my

import com.alibaba.android.arouter.facade.annotation.Route
import android.os.Bundle
import android.view.View
import com.galbevo.commonbase.base.BaseActivity
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.union.R
import org.jetbrains.anko.startActivity

/**
 * An intro screen that the router reaches at /hclm/verifyNameBefore. Its only handled button,
 * btnToVerify, opens VerifyRealNameActivity.
 */
@Route(path = "/hclm/verifyNameBefore")
class VerifyNameBeforeActivity : BaseActivity<BasePresenter>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_verify_name_bind_card)
        setStatusBarColor2(R.color.white, true)
        setupNavigationBar(true, "")
    }

    fun onClick(v: View) {
        when (v.id) {
            // Only the verify button is handled.
            R.id.btnToVerify -> {
                startActivity<VerifyRealNameActivity>()
                // Finishing means Back from the verification screen skips this intro.
                finish()
            }
        }
    }
}
