/*
 * Drives the product-service layout. Its one bound view is a button whose click calls the
 * activity's toPreview method; the rest are mapped views and an included toolbar. setAct stores
 * the activity, sets dirty bit 0x2 and requests a rebind. executeBindings then swaps the button's
 * listener only when the activity bit or the full-invalidate bit is set. A single
 * OnClickListenerImpl is created lazily and re-pointed at each new activity rather than rebuilt.
 */
package com.torderel.openmerchantsdk.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.torderel.openmerchantsdk.BR;
import com.torderel.openmerchantsdk.R;
import com.torderel.openmerchantsdk.activity.productservice.ProductServiceActivity;

public class ActivityProductServiceBindingImpl extends ActivityProductServiceBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // The binding uses seven slots: 0 is the root, 1 the bound button, 2 the toolbar include,
        // and 3 to 6 the tip texts and lists found by id.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(0, 
            new String[] {"view_toolbar"},
            new int[] {2},
            new int[] {R.layout.view_toolbar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_tip_open, 3);
        sViewsWithIds.put(R.id.rv_no_open, 4);
        sViewsWithIds.put(R.id.tv_tip_opening, 5);
        sViewsWithIds.put(R.id.rv_opened, 6);
    }
    // views
    private final RelativeLayout mboundView0;
    private final Button mboundView1;
    // listeners
    private OnClickListenerImpl mActToPreviewAndroidViewViewOnClickListener;

    public ActivityProductServiceBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActivityProductServiceBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Only the toolbar (local field 0) is watched for changes. The activity is a plain
        // variable.
        super(bindingComponent, root, 1
            , (RecyclerView) bindings[4]
            , (RecyclerView) bindings[6]
            , (ViewToolbarBinding) bindings[2]
            , (TextView) bindings[3]
            , (TextView) bindings[5]
            );
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (Button) bindings[1];
        this.mboundView1.setTag(null);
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
            setAct((ProductServiceActivity) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setAct(ProductServiceActivity Act) {
        this.mAct = Act;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.act);
        super.requestRebind();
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
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.torderel.openmerchantsdk.activity.productservice.ProductServiceActivity act = mAct;
        android.view.View.OnClickListener actToPreviewAndroidViewViewOnClickListener = null;

        // Mask 0x6 is act (0x2) plus full invalidate (0x4). For example, setAct alone gives 0x2,
        // and 0x2 & 0x6 = 0x2, so the listener is refreshed. A toolbar-only change (0x1) gives 0
        // and leaves the listener as it is.
        if ((dirtyFlags & 0x6L) != 0) {


                // With a null activity the local stays null, so the button below gets a null
                // listener.
                if (act != null) {
                    // read act::toPreview
                    actToPreviewAndroidViewViewOnClickListener = (((mActToPreviewAndroidViewViewOnClickListener == null) ? (mActToPreviewAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mActToPreviewAndroidViewViewOnClickListener).setValue(act));
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {
            this.mboundView1.setOnClickListener(actToPreviewAndroidViewViewOnClickListener);
        }
        // Always runs, so pending toolbar changes are bound even when neither 0x2 nor 0x4 was set.
        executeBindingsOn(tb);
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private ProductServiceActivity value;
        /**
         * Returns null when value is null. A caller that sets the result as a listener then clears
         * it, instead of installing one that would call into a null activity.
         */
        public OnClickListenerImpl setValue(ProductServiceActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Passes the clicked view on to the activity's toPreview.
            this.value.toPreview(arg0);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): tb
        flag 1 (0x2L): act
        flag 2 (0x4L): null
    flag mapping end*/
}
