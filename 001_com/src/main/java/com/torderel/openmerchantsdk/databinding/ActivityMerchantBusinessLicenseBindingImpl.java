/*
 * Binds the merchant business license screen. It copies four model text values, a license-type
 * color and an activity visibility flag into custom views, and routes clicks back to the activity.
 * setModel, setAct, invalidateAll and changes reported through onFieldChange each set bits in
 * mDirtyFlags and ask for a rebind. executeBindings takes those bits as a snapshot, clears them,
 * and re-reads only the values whose bits are set. It re-registers the observables it reads, then
 * updates only the matching views. The included toolbar binding is invalidated, checked for
 * pending work and executed along with this one.
 */
package com.torderel.openmerchantsdk.databinding;

import android.view.View;

import com.torderel.openmerchantsdk.BR;
import com.torderel.openmerchantsdk.R;
import com.torderel.openmerchantsdk.generated.callback.OnClickListener;

public class ActivityMerchantBusinessLicenseBindingImpl extends ActivityMerchantBusinessLicenseBinding implements com.torderel.openmerchantsdk.generated.callback.OnClickListener.Listener {

    /**
     * sIncludes describes 13 binding slots; slot 0, the root, includes the view_toolbar layout,
     * whose binding is placed in slot 10.
     */
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(13);
        sIncludes.setIncludes(
            0, new String[] {"view_toolbar"}, new int[] {10}, new int[] {R.layout.view_toolbar});
        // Views that have ids but no binding expressions are put in slots 11 and 12, so the base
        // class constructor can receive them.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.photo_rv, 11);
        sViewsWithIds.put(R.id.iv_sample_business_license, 12);
    }
    // views
    private final android.widget.RelativeLayout mboundView0;
    /**
     * These layouts have no ids, so they are reachable only through the slots 0, 1, 6, 7 and 8
     * that mapBindings fills.
     */
    private final android.widget.LinearLayout mboundView1;
    private final android.widget.LinearLayout mboundView6;
    private final android.widget.LinearLayout mboundView7;
    private final android.widget.LinearLayout mboundView8;
    // listeners
    private OnClickListenerImpl mActChooseLicenseTypeAndroidViewViewOnClickListener;
    /**
     * Created lazily and reused across rebinds; each rebind only swaps the activity they forward
     * to by calling setValue.
     */
    private OnClickListenerImpl1 mActCancleAndroidViewViewOnClickListener;
    // OnClickListener Callbacks
    private final android.view.View.OnClickListener mCallback8;
    /**
     * Fixed click callbacks built once in the constructor; each carries a source id that
     * _internalCallbackOnClick switches on.
     */
    private final android.view.View.OnClickListener mCallback9;
    private final android.view.View.OnClickListener mCallback7;
    /**
     * Starts with all bits set; invalidateAll in the constructor then replaces this with the
     * full-invalidation bit.
     */
    private long mDirtyFlags = -1L;

    public ActivityMerchantBusinessLicenseBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the view tree under root and fills a 13-entry array, which the private
        // constructor then casts slot by slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ActivityMerchantBusinessLicenseBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 7 passed here is the count of local observable fields, matching ids 0 to 6 handled
        // in onFieldChange.
        super(bindingComponent, root, 7
            , (android.widget.ImageView) bindings[9], (android.widget.ImageView) bindings[12], (androidx.recyclerview.widget.RecyclerView) bindings[11]
            , (com.torderel.openmerchantsdk.databinding.ViewToolbarBinding) bindings[10], (com.torderel.openmerchantsdk.ui.TxEditTxCustomView) bindings[3]
            , (com.torderel.openmerchantsdk.ui.TxEditTxCustomView) bindings[5], (com.torderel.openmerchantsdk.ui.TxEditTxCustomView) bindings[4]
            , (com.torderel.openmerchantsdk.ui.TxTxIvCustomView) bindings[2]
            );
        // Clearing the tags removes the markers that mapBindings used to locate bound views.
        this.ivBig.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView6 = (android.widget.LinearLayout) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.LinearLayout) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.LinearLayout) bindings[8];
        this.mboundView8.setTag(null);
        this.tetcBusinessLicense.setTag(null);
        this.tetcOrgCode.setTag(null);
        this.tetcTaxReg.setTag(null);
        this.ttiLicenseType.setTag(null);
        // Associates this binding with the root view so that a later bind on that view can find
        // it.
        setRootTag(root);
        // listeners
        mCallback8 = new OnClickListener(this, 2);
        // Source ids: mCallback7 is 1, mCallback8 is 2, mCallback9 is 3; executeBindings attaches
        // them to mboundView6, 7 and 8 respectively.
        mCallback9 = new OnClickListener(this, 3);
        mCallback7 = new OnClickListener(this, 1);
        // Run last, after every field is assigned, so the first executeBindings refreshes every
        // view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs the 0x200 bit; every mask tested in executeBindings
                // includes 0x200, so the next pass re-reads and re-applies everything.
                mDirtyFlags = 0x200L;
        }
        // The toolbar child must also be invalidated, because its bindings run only through
        // executeBindingsOn at the end of executeBindings.
        tb.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Work is pending when this binding has dirty bits or the toolbar child still has work
            // of its own.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (tb.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Returns false for ids other than model and act, so the caller can tell the variable does not
     * belong to this layout.
     */
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (BR.model == variableId) {
            setModel((com.torderel.openmerchantsdk.viewmodel.MerchantBusinessLicenseViewModel) variable);
        }
        else if (BR.act == variableId) {
            setAct((com.torderel.openmerchantsdk.activity.OpenMerchantBusinessLicenseActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x80 appears in masks 0x281, 0x284, 0x288, 0x290 and 0x2c0 but not in 0x300 or 0x302. A
     * new model therefore refreshes only the four text fields and the license-type color, not the
     * click listeners or the big picture.
     */
    public void setModel(com.torderel.openmerchantsdk.viewmodel.MerchantBusinessLicenseViewModel Model) {
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }
    /**
     * Bit 0x100 appears only in masks 0x300 and 0x302, so a new activity re-creates the two
     * forwarding listeners and recomputes the visibility of ivBig.
     */
    public void setAct(com.torderel.openmerchantsdk.activity.OpenMerchantBusinessLicenseActivity Act) {
        this.mAct = Act;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(BR.act);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        tb.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Each local field id n sets dirty bit 1 << n; for example, id 4 (licenseTypeColor) sets 0x10.
     * Unknown ids return false.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeModelTxTaxReg((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeActMIsBigPic((androidx.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeModelTxBusinessLicense((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeModelLicenseType((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeModelLicenseTypeColor((androidx.databinding.ObservableField<android.content.res.ColorStateList>) object, fieldId);
            case 5 :
                return onChangeTb((com.torderel.openmerchantsdk.databinding.ViewToolbarBinding) object, fieldId);
            case 6 :
                return onChangeModelTxOrgCode((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModelTxTaxReg(androidx.databinding.ObservableField<java.lang.String> ModelTxTaxReg, int fieldId) {
        // Only a whole-value change (BR._all) marks the field dirty; notifications for any other
        // field id are ignored and return false. The same rule holds in each handler below.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeActMIsBigPic(androidx.databinding.ObservableBoolean ActMIsBigPic, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelTxBusinessLicense(androidx.databinding.ObservableField<java.lang.String> ModelTxBusinessLicense, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelLicenseType(androidx.databinding.ObservableField<java.lang.String> ModelLicenseType, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelLicenseTypeColor(androidx.databinding.ObservableField<android.content.res.ColorStateList> ModelLicenseTypeColor, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTb(com.torderel.openmerchantsdk.databinding.ViewToolbarBinding Tb, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelTxOrgCode(androidx.databinding.ObservableField<java.lang.String> ModelTxOrgCode, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // Flags are copied and cleared under the lock, so changes that arrive while views are
        // being updated set fresh bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String modelTxTaxReg = null;
        com.torderel.openmerchantsdk.viewmodel.MerchantBusinessLicenseViewModel model = mModel;
        android.content.res.ColorStateList modelLicenseTypeColor = null;
        java.lang.String modelLicenseType = null;
        androidx.databinding.ObservableField<android.content.res.ColorStateList> modelLicenseTypeColor1 = null;
        int actMIsBigPicViewVISIBLEViewGONE = 0;
        com.torderel.openmerchantsdk.activity.OpenMerchantBusinessLicenseActivity act = mAct;
        androidx.databinding.ObservableField<java.lang.String> modelTxBusinessLicense1 = null;
        androidx.databinding.ObservableBoolean actMIsBigPic = null;
        java.lang.String modelTxBusinessLicense = null;
        androidx.databinding.ObservableField<java.lang.String> modelTxTaxReg1 = null;
        androidx.databinding.ObservableField<java.lang.String> modelTxOrgCode1 = null;
        androidx.databinding.ObservableField<java.lang.String> modelLicenseType1 = null;
        java.lang.String modelTxOrgCode = null;
        boolean actMIsBigPicGet = false;
        OnClickListenerImpl actChooseLicenseTypeAndroidViewViewOnClickListener2Impl = null;
        OnClickListenerImpl1 actCancleAndroidViewViewOnClickListener1Impl = null;

        // Mask 0x281 combines txTaxReg (0x1), model (0x80) and full invalidation (0x200); any of
        // these triggers the tax registration read.
        if ((dirtyFlags & 0x281L) != 0) {


                if (model != null) {
                    // read model.txTaxReg
                    modelTxTaxReg1 = model.txTaxReg;
                }
                // Points local field 0 at the current ObservableField, so its later changes reach
                // onChangeModelTxTaxReg; with a null model, null is passed and the value stays
                // null.
                updateRegistration(0, modelTxTaxReg1);


                if (modelTxTaxReg1 != null) {
                    // read model.txTaxReg.get()
                    modelTxTaxReg = modelTxTaxReg1.get();
                }
        }
        if ((dirtyFlags & 0x284L) != 0) {


                if (model != null) {
                    // read model.txBusinessLicense
                    modelTxBusinessLicense1 = model.txBusinessLicense;
                }
                updateRegistration(2, modelTxBusinessLicense1);


                if (modelTxBusinessLicense1 != null) {
                    // read model.txBusinessLicense.get()
                    modelTxBusinessLicense = modelTxBusinessLicense1.get();
                }
        }
        // Mask 0x300 covers a new activity or full invalidation. With a null act, both listener
        // locals stay null and the views get no listener.
        if ((dirtyFlags & 0x300L) != 0) {


                // setValue stores the activity in the cached listener and returns that same
                // listener, because act is non-null here.
                if (act != null) {
                    // read act::chooseLicenseType
                    actChooseLicenseTypeAndroidViewViewOnClickListener2Impl = (((mActChooseLicenseTypeAndroidViewViewOnClickListener == null) ? (mActChooseLicenseTypeAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mActChooseLicenseTypeAndroidViewViewOnClickListener).setValue(act));
                    // read act::cancle
                    actCancleAndroidViewViewOnClickListener1Impl = (((mActCancleAndroidViewViewOnClickListener == null) ? (mActCancleAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mActCancleAndroidViewViewOnClickListener).setValue(act));
                }
        }
        // The visibility of ivBig follows act.mIsBigPic. When it is true, ivBig is VISIBLE; when
        // it is false or act is null, actMIsBigPicGet stays false and ivBig is GONE.
        if ((dirtyFlags & 0x302L) != 0) {


                if (act != null) {
                    // read act.mIsBigPic
                    actMIsBigPic = act.mIsBigPic;
                }
                // Registered as local field 1, so toggling mIsBigPic marks 0x2 and reruns only
                // this block and the matching setVisibility.
                updateRegistration(1, actMIsBigPic);


                if (actMIsBigPic != null) {
                    // read act.mIsBigPic.get()
                    actMIsBigPicGet = actMIsBigPic.get();
                }
                if((dirtyFlags & 0x302L) != 0) {
                    if(actMIsBigPicGet) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }


                // read act.mIsBigPic.get() ? View.VISIBLE : View.GONE
                actMIsBigPicViewVISIBLEViewGONE = ((actMIsBigPicGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Mask 0x290 combines licenseTypeColor (0x10), model and full invalidation.
        if ((dirtyFlags & 0x290L) != 0) {


                if (model != null) {
                    // read model.licenseTypeColor
                    modelLicenseTypeColor1 = model.licenseTypeColor;
                }
                updateRegistration(4, modelLicenseTypeColor1);


                if (modelLicenseTypeColor1 != null) {
                    // read model.licenseTypeColor.get()
                    modelLicenseTypeColor = modelLicenseTypeColor1.get();
                }
        }
        // Mask 0x288 combines licenseType (0x8), model and full invalidation.
        if ((dirtyFlags & 0x288L) != 0) {


                if (model != null) {
                    // read model.licenseType
                    modelLicenseType1 = model.licenseType;
                }
                updateRegistration(3, modelLicenseType1);


                if (modelLicenseType1 != null) {
                    // read model.licenseType.get()
                    modelLicenseType = modelLicenseType1.get();
                }
        }
        // Mask 0x2c0 combines txOrgCode (0x40), model and full invalidation.
        if ((dirtyFlags & 0x2c0L) != 0) {


                if (model != null) {
                    // read model.txOrgCode
                    modelTxOrgCode1 = model.txOrgCode;
                }
                updateRegistration(6, modelTxOrgCode1);


                if (modelTxOrgCode1 != null) {
                    // read model.txOrgCode.get()
                    modelTxOrgCode = modelTxOrgCode1.get();
                }
        }
        // View writes happen after all reads and use the same masks, so a view is touched only
        // when a value it shows was re-read.
        if ((dirtyFlags & 0x300L) != 0) {

            this.ivBig.setOnClickListener(actCancleAndroidViewViewOnClickListener1Impl);
            this.ttiLicenseType.setOnClickListener(actChooseLicenseTypeAndroidViewViewOnClickListener2Impl);
        }
        // Only full invalidation reaches this block, so the fixed callbacks and static label and
        // hint strings are set once rather than on every model change.
        if ((dirtyFlags & 0x200L) != 0) {

            this.mboundView6.setOnClickListener(mCallback7);
            this.mboundView7.setOnClickListener(mCallback8);
            this.mboundView8.setOnClickListener(mCallback9);
            // Each string is resolved through that view's own resources.
            this.tetcBusinessLicense.setEtHintContent(this.tetcBusinessLicense.getResources().getString(R.string.hint_business_license_num));
            this.tetcBusinessLicense.setTxDes(this.tetcBusinessLicense.getResources().getString(R.string.business_license_num));
            this.tetcOrgCode.setEtHintContent(this.tetcOrgCode.getResources().getString(R.string.hint_organization_code));
            this.tetcOrgCode.setTxDes(this.tetcOrgCode.getResources().getString(R.string.organization_code));
            this.tetcTaxReg.setEtHintContent(this.tetcTaxReg.getResources().getString(R.string.hint_tax_registration_certificate));
            this.tetcTaxReg.setTxDes(this.tetcTaxReg.getResources().getString(R.string.tax_registration_certificate));
            this.ttiLicenseType.setTvTitleText(this.ttiLicenseType.getResources().getString(R.string.openmerchant_license_type));
        }
        if ((dirtyFlags & 0x302L) != 0) {

            this.ivBig.setVisibility(actMIsBigPicViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x284L) != 0) {

            this.tetcBusinessLicense.setEtTxContent(modelTxBusinessLicense);
        }
        if ((dirtyFlags & 0x2c0L) != 0) {

            this.tetcOrgCode.setEtTxContent(modelTxOrgCode);
        }
        if ((dirtyFlags & 0x281L) != 0) {

            this.tetcTaxReg.setEtTxContent(modelTxTaxReg);
        }
        if ((dirtyFlags & 0x290L) != 0) {

            this.ttiLicenseType.setTvContentColor(modelLicenseTypeColor);
        }
        if ((dirtyFlags & 0x288L) != 0) {

            this.ttiLicenseType.setTvContentText(modelLicenseType);
        }
        // Runs the toolbar child's pending bindings after this binding's own views are updated.
        executeBindingsOn(tb);
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        /**
         * Forwards clicks to the activity's cancle method; executeBindings attaches it to ivBig.
         */
        private com.torderel.openmerchantsdk.activity.OpenMerchantBusinessLicenseActivity value;
        public OnClickListenerImpl1 setValue(com.torderel.openmerchantsdk.activity.OpenMerchantBusinessLicenseActivity value) {
            this.value = value;
            // Returning null for a null activity means the view receives no listener instead of
            // one that would call into null.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            value.cancle(arg0); 
        }
    }
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * Forwards clicks to the activity's chooseLicenseType method; executeBindings attaches it
         * to ttiLicenseType.
         */
        private com.torderel.openmerchantsdk.activity.OpenMerchantBusinessLicenseActivity value;
        public OnClickListenerImpl setValue(com.torderel.openmerchantsdk.activity.OpenMerchantBusinessLicenseActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            value.chooseLicenseType(arg0); 
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // act != null
        boolean actJavaLangObjectNull = false;
        // act
        com.torderel.openmerchantsdk.activity.OpenMerchantBusinessLicenseActivity act = mAct;

        // mAct is read into a local once, so the null check and the call use the same activity; a
        // null activity makes every click a no-op. Id 1 calls toBigPic with no argument, id 2
        // passes the tax registration sample drawable, and id 3 passes the organization code
        // sample drawable.
        switch(sourceId) {
            case 1: {
                // act != null
                actJavaLangObjectNull = (act) != (null);
                if (actJavaLangObjectNull) {

                    act.toBigPic();
                }
                break;
            }
            case 2: {
                // act != null
                actJavaLangObjectNull = (act) != (null);
                if (actJavaLangObjectNull) {

                    // The drawable is loaded through mboundView7's context; case 3 does the same
                    // through mboundView8.
                    act.toBigPic(androidx.databinding.ViewDataBinding.getDrawableFromResource(mboundView7, R.drawable.icn_sample_tax_registration_certificate));
                }
                break;
            }
            case 3: {
                // act != null
                actJavaLangObjectNull = (act) != (null);
                if (actJavaLangObjectNull) {

                    act.toBigPic(androidx.databinding.ViewDataBinding.getDrawableFromResource(mboundView8, R.drawable.icn_sample_organization_code));
                }
                break;
            }
        }
    }
    /* flag mapping
        flag 0 (0x1L): model.txTaxReg
        flag 1 (0x2L): act.mIsBigPic
        flag 2 (0x4L): model.txBusinessLicense
        flag 3 (0x8L): model.licenseType
        flag 4 (0x10L): model.licenseTypeColor
        flag 5 (0x20L): tb
        flag 6 (0x40L): model.txOrgCode
        flag 7 (0x80L): model
        flag 8 (0x100L): act
        flag 9 (0x200L): null
        flag 10 (0x400L): act.mIsBigPic ? View.VISIBLE : View.GONE
        flag 11 (0x800L): act.mIsBigPic ? View.VISIBLE : View.GONE
    flag mapping end*/
}
