/*
 * Gets one successful location fix from the AMap client, converts its coordinates with CoordUtil
 * and stores latitude and longitude as strings through SpUtil. Callers ask for permission first: a
 * grant records state 2 and starts locating, while a denial records state 1. The first fix with
 * error code zero stops and destroys the client and clears the reference, so a later startLocating
 * builds a fresh one. When registered as a lifecycle observer, it also stops and destroys the
 * client on ON_DESTROY.
 */
package com.galbevo.commonbusiness.services

import android.Manifest
import android.app.Activity
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationListener
import com.galbevo.commonbase.util.CoordUtil
import com.galbevo.commonbase.util.LocationUtil
import com.galbevo.commonbase.util.SpUtil
import com.orhanobut.logger.Logger
import com.tbruyelle.rxpermissions2.RxPermissions

class LocationService(var activity: Activity) : AMapLocationListener, LifecycleObserver {
    var locationClient: AMapLocationClient? = null

    /**
     * 开始定位
     */
    fun startLocating() {
        // An existing client is only restarted, keeping the listener and options it was given when
        // first built.
        if (locationClient == null) {
            // 初始化AMapLocationClient，并绑定监听器
            locationClient = AMapLocationClient(activity)
            locationClient?.setLocationListener(this)

            val option = LocationUtil.defaultOption()
            // 设置定位参数
            locationClient?.setLocationOption(option)
            locationClient?.startLocation()
        } else {
            locationClient?.startLocation()
        }
    }

    /**
     * 请求定位权限
     */
    fun requestLocationPermission() {
        // The cast requires the activity to be a FragmentActivity; any other Activity type throws
        // ClassCastException here.
        RxPermissions(activity as FragmentActivity).request(
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
        ).subscribe { granted ->
            if (granted) {
                // 获取到定位权限
                SpUtil.putInt("LOCATION_PERMISSION_STATE", 2)
                startLocating()
            } else {
                SpUtil.putInt("LOCATION_PERMISSION_STATE", 1)
            }
        }
    }


    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun destory() {
        // activity销毁了，停止定位，释放定位客户端
        locationClient?.stopLocation()
        locationClient?.onDestroy()
    }

    override fun onLocationChanged(location: AMapLocation?) {

        // A null or failed fix stores nothing and leaves the client as it is.
        if (location != null && location.errorCode == 0) {
            val lat = location.latitude
            val lon = location.longitude
            try {
                // A failed conversion is swallowed without storing values, but the client is still
                // stopped and released below.
                val latLon = CoordUtil.convert(lat, lon)
                SpUtil.putString("latitude", latLon[0].toString())
                SpUtil.putString("longitude", latLon[1].toString())
                // The log shows the raw coordinates, not the converted values stored above.
                Logger.d("=== 定位的经纬度为 latitude=$lat longitude=$lon")
            } catch (e: Exception) {

            }

            // 定位成功，停止定位，释放定位客户端
            locationClient?.stopLocation()
            locationClient?.onDestroy()
            locationClient = null
        }
    }

}
