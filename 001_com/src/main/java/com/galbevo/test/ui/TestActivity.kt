/*
 * Test screen with a navigation bar titled "测试" and a white status bar. Its onClick routes the
 * view with id bt_01 to DemoCoordinatorActivity and ignores all other ids.
 */
package com.galbevo.test.ui

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import com.galbevo.commonbase.base.BaseActivity
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.test.R
import org.jetbrains.anko.startActivity

class TestActivity : BaseActivity<BasePresenter>() {

    fun onClick(v: View) {
        when (v.id) {
            R.id.bt_01 -> startActivity<DemoCoordinatorActivity>()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.test_activity_test)
        setupNavigationBar(true, "测试")

        getActivityContext()

        ContextCompat.getDrawable(this, R.drawable.common_click_white_bg)

        setStatusBarColor2(R.color.common_bg_white, true)
    }

}
