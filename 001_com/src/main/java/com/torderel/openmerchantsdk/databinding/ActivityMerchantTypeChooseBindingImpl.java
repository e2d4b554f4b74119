/*
 * Connects the merchant-type choice screen to a MerchantTypeChooseActivity (act) and a
 * MerchantTypeChooseViewModel, and delays every view update until executeBindings runs. Setters
 * and observable-change callbacks only set bits in mDirtyFlags and request a rebind.
 * executeBindings takes a copy of the bits and clears them, reads only the values whose bits are
 * set, and then pushes those values into the views. The included toolbar binding tb is
 * invalidated, queried, given the lifecycle owner and executed together with this binding. The
 * phone and verification-code input views get their hint, input type, length limit and label only
 * on a full pass, which bit 0x40 marks.
 */
package com.torderel.openmerchantsdk.databinding;

import com.torderel.openmerchantsdk.BR;

public class ActivityMerchantTypeChooseBindingImpl extends ActivityMerchantTypeChooseBinding {

    /**
     * Layout index 0 includes view_toolbar, and its root goes into bindings slot 5, which is why
     * the constructor passes bindings[5] as tb. The size 10 matches the slot count given to
     * mapBindings.
     */
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(10);
        sIncludes.setIncludes(0, new String[] { "view_toolbar"}, new int[] { 5}, new int[] { com.torderel.openmerchantsdk.R.layout.view_toolbar});
        // Views that have ids but no binding expressions are mapped to slots 6 to 9, so that the
        // constructor can hand them to the superclass.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.torderel.openmerchantsdk.R.id.rl_tel, 6);
        sViewsWithIds.put(com.torderel.openmerchantsdk.R.id.v_line, 7);
        sViewsWithIds.put(com.torderel.openmerchantsdk.R.id.tv_choose_merchant_type, 8);
        sViewsWithIds.put(com.torderel.openmerchantsdk.R.id.ll_container, 9);
    }
    // views
    private final android.widget.RelativeLayout mboundView0;
    /**
     * This text view is the verification-code trigger. Its click listener, enabled state, text and
     * color all come from act and viewmodel in executeBindings.
     */
    private final android.widget.TextView mboundView3;
    // listeners
    private OnClickListenerImpl mActNextAndroidViewViewOnClickListener;
    private OnClickListenerImpl1 mActGetVerifyCodeAndroidViewViewOnClickListener;

    public ActivityMerchantTypeChooseBindingImpl(@androidx.annotation.NonNull androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull android.view.View root) {
        // mapBindings walks the view tree and fills a 10-slot array whose indices are the numbers
        // used in sIncludes and sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ActivityMerchantTypeChooseBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // The 4 is the number of observable slots tracked, matching ids 0 to 3 in onFieldChange
        // and updateRegistration.
        super(bindingComponent, root, 4
            , (android.widget.Button) bindings[4]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.RelativeLayout) bindings[6]
            , (com.torderel.openmerchantsdk.databinding.ViewToolbarBinding) bindings[5]
            , (com.torderel.openmerchantsdk.ui.TxEditTxCustomView) bindings[1]
            , (com.torderel.openmerchantsdk.ui.TxEditTxCustomView) bindings[2]
            , (android.widget.TextView) bindings[8]
            , (android.view.View) bindings[7]
            );
        // Clearing the tags removes the layout markers that mapBindings used to locate the bound
        // views.
        this.btnNext.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.tetcMerchantTel.setTag(null);
        this.tetcMerchantVerifyCode.setTag(null);
        setRootTag(root);
        // Marks everything dirty, so the first pass fills every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The flags are assigned rather than ORed. 0x40 is part of every mask that
                // executeBindings tests (0x50, 0x6b, 0x61, 0x62, 0x68, 0x40), so this one bit
                // alone makes the next pass refresh every view.
                mDirtyFlags = 0x40L;
        }
        // The toolbar is invalidated as well, so that it also rebinds in full.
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
        // Pending work in the included toolbar counts as pending for this binding too.
        if (tb.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.act == variableId) {
            setAct((com.torderel.openmerchantsdk.activity.MerchantTypeChooseActivity) variable);
        }
        else if (BR.viewmodel == variableId) {
            setViewmodel((com.torderel.openmerchantsdk.viewmodel.MerchantTypeChooseViewModel) variable);
        }
        else {
            // An unknown id returns false, which tells the caller that this layout has no such
            // variable.
            variableSet = false;
        }
            return variableSet;
    }

    public void setAct(@androidx.annotation.Nullable com.torderel.openmerchantsdk.activity.MerchantTypeChooseActivity Act) {
        this.mAct = Act;
        synchronized(this) {
            // Bit 0x10 marks act. executeBindings tests it through mask 0x50 to rebuild both click
            // listeners.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.act);
        super.requestRebind();
    }
    public void setViewmodel(@androidx.annotation.Nullable com.torderel.openmerchantsdk.viewmodel.MerchantTypeChooseViewModel Viewmodel) {
        this.mViewmodel = Viewmodel;
        synchronized(this) {
            // Bit 0x20 marks viewmodel. It appears in masks 0x61, 0x62 and 0x68, so a new
            // viewmodel re-reads all three observables and moves their registrations.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.viewmodel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        tb.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number passed to updateRegistration: 0, 1 and 3 are viewmodel
        // fields and 2 is the toolbar. Returning true reports that a dirty bit was set.
        switch (localFieldId) {
            case 0 :
                return onChangeViewmodelVerifyCodeColor((androidx.databinding.ObservableField<android.content.res.ColorStateList>) object, fieldId);
            case 1 :
                return onChangeViewmodelIsGetVerifyCode((androidx.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeTb((com.torderel.openmerchantsdk.databinding.ViewToolbarBinding) object, fieldId);
            case 3 :
                return onChangeViewmodelGetVerifyCode((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewmodelVerifyCodeColor(androidx.databinding.ObservableField<android.content.res.ColorStateList> ViewmodelVerifyCodeColor, int fieldId) {
        // Only a change of the whole object (BR._all) sets the bit. Any other fieldId returns
        // false and leaves the flags unchanged.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelIsGetVerifyCode(androidx.databinding.ObservableBoolean ViewmodelIsGetVerifyCode, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTb(com.torderel.openmerchantsdk.databinding.ViewToolbarBinding Tb, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelGetVerifyCode(androidx.databinding.ObservableField<java.lang.String> ViewmodelGetVerifyCode, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // The copy and the clear happen under the same lock, so a change that arrives during this
        // pass sets fresh bits for a later pass instead of being wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.torderel.openmerchantsdk.activity.MerchantTypeChooseActivity act = mAct;
        android.content.res.ColorStateList viewmodelVerifyCodeColorGet = null;
        com.torderel.openmerchantsdk.viewmodel.MerchantTypeChooseViewModel viewmodel = mViewmodel;
        boolean viewmodelIsGetVerifyCodeGet = false;
        java.lang.String viewmodelGetVerifyCodeGet = null;
        OnClickListenerImpl actNextAndroidViewViewOnClickListener = null;
        OnClickListenerImpl1 actGetVerifyCodeAndroidViewViewOnClickListener = null;
        androidx.databinding.ObservableField<android.content.res.ColorStateList> viewmodelVerifyCodeColor = null;
        androidx.databinding.ObservableBoolean viewmodelIsGetVerifyCode = null;
        androidx.databinding.ObservableField<java.lang.String> viewmodelGetVerifyCode = null;

        // 0x50 is act (0x10) plus full refresh (0x40).
        if ((dirtyFlags & 0x50L) != 0) {
            // When act is null both listener locals stay null, and the views below receive null
            // listeners.
            if (act != null) {
                // read act::next
                if (mActNextAndroidViewViewOnClickListener == null) {
                    mActNextAndroidViewViewOnClickListener = new OnClickListenerImpl();
                }
                // setValue returns the cached instance, or null when act is null.
                actNextAndroidViewViewOnClickListener = mActNextAndroidViewViewOnClickListener.setValue(act);
                 // read act::getVerifyCode
                if (mActGetVerifyCodeAndroidViewViewOnClickListener == null) {
                    mActGetVerifyCodeAndroidViewViewOnClickListener = new OnClickListenerImpl1();
                }
                actGetVerifyCodeAndroidViewViewOnClickListener = mActGetVerifyCodeAndroidViewViewOnClickListener.setValue(act);
            }
        }
        // 0x6b = 0x40 + 0x20 + 0x08 + 0x02 + 0x01, which is 64 + 32 + 8 + 2 + 1 = 107. It matches
        // any bit tied to the viewmodel or its fields.
        if ((dirtyFlags & 0x6bL) != 0) {


            // 0x61 is full refresh, viewmodel or verifyCodeColor.
            if ((dirtyFlags & 0x61L) != 0) {
                    // read viewmodel != null
                    if (viewmodel != null) {
                            // read viewmodel.verifyCodeColor
                            viewmodelVerifyCodeColor = viewmodel.verifyCodeColor;
                    }
                    // Moves the slot 0 observer to the field now held, or drops it when the field
                    // is null, so that onFieldChange case 0 tracks the current object.
                    updateRegistration(0, viewmodelVerifyCodeColor);


                    if (viewmodelVerifyCodeColor != null) {
                        // read viewmodel.verifyCodeColor.get()
                        viewmodelVerifyCodeColorGet = viewmodelVerifyCodeColor.get();
                    }
            }
            // 0x62 is full refresh, viewmodel or isGetVerifyCode. With no viewmodel or field the
            // value stays false.
            if ((dirtyFlags & 0x62L) != 0) {

                    if (viewmodel != null) {
                            // read viewmodel.isGetVerifyCode
                            viewmodelIsGetVerifyCode = viewmodel.isGetVerifyCode;
                    }
                    updateRegistration(1, viewmodelIsGetVerifyCode);


                    if (viewmodelIsGetVerifyCode != null) {
                        // read viewmodel.isGetVerifyCode.get()
                        viewmodelIsGetVerifyCodeGet = viewmodelIsGetVerifyCode.get();
                    }
            }
            // 0x68 is full refresh, viewmodel or getVerifyCode. With no viewmodel or field the
            // text stays null.
            if ((dirtyFlags & 0x68L) != 0) {

                    if (viewmodel != null) {
                            // read viewmodel.getVerifyCode
                            viewmodelGetVerifyCode = viewmodel.getVerifyCode;
                    }
                    updateRegistration(3, viewmodelGetVerifyCode);


                    if (viewmodelGetVerifyCode != null) {
                        // read viewmodel.getVerifyCode.get()
                        viewmodelGetVerifyCodeGet = viewmodelGetVerifyCode.get();
                    }
            }
        }
        if ((dirtyFlags & 0x50L) != 0) {

            this.btnNext.setOnClickListener(actNextAndroidViewViewOnClickListener);
            this.mboundView3.setOnClickListener(actGetVerifyCodeAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x62L) != 0) {

            // This takes the value read above, which is false when viewmodel or its field was
            // missing.
            this.mboundView3.setEnabled(viewmodelIsGetVerifyCodeGet);
        }
        if ((dirtyFlags & 0x68L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, viewmodelGetVerifyCodeGet);
        }
        if ((dirtyFlags & 0x61L) != 0) {

            this.mboundView3.setTextColor(viewmodelVerifyCodeColorGet);
        }
        // This block runs only on a full refresh, because no setter or field callback sets 0x40.
        if ((dirtyFlags & 0x40L) != 0) {

            this.tetcMerchantTel.setEtHintContent(tetcMerchantTel.getResources().getString(com.torderel.openmerchantsdk.R.string.hint_merchant_tel));
            this.tetcMerchantTel.setEtInputType(3);
            // The phone entry is limited to 11 characters and the code entry below to 6.
            this.tetcMerchantTel.setEtMaxLength(11);
            this.tetcMerchantTel.setTxDes(tetcMerchantTel.getResources().getString(com.torderel.openmerchantsdk.R.string.merchant_tel));
            this.tetcMerchantVerifyCode.setEtHintContent(tetcMerchantVerifyCode.getResources().getString(com.torderel.openmerchantsdk.R.string.hint_verify_code));
            this.tetcMerchantVerifyCode.setEtInputType(2);
            this.tetcMerchantVerifyCode.setEtMaxLength(6);
            this.tetcMerchantVerifyCode.setTxDes(tetcMerchantVerifyCode.getResources().getString(com.torderel.openmerchantsdk.R.string.verify_code));
        }
        // The toolbar's pending bindings run after this layout's own updates.
        executeBindingsOn(tb);
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.torderel.openmerchantsdk.activity.MerchantTypeChooseActivity value;
        public OnClickListenerImpl setValue(com.torderel.openmerchantsdk.activity.MerchantTypeChooseActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.next(arg0); 
        }
    }
    /**
     * Forwards a click to act.getVerifyCode with the clicked view.
     */
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private com.torderel.openmerchantsdk.activity.MerchantTypeChooseActivity value;
        public OnClickListenerImpl1 setValue(com.torderel.openmerchantsdk.activity.MerchantTypeChooseActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.getVerifyCode(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewmodel.verifyCodeColor
        flag 1 (0x2L): viewmodel.isGetVerifyCode
        flag 2 (0x4L): tb
        flag 3 (0x8L): viewmodel.getVerifyCode
        flag 4 (0x10L): act
        flag 5 (0x20L): viewmodel
        flag 6 (0x40L): null
    flag mapping end*/
}
