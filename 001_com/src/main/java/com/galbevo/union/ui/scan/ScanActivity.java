/*
 * Full-screen barcode scanner reached via the ARouter path "/hclm/scan". A ZXingScannerView with a
 * ScanFinderView overlay is placed in the content frame, and the camera runs only between onResume
 * and onPause. The first decoded text goes back to the caller as the "result" extra with
 * RESULT_OK, and the screen closes. A tappable light row toggles the torch and swaps its icon and
 * label to match.
 */
package com.galbevo.union.ui.scan;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.zxing.Result;
import com.galbevo.commonbase.base.BaseActivity;
import com.galbevo.union.R;
import com.galbevo.union.widget.ScanFinderView;

import me.dm7.barcodescanner.core.IViewFinder;
import me.dm7.barcodescanner.zxing.ZXingScannerView;

@Route(path = "/hclm/scan")
public class ScanActivity extends BaseActivity implements ZXingScannerView.ResultHandler {

    @BindView(R.id.content_frame)
    public FrameLayout mContentFrame;

    @BindView(R.id.iv_light)
    public ImageView mIvLight;
    @BindView(R.id.tv_light)
    public TextView mTvLight;

    /**
     * Built in onCreate; its factory override also stores the overlay in finderView whenever the
     * scanner asks for its viewfinder.
     */
    public ZXingScannerView scannerView;
    public ScanFinderView finderView;
    /**
     * Torch state kept across pause and resume; onResume reapplies it to the newly started camera.
     */
    public boolean flashOn;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan);
        ButterKnife.bind(this);

        setStatusBarColor2(R.color.black, true);
        setupNavigationBar(true, getString(R.string.scan));

        Intent it = getIntent();
        int scanType = it.getIntExtra("scanType", 0);

        scannerView = new ZXingScannerView(this) {
            @Override
            public IViewFinder createViewFinderView(Context context) {
                finderView = new ScanFinderView(context);
                return finderView;
            }
        };
        mContentFrame.addView(scannerView);
    }

    @Override
    public void onPause() {
        super.onPause();
        scannerView.stopCamera();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The handler is set before startCamera so the first decoded frame has a receiver.
        scannerView.setResultHandler(this);
        scannerView.startCamera();
        scannerView.setFlash(flashOn);
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
        outState.putBoolean("FLASH_STATE", flashOn);
    }

    @Override
    public void handleResult(Result rawResult) {
        rawResult.getBarcodeFormat();
        String result = rawResult.getText();
        Intent it = new Intent();
        it.putExtra("result", result);
        setResult(RESULT_OK, it);
        finish();
    }

    @OnClick(R.id.ll_light)
    public void onViewClicked() {
        // The flag flips first, then the camera and the icon and label are set from it, so all
        // three stay in step.
        flashOn = !flashOn;
        scannerView.setFlash(flashOn);
        if (flashOn) {
            mIvLight.setImageResource(R.mipmap.ic_summary_open);
            mTvLight.setText(getString(R.string.open_light));
        } else {
            mIvLight.setImageResource(R.mipmap.ic_summary_close);
            mTvLight.setText(getString(R.string.close_light));
        }
    }
}
