/*
 * Keeps the preview-and-reset-photo layout in step with its view model. The one view it drives is
 * an inner container whose visibility follows the model's isReset observable. setModel, and
 * changes to isReset or the toolbar, set bits in mDirtyFlags and request a rebind. executeBindings
 * then takes and clears those bits under the lock and re-reads isReset only when a model-related
 * bit is set. It always finishes by running the toolbar's pending bindings.
 */
package com.torderel.openmerchantsdk.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import com.facebook.drawee.view.SimpleDraweeView;
import com.torderel.openmerchantsdk.BR;
import com.torderel.openmerchantsdk.R;
import com.torderel.openmerchantsdk.viewmodel.PreviewAndResetPhotoViewModel;

public class ActivityPreviewAndResetPhotoBindingImpl extends ActivityPreviewAndResetPhotoBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // The binding uses five slots: 0 and 1 are the outer and inner layouts, 2 the toolbar
        // include, and 3 and 4 the photo view and the reset button.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0, 
            new String[] {"view_toolbar"},
            new int[] {2},
            new int[] {R.layout.view_toolbar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.sdv_photo_preview, 3);
        sViewsWithIds.put(R.id.btn_reset_photo, 4);
    }
    // views
    private final LinearLayout mboundView0;
    private final LinearLayout mboundView1;

    public ActivityPreviewAndResetPhotoBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivityPreviewAndResetPhotoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local fields are watched: 0 is the toolbar binding and 1 is the model's isReset
        // field, which executeBindings registers.
        super(bindingComponent, root, 2
            , (Button) bindings[4]
            , (SimpleDraweeView) bindings[3]
            , (ViewToolbarBinding) bindings[2]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the catch-all bit. It falls inside the 0xe mask, so a full invalidate
                // recomputes the visibility.
                mDirtyFlags = 0x8L;
        }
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
        if (tb.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BR.model == variableId) {
            setModel((PreviewAndResetPhotoViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        tb.setLifecycleOwner(lifecycleOwner);
    }

    public void setModel(PreviewAndResetPhotoViewModel Model) {
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeTb((ViewToolbarBinding) object, fieldId);
            case 1 :
                // Field 1 is whichever ObservableField updateRegistration last attached, so
                // replacing the model moves this listener to the new isReset.
                return onChangeModelIsReset((ObservableField<Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTb(ViewToolbarBinding Tb, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelIsReset(ObservableField<Boolean> ModelIsReset, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean modelIsResetGet = false;
        int modelResetVisibilityInt = 0;
        ObservableField<Boolean> modelIsReset = null;
        com.torderel.openmerchantsdk.viewmodel.PreviewAndResetPhotoViewModel model = mModel;

        // Mask 0xe covers isReset (0x2), model (0x4) and full invalidate (0x8). A toolbar-only
        // change (0x1) skips the visibility work. For example, setModel alone gives 0x4, and 0x4 &
        // 0xe = 0x4, so isReset is re-read.
        if ((dirtyFlags & 0xeL) != 0) {


                if (model != null) {
                    // read model.isReset
                    modelIsReset = model.isReset;
                }
                // Re-registers field 1 on each pass, so a new or null isReset replaces the one
                // watched before.
                updateRegistration(1, modelIsReset);


                if ((dirtyFlags & 0xeL) != 0) {
                    // read ViewDataBinding.safeUnbox(model.isReset.get())
                    modelIsResetGet = ViewDataBinding.safeUnbox(modelIsReset != null ? modelIsReset.get() : null);
                    if((dirtyFlags & 0xeL) != 0) {
                        if(modelIsResetGet) {
                                dirtyFlags |= 0x20L;
                        }
                        else {
                                dirtyFlags |= 0x10L;
                        }
                    }
                }
            // read (ViewDataBinding.safeUnbox(model.isReset.get())) ? View.VISIBLE : View.GONE
            modelResetVisibilityInt = ((modelIsResetGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0xeL) != 0) {
            // Uses GONE rather than INVISIBLE, so the hidden inner layout gives up its space in
            // the outer layout.
            this.mboundView1.setVisibility(modelResetVisibilityInt);
        }
        // Runs even when none of this binding's own bits were set, so pending toolbar changes are
        // still applied.
        executeBindingsOn(tb);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): tb
        flag 1 (0x2L): model.isReset
        flag 2 (0x4L): model
        flag 3 (0x8L): null
        flag 4 (0x10L): model.isReset ? View.VISIBLE : View.GONE
        flag 5 (0x20L): model.isReset ? View.VISIBLE : View.GONE
    flag mapping end*/
}
