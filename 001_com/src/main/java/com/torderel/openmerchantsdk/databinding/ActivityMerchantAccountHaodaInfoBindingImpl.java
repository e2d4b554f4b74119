/*
 * Connects the merchant account info layout to a MerchantAccountInfoActivity. The layout holds a
 * root RelativeLayout, an included toolbar binding, an account-type row and a clickable text view.
 * The mDirtyFlags bitmask records what changed: bit 1 is the toolbar, bit 2 the activity and bit 4
 * a full refresh. setAct and toolbar change callbacks set these bits, and executeBindings reads
 * and clears the mask under the lock, then updates only the views affected. Two cached click
 * listeners are pointed at the current activity and forward clicks to addAccountInfo and
 * chooseAccountType. The toolbar's own bindings run after this binding's.
 */
package com.torderel.openmerchantsdk.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LifecycleOwner;

import com.torderel.openmerchantsdk.BR;
import com.torderel.openmerchantsdk.R;
import com.torderel.openmerchantsdk.activity.merchantaccountinfo.MerchantAccountInfoActivity;
import com.torderel.openmerchantsdk.ui.TxTxIvCustomView;

public class ActivityMerchantAccountHaodaInfoBindingImpl extends ActivityMerchantAccountHaodaInfoBinding {

    /**
     * Records that binding slot 4 under the root (index 0) is filled by the included view_toolbar
     * layout, so mapBindings creates a ViewToolbarBinding there instead of a plain view.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private OnClickListenerImpl mActAddAccountInfoAndroidViewViewOnClickListener;
    private OnClickListenerImpl1 mActChooseAccountTypeAndroidViewViewOnClickListener;
    /**
     * Starts as all ones, but the constructor's invalidateAll replaces it with 4, so the first
     * executeBindings takes the full-refresh path.
     */
    private long mDirtyFlags = -1L;
    private final RelativeLayout mboundView0;
    private final LinearLayout mboundView1;
    private final TextView mboundView3;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0, new String[]{"view_toolbar"}, new int[]{4}, new int[]{R.layout.view_toolbar});
        sViewsWithIds = null;
    }

    public ActivityMerchantAccountHaodaInfoBindingImpl(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 5, sIncludes, sViewsWithIds));
    }

    /**
     * Only a whole-binding change (BR._all) marks bit 1; any other property id returns false so no
     * rebind is requested.
     */
    private boolean onChangeTb(ViewToolbarBinding viewToolbarBinding, int fieldId) {
        if (fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        return true;
    }

    @Override
    public void executeBindings() {
        OnClickListenerImpl addAccountInfoListener;
        long dirtyFlags;
        // The mask is copied and reset under the same lock the setters use, so a bit set while the
        // views are updating survives for the next pass.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        MerchantAccountInfoActivity merchantAccountInfoActivity = this.mAct;
        OnClickListenerImpl1 chooseAccountTypeListener = null;
        // Mask 6 is activity changed (2) or full refresh (4); with a null activity both listeners
        // stay null, so the setOnClickListener calls below remove the handlers.
        if ((dirtyFlags & 6) == 0 || merchantAccountInfoActivity == null) {
            addAccountInfoListener = null;
        } else {
            OnClickListenerImpl cachedAddAccountInfoListener = this.mActAddAccountInfoAndroidViewViewOnClickListener;
            if (cachedAddAccountInfoListener == null) {
                cachedAddAccountInfoListener = new OnClickListenerImpl();
                this.mActAddAccountInfoAndroidViewViewOnClickListener = cachedAddAccountInfoListener;
            }
            // The listener object is created once and reused across passes; setValue only changes
            // its target and returns it when the activity is non-null.
            addAccountInfoListener = cachedAddAccountInfoListener.setValue(merchantAccountInfoActivity);
            OnClickListenerImpl1 cachedChooseAccountTypeListener = this.mActChooseAccountTypeAndroidViewViewOnClickListener;
            if (cachedChooseAccountTypeListener == null) {
                cachedChooseAccountTypeListener = new OnClickListenerImpl1();
                this.mActChooseAccountTypeAndroidViewViewOnClickListener = cachedChooseAccountTypeListener;
            }
            chooseAccountTypeListener = cachedChooseAccountTypeListener.setValue(merchantAccountInfoActivity);
        }
        if ((dirtyFlags & 6) != 0) {
            this.mboundView3.setOnClickListener(addAccountInfoListener);
            this.ttiAccountType.setOnClickListener(chooseAccountTypeListener);
        }
        // Bit 4 is set only by invalidateAll, so the title string is loaded on a full refresh, not
        // on every activity change.
        if ((dirtyFlags & 4) != 0) {
            TxTxIvCustomView txTxIvCustomView = this.ttiAccountType;
            txTxIvCustomView.setTvTitleText(txTxIvCustomView.getResources().getString(R.string.account_type));
        }
        // Runs the included toolbar's pending bindings after this binding's own, so the toolbar
        // updates in the same pass.
        ViewDataBinding.executeBindingsOn(this.tb);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // A clean mask here still counts as pending if the included toolbar has work left.
        return this.tb.hasPendingBindings();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigned rather than OR-ed: a full refresh supersedes any partial bits, and the
            // toolbar is invalidated too so both redraw.
            this.mDirtyFlags = 4L;
        }
        this.tb.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the toolbar binding, the only observed field in this binding.
        if (localFieldId != 0) {
            return false;
        }
        return onChangeTb((ViewToolbarBinding) object, fieldId);
    }

    @Override
    public void setAct(MerchantAccountInfoActivity merchantAccountInfoActivity) {
        this.mAct = merchantAccountInfoActivity;
        synchronized (this) {
            // Bit 2 makes the next executeBindings point both click listeners at the new activity.
            this.mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(BR.act);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.tb.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (BR.act != variableId) {
            return false;
        }
        setAct((MerchantAccountInfoActivity) variable);
        return true;
    }

    private ActivityMerchantAccountHaodaInfoBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Slot 4 of the mapped array is the included toolbar and slot 2 the account-type row; 1 is
        // the number of observed local fields.
        super(bindingComponent, view, 1, (ViewToolbarBinding) bindings[4], (TxTxIvCustomView) bindings[2]);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.ttiAccountType.setTag(null);
        setRootTag(view);
        // Forces the first full pass; without it the title and listeners would stay unset until
        // setAct is called.
        invalidateAll();
    }

    public static class OnClickListenerImpl implements View.OnClickListener {
        private MerchantAccountInfoActivity value;

        @Override
        public void onClick(View view) {
            this.value.addAccountInfo(view);
        }

        public OnClickListenerImpl setValue(MerchantAccountInfoActivity merchantAccountInfoActivity) {
            this.value = merchantAccountInfoActivity;
            // Returning null for a null activity lets executeBindings pass the result straight to
            // setOnClickListener to clear the handler.
            return merchantAccountInfoActivity == null ? null : this;
        }
    }

    public static class OnClickListenerImpl1 implements View.OnClickListener {
        private MerchantAccountInfoActivity value;

        @Override
        public void onClick(View view) {
            this.value.chooseAccountType(view);
        }

        public OnClickListenerImpl1 setValue(MerchantAccountInfoActivity merchantAccountInfoActivity) {
            this.value = merchantAccountInfoActivity;
            return merchantAccountInfoActivity == null ? null : this;
        }
    }
}
