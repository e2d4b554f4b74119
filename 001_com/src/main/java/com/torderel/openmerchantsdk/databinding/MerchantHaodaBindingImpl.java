/*
 * Binds the merchant_haoda row to a MerchantTypeChooseActivity and a MerchantTypeChooseViewModel.
 * The setters, and changes to the viewmodel's checkHaodaDrawable observable, set bits in the
 * shared mDirtyFlags word and request a rebind. executeBindings takes those bits under the lock
 * and, by mask, rebuilds the row click listener, the check icon, or the fixed detail callback.
 * Clicking the row calls the activity's haodaMerchantClick, and clicking the detail text calls
 * showDetail("2").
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

public class MerchantHaodaBindingImpl extends MerchantHaodaBinding implements com.torderel.openmerchantsdk.generated.callback.OnClickListener.Listener {

    @Nullable
        private static final ViewDataBinding.IncludedLayouts sIncludes = null;
            @Nullable
            private static final SparseIntArray sViewsWithIds;
            static {
                // The logo, the inner LinearLayout and the divider have ids but no expressions, so
                // they fill slots 4 to 6. The bound views and the root take slots 0 to 3.
                sViewsWithIds = new SparseIntArray();
                sViewsWithIds.put(R.id.iv_haoda_logo, 4);
                sViewsWithIds.put(R.id.ll_haoda, 5);
                sViewsWithIds.put(R.id.v_line_3, 6);
            }
            // views
            @NonNull
            private final android.widget.LinearLayout mboundView0;
            // variables
    @Nullable
    private final android.view.View.OnClickListener mCallback16;
            // listeners
            private MerchantHaodaBindingImpl.OnClickListenerImpl mActHaodaMerchantClickAndroidViewViewOnClickListener;

            public MerchantHaodaBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
            this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
            }
            private MerchantHaodaBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
                // The parent's parameters run logo, check icon, inner layout, row, detail text,
                // divider. That is why slot 4 comes before slot 2 here.
                super(bindingComponent, root, 1
                    , (ImageView) bindings[4]
                    , (ImageView) bindings[2]
                    , (LinearLayout) bindings[5]
                    , (RelativeLayout) bindings[1]
                    , (TextView) bindings[3]
                    , (View) bindings[6]
            );
        // The layout tags these views only so they can be found. Once mapped, each tag is reset,
        // and setRootTag stores the binding on the root.
        this.ivHaodaMerchantCheck.setTag(null);
                this.mboundView0 = (android.widget.LinearLayout) bindings[0];
                this.mboundView0.setTag(null);
        this.rlHaodaMerchant.setTag(null);
        this.tvHaodaDetail.setTag(null);
            setRootTag(root);
            // listeners
                mCallback16 = new com.torderel.openmerchantsdk.generated.callback.OnClickListener(this, 1);
            // Invalidate all
            invalidateAll();
        }

        @Override
            public void invalidateAll() {
            synchronized(this) {
                    // 0x8 is bit 3, which masks 0xa and 0xd both contain. So after this call the
                    // next pass reapplies the listener, the icon and the detail callback.
                    mDirtyFlags = 0x8L;
            }
            requestRebind();
        }

        @Override
        public boolean hasPendingBindings() {
            synchronized(this) {
                // Any nonzero bit counts as pending, including bits set during a pass after the
                // snapshot was taken.
                if (mDirtyFlags != 0) {
                    return true;
                }
            }
            return false;
        }

        @Override
        public boolean setVariable(int variableId, @Nullable Object variable)  {
            // Any id other than BR.act or BR.viewmodel leaves the binding unchanged and returns
            // false.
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
                // Example: a lone setAct leaves 0x2. Since 0x2 & 0xa = 0x2 and 0x2 & 0xd = 0, only
                // the row listener is rebuilt.
                mDirtyFlags |= 0x2L;
            }
            notifyPropertyChanged(BR.act);
            super.requestRebind();
        }
        public void setViewmodel(@Nullable com.torderel.openmerchantsdk.viewmodel.MerchantTypeChooseViewModel Viewmodel) {
            this.mViewmodel = Viewmodel;
            synchronized(this) {
                // 0x4 & 0xd = 0x4, so the icon block re-reads checkHaodaDrawable from this
                // viewmodel. A null viewmodel leads to a null drawable.
                mDirtyFlags |= 0x4L;
            }
            notifyPropertyChanged(BR.viewmodel);
            super.requestRebind();
        }

        @Override
        public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
            // Slot 0 is the only observable slot, filled by updateRegistration(0, ...) in
            // executeBindings.
            switch (localFieldId) {
                case 0 :
                    return onChangeViewmodelCheckhaodaDrawable((androidx.databinding.ObservableField<android.graphics.drawable.Drawable>) object, fieldId);
            }
            return false;
        }
        private boolean onChangeViewmodelCheckhaodaDrawable(androidx.databinding.ObservableField<android.graphics.drawable.Drawable> ViewmodelCheckhaodaDrawable, int fieldId) {
            // Sub-property ids return false without setting a bit, so only BR._all marks the
            // drawable dirty.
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
                // Clearing inside the lock keeps bits set by concurrent setters for the next pass.
                dirtyFlags = mDirtyFlags;
                mDirtyFlags = 0;
            }
            com.torderel.openmerchantsdk.activity.MerchantTypeChooseActivity act = mAct;
            android.graphics.drawable.Drawable viewmodelCheckhaodaDrawableAndroidDatabindingAdaptersBindingAdaptersGetDrawableViewmodelCheckHaodaDrawableGet = null;
            androidx.databinding.ObservableField<android.graphics.drawable.Drawable> viewmodelCheckhaodaDrawable = null;
            com.torderel.openmerchantsdk.viewmodel.MerchantTypeChooseViewModel viewmodel = mViewmodel;
            MerchantHaodaBindingImpl.OnClickListenerImpl actHaodaMerchantClickAndroidViewViewOnClickListener = null;

            if ((dirtyFlags & 0xaL) != 0) {



                // The cached listener object is reused and only its activity is replaced. A null
                // act leaves the local null, so the row loses its listener.
                if (act != null) {
                    // read act::haodaMerchantClick
                    actHaodaMerchantClickAndroidViewViewOnClickListener = (((mActHaodaMerchantClickAndroidViewViewOnClickListener == null) ? (mActHaodaMerchantClickAndroidViewViewOnClickListener = new MerchantHaodaBindingImpl.OnClickListenerImpl()) : mActHaodaMerchantClickAndroidViewViewOnClickListener).setValue(act));
                }
            }
            if ((dirtyFlags & 0xdL) != 0) {



                    if (viewmodel != null) {
                        // read viewmodel.checkHaodaDrawable
                        viewmodelCheckhaodaDrawable = viewmodel.checkHaodaDrawable;
                    }
                    // Registers even a null field, so the slot always matches the current
                    // viewmodel.
                    updateRegistration(0, viewmodelCheckhaodaDrawable);


                if (viewmodelCheckhaodaDrawable != null) {
                    // read viewmodel.checkHaodaDrawable.get()
                    viewmodelCheckhaodaDrawableAndroidDatabindingAdaptersBindingAdaptersGetDrawableViewmodelCheckHaodaDrawableGet = viewmodelCheckhaodaDrawable.get();
                }
            }
            // batch finished
            if ((dirtyFlags & 0xdL) != 0) {

                // A null drawable, from a missing viewmodel or an empty field, is passed through
                // and clears the icon.
                androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.ivHaodaMerchantCheck, viewmodelCheckhaodaDrawableAndroidDatabindingAdaptersBindingAdaptersGetDrawableViewmodelCheckHaodaDrawableGet);
            }
            if ((dirtyFlags & 0xaL) != 0) {

                this.rlHaodaMerchant.setOnClickListener(actHaodaMerchantClickAndroidViewViewOnClickListener);
            }
            if ((dirtyFlags & 0x8L) != 0) {

                this.tvHaodaDetail.setOnClickListener(mCallback16);
            }
        }
        // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {

            // act != null
            boolean actJavaLangObjectNull = false;
            // act
        com.torderel.openmerchantsdk.activity.MerchantTypeChooseActivity act = mAct;



            // The activity is read when the click happens, not when binding ran. A null act means
            // the click does nothing.
            actJavaLangObjectNull = (act) != (null);
            if (actJavaLangObjectNull) {




                // "2" marks this row's detail request, while the cash box row sends "1".
                act.showDetail("2");
            }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener {
        private MerchantTypeChooseActivity value;

        public OnClickListenerImpl setValue(MerchantTypeChooseActivity value) {
            this.value = value;
            // A null activity yields null, which the caller can pass to setOnClickListener to
            // remove the listener.
            return value == null ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            this.value.haodaMerchantClick(arg0);
        }
    }
        // dirty flag
        private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewmodel.checkHaodaDrawable
        flag 1 (0x2L): act
        flag 2 (0x4L): viewmodel
        flag 3 (0x8L): null
    flag mapping end*/
}
