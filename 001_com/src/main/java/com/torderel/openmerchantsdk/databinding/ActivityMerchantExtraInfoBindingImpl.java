/*
 * Binds the merchant extra-info screen's views to a MerchantExtraInfoViewModel (remark text and
 * picture) and a MerchantExtraInfoActivity (count text, group merchant name, two visibility flags
 * and three click handlers). Setters and observable-change callbacks only OR bits into mDirtyFlags
 * and request a rebind. executeBindings later takes a snapshot of those bits, reads only the
 * values whose bits are set, re-registers observers on them and pushes the results into the views.
 * The included toolbar binding tb is invalidated, checked for pending work, given the lifecycle
 * owner and executed together with this binding.
 */
package com.torderel.openmerchantsdk.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import com.torderel.openmerchantsdk.BR;
import com.torderel.openmerchantsdk.R;
import com.torderel.openmerchantsdk.generated.callback.OnClickListener;

/**
 * Implementing OnClickListener.Listener lets the sample text's click, wrapped in mCallback27 with
 * source id 1, come back into _internalCallbackOnClick.
 */
public class ActivityMerchantExtraInfoBindingImpl extends ActivityMerchantExtraInfoBinding implements OnClickListener.Listener {

    /**
     * Describes the layouts included in this one: the root (slot 0) includes view_toolbar, whose
     * binding lands in slot 8.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Views that have ids but no binding expressions, with their slots in the mapBindings array.
     */
    private static final SparseIntArray sViewsWithIds;
    private final TextView labelTv;
    private final RelativeLayout mboundView0;
    private final RelativeLayout mboundView4;
    private final TextView sampleTv;
    private final ImageView picIv;
    /**
     * The one click callback that reads the activity at click time rather than at bind time.
     */
    private final View.OnClickListener mCallback27;
    /**
     * These three listener objects are created on first use and then reused across rebinds. Each
     * rebind only repoints them at the current act through setValue.
     */
    private OnClickListenerImpl mActCancleAndroidViewViewOnClickListener;
    private OnClickListenerImpl1 mActAddGroupMerchantAndroidViewViewOnClickListener;
    private OnClickListenerImpl2 mActClickBankCompanyMerchantAndroidViewViewOnClickListener;

    /**
     * Bits are 0x1 remark, 0x2 mIsBigPic, 0x4 mNum, 0x8 mGroupMerchantName, 0x10 pic, 0x20 toolbar
     * and 0x40 mIsHaoda, which match observer slots 0 to 6. After those come 0x80 for the model
     * variable, 0x100 for the act variable and 0x200 for full invalidation. -1L marks everything
     * dirty until the constructor's invalidateAll replaces it.
     */
    private long mDirtyFlags = -1L;

    static {
        // The mapping holds 11 binding slots in all, numbered 0 to 10, for the root, seven tagged
        // views, the toolbar and two id-only views.
        sIncludes = new ViewDataBinding.IncludedLayouts(11);
        sIncludes.setIncludes(
                0,
                new String[]{"view_toolbar"},
                new int[]{8},
                new int[]{R.layout.view_toolbar});
        // Slot 9 is photo_rv and slot 10 is iv_choose_bank_company_merchant.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.photo_rv, 9);
        sViewsWithIds.put(R.id.iv_choose_bank_company_merchant, 10);
    }

