/*
 * Concrete binding for the industry license layout: it maps six binding slots (the root, the
 * included toolbar at slot 1 and four views found by id at slots 2 to 5) into the base class's
 * fields. No view reads a variable, so executeBindings only clears the dirty flags and rebinds the
 * toolbar. Invalidation, pending-work checks and the lifecycle owner are passed on to the toolbar
 * binding, and toolbar changes mark this binding dirty.
 */
package com.torderel.openmerchantsdk.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import com.torderel.openmerchantsdk.BR;
import com.torderel.openmerchantsdk.R;

public class ActivityMerchantIndustryLicenseBindingImpl extends ActivityMerchantIndustryLicenseBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Six slots: 0 the root, 1 the toolbar include, 2 to 5 the id-mapped views below.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        // the toolbar layout is included into the root at binding index 1
        sIncludes.setIncludes(0, new String[]{"view_toolbar"}, new int[]{1}, new int[]{R.layout.view_toolbar});
        sViewsWithIds = new SparseIntArray();
        // Each put pairs a view id with its binding slot; mapBindings stores the matching view at
        // that index.
        sViewsWithIds.put(R.id.rl_photo, 2);
        sViewsWithIds.put(R.id.license_rv, 3);
        sViewsWithIds.put(R.id.tv_tip, 4);
        sViewsWithIds.put(R.id.tv_industry_license_des, 5);
    }

    @NonNull
    private final RelativeLayout mboundView0;

    public ActivityMerchantIndustryLicenseBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills the six slots that the private constructor hands to the base
        // constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityMerchantIndustryLicenseBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field, id 0, reserved for the toolbar; the arguments follow the base
        // constructor's order, so slot 3 is the RecyclerView and slot 5 the description TextView.
        super(bindingComponent, root, 1
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (android.widget.RelativeLayout) bindings[2]
            , (com.torderel.openmerchantsdk.databinding.ViewToolbarBinding) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 marks a full invalidate; any nonzero value keeps hasPendingBindings true until
            // executeBindings clears it.
            mDirtyFlags = 0x4L;
        }
        tb.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (tb.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the act variable is declared here; any other id returns false.
        if (BR.act == variableId) {
            setAct((com.torderel.openmerchantsdk.activity.industrylicense.OpenMerchantIndustryLicenseActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAct(@Nullable com.torderel.openmerchantsdk.activity.industrylicense.OpenMerchantIndustryLicenseActivity Act) {
        // Only stores the activity; it sets no flag and requests no rebind, since no view here
        // reads it.
        this.mAct = Act;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        tb.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Id 0 is the toolbar, the only local field.
        switch (localFieldId) {
            case 0 :
                return onChangeTb((com.torderel.openmerchantsdk.databinding.ViewToolbarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTb(com.torderel.openmerchantsdk.databinding.ViewToolbarBinding Tb, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                // Marks a toolbar change so hasPendingBindings reports work until the next
                // executeBindings.
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // No bit selects any view work; clearing them lets hasPendingBindings return false
            // once the toolbar is also done.
            mDirtyFlags = 0;
        }
        // The toolbar is rebound on every pass.
        executeBindingsOn(tb);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
