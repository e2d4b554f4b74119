/*
 * Binds the pay status detail layout: a root LinearLayout, an included toolbar binding, a name
 * TextView and two ViewStubs for the success and fail states. No layout expression reads the act
 * variable, so the only dirty state is full invalidation (0x4) and a toolbar change (0x1).
 * executeBindings clears that state and passes the rebind on to the toolbar and to whichever stub
 * has already been inflated. Lifecycle owner and invalidation are passed on to the toolbar in the
 * same way.
 */
package com.torderel.openmerchantsdk.databinding;

import android.view.View;
import android.view.ViewStub;

import com.torderel.openmerchantsdk.BR;
import com.torderel.openmerchantsdk.R;

public class ActivityMerchantPayStatusDetailBindingImpl extends ActivityMerchantPayStatusDetailBinding  {

    /**
     * Layout index 0 includes view_toolbar into slot 1 of a 5-slot bindings array; the size must
     * match the count given to mapBindings.
     */
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0, 
            new String[] {"view_toolbar"},
            new int[] {1},
            new int[] {com.torderel.openmerchantsdk.R.layout.view_toolbar});
        // Maps view ids to slots 2 to 4, which the private constructor casts to TextView and
        // ViewStub.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.pay_name_tv, 2);
        sViewsWithIds.put(R.id.success_open_vs, 3);
        sViewsWithIds.put(R.id.fail_open_vs, 4);
    }
    // views
    private final android.widget.LinearLayout mboundView0;

    public ActivityMerchantPayStatusDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the view tree and fills 5 slots: 0 root layout, 1 toolbar binding, 2
        // name TextView, 3 success stub, 4 fail stub.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivityMerchantPayStatusDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1, because only the toolbar binding is observed, as localFieldId 0 in
        // onFieldChange; stubs are wrapped in ViewStubProxy so they can be inflated later.
        super(bindingComponent, root, 1
            , new androidx.databinding.ViewStubProxy((ViewStub) bindings[4])
            , (android.widget.TextView) bindings[2]
            , new androidx.databinding.ViewStubProxy((ViewStub) bindings[3])
            , (com.torderel.openmerchantsdk.databinding.ViewToolbarBinding) bindings[1]
            );
        // Lets a binding created when the fail stub inflates find this one as its parent; the
        // success stub gets the same link below.
        this.failOpenVs.setContainingBinding(this);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag that mapBindings used to find the root view, so no layout tag is left on
        // it.
        this.mboundView0.setTag(null);
        this.successOpenVs.setContainingBinding(this);
        setRootTag(root);
        // Marks everything dirty so the first rebind pass covers the toolbar too.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 0x4 is the full-invalidation bit and replaces any
                // partial state.
                mDirtyFlags = 0x4L;
        }
        // The included toolbar has its own flags, so it has to be invalidated separately.
        tb.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // The lock guards mDirtyFlags against onFieldChange and invalidateAll running on another
        // thread.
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
    public boolean setVariable(int variableId, Object variable)  {
        // Only BR.act is accepted; any other id returns false so the caller knows this layout does
        // not use it.
        boolean variableSet = true;
        if (BR.act == variableId) {
            setAct((com.torderel.openmerchantsdk.activity.merchantpaystatus.MerchantPayStatusActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAct(com.torderel.openmerchantsdk.activity.merchantpaystatus.MerchantPayStatusActivity Act) {
        // Only stores the activity; no dirty bit or rebind is needed because executeBindings reads
        // nothing from it.
        this.mAct = Act;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeTb((com.torderel.openmerchantsdk.databinding.ViewToolbarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTb(com.torderel.openmerchantsdk.databinding.ViewToolbarBinding Tb, int fieldId) {
        // Only a whole-object change (BR._all) marks the toolbar dirty; any other field id returns
        // false.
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
            // With no bound expressions of its own, this pass only clears the flags and rebinds
            // the nested bindings.
            mDirtyFlags = 0;
        }
        executeBindingsOn(tb);
        // getBinding stays null until the stub is inflated, so a stub that was never shown is
        // skipped.
        if (failOpenVs.getBinding() != null) {
            executeBindingsOn(failOpenVs.getBinding());
        }
        if (successOpenVs.getBinding() != null) {
            executeBindingsOn(successOpenVs.getBinding());
        }
    }

    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The toolbar needs the owner as well to observe lifecycle-aware data.
        tb.setLifecycleOwner(lifecycleOwner);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
