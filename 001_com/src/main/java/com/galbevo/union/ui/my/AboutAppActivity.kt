/*
 * Shows the about screen with the app's version name from DeviceUtils, prefixed with V, so a
 * version name of 2.1.0 displays as V2.1.0.
 */
package com.galbevo.union.ui.my

import android.os.Bundle
import com.galbevo.commonbase.base.BaseActivity
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.commonbase.util.DeviceUtils
import com.galbevo.union.R
import kotlinx.android.synthetic.main.union_activity_about_app.*

/**
 * 关于我们: the app's name and version.
 */
class AboutAppActivity : BaseActivity<BasePresenter>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.union_activity_about_app)
        setStatusBarColor2(R.color.common_bg_white, true)
        setupNavigationBar(true, "关于我们")
        tvVersion.text = "V" + DeviceUtils.getVersionName()
    }
}
