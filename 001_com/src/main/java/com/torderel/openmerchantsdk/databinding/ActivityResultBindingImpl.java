/*
 * Maps the inflated activity_result views into a five-slot array and tracks pending work in one
 * dirty-flag word. The public constructor runs mapBindings, and the private one hands the slots to
 * the parent, tags the root and calls invalidateAll. No expression in this layout reads act, so
 * executeBindings only clears the flags and forwards to the toolbar, and setAct only stores the
 * activity.
 */
package com.torderel.openmerchantsdk.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torderel.openmerchantsdk.BR;
import com.torderel.openmerchantsdk.R;
import com.torderel.openmerchantsdk.activity.OpenMerchantResultActivity;

public class ActivityResultBindingImpl extends ActivityResultBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Five slots: 0 is the root RelativeLayout, 1 the included toolbar, and 2 to 4 the views
        // looked up by id below.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(5);
        // The include sits inside slot 0 and fills slot 1 with a binding for
        // R.layout.view_toolbar.
        sIncludes.setIncludes(
            0, new String[] {"view_toolbar"},
            new int[] {1}, new int[] {R.layout.view_toolbar});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.icon_iv, 2);
        sViewsWithIds.put(R.id.failed_title_tv, 3);
        sViewsWithIds.put(R.id.reason_tv, 4);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public ActivityResultBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivityResultBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves id 0 for the toolbar, the only case onFieldChange
        // handles.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (ViewToolbarBinding) bindings[1]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the tag that mapBindings used to find the root, before setRootTag stores this
        // binding on it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the invalidate-all bit and 0x1 marks a toolbar change. Assigning instead
                // of OR-ing drops earlier bits, since everything is redone anyway.
                mDirtyFlags = 0x4L;
        }
        tb.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Bindings are pending if this binding has dirty bits or the included toolbar still
            // has its own.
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
        // act is the only variable known here. Any other id returns false, so the caller learns it
        // was not set.
        if (BR.act == variableId) {
            setAct((OpenMerchantResultActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setAct(@Nullable OpenMerchantResultActivity Act) {
        // No dirty bit or rebind is set, since nothing in this layout reads act.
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
        // Only a whole-binding change of the toolbar (BR._all) marks it dirty. Other field ids
        // return false.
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
            // Flags are cleared under the lock before work, so a change arriving during the pass
            // sets bits for the next one.
            mDirtyFlags = 0;
        }
        executeBindingsOn(tb);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
