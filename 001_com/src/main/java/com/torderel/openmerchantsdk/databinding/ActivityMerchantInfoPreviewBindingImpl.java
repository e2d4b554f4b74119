/*
 * Binds the merchant info preview layout to a MerchantInfoPreviewViewModel ("model") and a
 * MerchantInfoPreviewActivity ("act"). Setting either variable, or a change reported by one of the
 * model's observable fields, sets a bit in mDirtyFlags and requests a rebind. executeBindings
 * later takes and clears those bits under the lock, re-reads only the affected fields, and pushes
 * text, visibility and click listeners to the views. Bit 0x800 comes from invalidateAll, which the
 * constructor calls, and also applies the fixed titles, colors and hidden icons. The included
 * toolbar binding is invalidated, given the lifecycle owner and executed together with this one.
 */
package com.torderel.openmerchantsdk.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.torderel.openmerchantsdk.BR;
import com.torderel.openmerchantsdk.R;

/**
 * Dirty bits map to sources as listed in the flag mapping at the end of the class, and the same
 * masks guard both reading a value and writing it to its view.
 */
public class ActivityMerchantInfoPreviewBindingImpl extends ActivityMerchantInfoPreviewBinding  {

    /**
     * Root slot 0 includes the view_toolbar layout, whose binding lands in slot 14 of the 17-slot
     * bindings array.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Two views have ids but no expressions and are placed in slots 15 and 16, so they can reach
     * the superclass without being bound here.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        // Sized 17 to match the slot count that mapBindings is asked to fill in the public
        // constructor.
        sIncludes = new ViewDataBinding.IncludedLayouts(17);
        sIncludes.setIncludes(0, 
            new String[] {"view_toolbar"},
            new int[] {14},
            new int[] {com.torderel.openmerchantsdk.R.layout.view_toolbar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.torderel.openmerchantsdk.R.id.open_rv, 15);
        sViewsWithIds.put(com.torderel.openmerchantsdk.R.id.iv_choose_fast_check, 16);
    }
    // views
    private final android.widget.RelativeLayout mboundView0;
    /**
     * Views without an id are held in these fields, each taken from the bindings slot whose number
     * ends its name.
     */
    private final android.widget.LinearLayout mboundView1;
    private final android.widget.TextView mboundView10;
    private final android.widget.RelativeLayout mboundView11;
    private final android.widget.Button mboundView13;
    private final com.torderel.openmerchantsdk.ui.TxTxIvCustomView mboundView2;
    private final com.torderel.openmerchantsdk.ui.TxTxIvCustomView mboundView5;
    private final com.torderel.openmerchantsdk.ui.TxTxIvCustomView mboundView6;
    private final com.torderel.openmerchantsdk.ui.TxTxIvCustomView mboundView7;
    private final com.torderel.openmerchantsdk.ui.TxTxIvCustomView mboundView8;
    private final android.widget.RelativeLayout mboundView9;
    // listeners
    private OnClickListenerImpl mActToCommitAndroidViewViewOnClickListener;
    /**
     * Listener objects are created on first need and then reused; each rebind points them at the
     * current act through setValue.
     */
    private OnClickListenerImpl1 mActClickFastCheckAndroidViewViewOnClickListener;
    private OnClickListenerImpl2 mActToAddExtraInfoAndroidViewViewOnClickListener;
    private OnClickListenerImpl3 mActClickCashBoxProtocolAndroidViewViewOnClickListener;

