/*
 * Binds the merchant protocol account-info screen's views to a MerchantAccountInfoViewModel
 * (texts, text colors, a picture) and to the hosting MerchantProtocolAccountInfoActivity (click
 * handlers and a big-picture visibility flag). Setters and observable-field callbacks only OR bits
 * into the shared mDirtyFlags mask and request a rebind. executeBindings later takes and clears
 * that mask under a lock, reads only the values whose bits are set, re-registers observers for
 * them and pushes the results into the views. Clicks either go through cached listener objects
 * that forward to activity methods, or through six numbered callbacks routed into
 * _internalCallbackOnClick. The included toolbar binding tb is invalidated, rebound and given the
 * lifecycle owner together with this one.
 */
package com.torderel.openmerchantsdk.databinding;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.torderel.openmerchantsdk.BR;
import com.torderel.openmerchantsdk.R;
import com.torderel.openmerchantsdk.activity.merchantaccountinfo.MerchantProtocolAccountInfoActivity;
import com.torderel.openmerchantsdk.generated.callback.OnClickListener;
import com.torderel.openmerchantsdk.ui.TxEditTxCustomView;
import com.torderel.openmerchantsdk.ui.TxTxIvCustomView;
import com.torderel.openmerchantsdk.viewmodel.MerchantAccountInfoViewModel;

/**
 * Implements OnClickListener.Listener so the numbered click wrappers created in the constructor
 * can call back into _internalCallbackOnClick with their source id.
 */
public class ActivityMerchantProtocolAccountInfoBindingImpl extends ActivityMerchantProtocolAccountInfoBinding implements com.torderel.openmerchantsdk.generated.callback.OnClickListener.Listener {

    /**
     * Describes the single included layout: "view_toolbar" nested in the root view (index 0) and
     * stored in binding slot 14, later exposed as tb.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids that have no binding expressions to fixed slots (15 to 17) so mapBindings can
     * still hand those views to the superclass constructor.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Six click wrappers, each created with a source id from 1 to 6; the id, not the field name,
     * chooses the branch in _internalCallbackOnClick (mCallback10 has id 1 and mCallback15 has id
     * 6).
     */
    @Nullable
    private final View.OnClickListener mCallback15;
    @Nullable
    private final View.OnClickListener mCallback11;
    @Nullable
    private final View.OnClickListener mCallback12;
    @Nullable
    private final View.OnClickListener mCallback13;
    @Nullable
    private final View.OnClickListener mCallback14;
    @Nullable
    private final View.OnClickListener mCallback10;
    /**
     * Views held only here, with no public field in the superclass; they come from the same slot
     * numbers in the bindings array.
     */
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    private final LinearLayout mboundView1;
    @NonNull
    private final LinearLayout mboundView10;
    @NonNull
    private final LinearLayout mboundView11;
    @NonNull
    private final LinearLayout mboundView12;
    @Nullable
    private final ImageView mboundView13;
    @NonNull
    private final LinearLayout mboundView7;
    @NonNull
    private final LinearLayout mboundView8;
    @NonNull
    private final LinearLayout mboundView9;
    /**
     * Listener objects are created lazily on the first rebind that has an activity, and then
     * reused; each rebind only swaps the activity they forward to.
     */
    private OnClickListenerImpl mActToBankNameAndroidViewViewOnClickListener;
    private OnClickListenerImpl1 mActToBankAddrAndroidViewViewOnClickListener;
    private OnClickListenerImpl2 mActToBankBranchAndroidViewViewOnClickListener;
    private OnClickListenerImpl3 mActCancleAndroidViewViewOnClickListener;
    /**
     * One bit per tracked source (see the flag mapping at the end of the class). It starts with
     * every bit set, but the constructor's invalidateAll replaces it with 0x2000 before any pass
     * runs.
     */
    private long mDirtyFlags = -1L;

