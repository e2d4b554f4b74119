/*
 * Gets one location reading for the handler framework and answers with coordinates. onReceiveUri
 * stores the callback and activity, then requests coarse and fine location through RxPermissions;
 * on consent it starts an AMap location client whose listener is this object. The first reading
 * with error code 0 stops and releases the client, converts the coordinates through
 * CoordinateUtil, and sends latitude and longitude to the callback. The callback, activity and
 * client sit in public fields shared by these steps, so onReceiveUri must run before
 * startLocation.
 */
package com.galbevo.union.handlestore;

import android.Manifest;
import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.galbevo.commonbase.util.CoordinateUtil;
import com.torderel.wallet.kits.core.exception.WalletKitException;
import com.torderel.openmerchantsdk.handler.supporthandler.abshandler.AbsAmapDispatcherHandler;
import com.torderel.wallet.kits.core.modules.ResultCallback;
import com.torderel.wallet.kits.core.modules.ModuleRequest;
import com.torderel.wallet.kits.widget.PermissionRequester;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.List;

import org.json.JSONObject;

/**
 * @Description：定位
 */
public class LocationHandler extends AbsAmapDispatcherHandler implements AMapLocationListener, PermissionRequester.PermissionCallback {

    public ResultCallback callback;
    public Activity activity;
    public AMapLocationClient locationClient;

    @Override
    public void onReceiveUri(final ModuleRequest handleRequest, ResultCallback handleCallBack) {
        this.callback = handleCallBack;
        activity = handleRequest.getActivity();
        if (activity == null) {
            throw new RuntimeException("activity is null , please set activity before call");
        }
        // The cast throws ClassCastException unless the activity is a FragmentActivity, which the
        // RxPermissions constructor requires.
        RxPermissions rxPermission = new RxPermissions((FragmentActivity) activity);
        // RxPermissions emits one boolean, which is true only when both permissions are granted.
        rxPermission.request(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION)
                .subscribe(granted -> {
                    // A denial is answered to the callback as a failure.
                    handlePermissionResult(granted);
                });
    }

    @Override
    public void onResponsed() {

    }

    /**
     * 处理权限返回
     */
    private void handlePermissionResult(Boolean granted) throws Exception {
        if (granted) {
            startLocation();
        } else {
            callback.onFailed(new WalletKitException(WalletKitException.ErrorType.UNEXPECTED,
                    "-1", "缺少定位权限"));
        }
    }

    public void startLocation() {
        // A client is built once and then reused; calling again while one exists just restarts it.
        if (locationClient == null) {
            locationClient = new AMapLocationClient(activity);
            //设置定位callback
            locationClient.setLocationListener(this);
            // The SDK's default options (one fix at a time, as the callback below expects).
            AMapLocationClientOption option = new AMapLocationClientOption();
            locationClient.setLocationOption(option);
            locationClient.startLocation();
        } else {
            locationClient.startLocation();
        }
    }

    @Override
    public String[] initPermissions() {
        return new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        if (amapLocation == null) {    // 判断定位信息是否为空
            return;
        }
        if (amapLocation != null) {
            // A reading with any nonzero error code is ignored: the client keeps running and the
            // callback waits for a later reading.
            if (amapLocation.getErrorCode() == 0) {
                /** 在此处回调返回的经纬度信息 **/
                double lat = amapLocation.getLatitude();
                double lng = amapLocation.getLongitude();
                locationClient.stopLocation();
                // The destroyed client is dropped, so a later startLocation builds a new one.
                locationClient.onDestroy();
                locationClient = null;
                try {
                    // coord[0] is taken as latitude and coord[1] as longitude. Any exception from
                    // the transform or from put is dropped, and the callback then gets no answer.
                    double[] coord = CoordinateUtil.transformCoordinate(lat, lng);
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("latitude", coord[0]);
                    jsonObject.put("longitude", coord[1]);
                    callback.onSuccess(jsonObject);
                } catch (Exception e) {
                }
            }
        }
    }

    @Override
    public void onPermissionGranted(int requestCode) {
        // Only request code 1 starts location; any other code does nothing.
        if (requestCode == 1) {
            startLocation();
        }
    }

    /**
     * A denial through this path leaves the callback unanswered; the RxPermissions path reports
     * denial on its own.
     */
    @Override
    public void onPermissionDenied(int requestCode, List<String> permissions) {

    }

    protected LocationHandler() {
        super(null);
    }
}
