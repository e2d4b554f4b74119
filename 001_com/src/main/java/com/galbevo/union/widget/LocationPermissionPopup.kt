package com.galbevo.union.widget

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.provider.Settings
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.galbevo.union.R
import razerdp.basepopup.c

class LocationPermissionPopup(context: Context): c(context) {

    private val closeView: ImageView = J(R.id.iv_close) as ImageView
    private val settingsView: TextView = J(R.id.tv_settings) as TextView

    init {
        H0(Gravity.CENTER_HORIZONTAL)
        t0(false)
        w0(true)
        v0(false)
        // The offset is negative, moving the popup up by the dp_35 dimension.
        D0(-L().resources.getDimension(R.dimen.dp_35).toInt())
        // A fully transparent background leaves the content behind it visible.
        A0(Color.parseColor("#00000000"))
        initViews()
    }

    fun getRequestCallback(): (() -> Unit)? {
        return requestCallback
    }

    fun setRequestCallback(value: (() -> Unit)?) {
        requestCallback = value
    }

    /**
     * Declared after init, so its null initializer runs after initViews; the click listener reads
     * it only when tapped, which is always later.
     */
    private var requestCallback : (()->Unit)? = null

    private fun initViews() {

        closeView.setOnClickListener { C() }
        settingsView.setOnClickListener {
            // When the permission is already granted the button opens this app's system settings
            // page; otherwise the request callback runs, and with no callback nothing happens.
            if (isPermissionGranted()){
                val intent = Intent()
                intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                val uri = Uri.parse("package:" + L().packageName)
                intent.data = uri
                // NEW_TASK is needed because L() may not be an Activity context.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                L().startActivity(intent)
            }else{
                getRequestCallback()?.invoke()
            }

        }
    }

    /**
     * Nothing here sets this flag; it stays false until setPermissionGranted is called.
     */
    private var permissionGranted: Boolean = false
    fun isPermissionGranted(): Boolean {
        return permissionGranted
    }

    fun setPermissionGranted(value: Boolean) {
        permissionGranted = value
    }


    override fun g(): View {
        return B(R.layout.popup_request_location)
    }
}
