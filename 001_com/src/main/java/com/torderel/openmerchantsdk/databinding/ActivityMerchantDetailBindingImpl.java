/*
 * Connects the merchant detail screen's inflated views to a MerchantDetailActivity and to an
 * included toolbar binding. The constructor finds the views once, clears their tags and calls
 * invalidateAll, which schedules the first pass of executeBindings. Setters and toolbar changes
 * record work as bits in mDirtyFlags under a lock. executeBindings takes and clears those bits,
 * re-sets the commit button's click listener when the activity bit or the full-rebind bit is set,
 * and then runs the toolbar's own bindings.
 */
package com.torderel.openmerchantsdk.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.torderel.openmerchantsdk.BR;
import com.torderel.openmerchantsdk.R;
import com.torderel.openmerchantsdk.activity.merchantdetail.MerchantDetailActivity;
import com.torderel.openmerchantsdk.widget.shaderview.ShaderView;

public class ActivityMerchantDetailBindingImpl extends ActivityMerchantDetailBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // There are 15 binding slots in all, and the view_toolbar layout included under the root
        // (slot 0) goes into slot 4.
        sIncludes = new ViewDataBinding.IncludedLayouts(15);
        sIncludes.setIncludes(0, new String[]{"view_toolbar"}, new int[]{4}, new int[]{R.layout.view_toolbar});
        // Views with ids are mapped to slots 5 to 14, and slots 0 to 3 are found through their
        // layout tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.name_tv, 5);
        sViewsWithIds.put(R.id.phone_tv, 6);
        sViewsWithIds.put(R.id.merchant_name_tv, 7);
        sViewsWithIds.put(R.id.merchant_simple_name_tv, 8);
        sViewsWithIds.put(R.id.address_tv, 9);
        sViewsWithIds.put(R.id.range_tv, 10);
        sViewsWithIds.put(R.id.pay_type_rv, 11);
        sViewsWithIds.put(R.id.reason_ly, 12);
        sViewsWithIds.put(R.id.reason_tv, 13);
        sViewsWithIds.put(R.id.result_sdv, 14);
    }

    /**
     * A single cached listener instance is reused on every rebind, and only its target activity is
     * swapped.
     */
    private OnClickListenerImpl mActOnCommitClickAndroidViewViewOnClickListener;
    private final LinearLayout mboundView0;
    private final LinearLayout mboundView1;
    private final LinearLayout mboundView2;

    public ActivityMerchantDetailBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the root's view tree once and fills a 15-slot array, which the private
        // constructor then hands out by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }

    private ActivityMerchantDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 means the toolbar binding is watched as local field 0, which
        // onFieldChange relies on. The slot indexes in these casts must match the tables built in
        // the static block.
        super(bindingComponent, root, 1
                , (TextView) bindings[9]
                , (Button) bindings[3]
                , (TextView) bindings[7]
                , (TextView) bindings[8]
                , (TextView) bindings[5]
                , (RecyclerView) bindings[11]
                , (TextView) bindings[6]
                , (TextView) bindings[10]
                , (LinearLayout) bindings[12]
                , (TextView) bindings[13]
                , (ShaderView) bindings[14]
                , (ViewToolbarBinding) bindings[4]
        );
        // initialize components
        commitBt.setTag(null);
        // The layout tags that were used to locate these views are no longer needed once the views
        // are held, so they are cleared.
        mboundView0 = (LinearLayout) bindings[0];
        mboundView0.setTag(null);
        mboundView1 = (LinearLayout) bindings[1];
        mboundView1.setTag(null);
        mboundView2 = (LinearLayout) bindings[2];
        mboundView2.setTag(null);
        setRootTag(root);
        // This call schedules the first bind, so the button listener is set even before setAct is
        // called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 is the full-rebind bit. It replaces any earlier bits because a full rebind
            // covers them all, and 0x4 & 0x6 is nonzero, so executeBindings re-sets the listener.
            mDirtyFlags = 0x4L;
        }
        // The included toolbar is invalidated too, so it rebinds along with this screen.
        tb.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Bindings count as pending if this binding or the toolbar binding still has dirty
            // bits.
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
        // act is the only variable this layout declares, so any other id returns false and changes
        // nothing.
        if (BR.act == variableId) {
            setAct((MerchantDetailActivity) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setAct(MerchantDetailActivity Act) {
        this.mAct = Act;
        synchronized (this) {
            // 0x2 marks the activity as changed, which is one of the bits executeBindings tests
            // with 0x6.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.act);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        tb.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeTb((ViewToolbarBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeTb(ViewToolbarBinding Tb, int fieldId) {
        // The 0x1 bit is set only when the whole toolbar object changes. 0x1 is outside the 0x6
        // mask, so a toolbar change by itself leaves the click listener untouched.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The flags are read and reset inside the lock, so a setter that runs during binding
            // sets fresh bits for the next pass instead of losing them.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        OnClickListenerImpl actOnCommitClickAndroidViewViewOnClickListener = null;
        MerchantDetailActivity act = mAct;

        // For example, dirty bits of 0x2 give 0x2 & 0x6 = 2 and the listener is rebuilt, while 0x1
        // alone gives 0 and the listener step is skipped.
        if ((dirtyFlags & 0x6L) != 0) {

                if (act != null) {
                    // read act::onCommitClick
                    if (mActOnCommitClickAndroidViewViewOnClickListener == null) {
                        mActOnCommitClickAndroidViewViewOnClickListener = new OnClickListenerImpl();
                    }
                    // If act is null this branch is skipped and the local listener stays null, so
                    // the button's click listener is removed.
                    actOnCommitClickAndroidViewViewOnClickListener = mActOnCommitClickAndroidViewViewOnClickListener.setValue(act);
                }
        }
        // batch finished
        if ((dirtyFlags & 0x6L) != 0) {

            this.commitBt.setOnClickListener(actOnCommitClickAndroidViewViewOnClickListener);
        }
        // The toolbar's bindings run after this binding's own bindings on every pass.
        executeBindingsOn(tb);
    }
    // Listener Stub Implementations

    public static class OnClickListenerImpl implements android.view.View.OnClickListener {
        private MerchantDetailActivity value;

        public OnClickListenerImpl setValue(MerchantDetailActivity value) {
            this.value = value;
            // Returning null for a null activity lets the caller pass the result straight to
            // setOnClickListener to clear the listener.
            return value == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            this.value.onCommitClick(arg0);
        }
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
