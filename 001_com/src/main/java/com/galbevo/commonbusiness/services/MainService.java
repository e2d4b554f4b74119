package com.galbevo.commonbusiness.services;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface MainService extends IProvider {

    /**
     * Opens the merchant pages for memberId with the given sign and key; needs a live
     * FragmentActivity to host them.
     */
    void openMerchant(FragmentActivity activity, String sign, String memberId, String encryptKey);

}
