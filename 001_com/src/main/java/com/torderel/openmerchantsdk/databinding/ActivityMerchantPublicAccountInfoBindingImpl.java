/*
 * Binds a public-account details screen to a MerchantAccountInfoViewModel and a
 * MerchantPublicAccountInfoActivity: it fills custom views with the model's text, colors and
 * picture, sends clicks to activity methods, and shows or hides the picture from an activity flag.
 * Setters and observable-field callbacks only set bits in mDirtyFlags, always under
 * synchronized(this), and then ask for a rebind. executeBindings later takes a snapshot of those
 * bits and updates just the views whose inputs changed. The included toolbar binding is
 * invalidated, given the lifecycle owner and executed along with this one.
 */
package com.torderel.openmerchantsdk.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torderel.openmerchantsdk.BR;
import com.torderel.openmerchantsdk.R;

/**
 * Also acts as the target of the two numbered click callbacks, which come back through
 * _internalCallbackOnClick with source ids 1 and 2.
 */
public class ActivityMerchantPublicAccountInfoBindingImpl extends ActivityMerchantPublicAccountInfoBinding implements com.torderel.openmerchantsdk.generated.callback.OnClickListener.Listener {

    /**
     * Describes the include at the root, index 0: the view_toolbar layout is mapped into slot 9 of
     * the 13-slot bindings array.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Views that have ids but no binding expressions, mapped to fixed slots 10 to 12 so the
     * constructor can hand them to the base class.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 13 is the total slot count and must match the size passed to mapBindings in the public
        // constructor.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(13);
        sIncludes.setIncludes(0, new String[] {"view_toolbar"}, new int[] {9}, new int[] {R.layout.view_toolbar});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.iv_private_protocol, 10);
        sViewsWithIds.put(R.id.card_number_et, 11);
        sViewsWithIds.put(R.id.card_number_repeat_icon_tv, 12);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView2;
    @NonNull
    private final android.widget.LinearLayout mboundView7;
    /**
     * The picture view: it gets the model's drawable, the cancel click handler and a visibility
     * driven by act.mIsBigPic.
     */
    @NonNull
    private final android.widget.ImageView mboundView8;
    // listeners
    private final android.view.View.OnClickListener mCallback17;
    /**
     * Like mCallback17, created once in the constructor and attached only on a full invalidation,
     * so it never needs to change when act changes.
     */
    private final android.view.View.OnClickListener mCallback18;
    /**
     * Listener objects created lazily on the first bind with a non-null act and then reused, with
     * only the activity they call being replaced.
     */
    private OnClickListenerImpl mActToBankNameAndroidViewViewOnClickListener;
    private OnClickListenerImpl1 mActToBankAddrAndroidViewViewOnClickListener;
    private OnClickListenerImpl2 mActToBankBranchAndroidViewViewOnClickListener;
    private OnClickListenerImpl3 mActCancleAndroidViewViewOnClickListener;

