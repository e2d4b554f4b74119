/*
 * Binds the product service detail screen's layout to an OpenProductServiceDetailActivity, which
 * is the only variable. Clicks on the edit text, the open button, the rate row and the add-serial
 * custom view (both its body and its image) are sent to methods on that activity. State lives in
 * the mDirtyFlags bit set, guarded by synchronized(this). setAct, invalidateAll and toolbar change
 * callbacks set bits, and executeBindings takes a snapshot, clears them, then applies only the
 * parts whose bits are set. The included toolbar binding tb is invalidated, checked and executed
 * along with this binding.
 */
package com.torderel.openmerchantsdk.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import com.torderel.openmerchantsdk.BR;
import com.torderel.openmerchantsdk.R;

public class ActivityOpenProductServiceDetailBindingImpl extends ActivityOpenProductServiceDetailBinding  {

    /**
     * Slot 0 (the root) includes one view_toolbar layout, whose binding lands at index 5 of the
     * 11-entry bindings array.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Views found by id rather than by binding tag, with their fixed indices 6 to 10 in the
     * bindings array.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(11);
        sIncludes.setIncludes(0, new String[] {"view_toolbar"}, new int[] {5}, new int[] {R.layout.view_toolbar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_tip_add_equipment, 6);
        sViewsWithIds.put(R.id.rate_title_tv, 7);
        sViewsWithIds.put(R.id.rate_tv, 8);
        sViewsWithIds.put(R.id.tv_tip_added_equipment, 9);
        sViewsWithIds.put(R.id.sn_rv, 10);
    }
    // views
    private final android.widget.RelativeLayout mboundView0;
    // listeners
    private ActivityOpenProductServiceDetailBindingImpl.OnClickListenerImpl mOpenClickListener;
    /**
     * Each listener is created on the first rebind with a non-null activity and then reused; later
     * rebinds only swap the activity it forwards to.
     */
    private ActivityOpenProductServiceDetailBindingImpl.OnClickListenerImpl1 mRateClickListener;
    private ActivityOpenProductServiceDetailBindingImpl.OnClickListenerImpl2 mScanCodeClickListener;
    private ActivityOpenProductServiceDetailBindingImpl.OnClickListenerImpl3 mShowInputSnDialogListener;
    private ActivityOpenProductServiceDetailBindingImpl.OnClickListenerImpl4 mChangeEditClickListener;

    public ActivityOpenProductServiceDetailBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the inflated tree and fills an 11-slot array: indices 0 to 4 from
        // tagged views, 5 from the include and 6 to 10 from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ActivityOpenProductServiceDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observed local fields; field 0 is the included toolbar, handled in
        // onFieldChange.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[3]
            , (android.widget.Button) bindings[4]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (androidx.recyclerview.widget.RecyclerView) bindings[10]
            , (com.torderel.openmerchantsdk.databinding.ViewToolbarBinding) bindings[5]
            , (com.torderel.openmerchantsdk.ui.TxTxIvCustomView) bindings[1]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[9]
            );
        // The tags only served to locate these views while mapping; clearing them leaves each
        // view's tag free.
        this.editTv.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.openBt.setTag(null);
        this.rateLy.setTag(null);
        this.teiAddSn.setTag(null);
        setRootTag(root);
        // Leaves only bit 0x4 set, so the first executeBindings loads the scan icon and, since act
        // is still null, sets every click listener to null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigned rather than OR-ed; 0x4 alone passes both the 0x6 and the 0x4 tests in
                // executeBindings.
                mDirtyFlags = 0x4L;
        }
        tb.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reads the flags under the same lock the writers use; a toolbar with its own pending
            // work also counts as pending here.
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
        // Only the act variable is known; any other id returns false so the caller can tell it was
        // not applied, and a value of the wrong type fails with a ClassCastException at the cast.
        if (BR.act == variableId) {
            setAct((com.torderel.openmerchantsdk.activity.openservice.OpenProductServiceDetailActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAct(com.torderel.openmerchantsdk.activity.openservice.OpenProductServiceDetailActivity Act) {
        this.mAct = Act;
        synchronized(this) {
            // Bit 0x2 marks the activity as changed; under mask 0x6 this rebinds all five
            // listeners but skips reloading the icon.
            mDirtyFlags |= 0x2L;
        }
        // notifyPropertyChanged tells observers of this binding that act changed, and
        // requestRebind schedules executeBindings rather than running it now.
        notifyPropertyChanged(BR.act);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the included toolbar follows the same lifecycle owner.
        tb.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the only observed field, the toolbar binding; other ids report
                // no change.
                return onChangeTb((com.torderel.openmerchantsdk.databinding.ViewToolbarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTb(com.torderel.openmerchantsdk.databinding.ViewToolbarBinding Tb, int fieldId) {
        // Only a whole-object change (BR._all) marks bit 0x1; a change to a single toolbar
        // property returns false and schedules nothing here.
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
            // Copying and clearing in one locked step means a setAct that arrives during this pass
            // sets fresh bits and gets its own later pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        com.torderel.openmerchantsdk.activity.openservice.OpenProductServiceDetailActivity act = mAct;
        ActivityOpenProductServiceDetailBindingImpl.OnClickListenerImpl actOnOpenClick = null;
        ActivityOpenProductServiceDetailBindingImpl.OnClickListenerImpl1 actOnRateClick = null;
        ActivityOpenProductServiceDetailBindingImpl.OnClickListenerImpl2 actOnScanCodeClick = null;
        ActivityOpenProductServiceDetailBindingImpl.OnClickListenerImpl3 actShowInputSnDialog = null;
        ActivityOpenProductServiceDetailBindingImpl.OnClickListenerImpl4 actOnChangeEditClick = null;

        // Runs when act changed (0x2) or after invalidateAll (0x4). For example, after setAct(a)
        // the flags are 0x2, and 0x2 & 0x6 = 0x2, so all five listeners are pointed at a.
        if ((dirtyFlags & 0x6L) != 0) {



                // With a null activity the locals stay null, so the block below removes every
                // listener instead of leaving old ones in place.
                if (act != null) {
                    // read act::Open
                    if (mOpenClickListener == null) {
                        mOpenClickListener = new ActivityOpenProductServiceDetailBindingImpl.OnClickListenerImpl();
                    }
                    actOnOpenClick = mOpenClickListener.setValue(act);
                    // read act::Rate
                    if (mRateClickListener == null) {
                        mRateClickListener = new ActivityOpenProductServiceDetailBindingImpl.OnClickListenerImpl1();
                    }
                    actOnRateClick = mRateClickListener.setValue(act);
                    // read act::ScanCode
                    if (mScanCodeClickListener == null) {
                        mScanCodeClickListener = new ActivityOpenProductServiceDetailBindingImpl.OnClickListenerImpl2();
                    }
                    actOnScanCodeClick = mScanCodeClickListener.setValue(act);
                    // read act::ShowInputSnDialog
                    if (mShowInputSnDialogListener == null) {
                        mShowInputSnDialogListener = new ActivityOpenProductServiceDetailBindingImpl.OnClickListenerImpl3();
                    }
                    actShowInputSnDialog = mShowInputSnDialogListener.setValue(act);
                    // read act::onChangeEditClick
                    if (mChangeEditClickListener == null) {
                        mChangeEditClickListener = new ActivityOpenProductServiceDetailBindingImpl.OnClickListenerImpl4();
                    }
                    actOnChangeEditClick = mChangeEditClickListener.setValue(act);
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // The add-serial view takes two listeners: one for a click on the view itself and one
            // through setImgClick for its image, which leads to the scan action.
            this.editTv.setOnClickListener(actOnChangeEditClick);
            this.openBt.setOnClickListener(actOnOpenClick);
            this.rateLy.setOnClickListener(actOnRateClick);
            this.teiAddSn.setOnClickListener(actShowInputSnDialog);
            this.teiAddSn.setImgClick(actOnScanCodeClick);
        }
        // Only invalidateAll sets 0x4, so the scan drawable is resolved once per full invalidation
        // and not on each setAct.
        if ((dirtyFlags & 0x4L) != 0) {

            this.teiAddSn.setImg(getDrawableFromResource(this.teiAddSn, R.drawable.icn_scan));
        }
        // Runs the toolbar's own pending bindings last, so both layouts are current when this
        // returns.
        executeBindingsOn(tb);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): tb
        flag 1 (0x2L): act
        flag 2 (0x4L): null
    flag mapping end*/
    public static class OnClickListenerImpl4 implements android.view.View.OnClickListener{
        /**
         * Activity the clicks are forwarded to; setValue replaces it on each rebind.
         */
        private com.torderel.openmerchantsdk.activity.openservice.OpenProductServiceDetailActivity value;

        @Override
        public void onClick(android.view.View arg0) {
            // Forwards to onChangeEditClick with the clicked view; the listener is installed only
            // when setValue returned this, which needs a non-null activity.
            this.value.onChangeEditClick(arg0);
        }

        /**
         * Stores the value either way but returns null for a null activity, so the caller hands a
         * null listener to the view.
         */
        public ActivityOpenProductServiceDetailBindingImpl.OnClickListenerImpl4 setValue(com.torderel.openmerchantsdk.activity.openservice.OpenProductServiceDetailActivity value) {
            if (value == null) {
                this.value = value;
                return null;
            } else {
                this.value = value;
                return this;
            }
        }
    }
    /**
     * Same pattern as the other listeners, forwarding clicks to showInputSnDialog; it is set as
     * the add-serial view's main click listener.
     */
    public static class OnClickListenerImpl3 implements android.view.View.OnClickListener{
        private com.torderel.openmerchantsdk.activity.openservice.OpenProductServiceDetailActivity value;

        @Override
        public void onClick(android.view.View arg0) {
            this.value.showInputSnDialog(arg0);
        }

        public ActivityOpenProductServiceDetailBindingImpl.OnClickListenerImpl3 setValue(com.torderel.openmerchantsdk.activity.openservice.OpenProductServiceDetailActivity value) {
            if (value == null) {
                this.value = value;
                return null;
            } else {
                this.value = value;
                return this;
            }
        }
    }
    /**
     * Forwards to onScanCodeClick; bound through setImgClick to the add-serial view's image.
     */
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        private com.torderel.openmerchantsdk.activity.openservice.OpenProductServiceDetailActivity value;

        @Override
        public void onClick(android.view.View arg0) {
            this.value.onScanCodeClick(arg0);
        }

        public ActivityOpenProductServiceDetailBindingImpl.OnClickListenerImpl2 setValue(com.torderel.openmerchantsdk.activity.openservice.OpenProductServiceDetailActivity value) {
            if (value == null) {
                this.value = value;
                return null;
            } else {
                this.value = value;
                return this;
            }
        }
    }
    /**
     * Forwards to onRateClick; set on rateLy.
     */
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private com.torderel.openmerchantsdk.activity.openservice.OpenProductServiceDetailActivity value;

        @Override
        public void onClick(android.view.View arg0) {
            this.value.onRateClick(arg0);
        }

        public ActivityOpenProductServiceDetailBindingImpl.OnClickListenerImpl1 setValue(com.torderel.openmerchantsdk.activity.openservice.OpenProductServiceDetailActivity value) {
            if (value == null) {
                this.value = value;
                return null;
            } else {
                this.value = value;
                return this;
            }
        }
    }
    /**
     * Forwards to onOpenClick; set on openBt.
     */
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.torderel.openmerchantsdk.activity.openservice.OpenProductServiceDetailActivity value;

        @Override
        public void onClick(android.view.View arg0) {
            this.value.onOpenClick(arg0);
        }

        public ActivityOpenProductServiceDetailBindingImpl.OnClickListenerImpl setValue(com.torderel.openmerchantsdk.activity.openservice.OpenProductServiceDetailActivity value) {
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
