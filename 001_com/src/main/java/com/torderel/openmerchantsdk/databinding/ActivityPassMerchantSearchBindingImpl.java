/*
 * Binds the merchant-search activity layout. It maps the inflated view tree into a toolbar
 * include, an input field, a search text view and two view stubs, and it keeps an activity
 * variable. The constructor maps the views, links both stub proxies back to this binding and calls
 * invalidateAll, which marks the binding dirty and schedules a rebind. executeBindings sets no
 * view properties of its own. It clears the dirty flags and then runs pending bindings on the
 * toolbar and on whichever stubs have been inflated, so those child bindings stay in step with
 * this one.
 */
package com.torderel.openmerchantsdk.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import com.torderel.openmerchantsdk.BR;
import com.torderel.openmerchantsdk.R;
import com.torderel.openmerchantsdk.activity.merchantlist.PassMerchantSearchActivity;
import com.torderel.openmerchantsdk.ui.ClearEditText;

public class ActivityPassMerchantSearchBindingImpl extends ActivityPassMerchantSearchBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // The binding uses six slots: 0 is the root layout, 1 the toolbar include, and 2 to 5 the
        // views found by id below. mapBindings fills an array of this size.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(0, 
            new String[] {"view_toolbar"},
            new int[] {1},
            new int[] {R.layout.view_toolbar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.input_cet, 2);
        sViewsWithIds.put(R.id.tv_search, 3);
        sViewsWithIds.put(R.id.merchant_vs, 4);
        sViewsWithIds.put(R.id.not_found_vs, 5);
    }
    /**
     * Starts with every bit set. The constructor's invalidateAll then narrows it to 0x4, the bit
     * used for a full rebind.
     */
    private long mDirtyFlags = -1L;
    private final LinearLayout mboundView0;

    public ActivityPassMerchantSearchBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityPassMerchantSearchBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 1 is the toolbar binding, which onFieldChange watches as field
        // 0.
        super(bindingComponent, root, 1
            , (ClearEditText) bindings[2]
            , new androidx.databinding.ViewStubProxy((ViewStub) bindings[4])
            , new androidx.databinding.ViewStubProxy((ViewStub) bindings[5])
            , (ViewToolbarBinding) bindings[1]
            , (TextView) bindings[3]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Linking each stub proxy to this binding lets a binding inflated later from the stub be
        // driven from executeBindings below.
        merchantVs.setContainingBinding(this);
        this.notFoundVs.setContainingBinding(this);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        tb.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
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
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BR.act == variableId) {
            setAct((PassMerchantSearchActivity) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setAct(PassMerchantSearchActivity Act) {
        this.mAct = Act;
    }

    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        tb.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeTb((ViewToolbarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTb(ViewToolbarBinding Tb, int fieldId) {
        // Only a whole-object change of the toolbar binding (BR._all) sets bit 0x1. Any other
        // field id is ignored and reported as unhandled.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        executeBindingsOn(tb);
        // A stub has a binding only after it has been inflated, so an uninflated stub is skipped.
        if (merchantVs.getBinding() != null) executeBindingsOn(this.merchantVs.getBinding());
        if (notFoundVs.getBinding() != null) executeBindingsOn(this.notFoundVs.getBinding());
    }
}
