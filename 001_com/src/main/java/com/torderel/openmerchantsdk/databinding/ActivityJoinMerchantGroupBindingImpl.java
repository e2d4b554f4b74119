/*
 * Binds the join-merchant-group screen. The search button gets a click listener that forwards to
 * the activity's search method. The merchant-group list gets the activity's layout manager and the
 * supplied adapter. Setters record a bit in mDirtyFlags and request a rebind. executeBindings
 * later takes and clears those bits under the lock, applies only the updates they select, and then
 * runs the included toolbar's bindings.
 */
package com.torderel.openmerchantsdk.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torderel.openmerchantsdk.BR;
import com.torderel.openmerchantsdk.R;
import com.torderel.openmerchantsdk.activity.merchantgroup.JoinMerchantGroupActivity;
import com.torderel.openmerchantsdk.adapter.CustomAdapter;

public class ActivityJoinMerchantGroupBindingImpl extends ActivityJoinMerchantGroupBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = new ViewDataBinding.IncludedLayouts(6);
    // Slot 3 holds the included toolbar; slots 4 and 5 are views found by ID, while slots 0 to 2
    // (root, button, list) are found through their binding tags.
    sIncludes.setIncludes(0, new String[] {"view_toolbar"}, new int[] {3}, new int[] {R.layout.view_toolbar});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.ll_search, 4);
    sViewsWithIds.put(R.id.input_et, 5);
  }
  @NonNull
  private final RelativeLayout mboundView0;
  @NonNull
  private final Button mboundView1;
  private OnClickListenerImpl mActSearchAndroidViewViewOnClickListener;

  public ActivityJoinMerchantGroupBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  private ActivityJoinMerchantGroupBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 1
        , (EditText) bindings[5]
        , (LinearLayout) bindings[4]
        , (RecyclerView) bindings[2]
        , (ViewToolbarBinding) bindings[3]
        );
    this.mboundView0 = (RelativeLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (Button) bindings[1];
    // The button and the list were located through binding tags; clearing them frees those tags.
    this.mboundView1.setTag(null);
    this.rlMerchantGroup.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 0x8 falls inside both masks that executeBindings tests (0xa and 0xc), so a full
        // invalidate rebinds the listener, the layout manager and the adapter.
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
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    if (BR.act == variableId) {
      setAct((JoinMerchantGroupActivity) variable);
    }
    else if (BR.adapter == variableId) {
      setAdapter((CustomAdapter) variable);
    }
    else {
      variableSet = false;
    }
      return variableSet;
  }

  @Override
  public void setAct(@Nullable JoinMerchantGroupActivity Act) {
    this.mAct = Act;
    synchronized(this) {
      // Bit 0x2 selects the click-listener and layout-manager updates in executeBindings.
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.act);
    super.requestRebind();
  }

  @Override
  public void setAdapter(@Nullable CustomAdapter Adapter) {
    this.mAdapter = Adapter;
    synchronized(this) {
      // Bit 0x4 selects only the adapter update: after setAdapter alone the flags are 0x4, so 0x4
      // & 0xa is 0 and 0x4 & 0xc is 4, and only the list's adapter is set.
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(BR.adapter);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeTb((ViewToolbarBinding) object, fieldId);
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

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Taking a snapshot and zeroing it under the lock means setters called during the bind set
      // fresh bits and trigger another pass instead of being wiped.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    JoinMerchantGroupActivity act = this.mAct;
    CustomAdapter adapter = this.mAdapter;
    OnClickListenerImpl actSearchListener = null;
    LinearLayoutManager actManager = null;

    // One listener object is reused across rebinds and repointed at the current activity; with no
    // activity, both values stay null.
    if ((dirtyFlags & 0xaL) != 0 && act != null) {
      if (mActSearchAndroidViewViewOnClickListener == null) {
        mActSearchAndroidViewViewOnClickListener = new OnClickListenerImpl();
      }
      actSearchListener = mActSearchAndroidViewViewOnClickListener.setValue(act);
      actManager = act.mManager;
    }
    // This runs even when act is null, so the button's click listener and the list's layout
    // manager are then cleared.
    if ((dirtyFlags & 0xaL) != 0) {
      mboundView1.setOnClickListener(actSearchListener);
      rlMerchantGroup.setLayoutManager(actManager);
    }
    if ((dirtyFlags & 0xcL) != 0) {
      // A null adapter is passed straight to the list, detaching any previous one.
      rlMerchantGroup.setAdapter(adapter);
    }
    // The toolbar's pending bindings run after this layout's own updates.
    executeBindingsOn(tb);
  }
  // Listener Stub Implementations

  public static class OnClickListenerImpl implements View.OnClickListener{
    private JoinMerchantGroupActivity value;
    /**
     * Returns null for a null activity, so the caller installs no listener rather than one with
     * nothing to call.
     */
    public OnClickListenerImpl setValue(JoinMerchantGroupActivity value) {
      this.value = value;
      return value == null ? null : this;
    }
    @Override
    public void onClick(android.view.View view) {
      // Forwards the clicked view to the activity set at the last rebind.
      value.search(view);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): tb
      flag 1 (0x2L): act
      flag 2 (0x4L): adapter
      flag 3 (0x8L): null
  flag mapping end*/
}
