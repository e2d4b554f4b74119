/*
 * Implements the fail-reason binding by mapping the root, the included toolbar and reason_tv into
 * a three-slot array and handing them to the base class. It binds no expressions of its own, so
 * executeBindings only clears the dirty bits and runs the toolbar's pending bindings. The activity
 * passed to setAct is stored but never read during binding.
 */
package com.torderel.openmerchantsdk.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import com.torderel.openmerchantsdk.BR;
import com.torderel.openmerchantsdk.R;

public class ActivityMerchantFailReasonBindingImpl extends ActivityMerchantFailReasonBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private final LinearLayout mboundView0;

    /**
     * Bit 0x1 is the toolbar and 0x4 is full invalidation; -1L keeps everything dirty until the
     * constructor calls invalidateAll.
     */
    private long mDirtyFlags = -1L;

    static {
        // The root sits in slot 0, the included view_toolbar in slot 1, and reason_tv, which has
        // an id but no expressions, in slot 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(
                0,
                new String[]{"view_toolbar"},
                new int[]{1},
                new int[]{R.layout.view_toolbar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.reason_tv, 2);
    }

    public ActivityMerchantFailReasonBindingImpl(DataBindingComponent bindingComponent,
                                                 View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ActivityMerchantFailReasonBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the single observed slot, the toolbar binding, handled as case 0 in
        // onFieldChange.
        super(bindingComponent, root, 1
                , (android.widget.TextView) bindings[2]
                , (com.torderel.openmerchantsdk.databinding.ViewToolbarBinding) bindings[1]
        );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Full invalidation sets only 0x4 and also invalidates the toolbar, so
            // hasPendingBindings reports true until the next pass.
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
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only the act id is accepted; any other id returns false.
        if (BR.act == variableId) {
            setAct((com.torderel.openmerchantsdk.activity.merchantdetail.MerchantFailReasonActivity) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setAct(com.torderel.openmerchantsdk.activity.merchantdetail.MerchantFailReasonActivity Act) {
        // Storing the activity sets no dirty bit and requests no rebind, since no view in this
        // layout depends on it.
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
            case 0:
                return onChangeTb((ViewToolbarBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeTb(ViewToolbarBinding Tb, int fieldId) {
        // A toolbar change reported with BR._all sets 0x1 and returns true so that a rebind is
        // scheduled.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // Clearing the flags is all this binding's own part requires; the toolbar does the real
        // work in executeBindingsOn.
        synchronized (this) {
            mDirtyFlags = 0;
        }
        executeBindingsOn(tb);
    }
}