    static {
        // 18 is the total number of binding slots, 0 to 17, covering the numbered views, the
        // toolbar include and the id-only views.
        sIncludes = new ViewDataBinding.IncludedLayouts(18);
        // Arguments: the include's layout name, its slot (14) and its layout resource; the 0 is
        // the index of the parent view that contains it.
        sIncludes.setIncludes(0, new String[]{"view_toolbar"},new int[]{14},new int[]{R.layout.view_toolbar});
        sViewsWithIds = new SparseIntArray();
        // The photo list, card number field and repeat icon get ids only, in slots 15, 16 and 17,
        // matching the casts in the private constructor.
        sViewsWithIds.put(R.id.photo_rv, 15);
        sViewsWithIds.put(R.id.card_number_et, 16);
        sViewsWithIds.put(R.id.card_number_repeat_icon_tv, 17);
    }

    /**
     * mapBindings walks the inflated root view once and fills an 18-element array that is indexed
     * by the slot numbers above.
     */
    public ActivityMerchantProtocolAccountInfoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private ActivityMerchantProtocolAccountInfoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 11 is the number of observable local field ids (0 to 10) that onFieldChange and
        // updateRegistration use. The order of the casted slots must match the superclass
        // constructor's parameter order.
        super(bindingComponent, root, 11
            , (TxTxIvCustomView) bindings[5]
            , (TxTxIvCustomView) bindings[6]
            , (TxTxIvCustomView) bindings[4]
            , (EditText) bindings[16]
            , (ImageView) bindings[17]
            , (TxEditTxCustomView) bindings[3]
            , (TxEditTxCustomView) bindings[2]
            , (RecyclerView) bindings[15]
            , (ViewToolbarBinding) bindings[14]
            );
        // Clears the tags that were only needed to locate each view during mapBindings.
        this.bankAddrTcv.setTag(null);
        this.bankBranchTcv.setTag(null);
        this.bankNameTcv.setTag(null);
        this.etAccountIdCard.setTag(null);
        this.etAccountName.setTag(null);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (LinearLayout) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (LinearLayout) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (LinearLayout) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView13 = (ImageView) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView7 = (LinearLayout) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (LinearLayout) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (LinearLayout) bindings[9];
        this.mboundView9.setTag(null);
        // Tags the root so the binding can be found again from the view.
        setRootTag(root);
        // listeners
        mCallback15 = new OnClickListener(this, 6);
        // Source ids 1 to 6 belong to the six sample containers in executeBindings: id 1 goes to
        // mboundView7, 2 to mboundView8, 3 to mboundView9, 4 to mboundView10, 5 to mboundView11
        // and 6 to mboundView12.
        mCallback11 = new OnClickListener(this, 2);
        mCallback12 = new OnClickListener(this, 3);
        mCallback13 = new OnClickListener(this, 4);
        mCallback14 = new OnClickListener(this, 5);
        mCallback10 = new OnClickListener(this, 1);
        // Marks everything dirty so the first executeBindings sets the static texts, the listeners
        // and all the values.
        invalidateAll();
    }

    /**
     * Assigns rather than ORs flag 13 (0x2000). Every mask tested in executeBindings contains
     * 0x2000, so this one bit is enough to make a full refresh.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2000L;
        }
        // The toolbar is a separate binding, so it has to be invalidated on its own as well.
        tb.invalidateAll();
        requestRebind();
    }

    /**
     * Pending if this binding still has dirty bits or the included toolbar has unbound changes.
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
     * Dispatches on BR ids for model and act and returns false for any other id so the caller
     * knows the variable was not taken; a value of the wrong type fails at the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.model == variableId) {
            setModel((MerchantAccountInfoViewModel) variable);
        }
        else if (BR.act == variableId) {
            setAct((MerchantProtocolAccountInfoActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Flag 11 (0x800) is part of each of the nine model-field masks, so replacing the model
     * (including with null) refreshes every model-driven view but none of the act-driven ones.
     */
    @Override
    public void setModel(@Nullable MerchantAccountInfoViewModel Model) {
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x800L;
        }
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }
    /**
     * Flag 12 (0x1000) is part of masks 0x3004 and 0x3000, so replacing the activity refreshes the
     * big-picture visibility and the four forwarding listeners.
     */
    @Override
    public void setAct(@Nullable MerchantProtocolAccountInfoActivity Act) {
        this.mAct = Act;
        synchronized(this) {
            mDirtyFlags |= 0x1000L;
        }
        notifyPropertyChanged(BR.act);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeModelTextBankName((ObservableField<String>) object, fieldId);
            case 1 :
                return onChangeModelTextColorBankBranch((ObservableField<ColorStateList>) object, fieldId);
            case 2 :
                return onChangeActMIsBigPic((ObservableField<Boolean>) object, fieldId);
            case 3 :
                return onChangeModelPic((ObservableField<Drawable>) object, fieldId);
            case 4 :
                return onChangeTb((ViewToolbarBinding) object, fieldId);
            case 5 :
                return onChangeModelTextBankBranch((ObservableField<String>) object, fieldId);
            case 6 :
                return onChangeModelTextBankAddr((ObservableField<String>) object, fieldId);
            case 7 :
                return onChangeModelTextAccountIdCard((ObservableField<String>) object, fieldId);
            case 8 :
                return onChangeModelTextColorBankName((ObservableField<ColorStateList>) object, fieldId);
            case 9 :
                return onChangeModelTextColorBankAddr((ObservableField<ColorStateList>) object, fieldId);
            case 10 :
                return onChangeModelTextAccountName((ObservableField<String>) object, fieldId);
        }
        return false;
    }
    /**
     * Only a whole-value change (BR._all) marks the flag and reports true; any other fieldId is
     * ignored and returns false. The other handlers below follow the same pattern with their own
     * bit.
     */
    private boolean onChangeModelTextBankName(ObservableField<String> ModelTextBankName, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelTextColorBankBranch(ObservableField<ColorStateList> ModelTextColorBankBranch, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeActMIsBigPic(ObservableField<Boolean> ActMIsBigPic, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelPic(ObservableField<Drawable> ModelPic, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets flag 4 when the toolbar binding reports a change; the toolbar's own views are refreshed
     * by executeBindingsOn(tb) at the end of each pass.
     */
    private boolean onChangeTb(ViewToolbarBinding Tb, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelTextBankBranch(ObservableField<String> ModelTextBankBranch, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelTextBankAddr(ObservableField<String> ModelTextBankAddr, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelTextAccountIdCard(ObservableField<String> ModelTextAccountIdCard, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelTextColorBankName(ObservableField<ColorStateList> ModelTextColorBankName, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelTextColorBankAddr(ObservableField<ColorStateList> ModelTextColorBankAddr, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelTextAccountName(ObservableField<String> ModelTextAccountName, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }

    /**
     * Takes and clears the mask in one locked step, so a change that arrives during the pass sets
     * fresh bits and a rebind is requested again rather than being lost. The locals start as null,
     * 0 or false, so a null model or activity leaves views with null text, color and drawable,
     * with GONE, or with no listener.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String modelTextBankNameGet = null;
        android.content.res.ColorStateList modelTextColorBankBranchGet = null;
        int actMIsBigPicViewVISIBLEViewGONE = 0;
        android.graphics.drawable.Drawable modelPicGet = null;
        java.lang.String modelTextBankBranchGet = null;
        java.lang.String modelTextBankAddrGet = null;
        java.lang.String modelTextAccountIdCardGet = null;
        android.content.res.ColorStateList modelTextColorBankNameGet = null;
        android.content.res.ColorStateList modelTextColorBankAddrGet = null;
        java.lang.String modelTextAccountNameGet = null;
        MerchantProtocolAccountInfoActivity act = mAct;
        MerchantAccountInfoViewModel model = mModel;
        boolean actMIsBigPicUnboxed = false;
        java.lang.Boolean actMIsBigPicJavaLangBooleanFalse = null;
        View.OnClickListener actToBankBranchAndroidViewViewOnClickListener = null;
        View.OnClickListener actToBankAddrAndroidViewViewOnClickListener = null;
        View.OnClickListener actCancleAndroidViewViewOnClickListener = null;
        View.OnClickListener actToBankNameAndroidViewViewOnClickListener = null;
        androidx.databinding.ObservableField<java.lang.Boolean> actMIsBigPic = null;
        androidx.databinding.ObservableField<java.lang.String> modelTextBankName = null;
        androidx.databinding.ObservableField<android.content.res.ColorStateList> modelTextColorBankBranch = null;
        androidx.databinding.ObservableField<android.graphics.drawable.Drawable> modelPic = null;
        androidx.databinding.ObservableField<java.lang.String> modelTextBankBranch = null;
        androidx.databinding.ObservableField<java.lang.String> modelTextBankAddr = null;
        androidx.databinding.ObservableField<java.lang.String> modelTextAccountIdCard = null;
        androidx.databinding.ObservableField<android.content.res.ColorStateList> modelTextColorBankName = null;
        androidx.databinding.ObservableField<android.content.res.ColorStateList> modelTextColorBankAddr = null;
        androidx.databinding.ObservableField<java.lang.String> modelTextAccountName = null;

        // 0x2feb is the union of every model-field mask (bits 0, 1, 3, 5 to 11, and 13), so this
        // outer check skips all model reads when only activity or toolbar bits are set.
        if ((dirtyFlags & 0x2febL) != 0) {
            // Example: 0x2801 is flag 0 (textBankName changed) plus flag 11 (model replaced) plus
            // flag 13 (invalidate all); any one of them re-reads the bank name.
            if ((dirtyFlags & 0x2801L) != 0) {
                if (model != null) {
                    // read model.textBankName
                    modelTextBankName = model.textBankName;
                }
                // Moves the observer in slot 0 to the current field, or drops it when the field or
                // the model is null, so later set() calls on a newly assigned model reach
                // onFieldChange with id 0.
                updateRegistration(0, modelTextBankName);


                // A null field leaves the text null rather than failing.
                if (modelTextBankName != null) {
                    // read model.textBankName.get()
                    modelTextBankNameGet = modelTextBankName.get();
                }
            }
            if ((dirtyFlags & 0x2802L) != 0) {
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
            // The picture uses slot 3; its drawable ends up in mboundView13.
            if ((dirtyFlags & 0x2808L) != 0) {
                if (model != null) {
                    // read model.pic
                    modelPic = model.pic;
                }
                updateRegistration(3, modelPic);


                if (modelPic != null) {
                    // read model.pic.get()
                    modelPicGet = modelPic.get();
                }
            }
            if ((dirtyFlags & 0x2820L) != 0) {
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
            // The same read-and-register steps apply to each remaining field; each slot number
            // equals the bit that is tested.
            if ((dirtyFlags & 0x2840L) != 0) {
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
            if ((dirtyFlags & 0x2880L) != 0) {
                if (model != null) {
                    // read model.textAccountIdCard
                    modelTextAccountIdCard = model.textAccountIdCard;
                }
                updateRegistration(7, modelTextAccountIdCard);


                if (modelTextAccountIdCard != null) {
                    // read model.textAccountIdCard.get()
                    modelTextAccountIdCardGet = modelTextAccountIdCard.get();
                }
            }
            if ((dirtyFlags & 0x2900L) != 0) {
                if (model != null) {
                    // read model.textColorBankName
                    modelTextColorBankName = model.textColorBankName;
                }
                updateRegistration(8, modelTextColorBankName);


                if (modelTextColorBankName != null) {
                    // read model.textColorBankName.get()
                    modelTextColorBankNameGet = modelTextColorBankName.get();
                }
            }
            if ((dirtyFlags & 0x2a00L) != 0) {
                if (model != null) {
                    // read model.textColorBankAddr
                    modelTextColorBankAddr = model.textColorBankAddr;
                }
                updateRegistration(9, modelTextColorBankAddr);


                if (modelTextColorBankAddr != null) {
                    // read model.textColorBankAddr.get()
                    modelTextColorBankAddrGet = modelTextColorBankAddr.get();
                }
            }
            if ((dirtyFlags & 0x2c00L) != 0) {
                if (model != null) {
                    // read model.textAccountName
                    modelTextAccountName = model.textAccountName;
                }
                updateRegistration(10, modelTextAccountName);


                if (modelTextAccountName != null) {
                    // read model.textAccountName.get()
                    modelTextAccountNameGet = modelTextAccountName.get();
                }
            }
        }
            // Sits outside the model block: 0x3004 is flag 2 (mIsBigPic changed), flag 12 (act
            // replaced) or flag 13, so activity changes never force model reads.
            if ((dirtyFlags & 0x3004L) != 0) {
                if (act != null) {
                    // read act.mIsBigPic
                    actMIsBigPic = act.mIsBigPic;
                }
                // Registers the activity's mIsBigPic field in slot 2 so toggling it rebinds the
                // visibility.
                updateRegistration(2, actMIsBigPic);


                if (actMIsBigPic != null) {
                    // read act.mIsBigPic.get()
                    actMIsBigPicJavaLangBooleanFalse = actMIsBigPic.get();
                }


                // A null activity, field or value counts as false. Example: act null leads to
                // actMIsBigPic null, then false, and mboundView13 becomes GONE.
                actMIsBigPicUnboxed = (actMIsBigPicJavaLangBooleanFalse != null) ? actMIsBigPicJavaLangBooleanFalse : false;
                if((dirtyFlags & 0x3004L) != 0) {
                    if(actMIsBigPicUnboxed) {
                            dirtyFlags |= 0x8000L;
                    }
                    else {
                            dirtyFlags |= 0x4000L;
                    }
                }
                    // read act.mIsBigPic ? View.VISIBLE : View.GONE
                    actMIsBigPicViewVISIBLEViewGONE = (actMIsBigPicUnboxed) ? View.VISIBLE : View.GONE;
            }
            // Runs when the activity is replaced or on invalidate all. Each setValue returns null
            // for a null activity, so the views below receive a null listener instead of one with
            // no target.
            if ((dirtyFlags & 0x3000L) != 0) {



                    // The first time it creates the listener; after that it reuses the cached
                    // instance and points it at the current activity.
                    if (act != null) {
                        // read act::toBankName
                        actToBankNameAndroidViewViewOnClickListener = (((mActToBankNameAndroidViewViewOnClickListener == null) ? (mActToBankNameAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mActToBankNameAndroidViewViewOnClickListener).setValue(act));
                    }


                    if (act != null) {
                        // read act::toBankAddr
                        actToBankAddrAndroidViewViewOnClickListener = (((mActToBankAddrAndroidViewViewOnClickListener == null) ? (mActToBankAddrAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mActToBankAddrAndroidViewViewOnClickListener).setValue(act));
                    }


                    if (act != null) {
                        // read act::toBankBranch
                        actToBankBranchAndroidViewViewOnClickListener = (((mActToBankBranchAndroidViewViewOnClickListener == null) ? (mActToBankBranchAndroidViewViewOnClickListener = new OnClickListenerImpl2()) : mActToBankBranchAndroidViewViewOnClickListener).setValue(act));
                    }


                    if (act != null) {
                        // read act::cancle
                        actCancleAndroidViewViewOnClickListener = (((mActCancleAndroidViewViewOnClickListener == null) ? (mActCancleAndroidViewViewOnClickListener = new OnClickListenerImpl3()) : mActCancleAndroidViewViewOnClickListener).setValue(act));
                    }
            }
        // Bank address, branch and name open their pickers, and the big-picture view mboundView13
        // calls the activity's cancle.
        if ((dirtyFlags & 0x3000L) != 0) {

            this.bankAddrTcv.setOnClickListener(actToBankAddrAndroidViewViewOnClickListener);
            this.bankBranchTcv.setOnClickListener(actToBankBranchAndroidViewViewOnClickListener);
            this.bankNameTcv.setOnClickListener(actToBankNameAndroidViewViewOnClickListener);
            this.mboundView13.setOnClickListener(actCancleAndroidViewViewOnClickListener);
        }
        // The content colors and texts below are applied only when their own field, the model or
        // invalidate all is dirty, which keeps the values read above in step with the views that
        // are written.
        if ((dirtyFlags & 0x2a00L) != 0) {

            this.bankAddrTcv.setTvContentColor(modelTextColorBankAddrGet);
        }
        if ((dirtyFlags & 0x2840L) != 0) {

            this.bankAddrTcv.setTvContentText(modelTextBankAddrGet);
        }
        // Only invalidate all reaches here: titles and hints come from string resources, and the
        // six numbered callbacks are attached once. Those callbacks read mAct at click time, so
        // they need no rebinding when the activity changes.
        if ((dirtyFlags & 0x2000L) != 0) {

            this.bankAddrTcv.setTvTitleText(this.bankAddrTcv.getResources().getString(R.string.bank_addr));
            this.bankBranchTcv.setTvTitleText(this.bankBranchTcv.getResources().getString(R.string.bank_branch));
            this.bankNameTcv.setTvTitleText(this.bankNameTcv.getResources().getString(R.string.bank_name));
            this.etAccountIdCard.setEtHintContent(this.etAccountIdCard.getResources().getString(R.string.protocol_id_card));
            this.etAccountIdCard.setTxDes(this.etAccountIdCard.getResources().getString(R.string.account_id_card));
            this.etAccountName.setEtHintContent(this.etAccountName.getResources().getString(R.string.hint_account_name));
            this.etAccountName.setTxDes(this.etAccountName.getResources().getString(R.string.account_name));
            this.mboundView10.setOnClickListener(mCallback13);
            this.mboundView11.setOnClickListener(mCallback14);
            this.mboundView12.setOnClickListener(mCallback15);
            this.mboundView7.setOnClickListener(mCallback10);
            this.mboundView8.setOnClickListener(mCallback11);
            this.mboundView9.setOnClickListener(mCallback12);
        }
        if ((dirtyFlags & 0x2802L) != 0) {

            this.bankBranchTcv.setTvContentColor(modelTextColorBankBranchGet);
        }
        if ((dirtyFlags & 0x2820L) != 0) {

            this.bankBranchTcv.setTvContentText(modelTextBankBranchGet);
        }
        if ((dirtyFlags & 0x2900L) != 0) {

            this.bankNameTcv.setTvContentColor(modelTextColorBankNameGet);
        }
        if ((dirtyFlags & 0x2801L) != 0) {

            this.bankNameTcv.setTvContentText(modelTextBankNameGet);
        }
        if ((dirtyFlags & 0x2880L) != 0) {

            this.etAccountIdCard.setEtTxContent(modelTextAccountIdCardGet);
        }
        if ((dirtyFlags & 0x2c00L) != 0) {

            this.etAccountName.setEtTxContent(modelTextAccountNameGet);
        }
        if ((dirtyFlags & 0x2808L) != 0) {

            // The binding adapter sets the drawable on the same view whose visibility follows
            // mIsBigPic and whose click runs cancle.
            ImageViewBindingAdapter.setImageDrawable(this.mboundView13, modelPicGet);
        }
        // Uses the VISIBLE or GONE value computed from mIsBigPic above.
        if ((dirtyFlags & 0x3004L) != 0) {

            this.mboundView13.setVisibility(actMIsBigPicViewVISIBLEViewGONE);
        }
        // Runs the included toolbar's pending bindings after this layout's own views.
        executeBindingsOn(tb);
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private MerchantProtocolAccountInfoActivity value;
        public OnClickListenerImpl setValue(MerchantProtocolAccountInfoActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            value.toBankName(arg0); 
        }
    }
    /**
     * Same holder pattern, forwarding to toBankAddr.
     */
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private MerchantProtocolAccountInfoActivity value;
        public OnClickListenerImpl1 setValue(MerchantProtocolAccountInfoActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            value.toBankAddr(arg0); 
        }
    }
    /**
     * Same holder pattern, forwarding to toBankBranch.
     */
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        private MerchantProtocolAccountInfoActivity value;
        public OnClickListenerImpl2 setValue(MerchantProtocolAccountInfoActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            value.toBankBranch(arg0); 
        }
    }
    /**
     * Same holder pattern, forwarding to cancle.
     */
    public static class OnClickListenerImpl3 implements android.view.View.OnClickListener{
        private MerchantProtocolAccountInfoActivity value;
        public OnClickListenerImpl3 setValue(MerchantProtocolAccountInfoActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            value.cancle(arg0); 
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId is the id given to each wrapper in the constructor. Every case copies mAct into
        // a local once, so the null check and the call see the same object, and a null activity
        // makes the click do nothing. Ids outside 1 to 6 fall through with no effect.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // act != null
                boolean actJavaLangObjectNull = false;
                // act
                MerchantProtocolAccountInfoActivity act = mAct;



                actJavaLangObjectNull = (act) != (null);
                if (actJavaLangObjectNull) {


                    // The clicked container is used only to reach resources for loading its fixed
                    // sample drawable; the activity receives the drawable to show enlarged. Cases
                    // 2 to 6 differ only in container and drawable.
                    act.toBigPic(ViewDataBinding.getDrawableFromResource(this.mboundView7, R.drawable.icn_sample_bank_card_positive));
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // act != null
                boolean actJavaLangObjectNull = false;
                // act
                MerchantProtocolAccountInfoActivity act = mAct;



                actJavaLangObjectNull = (act) != (null);
                if (actJavaLangObjectNull) {


                    act.toBigPic(ViewDataBinding.getDrawableFromResource(this.mboundView8, R.drawable.icn_sample_protocol_photo));
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // act != null
                boolean actJavaLangObjectNull = false;
                // act
                MerchantProtocolAccountInfoActivity act = mAct;



                actJavaLangObjectNull = (act) != (null);
                if (actJavaLangObjectNull) {


                    act.toBigPic(ViewDataBinding.getDrawableFromResource(this.mboundView9, R.drawable.icn_sample_handheld_id_card));
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                // act != null
                boolean actJavaLangObjectNull = false;
                // act
                MerchantProtocolAccountInfoActivity act = mAct;



                actJavaLangObjectNull = (act) != (null);
                if (actJavaLangObjectNull) {


                    act.toBigPic(ViewDataBinding.getDrawableFromResource(this.mboundView10, R.drawable.icn_sample_id_card_positive));
                }
                break;
            }
            case 5: {
                // localize variables for thread safety
                // act != null
                boolean actJavaLangObjectNull = false;
                // act
                MerchantProtocolAccountInfoActivity act = mAct;



                actJavaLangObjectNull = (act) != (null);
                if (actJavaLangObjectNull) {


                    act.toBigPic(ViewDataBinding.getDrawableFromResource(this.mboundView11, R.drawable.icn_sample_id_card_negative));
                }
                break;
            }
            case 6: {
                // localize variables for thread safety
                // act != null
                boolean actJavaLangObjectNull = false;
                // act
                MerchantProtocolAccountInfoActivity act = mAct;



                actJavaLangObjectNull = (act) != (null);
                if (actJavaLangObjectNull) {


                    act.toBigPic(ViewDataBinding.getDrawableFromResource(this.mboundView12, R.drawable.icn_sample_account_opening_certificate));
                }
                break;
            }
        }
    }

    /**
     * Passes the same lifecycle owner to the included toolbar so its observables are tied to the
     * same lifecycle as this layout's.
     */
    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        tb.setLifecycleOwner(lifecycleOwner);
    }
    /* flag mapping
        flag 0 (0x1L): model.textBankName
        flag 1 (0x2L): model.textColorBankBranch
        flag 2 (0x4L): act.mIsBigPic
        flag 3 (0x8L): model.pic
        flag 4 (0x10L): tb
        flag 5 (0x20L): model.textBankBranch
        flag 6 (0x40L): model.textBankAddr
        flag 7 (0x80L): model.textAccountIdCard
        flag 8 (0x100L): model.textColorBankName
        flag 9 (0x200L): model.textColorBankAddr
        flag 10 (0x400L): model.textAccountName
        flag 11 (0x800L): model
        flag 12 (0x1000L): act
        flag 13 (0x2000L): invalidate all
        flag 14 (0x4000L): act.mIsBigPic ? View.VISIBLE : View.GONE
        flag 15 (0x8000L): act.mIsBigPic ? View.VISIBLE : View.GONE
    flag mapping end*/
}