    /**
     * mapBindings walks the inflated tree and returns an array with one entry per slot, 0 to 16.
     */
    public ActivityMerchantInfoPreviewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    /**
     * The superclass receives 9 as its local field count, one per id handled in onFieldChange (0
     * to 8), plus the views in slots 16, 3, 15, 4, 14 and 12.
     */
    private ActivityMerchantInfoPreviewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 9
            , (android.widget.ImageView) bindings[16]
            , (com.torderel.openmerchantsdk.ui.TxTxIvCustomView) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[15]
            , (com.torderel.openmerchantsdk.ui.TxTxIvCustomView) bindings[4]
            , (com.torderel.openmerchantsdk.databinding.ViewToolbarBinding) bindings[14]
            , (android.widget.TextView) bindings[12]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clearing each tag removes the binding marker that let mapBindings find the view;
        // setRootTag then tags the root with this binding.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (android.widget.TextView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (android.widget.RelativeLayout) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView13 = (android.widget.Button) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView2 = (com.torderel.openmerchantsdk.ui.TxTxIvCustomView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView5 = (com.torderel.openmerchantsdk.ui.TxTxIvCustomView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (com.torderel.openmerchantsdk.ui.TxTxIvCustomView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (com.torderel.openmerchantsdk.ui.TxTxIvCustomView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (com.torderel.openmerchantsdk.ui.TxTxIvCustomView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.widget.RelativeLayout) bindings[9];
        this.mboundView9.setTag(null);
        this.merchantNameTv.setTag(null);
        this.personInfoTtiv.setTag(null);
        this.tvCashBoxProtocol.setTag(null);
        setRootTag(root);
        // Marks everything dirty so that the first executeBindings fills every view and sets every
        // listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, replacing the all-ones initial value with 0x800. Every
                // mask in executeBindings contains 0x800 (for example 0xa01 = 0x800 | 0x200 | 0x1,
                // and 0xc00 = 0x800 | 0x400), so all blocks still run.
                mDirtyFlags = 0x800L;
        }
        // The included toolbar binding is refreshed in full as well.
        tb.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports pending work if this binding or the included toolbar still has dirty bits.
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
            setModel((com.torderel.openmerchantsdk.viewmodel.MerchantInfoPreviewViewModel) variable);
        }
        else if (BR.act == variableId) {
            setAct((com.torderel.openmerchantsdk.activity.MerchantInfoPreviewActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x400 is part of mask 0xc00, so the next pass rebinds all four click listeners to the
     * new act.
     */
    public void setAct(com.torderel.openmerchantsdk.activity.MerchantInfoPreviewActivity Act) {
        this.mAct = Act;
        synchronized(this) {
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(BR.act);
        super.requestRebind();
    }
    /**
     * Bit 0x200 is part of every model mask (0xa01 to 0xb00), so each model-derived view is
     * re-read. Each field registration is also moved to the new model's fields, or dropped if it
     * is null.
     */
    public void setModel(com.torderel.openmerchantsdk.viewmodel.MerchantInfoPreviewViewModel Model) {
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // The toolbar has to observe the same lifecycle as this binding.
        super.setLifecycleOwner(lifecycleOwner);
        tb.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local ids match the ones passed to updateRegistration in executeBindings. Each
        // handler sets bit 1 << id (id 0 gives 0x1, id 8 gives 0x100), and unknown ids return
        // false.
        switch (localFieldId) {
            case 0 :
                return onChangeModelPriorityNum((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeModelBranchInfo((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeModelMerchantType((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeModelIsHavePriority((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 4 :
                return onChangeModelAccountInfo((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeModelLegalPersonInfo((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 6 :
                return onChangeTb((com.torderel.openmerchantsdk.databinding.ViewToolbarBinding) object, fieldId);
            case 7 :
                return onChangeModelAddr((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 8 :
                return onChangeModelBusinessInfo((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModelPriorityNum(androidx.databinding.ObservableField<java.lang.String> ModelPriorityNum, int fieldId) {
        // An ObservableField reports set() with BR._all, so only that id counts as a change.
        // Returning true lets the base class schedule the rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelBranchInfo(androidx.databinding.ObservableField<java.lang.String> ModelBranchInfo, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelMerchantType(androidx.databinding.ObservableField<java.lang.String> ModelMerchantType, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelIsHavePriority(androidx.databinding.ObservableField<java.lang.Boolean> ModelIsHavePriority, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelAccountInfo(androidx.databinding.ObservableField<java.lang.String> ModelAccountInfo, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelLegalPersonInfo(androidx.databinding.ObservableField<java.lang.String> ModelLegalPersonInfo, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * No mask in executeBindings contains 0x40; toolbar updates run through executeBindingsOn(tb)
     * at the end.
     */
    private boolean onChangeTb(com.torderel.openmerchantsdk.databinding.ViewToolbarBinding Tb, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelAddr(androidx.databinding.ObservableField<java.lang.String> ModelAddr, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelBusinessInfo(androidx.databinding.ObservableField<java.lang.String> ModelBusinessInfo, int fieldId) {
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
        // Bits are snapshotted and cleared inside the lock, so a change that arrives during
        // binding sets fresh bits for the next pass instead of being wiped.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String stringValueOfModelPriorityNum = null;
        java.lang.String modelAddrGet = null;
        java.lang.String stringValueOfModelMerchantType = null;
        // mModel and mAct are read once here, so one pass uses a consistent pair even if a setter
        // runs meanwhile.
        com.torderel.openmerchantsdk.viewmodel.MerchantInfoPreviewViewModel model = mModel;
        androidx.databinding.ObservableField<java.lang.String> modelPriorityNum = null;
        androidx.databinding.ObservableField<java.lang.String> modelBranchInfo = null;
        java.lang.String stringValueOfModelBranchInfo = null;
        boolean isHavePriorityAndIsHavePriorityGet = false;
        int isHavePriorityViewVISIBLEViewGONE = 0;
        androidx.databinding.ObservableField<java.lang.Boolean> modelIsHavePriority = null;
        androidx.databinding.ObservableField<java.lang.String> modelAddr = null;
        androidx.databinding.ObservableField<java.lang.String> modelAccountInfo = null;
        java.lang.String stringValueOfModelAccountInfo = null;
        androidx.databinding.ObservableField<java.lang.String> modelLegalPersonInfo = null;
        java.lang.String stringValueOfModelLegalPersonInfo = null;
        androidx.databinding.ObservableField<java.lang.String> modelMerchantType = null;
        com.torderel.openmerchantsdk.activity.MerchantInfoPreviewActivity act = mAct;
        java.lang.String stringValueOfModelBusinessInfo = null;
        androidx.databinding.ObservableField<java.lang.String> modelBusinessInfo = null;
        java.lang.Boolean modelIsHavePriorityGet = null;
        OnClickListenerImpl actToCommitListener = null;
        OnClickListenerImpl1 actClickFastCheckListener = null;
        OnClickListenerImpl2 actToAddExtraInfoListener = null;
        OnClickListenerImpl3 actClickCashBoxProtocolListener = null;

        if ((dirtyFlags & 0xbbfL) != 0) {
            // 0xa01 combines priorityNum (0x1), model (0x200) and full refresh (0x800).
            if ((dirtyFlags & 0xa01L) != 0) {

                if (model != null) {
                    // read model.priorityNum
                    modelPriorityNum = model.priorityNum;
                }
                // Registering under id 0 routes later set() calls on this field to
                // onChangeModelPriorityNum. Passing null, when the model is null, drops the old
                // registration.
                updateRegistration(0, modelPriorityNum);


                // A null field leaves the text null, which clears the view.
                if (modelPriorityNum != null) {
                    // read model.priorityNum.get()
                    stringValueOfModelPriorityNum = modelPriorityNum.get();
                }
            }
        }
        // Each block from here tests its own field bit together with 0x200 and 0x800 (0xa02 for
        // branchInfo) and re-reads and re-registers only that field.
        if ((dirtyFlags & 0xa02L) != 0) {



                if (model != null) {
                    // read model.branchInfo
                    modelBranchInfo = model.branchInfo;
                }
                updateRegistration(1, modelBranchInfo);


                if (modelBranchInfo != null) {
                    // read model.branchInfo.get()
                    stringValueOfModelBranchInfo = modelBranchInfo.get();
                }
        }
        if ((dirtyFlags & 0xa04L) != 0) {



                if (model != null) {
                    // read model.merchantType
                    modelMerchantType = model.merchantType;
                }
                updateRegistration(2, modelMerchantType);


                if (modelMerchantType != null) {
                    // read model.merchantType.get()
                    stringValueOfModelMerchantType = modelMerchantType.get();
                }
        }
        // 0xa08 covers isHavePriority (0x8).
        if ((dirtyFlags & 0xa08L) != 0) {



                if (model != null) {
                    // read model.isHavePriority
                    modelIsHavePriority = model.isHavePriority;
                }
                updateRegistration(3, modelIsHavePriority);


                if (modelIsHavePriority != null) {
                    // read model.isHavePriority.get()
                    modelIsHavePriorityGet = modelIsHavePriority.get();
                }
                // safeUnbox turns a null Boolean into false, so a missing model, field or value
                // hides the priority row (View.GONE).
                isHavePriorityAndIsHavePriorityGet = androidx.databinding.ViewDataBinding.safeUnbox(modelIsHavePriorityGet);
            if((dirtyFlags & 0xa08L) != 0) {
                if(isHavePriorityAndIsHavePriorityGet) {
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                }
            }


                // read androidx.databinding.ViewDataBinding.safeUnbox(model.isHavePriority.get())
                isHavePriorityAndIsHavePriorityGet = androidx.databinding.ViewDataBinding.safeUnbox(modelIsHavePriorityGet);
                // read androidx.databinding.ViewDataBinding.safeUnbox(model.isHavePriority.get()) ? View.VISIBLE : View.GONE
                isHavePriorityViewVISIBLEViewGONE = ((isHavePriorityAndIsHavePriorityGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0xa10L) != 0) {



                if (model != null) {
                    // read model.accountInfo
                    modelAccountInfo = model.accountInfo;
                }
                updateRegistration(4, modelAccountInfo);


                if (modelAccountInfo != null) {
                    // read model.accountInfo.get()
                    stringValueOfModelAccountInfo = modelAccountInfo.get();
                }
        }
        if ((dirtyFlags & 0xa20L) != 0) {



                if (model != null) {
                    // read model.legalPersonInfo
                    modelLegalPersonInfo = model.legalPersonInfo;
                }
                updateRegistration(5, modelLegalPersonInfo);


                if (modelLegalPersonInfo != null) {
                    // read model.legalPersonInfo.get()
                    stringValueOfModelLegalPersonInfo = modelLegalPersonInfo.get();
                }
        }
        // The addr bit is 0x80 (id 7), because id 6 belongs to the toolbar.
        if ((dirtyFlags & 0xa80L) != 0) {



                if (model != null) {
                    // read model.addr
                    modelAddr = model.addr;
                }
                updateRegistration(7, modelAddr);


                if (modelAddr != null) {
                    // read model.addr.get()
                    modelAddrGet = modelAddr.get();
                }
        }
        // 0xb00 is 0x800 | 0x200 | 0x100 for businessInfo.
        if ((dirtyFlags & 0xb00L) != 0) {



                if (model != null) {
                    // read model.businessInfo
                    modelBusinessInfo = model.businessInfo;
                }
                updateRegistration(8, modelBusinessInfo);


                if (modelBusinessInfo != null) {
                    // read model.businessInfo.get()
                    stringValueOfModelBusinessInfo = modelBusinessInfo.get();
                }
        }
        // 0xc00 runs when act changed or on a full refresh.
        if ((dirtyFlags & 0xc00L) != 0) {


            // If act is null, all four listeners stay null, and the views below get a null click
            // listener.
            if (act != null) {
                // read act::toCommit
                actToCommitListener = (((mActToCommitAndroidViewViewOnClickListener == null) ? (mActToCommitAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mActToCommitAndroidViewViewOnClickListener).setValue(act));
                // read act::clickFastCheck
                actClickFastCheckListener = (((mActClickFastCheckAndroidViewViewOnClickListener == null) ? (mActClickFastCheckAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mActClickFastCheckAndroidViewViewOnClickListener).setValue(act));
                // read act::toAddExtraInfo
                actToAddExtraInfoListener = (((mActToAddExtraInfoAndroidViewViewOnClickListener == null) ? (mActToAddExtraInfoAndroidViewViewOnClickListener = new OnClickListenerImpl2()) : mActToAddExtraInfoAndroidViewViewOnClickListener).setValue(act));
                // read act::clickCashBoxProtocol
                actClickCashBoxProtocolListener = (((mActClickCashBoxProtocolAndroidViewViewOnClickListener == null) ? (mActClickCashBoxProtocolAndroidViewViewOnClickListener = new OnClickListenerImpl3()) : mActClickCashBoxProtocolAndroidViewViewOnClickListener).setValue(act));
            }
        }
        if ((dirtyFlags & 0xa01L) != 0) {

            // mboundView10 shows the priority number text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView10, stringValueOfModelPriorityNum);
        }
        if ((dirtyFlags & 0xc00L) != 0) {

            // Click targets are mboundView11 (toAddExtraInfo), the button mboundView13 (toCommit),
            // mboundView9 (clickFastCheck) and tvCashBoxProtocol (clickCashBoxProtocol).
            this.mboundView11.setOnClickListener(actToAddExtraInfoListener);
            this.mboundView13.setOnClickListener(actToCommitListener);
            this.mboundView9.setOnClickListener(actClickFastCheckListener);
            this.tvCashBoxProtocol.setOnClickListener(actClickCashBoxProtocolListener);
        }
        // Fixed setup that runs only when the full-refresh bit is present. It hides each row's
        // image, colors its content gray_deep_text and sets its title string. personInfoTtiv gets
        // no title here, and merchantNameTv gets no content text anywhere in this method.
        if ((dirtyFlags & 0x800L) != 0) {

            this.mboundView2.setImgVisible(android.view.View.GONE);
            this.mboundView2.setTvContentColor(androidx.databinding.adapters.Converters.convertColorToColorStateList(getColorFromResource(this.mboundView2, R.color.gray_deep_text)));
            this.mboundView2.setTvTitleText(this.mboundView2.getResources().getString(R.string.merchant_type));
            this.mboundView5.setImgVisible(android.view.View.GONE);
            this.mboundView5.setTvContentColor(androidx.databinding.adapters.Converters.convertColorToColorStateList(getColorFromResource(this.mboundView5, R.color.gray_deep_text)));
            this.mboundView5.setTvTitleText(this.mboundView5.getResources().getString(R.string.merchant_business_info));
            this.mboundView6.setImgVisible(android.view.View.GONE);
            this.mboundView6.setTvContentColor(androidx.databinding.adapters.Converters.convertColorToColorStateList(getColorFromResource(this.mboundView6, R.color.gray_deep_text)));
            this.mboundView6.setTvTitleText(this.mboundView6.getResources().getString(R.string.merchant_addr));
            this.mboundView7.setImgVisible(android.view.View.GONE);
            this.mboundView7.setTvContentColor(androidx.databinding.adapters.Converters.convertColorToColorStateList(getColorFromResource(this.mboundView7, R.color.gray_deep_text)));
            this.mboundView7.setTvTitleText(this.mboundView7.getResources().getString(R.string.merchant_account_info));
            this.mboundView8.setImgVisible(android.view.View.GONE);
            this.mboundView8.setTvContentColor(androidx.databinding.adapters.Converters.convertColorToColorStateList(getColorFromResource(this.mboundView8, R.color.gray_deep_text)));
            this.mboundView8.setTvTitleText(this.mboundView8.getResources().getString(R.string.title_bank_branch));
            this.merchantNameTv.setImgVisible(android.view.View.GONE);
            this.merchantNameTv.setTvContentColor(androidx.databinding.adapters.Converters.convertColorToColorStateList(getColorFromResource(this.merchantNameTv, R.color.gray_deep_text)));
            this.merchantNameTv.setTvTitleText(this.merchantNameTv.getResources().getString(R.string.merchant_name));
            this.personInfoTtiv.setImgVisible(android.view.View.GONE);
            this.personInfoTtiv.setTvContentColor(androidx.databinding.adapters.Converters.convertColorToColorStateList(getColorFromResource(this.personInfoTtiv, R.color.gray_deep_text)));
        }
        // Each content write uses the same mask as its read above, so the string is always freshly
        // read whenever the view is written.
        if ((dirtyFlags & 0xa04L) != 0) {

            this.mboundView2.setTvContentText(stringValueOfModelMerchantType);
        }
        if ((dirtyFlags & 0xb00L) != 0) {

            this.mboundView5.setTvContentText(stringValueOfModelBusinessInfo);
        }
        if ((dirtyFlags & 0xa80L) != 0) {

            this.mboundView6.setTvContentText(modelAddrGet);
        }
        if ((dirtyFlags & 0xa10L) != 0) {

            this.mboundView7.setTvContentText(stringValueOfModelAccountInfo);
        }
        if ((dirtyFlags & 0xa02L) != 0) {

            this.mboundView8.setTvContentText(stringValueOfModelBranchInfo);
        }
        if ((dirtyFlags & 0xa08L) != 0) {

            // Shows mboundView9 only when isHavePriority holds true.
            this.mboundView9.setVisibility(isHavePriorityViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0xa20L) != 0) {

            this.personInfoTtiv.setTvContentText(stringValueOfModelLegalPersonInfo);
        }
        // Runs the toolbar's pending bindings after this binding's own views are updated.
        executeBindingsOn(tb);

            }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * The activity this listener forwards to, replaced on each rebind.
         */
        private com.torderel.openmerchantsdk.activity.MerchantInfoPreviewActivity value;
        /**
         * Returns null for a null activity, so executeBindings then installs no listener instead
         * of one that would dereference null.
         */
        public OnClickListenerImpl setValue(com.torderel.openmerchantsdk.activity.MerchantInfoPreviewActivity value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            // Bound to the button mboundView13.
            this.value.toCommit(arg0); 
        }
    }
    /**
     * Forwards clicks on mboundView9, the row shown only when isHavePriority is true, to
     * clickFastCheck.
     */
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private com.torderel.openmerchantsdk.activity.MerchantInfoPreviewActivity value;
        public OnClickListenerImpl1 setValue(com.torderel.openmerchantsdk.activity.MerchantInfoPreviewActivity value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            this.value.clickFastCheck(arg0); 
        }
    }
    /**
     * Forwards clicks on mboundView11 to toAddExtraInfo.
     */
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        private com.torderel.openmerchantsdk.activity.MerchantInfoPreviewActivity value;
        public OnClickListenerImpl2 setValue(com.torderel.openmerchantsdk.activity.MerchantInfoPreviewActivity value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            this.value.toAddExtraInfo(arg0); 
        }
    }
    /**
     * Forwards clicks on tvCashBoxProtocol to clickCashBoxProtocol.
     */
    public static class OnClickListenerImpl3 implements android.view.View.OnClickListener{
        private com.torderel.openmerchantsdk.activity.MerchantInfoPreviewActivity value;
        public OnClickListenerImpl3 setValue(com.torderel.openmerchantsdk.activity.MerchantInfoPreviewActivity value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            this.value.clickCashBoxProtocol(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model.priorityNum
        flag 1 (0x2L): model.branchInfo
        flag 2 (0x4L): model.merchantType
        flag 3 (0x8L): model.isHavePriority
        flag 4 (0x10L): model.accountInfo
        flag 5 (0x20L): model.legalPersonInfo
        flag 6 (0x40L): tb
        flag 7 (0x80L): model.addr
        flag 8 (0x100L): model.businessInfo
        flag 9 (0x200L): model
        flag 10 (0x400L): act
        flag 11 (0x800L): null
        flag 12 (0x1000L): model.isHavePriority.get() ? View.VISIBLE : View.GONE
        flag 13 (0x2000L): model.isHavePriority.get() ? View.VISIBLE : View.GONE
    flag mapping end*/
}
