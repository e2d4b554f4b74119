/*
 * Concrete binding for the merchant person info screen. It observes five sources: act.mIsBigPic
 * (bit 0x1), model.name (0x2), model.status (0x4), model.pic (0x8) and the toolbar (0x10); the
 * model and act variables use 0x20 and 0x40, and 0x80 means invalidate all. executeBindings takes
 * a copy of the flags and recomputes only the expressions whose mask overlaps them, registering
 * again for the observables it reads. It then writes the results into the views and rebinds the
 * toolbar. Clicks on the four sample rows go through callback ids 1 to 4 to the activity's
 * toBigPic, and the large image view shows model.pic, is visible according to mIsBigPic and calls
 * act.cancle when clicked.
 */
package com.torderel.openmerchantsdk.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.torderel.openmerchantsdk.BR;
import com.torderel.openmerchantsdk.R;

/**
 * Implementing Listener lets each callback object pass its fixed id and the clicked view to
 * _internalCallbackOnClick.
 */
public class ActivityMerchantPersonInfoBindingImpl extends ActivityMerchantPersonInfoBinding implements com.torderel.openmerchantsdk.generated.callback.OnClickListener.Listener {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 13 slots: layout index 0 includes the toolbar into slot 9.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(13);
        sIncludes.setIncludes(0, 
            new String[] {"view_toolbar"},
            new int[] {9},
            new int[] {com.torderel.openmerchantsdk.R.layout.view_toolbar});
        // Id-only views go to slots 10 to 12; slots 0 to 8 are views tagged for bindings.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.photo_rv, 10);
        sViewsWithIds.put(R.id.card_number_et, 11);
        sViewsWithIds.put(R.id.card_number_repeat_icon_tv, 12);
    }
    // views
    private final android.widget.RelativeLayout mboundView0;
    /**
     * Slot 3 is the identity status row, slots 4 to 7 are the clickable sample rows and slot 8 is
     * the large picture view.
     */
    private final android.widget.LinearLayout mboundView1;
    private final com.torderel.openmerchantsdk.ui.TxTxIvCustomView mboundView3;
    private final android.widget.LinearLayout mboundView4;
    private final android.widget.LinearLayout mboundView5;
    private final android.widget.LinearLayout mboundView6;
    private final android.widget.LinearLayout mboundView7;
    private final android.widget.ImageView mboundView8;
    // listeners
    private OnClickListenerImpl mActCancleAndroidViewViewOnClickListener;
    /**
     * Listener stubs are created on first use in executeBindings and reused afterwards; a new act
     * only replaces the value they hold.
     */
    private OnClickListenerImpl1 mActToIdentifyAndroidViewViewOnClickListener;
    /**
     * Each callback keeps a fixed source id (1 to 4) that selects the branch in
     * _internalCallbackOnClick.
     */
    private final android.view.View.OnClickListener mCallback4;
    private final android.view.View.OnClickListener mCallback2;
    private final android.view.View.OnClickListener mCallback3;
    private final android.view.View.OnClickListener mCallback1;

    public ActivityMerchantPersonInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ActivityMerchantPersonInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 5 local fields, one for each case 0 to 4 in onFieldChange, matching the ids passed to
        // updateRegistration.
        super(bindingComponent, root, 5
            , (android.widget.EditText) bindings[11]
            , (android.widget.ImageView) bindings[12]
            , (androidx.recyclerview.widget.RecyclerView) bindings[10]
            , (com.torderel.openmerchantsdk.databinding.ViewToolbarBinding) bindings[9]
            , (com.torderel.openmerchantsdk.ui.TxEditTxCustomView) bindings[2]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView3 = (com.torderel.openmerchantsdk.ui.TxTxIvCustomView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.LinearLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.LinearLayout) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.LinearLayout) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.LinearLayout) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.ImageView) bindings[8];
        this.mboundView8.setTag(null);
        // tetcName is slot 2, passed to the superclass and untagged here like the other bound
        // views.
        this.tetcName.setTag(null);
        setRootTag(root);
        // listeners
        mCallback4 = new com.torderel.openmerchantsdk.generated.callback.OnClickListener(this, 4);
        mCallback2 = new com.torderel.openmerchantsdk.generated.callback.OnClickListener(this, 2);
        mCallback3 = new com.torderel.openmerchantsdk.generated.callback.OnClickListener(this, 3);
        mCallback1 = new com.torderel.openmerchantsdk.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x80 is part of every mask (0xc1, 0xc0, 0xa2, 0xa4, 0xa8), so the next pass
                // recomputes and writes every binding.
                mDirtyFlags = 0x80L;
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (BR.model == variableId) {
            // Only model and act are accepted; any other id returns false.
            setModel((com.torderel.openmerchantsdk.viewmodel.MerchantPersonInfoViewModel) variable);
        }
        else if (BR.act == variableId) {
            setAct((com.torderel.openmerchantsdk.activity.OpenMerchantPersonInfoActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(com.torderel.openmerchantsdk.viewmodel.MerchantPersonInfoViewModel Model) {
        this.mModel = Model;
        synchronized(this) {
            // 0x20 appears in masks 0xa2, 0xa4 and 0xa8, so a new model re-reads name, status and
            // pic and registers for the new observables.
            mDirtyFlags |= 0x20L;
        }
        // Notifies any observer of this binding's model property before the rebind is scheduled.
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }
    @Override
    public void setAct(com.torderel.openmerchantsdk.activity.OpenMerchantPersonInfoActivity Act) {
        this.mAct = Act;
        synchronized(this) {
            // 0x40 appears in masks 0xc1 and 0xc0, so a new act refreshes the mIsBigPic visibility
            // and both click listeners.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.act);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Case numbers match the first argument to updateRegistration; for example, a change to
        // model.status arrives as localFieldId 2.
        switch (localFieldId) {
            case 0 :
                return onChangeActMIsBigPic((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeModelName((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeModelStatus((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeModelPic((androidx.databinding.ObservableField<android.graphics.drawable.Drawable>) object, fieldId);
            case 4 :
                return onChangeTb((com.torderel.openmerchantsdk.databinding.ViewToolbarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeActMIsBigPic(androidx.databinding.ObservableBoolean Act_mIsBigPic, int fieldId) {
        // Observable fields report their changes with BR._all, so only that id marks the bit;
        // other ids return false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelName(androidx.databinding.ObservableField<java.lang.String> Model_name, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelStatus(androidx.databinding.ObservableField<java.lang.String> Model_status, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelPic(androidx.databinding.ObservableField<android.graphics.drawable.Drawable> Model_pic, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTb(com.torderel.openmerchantsdk.databinding.ViewToolbarBinding Tb, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // Copying and clearing under the lock means a change that arrives during binding sets new
        // bits and starts another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String modelNameJavaLangStringNull = null;
        java.lang.String modelStatusJavaLangStringNull = null;
        android.graphics.drawable.Drawable modelPicAndroidGraphicsDrawableDrawableNull = null;
        com.torderel.openmerchantsdk.activity.OpenMerchantPersonInfoActivity act = mAct;
        int actMIsBigPicGoneVISIBLE = 0;
        android.view.View.OnClickListener actToIdentifyAndroidViewViewOnClickListener = null;
        com.torderel.openmerchantsdk.viewmodel.MerchantPersonInfoViewModel model = mModel;
        boolean actMIsBigPic1 = false;
        android.view.View.OnClickListener actCancleAndroidViewViewOnClickListener = null;

        // 0xff covers every change bit from 0x1 to 0x80; with none of them set, only the toolbar
        // is rebound.
        if ((dirtyFlags & 0xffL) != 0) {


            if ((dirtyFlags & 0xc1L) != 0) {
                    androidx.databinding.ObservableBoolean actMIsBigPic = null;
                    if (act != null) {
                        // read act.mIsBigPic
                        actMIsBigPic = act.mIsBigPic;
                    }
                    // Moves the subscription in slot 0 to the current act's mIsBigPic; passing
                    // null removes it when act or the field is null.
                    updateRegistration(0, actMIsBigPic);
                    if (actMIsBigPic != null) {
                        actMIsBigPic1 = actMIsBigPic.get();
                    }
                if((dirtyFlags & 0xc1L) != 0) {
                    if(actMIsBigPic1) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }
                // For example, mIsBigPic true gives VISIBLE; false, a null act or a null field
                // gives GONE.
                actMIsBigPicGoneVISIBLE = ((actMIsBigPic1) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // Runs only when act changed or on full invalidation; for a null act both listeners
            // become null, so clicks on those views are cleared.
            if ((dirtyFlags & 0xc0L) != 0) {



                    // read (act != null) ? act.toIdentify(ViewOnClickListener) : ((android.view.View.OnClickListener)null)
                    actToIdentifyAndroidViewViewOnClickListener = ((act != null) ? (((mActToIdentifyAndroidViewViewOnClickListener == null) ? (mActToIdentifyAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mActToIdentifyAndroidViewViewOnClickListener).setValue(act)) : ((android.view.View.OnClickListener)null));
                    // read (act != null) ? act.cancle(ViewOnClickListener) : ((android.view.View.OnClickListener)null)
                    actCancleAndroidViewViewOnClickListener = ((act != null) ? (((mActCancleAndroidViewViewOnClickListener == null) ? (mActCancleAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mActCancleAndroidViewViewOnClickListener).setValue(act)) : ((android.view.View.OnClickListener)null));
            }
            // 0xa2 is full invalidation, a new model or a change to name.
            if ((dirtyFlags & 0xa2L) != 0) {


                    androidx.databinding.ObservableField<java.lang.String> modelName = null;
                    if (model != null) {
                        // read model.name
                        modelName = model.name;
                    }
                    // Subscribes slot 1 to the current model's name field, so later set calls on
                    // it trigger onChangeModelName.
                    updateRegistration(1, modelName);
                    if (modelName != null) {
                        modelNameJavaLangStringNull = modelName.get();
                    }
            }
            // 0xa4 is full invalidation, a new model or a change to status; it registers slot 2.
            if ((dirtyFlags & 0xa4L) != 0) {


                    androidx.databinding.ObservableField<java.lang.String> modelStatus = null;
                    if (model != null) {
                        // read model.status
                        modelStatus = model.status;
                    }
                    updateRegistration(2, modelStatus);
                    if (modelStatus != null) {
                        modelStatusJavaLangStringNull = modelStatus.get();
                    }
            }
            // 0xa8 is full invalidation, a new model or a change to pic; it registers slot 3.
            if ((dirtyFlags & 0xa8L) != 0) {



                    androidx.databinding.ObservableField<android.graphics.drawable.Drawable> modelPic = null;
                    if (model != null) {
                        // read model.pic
                        modelPic = model.pic;
                    }
                    updateRegistration(3, modelPic);
                    if (modelPic != null) {
                        modelPicAndroidGraphicsDrawableDrawableNull = modelPic.get();
                    }
            }
        }
        // Each view write uses the same mask as its computation, so a value still at its null
        // default is never written over a view that did not change.
        if ((dirtyFlags & 0xc0L) != 0) {

            this.mboundView3.setOnClickListener(actToIdentifyAndroidViewViewOnClickListener);
            this.mboundView8.setOnClickListener(actCancleAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0xa4L) != 0) {

            // A null status, from a null model or field, is written to the row's content as null.
            this.mboundView3.setTvContentText(modelStatusJavaLangStringNull);
        }
        // Only full invalidation sets the static title and label strings and attaches the four
        // fixed row callbacks.
        if ((dirtyFlags & 0x80L) != 0) {

            this.mboundView3.setTvTitleText(mboundView3.getResources().getString(R.string.status_identify));
            this.mboundView4.setOnClickListener(mCallback1);
            this.mboundView5.setOnClickListener(mCallback2);
            this.mboundView6.setOnClickListener(mCallback3);
            this.mboundView7.setOnClickListener(mCallback4);
            this.tetcName.setTxDes(tetcName.getResources().getString(R.string.legal_person_name));
        }
        if ((dirtyFlags & 0xa8L) != 0) {

            // A null drawable, from a null model or pic, clears the image.
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.mboundView8, modelPicAndroidGraphicsDrawableDrawableNull);
        }
        if ((dirtyFlags & 0xc1L) != 0) {

            // Uses the visibility computed from mIsBigPic, under the same 0xc1 mask.
            this.mboundView8.setVisibility(actMIsBigPicGoneVISIBLE);
        }
        if ((dirtyFlags & 0xa2L) != 0) {

            // Puts model.name into the name row's edit field.
            this.tetcName.setEtTxContent(modelNameJavaLangStringNull);
        }
        // The toolbar is rebound last, after this layout's own views.
        executeBindingsOn(tb);
    }

    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the owner to the toolbar so it can observe lifecycle-aware data too.
        tb.setLifecycleOwner(lifecycleOwner);
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * Holds the activity that clicks are forwarded to.
         */
        private com.torderel.openmerchantsdk.activity.OpenMerchantPersonInfoActivity value;
        public OnClickListenerImpl setValue(com.torderel.openmerchantsdk.activity.OpenMerchantPersonInfoActivity value) {
            this.value = value;
            // Returns null for a null activity, so the caller sets no listener rather than one
            // that would call through null.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the click to the activity's cancle method, which the large picture view is
            // wired to.
            this.value.cancle(arg0); 
        }
    }
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private com.torderel.openmerchantsdk.activity.OpenMerchantPersonInfoActivity value;
        public OnClickListenerImpl1 setValue(com.torderel.openmerchantsdk.activity.OpenMerchantPersonInfoActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the click to the activity's toIdentify method, which the status row is
            // wired to.
            this.value.toIdentify(arg0); 
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // mAct is read at click time, so a newer act is used without waiting for a rebind, and a
        // click with no act does nothing. Ids 1 to 4 map to the positive, negative, handheld and
        // support sample drawables.
        switch(sourceId) {
            case 1: {
                com.torderel.openmerchantsdk.activity.OpenMerchantPersonInfoActivity act = mAct;
                boolean androidDatabindingCollectionsAct1 = false;
                androidDatabindingCollectionsAct1 = (act != null);
                if (androidDatabindingCollectionsAct1) {
                    // Loads the sample drawable through the clicked row's resources and passes it
                    // to toBigPic.
                    act.toBigPic(ViewDataBinding.getDrawableFromResource(mboundView4, R.drawable.icn_sample_id_card_positive));
                }
                break;
            }
            case 2: {
                com.torderel.openmerchantsdk.activity.OpenMerchantPersonInfoActivity act1 = mAct;
                boolean androidDatabindingCollectionsAct3 = false;
                androidDatabindingCollectionsAct3 = (act1 != null);
                if (androidDatabindingCollectionsAct3) {
                    act1.toBigPic(ViewDataBinding.getDrawableFromResource(mboundView5, R.drawable.icn_sample_id_card_negative));
                }
                break;
            }
            case 3: {
                com.torderel.openmerchantsdk.activity.OpenMerchantPersonInfoActivity act2 = mAct;
                boolean androidDatabindingCollectionsAct5 = false;
                androidDatabindingCollectionsAct5 = (act2 != null);
                if (androidDatabindingCollectionsAct5) {
                    act2.toBigPic(ViewDataBinding.getDrawableFromResource(mboundView6, R.drawable.icn_sample_handheld_id_card));
                }
                break;
            }
            case 4: {
                com.torderel.openmerchantsdk.activity.OpenMerchantPersonInfoActivity act3 = mAct;
                boolean androidDatabindingCollectionsAct7 = false;
                androidDatabindingCollectionsAct7 = (act3 != null);
                if (androidDatabindingCollectionsAct7) {
                    act3.toBigPic(ViewDataBinding.getDrawableFromResource(mboundView7, R.drawable.icn_sample_support));
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
