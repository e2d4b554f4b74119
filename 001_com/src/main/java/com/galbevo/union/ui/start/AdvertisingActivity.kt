/*
 * Acts as the launch screen. It asks for phone-state and fine-location permissions and, once they
 * are granted, shows a splash ad in adcontainerView while skipView counts down the remaining
 * seconds. A refusal, a failed ad load or the ad's dismissal leads to navigateNext. That opens the
 * main screen for logged-in users and the login screen otherwise, then closes this activity.
 */
package com.galbevo.union.ui.start

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import com.gyf.barlibrary.ImmersionBar
import com.galbevo.commonbase.base.BaseActivity
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.commonbase.util.SpUtil
import com.galbevo.union.R
import com.galbevo.union.ui.login.LoginActivity
import com.galbevo.union.ui.main.MainActivity
import com.qq.e.ads.splash.SplashAD
import com.qq.e.ads.splash.SplashADListener
import com.qq.e.comm.util.AdError
import com.tbruyelle.rxpermissions2.RxPermissions
import io.reactivex.functions.Consumer
import kotlinx.android.synthetic.main.activity_advertising.*

class AdvertisingActivity : BaseActivity<BasePresenter>(),SplashADListener {

    private var splashAD: SplashAD? = null

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_advertising)
        ImmersionBar.with(this).transparentStatusBar().statusBarDarkFont(true, 0.2f).init()

        init()
    }

    private fun init() {
        RxPermissions(this).request(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_FINE_LOCATION)
                .subscribe(object : Consumer<Boolean> {
                    override fun accept(granted: Boolean) {
                        // RxPermissions emits true only when every requested permission is
                        // granted, so denying either one skips the ad.
                        if (granted) {
                            loadSplashAd()
                        } else {
                            navigateNext()
                        }
                    }
                })
    }

    private fun loadSplashAd(){
        splashAD = SplashAD(this, "YOUR_SPLASH_AD_POS_ID", this, 0)
        splashAD?.fetchAndShowIn(adcontainerView)
    }

    override fun onADPresent() {
    }

    override fun onADDismissed() {
        navigateNext()
    }

    override fun onADClicked() {
    }

    override fun onADTick(millisUntilFinished: Long) {
        if(skipView!=null){
            // Milliseconds are rounded to whole seconds, so 2600 ms shows 3 and 400 ms shows 0.
            skipView.text = String.format("点击跳过 %d", Math.round(millisUntilFinished / 1000f))
        }

    }


    override fun onNoAD(adError: AdError?) {
        navigateNext()
    }

    override fun onADExposure() {
    }

    override fun onADLoaded(expireTimestamp: Long) {
    }


    private fun navigateNext(){
        val intent = if (SpUtil.isLogin()) {
            val mainIntent=Intent(this, MainActivity::class.java)
            // The launching intent's body extra is passed to the main screen only when it is
            // non-empty; the login path drops it.
            val body = this.intent.getStringExtra("body")
            if (!TextUtils.isEmpty(body)) {
                mainIntent.putExtra("body", body)
            }
            mainIntent
        } else {
            Intent(this, LoginActivity::class.java)
        }
        startActivity(intent)
        // Finishing removes this screen from the back stack, so Back does not return to the
        // splash.
        finish()
    }



}
