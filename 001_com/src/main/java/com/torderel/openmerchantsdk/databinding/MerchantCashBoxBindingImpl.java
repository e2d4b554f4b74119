/*
 * Binds a merchant row layout to a MerchantTypeChooseActivity and a MerchantTypeChooseViewModel. A
 * change to either variable, or to the viewmodel's checkCashboxDrawable observable, sets a bit in
 * mDirtyFlags and requests a rebind. executeBindings then consumes those bits and updates only the
 * views the bits cover. The row container's clicks go to the activity's cashMerchantClick, the
 * detail text calls showDetail("1"), and the check icon shows the observable's drawable. The flag
 * word is shared by the setters, the observer callback and executeBindings, and it is only read or
 * written under the instance lock.
 */
package com.torderel.openmerchantsdk.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import com.torderel.openmerchantsdk.BR;
import com.torderel.openmerchantsdk.R;
import com.torderel.openmerchantsdk.activity.MerchantTypeChooseActivity;

public class MerchantCashBoxBindingImpl extends MerchantCashBoxBinding implements com.torderel.openmerchantsdk.generated.callback.OnClickListener.Listener {

    @Nullable
        private static final ViewDataBinding.IncludedLayouts sIncludes = null;
            @Nullable
            private static final SparseIntArray sViewsWithIds;
            static {
                // Views that have ids but no binding expressions go into slots 4 to 6 of the
                // seven-slot array that mapBindings fills. Slots 0 to 3 hold the root and the
                // views the layout tags for binding.
                sViewsWithIds = new SparseIntArray();
                sViewsWithIds.put(R.id.iv_logo_cash_box, 4);
                sViewsWithIds.put(R.id.ll_cash, 5);
                sViewsWithIds.put(R.id.v_line_2, 6);
            }
            // views
            @NonNull
            private final android.widget.LinearLayout mboundView0;
            // variables
    @Nullable
    private final android.view.View.OnClickListener mCallback6;
            // listeners
            private MerchantCashBoxBindingImpl.OnClickListenerImpl mActCashMerchantClickAndroidViewViewOnClickListener;

