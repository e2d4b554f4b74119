/*
 * Fills the open-bank-branch binding from a 7-slot view map. The two ViewStubs are wrapped in
 * ViewStubProxy objects tied to this binding. The layout has no expressions of its own: setAct
 * only stores the activity, and executeBindings clears the flags and then runs the bindings of the
 * toolbar and of whichever stubs have been inflated. The toolbar is the only observed slot, and
 * invalidation, pending checks and the lifecycle owner are all passed on to it.
 */
package com.torderel.openmerchantsdk.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import com.torderel.openmerchantsdk.BR;
import com.torderel.openmerchantsdk.R;
import com.torderel.openmerchantsdk.activity.bankbranch.OpenBankBranchActivity;
import com.torderel.openmerchantsdk.ui.ClearEditText;

public class ActivityOpenBankBranchBindingImpl extends ActivityOpenBankBranchBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slot 1 holds the included view_toolbar root, so the constructor passes bindings[1] as
        // tb.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(0, new String[] { "view_toolbar"}, new int[] { 1}, new int[] { R.layout.view_toolbar});
        sViewsWithIds = new SparseIntArray();
        // Slots 2 to 6 hold the input, prompt, sample text and the two stubs, in the order the
        // constructor reads them.
        sViewsWithIds.put(R.id.input_cet, 2);
        sViewsWithIds.put(R.id.prompt_rl, 3);
        sViewsWithIds.put(R.id.tv_sample, 4);
        sViewsWithIds.put(R.id.bank_vs, 5);
        sViewsWithIds.put(R.id.not_found_vs, 6);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public ActivityOpenBankBranchBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActivityOpenBankBranchBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the single observed slot, the toolbar, which is handled as case 0 in
        // onFieldChange.
        super(bindingComponent, root, 1
            , new androidx.databinding.ViewStubProxy((ViewStub) bindings[5])
            , (ClearEditText) bindings[2]
            , new androidx.databinding.ViewStubProxy((ViewStub) bindings[6])
            , (RelativeLayout) bindings[3]
            , (ViewToolbarBinding) bindings[1]
            , (TextView) bindings[4]
            );
        // Linking the proxy to this binding lets the binding of an inflated stub be reached
        // through getBinding in executeBindings.
        this.bankVs.setContainingBinding(this);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.notFoundVs.setContainingBinding(this);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-refresh bit. No other code here sets it.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.act == variableId) {
            setAct((OpenBankBranchActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Only stores the activity. No dirty bit is set and no rebind is requested, and
     * executeBindings never reads mAct.
     */
    public void setAct(@Nullable OpenBankBranchActivity Act) {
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
        if (fieldId == BR._all) {
            synchronized(this) {
                    // Bit 0x1 marks the toolbar. executeBindings does not test it, because it
                    // always runs the toolbar's bindings.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // The flags are cleared without being read, since every pass does the same work.
            mDirtyFlags = 0;
        }
        executeBindingsOn(tb);
        // getBinding stays null until its stub is inflated, so only an inflated stub has its
        // bindings run.
        if (this.bankVs.getBinding() != null) {
            executeBindingsOn(this.bankVs.getBinding());
        }
        if (this.notFoundVs.getBinding() != null) {
            executeBindingsOn(this.notFoundVs.getBinding());
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): tb
        flag 2 (0x4L): null
    flag mapping end*/
}