    /**
     * mapBindings walks the inflated tree and fills a 13-slot array with the views, the included
     * toolbar binding and the id-only views.
     */
    public ActivityMerchantPublicAccountInfoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    /**
     * Casts each slot to its view type for the base class; the slot numbers must agree with
     * sIncludes and sViewsWithIds.
     */
    private ActivityMerchantPublicAccountInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 11 is the number of observable local fields, ids 0 to 10, which are the ids handled in
        // onFieldChange and used by updateRegistration.
        super(bindingComponent, root, 11
            , (com.torderel.openmerchantsdk.ui.TxEditTxCustomView) bindings[3]
            , (com.torderel.openmerchantsdk.ui.TxTxIvCustomView) bindings[5]
            , (com.torderel.openmerchantsdk.ui.TxTxIvCustomView) bindings[4]
            , (android.widget.EditText) bindings[11]
            , (android.widget.ImageView) bindings[12]
            , (com.torderel.openmerchantsdk.ui.TxTxIvCustomView) bindings[6]
            , (com.torderel.openmerchantsdk.ui.IvTvCustomView) bindings[1]
            , (android.view.View) bindings[10]
            , (com.torderel.openmerchantsdk.databinding.ViewToolbarBinding) bindings[9]
            );
        // Clear the tags that mapBindings matched these views by, so the views no longer carry
        // binding markers.
        this.accountNameTtv.setTag(null);
        this.bankAddrTcv.setTag(null);
        this.bankNameTcv.setTag(null);
        this.infoBankBranchTiv.setTag(null);
        this.ivBankCardPositive.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView7 = (android.widget.LinearLayout) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.ImageView) bindings[8];
        this.mboundView8.setTag(null);
        // Tags the root so this binding can later be looked up from the root view.
        setRootTag(root);
        // listeners
        mCallback17 = new com.torderel.openmerchantsdk.generated.callback.OnClickListener(this, 1);
        // The second argument is the source id that _internalCallbackOnClick switches on: 1 for
        // the certificate photo, 2 for the sample preview.
        mCallback18 = new com.torderel.openmerchantsdk.generated.callback.OnClickListener(this, 2);
        // Replaces the all-ones start value with only bit 13, so the first executeBindings both
        // sets the static content and reads every field.
        invalidateAll();
    }

    /**
     * Bit 13 (0x2000) is part of every mask in executeBindings, so a full invalidation refreshes
     * every view, the fixed texts and the click listeners included.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2000L;
        }
        // The included toolbar keeps its own dirty state, so it must be invalidated on its own.
        tb.invalidateAll();
        requestRebind();
    }

    /**
     * Reports pending work when this binding or the included toolbar still has unprocessed dirty
     * bits.
     */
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

    /**
     * Returns false for a variable id that this layout does not declare, so callers can tell the
     * variable was ignored.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.model == variableId) {
            setModel((com.torderel.openmerchantsdk.viewmodel.MerchantAccountInfoViewModel) variable);
        }
        else if (BR.act == variableId) {
            setAct((com.torderel.openmerchantsdk.activity.merchantaccountinfo.MerchantPublicAccountInfoActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Sets bit 11, which every model mask in executeBindings includes; the next pass re-reads all
     * nine model fields and moves the registrations onto the new model's fields.
     */
    public void setModel(@Nullable com.torderel.openmerchantsdk.viewmodel.MerchantAccountInfoViewModel Model) {
        this.mModel = Model;
        // The lock guards mDirtyFlags because field callbacks can set bits while executeBindings
        // is taking and clearing them.
        synchronized(this) {
            mDirtyFlags |= 0x800L;
        }
        // Notifies observers of this binding that the model variable changed, then schedules
        // executeBindings and does not run it at once.
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }
    /**
     * Sets bit 12, which triggers a re-read of act.mIsBigPic through mask 0x3004 and a rebuild of
     * the click listeners through mask 0x3000.
     */
    public void setAct(@Nullable com.torderel.openmerchantsdk.activity.merchantaccountinfo.MerchantPublicAccountInfoActivity Act) {
        this.mAct = Act;
        synchronized(this) {
            mDirtyFlags |= 0x1000L;
        }
        notifyPropertyChanged(BR.act);
        super.requestRebind();
    }

    /**
     * Passes the owner on to the included toolbar so its bindings follow the same lifecycle.
     */
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        tb.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * localFieldId is the id given to updateRegistration for that field; each case casts the
     * object back to the field type registered under that id.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // For example, a call to model.textBankAddr.set comes here with id 7, sets 0x80 and so
        // refreshes only the bank address text on the next pass.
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
                return onChangeModelTextColorBankCardPositive((androidx.databinding.ObservableField<android.content.res.ColorStateList>) object, fieldId);
            case 7 :
                return onChangeModelTextBankAddr((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 8 :
                return onChangeModelTextColorBankName((androidx.databinding.ObservableField<android.content.res.ColorStateList>) object, fieldId);
            case 9 :
                return onChangeModelTextColorBankAddr((androidx.databinding.ObservableField<android.content.res.ColorStateList>) object, fieldId);
            case 10 :
                return onChangeModelTextAccountName((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * Only a whole-value change (BR._all), which is what ObservableField.set reports, marks the
     * field dirty; returning true tells the base class to schedule a rebind.
     */
    private boolean onChangeModelTextBankName(androidx.databinding.ObservableField<java.lang.String> ModelTextBankName, int fieldId) {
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
    /**
     * Handles the included toolbar binding under id 4 and sets bit 0x10; no mask in
     * executeBindings reacts to that bit alone.
     */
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
    private boolean onChangeModelTextColorBankCardPositive(androidx.databinding.ObservableField<android.content.res.ColorStateList> ModelTextColorBankCardPositive, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelTextBankAddr(androidx.databinding.ObservableField<java.lang.String> ModelTextBankAddr, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelTextColorBankName(androidx.databinding.ObservableField<android.content.res.ColorStateList> ModelTextColorBankName, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelTextColorBankAddr(androidx.databinding.ObservableField<android.content.res.ColorStateList> ModelTextColorBankAddr, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelTextAccountName(androidx.databinding.ObservableField<java.lang.String> ModelTextAccountName, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }

    /**
     * Reads values in a first phase and writes views in a second, and each phase tests its own
     * mask. Example: after setModel, 0x800 matches every model mask and none of the act masks, so
     * the nine model values are pushed again while the listeners and visibility stay as they were.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing under the lock means a change that arrives during this pass sets new
        // bits for the next pass and is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String modelTextBankBranch = null;
        java.lang.String modelTextBankAddr = null;
        java.lang.Boolean actMIsBigPic = null;
        android.content.res.ColorStateList modelTextColorBankAddr = null;
        java.lang.String modelTextAccountName = null;
        int actMIsBigPicViewVISIBLEViewGONE = 0;
        android.content.res.ColorStateList modelTextColorBankName = null;
        android.content.res.ColorStateList modelTextColorBankBranch = null;
        java.lang.String modelTextBankName = null;
        android.content.res.ColorStateList modelTextColorBankCardPositive = null;
        android.graphics.drawable.Drawable modelPic = null;
        OnClickListenerImpl actToBankNameAndroidViewViewOnClickListener = null;
        OnClickListenerImpl1 actToBankAddrAndroidViewViewOnClickListener = null;
        OnClickListenerImpl2 actToBankBranchAndroidViewViewOnClickListener = null;
        OnClickListenerImpl3 actCancleAndroidViewViewOnClickListener = null;
        // Copied into locals so that the whole pass works on one model and one activity even if a
        // setter runs at the same time.
        com.torderel.openmerchantsdk.viewmodel.MerchantAccountInfoViewModel model = mModel;
        com.torderel.openmerchantsdk.activity.merchantaccountinfo.MerchantPublicAccountInfoActivity act = mAct;

        // 0x2feb joins every model field bit with the model bit and the full-invalidate bit, so
        // the model reads are skipped when only act-related bits are set.
        if ((dirtyFlags & 0x2febL) != 0) {


            // 0x2801 is field 0 (bank name), the model bit or a full invalidation; the other read
            // blocks follow the same pattern with their own field bit.
            if ((dirtyFlags & 0x2801L) != 0) {
                    androidx.databinding.ObservableField<java.lang.String> textBankNameField = null;
                    // With a null model the field stays null, the registration for id 0 is dropped
                    // and the view then receives null.
                    if (model != null) {
                        // read model.textBankName
                        textBankNameField = model.textBankName;
                    }
                    // Moves the change listener for id 0 to the field that is read now, so that a
                    // later set on it comes back through onFieldChange.
                    updateRegistration(0, textBankNameField);
                    if (textBankNameField != null) {
                        modelTextBankName = textBankNameField.get();
                    }
            }
            if ((dirtyFlags & 0x2802L) != 0) {
                    androidx.databinding.ObservableField<android.content.res.ColorStateList> textColorBankBranchField = null;
                    if (model != null) {
                        // read model.textColorBankBranch
                        textColorBankBranchField = model.textColorBankBranch;
                    }
                    updateRegistration(1, textColorBankBranchField);
                    if (textColorBankBranchField != null) {
                        modelTextColorBankBranch = textColorBankBranchField.get();
                    }
            }
            if ((dirtyFlags & 0x2808L) != 0) {
                    androidx.databinding.ObservableField<android.graphics.drawable.Drawable> picField = null;
                    if (model != null) {
                        // read model.pic
                        picField = model.pic;
                    }
                    updateRegistration(3, picField);
                    if (picField != null) {
                        modelPic = picField.get();
                    }
            }
            if ((dirtyFlags & 0x2820L) != 0) {
                    androidx.databinding.ObservableField<java.lang.String> textBankBranchField = null;
                    if (model != null) {
                        // read model.textBankBranch
                        textBankBranchField = model.textBankBranch;
                    }
                    updateRegistration(5, textBankBranchField);
                    if (textBankBranchField != null) {
                        modelTextBankBranch = textBankBranchField.get();
                    }
            }
            if ((dirtyFlags & 0x2840L) != 0) {
                    androidx.databinding.ObservableField<android.content.res.ColorStateList> textColorBankCardPositiveField = null;
                    if (model != null) {
                        // read model.textColorBankCardPositive
                        textColorBankCardPositiveField = model.textColorBankCardPositive;
                    }
                    updateRegistration(6, textColorBankCardPositiveField);
                    if (textColorBankCardPositiveField != null) {
                        modelTextColorBankCardPositive = textColorBankCardPositiveField.get();
                    }
            }
            if ((dirtyFlags & 0x2880L) != 0) {
                    androidx.databinding.ObservableField<java.lang.String> textBankAddrField = null;
                    if (model != null) {
                        // read model.textBankAddr
                        textBankAddrField = model.textBankAddr;
                    }
                    updateRegistration(7, textBankAddrField);
                    if (textBankAddrField != null) {
                        modelTextBankAddr = textBankAddrField.get();
                    }
            }
            if ((dirtyFlags & 0x2900L) != 0) {
                    androidx.databinding.ObservableField<android.content.res.ColorStateList> textColorBankNameField = null;
                    if (model != null) {
                        // read model.textColorBankName
                        textColorBankNameField = model.textColorBankName;
                    }
                    updateRegistration(8, textColorBankNameField);
                    if (textColorBankNameField != null) {
                        modelTextColorBankName = textColorBankNameField.get();
                    }
            }
            if ((dirtyFlags & 0x2a00L) != 0) {
                    androidx.databinding.ObservableField<android.content.res.ColorStateList> textColorBankAddrField = null;
                    if (model != null) {
                        // read model.textColorBankAddr
                        textColorBankAddrField = model.textColorBankAddr;
                    }
                    updateRegistration(9, textColorBankAddrField);
                    if (textColorBankAddrField != null) {
                        modelTextColorBankAddr = textColorBankAddrField.get();
                    }
            }
            if ((dirtyFlags & 0x2c00L) != 0) {
                    androidx.databinding.ObservableField<java.lang.String> textAccountNameField = null;
                    if (model != null) {
                        // read model.textAccountName
                        textAccountNameField = model.textAccountName;
                    }
                    updateRegistration(10, textAccountNameField);
                    if (textAccountNameField != null) {
                        modelTextAccountName = textAccountNameField.get();
                    }
            }
        }

        // 0x3004 is act.mIsBigPic, the act bit or a full invalidation, so the visibility follows
        // both a new activity and a new flag value.
        if ((dirtyFlags & 0x3004L) != 0) {

                    androidx.databinding.ObservableField<java.lang.Boolean> mIsBigPicField = null;
                    if (act != null) {
                        // read act.mIsBigPic
                        mIsBigPicField = act.mIsBigPic;
                    }
                    updateRegistration(2, mIsBigPicField);
                    // A null activity, null field or null value unboxes to false through
                    // safeUnbox, which makes the picture view GONE; only a stored true makes it
                    // VISIBLE.
                    if (mIsBigPicField != null) {
                        actMIsBigPic = mIsBigPicField.get();
                    }
                    dirtyFlags |= androidx.databinding.ViewDataBinding.safeUnbox(actMIsBigPic) ? 0x8000L : 0x4000L;

                    // read safeUnbox(act.mIsBigPic.get())
                    actMIsBigPicViewVISIBLEViewGONE = androidx.databinding.ViewDataBinding.safeUnbox(actMIsBigPic)? android.view.View.VISIBLE:android.view.View.GONE;
        }
        // Listeners are rebuilt only when act changes or on a full invalidation; a null act leaves
        // all four locals null, so the views below are given null listeners.
        if ((dirtyFlags & 0x3000L) != 0) {

                // setValue returns the same reused object, so the views keep identical listener
                // instances across rebinds and only the target activity changes.
                if (act != null) {
                    if (mActToBankNameAndroidViewViewOnClickListener == null) {
                        mActToBankNameAndroidViewViewOnClickListener = new OnClickListenerImpl();
                    }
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
        }
        // Runs only when bit 13 is set, so the fixed resource strings and the two numbered
        // callbacks are applied once per full invalidation and not on ordinary field changes.
        if ((dirtyFlags & 0x2000L) != 0) {

            this.accountNameTtv.setEtHintContent(accountNameTtv.getResources().getString(R.string.hint_account_name));
            this.accountNameTtv.setTxDes(accountNameTtv.getResources().getString(R.string.public_account_name));
            this.bankAddrTcv.setTvTitleText(bankAddrTcv.getResources().getString(R.string.bank_addr));
            this.bankNameTcv.setTvTitleText(bankNameTcv.getResources().getString(R.string.bank_name));
            this.infoBankBranchTiv.setTvTitleText(infoBankBranchTiv.getResources().getString(R.string.bank_branch));
            // These callbacks read mAct at click time, so they stay attached and correct when
            // setAct later swaps the activity.
            this.ivBankCardPositive.setOnClickListener(mCallback17);
            this.ivBankCardPositive.setText(ivBankCardPositive.getResources().getString(R.string.tip_opening_certificate_photo));
            this.mboundView7.setOnClickListener(mCallback18);
        }
        // The same mask as the account-name read block, so the value written here is always the
        // one read in this pass.
        if ((dirtyFlags & 0x2c00L) != 0) {

            this.accountNameTtv.setEtTxContent(modelTextAccountName);
        }
        // Uses the listener locals built above; when act is null they are null and the four views
        // lose their click handlers.
        if ((dirtyFlags & 0x3000L) != 0) {

            this.bankAddrTcv.setOnClickListener(actToBankAddrAndroidViewViewOnClickListener);
            this.bankNameTcv.setOnClickListener(actToBankNameAndroidViewViewOnClickListener);
            this.infoBankBranchTiv.setOnClickListener(actToBankBranchAndroidViewViewOnClickListener);
            this.mboundView8.setOnClickListener(actCancleAndroidViewViewOnClickListener);
        }
        // Each write block below repeats the mask of its read block, so a view is written only
        // when its value was just read.
        if ((dirtyFlags & 0x2a00L) != 0) {

            this.bankAddrTcv.setTvContentColor(modelTextColorBankAddr);
        }
        if ((dirtyFlags & 0x2880L) != 0) {

            this.bankAddrTcv.setTvContentText(modelTextBankAddr);
        }
        if ((dirtyFlags & 0x2900L) != 0) {

            this.bankNameTcv.setTvContentColor(modelTextColorBankName);
        }
        if ((dirtyFlags & 0x2801L) != 0) {

            this.bankNameTcv.setTvContentText(modelTextBankName);
        }
        if ((dirtyFlags & 0x2802L) != 0) {

            this.infoBankBranchTiv.setTvContentColor(modelTextColorBankBranch);
        }
        if ((dirtyFlags & 0x2820L) != 0) {

            this.infoBankBranchTiv.setTvContentText(modelTextBankBranch);
        }
        if ((dirtyFlags & 0x2840L) != 0) {

            this.ivBankCardPositive.setTextColor(modelTextColorBankCardPositive);
        }
        // The standard ImageView adapter sets the drawable, including null when the model or its
        // pic field is null.
        if ((dirtyFlags & 0x2808L) != 0) {

            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.mboundView8, modelPic);
        }
        // Uses the VISIBLE or GONE value computed in the 0x3004 block; the mask is the same, so
        // the value is always current here.
        if ((dirtyFlags & 0x3004L) != 0) {

            this.mboundView8.setVisibility(actMIsBigPicViewVISIBLEViewGONE);
        }
        // Runs any pending bindings of the included toolbar at the end of this pass.
        executeBindingsOn(tb);
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * The activity that the click is sent to; it is replaced on each rebind with a non-null
         * act.
         */
        private com.torderel.openmerchantsdk.activity.merchantaccountinfo.MerchantPublicAccountInfoActivity value;
        /**
         * Returns null for a null activity so that the caller's listener local stays null and no
         * view gets a listener with nothing to call.
         */
        public OnClickListenerImpl setValue(com.torderel.openmerchantsdk.activity.merchantaccountinfo.MerchantPublicAccountInfoActivity value) {
            this.value = value;
            return value == null ? null : this;        }
        /**
         * Called only while attached, which happens only after setValue got a non-null activity,
         * so value is set here.
         */
        @Override
        public void onClick(android.view.View arg0) {
            this.value.toBankName(arg0); 
        }
    }
    /**
     * Same reuse pattern as OnClickListenerImpl, but the click is sent to toBankAddr.
     */
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private com.torderel.openmerchantsdk.activity.merchantaccountinfo.MerchantPublicAccountInfoActivity value;
        public OnClickListenerImpl1 setValue(com.torderel.openmerchantsdk.activity.merchantaccountinfo.MerchantPublicAccountInfoActivity value) {
            this.value = value;
            return value == null ? null : this;        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.toBankAddr(arg0); 
        }
    }
    /**
     * Same reuse pattern, sending the click to toBankBranch.
     */
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        private com.torderel.openmerchantsdk.activity.merchantaccountinfo.MerchantPublicAccountInfoActivity value;
        public OnClickListenerImpl2 setValue(com.torderel.openmerchantsdk.activity.merchantaccountinfo.MerchantPublicAccountInfoActivity value) {
            this.value = value;
            return value == null ? null : this;        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.toBankBranch(arg0); 
        }
    }
    /**
     * Same reuse pattern, sending the click on the picture view to cancle.
     */
    public static class OnClickListenerImpl3 implements android.view.View.OnClickListener{
        private com.torderel.openmerchantsdk.activity.merchantaccountinfo.MerchantPublicAccountInfoActivity value;
        public OnClickListenerImpl3 setValue(com.torderel.openmerchantsdk.activity.merchantaccountinfo.MerchantPublicAccountInfoActivity value) {
            this.value = value;
            return value == null ? null : this;        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.cancle(arg0); 
        }
    }
    // Callback Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety

        switch(sourceId) {
            // Source id 1 comes from mCallback17 on the bank card certificate view.
            case 1: {
                // act
                com.torderel.openmerchantsdk.activity.merchantaccountinfo.MerchantPublicAccountInfoActivity act = mAct;
                // act != null
                boolean actJavaLangObjectNull = false;



                // A null activity at click time makes the click a no-op and not a crash.
                actJavaLangObjectNull = (act) != (null);
                if (actJavaLangObjectNull) {





                    // Passes a fixed tag string to the activity's camera method; its meaning is
                    // decided there.
                    act.toTakeCamera("OPENPERMITLICENCE");
                }
                break;
            }
            // Source id 2 comes from mCallback18 on the sample container view.
            case 2: {
                // act
                com.torderel.openmerchantsdk.activity.merchantaccountinfo.MerchantPublicAccountInfoActivity act = mAct;
                // act != null
                boolean actJavaLangObjectNull = false;
                // act.toBigPic(ViewDataBinding.getDrawableFromResource(mboundView7,R.drawable.icn_sample_account_opening_certificate))
                android.graphics.drawable.Drawable actToBigPicViewDataBindingGetDrawableFromResourceMboundView7RDrawableIcnSampleAccountOpeningCertificate = null;



                actJavaLangObjectNull = (act) != (null);
                if (actJavaLangObjectNull) {




                    // The sample drawable is loaded on each click from the resources of
                    // mboundView7, the view that was clicked.
                    actToBigPicViewDataBindingGetDrawableFromResourceMboundView7RDrawableIcnSampleAccountOpeningCertificate = androidx.databinding.ViewDataBinding.getDrawableFromResource(mboundView7, R.drawable.icn_sample_account_opening_certificate);

                    // Hands the drawable to the activity; the activity's mIsBigPic field drives
                    // the picture view's visibility through mask 0x3004.
                    act.toBigPic(actToBigPicViewDataBindingGetDrawableFromResourceMboundView7RDrawableIcnSampleAccountOpeningCertificate);
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model.textBankName
        flag 1 (0x2L): model.textColorBankBranch
        flag 2 (0x4L): act.mIsBigPic
        flag 3 (0x8L): model.pic
        flag 4 (0x10L): tb
        flag 5 (0x20L): model.textBankBranch
        flag 6 (0x40L): model.textColorBankCardPositive
        flag 7 (0x80L): model.textBankAddr
        flag 8 (0x100L): model.textColorBankName
        flag 9 (0x200L): model.textColorBankAddr
        flag 10 (0x400L): model.textAccountName
        flag 11 (0x800L): model
        flag 12 (0x1000L): act
        flag 13 (0x2000L): null
        flag 14 (0x4000L): safeUnbox(act.mIsBigPic.get()) ? View.VISIBLE : View.GONE
        flag 15 (0x8000L): safeUnbox(act.mIsBigPic.get()) ? View.VISIBLE : View.GONE
    flag mapping end*/
}
