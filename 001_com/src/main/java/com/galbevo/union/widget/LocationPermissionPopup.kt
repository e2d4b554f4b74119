/*
 * Centered popup that asks for location access and sends its one settings button to one of two
 * actions, chosen by a flag the caller sets. Call setPermissionGranted() before the user taps: a
 * true flag opens this app's system details screen, and a false one runs the callback stored with
 * setRequestCallback(). The flag starts false, and with no callback set the tap does nothing.
 * Outside taps don't dismiss the popup; only the close icon does.
 */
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
import razerdp.basepopup.BasePopupWindow

class LocationPermissionPopup(context: Context): BasePopupWindow(context) {

    private val closeView: ImageView = findViewById(R.id.iv_close) as ImageView
    private val settingsView: TextView = findViewById(R.id.tv_settings) as TextView

    init {
        setPopupGravity(Gravity.CENTER_HORIZONTAL)
        setOutSideDismiss(false)
        setAutoLocatePopup(true)
        setAllowInterceptTouchEvent(false)
        // Moves the popup up by the dp_35 dimension, truncated to whole pixels.
        setOffsetY(-context.resources.getDimension(R.dimen.dp_35).toInt())
        // An alpha of zero gives a fully transparent backdrop.
        setBackgroundColor(Color.parseColor("#00000000"))
        initViews()
    }

    fun getRequestCallback(): (() -> Unit)? {
        return requestCallback
    }

    fun setRequestCallback(value: (() -> Unit)?) {
        requestCallback = value
    }

    private var requestCallback : (()->Unit)? = null

    private fun initViews() {

        closeView.setOnClickListener { dismiss() }
        settingsView.setOnClickListener {
            if (isPermissionGranted()){
                val intent = Intent()
                intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                val uri = Uri.parse("package:" + context.packageName)
                intent.data = uri
                // NEW_TASK is needed because context may not be an Activity context.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                context.startActivity(intent)
            }else{
                getRequestCallback()?.invoke()
            }

        }
    }

    private var permissionGranted: Boolean = false
    fun isPermissionGranted(): Boolean {
        return permissionGranted
    }

    fun setPermissionGranted(value: Boolean) {
        permissionGranted = value
    }


    override fun onCreateContentView(): View {
        return createPopupById(R.layout.popup_request_location)
    }
}
