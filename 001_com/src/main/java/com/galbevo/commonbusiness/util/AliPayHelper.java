/*
 * Wraps an Alipay payment in an Observable that emits the result text for status "9000" and fails
 * for any other status.
 */
package com.galbevo.commonbusiness.util;

import android.app.Activity;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.galbevo.commonbusiness.entity.PayResult;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.Map;

public class AliPayHelper {

    public Activity activity;

    public AliPayHelper(Activity act) {
        this.activity = act;
    }

    public Observable<String> payWithAlipay(final String orderInfo) {
        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                // The work runs only on subscription and on the subscriber's thread. payV2 waits
                // for the payment to finish, and no scheduler is set here, so the caller chooses
                // the thread that waits.
                PayTask alipay = new PayTask(activity);
                //调用支付宝SDK发起支付
                Map<String, String> result = alipay.payV2(orderInfo, true);
                com.orhanobut.logger.Logger.i("aliPay:%s", result.toString());
                PayResult payResult = new PayResult(result);
                String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                String resultStatus = payResult.getResultStatus();
                if (TextUtils.equals(resultStatus, "9000")) {
                    // 支付成功
                    emitter.onNext(resultInfo);
                    emitter.onComplete();
                } else {
                    // 其他支付错误码
                    String memo = payResult.getMemo();
                    emitter.onError(new Exception(memo));
                }
            }
        });
    }
}
