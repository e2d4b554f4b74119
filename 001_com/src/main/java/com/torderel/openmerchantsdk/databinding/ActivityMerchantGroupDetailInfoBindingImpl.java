/*
 * Binds a merchant group detail screen: seven TxTxIvCustomView rows get a fixed title, gray
 * content color and hidden icon, then take their content text from observable string fields on the
 * view model, while a Button's visibility and click handler come from the activity. Setters and
 * observable callbacks only OR bits into mDirtyFlags and request a rebind; executeBindings later
 * snapshots and clears those bits and refreshes just the views whose mask matches. The included
 * toolbar binding tb is invalidated, checked for pending work, given the lifecycle owner and
 * rebound together with this binding.
 */
package com.torderel.openmerchantsdk.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import com.torderel.openmerchantsdk.BR;
import com.torderel.openmerchantsdk.R;
import com.torderel.openmerchantsdk.activity.merchantgroup.MerchantGroupDetailInfoActivity;
import com.torderel.openmerchantsdk.ui.TxTxIvCustomView;
import com.torderel.openmerchantsdk.viewmodel.MerchantGroupDetailInfoViewModel;

public class ActivityMerchantGroupDetailInfoBindingImpl extends ActivityMerchantGroupDetailInfoBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Eleven binding slots: indices 0 to 9 are the views held in the fields below and index 10
        // is the toolbar include; only slot 0, the root, contains an include.
        sIncludes = new ViewDataBinding.IncludedLayouts(11);
        // the toolbar layout is included into the root at binding index 10
        sIncludes.setIncludes(0, new String[]{"view_toolbar"}, new int[]{10}, new int[]{R.layout.view_toolbar});
        // No view is looked up by id; every bound view is reached through its binding index.
        sViewsWithIds = null;
    }

    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    private final LinearLayout mboundView1;
    @NonNull
    private final TxTxIvCustomView mboundView2;
    @NonNull
    private final TxTxIvCustomView mboundView3;
    @NonNull
    private final TxTxIvCustomView mboundView4;
    @NonNull
    private final TxTxIvCustomView mboundView5;
    @NonNull
    private final TxTxIvCustomView mboundView6;
    @NonNull
    private final TxTxIvCustomView mboundView7;
    @NonNull
    private final TxTxIvCustomView mboundView8;
    @NonNull
    private final Button mboundView9;
    /**
     * Created the first time a non-null activity is bound and reused on later rebinds; setValue
     * repoints it at the current activity instead of allocating a new listener.
     */
    private OnClickListenerImpl mActModifyAndroidViewViewOnClickListener;
    /**
     * Bit layout: 0x1 name, 0x2 act.mIsChange, 0x4 telNum, 0x8 contactTel, 0x10 commitTime, 0x20
     * toolbar, 0x40 merchantName, 0x80 merchantBusinessInfo, 0x100 accounType (each the bit of one
     * local field id), 0x200 model variable, 0x400 act variable, 0x800 full invalidate. Guarded by
     * this object's lock; the initial -1 is replaced by 0x800 in the constructor.
     */
    private long mDirtyFlags = -1L;

    public ActivityMerchantGroupDetailInfoBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills the 11 slots from the layout root, which the private constructor then
        // casts into fields.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private ActivityMerchantGroupDetailInfoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Nine local observable fields, ids 0 to 8 as dispatched in onFieldChange; slot 10 becomes
        // the tb toolbar binding.
        super(bindingComponent, root, 9
                , (com.torderel.openmerchantsdk.databinding.ViewToolbarBinding) bindings[10]
        );
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TxTxIvCustomView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TxTxIvCustomView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (TxTxIvCustomView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (TxTxIvCustomView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (TxTxIvCustomView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (TxTxIvCustomView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (TxTxIvCustomView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (Button) bindings[9];
        this.mboundView9.setTag(null);
        setRootTag(root);
        // Forces the first executeBindings to apply the static titles and read every model and
        // activity value.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning 0x800 alone is enough because that bit is part of every mask in
            // executeBindings, so every block runs on the next pass; any narrower pending bits are
            // overwritten.
            mDirtyFlags = 0x800L;
        }
        // The toolbar is invalidated too so both bindings redraw fully in the same pass.
        tb.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Pending if any bit of this binding is set, including the toolbar bit 0x20, or if the
            // toolbar binding has its own pending work.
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Dispatches by BR id; an id this layout does not declare returns false and changes
        // nothing.
        boolean variableSet = true;
        if (BR.model == variableId) {
            setModel((com.torderel.openmerchantsdk.viewmodel.MerchantGroupDetailInfoViewModel) variable);
        } else if (BR.act == variableId) {
            setAct((com.torderel.openmerchantsdk.activity.merchantgroup.MerchantGroupDetailInfoActivity) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setModel(@Nullable MerchantGroupDetailInfoViewModel Model) {
        // Bit 0x200 is in every model-field mask, so replacing the model, even with null, rereads
        // all seven text values and moves the observable registrations onto the new model's
        // fields.
        this.mModel = Model;
        synchronized (this) {
            mDirtyFlags |= 0x200L;
        }
        // Notifies observers of this binding's model property, then schedules executeBindings
        // through requestRebind.
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }

    @Override
    public void setAct(@Nullable MerchantGroupDetailInfoActivity Act) {
        // Bit 0x400 is in masks 0xc02 and 0xc00, so both the button's visibility and its click
        // listener are recomputed.
        this.mAct = Act;
        synchronized (this) {
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(BR.act);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The toolbar gets the same owner so its own observables follow the same lifecycle.
        tb.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the id given to updateRegistration in executeBindings; each case casts
        // the observable back and sets that field's dirty bit. Returning true tells the framework
        // a rebind is needed; an unknown id returns false.
        switch (localFieldId) {
            case 0:
                return onChangeModelName((ObservableField<String>) object, fieldId);
            case 1:
                return onChangeActMIsChange((ObservableField<Boolean>) object, fieldId);
            case 2:
                return onChangeModelTelNum((ObservableField<String>) object, fieldId);
            case 3:
                return onChangeModelContactTel((ObservableField<String>) object, fieldId);
            case 4:
                return onChangeModelCommitTime((ObservableField<String>) object, fieldId);
            case 5:
                return onChangeTb((com.torderel.openmerchantsdk.databinding.ViewToolbarBinding) object, fieldId);
            case 6:
                return onChangeModelMerchantName((ObservableField<String>) object, fieldId);
            case 7:
                return onChangeModelMerchantBusinessInfo((ObservableField<String>) object, fieldId);
            case 8:
                return onChangeModelAccounType((ObservableField<String>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeModelName(ObservableField<String> ModelName, int fieldId) {
        // Only a whole-object change, BR._all, as raised by ObservableField.set, marks the field;
        // any other property id returns false with no bit set.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeActMIsChange(ObservableField<Boolean> ActMIsChange, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeModelTelNum(ObservableField<String> ModelTelNum, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeModelContactTel(ObservableField<String> ModelContactTel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeModelCommitTime(ObservableField<String> ModelCommitTime, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeTb(com.torderel.openmerchantsdk.databinding.ViewToolbarBinding Tb, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                // No mask in executeBindings tests 0x20; the bit keeps hasPendingBindings true
                // until the next pass, where the toolbar is rebound regardless.
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeModelMerchantName(ObservableField<String> ModelMerchantName, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeModelMerchantBusinessInfo(ObservableField<String> ModelMerchantBusinessInfo, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeModelAccounType(ObservableField<String> ModelAccounType, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock so bits set by another thread during this pass start a
        // fresh rebind instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.torderel.openmerchantsdk.viewmodel.MerchantGroupDetailInfoViewModel model = mModel;
        com.torderel.openmerchantsdk.activity.merchantgroup.MerchantGroupDetailInfoActivity act = mAct;
        androidx.databinding.ObservableField<java.lang.String> modelContactTel = null;
        java.lang.String modelMerchantBusinessInfoB = null;
        androidx.databinding.ObservableField<java.lang.String> modelAccounType = null;
        androidx.databinding.ObservableField<java.lang.Boolean> actIsChange = null;
        java.lang.String modelNameB = null;
        androidx.databinding.ObservableField<java.lang.String> modelCommitTime = null;
        java.lang.String modelTelNumB = null;
        java.lang.String modelContactTelB = null;
        java.lang.String modelCommitTimeB = null;
        androidx.databinding.ObservableField<java.lang.String> modelMerchantName = null;
        androidx.databinding.ObservableField<java.lang.String> modelName = null;
        java.lang.String modelMerchantNameB = null;
        androidx.databinding.ObservableField<java.lang.String> modelTelNum = null;
        androidx.databinding.ObservableField<java.lang.String> modelMerchantBusinessInfo = null;
        java.lang.String modelAccounTypeB = null;
        int actIsChangeViewVISIBLEViewGONE = 0;
        boolean actIsChangeGet = false;
        OnClickListenerImpl actModifyAndroidViewViewOnClickListener = null;

        // 0xbdd gathers every model-related bit (0x1, 0x4, 0x8, 0x10, 0x40, 0x80, 0x100, 0x200,
        // 0x800), so the model reads are skipped when only the act or the toolbar changed.
        if ((dirtyFlags & 0xbddL) != 0) {
            // Each inner mask combines full invalidate, model replacement and one field bit; after
            // setModel, 0x200 & 0xa01 is nonzero so name is reread, while a lone telNum change
            // (0x4) skips this block.
            if ((dirtyFlags & 0xa01L) != 0) {

                    // read model.name
                    modelName = model != null ? model.name : null;
                    // Points local field 0 at the current name observable so its later changes
                    // come back through onFieldChange with id 0; a null model yields null here and
                    // null text below.
                    updateRegistration(0, modelName);
                    // read model.name.get()
                    modelNameB = modelName != null ? modelName.get() : null;
            }
            if ((dirtyFlags & 0xa04L) != 0) {

                    // read model.telNum
                    modelTelNum = model != null ? model.telNum : null;
                    updateRegistration(2, modelTelNum);
                    // read model.telNum.get()
                    modelTelNumB = modelTelNum != null ? modelTelNum.get() : null;
            }
            if ((dirtyFlags & 0xa08L) != 0) {

                    // read model.contactTel
                    modelContactTel = model != null ? model.contactTel : null;
                    updateRegistration(3, modelContactTel);
                    // read model.contactTel.get()
                    modelContactTelB = modelContactTel != null ? modelContactTel.get() : null;
            }
            if ((dirtyFlags & 0xa10L) != 0) {

                    // read model.commitTime
                    modelCommitTime = model != null ? model.commitTime : null;
                    updateRegistration(4, modelCommitTime);
                    // read model.commitTime.get()
                    modelCommitTimeB = modelCommitTime != null ? modelCommitTime.get() : null;
            }
            if ((dirtyFlags & 0xa40L) != 0) {

                    // read model.merchantName
                    modelMerchantName = model != null ? model.merchantName : null;
                    updateRegistration(6, modelMerchantName);
                    // read model.merchantName.get()
                    modelMerchantNameB = modelMerchantName != null ? modelMerchantName.get() : null;
            }
            if ((dirtyFlags & 0xa80L) != 0) {

                    // read model.merchantBusinessInfo
                    modelMerchantBusinessInfo = model != null ? model.merchantBusinessInfo : null;
                    updateRegistration(7, modelMerchantBusinessInfo);
                    // read model.merchantBusinessInfo.get()
                    modelMerchantBusinessInfoB = modelMerchantBusinessInfo != null ? modelMerchantBusinessInfo.get() : null;
            }
            // accounType's bit 0x100 plus 0x200 and 0x800 makes 0xb00.
            if ((dirtyFlags & 0xb00L) != 0) {

                    // read model.accounType
                    modelAccounType = model != null ? model.accounType : null;
                    updateRegistration(8, modelAccounType);
                    // read model.accounType.get()
                    modelAccounTypeB = modelAccounType != null ? modelAccounType.get() : null;
            }
        }
        // 0xc02 covers full invalidate, a replaced act, or a change of act.mIsChange; model
        // changes do not touch the button.
        if ((dirtyFlags & 0xc02L) != 0) {



                // read act.mIsChange
                actIsChange = act != null ? act.mIsChange : null;
            // Keeps local field 1 registered on the current activity's mIsChange observable, so
            // its changes arrive at onFieldChange with id 1.
            updateRegistration(1, actIsChange);


                // read act.mIsChange.get()
                actIsChangeGet = androidx.databinding.ViewDataBinding.safeUnbox(actIsChange != null ? actIsChange.get() : null);


            if((dirtyFlags & 0xc02L) != 0) {
                if(actIsChangeGet) {
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                }
            }


                // read actIsChange.get() ? View.VISIBLE : View.GONE
                actIsChangeViewVISIBLEViewGONE = ((actIsChangeGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            // The listener is recomputed only on a full invalidate or a replaced act, not when
            // mIsChange alone changes; with a null act the local listener stays null, so the
            // button's click handler is cleared.
            if ((dirtyFlags & 0xc00L) != 0 && act != null) {
                // read act::modify, reusing the cached listener
                if (mActModifyAndroidViewViewOnClickListener == null) {
                    mActModifyAndroidViewViewOnClickListener = new OnClickListenerImpl();
                }
                // setValue returns this because act is known to be non-null here.
                actModifyAndroidViewViewOnClickListener = mActModifyAndroidViewViewOnClickListener.setValue(act);
            }
        }
        // Titles, content color and hidden icon never vary, so they are applied only on a full
        // invalidate (0x800), such as the first pass after construction.
        if ((dirtyFlags & 0x800L) != 0) {
            this.mboundView2.setTvTitleText(mboundView2.getResources().getString(R.string.legal_person_name));
            this.mboundView2.setTvContentColor(androidx.databinding.adapters.Converters.convertColorToColorStateList(androidx.databinding.ViewDataBinding.getColorFromResource(this.mboundView2, R.color.gray_deep_text)));
            this.mboundView2.setImgVisible(android.view.View.GONE);
            this.mboundView3.setTvTitleText(mboundView3.getResources().getString(R.string.tel_num));
            this.mboundView3.setTvContentColor(androidx.databinding.adapters.Converters.convertColorToColorStateList(androidx.databinding.ViewDataBinding.getColorFromResource(this.mboundView3, R.color.gray_deep_text)));
            this.mboundView3.setImgVisible(android.view.View.GONE);
            this.mboundView4.setTvTitleText(mboundView4.getResources().getString(R.string.merchant_name));
            this.mboundView4.setTvContentColor(androidx.databinding.adapters.Converters.convertColorToColorStateList(androidx.databinding.ViewDataBinding.getColorFromResource(this.mboundView4, R.color.gray_deep_text)));
            this.mboundView4.setImgVisible(android.view.View.GONE);
            this.mboundView5.setTvTitleText(mboundView5.getResources().getString(R.string.contact_tel));
            this.mboundView5.setTvContentColor(androidx.databinding.adapters.Converters.convertColorToColorStateList(androidx.databinding.ViewDataBinding.getColorFromResource(this.mboundView5, R.color.gray_deep_text)));
            this.mboundView5.setImgVisible(android.view.View.GONE);
            this.mboundView6.setTvTitleText(mboundView6.getResources().getString(R.string.merchant_business_info));
            this.mboundView6.setTvContentColor(androidx.databinding.adapters.Converters.convertColorToColorStateList(androidx.databinding.ViewDataBinding.getColorFromResource(this.mboundView6, R.color.gray_deep_text)));
            this.mboundView6.setImgVisible(android.view.View.GONE);
            this.mboundView7.setTvTitleText(mboundView7.getResources().getString(R.string.account_type));
            this.mboundView7.setTvContentColor(androidx.databinding.adapters.Converters.convertColorToColorStateList(androidx.databinding.ViewDataBinding.getColorFromResource(this.mboundView7, R.color.gray_deep_text)));
            this.mboundView7.setImgVisible(android.view.View.GONE);
            this.mboundView8.setTvTitleText(mboundView8.getResources().getString(R.string.commit_time));
            this.mboundView8.setTvContentColor(androidx.databinding.adapters.Converters.convertColorToColorStateList(androidx.databinding.ViewDataBinding.getColorFromResource(this.mboundView8, R.color.gray_deep_text)));
            this.mboundView8.setImgVisible(android.view.View.GONE);
        }
        // Each text setter runs under the same mask as its read above, so only values read in this
        // pass are applied.
        if ((dirtyFlags & 0xa01L) != 0) {

            this.mboundView2.setTvContentText(modelNameB);
        }
        if ((dirtyFlags & 0xa04L) != 0) {

            this.mboundView3.setTvContentText(modelTelNumB);
        }
        if ((dirtyFlags & 0xa40L) != 0) {

            this.mboundView4.setTvContentText(modelMerchantNameB);
        }
        if ((dirtyFlags & 0xa08L) != 0) {

            this.mboundView5.setTvContentText(modelContactTelB);
        }
        if ((dirtyFlags & 0xa80L) != 0) {

            this.mboundView6.setTvContentText(modelMerchantBusinessInfoB);
        }
        if ((dirtyFlags & 0xb00L) != 0) {

            this.mboundView7.setTvContentText(modelAccounTypeB);
        }
        if ((dirtyFlags & 0xa10L) != 0) {

            this.mboundView8.setTvContentText(modelCommitTimeB);
        }
        if ((dirtyFlags & 0xc02L) != 0) {

            // mIsChange true shows the button; false or absent hides it with GONE, which also
            // removes it from layout.
            this.mboundView9.setVisibility(actIsChangeViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0xc00L) != 0) {

            // Only reached under 0xc00, where actModifyAndroidViewViewOnClickListener was set
            // above, or left null for a null act.
            this.mboundView9.setOnClickListener(actModifyAndroidViewViewOnClickListener);
        }
        // Rebinds the included toolbar on every pass, whatever bits were set.
        executeBindingsOn(tb);
    }

    /**
     * Holds the activity so one listener instance can be kept across rebinds and retargeted when
     * the activity changes.
     */
    public static class OnClickListenerImpl implements View.OnClickListener {
        private MerchantGroupDetailInfoActivity value;

        public OnClickListenerImpl setValue(MerchantGroupDetailInfoActivity value) {
            this.value = value;
            // Returns null for a null activity, so the result can be passed straight to
            // setOnClickListener to remove the handler.
            return value == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            // Forwards the clicked view to the activity's modify method; the listener is only
            // attached while value is non-null.
            this.value.modify(arg0);
        }
    }
}
