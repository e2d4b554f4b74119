package com.galbevo.commonbusiness.services;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface MainService extends IProvider {

    /**
     * Shows the qr content under the given title; needs a live FragmentActivity to host the
     * display.
     */
    void showQrCode(FragmentActivity fragmentActivity, String title, String qr, String type);

}
