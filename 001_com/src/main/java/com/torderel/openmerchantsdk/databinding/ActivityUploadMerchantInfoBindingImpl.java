/*
 * Keeps the progress bar and a percent label in step with the activity's observable progress
 * value. setAct stores the activity, sets a dirty bit and requests a rebind. executeBindings then
 * reads act.mProgress and registers it as local field 1, so its changes return through
 * onFieldChange. It writes the value to pb and the label, and always binds the toolbar last. Dirty
 * bits live in one long guarded by this binding's monitor.
 */
package com.torderel.openmerchantsdk.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableInt;

import com.torderel.openmerchantsdk.BR;
import com.torderel.openmerchantsdk.R;
import com.torderel.openmerchantsdk.activity.UploadMerchantInfoActivity;

public class ActivityUploadMerchantInfoBindingImpl extends ActivityUploadMerchantInfoBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots: 0 is the root, 1 pb, 2 the percent label, 3 the included toolbar and 4 tv_tip,
        // found by id.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(
            0, new String[] {"view_toolbar"},
            new int[] {3}, new int[] {R.layout.view_toolbar});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv_tip, 4);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView2;

    public ActivityUploadMerchantInfoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivityUploadMerchantInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 2 gives id 0 to the toolbar and id 1 to the activity's
        // ObservableInt, matching the cases in onFieldChange.
        super(bindingComponent, root, 2
            , (android.widget.ProgressBar) bindings[1]
            , (ViewToolbarBinding) bindings[3]
            , (android.widget.TextView) bindings[4]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        // pb and the label are written by executeBindings, so their mapping tags are cleared like
        // the root's.
        this.pb.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The bits are 0x1 toolbar, 0x2 progress value, 0x4 act and 0x8 invalidate-all.
                mDirtyFlags = 0x8L;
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.act == variableId) {
            setAct((UploadMerchantInfoActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setAct(@Nullable UploadMerchantInfoActivity Act) {
        this.mAct = Act;
        synchronized(this) {
            // 0x4 falls inside the 0xe mask, so the next pass re-reads act.mProgress, even when
            // act is null.
            mDirtyFlags |= 0x4L;
        }
        // Notifies listeners on this binding that act changed. requestRebind schedules
        // executeBindings rather than running it inline.
        notifyPropertyChanged(BR.act);
        super.requestRebind();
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
            case 1 :
                // The object is the ObservableInt that executeBindings registered under id 1.
                return onChangeActMProgress((ObservableInt) object, fieldId);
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
    private boolean onChangeActMProgress(ObservableInt ActMProgress, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // Setting 0x2 makes the next pass re-read the value. Returning true lets the
                    // library schedule that rebind.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        int actMProgressInt0 = 0;
        androidx.databinding.ObservableInt actMProgress = null;
        java.lang.String actMProgressInt0Org = null;
        synchronized(this) {
            // Copies the flags and clears them under the lock, so changes made during this pass
            // set fresh bits.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.torderel.openmerchantsdk.activity.UploadMerchantInfoActivity act = mAct;

        // 0xe covers act, progress and invalidate-all. A toolbar-only change (0x1) skips this
        // block.
        if ((dirtyFlags & 0xeL) != 0) {



                if (act != null) {
                    // read act.mProgress
                    actMProgress = act.mProgress;
                }
                // Registering null, when act or mProgress is null, drops the earlier listener.
                // Registering a new ObservableInt moves the listener to it.
                updateRegistration(1, actMProgress);


                // With no activity or no progress object the value stays 0, so the bar shows 0 and
                // the label "0%".
                if (actMProgress != null) {
                    // read act.mProgress.b()
                    actMProgressInt0 = actMProgress.get();
                }


                // read (act.mProgress.b()) + ("%")
                actMProgressInt0Org = (actMProgressInt0) + ("%");
        }
        // Uses the same mask as above, so views are written only when the values were just
        // recomputed.
        if ((dirtyFlags & 0xeL) != 0) {

            // Example: progress 42 gives the label "42%" and pb.setProgress(42).
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, actMProgressInt0Org);
            // The int goes to the bar unchanged. Whether it reads as a percent depends on the
            // bar's max.
            this.pb.setProgress(actMProgressInt0);
        }
        // The toolbar is bound on every pass, whatever the mask.
        executeBindingsOn(tb);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
