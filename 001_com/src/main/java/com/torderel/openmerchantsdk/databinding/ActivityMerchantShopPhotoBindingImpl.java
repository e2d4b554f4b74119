/*
 * Binds the shop photo screen. One image view shows the model's picture, is shown or hidden by the
 * activity's big-picture flag, and calls the activity's cancle method when clicked. Five rows each
 * open an enlarged sample image. Setters and observable callbacks only OR bits into mDirtyFlags
 * and request a rebind; executeBindings later snapshots those bits and updates just the views
 * whose masks match. Observables are watched through local field slots 0 to 2, and the included
 * toolbar binding is invalidated, checked and executed alongside this one.
 */
package com.torderel.openmerchantsdk.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.torderel.openmerchantsdk.BR;
import com.torderel.openmerchantsdk.R;
import com.torderel.openmerchantsdk.activity.MerchantShopPhotoActivity;
import com.torderel.openmerchantsdk.generated.callback.OnClickListener;
import com.torderel.openmerchantsdk.viewmodel.MerchantShopPhotoViewModel;

public class ActivityMerchantShopPhotoBindingImpl extends ActivityMerchantShopPhotoBinding implements OnClickListener.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Ten binding slots: indices 0 to 6 are the tagged views, 7 is the included toolbar, and 8
        // and 9 are the id-only views mapped below.
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
        // Root view 0 contains one include of view_toolbar, stored in slot 7.
        sIncludes.setIncludes(
            0, new String[] {"view_toolbar"}, new int[] {7}, new int[] { R.layout.view_toolbar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rl_add_shop_photo, 8);
        sViewsWithIds.put(R.id.photo_rv, 9);
    }
    // views
    private final RelativeLayout mboundView0;
    private final LinearLayout mboundView1;
    private final LinearLayout mboundView2;
    private final LinearLayout mboundView3;
    private final LinearLayout mboundView4;
    private final LinearLayout mboundView5;
    /**
     * The only view that receives data: it shows model.pic, is made visible or gone by
     * act.mIsBigPic, and calls act.cancle when clicked.
     */
    private final ImageView mboundView6;
    // listeners
    private OnClickListenerImpl mActCancleAndroidViewViewOnClickListener;
    /**
     * Each of the five callbacks carries a source id that _internalCallbackOnClick switches on:
     * mCallback22 has id 1 and serves mboundView1, and so on up to mCallback26 with id 5 for
     * mboundView5.
     */
    private final View.OnClickListener mCallback25;
    private final View.OnClickListener mCallback26;
    private final View.OnClickListener mCallback23;
    private final View.OnClickListener mCallback24;
    private final View.OnClickListener mCallback22;

    public ActivityMerchantShopPhotoBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the inflated tree once and fills the ten-slot array that the private
        // constructor unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ActivityMerchantShopPhotoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three local field slots are reserved, 0 for model.pic, 1 for tb and 2 for act.mIsBigPic,
        // matching the cases in onFieldChange.
        super(bindingComponent, root, 3
            , (RecyclerView) bindings[9]
            , (RelativeLayout) bindings[8]
            , (ViewToolbarBinding) bindings[7]
            );
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Each bound view's tag was only needed to locate it during mapping, so it is cleared
        // here.
        this.mboundView0.setTag(null);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (LinearLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (LinearLayout) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (ImageView) bindings[6];
        this.mboundView6.setTag(null);
        setRootTag(root);
        // listeners
        mCallback25 = new OnClickListener(this, 4);
        mCallback26 = new OnClickListener(this, 5);
        mCallback23 = new OnClickListener(this, 2);
        mCallback24 = new OnClickListener(this, 3);
        mCallback22 = new OnClickListener(this, 1);
        // Replaces the all-ones initial flag value with the single 0x20 bit, which every mask in
        // executeBindings includes, so the first pass sets every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x20L;
        }
        // The toolbar keeps its own flags, so it must be invalidated separately.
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
        // Pending work in the included toolbar also counts, even when this binding's own flags are
        // clear.
        if (tb.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (BR.model == variableId) {
            setModel((MerchantShopPhotoViewModel) variable);
        }
        else if (BR.act == variableId) {
            setAct((MerchantShopPhotoActivity) variable);
        }
        else {
            // Unknown ids leave everything unchanged and report false, so a caller can tell the
            // variable is not declared in this layout.
            variableSet = false;
        }
            return variableSet;
    }

    public void setModel(MerchantShopPhotoViewModel Model) {
        this.mModel = Model;
        synchronized(this) {
            // 0x8 belongs only to mask 0x29, so a new model refreshes the picture but not the
            // click listener or the visibility.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }
    public void setAct(MerchantShopPhotoActivity Act) {
        this.mAct = Act;
        synchronized(this) {
            // 0x10 belongs to masks 0x30 and 0x34, so a new activity rebuilds the image click
            // listener and the visibility but leaves the picture alone.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.act);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passed on so the included toolbar uses the same lifecycle owner as this binding.
        tb.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Each cast matches the type that executeBindings registers in that slot.
                return onChangeModelPic((ObservableField<Drawable>) object, fieldId);
            case 1 :
                return onChangeTb((ViewToolbarBinding) object, fieldId);
            case 2 :
                return onChangeActMIsBigPic((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModelPic(ObservableField<Drawable> ModelPic, int fieldId) {
        // Only a whole-object change marks the slot dirty; any other field id is ignored and
        // reported as unhandled.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTb(ViewToolbarBinding Tb, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeActMIsBigPic(ObservableBoolean ActMIsBigPic, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and cleared under the lock, so a change that arrives during this pass
        // sets fresh bits and requests another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MerchantShopPhotoViewModel model = mModel;
        ObservableField<Drawable> modelPic = null;
        Drawable modelPicJavaLangObjectNullModelPic = null;
        MerchantShopPhotoActivity act = mAct;
        ObservableBoolean actMIsBigPic = null;
        boolean actMIsBigPicGet = false;
        int actMIsBigPicViewVISIBLEViewGONE = 0;
        OnClickListenerImpl actCancleAndroidViewViewOnClickListener = null;

        // 0x29 covers model.pic, model and the full-invalidation bit.
        if ((dirtyFlags & 0x29L) != 0) {

                if (model != null) {
                    // read model.pic
                    modelPic = model.pic;
                }
                // Re-registering moves the slot-0 observer to the current field, or drops it when
                // modelPic is null, so a later pic change marks 0x1 without needing a new model.
                updateRegistration(0, modelPic);

                if (modelPic != null) {
                    // read model.pic.get()
                    modelPicJavaLangObjectNullModelPic = modelPic.get();
                }
        }
        // One listener object is reused across passes; setValue returns null when act is null,
        // which leaves the image with no click listener.
        if ((dirtyFlags & 0x30L) != 0) {

                if (act != null) {
                    // read act::cancle
                    mActCancleAndroidViewViewOnClickListener = (mActCancleAndroidViewViewOnClickListener == null) ? new OnClickListenerImpl() : mActCancleAndroidViewViewOnClickListener;
                    actCancleAndroidViewViewOnClickListener = mActCancleAndroidViewViewOnClickListener.setValue(act);
                }
        }
        // Example: act.mIsBigPic becomes true, onChangeActMIsBigPic ORs in 0x4, and 0x4 & 0x34 is
        // nonzero, so this block reads true and the image becomes VISIBLE; with a null act the
        // value stays false and the image is GONE.
        if ((dirtyFlags & 0x34L) != 0) {

                if (act != null) {
                    // read act.mIsBigPic
                    actMIsBigPic = act.mIsBigPic;
                }
                updateRegistration(2, actMIsBigPic);

                if (actMIsBigPic != null) {
                    // read act.mIsBigPic.get()
                    actMIsBigPicGet = actMIsBigPic.get();
                }

                if((dirtyFlags & 0x34L) != 0) {
                    if(actMIsBigPicGet) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }

                // read act.mIsBigPic.get() ? View.VISIBLE : View.GONE
                actMIsBigPicViewVISIBLEViewGONE = actMIsBigPicGet ? View.VISIBLE : View.GONE;
        }
        // A null model or a null pic passes a null drawable, which clears the image.
        if ((dirtyFlags & 0x29L) != 0) {

                ImageViewBindingAdapter.setImageDrawable(this.mboundView6, modelPicJavaLangObjectNullModelPic);
        }
        if ((dirtyFlags & 0x30L) != 0) {

                this.mboundView6.setOnClickListener(actCancleAndroidViewViewOnClickListener);
        }
        // The five row listeners are final and never change, so they are attached only on full
        // invalidation.
        if ((dirtyFlags & 0x20L) != 0) {

                this.mboundView1.setOnClickListener(mCallback22);
                this.mboundView2.setOnClickListener(mCallback23);
                this.mboundView3.setOnClickListener(mCallback24);
                this.mboundView4.setOnClickListener(mCallback25);
                this.mboundView5.setOnClickListener(mCallback26);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            this.mboundView6.setVisibility(actMIsBigPicViewVISIBLEViewGONE);
        }
        // Runs the toolbar's own pending bindings after this layout's views are updated.
        executeBindingsOn(tb);
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // Each case reads mAct at click time, so a click before an activity is set, or after it is
        // cleared, does nothing.
        switch(sourceId) {
            case 1: {
                // act != null
                boolean actJavaLangObjectNull = false;
                // act
                MerchantShopPhotoActivity act = mAct;


                actJavaLangObjectNull = (act) != (null);
                if (actJavaLangObjectNull) {


                    // Each row loads its own sample drawable through its row view and passes it to
                    // toBigPic.
                    act.toBigPic(ViewDataBinding.getDrawableFromResource(this.mboundView1, R.drawable.icn_sample_photo_of_shop_door));
                }
                break;
            }
            case 2: {
                // act != null
                boolean actJavaLangObjectNull = false;
                // act
                MerchantShopPhotoActivity act = mAct;


                actJavaLangObjectNull = (act) != (null);
                if (actJavaLangObjectNull) {


                    act.toBigPic(ViewDataBinding.getDrawableFromResource(this.mboundView2, R.drawable.icn_sample_photo_of_shop));
                }
                break;
            }
            case 3: {
                // act != null
                boolean actJavaLangObjectNull = false;
                // act
                MerchantShopPhotoActivity act = mAct;


                actJavaLangObjectNull = (act) != (null);
                if (actJavaLangObjectNull) {


                    act.toBigPic(ViewDataBinding.getDrawableFromResource(this.mboundView3, R.drawable.icn_sample_commodity_photo));
                }
                break;
            }
            case 4: {
                // act != null
                boolean actJavaLangObjectNull = false;
                // act
                MerchantShopPhotoActivity act = mAct;


                actJavaLangObjectNull = (act) != (null);
                if (actJavaLangObjectNull) {


                    act.toBigPic(ViewDataBinding.getDrawableFromResource(this.mboundView4, R.drawable.icn_sample_photo_checkout_counter));
                }
                break;
            }
            case 5: {
                // act != null
                boolean actJavaLangObjectNull = false;
                // act
                MerchantShopPhotoActivity act = mAct;


                actJavaLangObjectNull = (act) != (null);
                if (actJavaLangObjectNull) {


                    act.toBigPic(ViewDataBinding.getDrawableFromResource(this.mboundView5, R.drawable.icn_sample_merchant_photo_shoot));
                }
                break;
            }
        }
    }

    // Listener Stub Implementations
    public static class OnClickListenerImpl implements View.OnClickListener{
        /**
         * Holds the current activity so the image click can call its cancle method with the
         * clicked view.
         */
        private MerchantShopPhotoActivity value;
        public OnClickListenerImpl setValue(MerchantShopPhotoActivity value) {
            this.value = value;
            // Returning null for a null activity makes the caller install no listener, so onClick
            // never runs with a null value.
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            this.value.cancle(arg0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model.pic
        flag 1 (0x2L): tb
        flag 2 (0x4L): act.mIsBigPic
        flag 3 (0x8L): model
        flag 4 (0x10L): act
        flag 5 (0x20L): null
        flag 6 (0x40L): act.mIsBigPic.get() ? View.VISIBLE : View.GONE
        flag 7 (0x80L): act.mIsBigPic.get() ? View.VISIBLE : View.GONE
    flag mapping end*/
}
