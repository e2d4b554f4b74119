package com.torderel.openmerchantsdk.base;

import android.app.ProgressDialog;

/**
 * UI处理动作定义
 * <p/>
 * 定义Activity根据需要的UI处理动作
 *
 */
public interface BaseUIAction {

    /**
     * 显示ActionBar
     */
    void showActionBar();

    /**
     * 隐藏ActionBar
     */
    void hideActionBar();

    /**
     * 显示进度条
     *
     * @param msgId             内容资源id
     * @param cancelOnBackPress 是否在使用返回键时取消
     */
    ProgressDialog showProgressDialog(int msgId, boolean cancelOnBackPress);

    /**
     * 显示进度条
     *
     * @param msg               内容
     * @param cancelOnBackPress 是否在使用返回键时取消
     */
    ProgressDialog showProgressDialog(String msg, boolean cancelOnBackPress);

    /**
     * 隐藏进度条
     */
    void dismissProgressDialog();

    /**
     * 显示Toast
     *
     * @param msgId 内容资源id
     */
    void displayToast(int msgId);

    /**
     * 显示Toast
     *
     * @param msg 内容
     */
    void displayToast(String msg);

    /**
     * 隐藏标题
     */
    void dismissActionBarTitle();

}
