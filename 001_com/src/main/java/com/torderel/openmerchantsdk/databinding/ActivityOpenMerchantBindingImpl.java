/*
 * Binds an activity layout to an OpenMerchantActivity instance. One text view shows the activity's
 * observable modify-count string, and five clickable views forward clicks to five activity methods
 * through reusable listener objects. Setters and observable callbacks set bits in mDirtyFlags
 * under a lock. executeBindings takes and clears those bits, reapplies only the parts whose bits
 * are set, then runs the included toolbar binding. invalidateAll marks everything dirty, and the
 * constructor calls it so the first pass applies every value.
 */
package com.torderel.openmerchantsdk.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LifecycleOwner;

import com.torderel.openmerchantsdk.BR;
import com.torderel.openmerchantsdk.R;

public class ActivityOpenMerchantBindingImpl extends ActivityOpenMerchantBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The 11 slots are binding indexes 0 to 10; slot 10 holds the included view_toolbar
        // layout, and mapBindings fills it with that layout's nested binding, which the
        // constructor hands to the super constructor as tb.
        sIncludes = new ViewDataBinding.IncludedLayouts(11);
        sIncludes.setIncludes(0, new String[] {"view_toolbar"}, new int[] {10}, new int[] {R.layout.view_toolbar});
        // No view is looked up by id, so every bound view is reached through its index in the
        // bindings array.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final LinearLayout mboundView2;
    @NonNull
    private final LinearLayout mboundView3;
    @NonNull
    private final TextView mboundView4;
    @NonNull
    private final TextView mboundView5;
    @NonNull
    private final LinearLayout mboundView7;
    @NonNull
    private final TextView mboundView8;
    @NonNull
    private final TextView mboundView9;
    // variables
    @Nullable
    private OnClickListenerImpl mActOpenNotCommitMerchantListAndroidViewViewOnClickListener;
    @Nullable
    private OnClickListenerImpl1 mActOpenWaitModifyMerchantListAndroidViewViewOnClickListener;
    @Nullable
    private OnClickListenerImpl2 mActOpenCheckingMerchantListAndroidViewViewOnClickListener;
    @Nullable
    private OnClickListenerImpl3 mActOpenMerchantAndroidViewViewOnClickListener;
    @Nullable
    private OnClickListenerImpl4 mActOpenCheckPassMerchantListAndroidViewViewOnClickListener;

    public ActivityOpenMerchantBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 11 must match the IncludedLayouts size above, since the private constructor
        // reads indexes 0 to 10 from the returned array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ActivityOpenMerchantBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observed local field slots: slot 0 for act.mModifyNum and slot 1
        // for tb, matching the two cases in onFieldChange.
        super(bindingComponent, root, 2
            , (android.widget.ImageButton) bindings[1]
            , (com.torderel.openmerchantsdk.databinding.ViewToolbarBinding) bindings[10]
            , (android.widget.TextView) bindings[6]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Each view's tag is reset to null once the view is held in a field; the same is done for
        // every bound view below.
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView7 = (android.widget.LinearLayout) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.widget.TextView) bindings[9];
        this.mboundView9.setTag(null);
        this.openMerchantIb.setTag(null);
        this.tvModifyNum.setTag(null);
        setRootTag(root);
        // Marks every flag dirty so the first executeBindings applies the text and all listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 0x8 is flag 3, and both masks tested in executeBindings
                // (0xd and 0xc) contain it, so every branch runs on the next pass.
                mDirtyFlags = 0x8L;
        }
        // The included toolbar is invalidated as well, so its bindings are refreshed by the
        // executeBindingsOn(tb) call at the end of the next pass.
        tb.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending work exists if any bit is set here or if the toolbar binding has its own
            // pending work.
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
        // Only BR.act is recognised; any other id returns false so the caller knows this layout
        // has no such variable, and a value of the wrong type would fail the cast.
        if (BR.act == variableId) {
            setAct((com.torderel.openmerchantsdk.activity.OpenMerchantActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setAct(@Nullable com.torderel.openmerchantsdk.activity.OpenMerchantActivity Act) {
        this.mAct = Act;
        synchronized(this) {
            // Flag 2 (0x4) is in both masks 0xd and 0xc, so a new activity re-reads mModifyNum and
            // re-points all five listeners.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.act);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The toolbar binding receives the same lifecycle owner as this binding.
        tb.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the registration slot: 0 is the modify-count field registered in
        // executeBindings, 1 is the toolbar binding; any other slot reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeActMModifyNum((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeTb((com.torderel.openmerchantsdk.databinding.ViewToolbarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeActMModifyNum(androidx.databinding.ObservableField<java.lang.String> ActMModifyNum, int fieldId) {
        // Only a change reported as BR._all, which is how ObservableField.set notifies, sets flag
        // 0; any other id returns false and schedules nothing.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTb(com.torderel.openmerchantsdk.databinding.ViewToolbarBinding Tb, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // Flag 1 is in neither mask tested by executeBindings; the toolbar is
                    // refreshed by executeBindingsOn(tb), which runs on every pass.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshotting and clearing under the lock means a change arriving during binding sets
            // fresh bits and causes another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String actMModifyNumGet = null;
        android.view.View.OnClickListener actOpenNotCommitMerchantListAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener actOpenWaitModifyMerchantListAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener actOpenCheckingMerchantListAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener actOpenMerchantAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener actOpenCheckPassMerchantListAndroidViewViewOnClickListener = null;
        androidx.databinding.ObservableField<java.lang.String> actMModifyNum = null;
        com.torderel.openmerchantsdk.activity.OpenMerchantActivity act = mAct;

        // Mask 0xd covers flags 0, 2 and 3: the text is re-read when the field's value changed,
        // the activity was replaced, or everything was invalidated; a toolbar-only change gives
        // 0x2 & 0xd = 0 and skips this block.
        if ((dirtyFlags & 0xdL) != 0) {



                if (act != null) {
                    // read act.mModifyNum
                    actMModifyNum = act.mModifyNum;
                }
                // Registering slot 0 with the field just read moves observation to the current
                // activity's ObservableField, so its later set() calls reach
                // onChangeActMModifyNum.
                updateRegistration(0, actMModifyNum);

                if (actMModifyNum != null) {
                    // read act.mModifyNum.get()
                    actMModifyNumGet = actMModifyNum.get();
                }
        }
        // Mask 0xc covers flags 2 and 3: the listeners depend only on act, so a modify-count
        // change alone (0x1 & 0xc = 0) leaves them as they are.
        if ((dirtyFlags & 0xcL) != 0) {


                // When act is null all five listener locals stay null and the views below lose
                // their click handlers; otherwise each listener object is created once and then
                // re-pointed at the current activity through setValue.
                if (act != null) {
                    // read act::openCheckPassMerchantList
                    actOpenCheckPassMerchantListAndroidViewViewOnClickListener = (((mActOpenCheckPassMerchantListAndroidViewViewOnClickListener == null) ? (mActOpenCheckPassMerchantListAndroidViewViewOnClickListener = new OnClickListenerImpl4()) : mActOpenCheckPassMerchantListAndroidViewViewOnClickListener).setValue(act));
                    // read act::openWaitModifyMerchantList
                    actOpenWaitModifyMerchantListAndroidViewViewOnClickListener = (((mActOpenWaitModifyMerchantListAndroidViewViewOnClickListener == null) ? (mActOpenWaitModifyMerchantListAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mActOpenWaitModifyMerchantListAndroidViewViewOnClickListener).setValue(act));
                    // read act::openCheckingMerchantList
                    actOpenCheckingMerchantListAndroidViewViewOnClickListener = (((mActOpenCheckingMerchantListAndroidViewViewOnClickListener == null) ? (mActOpenCheckingMerchantListAndroidViewViewOnClickListener = new OnClickListenerImpl2()) : mActOpenCheckingMerchantListAndroidViewViewOnClickListener).setValue(act));
                    // read act::openMerchant
                    actOpenMerchantAndroidViewViewOnClickListener = (((mActOpenMerchantAndroidViewViewOnClickListener == null) ? (mActOpenMerchantAndroidViewViewOnClickListener = new OnClickListenerImpl3()) : mActOpenMerchantAndroidViewViewOnClickListener).setValue(act));
                    // read act::openNotCommitMerchantList
                    actOpenNotCommitMerchantListAndroidViewViewOnClickListener = (((mActOpenNotCommitMerchantListAndroidViewViewOnClickListener == null) ? (mActOpenNotCommitMerchantListAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mActOpenNotCommitMerchantListAndroidViewViewOnClickListener).setValue(act));
            }
        }
        if ((dirtyFlags & 0xcL) != 0) {

            // Index 4 opens the not-committed list, 5 the wait-modify list, 8 the checking list, 9
            // the check-pass list, and openMerchantIb calls openMerchant.
            this.mboundView4.setOnClickListener(actOpenNotCommitMerchantListAndroidViewViewOnClickListener);
            this.mboundView5.setOnClickListener(actOpenWaitModifyMerchantListAndroidViewViewOnClickListener);
            this.mboundView8.setOnClickListener(actOpenCheckingMerchantListAndroidViewViewOnClickListener);
            this.mboundView9.setOnClickListener(actOpenCheckPassMerchantListAndroidViewViewOnClickListener);
            this.openMerchantIb.setOnClickListener(actOpenMerchantAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // Runs under the same 0xd mask as the read above, so the text is only set when
            // actMModifyNumGet was recomputed.
            TextViewBindingAdapter.setText(this.tvModifyNum, actMModifyNumGet);
        }
        // The toolbar's bindings run after this layout's own, on every pass whatever the flags.
        executeBindingsOn(tb);
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.torderel.openmerchantsdk.activity.OpenMerchantActivity value;
        /**
         * Returns null for a null activity so the view gets no listener rather than one whose
         * onClick would dereference null.
         */
        public OnClickListenerImpl setValue(com.torderel.openmerchantsdk.activity.OpenMerchantActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // onClick depends on value being non-null, which holds for any instance handed to a
            // view, because setValue only returns this for a non-null activity.
            this.value.openNotCommitMerchantList(arg0);
        }
    }
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private com.torderel.openmerchantsdk.activity.OpenMerchantActivity value;
        public OnClickListenerImpl1 setValue(com.torderel.openmerchantsdk.activity.OpenMerchantActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Same pattern as OnClickListenerImpl, forwarding the clicked view to
            // openWaitModifyMerchantList.
            this.value.openWaitModifyMerchantList(arg0);
        }
    }
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        private com.torderel.openmerchantsdk.activity.OpenMerchantActivity value;
        public OnClickListenerImpl2 setValue(com.torderel.openmerchantsdk.activity.OpenMerchantActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Same pattern, forwarding the clicked view to openCheckingMerchantList.
            this.value.openCheckingMerchantList(arg0);
        }
    }
    public static class OnClickListenerImpl3 implements android.view.View.OnClickListener{
        private com.torderel.openmerchantsdk.activity.OpenMerchantActivity value;
        public OnClickListenerImpl3 setValue(com.torderel.openmerchantsdk.activity.OpenMerchantActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Same pattern, forwarding the clicked view from openMerchantIb to openMerchant.
            this.value.openMerchant(arg0);
        }
    }
    public static class OnClickListenerImpl4 implements android.view.View.OnClickListener{
        private com.torderel.openmerchantsdk.activity.OpenMerchantActivity value;
        public OnClickListenerImpl4 setValue(com.torderel.openmerchantsdk.activity.OpenMerchantActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Same pattern, forwarding the clicked view to openCheckPassMerchantList.
            this.value.openCheckPassMerchantList(arg0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): act.mModifyNum
        flag 1 (0x2L): tb
        flag 2 (0x4L): act
        flag 3 (0x8L): null
    flag mapping end*/
}
