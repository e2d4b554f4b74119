/*
 * Gets the device position through a routed location module and turns coordinates into an address
 * through the repository, reporting both to an ILocationCallback. requestLocation stores the
 * latitude and longitude on the instance before calling showLatitudeAndLongtitude. The caller can
 * then pass those values to requestAddressByLatitudeAndLongtitude, whose lookup runs on the io
 * scheduler and reports on the Android main thread. Each address subscription is kept in one
 * CompositeDisposable, so onDestory cancels any lookup still in flight.
 */
package com.torderel.openmerchantsdk.manager;

import android.app.Activity;

import com.torderel.openmerchantsdk.model.LocationModel;
import com.torderel.openmerchantsdk.network.ApiResponse;
import com.torderel.openmerchantsdk.repository.MerchantSDKRepository;
import com.torderel.wallet.kits.core.modules.ResultCallback;
import com.torderel.wallet.kits.core.modules.ModuleRouter;
import com.torderel.wallet.kits.core.modules.ModuleRequest;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import org.json.JSONException;
import org.json.JSONObject;

public class OpenMerchantLocationManager {
    private String mLatitude;
    private String mLongtitude;
    /**
     * Holds every address subscription; once onDestory disposes it, RxJava disposes anything added
     * later at once, so lookups made after that call never report.
     */
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    private OpenMerchantLocationManager() {
    }

    /**
     * Each call builds a fresh instance, so coordinates stored by requestLocation are readable
     * only through the object that made the request.
     */
    public static OpenMerchantLocationManager getInstance() {
        return new OpenMerchantLocationManager();
    }

    public String getLatitude() {
        return mLatitude;
    }

    public String getLongtitude() {
        return mLongtitude;
    }

    public void onDestory() {
        mCompositeDisposable.dispose();
    }

    public void requestAddressByLatitudeAndLongtitude(MerchantSDKRepository repository, String latitude, String longtitude, final ILocationCallback callback) {
        Disposable aDisposable = repository.translateLocation(latitude, longtitude)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ApiResponse<LocationModel>>() {
                    @Override
                    public void accept(ApiResponse<LocationModel> apiResponse) throws Exception {
                        // A reply without data becomes a null model with the server's returnMsg;
                        // with data the message is an empty string, so callers can test the model
                        // rather than the text.
                        if (apiResponse.data == null) {
                            callback.showAddressByLatitudeAndLongtitude(null, apiResponse.returnMsg);
                        } else {
                            callback.showAddressByLatitudeAndLongtitude(apiResponse.data, "");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Any error from the lookup stream is reported as a null model with a
                        // fixed error text instead of a server message.
                        callback.showAddressByLatitudeAndLongtitude(null, "网络错误");
                    }
                });
        mCompositeDisposable.add(aDisposable);
    }

    public void requestLocation(Activity activity, final ILocationCallback callback) {
        ModuleRouter.route(ModuleRequest.create("torderel://openMerchant.amapLocation", activity), new ResultCallback() {

            @Override
            public void onFailed(com.torderel.wallet.kits.core.exception.WalletKitException error) {
                // A failed request reaches the callback as a null address with the error text, as a
                // failed address lookup does; null coordinates would be sent on to that lookup.
                callback.showAddressByLatitudeAndLongtitude(null, error.getMessage());
            }

            @Override
            public void onSuccess(JSONObject result) {
                // If either key is missing, getString throws, the exception is only printed and
                // neither callback method runs; latitude may already be stored when longitude
                // fails.
                try {
                    mLatitude = result.getString("latitude");
                    mLongtitude = result.getString("longitude");
                    callback.showLatitudeAndLongtitude(mLatitude, mLongtitude);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public interface ILocationCallback {
        void showLatitudeAndLongtitude(String latitude, String longtitude);

        void showAddressByLatitudeAndLongtitude(LocationModel locationModel, String errMsg);
    }


}
