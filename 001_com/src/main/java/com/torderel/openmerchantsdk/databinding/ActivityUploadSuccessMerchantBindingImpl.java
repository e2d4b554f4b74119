/*
 * Maps a four-slot view array, wraps the two stubs in ViewStubProxy, and forwards binding work to
 * the toolbar and to any stub content already inflated. No expression in this layout reads act, so
 * setAct only stores it. The dirty flags serve invalidation and toolbar changes.
 */
package com.torderel.openmerchantsdk.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torderel.openmerchantsdk.BR;
import com.torderel.openmerchantsdk.R;
import com.torderel.openmerchantsdk.activity.UploadSuccesMerchantActivity;

public class ActivityUploadSuccessMerchantBindingImpl extends ActivityUploadSuccessMerchantBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots: 0 is the root, 1 the included toolbar, 2 the cashbox_vs stub and 3 the haoda_vs
        // stub.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(
            0, new String[] {"view_toolbar"},
            new int[] {1}, new int[] {R.layout.view_toolbar});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.cashbox_vs, 2);
        sViewsWithIds.put(R.id.haoda_vs, 3);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public ActivityUploadSuccessMerchantBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivityUploadSuccessMerchantBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves id 0 for the toolbar.
        super(bindingComponent, root, 1
            , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[2])
            , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[3])
            , (ViewToolbarBinding) bindings[1]
            );
        // Links each proxy to this binding, so content inflated from the stub is bound with this
        // binding's component.
        this.cashboxVs.setContainingBinding(this);
        this.haodaVs.setContainingBinding(this);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is invalidate-all and 0x1 marks a toolbar change.
                mDirtyFlags = 0x4L;
        }
        tb.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Only this binding's flags and the toolbar count here. Stub content bindings are not
            // checked.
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
        // act is the only variable known here. Other ids return false.
        if (BR.act == variableId) {
            setAct((UploadSuccesMerchantActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setAct(@Nullable UploadSuccesMerchantActivity Act) {
        // Stored without a dirty bit or rebind, since the layout does not read act.
        this.mAct = Act;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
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
        // Only a whole-binding change of the toolbar (BR._all) sets 0x1 and returns true.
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
            // Cleared under the lock before work, so later changes set bits for the next pass.
            mDirtyFlags = 0;
        }
        // The order is fixed: toolbar first, then the cashbox stub, then the haoda stub.
        executeBindingsOn(tb);
        // view stubs are bound only once they have been inflated
        if (cashboxVs.getBinding() != null) {
            executeBindingsOn(cashboxVs.getBinding());
        }
        if (haodaVs.getBinding() != null) {
            executeBindingsOn(haodaVs.getBinding());
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
