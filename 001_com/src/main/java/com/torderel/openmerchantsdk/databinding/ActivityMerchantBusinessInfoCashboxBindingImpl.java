/*
 * Binds the cashbox business info layout to an OpenMerchantBusinessInfoCashboxActivity and a
 * MerchantBusinessInfoViewModel. Four ObservableFields on the model (address text and colour,
 * business range text and colour) and the toolbar binding are observed by local field id. Each
 * change sets its own bit in mDirtyFlags, as do setModel (32), setAct (64) and invalidateAll
 * (128). executeBindings copies and clears the mask, re-reads and re-registers only the dirty
 * fields, and points three cached click listeners at the activity before writing values to the
 * address and business range rows. Fixed titles, hints, a hint colour and a 15-character limit are
 * applied only on a full refresh, after which the toolbar's pending bindings run.
 */
package com.torderel.openmerchantsdk.databinding;

import android.content.res.ColorStateList;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LifecycleOwner;

import com.torderel.openmerchantsdk.BR;
import com.torderel.openmerchantsdk.R;
import com.torderel.openmerchantsdk.activity.merchantbusinessinfo.OpenMerchantBusinessInfoCashboxActivity;
import com.torderel.openmerchantsdk.ui.TxEditTxCustomView;
import com.torderel.openmerchantsdk.ui.TxTxIvCustomView;
import com.torderel.openmerchantsdk.viewmodel.MerchantBusinessInfoViewModel;

public class ActivityMerchantBusinessInfoCashboxBindingImpl extends ActivityMerchantBusinessInfoCashboxBinding {
    /**
     * Eight binding slots; slot 7 under the root is filled by the included view_toolbar layout, so
     * it is mapped to a ViewToolbarBinding.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(8);
    private static final SparseIntArray sViewsWithIds = null;
    private OnClickListenerImpl1 mActAddShopPhotoAndroidViewViewOnClickListener;
    private OnClickListenerImpl mActToAddrAndroidViewViewOnClickListener;
    private OnClickListenerImpl2 mActToBusinessRangeAndroidViewViewOnClickListener;
    /**
     * Bits: 1 addrColor, 2 businessRange, 4 toolbar, 8 addrText, 16 businessRangeColor, 32 model,
     * 64 act, 128 full refresh. The all-ones start value is replaced by 128 in the constructor.
     */
    private long mDirtyFlags = -1;
    private final RelativeLayout mboundView0;
    private final LinearLayout mboundView1;

    static {
        sIncludes.setIncludes(0, new String[]{"view_toolbar"}, new int[]{7}, new int[]{R.layout.view_toolbar});
    }

