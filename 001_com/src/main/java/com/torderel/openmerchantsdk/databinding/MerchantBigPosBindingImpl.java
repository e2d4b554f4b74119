/*
 * Binds the merchant_big_pos layout to a MerchantTypeChooseActivity and a
 * MerchantTypeChooseViewModel. The view model's observable checkBigPosDrawable sets the image on
 * ivPosMerchantCheck. The activity supplies a click handler for rlPosMerchant through one reusable
 * OnClickListenerImpl. tvPosMerchantDetail gets a fixed callback that calls showDetail("3") on the
 * activity. Changes flow through dirty bits as in the other bindings: setters and observer events
 * set bits, and executeBindings takes them and updates only the matching views.
 */
package com.torderel.openmerchantsdk.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torderel.openmerchantsdk.BR;
import com.torderel.openmerchantsdk.R;

public class MerchantBigPosBindingImpl extends MerchantBigPosBinding implements com.torderel.openmerchantsdk.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // These three views have IDs but no bound expressions. They are found by ID into slots 4
        // to 6, which brings the total to the 7 slots used below.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.iv_logo_cash_pos, 4);
        sViewsWithIds.put(R.id.ll_pos, 5);
        sViewsWithIds.put(R.id.v_line_4, 6);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @Nullable
    private final android.view.View.OnClickListener mCallback5;
    private OnClickListenerImpl mActCashBigPosClickAndroidViewViewOnClickListener;

    public MerchantBigPosBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private MerchantBigPosBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts send bindings slots 4, 2, 5, 1, 3 and 6 to the base constructor's view
        // parameters in order. The 1 reserves observable slot 0 for checkBigPosDrawable.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.view.View) bindings[6]
            );
        // Only the tagged views are cleared here; views found by ID carry no binding tag.
        this.ivPosMerchantCheck.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.rlPosMerchant.setTag(null);
        this.tvPosMerchantDetail.setTag(null);
        setRootTag(root);
        // Created once with callback ID 1. It reads mAct only when a click happens, so it never
        // has to be rebuilt when the activity changes.
        mCallback5 = new com.torderel.openmerchantsdk.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is included in every mask used in executeBindings (0xa, 0xd and 0x8 itself),
                // so it forces a full rebind.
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
     * Unknown IDs return false; a value of the wrong type throws at the cast.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.act == variableId) {
            setAct((com.torderel.openmerchantsdk.activity.MerchantTypeChooseActivity) variable);
        }
        else if (BR.viewmodel == variableId) {
            setViewmodel((com.torderel.openmerchantsdk.viewmodel.MerchantTypeChooseViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x2 rebuilds only the rlPosMerchant click listener.
     */
    public void setAct(@Nullable com.torderel.openmerchantsdk.activity.MerchantTypeChooseActivity Act) {
        this.mAct = Act;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.act);
        super.requestRebind();
    }
    /**
     * Bit 0x4 re-reads checkBigPosDrawable and moves the observer to the new view model's field.
     */
    public void setViewmodel(@Nullable com.torderel.openmerchantsdk.viewmodel.MerchantTypeChooseViewModel Viewmodel) {
        this.mViewmodel = Viewmodel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewmodel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the slot registered for checkBigPosDrawable in executeBindings.
        switch (localFieldId) {
            case 0 :
                return onChangeViewmodelCheckBigPosDrawable((androidx.databinding.ObservableField<android.graphics.drawable.Drawable>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewmodelCheckBigPosDrawable(androidx.databinding.ObservableField<android.graphics.drawable.Drawable> ViewmodelCheckBigPosDrawable, int fieldId) {
        // Only a whole-object change marks bit 0x1; any other field ID returns false and causes no
        // rebind.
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
        // Taking and clearing the bits together under the lock means a change made during the pass
        // leaves new bits for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.torderel.openmerchantsdk.activity.MerchantTypeChooseActivity Act = mAct;
        android.graphics.drawable.Drawable viewmodelCheckBigPosDrawableGet = null;
        com.torderel.openmerchantsdk.viewmodel.MerchantTypeChooseViewModel Viewmodel = mViewmodel;
        OnClickListenerImpl actCashBigPosClickAndroidViewViewOnClickListener = null;

        // 0xa is 0x8 or 0x2. If setAct alone leaves 0x2, this block runs, but 0x2 & 0xd is zero,
        // so the drawable is not re-read.
        if ((dirtyFlags & 0xaL) != 0) {



                // The one OnClickListenerImpl is created lazily and then reused with each new
                // activity. With a null activity the local stays null, and rlPosMerchant loses its
                // listener.
                if (Act != null) {
                    // read act::cashBigPosClick
                    actCashBigPosClickAndroidViewViewOnClickListener = (((mActCashBigPosClickAndroidViewViewOnClickListener == null) ? (mActCashBigPosClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mActCashBigPosClickAndroidViewViewOnClickListener).setValue(Act));
                }
        }
        if ((dirtyFlags & 0xdL) != 0) {
                androidx.databinding.ObservableField<android.graphics.drawable.Drawable> viewmodelCheckBigPosDrawable = null;

                if (Viewmodel != null) {
                    // read viewmodel.checkBigPosDrawable
                    viewmodelCheckBigPosDrawable = Viewmodel.checkBigPosDrawable;
                }
                // Watches the current field, or unregisters when it is null, so a replaced view
                // model's drawable no longer triggers rebinds.
                updateRegistration(0, viewmodelCheckBigPosDrawable);

                // A missing view model or field leaves the drawable null, which clears the image.
                if (viewmodelCheckBigPosDrawable != null) {
                    // read viewmodel.checkBigPosDrawable.get()
                    viewmodelCheckBigPosDrawableGet = viewmodelCheckBigPosDrawable.get();
                }
        }
        if ((dirtyFlags & 0xdL) != 0) {

            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.ivPosMerchantCheck, viewmodelCheckBigPosDrawableGet);
        }
        if ((dirtyFlags & 0xaL) != 0) {

            this.rlPosMerchant.setOnClickListener(actCashBigPosClickAndroidViewViewOnClickListener);
        }
        // Only a full invalidation sets 0x8 by itself, so the fixed callback is attached once and
        // not again when a variable changes.
        if ((dirtyFlags & 0x8L) != 0) {

            this.tvPosMerchantDetail.setOnClickListener(mCallback5);
        }
    }
    // callback 5
    @Override
    public final void _internalCallbackOnClick(int id, android.view.View callbackArg_0) {
        // localize variables for thread safety
        // act != null
        boolean actJavaLangObjectNull = false;
        // act
        com.torderel.openmerchantsdk.activity.MerchantTypeChooseActivity Act = mAct;



        actJavaLangObjectNull = (Act) != (null);
        if (actJavaLangObjectNull) {




            Act.showDetail("3");
        }
    }



    /**
     * Forwards clicks to the activity's cashBigPosClick. setValue returns null for a null
     * activity, so the view then gets no listener at all.
     */
    public static class OnClickListenerImpl implements android.view.View.OnClickListener {
        private com.torderel.openmerchantsdk.activity.MerchantTypeChooseActivity value;
        public OnClickListenerImpl setValue(com.torderel.openmerchantsdk.activity.MerchantTypeChooseActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.cashBigPosClick(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewmodel.checkBigPosDrawable
        flag 1 (0x2L): act
        flag 2 (0x4L): viewmodel
        flag 3 (0x8L): null
    flag mapping end*/
}