    public ActivityMerchantExtraInfoBindingImpl(DataBindingComponent bindingComponent,
                                                View root) {
        // mapBindings walks the view tree once and fills an 11-element array, which the private
        // constructor then reads by slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private ActivityMerchantExtraInfoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 7 is the number of observable slots, which matches cases 0 to 6 in onFieldChange.
        // The array positions passed here decide which view each public field gets; for example,
        // slot 1 becomes cetRemark and slot 8 becomes tb.
        super(bindingComponent, root, 7
                , (com.torderel.openmerchantsdk.ui.ClearEditText) bindings[1]
                , (android.widget.ImageView) bindings[10]
                , (com.torderel.openmerchantsdk.ui.TxTxIvCustomView) bindings[5]
                , (androidx.recyclerview.widget.RecyclerView) bindings[9]
                , (com.torderel.openmerchantsdk.databinding.ViewToolbarBinding) bindings[8]
                , (android.widget.TextView) bindings[2]
        );
        // Each view found by its layout tag has that tag reset to null once it is captured.
        this.cetRemark.setTag(null);
        this.joinGroupTcv.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.labelTv = (android.widget.TextView) bindings[3];
        this.labelTv.setTag(null);
        this.mboundView4 = (android.widget.RelativeLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.sampleTv = (android.widget.TextView) bindings[6];
        this.sampleTv.setTag(null);
        this.picIv = (android.widget.ImageView) bindings[7];
        this.picIv.setTag(null);
        this.tvNum.setTag(null);
        setRootTag(root);
        // Source id 1 is the value that _internalCallbackOnClick receives for the sample text
        // click.
        mCallback27 = new com.torderel.openmerchantsdk.generated.callback.OnClickListener(this, 1);
        // Marking everything dirty here makes the first executeBindings pass set every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This assigns rather than ORs because every mask in executeBindings includes 0x200,
            // so this one bit already forces every branch to run.
            mDirtyFlags = 0x200L;
        }
        // The included toolbar is invalidated too, so a full rebind also refreshes it.
        tb.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Work is pending if this binding has any dirty bit set or if the included toolbar
            // still has pending bindings.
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
    public boolean setVariable(int variableId, Object variable) {
        // Unknown variable ids return false so the caller can tell the variable was not applied.
        boolean variableSet = true;
        if (BR.model == variableId) {
            setModel((com.torderel.openmerchantsdk.viewmodel.MerchantExtraInfoViewModel) variable);
        } else if (BR.act == variableId) {
            setAct((com.torderel.openmerchantsdk.activity.MerchantExtraInfoActivity) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setModel(com.torderel.openmerchantsdk.viewmodel.MerchantExtraInfoViewModel Model) {
        this.mModel = Model;
        synchronized (this) {
            // 0x80 matches the masks 0x281 and 0x290, so a new model rereads remark and pic but
            // leaves every act-driven view alone.
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }

    public void setAct(com.torderel.openmerchantsdk.activity.MerchantExtraInfoActivity Act) {
        this.mAct = Act;
        synchronized (this) {
            // 0x100 matches every act mask (0x302, 0x304, 0x308, 0x300 and 0x340), so a new
            // activity rereads all of its fields and rebuilds the click listeners.
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(BR.act);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The lifecycle owner is forwarded so the included toolbar observes with the same owner as
        // this binding.
        tb.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration in executeBindings. An unknown
        // slot returns false, and no rebind follows.
        switch (localFieldId) {
            case 0:
                return onChangeModelRemark((ObservableField<String>) object, fieldId);
            case 1:
                return onChangeActMIsBigPic((ObservableBoolean) object, fieldId);
            case 2:
                return onChangeActMNum((ObservableField<String>) object, fieldId);
            case 3:
                return onChangeActMGroupMerchantName((ObservableField<String>) object, fieldId);
            case 4:
                return onChangeModelPic((ObservableField<Drawable>) object, fieldId);
            case 5:
                return onChangeTb((ViewToolbarBinding) object, fieldId);
            case 6:
                return onChangeActMIsHaoda((ObservableBoolean) object, fieldId);
        }
        return false;
    }

    private boolean onChangeModelRemark(ObservableField<String> ModelRemark, int fieldId) {
        // ObservableField and ObservableBoolean report a set() with BR._all. Only that id marks
        // the bit dirty and returns true, which tells the base class to schedule a rebind.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeActMIsBigPic(ObservableBoolean ActMIsBigPic, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeActMNum(ObservableField<String> ActMNum, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeActMGroupMerchantName(ObservableField<String> ActMGroupMerchantName, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeModelPic(ObservableField<Drawable> ModelPic, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeTb(ViewToolbarBinding Tb, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                // No mask in executeBindings tests 0x20; the toolbar's own pending work is run by
                // executeBindingsOn(tb) at the end of every pass.
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeActMIsHaoda(ObservableBoolean ActMIsHaoda, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // The flags are copied and cleared under the lock, so a change that arrives while views
        // are being set starts a fresh dirty set for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.databinding.ObservableField<java.lang.String> modelRemark = null;
        java.lang.String modelRemarkGet = null;
        androidx.databinding.ObservableField<android.graphics.drawable.Drawable> modelPic = null;
        android.graphics.drawable.Drawable modelPicGet = null;
        com.torderel.openmerchantsdk.viewmodel.MerchantExtraInfoViewModel model = mModel;
        androidx.databinding.ObservableBoolean actMIsBigPic = null;
        boolean actMIsBigPicGetJavaLangObjectNullActMIsBigPicGetFalse = false;
        int actMIsBigPicGetJavaLangObjectNullActMIsBigPicGetFalseVisibleVisibility = 0;
        androidx.databinding.ObservableField<java.lang.String> actMNum = null;
        java.lang.String actMNumGet = null;
        android.view.View.OnClickListener actMCancleAndroidViewViewOnClickListener = null;
        androidx.databinding.ObservableField<java.lang.String> actMGroupMerchantName = null;
        com.torderel.openmerchantsdk.activity.MerchantExtraInfoActivity act = mAct;
        android.view.View.OnClickListener actMAddGroupMerchantAndroidViewViewOnClickListener = null;
        java.lang.String actMGroupMerchantNameGet = null;
        android.view.View.OnClickListener actMClickBankCompanyMerchantAndroidViewViewOnClickListener = null;
        boolean actJavaLangObjectNull = false;
        androidx.databinding.ObservableBoolean actMIsHaoda = null;
        boolean actMIsHaodaGetJavaLangObjectNullActMIsHaodaGetFalse = false;
        int actMIsHaodaGetJavaLangObjectNullActMIsHaodaGetFalseVisibleVisibilityGone = 0;

        // This is the model half. For example, after setAct alone the flags are 0x100, 0x100 &
        // 0x291 is 0, and this whole block is skipped.
        if ((dirtyFlags & 0x291L) != 0) {


            if ((dirtyFlags & 0x281L) != 0) {

                if (model != null) {
                    // read Model.remark
                    modelRemark = model.remark;
                }
                // Registering in slot 0 replaces any observer from an earlier remark object;
                // passing null when the model is null removes it, so a replaced model stops
                // triggering rebinds.
                updateRegistration(0, modelRemark);

                if (modelRemark != null) {
                    // read Model.remark.get()
                    modelRemarkGet = modelRemark.get();
                }
            }
            if ((dirtyFlags & 0x290L) != 0) {

                if (model != null) {
                    // read Model.pic
                    modelPic = model.pic;
                }
                updateRegistration(4, modelPic);

                if (modelPic != null) {
                    // read Model.pic.get()
                    modelPicGet = modelPic.get();
                }
            }
        }
        // This is the act half. For example, after a change to mNum the flags are 0x4, which
        // passes 0x34e and then only 0x304 inside it.
        if ((dirtyFlags & 0x34eL) != 0) {

            if ((dirtyFlags & 0x302L) != 0) {

                if (act != null) {
                    // read act.mIsBigPic
                    actMIsBigPic = act.mIsBigPic;
                }
                // A null act or a null mIsBigPic still registers null here, which clears the old
                // observer in slot 1.
                updateRegistration(1, actMIsBigPic);

                if ((dirtyFlags & 0x302L) != 0) {
                    // read act.mIsBigPic != null ? act.mIsBigPic.get() : false
                    actMIsBigPicGetJavaLangObjectNullActMIsBigPicGetFalse = (((actMIsBigPic) != (null)) ? (actMIsBigPic.get()) : (false));
                    if ((dirtyFlags & 0x302L) != 0) {
                        if (actMIsBigPicGetJavaLangObjectNullActMIsBigPicGetFalse) {
                            dirtyFlags |= 0x2000L;
                        } else {
                            dirtyFlags |= 0x1000L;
                        }
                    }


                    // read act.mIsBigPic.get() ? View.VISIBLE : View.GONE
                    actMIsBigPicGetJavaLangObjectNullActMIsBigPicGetFalseVisibleVisibility = ((actMIsBigPicGetJavaLangObjectNullActMIsBigPicGetFalse) ? (View.VISIBLE) : (View.GONE));
                }
            }
            if ((dirtyFlags & 0x304L) != 0) {

                if (act != null) {
                    // read act.mNum
                    actMNum = act.mNum;
                }
                updateRegistration(2, actMNum);

                if (actMNum != null) {
                    // read act.mNum.get()
                    actMNumGet = actMNum.get();
                }
            }
            if ((dirtyFlags & 0x308L) != 0) {

                if (act != null) {
                    // read act.mGroupMerchantName
                    actMGroupMerchantName = act.mGroupMerchantName;
                }
                updateRegistration(3, actMGroupMerchantName);

                if ((dirtyFlags & 0x308L) != 0) {
                    // read act.mGroupMerchantName != null ? act.mGroupMerchantName.get() : null
                    actMGroupMerchantNameGet = ((actMGroupMerchantName) != (null)) ? (actMGroupMerchantName.get()) : (null);
                }
            }
            // read act != null
            actJavaLangObjectNull = (act) != (null);

            // Listeners are only rebuilt when the act variable changes or on full invalidation.
            // setValue returns null for a null act, so the views are then given a null listener.
            if ((dirtyFlags & 0x300L) != 0) {
                // read act != null
                actMCancleAndroidViewViewOnClickListener = ((actJavaLangObjectNull) ? (((mActCancleAndroidViewViewOnClickListener == null) ? (mActCancleAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mActCancleAndroidViewViewOnClickListener).setValue(act)) : (null));
                // read act != null
                actMAddGroupMerchantAndroidViewViewOnClickListener = ((actJavaLangObjectNull) ? (((mActAddGroupMerchantAndroidViewViewOnClickListener == null) ? (mActAddGroupMerchantAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mActAddGroupMerchantAndroidViewViewOnClickListener).setValue(act)) : (null));
                // read act != null
                actMClickBankCompanyMerchantAndroidViewViewOnClickListener = ((actJavaLangObjectNull) ? (((mActClickBankCompanyMerchantAndroidViewViewOnClickListener == null) ? (mActClickBankCompanyMerchantAndroidViewViewOnClickListener = new OnClickListenerImpl2()) : mActClickBankCompanyMerchantAndroidViewViewOnClickListener).setValue(act)) : (null));
            }
            if ((dirtyFlags & 0x340L) != 0) {

                if (act != null) {
                    // read act.mIsHaoda
                    actMIsHaoda = act.mIsHaoda;
                }
                // Slot 6 observes mIsHaoda, whose changes set 0x40 through onChangeActMIsHaoda.
                updateRegistration(6, actMIsHaoda);

                if ((dirtyFlags & 0x340L) != 0) {
                    // read act.mIsHaoda != null ? act.mIsHaoda.get() : false
                    actMIsHaodaGetJavaLangObjectNullActMIsHaodaGetFalse = (((actMIsHaoda) != (null)) ? (actMIsHaoda.get()) : (false));
                    if ((dirtyFlags & 0x340L) != 0) {
                        if (actMIsHaodaGetJavaLangObjectNullActMIsHaodaGetFalse) {
                            dirtyFlags |= 0x800L;
                        } else {
                            dirtyFlags |= 0x400L;
                        }
                    }


                    // read act.mIsHaoda.get() ? View.VISIBLE : View.GONE
                    actMIsHaodaGetJavaLangObjectNullActMIsHaodaGetFalseVisibleVisibilityGone = ((actMIsHaodaGetJavaLangObjectNullActMIsHaodaGetFalse) ? (View.VISIBLE) : (View.GONE));
                }
            }
        }

        // Each apply block below tests the same mask that its read block used, so a view is only
        // touched when the value it shows was reread in this pass.
        if ((dirtyFlags & 0x281L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.cetRemark, modelRemarkGet);
        }
        if ((dirtyFlags & 0x300L) != 0) {

            this.joinGroupTcv.setOnClickListener(actMAddGroupMerchantAndroidViewViewOnClickListener);
            this.mboundView4.setOnClickListener(actMClickBankCompanyMerchantAndroidViewViewOnClickListener);
            this.picIv.setOnClickListener(actMCancleAndroidViewViewOnClickListener);
        }
        // These values never change, so they are only set when everything is invalidated, such as
        // on the first pass. That includes hooking mCallback27 to sampleTv.
        if ((dirtyFlags & 0x200L) != 0) {

            this.joinGroupTcv.setImgVisible(0);
            this.joinGroupTcv.setSingleLine(true);
            this.joinGroupTcv.setTvContentColor(androidx.databinding.adapters.Converters.convertColorToColorStateList(getColorFromResource(this.joinGroupTcv, R.color.gray_deep_text)));
            this.joinGroupTcv.setTvTitleText(this.joinGroupTcv.getResources().getString(R.string.join_group_merchant));
            this.sampleTv.setOnClickListener(this.mCallback27);
        }
        if ((dirtyFlags & 0x308L) != 0) {

            this.joinGroupTcv.setTvContentText(actMGroupMerchantNameGet);
        }
        // A single mIsHaoda flag drives two views: true shows both labelTv and the bank company
        // row mboundView4, while false or null hides both with GONE.
        if ((dirtyFlags & 0x340L) != 0) {

            this.labelTv.setVisibility(actMIsHaodaGetJavaLangObjectNullActMIsHaodaGetFalseVisibleVisibilityGone);
            this.mboundView4.setVisibility(actMIsHaodaGetJavaLangObjectNullActMIsHaodaGetFalseVisibleVisibilityGone);
        }
        if ((dirtyFlags & 0x290L) != 0) {

            // The drawable comes from model.pic; a null model or pic passes null to the image
            // view.
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.picIv, modelPicGet);
        }
        if ((dirtyFlags & 0x302L) != 0) {

            this.picIv.setVisibility(actMIsBigPicGetJavaLangObjectNullActMIsBigPicGetFalseVisibleVisibility);
        }
        if ((dirtyFlags & 0x304L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvNum, actMNumGet);
        }
        // The toolbar binding runs on every pass, whatever bits were set here.
        executeBindingsOn(tb);
    }

    /**
     * sourceId is not checked, because mCallback27 with id 1 is the only callback created by this
     * binding.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // localize variables for thread safety
        android.graphics.drawable.Drawable androidGraphicsDrawableDrawableObjectNullL44L77L78L138 = null;
        // act != null
        boolean actJavaLangObjectNull = false;

        com.torderel.openmerchantsdk.activity.MerchantExtraInfoActivity act = mAct;


        // act != null
        actJavaLangObjectNull = (act) != (null);
        // With no activity bound, a click on the sample text does nothing.
        if (actJavaLangObjectNull) {



            // The sample drawable is loaded from resources at click time, using sampleTv as the
            // source of the context.
            androidGraphicsDrawableDrawableObjectNullL44L77L78L138 = getDrawableFromResource(this.sampleTv, R.drawable.icn_sample_additional_info);


            act.toBigPic(androidGraphicsDrawableDrawableObjectNullL44L77L78L138);
        }
    }

    /**
     * Forwards a click to the activity's cancle method and is attached to picIv.
     */
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.torderel.openmerchantsdk.activity.MerchantExtraInfoActivity value;
        public OnClickListenerImpl setValue(com.torderel.openmerchantsdk.activity.MerchantExtraInfoActivity value) {
            this.value = value;
            // Returning null for a null activity lets the caller pass the result straight to
            // setOnClickListener and so clear the listener.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.cancle(arg0);
        }
    }
    /**
     * Forwards a click to addGroupMerchant and is attached to joinGroupTcv.
     */
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private com.torderel.openmerchantsdk.activity.MerchantExtraInfoActivity value;
        public OnClickListenerImpl1 setValue(com.torderel.openmerchantsdk.activity.MerchantExtraInfoActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.addGroupMerchant(arg0);
        }
    }
    /**
     * Forwards a click to clickBankCompanyMerchant and is attached to the bank company row
     * mboundView4.
     */
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        private com.torderel.openmerchantsdk.activity.MerchantExtraInfoActivity value;
        public OnClickListenerImpl2 setValue(com.torderel.openmerchantsdk.activity.MerchantExtraInfoActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.clickBankCompanyMerchant(arg0);
        }
    }
}
