/*
 * Binds a screen's views to a view model and an activity through Android data binding. Setters and
 * observable change callbacks set bits in one dirty mask, and executeBindings later reads and
 * clears that mask and pushes only the affected values into the views. The model supplies six
 * observable fields: text and color for the address, the license type and the business range. The
 * activity supplies two observable booleans that drive visibility, plus the click targets, and the
 * included toolbar binding is refreshed in the same pass. The six OnClickListenerImpl classes are
 * cached wrappers that forward clicks to activity methods.
 */
package com.torderel.openmerchantsdk.databinding;

import android.content.res.ColorStateList;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import com.torderel.openmerchantsdk.BR;
import com.torderel.openmerchantsdk.R;

/**
 * Bits of mDirtyFlags: 0x1 addrColor, 0x2 act.mIsIndustryLicense, 0x4 licenseType, 0x8
 * businessRange, 0x10 licenseTypeColor, 0x20 toolbar binding, 0x40 addrText, 0x80
 * act.mIsBusinessLicense, 0x100 businessRangeColor, 0x200 model replaced, 0x400 act replaced,
 * 0x800 full invalidate. Bits 0x1 to 0x100 equal the local field id shifted left, so id 4 maps to
 * 0x10.
 */
public class ActivityMerchantBusinessInfoHaodaBindingImpl extends ActivityMerchantBusinessInfoHaodaBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Twelve slots are reserved for the views found by mapBindings; slot 0 is the root.
        sIncludes = new ViewDataBinding.IncludedLayouts(12);
        // The root layout (index 0) includes the view_toolbar layout, and its binding object is
        // placed in slot 11, which becomes tb.
        sIncludes.setIncludes(0, new String[] {"view_toolbar"}, new int[] {11}, new int[] {R.layout.view_toolbar});
        // Null means no view is looked up purely by id; every bound view is reached through its
        // binding tag.
        sViewsWithIds = null;
    }
    /**
     * Root RelativeLayout from slot 0. It is held here because the parent binding class does not
     * expose it.
     */
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    /**
     * Listener wrappers are created lazily in executeBindings and reused on later passes, so
     * replacing the activity only re-points them instead of allocating new ones.
     */
    private OnClickListenerImpl1 mAddBusinessLicenseListener;
    private OnClickListenerImpl mToAddrListener;
    private OnClickListenerImpl3 mChooseLicenseTypeListener;
    private OnClickListenerImpl2 mAddShopPhotoListener;
    private OnClickListenerImpl4 mToIndustryLicenseListener;
    private OnClickListenerImpl5 mToBusinessRangeListener;
    /**
     * Starts with every bit set, so any pending check before the constructor finishes reports
     * work. invalidateAll then replaces it with 0x800.
     */
    private long mDirtyFlags = -1L;

    public ActivityMerchantBusinessInfoHaodaBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated root and fills a 12-element array with the tagged views
        // and the included toolbar binding. That array is passed to the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ActivityMerchantBusinessInfoHaodaBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 9 is the number of local observable ids (0 to 8) that updateRegistration and
        // onFieldChange use. The casts pick each view from its binding slot.
        super(bindingComponent, root, 9
            , (com.torderel.openmerchantsdk.ui.TxTxIvCustomView) bindings[10]
            , (android.widget.LinearLayout) bindings[1]
            , (com.torderel.openmerchantsdk.ui.TxTxIvCustomView) bindings[8]
            , (com.torderel.openmerchantsdk.databinding.ViewToolbarBinding) bindings[11]
            , (com.torderel.openmerchantsdk.ui.TxEtIvCustomView) bindings[5]
            , (com.torderel.openmerchantsdk.ui.TxEditTxCustomView) bindings[7]
            , (com.torderel.openmerchantsdk.ui.TxEditTxCustomView) bindings[4]
            , (com.torderel.openmerchantsdk.ui.TxTxIvCustomView) bindings[6]
            , (com.torderel.openmerchantsdk.ui.TxTxIvCustomView) bindings[9]
            , (com.torderel.openmerchantsdk.ui.TxTxIvCustomView) bindings[2]
            , (com.torderel.openmerchantsdk.ui.TxTxIvCustomView) bindings[3]
            );
        // Clears the binding tags that mapBindings used to locate each view, so the views carry no
        // leftover layout tags.
        this.industryLicenseTtiv.setTag(null);
        this.llHaoda.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.shopPhotoTcv.setTag(null);
        this.teiMerchantSimpleName.setTag(null);
        this.tetDetailAddr.setTag(null);
        this.tetMerchantName.setTag(null);
        this.ttiAddr.setTag(null);
        this.ttiBusinessRange.setTag(null);
        this.ttiLicenseType.setTag(null);
        this.tvHaodaBusinessLicense.setTag(null);
        // Associates this binding with the root view so the binding can be retrieved from the view
        // later.
        setRootTag(root);
        // Forces a first full pass. Without it, the fixed resource texts under 0x800 would never
        // be applied.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Assigns rather than ORs, because 0x800 alone selects every update block in
        // executeBindings. The synchronized block guards the mask against setters and change
        // callbacks racing with a pass.
        synchronized(this) {
                mDirtyFlags = 0x800L;
        }
        // The included toolbar has its own dirty state, so it must be invalidated separately.
        tb.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the toolbar bit 0x20 that no update mask tests, counts as
            // pending work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work inside the included toolbar also counts, even when this binding's own mask
        // is clear.
        if (tb.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Dispatches a generic variable id to the typed setter. A value of the wrong type fails
        // with ClassCastException at the cast.
        if (BR.model == variableId) {
            setModel((com.torderel.openmerchantsdk.viewmodel.MerchantBusinessInfoViewModel) variable);
        }
        else if (BR.act == variableId) {
            setAct((com.torderel.openmerchantsdk.activity.merchantbusinessinfo.OpenMerchantBusinessInfoHaodaActivity) variable);
        }
        else {
            // Unknown ids return false so the caller knows the variable was not consumed; nothing
            // is stored.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAct(@Nullable com.torderel.openmerchantsdk.activity.merchantbusinessinfo.OpenMerchantBusinessInfoHaodaActivity Act) {
        // Stores the activity before marking it dirty, so the next pass reads the new reference.
        // Bit 0x400 reruns only the activity blocks: the listeners and both visibilities.
        this.mAct = Act;
        synchronized(this) {
            mDirtyFlags |= 0x400L;
        }
        // Tells observers of this binding's act property about the change, then schedules a pass.
        notifyPropertyChanged(BR.act);
        super.requestRebind();
    }
    @Override
    public void setModel(@Nullable com.torderel.openmerchantsdk.viewmodel.MerchantBusinessInfoViewModel Model) {
        // Bit 0x200 is part of every model mask (0xa01, 0xa04, 0xa08, 0xa10, 0xa40, 0xb00).
        // Replacing the model therefore re-reads and re-registers all six model fields, while the
        // activity blocks are skipped.
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so that the included toolbar binding observes the same lifecycle as this
        // binding.
        tb.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The localFieldId is the id that was given to updateRegistration in executeBindings, so
        // case numbers must stay in step with those calls and with the dirty bits. Unknown ids
        // report no change.
        switch (localFieldId) {
            case 0 :
                return onChangeModelAddrColor((androidx.databinding.ObservableField<android.content.res.ColorStateList>) object, fieldId);
            case 1 :
                return onChangeActMIsIndustryLicense((androidx.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeModelLicenseType((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeModelBusinessRange((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeModelLicenseTypeColor((androidx.databinding.ObservableField<android.content.res.ColorStateList>) object, fieldId);
            case 5 :
                return onChangeTb((com.torderel.openmerchantsdk.databinding.ViewToolbarBinding) object, fieldId);
            case 6 :
                return onChangeModelAddrText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 7 :
                return onChangeActMIsBusinessLicense((androidx.databinding.ObservableBoolean) object, fieldId);
            case 8 :
                return onChangeModelBusinessRangeColor((androidx.databinding.ObservableField<android.content.res.ColorStateList>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModelAddrColor(androidx.databinding.ObservableField<android.content.res.ColorStateList> ModelAddrColor, int fieldId) {
        // Only whole-object notifications count. ObservableField and ObservableBoolean report a
        // set() with BR._all, so this marks 0x1 and returns true, which asks the framework for a
        // rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeActMIsIndustryLicense(androidx.databinding.ObservableBoolean ActMIsIndustryLicense, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelLicenseType(androidx.databinding.ObservableField<java.lang.String> ModelLicenseType, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelBusinessRange(androidx.databinding.ObservableField<java.lang.String> ModelBusinessRange, int fieldId) {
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
    /**
     * Toolbar changes set bit 0x20. Because executeBindings always ends with
     * executeBindingsOn(tb), the toolbar refreshes on whatever pass follows.
     */
    private boolean onChangeTb(com.torderel.openmerchantsdk.databinding.ViewToolbarBinding Tb, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelAddrText(androidx.databinding.ObservableField<java.lang.String> ModelAddrText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeActMIsBusinessLicense(androidx.databinding.ObservableBoolean ActMIsBusinessLicense, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelBusinessRangeColor(androidx.databinding.ObservableField<android.content.res.ColorStateList> ModelBusinessRangeColor, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // The mask is copied and cleared in one locked step. A change that arrives during the pass
        // therefore sets fresh bits and triggers another pass instead of being wiped out.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Both references are read once, so a setter running mid-pass cannot mix old and new
        // objects within one pass.
        com.torderel.openmerchantsdk.viewmodel.MerchantBusinessInfoViewModel model = mModel;
        com.torderel.openmerchantsdk.activity.merchantbusinessinfo.OpenMerchantBusinessInfoHaodaActivity act = mAct;
        int act_mIsIndustryLicenseAndroidxDatabindingAdapterVISIBLEVISIBLEGONE = 0;
        android.content.res.ColorStateList modelAddrColor = null;
        boolean actMIsIndustryLicense = false;
        View.OnClickListener actImgClickListener = null;
        android.content.res.ColorStateList modelLicenseTypeColor = null;
        boolean actMIsBusinessLicense = false;
        android.content.res.ColorStateList modelBusinessRangeColor = null;
        java.lang.String modelLicenseType = null;
        java.lang.String modelAddrText = null;
        java.lang.String modelBusinessRange = null;
        int actMIsBusinessLicenseAndroidxDatabindingAdapterVISIBLEVISIBLEGONE = 0;
        OnClickListenerImpl actToAddrListener = null;
        OnClickListenerImpl1 actAddBusinessLicenseListener = null;
        OnClickListenerImpl2 actAddShopPhotoListener = null;
        OnClickListenerImpl3 actChooseLicenseTypeListener = null;
        OnClickListenerImpl4 actToIndustryLicenseListener = null;
        OnClickListenerImpl5 actToBusinessRangeListener = null;

        // 0xb5d is the union of all model bits with 0x200 and 0x800. When only activity bits are
        // set, every model read is skipped.
        if ((dirtyFlags & 0xb5dL) != 0) {

            // Example: model.licenseType.set(x) sets only 0x4. Here 0xa01 & 0x4 is zero, so this
            // block is skipped; the 0xa04 block below reads the string, and only ttiLicenseType's
            // content text is updated.
            if ((dirtyFlags & 0xa01L) != 0) {
                    ObservableField<ColorStateList> modelAddrColorField = null;
                    if (model != null) {
                        // read model.addrColor
                        modelAddrColorField = model.addrColor;
                    }
                    // Re-registers id 0 on the current field, replacing any earlier registration.
                    // A null field, as when model is null, drops the listener.
                    updateRegistration(0, modelAddrColorField);

                    // With no model or no field, the value stays null and the view receives null.
                    if (modelAddrColorField != null) {
                        modelAddrColor = modelAddrColorField.get();
                    }
            }
            if ((dirtyFlags & 0xa04L) != 0) {
                    ObservableField<String> modelLicenseTypeField = null;
                    if (model != null) {
                        // read model.licenseType
                        modelLicenseTypeField = model.licenseType;
                    }
                    updateRegistration(2, modelLicenseTypeField);

                    if (modelLicenseTypeField != null) {
                        modelLicenseType = modelLicenseTypeField.get();
                    }
            }
            if ((dirtyFlags & 0xa08L) != 0) {
                    ObservableField<String> modelBusinessRangeField = null;
                    if (model != null) {
                        // read model.businessRange
                        modelBusinessRangeField = model.businessRange;
                    }
                    updateRegistration(3, modelBusinessRangeField);

                    if (modelBusinessRangeField != null) {
                        modelBusinessRange = modelBusinessRangeField.get();
                    }
            }
            if ((dirtyFlags & 0xa10L) != 0) {
                    ObservableField<ColorStateList> modelLicenseTypeColorField = null;
                    if (model != null) {
                        // read model.licenseTypeColor
                        modelLicenseTypeColorField = model.licenseTypeColor;
                    }
                    updateRegistration(4, modelLicenseTypeColorField);

                    if (modelLicenseTypeColorField != null) {
                        modelLicenseTypeColor = modelLicenseTypeColorField.get();
                    }
            }
            if ((dirtyFlags & 0xa40L) != 0) {
                    ObservableField<String> modelAddrTextField = null;
                    if (model != null) {
                        // read model.addrText
                        modelAddrTextField = model.addrText;
                    }
                    updateRegistration(6, modelAddrTextField);

                    if (modelAddrTextField != null) {
                        modelAddrText = modelAddrTextField.get();
                    }
            }
            // The mask 0xb00 combines 0x100 with 0x200 and 0x800, so a business-range color change
            // alone still reaches this read.
            if ((dirtyFlags & 0xb00L) != 0) {
                    ObservableField<ColorStateList> modelBusinessRangeColorField = null;
                    if (model != null) {
                        // read model.businessRangeColor
                        modelBusinessRangeColorField = model.businessRangeColor;
                    }
                    updateRegistration(8, modelBusinessRangeColorField);

                    if (modelBusinessRangeColorField != null) {
                        modelBusinessRangeColor = modelBusinessRangeColorField.get();
                    }
            }
        }
        // 0xc82 combines both activity booleans (0x2, 0x80) with act replacement (0x400) and full
        // invalidate (0x800).
        if ((dirtyFlags & 0xc82L) != 0) {


            // Listeners depend only on the act reference, so only 0x400 or 0x800 rebuild them; a
            // boolean flip leaves them alone.
            if ((dirtyFlags & 0xc00L) != 0) {

                    // When act is null, all listener locals stay null and the views below get
                    // their listeners cleared.
                    if (act != null) {
                        // read act::imgClickListener
                        actImgClickListener = act.imgClickListener;
                        // read act::toAddr
                        mToAddrListener = (mToAddrListener == null) ? new OnClickListenerImpl() : mToAddrListener;
                        // setValue returns the wrapper itself because act is non-null here, so the
                        // view receives a listener bound to the current activity.
                        actToAddrListener = mToAddrListener.setValue(act);
                        // read act::addBusinessLicense
                        mAddBusinessLicenseListener = (mAddBusinessLicenseListener == null) ? new OnClickListenerImpl1() : mAddBusinessLicenseListener;
                        actAddBusinessLicenseListener = mAddBusinessLicenseListener.setValue(act);
                        // read act::chooseLicenseType
                        mChooseLicenseTypeListener = (mChooseLicenseTypeListener == null) ? new OnClickListenerImpl3() : mChooseLicenseTypeListener;
                        actChooseLicenseTypeListener = mChooseLicenseTypeListener.setValue(act);
                        // read act::addShopPhoto
                        mAddShopPhotoListener = (mAddShopPhotoListener == null) ? new OnClickListenerImpl2() : mAddShopPhotoListener;
                        actAddShopPhotoListener = mAddShopPhotoListener.setValue(act);
                        // read act::toIndustryLicense
                        mToIndustryLicenseListener = (mToIndustryLicenseListener == null) ? new OnClickListenerImpl4() : mToIndustryLicenseListener;
                        actToIndustryLicenseListener = mToIndustryLicenseListener.setValue(act);
                        // read act::toBusinessRange
                        mToBusinessRangeListener = (mToBusinessRangeListener == null) ? new OnClickListenerImpl5() : mToBusinessRangeListener;
                        actToBusinessRangeListener = mToBusinessRangeListener.setValue(act);
                    }
            }
            if ((dirtyFlags & 0xc02L) != 0) {
                    ObservableBoolean actMIsIndustryLicenseField = null;
                    if (act != null) {
                        // read act.mIsIndustryLicense
                        actMIsIndustryLicenseField = act.mIsIndustryLicense;
                    }
                    // Registers id 1 on the activity's observable, so toggling it later arrives in
                    // onFieldChange as case 1 and sets 0x2.
                    updateRegistration(1, actMIsIndustryLicenseField);

                    if (actMIsIndustryLicenseField != null) {
                        actMIsIndustryLicense = actMIsIndustryLicenseField.get();
                    }
                // Records which branch was taken in the local snapshot only; mDirtyFlags is not
                // touched.
                if((dirtyFlags & 0xc02L) != 0) {
                    if(actMIsIndustryLicense) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }
                    // read act.mIsIndustryLicense ? View.VISIBLE : View.GONE
                    act_mIsIndustryLicenseAndroidxDatabindingAdapterVISIBLEVISIBLEGONE = ((actMIsIndustryLicense) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0xc80L) != 0) {
                    ObservableBoolean actMIsBusinessLicenseField = null;
                    if (act != null) {
                        // read act.mIsBusinessLicense
                        actMIsBusinessLicenseField = act.mIsBusinessLicense;
                    }
                    // Same scheme as id 1, with id 7 mapping to bit 0x80.
                    updateRegistration(7, actMIsBusinessLicenseField);

                    if (actMIsBusinessLicenseField != null) {
                        actMIsBusinessLicense = actMIsBusinessLicenseField.get();
                    }
                if((dirtyFlags & 0xc80L) != 0) {
                    if(actMIsBusinessLicense) {
                            dirtyFlags |= 0x8000L;
                    }
                    else {
                            dirtyFlags |= 0x4000L;
                    }
                }
                    // read act.mIsBusinessLicense ? View.VISIBLE : View.GONE
                    actMIsBusinessLicenseAndroidxDatabindingAdapterVISIBLEVISIBLEGONE = ((actMIsBusinessLicense) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }
        // All seven listener-bearing views are set together, each from its own wrapper or from
        // act.imgClickListener.
        if ((dirtyFlags & 0xc00L) != 0) {

            this.industryLicenseTtiv.setOnClickListener(actToIndustryLicenseListener);
            this.shopPhotoTcv.setOnClickListener(actAddShopPhotoListener);
            // This listener is read straight from the activity field rather than wrapped. A later
            // change to that field is only picked up when act is set again or everything is
            // invalidated.
            this.teiMerchantSimpleName.setImgClick(actImgClickListener);
            this.ttiAddr.setOnClickListener(actToAddrListener);
            this.ttiBusinessRange.setOnClickListener(actToBusinessRangeListener);
            this.ttiLicenseType.setOnClickListener(actChooseLicenseTypeListener);
            this.tvHaodaBusinessLicense.setOnClickListener(actAddBusinessLicenseListener);
        }
        if ((dirtyFlags & 0xc02L) != 0) {

            this.industryLicenseTtiv.setVisibility(act_mIsIndustryLicenseAndroidxDatabindingAdapterVISIBLEVISIBLEGONE);
        }
        // Resource strings, drawables and hint colors do not depend on any variable, so they are
        // applied only on a full invalidate.
        if ((dirtyFlags & 0x800L) != 0) {

            // getColorFromResource yields a color int. Converters wraps it in a ColorStateList
            // because setTvContentColor takes a ColorStateList.
            this.industryLicenseTtiv.setTvContentColor(androidx.databinding.adapters.Converters.convertColorToColorStateList(getColorFromResource(this.industryLicenseTtiv, R.color.gray_edit_text_hint)));
            this.industryLicenseTtiv.setTvTitleText(this.industryLicenseTtiv.getResources().getString(R.string.industry_license));
            this.shopPhotoTcv.setTvContentColor(androidx.databinding.adapters.Converters.convertColorToColorStateList(getColorFromResource(this.shopPhotoTcv, R.color.gray_edit_text_hint)));
            this.shopPhotoTcv.setTvTitleText(this.shopPhotoTcv.getResources().getString(R.string.shop_photo));
            this.teiMerchantSimpleName.setEtStatusHint(this.teiMerchantSimpleName.getResources().getString(R.string.hint_metchant_simple_name));
            this.teiMerchantSimpleName.setImg(getDrawableFromResource(this.teiMerchantSimpleName, R.drawable.icn_about));
            this.teiMerchantSimpleName.setTxDes(this.teiMerchantSimpleName.getResources().getString(R.string.company_simple_name));
            this.tetDetailAddr.setEtHintContent(this.tetDetailAddr.getResources().getString(R.string.hint_addr_detail));
            this.tetDetailAddr.setTxDes(this.tetDetailAddr.getResources().getString(R.string.addr_detail));
            this.tetMerchantName.setEtHintContent(this.tetMerchantName.getResources().getString(R.string.hint_open_merchant_name));
            this.tetMerchantName.setTxDes(this.tetMerchantName.getResources().getString(R.string.haoda_company_name));
            this.ttiAddr.setTvTitleText(this.ttiAddr.getResources().getString(R.string.addr));
            this.ttiBusinessRange.setTvTitleText(this.ttiBusinessRange.getResources().getString(R.string.business_range));
            this.ttiLicenseType.setTvTitleText(this.ttiLicenseType.getResources().getString(R.string.license_type));
            this.tvHaodaBusinessLicense.setTvContentColor(androidx.databinding.adapters.Converters.convertColorToColorStateList(getColorFromResource(this.tvHaodaBusinessLicense, R.color.gray_edit_text_hint)));
            this.tvHaodaBusinessLicense.setTvTitleText(this.tvHaodaBusinessLicense.getResources().getString(R.string.open_merchant_company_license));
        }
        // The address color comes from the model and is applied after the fixed values. ttiAddr
        // has no fixed color in the 0x800 block, so nothing here overrides another setting.
        if ((dirtyFlags & 0xa01L) != 0) {

            this.ttiAddr.setTvContentColor(modelAddrColor);
        }
        if ((dirtyFlags & 0xa40L) != 0) {

            this.ttiAddr.setTvContentText(modelAddrText);
        }
        if ((dirtyFlags & 0xb00L) != 0) {

            this.ttiBusinessRange.setTvContentColor(modelBusinessRangeColor);
        }
        if ((dirtyFlags & 0xa08L) != 0) {

            this.ttiBusinessRange.setTvContentText(modelBusinessRange);
        }
        if ((dirtyFlags & 0xa10L) != 0) {

            this.ttiLicenseType.setTvContentColor(modelLicenseTypeColor);
        }
        if ((dirtyFlags & 0xa04L) != 0) {

            this.ttiLicenseType.setTvContentText(modelLicenseType);
        }
        if ((dirtyFlags & 0xc80L) != 0) {

            // The visibility computed above is applied only when its own bit, act replacement or
            // full invalidate is set.
            this.tvHaodaBusinessLicense.setVisibility(actMIsBusinessLicenseAndroidxDatabindingAdapterVISIBLEVISIBLEGONE);
        }
        // Runs the included toolbar's pending bindings on every pass of this binding.
        executeBindingsOn(tb);
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements View.OnClickListener{
        /**
         * Activity that clicks are forwarded to. It is replaced on each rebind through setValue.
         */
        private com.torderel.openmerchantsdk.activity.merchantbusinessinfo.OpenMerchantBusinessInfoHaodaActivity value;
        public OnClickListenerImpl setValue(com.torderel.openmerchantsdk.activity.merchantbusinessinfo.OpenMerchantBusinessInfoHaodaActivity value) {
            this.value = value;
            // Returning null for a null activity makes the caller install no listener, so a view
            // is never left with a wrapper that has nothing to call.
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            // Installed only after setValue returned this, so value was non-null when the listener
            // was attached.
            this.value.toAddr(arg0); 
        }
    }
    /**
     * Same pattern as OnClickListenerImpl; clicks are forwarded to addBusinessLicense.
     */
    public static class OnClickListenerImpl1 implements View.OnClickListener{
        private com.torderel.openmerchantsdk.activity.merchantbusinessinfo.OpenMerchantBusinessInfoHaodaActivity value;
        public OnClickListenerImpl1 setValue(com.torderel.openmerchantsdk.activity.merchantbusinessinfo.OpenMerchantBusinessInfoHaodaActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            this.value.addBusinessLicense(arg0); 
        }
    }
    /**
     * Same pattern; clicks are forwarded to addShopPhoto.
     */
    public static class OnClickListenerImpl2 implements View.OnClickListener{
        private com.torderel.openmerchantsdk.activity.merchantbusinessinfo.OpenMerchantBusinessInfoHaodaActivity value;
        public OnClickListenerImpl2 setValue(com.torderel.openmerchantsdk.activity.merchantbusinessinfo.OpenMerchantBusinessInfoHaodaActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            this.value.addShopPhoto(arg0); 
        }
    }
    /**
     * Same pattern; clicks are forwarded to chooseLicenseType.
     */
    public static class OnClickListenerImpl3 implements View.OnClickListener{
        private com.torderel.openmerchantsdk.activity.merchantbusinessinfo.OpenMerchantBusinessInfoHaodaActivity value;
        public OnClickListenerImpl3 setValue(com.torderel.openmerchantsdk.activity.merchantbusinessinfo.OpenMerchantBusinessInfoHaodaActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            this.value.chooseLicenseType(arg0); 
        }
    }
    /**
     * Same pattern; clicks are forwarded to toIndustryLicense.
     */
    public static class OnClickListenerImpl4 implements View.OnClickListener{
        private com.torderel.openmerchantsdk.activity.merchantbusinessinfo.OpenMerchantBusinessInfoHaodaActivity value;
        public OnClickListenerImpl4 setValue(com.torderel.openmerchantsdk.activity.merchantbusinessinfo.OpenMerchantBusinessInfoHaodaActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            this.value.toIndustryLicense(arg0); 
        }
    }
    /**
     * Same pattern; clicks are forwarded to toBusinessRange.
     */
    public static class OnClickListenerImpl5 implements View.OnClickListener{
        private com.torderel.openmerchantsdk.activity.merchantbusinessinfo.OpenMerchantBusinessInfoHaodaActivity value;
        public OnClickListenerImpl5 setValue(com.torderel.openmerchantsdk.activity.merchantbusinessinfo.OpenMerchantBusinessInfoHaodaActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            this.value.toBusinessRange(arg0); 
        }
    }
}
