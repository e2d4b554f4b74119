/*
 * Concrete binding for activity_camera that wires three click targets to the bound CameraActivity
 * and delegates to the included toolbar binding. Setting the activity, invalidating, or a toolbar
 * change sets bits in mDirtyFlags under a lock; executeBindings takes a snapshot of those bits,
 * clears them, and rebuilds listeners only when the activity or invalidate bit is set. Each
 * listener is a small reusable holder created once and re-pointed at the current activity. The
 * toolbar binding is invalidated alongside this one and executed at the end of every pass.
 */
package com.torderel.openmerchantsdk.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LifecycleOwner;

import com.torderel.openmerchantsdk.BR;
import com.torderel.openmerchantsdk.R;
import com.torderel.openmerchantsdk.activity.CameraActivity;
import com.torderel.openmerchantsdk.camera.CameraView;

public class ActivityCameraBindingImpl extends ActivityCameraBinding {
    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Seven bound views in total; the root at index 0 includes view_toolbar, whose binding
        // lands at index 4.
        sIncludes = new IncludedLayouts(7);
        sIncludes.setIncludes(0, new String[] {
            "view_toolbar"
        }, new int[] {
            4
        }, new int[] {
            R.layout.view_toolbar
        });
        sViewsWithIds = new SparseIntArray();
        // Views found by id go to slots 5 and 6 of the bindings array, matching the casts in the
        // private constructor.
        sViewsWithIds.put(R.id.openCarmeaExpTxt, 5);
        sViewsWithIds.put(R.id.camera, 6);
    }

    // views
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final TextView mboundView1;
    @NonNull
    private final ImageView mboundView2;
    @NonNull
    private final ImageView mboundView3;
    private OnClickListenerImpl2 cancelListener;
    private OnClickListenerImpl1 changeCameraFacingListener;
    private OnClickListenerImpl takePhotoListener;
    // variables
    private long mDirtyFlags = -1L;

    public ActivityCameraBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private ActivityCameraBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves field 0 for the toolbar, which onFieldChange routes to
        // onChangeTb.
        super(bindingComponent, root, 1
            , (com.torderel.openmerchantsdk.camera.CameraView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (com.torderel.openmerchantsdk.databinding.ViewToolbarBinding) bindings[4]
        );
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the tag each view carried from the layout once it has been mapped.
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (ImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (ImageView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites rather than ORs, leaving only the invalidate bit, which the 0x6 mask in
            // executeBindings still catches.
            mDirtyFlags = 0x4L;
        }
        tb.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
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
        // Only the act variable is accepted; any other id returns false so callers know it was not
        // handled.
        if (BR.act == variableId) {
            setAct((CameraActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAct(@Nullable CameraActivity Act) {
        this.mAct = Act;
        synchronized(this) {
            // Bit 0x2 makes the next executeBindings rebuild and reassign all three click
            // listeners.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.act);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeTb((com.torderel.openmerchantsdk.databinding.ViewToolbarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTb(ViewToolbarBinding Tb, int fieldId) {
        // Only a whole-object change counts; specific field ids return false and set no bit.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        tb.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under one lock, so flags set during the pass survive for the next
            // one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.torderel.openmerchantsdk.activity.CameraActivity act = mAct;
        OnClickListenerImpl1 androidViewViewOnClickListenerAct1Camera = null;
        OnClickListenerImpl androidViewViewOnClickListenerAct1Photo = null;
        OnClickListenerImpl2 androidViewViewOnClickListenerAct1 = null;

        // Example: after setAct the flags are 0x2, and 0x2 & 0x6 is nonzero, so listeners are
        // refreshed; a toolbar-only change of 0x1 gives 0 and skips this block.
        if ((dirtyFlags & 0x6L) != 0) {



                // With no activity all three locals stay null, so the views below get their click
                // listeners removed.
                if (act != null) {
                    // act::onTakePhotoClicked
                    if (takePhotoListener == null) {
                        takePhotoListener = new OnClickListenerImpl();
                    }
                    androidViewViewOnClickListenerAct1Photo = takePhotoListener.setValue(act);
                    // act::onChangeCameraFacingClicked
                    if (changeCameraFacingListener == null) {
                        changeCameraFacingListener = new OnClickListenerImpl1();
                    }
                    androidViewViewOnClickListenerAct1Camera = changeCameraFacingListener.setValue(act);
                    // act::onCancelClicked
                    if (cancelListener == null) {
                        cancelListener = new OnClickListenerImpl2();
                    }
                    androidViewViewOnClickListenerAct1 = cancelListener.setValue(act);
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // View 1 cancels, view 2 takes a photo, view 3 switches camera facing.
            this.mboundView1.setOnClickListener(androidViewViewOnClickListenerAct1);
            this.mboundView2.setOnClickListener(androidViewViewOnClickListenerAct1Photo);
            this.mboundView3.setOnClickListener(androidViewViewOnClickListenerAct1Camera);
        }
        // Runs regardless of the flags, so toolbar bindings are processed on every pass.
        executeBindingsOn(tb);
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        private CameraActivity value;
        public OnClickListenerImpl2 setValue(CameraActivity value) {
            this.value = value;
            // Returning null for a null activity leaves the view without a listener instead of one
            // that would dereference null in onClick.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onCancelClicked(arg0); 
        }
    }
    /**
     * Forwards clicks to onChangeCameraFacingClicked on the held activity.
     */
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private CameraActivity value;
        public OnClickListenerImpl1 setValue(CameraActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onChangeCameraFacingClicked(arg0); 
        }
    }
    /**
     * Forwards clicks to onTakePhotoClicked on the held activity.
     */
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private CameraActivity value;
        public OnClickListenerImpl setValue(CameraActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onTakePhotoClicked(arg0); 
        }
    }
}
