/*
 * Abstract data-binding class for the activity_choose_bank layout, exposing a bank list, a text
 * input, a letter side bar with its letter text view, and an included toolbar binding. Every
 * inflate and bind factory ends in ViewDataBinding calls for this one layout, filling in
 * DataBindingUtil's default component when the caller gives none. The bound ChooseBankActivity
 * lives in mAct, set through the abstract setAct that a subclass implements.
 */
package com.torderel.openmerchantsdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;

import com.torderel.openmerchantsdk.R;
import com.torderel.openmerchantsdk.activity.choosebank.ChooseBankActivity;
import com.torderel.openmerchantsdk.ui.SideBarView;

public abstract class ActivityChooseBankBinding extends ViewDataBinding {
    @NonNull
    public final ListView bankLv;
    @NonNull
    public final EditText inputEt;
    @NonNull
    public final SideBarView letterSbv;
    @NonNull
    public final TextView letterTv;
    @NonNull
    public final ViewToolbarBinding tb;
    /**
     * Holds the activity passed to setAct; getAct returns it unchanged, null until one is set.
     */
    public ChooseBankActivity mAct;

    public ActivityChooseBankBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ListView bankLv, EditText inputEt, SideBarView letterSbv, TextView letterTv
        , ViewToolbarBinding tb) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bankLv = bankLv;
        this.inputEt = inputEt;
        this.letterSbv = letterSbv;
        this.letterTv = letterTv;
        this.tb = tb;
        // Marks the toolbar binding as contained in this one so the library treats it as a child
        // of this layout's binding.
        setContainedBinding(this.tb);
    }

    @NonNull
    public static ActivityChooseBankBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityChooseBankBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityChooseBankBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.activity_choose_bank, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static ActivityChooseBankBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // No parent and attachToRoot false: the caller must add the returned root view to a
        // container itself.
        return ViewDataBinding.inflateInternal(inflater, R.layout.activity_choose_bank, null, false, component);
    }

    public static ActivityChooseBankBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityChooseBankBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast relies on the view having been inflated from activity_choose_bank.
        return (ActivityChooseBankBinding)bind(component, view, R.layout.activity_choose_bank);
    }

    public abstract void setAct(@Nullable ChooseBankActivity act);

    @Nullable
    public ChooseBankActivity getAct() {
        return mAct;
    }

}
