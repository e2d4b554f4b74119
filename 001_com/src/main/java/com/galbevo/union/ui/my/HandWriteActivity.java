/*
 * Collects a handwritten signature and uploads it. onCreate binds the layout with ButterKnife,
 * then init hooks the drawing view's touch callback so the hint text disappears once the user
 * starts drawing. The clear button wipes the drawing. Submit rejects a canvas that was never
 * touched; otherwise it uploads the cached bitmap on an IO thread and handles the reply on the
 * main thread, closing the screen only when the response code is 0.
 */
package com.galbevo.union.ui.my;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galbevo.commonbase.base.BaseActivity;
import com.galbevo.commonbase.entity.ResponseInfo;
import com.galbevo.commonbase.net.BaseObserver;
import com.galbevo.commonbase.net.ResponseCheckFunction;
import com.galbevo.commonbusiness.util.ImageUploadUtils;
import com.torderel.openmerchantsdk.R;
import com.galbevo.union.widget.HandWriteView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Registered with ARouter under this path, so other modules open the screen by path string rather
 * than by class reference.
 */
@Route(path = "/hclm/handWrite")
public class HandWriteActivity extends BaseActivity {
    @BindView(R.id.hand_wirte_view)
    public HandWriteView handWriteview;
    @BindView(R.id.tv_tip)
    public TextView tvTip;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.union_activity_hand_write);
        ButterKnife.bind(this);
        setStatusBarColor2(R.color.union_status_bar, true);
        setupNavigationBar(true, "签名");
        init();
    }

    @OnClick({R.id.iv_clear, R.id.btn_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_clear:
                handWriteview.clear();
                break;
            case R.id.btn_submit:
                submitSignature();
                break;
            default:
                break;
        }
    }

    public final void submitSignature() {
        // An untouched canvas is rejected before the loading indicator is shown, so no request is
        // sent for a blank signature.
        if (!handWriteview.getTouched()) {
            showToast("未签名");
            return;
        }
        showLoading();
        // The bitmap, the field name and the numeric limit are handed to ImageUploadUtils, and the
        // reply passes through ResponseCheckFunction before reaching the observer.
        ImageUploadUtils.uploadHandWrite(handWriteview.getCachebBitmap(),
                "buddySignature", 2097152L)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilDestroy())
                .map(new ResponseCheckFunction<>())
                .subscribe(new BaseObserver<ResponseInfo>() {
                    @Override
                    public void onNext(ResponseInfo responseInfo) {
                        hideLoading();
                        // A non-zero code only hides the loading indicator and leaves the screen
                        // open, so the user can sign again or resubmit.
                        if (responseInfo.getCode() == 0) {
                            showMessage("签名成功");
                            finish();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors just clear the loading indicator; no message is shown here.
                        hideLoading();
                    }
                });
    }

    public final void init() {
        handWriteview.setTouch(new HandWriteView.TouchCallback() {
            @Override
            public void onTouched(boolean touch) {
                // Only a true flag hides the tip. Nothing here makes it visible again, so once
                // hidden it stays hidden, even after the drawing is cleared.
                if (touch) {
                    tvTip.setVisibility(View.GONE);
                }
            }
        });
    }
}
