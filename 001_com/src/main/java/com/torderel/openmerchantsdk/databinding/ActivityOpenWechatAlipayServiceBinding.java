/*
 * Declares the typed view fields and the act variable for the layout shown by
 * OpenWechatAlipayServiceActivity, with static entry points that inflate or bind that layout.
 * Every inflate and bind overload ends in inflateInternal or bind with the
 * activity_open_wechat_alipay_service layout id, and passes the default binding component when
 * none is given. The concrete subclass locates the views, fills these fields and implements
 * setAct.
 */
package com.torderel.openmerchantsdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;

import com.torderel.openmerchantsdk.R;
import com.torderel.openmerchantsdk.activity.OpenWechatAlipayServiceActivity;

public abstract class ActivityOpenWechatAlipayServiceBinding extends ViewDataBinding {

    public final LinearLayout llQuota;

    public final Button openBt;

    public final ViewToolbarBinding tb;

    public final TextView tvCycle;

    public final TextView tvQuota;

    public final TextView tvRate;

    public final TextView tvTip;

    public final TextView tvTipQuota;

    /**
     * Holds the activity last passed to setAct; it is null until then.
     */
    public OpenWechatAlipayServiceActivity mAct;

    /**
     * The views arrive already located by the subclass; this constructor only stores them.
     */
    public ActivityOpenWechatAlipayServiceBinding(Object _bindingComponent, View _root, int _localFieldCount,
        LinearLayout llQuota, Button openBt, ViewToolbarBinding tb, TextView tvCycle, TextView tvQuota,
        TextView tvRate, TextView tvTip, TextView tvTipQuota) {
        super(_bindingComponent, _root, _localFieldCount);
        this.llQuota = llQuota;
        this.openBt = openBt;
        this.tb = tb;
        // Marks this binding as the container of the included toolbar binding.
        setContainedBinding(this.tb);
        this.tvCycle = tvCycle;
        this.tvQuota = tvQuota;
        this.tvRate = tvRate;
        this.tvTip = tvTip;
        this.tvTipQuota = tvTipQuota;
    }

    /**
     * The subclass stores the value in mAct, marks it dirty and schedules a rebind.
     */
    public abstract void setAct(OpenWechatAlipayServiceActivity act);

    public OpenWechatAlipayServiceActivity getAct() {
        return mAct;
    }

    public static ActivityOpenWechatAlipayServiceBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityOpenWechatAlipayServiceBinding inflate(LayoutInflater inflater,
        ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityOpenWechatAlipayServiceBinding inflate(LayoutInflater inflater,
        ViewGroup root, boolean attachToRoot, Object component) {
        // With attachToRoot true the inflated tree is added to root; with false, root only
        // supplies layout params.
        return ViewDataBinding.<ActivityOpenWechatAlipayServiceBinding>inflateInternal(inflater, R.layout.activity_open_wechat_alipay_service, root, attachToRoot, component);
    }

    @Deprecated
    public static ActivityOpenWechatAlipayServiceBinding inflate(LayoutInflater inflater,
        Object component) {
        // No parent is given, so the layout is inflated without layout params from a container.
        return ViewDataBinding.<ActivityOpenWechatAlipayServiceBinding>inflateInternal(inflater, R.layout.activity_open_wechat_alipay_service, null, false, component);
    }

    public static ActivityOpenWechatAlipayServiceBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityOpenWechatAlipayServiceBinding bind(View view, Object component) {
        // The cast is needed because bind returns the base ViewDataBinding type.
        return (ActivityOpenWechatAlipayServiceBinding)bind(component, view, R.layout.activity_open_wechat_alipay_service);
    }
}