    public ActivityMerchantBusinessInfoCashboxBindingImpl(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 8, sIncludes, sViewsWithIds));
    }

    /**
     * Each onChange handler here marks only its own bit, and only for BR._all, the id an
     * ObservableField reports when its value is set; other ids return false.
     */
    private boolean onChangeModelAddrColor(ObservableField<ColorStateList> observableField, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeModelAddrText(ObservableField<String> observableField, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 8;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeModelBusinessRange(ObservableField<String> observableField, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 2;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeModelBusinessRangeColor(ObservableField<ColorStateList> observableField, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 16;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeTb(ViewToolbarBinding viewToolbarBinding, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 4;
            }
            return true;
        }
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    public void executeBindings() {
        OnClickListenerImpl toAddrListener;
        OnClickListenerImpl1 addShopPhotoListener;
        OnClickListenerImpl2 toBusinessRangeListener;
        ColorStateList businessRangeColor;
        String businessRange;
        String addrText;
        ColorStateList addrColor;
        long dirtyFlags;
        // Copy and reset under the lock the setters use, so a bit set during this pass is kept for
        // the next one.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        MerchantBusinessInfoViewModel merchantBusinessInfoViewModel = this.mModel;
        OpenMerchantBusinessInfoCashboxActivity openMerchantBusinessInfoCashboxActivity = this.mAct;
        // 187 is 128|32|16|8|2|1: a full refresh, a new model, or any of the four model fields.
        // Otherwise all four values stay null and are not written, because their write masks below
        // are clear as well.
        if ((dirtyFlags & 187) != 0) {
            // 161 is 128|32|1: the address colour is re-read when it changed, when the model was
            // replaced, or on a full refresh; the next three blocks use the same pattern with bits
            // 2, 8 and 16.
            if ((dirtyFlags & 161) != 0) {
                ObservableField<ColorStateList> addrColorField = merchantBusinessInfoViewModel != null ? merchantBusinessInfoViewModel.addrColor : null;
                // Moves the observer for local id 0 onto the current model's field; passing null
                // when there is no model drops the old observation, so a replaced model stops
                // triggering rebinds.
                updateRegistration(0, addrColorField);
                addrColor = addrColorField != null ? addrColorField.get() : null;
            } else {
                addrColor = null;
            }
            if ((dirtyFlags & 162) != 0) {
                ObservableField<String> businessRangeField = merchantBusinessInfoViewModel != null ? merchantBusinessInfoViewModel.businessRange : null;
                updateRegistration(1, businessRangeField);
                businessRange = businessRangeField != null ? businessRangeField.get() : null;
            } else {
                businessRange = null;
            }
            // For example, a change to addrText alone gives flags 8: 8 & 187 is non-zero, 8 & 161,
            // 8 & 162 and 8 & 176 are zero, and only 8 & 168 passes, so just the address text is
            // re-read and written.
            if ((dirtyFlags & 168) != 0) {
                ObservableField<String> addrTextField = merchantBusinessInfoViewModel != null ? merchantBusinessInfoViewModel.addrText : null;
                updateRegistration(3, addrTextField);
                addrText = addrTextField != null ? addrTextField.get() : null;
            } else {
                addrText = null;
            }
            if ((dirtyFlags & 176) != 0) {
                ObservableField<ColorStateList> businessRangeColorField = merchantBusinessInfoViewModel != null ? merchantBusinessInfoViewModel.businessRangeColor : null;
                updateRegistration(4, businessRangeColorField);
                businessRangeColor = businessRangeColorField != null ? businessRangeColorField.get() : null;
            } else {
                businessRangeColor = null;
            }
        } else {
            businessRangeColor = null;
            businessRange = null;
            addrText = null;
            addrColor = null;
        }
        // 192 is 128|64: listeners are rebuilt only on a full refresh or a new activity; a null
        // activity leaves all three null, so the calls below remove the click handlers.
        if ((dirtyFlags & 192) == 0 || openMerchantBusinessInfoCashboxActivity == null) {
            toAddrListener = null;
            addShopPhotoListener = null;
            toBusinessRangeListener = null;
        } else {
            OnClickListenerImpl cachedToAddrListener = this.mActToAddrAndroidViewViewOnClickListener;
            if (cachedToAddrListener == null) {
                cachedToAddrListener = new OnClickListenerImpl();
                this.mActToAddrAndroidViewViewOnClickListener = cachedToAddrListener;
            }
            // Each listener is created once and then retargeted; setValue returns the same object
            // when the activity is non-null.
            toAddrListener = cachedToAddrListener.setValue(openMerchantBusinessInfoCashboxActivity);
            OnClickListenerImpl1 cachedAddShopPhotoListener = this.mActAddShopPhotoAndroidViewViewOnClickListener;
            if (cachedAddShopPhotoListener == null) {
                cachedAddShopPhotoListener = new OnClickListenerImpl1();
                this.mActAddShopPhotoAndroidViewViewOnClickListener = cachedAddShopPhotoListener;
            }
            addShopPhotoListener = cachedAddShopPhotoListener.setValue(openMerchantBusinessInfoCashboxActivity);
            OnClickListenerImpl2 cachedToBusinessRangeListener = this.mActToBusinessRangeAndroidViewViewOnClickListener;
            if (cachedToBusinessRangeListener == null) {
                cachedToBusinessRangeListener = new OnClickListenerImpl2();
                this.mActToBusinessRangeAndroidViewViewOnClickListener = cachedToBusinessRangeListener;
            }
            toBusinessRangeListener = cachedToBusinessRangeListener.setValue(openMerchantBusinessInfoCashboxActivity);
        }
        if ((dirtyFlags & 192) != 0) {
            this.shopPhotoTcv.setOnClickListener(addShopPhotoListener);
            this.ttiAddr.setOnClickListener(toAddrListener);
            this.ttiBusinessRange.setOnClickListener(toBusinessRangeListener);
        }
        // Applied only on a full refresh. The photo row's content colour comes from the
        // gray_edit_text_hint colour resource, wrapped as a ColorStateList. Titles, hints and
        // descriptions come from string resources, and the simple-name input is capped at 15
        // characters.
        if ((dirtyFlags & 128) != 0) {
            TxTxIvCustomView shopPhotoView = this.shopPhotoTcv;
            shopPhotoView.setTvContentColor(androidx.databinding.adapters.Converters.convertColorToColorStateList(ViewDataBinding.getColorFromResource(shopPhotoView, R.color.gray_edit_text_hint)));
            TxTxIvCustomView shopPhotoTitleView = this.shopPhotoTcv;
            shopPhotoTitleView.setTvTitleText(shopPhotoTitleView.getResources().getString(R.string.shop_photo));
            this.teiMerchantSimpleName.setEtMaxLength(15);
            TxEditTxCustomView simpleNameHintView = this.teiMerchantSimpleName;
            simpleNameHintView.setEtHintContent(simpleNameHintView.getResources().getString(R.string.hint_metchant_simple_name));
            TxEditTxCustomView simpleNameDesView = this.teiMerchantSimpleName;
            simpleNameDesView.setTxDes(simpleNameDesView.getResources().getString(R.string.metchant_simple_name));
            TxEditTxCustomView detailAddrHintView = this.tetDetailAddr;
            detailAddrHintView.setEtHintContent(detailAddrHintView.getResources().getString(R.string.hint_addr_detail));
            TxEditTxCustomView detailAddrDesView = this.tetDetailAddr;
            detailAddrDesView.setTxDes(detailAddrDesView.getResources().getString(R.string.addr_detail));
            TxTxIvCustomView addrView = this.ttiAddr;
            addrView.setTvTitleText(addrView.getResources().getString(R.string.addr));
            TxTxIvCustomView businessRangeView = this.ttiBusinessRange;
            businessRangeView.setTvTitleText(businessRangeView.getResources().getString(R.string.business_range));
        }
        // Each write uses the same mask as its read above, so a value is written only in the pass
        // that re-read it; a null from a missing model or field is written as is.
        if ((dirtyFlags & 161) != 0) {
            this.ttiAddr.setTvContentColor(addrColor);
        }
        if ((dirtyFlags & 168) != 0) {
            this.ttiAddr.setTvContentText(addrText);
        }
        if ((dirtyFlags & 176) != 0) {
            this.ttiBusinessRange.setTvContentColor(businessRangeColor);
        }
        if ((dirtyFlags & 162) != 0) {
            this.ttiBusinessRange.setTvContentText(businessRange);
        }
        // Runs the included toolbar's pending bindings after this binding's own.
        ViewDataBinding.executeBindingsOn(this.tb);
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // A clean mask still counts as pending if the included toolbar has work left.
        return this.tb.hasPendingBindings();
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            // A full refresh supersedes any partial bits, and the toolbar is invalidated too so
            // both redraw.
            this.mDirtyFlags = 128L;
        }
        this.tb.invalidateAll();
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // These ids match the updateRegistration calls in executeBindings: 0, 1, 3 and 4 are model
        // fields, and 2 is the toolbar binding. The unchecked ObservableField casts depend on that
        // pairing.
        switch (localFieldId) {
            case 0:
                return onChangeModelAddrColor((ObservableField) object, fieldId);
            case 1:
                return onChangeModelBusinessRange((ObservableField) object, fieldId);
            case 2:
                return onChangeTb((ViewToolbarBinding) object, fieldId);
            case 3:
                return onChangeModelAddrText((ObservableField) object, fieldId);
            case 4:
                return onChangeModelBusinessRangeColor((ObservableField) object, fieldId);
            default:
                return false;
        }
    }

    @Override // com.torderel.openmerchantsdk.databinding.ActivityMerchantBusinessInfoCashboxBinding
    public void setAct(OpenMerchantBusinessInfoCashboxActivity openMerchantBusinessInfoCashboxActivity) {
        this.mAct = openMerchantBusinessInfoCashboxActivity;
        synchronized (this) {
            // Bit 64 makes the next pass point all three click listeners at the new activity.
            this.mDirtyFlags |= 64;
        }
        notifyPropertyChanged(BR.act);
        super.requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.tb.setLifecycleOwner(lifecycleOwner);
    }

    @Override // com.torderel.openmerchantsdk.databinding.ActivityMerchantBusinessInfoCashboxBinding
    public void setModel(MerchantBusinessInfoViewModel merchantBusinessInfoViewModel) {
        this.mModel = merchantBusinessInfoViewModel;
        synchronized (this) {
            // Bit 32 is part of masks 161, 162, 168 and 176, so the next pass re-reads and
            // re-registers all four model fields against the new model.
            this.mDirtyFlags |= 32;
        }
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int variableId, Object variable) {
        // Only model and act are handled; any other id returns false, telling the caller the
        // variable is not part of this layout.
        if (BR.model == variableId) {
            setModel((MerchantBusinessInfoViewModel) variable);
            return true;
        } else if (BR.act != variableId) {
            return false;
        } else {
            setAct((OpenMerchantBusinessInfoCashboxActivity) variable);
            return true;
        }
    }

    private ActivityMerchantBusinessInfoCashboxBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Slot mapping: 6 photo row, 7 toolbar, 2 simple name, 4 detail address, 3 address row, 5
        // business range; 5 is the number of observed local fields (ids 0 to 4).
        super(bindingComponent, view, 5, (TxTxIvCustomView) bindings[6], (ViewToolbarBinding) bindings[7], (TxEditTxCustomView) bindings[2], (TxEditTxCustomView) bindings[4], (TxTxIvCustomView) bindings[3], (TxTxIvCustomView) bindings[5]);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.shopPhotoTcv.setTag(null);
        this.teiMerchantSimpleName.setTag(null);
        this.tetDetailAddr.setTag(null);
        this.ttiAddr.setTag(null);
        this.ttiBusinessRange.setTag(null);
        setRootTag(view);
        // Forces the first full pass, so static text, the length limit and the listeners are
        // applied before any setter is called.
        invalidateAll();
    }

    public static class OnClickListenerImpl implements View.OnClickListener {
        private OpenMerchantBusinessInfoCashboxActivity value;

        @Override // android.view.View.OnClickListener
        public void onClick(View view) {
            this.value.toAddr(view);
        }

        /**
         * Returning null for a null activity lets executeBindings pass the result straight to
         * setOnClickListener to clear the handler.
         */
        public OnClickListenerImpl setValue(OpenMerchantBusinessInfoCashboxActivity openMerchantBusinessInfoCashboxActivity) {
            this.value = openMerchantBusinessInfoCashboxActivity;
            if (openMerchantBusinessInfoCashboxActivity == null) {
                return null;
            }
            return this;
        }
    }

    public static class OnClickListenerImpl1 implements View.OnClickListener {
        private OpenMerchantBusinessInfoCashboxActivity value;

        @Override // android.view.View.OnClickListener
        public void onClick(View view) {
            this.value.addShopPhoto(view);
        }

        public OnClickListenerImpl1 setValue(OpenMerchantBusinessInfoCashboxActivity openMerchantBusinessInfoCashboxActivity) {
            this.value = openMerchantBusinessInfoCashboxActivity;
            if (openMerchantBusinessInfoCashboxActivity == null) {
                return null;
            }
            return this;
        }
    }

    public static class OnClickListenerImpl2 implements View.OnClickListener {
        private OpenMerchantBusinessInfoCashboxActivity value;

        /**
         * Forwards the click to the stored activity; executeBindings attaches this listener only
         * after setValue has returned it for a non-null activity.
         */
        @Override // android.view.View.OnClickListener
        public void onClick(View view) {
            this.value.toBusinessRange(view);
        }

        public OnClickListenerImpl2 setValue(OpenMerchantBusinessInfoCashboxActivity openMerchantBusinessInfoCashboxActivity) {
            this.value = openMerchantBusinessInfoCashboxActivity;
            if (openMerchantBusinessInfoCashboxActivity == null) {
                return null;
            }
            return this;
        }
    }
}
