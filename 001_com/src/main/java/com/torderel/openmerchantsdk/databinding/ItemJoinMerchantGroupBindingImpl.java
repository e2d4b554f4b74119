/*
 * Binds one list row to a GroupMerchantModel and to a JoinMerchantGroupActivity. The model
 * supplies the merchant name and mobile text, and the activity's observable isSelect flag sets
 * both text colors and whether the image is shown. Setters and observable changes only set bits in
 * mDirtyFlags and request a rebind. executeBindings later takes a snapshot of those bits, clears
 * them, recomputes only the values whose bits are set, and writes them into the views. Every read
 * and write of mDirtyFlags happens under the instance lock, so bits set from other threads are not
 * lost.
 */
package com.torderel.openmerchantsdk.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torderel.openmerchantsdk.BR;
import com.torderel.openmerchantsdk.R;

/**
 * All four views arrive by position from mapBindings, because no view here is looked up by ID
 * alone.
 */
public class ItemJoinMerchantGroupBindingImpl extends ItemJoinMerchantGroupBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.ImageView mboundView3;

    /**
     * The count of 4 sizes the bindings array so that slots 0 to 3 hold the root layout, the two
     * TextViews and the ImageView.
     */
    public ItemJoinMerchantGroupBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemJoinMerchantGroupBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves a single observable slot, index 0, which executeBindings uses to watch
        // act.isSelect.
        super(bindingComponent, root, 1
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clearing each tag after mapping removes the binding markers, so the views keep no layout
        // tags.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.ImageView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first binding pass fills every view, even before any
        // variable is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment rather than an OR because 0x8 alone is enough: both masks
                // tested in executeBindings, 0xa and 0xd, include 0x8, so this one bit forces
                // every value to be recomputed.
                mDirtyFlags = 0x8L;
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

    /**
     * Returns false for an ID this layout does not declare, so the caller can tell the variable
     * was ignored; a value of the wrong type fails at the cast.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.model == variableId) {
            setModel((com.torderel.openmerchantsdk.model.GroupMerchantModel) variable);
        }
        else if (BR.act == variableId) {
            setAct((com.torderel.openmerchantsdk.activity.merchantgroup.JoinMerchantGroupActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x2 makes only the name and mobile text recompute. The rebind request schedules
     * executeBindings rather than running it here.
     */
    public void setModel(@Nullable com.torderel.openmerchantsdk.model.GroupMerchantModel Model) {
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }
    /**
     * Bit 0x4 reruns the isSelect path, which also moves the observer from the old activity's
     * field to the new one's.
     */
    public void setAct(@Nullable com.torderel.openmerchantsdk.activity.merchantgroup.JoinMerchantGroupActivity Act) {
        this.mAct = Act;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.act);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the slot registered for act.isSelect by updateRegistration in executeBindings.
        switch (localFieldId) {
            case 0 :
                return onChangeActIsSelect((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeActIsSelect(androidx.databinding.ObservableField<java.lang.Boolean> ActIsSelect, int fieldId) {
        // Only a whole-object change (BR._all) marks bit 0x1 and returns true to trigger a rebind;
        // any other field ID is ignored.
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
        // The snapshot and reset happen together under the lock, so a change that arrives while
        // views are being updated sets fresh bits and causes another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String modelMerchantName = null;
        java.lang.String modelMobile = null;
        com.torderel.openmerchantsdk.model.GroupMerchantModel Model = mModel;
        com.torderel.openmerchantsdk.activity.merchantgroup.JoinMerchantGroupActivity Act = mAct;
        int actIsSelectViewVISIBLEViewGONE = 0;
        java.lang.Boolean actIsSelectBoolean = null;
        int actIsSelectViewMboundView1AndroidColorOrangeMccViewMboundView1AndroidColorGrayDeepText = 0;
        int actIsSelectViewMboundView2AndroidColorOrangeMccViewMboundView2AndroidColorGrayTipText = 0;

        // 0xa is 0x8 or 0x2. For example, if setModel alone leaves 0x2, then 0x2 & 0xa is nonzero
        // and the text is recomputed, but 0x2 & 0xd is zero and the colors and visibility stay as
        // they are.
        if ((dirtyFlags & 0xaL) != 0) {



                // With a null model both strings stay null, and the TextViews are then given null
                // text.
                if (Model != null) {
                    // read model.merchantName
                    modelMerchantName = Model.getMerchantName();
                    // read model.mobile
                    modelMobile = Model.getMobile();
                }
        }
        if ((dirtyFlags & 0xdL) != 0) {
                androidx.databinding.ObservableField<java.lang.Boolean> actIsSelect = null;

                if (Act != null) {
                    // read act.isSelect
                    actIsSelect = Act.isSelect;
                }
                // Registering slot 0 with the current field, or with null, drops the observer on
                // any earlier field, so a replaced activity can no longer trigger rebinds.
                updateRegistration(0, actIsSelect);

                if (actIsSelect != null) {
                    // read act.isSelect.get()
                    actIsSelectBoolean = actIsSelect.get();
                }


                // read safeUnbox(act.isSelect.get())
                actIsSelectViewVISIBLEViewGONE = ((safeUnbox(actIsSelectBoolean))) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
                // read safeUnbox(act.isSelect.get()) ? @color/orange_mcc : @color/gray_deep_text
                actIsSelectViewMboundView1AndroidColorOrangeMccViewMboundView1AndroidColorGrayDeepText = ((safeUnbox(actIsSelectBoolean))) ? (getColorFromResource(mboundView1, R.color.orange_mcc)) : (getColorFromResource(mboundView1, R.color.gray_deep_text));
                // read safeUnbox(act.isSelect.get()) ? @color/orange_mcc : @color/gray_tip_text
                actIsSelectViewMboundView2AndroidColorOrangeMccViewMboundView2AndroidColorGrayTipText = ((safeUnbox(actIsSelectBoolean))) ? (getColorFromResource(mboundView2, R.color.orange_mcc)) : (getColorFromResource(mboundView2, R.color.gray_tip_text));
        }
        // The writes to the views use the same masks as the reads above, so views whose inputs did
        // not change are not touched.
        if ((dirtyFlags & 0xaL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, modelMerchantName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, modelMobile);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            this.mboundView1.setTextColor(actIsSelectViewMboundView1AndroidColorOrangeMccViewMboundView1AndroidColorGrayDeepText);
            this.mboundView2.setTextColor(actIsSelectViewMboundView2AndroidColorOrangeMccViewMboundView2AndroidColorGrayTipText);
            this.mboundView3.setVisibility(actIsSelectViewVISIBLEViewGONE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): act.isSelect
        flag 1 (0x2L): model
        flag 2 (0x4L): act
        flag 3 (0x8L): null
    flag mapping end*/
}
