/*
 * Binds the inner browser layout and wires its back and close image views to the bound activity's
 * webViewBack and webViewClose methods. The constructors map seven views into an array, hand them
 * to the superclass and mark everything dirty. setAct stores the activity, sets bit 0x1 and
 * requests a rebind. executeBindings then takes and clears the flags and attaches one cached
 * listener per button. A null activity leaves both buttons with null listeners.
 */
package com.torderel.openmerchantsdk.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import com.torderel.openmerchantsdk.BR;
import com.torderel.openmerchantsdk.R;
import com.torderel.openmerchantsdk.inner.browser.OpenMerchantInnerBrowserActivity;

public class OpenMerchantActivityInnerBrowserBindingImpl extends OpenMerchantActivityInnerBrowserBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Views found by id go to array slots 3 to 6. Slots 0 to 2 hold the tagged back, close and
        // root container views, matching the casts in the private constructor.
        sViewsWithIds.put(R.id.toolbar, 3);
        sViewsWithIds.put(R.id.title, 4);
        sViewsWithIds.put(R.id.web_view, 5);
        sViewsWithIds.put(R.id.web_view_false, 6);
    }
    /**
     * Created once and reused on later passes; each pass only swaps the activity it forwards to.
     */
    private OnClickListenerImpl mActWebViewCloseAndroidViewViewOnClickListener;
    private OnClickListenerImpl1 mActWebViewBackAndroidViewViewOnClickListener;

    public OpenMerchantActivityInnerBrowserBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven is the total slot count: the four id views plus the three tagged ones.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private OpenMerchantActivityInnerBrowserBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.TextView) bindings[4]
            , (androidx.appcompat.widget.Toolbar) bindings[3]
            , (com.torderel.openmerchantsdk.inner.browser.CustomWebView) bindings[5]
            , (android.webkit.WebView) bindings[6]
            );
        this.back.setTag(null);
        this.close.setTag(null);
        this.rlRootContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. Bit 0x2 is the catch-all flag, so the next pass rewires
                // both listeners even when no activity has been set.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the act variable is accepted; any other id returns false and changes nothing.
        if (BR.act == variableId) {
            setAct((com.torderel.openmerchantsdk.inner.browser.OpenMerchantInnerBrowserActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAct(@Nullable OpenMerchantInnerBrowserActivity Act) {
        this.mAct = Act;
        synchronized(this) {
            // The lock pairs with the one in executeBindings so this bit cannot be lost while the
            // flags are read and cleared.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.act);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so a field change never triggers a rebind.
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are read and reset under the lock, so a setAct that arrives during binding
            // sets a fresh bit and gets its own pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.torderel.openmerchantsdk.inner.browser.OpenMerchantInnerBrowserActivity act = mAct;
        android.view.View.OnClickListener actWebViewCloseAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener actWebViewBackAndroidViewViewOnClickListener = null;

        // Mask 0x3 covers both flags. After only setAct, 0x1 & 0x3 is 1; after invalidateAll, 0x2
        // & 0x3 is 2; either way this block runs.
        if ((dirtyFlags & 0x3L) != 0) {
                // Without an activity, both locals stay null and the block below removes any
                // earlier click handlers.
                if (act != null) {
                    // read act.webViewClose(android.view.View)
                    if (mActWebViewCloseAndroidViewViewOnClickListener == null) {
                        mActWebViewCloseAndroidViewViewOnClickListener = new OnClickListenerImpl();
                    }
                    actWebViewCloseAndroidViewViewOnClickListener = mActWebViewCloseAndroidViewViewOnClickListener.setValue(act);
                    // read act.webViewBack(android.view.View)
                    if (mActWebViewBackAndroidViewViewOnClickListener == null) {
                        mActWebViewBackAndroidViewViewOnClickListener = new OnClickListenerImpl1();
                    }
                    actWebViewBackAndroidViewViewOnClickListener = mActWebViewBackAndroidViewViewOnClickListener.setValue(act);
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            this.back.setOnClickListener(actWebViewBackAndroidViewViewOnClickListener);
            this.close.setOnClickListener(actWebViewCloseAndroidViewViewOnClickListener);
        }
    }
    // callback impls
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private OpenMerchantInnerBrowserActivity value;
        public OnClickListenerImpl setValue(OpenMerchantInnerBrowserActivity value) {
            this.value = value;
            // Returns null for a null activity, so the caller clears the click listener instead of
            // installing one.
            return value == null ? null: this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.webViewClose(arg0); 
        }
    }
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private OpenMerchantInnerBrowserActivity value;
        public OnClickListenerImpl1 setValue(OpenMerchantInnerBrowserActivity value) {
            this.value = value;
            return value == null ? null: this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.webViewBack(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): act
        flag 1 (0x2L): null
    flag mapping end*/
}
