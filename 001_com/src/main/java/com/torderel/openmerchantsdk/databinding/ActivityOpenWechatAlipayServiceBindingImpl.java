/*
 * Binds the layout of OpenWechatAlipayServiceActivity, with the activity as the only variable and
 * one click action: the open button calls the activity's toOpen. Bits in mDirtyFlags, guarded by
 * synchronized(this), record what changed (toolbar, activity, full invalidation). setAct and
 * invalidateAll set them, and executeBindings takes and clears them in one locked step before
 * rewiring. The included toolbar binding tb is invalidated, checked for pending work, given the
 * lifecycle owner and executed together with this binding.
 */
package com.torderel.openmerchantsdk.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import com.torderel.openmerchantsdk.BR;
import com.torderel.openmerchantsdk.R;

public class ActivityOpenWechatAlipayServiceBindingImpl extends ActivityOpenWechatAlipayServiceBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // The bindings array has nine slots; the root includes view_toolbar at index 3.
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(0, new String[] {"view_toolbar"}, new int[] {3}, new int[] {R.layout.view_toolbar});
        sViewsWithIds = new SparseIntArray();
        // Views located by id get the fixed indices 4 to 8.
        sViewsWithIds.put(R.id.tv_tip_quota, 4);
        sViewsWithIds.put(R.id.tv_quota, 5);
        sViewsWithIds.put(R.id.tv_rate, 6);
        sViewsWithIds.put(R.id.tv_cycle, 7);
        sViewsWithIds.put(R.id.tv_tip, 8);
    }
    // views
    private final android.widget.RelativeLayout mboundView0;
    // listeners
    private ActivityOpenWechatAlipayServiceBindingImpl.OnClickListenerImpl mToOpenClickListener;

    public ActivityOpenWechatAlipayServiceBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The mapped array holds the root at 0, tagged views at 1 and 2, the toolbar include at 3
        // and id-found views at 4 to 8, which the private constructor casts into the base-class
        // fields.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ActivityOpenWechatAlipayServiceBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.Button) bindings[2]
            , (com.torderel.openmerchantsdk.databinding.ViewToolbarBinding) bindings[3]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[4]
            );
        // These tags only located views during mapping; clearing them frees each view's tag.
        this.llQuota.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.openBt.setTag(null);
        setRootTag(root);
        // Leaves only bit 0x4 set, so the first pass clears the open button's listener while act
        // is still null.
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
            // Reports pending work if any bit is set here or if the toolbar has its own.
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
        boolean variableSet = true;
        // Any id other than act returns false without touching state.
        if (BR.act == variableId) {
            setAct((com.torderel.openmerchantsdk.activity.OpenWechatAlipayServiceActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAct(com.torderel.openmerchantsdk.activity.OpenWechatAlipayServiceActivity Act) {
        this.mAct = Act;
        synchronized(this) {
            // Bit 0x2 passes the 0x6 test in executeBindings, so the next pass attaches the open
            // button's listener to the new activity.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.act);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Keeps the included toolbar on the same lifecycle owner.
        tb.setLifecycleOwner(lifecycleOwner);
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
        // Only a BR._all change of the toolbar marks bit 0x1; single-property changes return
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
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // A setAct arriving after this point sets new bits and gets its own pass.
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        com.torderel.openmerchantsdk.activity.OpenWechatAlipayServiceActivity act = mAct;
        ActivityOpenWechatAlipayServiceBindingImpl.OnClickListenerImpl actToOpen = null;

        // Example: after the constructor the flags are 0x4 and act is null, so actToOpen stays
        // null; after setAct(a) they are 0x2 and actToOpen becomes the reused listener pointing at
        // a.
        if ((dirtyFlags & 0x6L) != 0) {



                if (act != null) {
                    // read act::ToOpen
                    if (mToOpenClickListener == null) {
                        mToOpenClickListener = new ActivityOpenWechatAlipayServiceBindingImpl.OnClickListenerImpl();
                    }
                    actToOpen = mToOpenClickListener.setValue(act);
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // Null when act is null, which removes any listener set before.
            this.openBt.setOnClickListener(actToOpen);
        }
        // The toolbar's bindings run after this layout's own.
        executeBindingsOn(tb);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): tb
        flag 1 (0x2L): act
        flag 2 (0x4L): null
    flag mapping end*/
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * Reassigned on each setValue, so one listener object serves every activity passed in.
         */
        private com.torderel.openmerchantsdk.activity.OpenWechatAlipayServiceActivity value;

        @Override
        public void onClick(android.view.View arg0) {
            // Calls toOpen with the clicked view; the listener is attached only when setValue
            // received a non-null activity.
            this.value.toOpen(arg0);
        }

        /**
         * Returns null for a null activity, so no listener is installed, and returns this
         * otherwise.
         */
        public ActivityOpenWechatAlipayServiceBindingImpl.OnClickListenerImpl setValue(com.torderel.openmerchantsdk.activity.OpenWechatAlipayServiceActivity value) {
            if (value == null) {
                this.value = value;
                return null;
            } else {
                this.value = value;
                return this;
            }
        }
    }
}
