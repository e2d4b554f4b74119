/*
 * Binds the cashbox account screen to a MerchantAccountInfoViewModel and a
 * MerchantLegalPersonAccountInfoActivity. Setters and observable-field callbacks record what
 * changed as bits in mDirtyFlags. executeBindings takes and clears those bits under the lock, then
 * rereads only the model fields whose masks match. For each one it re-registers the observer and
 * pushes the value into the custom views, and it rebinds the included toolbar last. The three
 * sample-photo rows click through numbered callbacks into _internalCallbackOnClick, which calls
 * act.toBigPic with a fixed drawable. The bank rows and the image use listener stubs tied to the
 * current activity. Calling invalidateAll from the constructor makes the first pass set the static
 * texts and listeners.
 */
package com.torderel.openmerchantsdk.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.DataBindingComponent;

import com.torderel.openmerchantsdk.BR;
import com.torderel.openmerchantsdk.R;

/**
 * Implements the Listener interface so the numbered click callbacks created in the constructor
 * report back here with their source id.
 */
public class ActivityMerchantAccountCashboxInfoBindingImpl extends ActivityMerchantAccountCashboxInfoBinding implements com.torderel.openmerchantsdk.generated.callback.OnClickListener.Listener {

    /**
     * Describes one included layout, view_toolbar, placed under the root so that its binding lands
     * in slot 10.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Views that have ids but no expressions, mapped to slots 11 to 13 so the superclass can
     * expose them as fields.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * The views from here down have no id of their own; they are held so executeBindings can set
     * listeners, the image and the visibility on them.
     */
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    @NonNull
    private final android.widget.LinearLayout mboundView6;
    /**
     * Shows model.pic, is VISIBLE or GONE by act.mIsBigPic, and calls act.cancle when clicked.
     */
    @NonNull
    private final android.widget.ImageView mboundView9;
    /**
     * Source id 1, attached to mboundView6; opens the bank card sample picture.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback19;
    /**
     * Source id 3, attached to llOpeningCertificate.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback21;
    /**
     * Source id 2, attached to llPrivatePhoto.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback20;
    /**
     * Each stub here is created the first time act is non-null and then reused, with its target
     * activity replaced on every rebind.
     */
    private OnClickListenerImpl mActToBankNameAndroidViewViewOnClickListener;
    private OnClickListenerImpl1 mActToBankAddrAndroidViewViewOnClickListener;
    private OnClickListenerImpl2 mActToBankBranchAndroidViewViewOnClickListener;
    private OnClickListenerImpl3 mActCancleAndroidViewViewOnClickListener;
    /**
     * Bits 0x1 to 0x200 are the ten observed fields in onFieldChange order (local ids 0 to 9),
     * 0x400 is model, 0x800 is act and 0x1000 means everything. It starts at -1 (all bits set)
     * until the constructor's invalidateAll narrows it to 0x1000.
     */
    private long mDirtyFlags = -1L;

    static {
        // Fourteen slots, matching the count passed to mapBindings; slot 0 is the root.
        sIncludes = new ViewDataBinding.IncludedLayouts(14);
        sIncludes.setIncludes(0, new String[] {"view_toolbar"},
                new int[] {10}, new int[] {R.layout.view_toolbar});
        sViewsWithIds = new SparseIntArray();
        // These ids get slots but no binding expressions, so executeBindings never touches them.
        sViewsWithIds.put(R.id.photo_rv, 11);
        sViewsWithIds.put(R.id.card_number_et, 12);
        sViewsWithIds.put(R.id.card_number_repeat_icon_tv, 13);
    }

    public ActivityMerchantAccountCashboxInfoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree and fills a 14-element array indexed by slot, which
        // the private constructor unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private ActivityMerchantAccountCashboxInfoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 10 is the local field count, which must match the observer slots 0 to 9 used by
        // updateRegistration and onFieldChange.
        super(bindingComponent, root, 10
                , (com.torderel.openmerchantsdk.ui.TxEditTxCustomView) bindings[2]
                , (com.torderel.openmerchantsdk.ui.TxTxIvCustomView) bindings[4]
                , (com.torderel.openmerchantsdk.ui.TxTxIvCustomView) bindings[5]
                , (com.torderel.openmerchantsdk.ui.TxTxIvCustomView) bindings[3]
                , (android.widget.EditText) bindings[12]
                , (android.widget.ImageView) bindings[13]
                , (android.widget.LinearLayout) bindings[8]
                , (android.widget.LinearLayout) bindings[7]
                , (androidx.recyclerview.widget.RecyclerView) bindings[11]
                , (com.torderel.openmerchantsdk.databinding.ViewToolbarBinding) bindings[10]
                );
        // Clears the tag that mapBindings used to locate each view, leaving the tag free for other
        // uses.
        this.accountNameTcv.setTag(null);
        this.bankAddrTcv.setTag(null);
        this.bankBranchTcv.setTag(null);
        this.bankNameTcv.setTag(null);
        this.llOpeningCertificate.setTag(null);
        this.llPrivatePhoto.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView6 = (android.widget.LinearLayout) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView9 = (android.widget.ImageView) bindings[9];
        this.mboundView9.setTag(null);
        // Stores this binding on the root view so it can be looked up again from the view.
        setRootTag(root);
        // listeners
        mCallback19 = new com.torderel.openmerchantsdk.generated.callback.OnClickListener(this, 1);
        mCallback21 = new com.torderel.openmerchantsdk.generated.callback.OnClickListener(this, 3);
        mCallback20 = new com.torderel.openmerchantsdk.generated.callback.OnClickListener(this, 2);
        // Marks everything dirty so the first executeBindings applies the static texts and the
        // click callbacks, which only run under 0x1000.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, since 0x1000 is part of every mask tested in
                // executeBindings and already covers all other bits.
                mDirtyFlags = 0x1000L;
        }
        // The included toolbar keeps its own dirty state, so it is invalidated separately.
        tb.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reports pending work if this binding or the included toolbar still has bits to
            // apply.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Returns false for any other variable id so the caller can tell that the variable is not
        // part of this layout.
        if (BR.model == variableId) {
            setModel((com.torderel.openmerchantsdk.viewmodel.MerchantAccountInfoViewModel) variable);
        }
        else if (BR.act == variableId) {
            setAct((com.torderel.openmerchantsdk.activity.merchantaccountinfo.MerchantLegalPersonAccountInfoActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable com.torderel.openmerchantsdk.viewmodel.MerchantAccountInfoViewModel Model) {
        // The field is stored before the bit is set, so the rebind that is requested reads the new
        // model. 0x400 appears in every model mask (0x14xx), so a new model refreshes all eight
        // model-driven views.
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }
    @Override
    public void setAct(@Nullable com.torderel.openmerchantsdk.activity.merchantaccountinfo.MerchantLegalPersonAccountInfoActivity Act) {
        // 0x800 feeds two masks: the listener block (0x1800) and the big-picture visibility block
        // (0x1804).
        this.mAct = Act;
        synchronized(this) {
            mDirtyFlags |= 0x800L;
        }
        notifyPropertyChanged(BR.act);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Gives the included toolbar the same lifecycle owner so its observation follows the same
        // lifecycle.
        tb.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration in executeBindings. Returning true
        // asks for a rebind. For example, a change to model.textBankAddr arrives as id 6 and sets
        // 0x40, which matches the 0x1440 blocks.
        switch (localFieldId) {
            case 0 :
                return onChangeModelTextBankName((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeModelTextColorBankBranch((androidx.databinding.ObservableField<android.content.res.ColorStateList>) object, fieldId);
            case 2 :
                return onChangeActMIsBigPic((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeModelPic((androidx.databinding.ObservableField<android.graphics.drawable.Drawable>) object, fieldId);
            case 4 :
                return onChangeTb((com.torderel.openmerchantsdk.databinding.ViewToolbarBinding) object, fieldId);
            case 5 :
                return onChangeModelTextBankBranch((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 6 :
                return onChangeModelTextBankAddr((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 7 :
                return onChangeModelTextColorBankName((androidx.databinding.ObservableField<android.content.res.ColorStateList>) object, fieldId);
            case 8 :
                return onChangeModelTextColorBankAddr((androidx.databinding.ObservableField<android.content.res.ColorStateList>) object, fieldId);
            case 9 :
                return onChangeModelTextAccountName((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModelTextBankName(androidx.databinding.ObservableField<java.lang.String> ModelTextBankName, int fieldId) {
        // ObservableField reports a value change as BR._all; any other field id is ignored and
        // returns false, so no rebind follows.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelTextColorBankBranch(androidx.databinding.ObservableField<android.content.res.ColorStateList> ModelTextColorBankBranch, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeActMIsBigPic(androidx.databinding.ObservableField<java.lang.Boolean> ActMIsBigPic, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelPic(androidx.databinding.ObservableField<android.graphics.drawable.Drawable> ModelPic, int fieldId) {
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
    private boolean onChangeModelTextBankBranch(androidx.databinding.ObservableField<java.lang.String> ModelTextBankBranch, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelTextBankAddr(androidx.databinding.ObservableField<java.lang.String> ModelTextBankAddr, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelTextColorBankName(androidx.databinding.ObservableField<android.content.res.ColorStateList> ModelTextColorBankName, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelTextColorBankAddr(androidx.databinding.ObservableField<android.content.res.ColorStateList> ModelTextColorBankAddr, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelTextAccountName(androidx.databinding.ObservableField<java.lang.String> ModelTextAccountName, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // The bits are copied and cleared under the lock, so a change that arrives while binding
        // sets fresh bits and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String modelTextBankNameGet = null;
        android.content.res.ColorStateList modelTextColorBankBranchGet = null;
        // The variables are read into locals once, so every block below works from the same model
        // and activity even if a setter runs meanwhile.
        com.torderel.openmerchantsdk.viewmodel.MerchantAccountInfoViewModel model = mModel;
        java.lang.String modelTextBankBranchGet = null;
        java.lang.String modelTextBankAddrGet = null;
        android.content.res.ColorStateList modelTextColorBankNameGet = null;
        android.content.res.ColorStateList modelTextColorBankAddrGet = null;
        com.torderel.openmerchantsdk.activity.merchantaccountinfo.MerchantLegalPersonAccountInfoActivity act = mAct;
        java.lang.String modelTextAccountNameGet = null;
        android.graphics.drawable.Drawable modelPicGet = null;
        androidx.databinding.ObservableField<java.lang.String> modelTextBankName = null;
        androidx.databinding.ObservableField<android.content.res.ColorStateList> modelTextColorBankBranch = null;
        androidx.databinding.ObservableField<android.graphics.drawable.Drawable> modelPic = null;
        androidx.databinding.ObservableField<java.lang.String> modelTextBankBranch = null;
        androidx.databinding.ObservableField<java.lang.String> modelTextBankAddr = null;
        androidx.databinding.ObservableField<android.content.res.ColorStateList> modelTextColorBankName = null;
        androidx.databinding.ObservableField<android.content.res.ColorStateList> modelTextColorBankAddr = null;
        androidx.databinding.ObservableField<java.lang.String> modelTextAccountName = null;
        androidx.databinding.ObservableField<java.lang.Boolean> actMIsBigPic = null;
        java.lang.Boolean actMIsBigPicGet = null;
        int actMIsBigPicViewVISIBLEViewGONE = 0;

        // 0x1401 is everything (0x1000), model (0x400) and textBankName (0x1). For example,
        // setModel alone gives 0x400, which passes this test and every other 0x14xx test.
        if ((dirtyFlags & 0x1401) != 0) {

                if (model != null) {
                    // read model.textBankName
                    modelTextBankName = model.textBankName;
                }
                // Runs even when the field is null, so that the observer on the previous model's
                // field is dropped; slot 0 matches case 0 in onFieldChange.
                updateRegistration(0, modelTextBankName);


                // With no model or no field the text stays null, and null is still pushed to the
                // view below, which clears it.
                if (modelTextBankName != null) {
                    // read model.textBankName.get()
                    modelTextBankNameGet = modelTextBankName.get();
                }
        }
        if ((dirtyFlags & 0x1402) != 0) {

                if (model != null) {
                    // read model.textColorBankBranch
                    modelTextColorBankBranch = model.textColorBankBranch;
                }
                updateRegistration(1, modelTextColorBankBranch);


                if (modelTextColorBankBranch != null) {
                    // read model.textColorBankBranch.get()
                    modelTextColorBankBranchGet = modelTextColorBankBranch.get();
                }
        }
        if ((dirtyFlags & 0x1408) != 0) {

                if (model != null) {
                    // read model.pic
                    modelPic = model.pic;
                }
                // Slot 3 is used here although this block comes third, because slots follow
                // onFieldChange ids and not the order of the blocks.
                updateRegistration(3, modelPic);


                if (modelPic != null) {
                    // read model.pic.get()
                    modelPicGet = modelPic.get();
                }
        }
        if ((dirtyFlags & 0x1420) != 0) {

                if (model != null) {
                    // read model.textBankBranch
                    modelTextBankBranch = model.textBankBranch;
                }
                updateRegistration(5, modelTextBankBranch);


                if (modelTextBankBranch != null) {
                    // read model.textBankBranch.get()
                    modelTextBankBranchGet = modelTextBankBranch.get();
                }
        }
        if ((dirtyFlags & 0x1440) != 0) {

                if (model != null) {
                    // read model.textBankAddr
                    modelTextBankAddr = model.textBankAddr;
                }
                updateRegistration(6, modelTextBankAddr);


                if (modelTextBankAddr != null) {
                    // read model.textBankAddr.get()
                    modelTextBankAddrGet = modelTextBankAddr.get();
                }
        }
        if ((dirtyFlags & 0x1480) != 0) {

                if (model != null) {
                    // read model.textColorBankName
                    modelTextColorBankName = model.textColorBankName;
                }
                updateRegistration(7, modelTextColorBankName);


                if (modelTextColorBankName != null) {
                    // read model.textColorBankName.get()
                    modelTextColorBankNameGet = modelTextColorBankName.get();
                }
        }
        if ((dirtyFlags & 0x1500) != 0) {

                if (model != null) {
                    // read model.textColorBankAddr
                    modelTextColorBankAddr = model.textColorBankAddr;
                }
                updateRegistration(8, modelTextColorBankAddr);


                if (modelTextColorBankAddr != null) {
                    // read model.textColorBankAddr.get()
                    modelTextColorBankAddrGet = modelTextColorBankAddr.get();
                }
        }
        if ((dirtyFlags & 0x1600) != 0) {

                if (model != null) {
                    // read model.textAccountName
                    modelTextAccountName = model.textAccountName;
                }
                updateRegistration(9, modelTextAccountName);


                if (modelTextAccountName != null) {
                    // read model.textAccountName.get()
                    modelTextAccountNameGet = modelTextAccountName.get();
                }
        }
        // 0x1804 is everything, act (0x800) and mIsBigPic (0x4); it is the only read that depends
        // on act rather than model.
        if ((dirtyFlags & 0x1804) != 0) {

                if (act != null) {
                    // read act.mIsBigPic
                    actMIsBigPic = act.mIsBigPic;
                }
                // Slot 2 observes the activity's mIsBigPic field, so toggling it rebinds the image
                // visibility without calling setAct again.
                updateRegistration(2, actMIsBigPic);


                if (actMIsBigPic != null) {
                    // read act.mIsBigPic.get()
                    actMIsBigPicGet = actMIsBigPic.get();
                }


                // safeUnbox turns a null Boolean into false, so a missing act or an unset flag
                // hides the image.
                boolean actMIsBigPicSafeUnbox = androidx.databinding.ViewDataBinding.safeUnbox(actMIsBigPicGet);
                if((dirtyFlags & 0x1804) != 0) {
                    if(actMIsBigPicSafeUnbox) {
                            dirtyFlags |= 0x4000L;
                    }
                    else {
                            dirtyFlags |= 0x2000L;
                    }
                }
                // true gives VISIBLE and false gives GONE, which also frees the image's layout
                // space.
                actMIsBigPicViewVISIBLEViewGONE = actMIsBigPicSafeUnbox ? android.view.View.VISIBLE : android.view.View.GONE;
        }

        // Runs only on full invalidation. The strings and the three photo-row callbacks depend on
        // no variable, so they are set once.
        if ((dirtyFlags & 0x1000L) != 0) {

                {
                    this.accountNameTcv.setEtHintContent(this.accountNameTcv.getResources().getString(R.string.hint_account_name));
                }
                {
                    this.accountNameTcv.setTxDes(this.accountNameTcv.getResources().getString(R.string.account_name));
                }
                {
                    this.bankAddrTcv.setTvTitleText(this.bankAddrTcv.getResources().getString(R.string.bank_addr));
                }
                {
                    this.bankBranchTcv.setTvTitleText(this.bankBranchTcv.getResources().getString(R.string.bank_branch));
                }
                {
                    this.bankNameTcv.setTvTitleText(this.bankNameTcv.getResources().getString(R.string.bank_name));
                }
            this.llOpeningCertificate.setOnClickListener(mCallback21);
            this.llPrivatePhoto.setOnClickListener(mCallback20);
            this.mboundView6.setOnClickListener(mCallback19);
        }
        // 0x1600 is everything, model and textAccountName; the account name is written into the
        // edit field's content.
        if ((dirtyFlags & 0x1600) != 0) {
                {
                    this.accountNameTcv.setEtTxContent(modelTextAccountNameGet);
                }
        }
        // Reruns when act changes or on full invalidation, so that the four listeners follow the
        // current activity.
        if ((dirtyFlags & 0x1800) != 0) {
                    {
                        OnClickListenerImpl actToBankNameAndroidViewViewOnClickListener = null;
                        OnClickListenerImpl1 actToBankAddrAndroidViewViewOnClickListener = null;
                        OnClickListenerImpl2 actToBankBranchAndroidViewViewOnClickListener = null;
                        OnClickListenerImpl3 actCancleAndroidViewViewOnClickListener = null;

                            // act != null
                            boolean actJavaLangObjectNull = false;



                            actJavaLangObjectNull = (act) != (null);
                            // When act is null all four locals stay null, and passing null to the
                            // views below removes their listeners.
                            if (actJavaLangObjectNull) {



                            if (mActToBankNameAndroidViewViewOnClickListener == null) {
                                mActToBankNameAndroidViewViewOnClickListener = new OnClickListenerImpl();
                            }
                            // setValue returns the stub itself for a non-null act. The same stub
                            // object is reused, so only its target changes between rebinds.
                            actToBankNameAndroidViewViewOnClickListener = mActToBankNameAndroidViewViewOnClickListener.setValue(act);
                            if (mActToBankAddrAndroidViewViewOnClickListener == null) {
                                mActToBankAddrAndroidViewViewOnClickListener = new OnClickListenerImpl1();
                            }
                            actToBankAddrAndroidViewViewOnClickListener = mActToBankAddrAndroidViewViewOnClickListener.setValue(act);
                            if (mActToBankBranchAndroidViewViewOnClickListener == null) {
                                mActToBankBranchAndroidViewViewOnClickListener = new OnClickListenerImpl2();
                            }
                            actToBankBranchAndroidViewViewOnClickListener = mActToBankBranchAndroidViewViewOnClickListener.setValue(act);
                            if (mActCancleAndroidViewViewOnClickListener == null) {
                                mActCancleAndroidViewViewOnClickListener = new OnClickListenerImpl3();
                            }
                            actCancleAndroidViewViewOnClickListener = mActCancleAndroidViewViewOnClickListener.setValue(act);
                        }
                    // Each bank row gets a different stub: address calls toBankAddr, branch calls
                    // toBankBranch and name calls toBankName.
                    this.bankAddrTcv.setOnClickListener(actToBankAddrAndroidViewViewOnClickListener);
                    this.bankBranchTcv.setOnClickListener(actToBankBranchAndroidViewViewOnClickListener);
                    this.bankNameTcv.setOnClickListener(actToBankNameAndroidViewViewOnClickListener);
                    this.mboundView9.setOnClickListener(actCancleAndroidViewViewOnClickListener);
                }
        }
        // Writes are kept apart from the reads above and each is gated by the same mask as its
        // read, so an unrelated change never rewrites a view.
        if ((dirtyFlags & 0x1500) != 0) {
                {
                    this.bankAddrTcv.setTvContentColor(modelTextColorBankAddrGet);
                }
        }
        if ((dirtyFlags & 0x1440) != 0) {
                {
                    this.bankAddrTcv.setTvContentText(modelTextBankAddrGet);
                }
        }
        if ((dirtyFlags & 0x1402) != 0) {
                {
                    this.bankBranchTcv.setTvContentColor(modelTextColorBankBranchGet);
                }
        }
        if ((dirtyFlags & 0x1420) != 0) {
                {
                    this.bankBranchTcv.setTvContentText(modelTextBankBranchGet);
                }
        }
        if ((dirtyFlags & 0x1480) != 0) {
                {
                    this.bankNameTcv.setTvContentColor(modelTextColorBankNameGet);
                }
        }
        if ((dirtyFlags & 0x1401) != 0) {
                {
                    this.bankNameTcv.setTvContentText(modelTextBankNameGet);
                }
        }
        if ((dirtyFlags & 0x1408) != 0) {
                {
                    // The image adapter also receives null when the model or pic is missing.
                    ImageViewBindingAdapter.setImageDrawable(this.mboundView9, modelPicGet);
                }
        }
        if ((dirtyFlags & 0x1804) != 0) {
                {
                    this.mboundView9.setVisibility(actMIsBigPicViewVISIBLEViewGONE);
                }
        }
        // The toolbar's pending bindings run after this layout's own, inside the same pass.
        executeBindingsOn(tb);
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // The source ids come from the constructor: 1 is mboundView6 (bank card sample), 2 is
        // llPrivatePhoto and 3 is llOpeningCertificate. mAct is read at click time, so clicks
        // before an activity is set do nothing.
        switch(sourceId) {
            case 3: {
                // act != null
                boolean actJavaLangObjectNull = false;
                // act
                com.torderel.openmerchantsdk.activity.merchantaccountinfo.MerchantLegalPersonAccountInfoActivity act = mAct;



                actJavaLangObjectNull = (act) != (null);
                if (actJavaLangObjectNull) {


                    android.graphics.drawable.Drawable converterviewLlOpeningCertificateIconIcn_sample_account_opening_certificate = null;
                    // The drawable is loaded from the clicked view's resources on every click, not
                    // cached.
                    converterviewLlOpeningCertificateIconIcn_sample_account_opening_certificate = ViewDataBinding.getDrawableFromResource(llOpeningCertificate, R.drawable.icn_sample_account_opening_certificate);

                    act.toBigPic(converterviewLlOpeningCertificateIconIcn_sample_account_opening_certificate);
                }
                break;
            }
            case 2: {
                // act != null
                boolean actJavaLangObjectNull = false;
                // act
                com.torderel.openmerchantsdk.activity.merchantaccountinfo.MerchantLegalPersonAccountInfoActivity act = mAct;



                actJavaLangObjectNull = (act) != (null);
                if (actJavaLangObjectNull) {


                    android.graphics.drawable.Drawable converterviewLlPrivatePhotoIconIcon_private_photo = null;
                    converterviewLlPrivatePhotoIconIcon_private_photo = ViewDataBinding.getDrawableFromResource(llPrivatePhoto, R.drawable.icon_private_photo);

                    act.toBigPic(converterviewLlPrivatePhotoIconIcon_private_photo);
                }
                break;
            }
            case 1: {
                // act != null
                boolean actJavaLangObjectNull = false;
                // act
                com.torderel.openmerchantsdk.activity.merchantaccountinfo.MerchantLegalPersonAccountInfoActivity act = mAct;



                actJavaLangObjectNull = (act) != (null);
                if (actJavaLangObjectNull) {


                    android.graphics.drawable.Drawable converterviewMboundView6IconIcn_sample_bank_card_positive = null;
                    converterviewMboundView6IconIcn_sample_bank_card_positive = ViewDataBinding.getDrawableFromResource(mboundView6, R.drawable.icn_sample_bank_card_positive);

                    act.toBigPic(converterviewMboundView6IconIcn_sample_bank_card_positive);
                }
                break;
            }
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * The activity that receives the click; it is replaced on each call to setValue.
         */
        private com.torderel.openmerchantsdk.activity.merchantaccountinfo.MerchantLegalPersonAccountInfoActivity value;
        /**
         * Returns null for a null activity, so that executeBindings removes the listener rather
         * than attaching a stub with no target.
         */
        public OnClickListenerImpl setValue(com.torderel.openmerchantsdk.activity.merchantaccountinfo.MerchantLegalPersonAccountInfoActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
                // Passes the clicked view on to the activity.
                this.value.toBankName(view);
        }
    }
    /**
     * Like OnClickListenerImpl, but it forwards the click to toBankAddr; it is used for
     * bankAddrTcv.
     */
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private com.torderel.openmerchantsdk.activity.merchantaccountinfo.MerchantLegalPersonAccountInfoActivity value;
        public OnClickListenerImpl1 setValue(com.torderel.openmerchantsdk.activity.merchantaccountinfo.MerchantLegalPersonAccountInfoActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
                this.value.toBankAddr(view);
        }
    }
    /**
     * Forwards the click to toBankBranch; it is used for bankBranchTcv.
     */
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        private com.torderel.openmerchantsdk.activity.merchantaccountinfo.MerchantLegalPersonAccountInfoActivity value;
        public OnClickListenerImpl2 setValue(com.torderel.openmerchantsdk.activity.merchantaccountinfo.MerchantLegalPersonAccountInfoActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
                this.value.toBankBranch(view);
        }
    }
    /**
     * Forwards the click to cancle; it is used for the image view mboundView9.
     */
    public static class OnClickListenerImpl3 implements android.view.View.OnClickListener{
        private com.torderel.openmerchantsdk.activity.merchantaccountinfo.MerchantLegalPersonAccountInfoActivity value;
        public OnClickListenerImpl3 setValue(com.torderel.openmerchantsdk.activity.merchantaccountinfo.MerchantLegalPersonAccountInfoActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
                this.value.cancle(view);
        }
    }
}
