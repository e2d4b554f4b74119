/*
 * Exposes the views of the industry license layout (a RecyclerView, a photo RelativeLayout, two
 * TextViews and the included toolbar binding) as public fields, plus the activity variable. Static
 * inflate and bind helpers produce instances: the overloads without a component pass
 * DataBindingUtil's default component to the deprecated ones, which cast the ViewDataBinding
 * created for R.layout.activity_merchant_industry_license to this type. Subclasses decide how
 * setAct stores and reacts to the activity.
 */
package com.torderel.openmerchantsdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.torderel.openmerchantsdk.R;
import com.torderel.openmerchantsdk.activity.industrylicense.OpenMerchantIndustryLicenseActivity;

public abstract class ActivityMerchantIndustryLicenseBinding extends ViewDataBinding {

    @NonNull
    public final RecyclerView licenseRv;

    @NonNull
    public final RelativeLayout rlPhoto;

    @NonNull
    public final ViewToolbarBinding tb;

    @NonNull
    public final TextView tvIndustryLicenseDes;

    @NonNull
    public final TextView tvTip;

    /**
     * Holds the activity passed to the subclass's setAct; getAct returns it, null until set.
     */
    public OpenMerchantIndustryLicenseActivity mAct;

    public ActivityMerchantIndustryLicenseBinding(Object _bindingComponent, View _root,
        int _localFieldCount, RecyclerView licenseRv, RelativeLayout rlPhoto,
        ViewToolbarBinding tb, TextView tvIndustryLicenseDes, TextView tvTip) {
        // _localFieldCount is the number of observable slots the subclass registers.
        super(_bindingComponent, _root, _localFieldCount);
        this.licenseRv = licenseRv;
        this.rlPhoto = rlPhoto;
        this.tb = tb;
        // Links the toolbar binding to this one as its containing binding.
        setContainedBinding(this.tb);
        this.tvIndustryLicenseDes = tvIndustryLicenseDes;
        this.tvTip = tvTip;
    }

    /**
     * Implemented by the subclass, which decides whether setting the activity triggers a rebind.
     */
    public abstract void setAct(@Nullable OpenMerchantIndustryLicenseActivity act);

    @Nullable
    public OpenMerchantIndustryLicenseActivity getAct() {
        return mAct;
    }

    @NonNull
    public static ActivityMerchantIndustryLicenseBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Same as the four-argument inflate with the default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityMerchantIndustryLicenseBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityMerchantIndustryLicenseBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates the fixed layout and returns its binding; with attachToRoot true the new view
        // is also added to root.
        return (ActivityMerchantIndustryLicenseBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_merchant_industry_license, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static ActivityMerchantIndustryLicenseBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Inflates with no parent, so the root's layout params are not resolved against a
        // container and nothing is attached.
        return (ActivityMerchantIndustryLicenseBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_merchant_industry_license, null, false, component);
    }

    public static ActivityMerchantIndustryLicenseBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityMerchantIndustryLicenseBinding bind(@NonNull View view,
            @Nullable Object component) {
        // Binds an already inflated view of this layout instead of inflating a new one.
        return (ActivityMerchantIndustryLicenseBinding)bind(component, view, R.layout.activity_merchant_industry_license);
    }
}