            public MerchantCashBoxBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
            this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
            }
            private MerchantCashBoxBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
                // The 1 reserves one observable slot, which checkCashboxDrawable uses. Each slot
                // cast must match the parent constructor's parameter order, so swapping two
                // indices would give a view to the wrong field or fail a cast.
                super(bindingComponent, root, 1
                    , (ImageView) bindings[2]
                    , (ImageView) bindings[4]
                    , (LinearLayout) bindings[5]
                    , (RelativeLayout) bindings[1]
                    , (TextView) bindings[3]
                    , (View) bindings[6]
            );
        // These tags only let mapBindings find the views, so they are reset once mapping is done.
        // The root keeps the binding through setRootTag.
        this.ivCashMerchantCheck.setTag(null);
                this.mboundView0 = (android.widget.LinearLayout) bindings[0];
                this.mboundView0.setTag(null);
        this.rlCashMerchant.setTag(null);
        this.tvCashMerchantDetail.setTag(null);
            setRootTag(root);
            // listeners
                mCallback6 = new com.torderel.openmerchantsdk.generated.callback.OnClickListener(this, 1);
            // Invalidate all
            invalidateAll();
        }

        @Override
            public void invalidateAll() {
            synchronized(this) {
                    // Replaces the whole word with bit 3, which overwrites the all-ones starting
                    // value. Bit 3 is inside both masks, 0xa and 0xd, so this one bit makes the
                    // next pass redo every view update.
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

        @Override
        public boolean setVariable(int variableId, @Nullable Object variable)  {
            // Returns true only for BR.act and BR.viewmodel; other ids are ignored. A value of the
            // wrong class fails its cast with ClassCastException.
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

        public void setAct(@Nullable com.torderel.openmerchantsdk.activity.MerchantTypeChooseActivity Act) {
            this.mAct = Act;
            synchronized(this) {
                // Bit 1 (0x2) lies only in mask 0xa, so the next pass rebuilds only the row click
                // listener.
                mDirtyFlags |= 0x2L;
            }
            notifyPropertyChanged(BR.act);
            super.requestRebind();
        }
        public void setViewmodel(@Nullable com.torderel.openmerchantsdk.viewmodel.MerchantTypeChooseViewModel Viewmodel) {
            this.mViewmodel = Viewmodel;
            synchronized(this) {
                // Bit 2 (0x4) lies in mask 0xd, so the next pass re-reads checkCashboxDrawable
                // from the new viewmodel and re-registers it.
                mDirtyFlags |= 0x4L;
            }
            notifyPropertyChanged(BR.viewmodel);
            super.requestRebind();
        }

        @Override
        public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
            switch (localFieldId) {
                case 0 :
                    return onChangeViewmodelCheckcashboxDrawable((androidx.databinding.ObservableField<android.graphics.drawable.Drawable>) object, fieldId);
            }
            return false;
        }
        private boolean onChangeViewmodelCheckcashboxDrawable(androidx.databinding.ObservableField<android.graphics.drawable.Drawable> ViewmodelCheckcashboxDrawable, int fieldId) {
            // Only a whole-value change (BR._all, which ObservableField.set sends) marks bit 0.
            // Returning false for any other id reports that no rebind is needed.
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
                // Because the flags are copied and cleared under the lock, a change that arrives
                // during this pass sets fresh bits for a later pass and is not lost.
                dirtyFlags = mDirtyFlags;
                mDirtyFlags = 0;
            }
            com.torderel.openmerchantsdk.activity.MerchantTypeChooseActivity act = mAct;
            android.graphics.drawable.Drawable viewmodelCheckcashboxDrawableAndroidDatabindingAdaptersBindingAdaptersGetDrawableViewmodelCheckCashboxDrawableGet = null;
            androidx.databinding.ObservableField<android.graphics.drawable.Drawable> viewmodelCheckcashboxDrawable = null;
            com.torderel.openmerchantsdk.viewmodel.MerchantTypeChooseViewModel viewmodel = mViewmodel;
            MerchantCashBoxBindingImpl.OnClickListenerImpl actCashMerchantClickAndroidViewViewOnClickListener = null;

            // Example: after setAct alone, dirtyFlags is 0x2. Then 0x2 & 0xa = 0x2, so this block
            // runs, while 0x2 & 0xd = 0 skips the drawable work.
            if ((dirtyFlags & 0xaL) != 0) {



                // One OnClickListenerImpl is created lazily and reused, with only its activity
                // swapped. If act is null the local stays null, and the row's listener is removed
                // below.
                if (act != null) {
                    // read act::cashMerchantClick
                    actCashMerchantClickAndroidViewViewOnClickListener = (((mActCashMerchantClickAndroidViewViewOnClickListener == null) ? (mActCashMerchantClickAndroidViewViewOnClickListener = new MerchantCashBoxBindingImpl.OnClickListenerImpl()) : mActCashMerchantClickAndroidViewViewOnClickListener).setValue(act));
                }
            }
            if ((dirtyFlags & 0xdL) != 0) {



                    if (viewmodel != null) {
                        // read viewmodel.checkCashboxDrawable
                        viewmodelCheckcashboxDrawable = viewmodel.checkCashboxDrawable;
                    }
                    // Runs even when the field is null, so slot 0 always follows the current
                    // viewmodel's field.
                    updateRegistration(0, viewmodelCheckcashboxDrawable);


                if (viewmodelCheckcashboxDrawable != null) {
                    // read viewmodel.checkCashboxDrawable.get()
                    viewmodelCheckcashboxDrawableAndroidDatabindingAdaptersBindingAdaptersGetDrawableViewmodelCheckCashboxDrawableGet = viewmodelCheckcashboxDrawable.get();
                }
            }
            // batch finished
            if ((dirtyFlags & 0xdL) != 0) {

                androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.ivCashMerchantCheck, viewmodelCheckcashboxDrawableAndroidDatabindingAdaptersBindingAdaptersGetDrawableViewmodelCheckCashboxDrawableGet);
            }
            if ((dirtyFlags & 0xaL) != 0) {

                this.rlCashMerchant.setOnClickListener(actCashMerchantClickAndroidViewViewOnClickListener);
            }
            // Only invalidateAll sets bit 3, so the fixed detail callback is attached on the first
            // pass and again after each full invalidate.
            if ((dirtyFlags & 0x8L) != 0) {

                this.tvCashMerchantDetail.setOnClickListener(mCallback6);
            }
        }
        // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {

            // act != null
            boolean actJavaLangObjectNull = false;
            // act
        com.torderel.openmerchantsdk.activity.MerchantTypeChooseActivity act = mAct;



            // sourceId is not checked because only callback id 1 exists. The activity is read at
            // click time, so a null act makes the click do nothing.
            actJavaLangObjectNull = (act) != (null);
            if (actJavaLangObjectNull) {




                act.showDetail("1");
            }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener {
        private MerchantTypeChooseActivity value;

        public OnClickListenerImpl setValue(MerchantTypeChooseActivity value) {
            this.value = value;
            // Returning null for a null activity lets the result go straight to setOnClickListener
            // and remove the listener.
            return value == null ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            this.value.cashMerchantClick(arg0);
        }
    }
        // dirty flag
        private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewmodel.checkCashboxDrawable
        flag 1 (0x2L): act
        flag 2 (0x4L): viewmodel
        flag 3 (0x8L): null
    flag mapping end*/
}
