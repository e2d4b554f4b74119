/*
 * Binds the bank-choosing screen layout. It maps the root LinearLayout, the included toolbar and
 * four views found by ID into the base binding's fields. A dirty-flag word decides whether a
 * rebind is pending. None of this binding's own views are bound to data. A rebind clears the flags
 * and then runs the toolbar binding's pending work.
 */
package com.torderel.openmerchantsdk.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import com.torderel.openmerchantsdk.BR;
import com.torderel.openmerchantsdk.R;
import com.torderel.openmerchantsdk.activity.choosebank.ChooseBankActivity;
import com.torderel.openmerchantsdk.ui.SideBarView;

public class ActivityChooseBankBindingImpl extends ActivityChooseBankBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Six binding slots: index 0 is the root, 1 is the included toolbar, and 2 through 5 are
        // the views looked up by ID below.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(0, new String[]{"view_toolbar"},
            new int[]{1}, new int[]{R.layout.view_toolbar});
        sViewsWithIds.put(R.id.input_et, 2);
        sViewsWithIds.put(R.id.bank_lv, 3);
        sViewsWithIds.put(R.id.letter_sbv, 4);
        sViewsWithIds.put(R.id.letter_tv, 5);
    }
    private final LinearLayout mboundView0;

    public ActivityChooseBankBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the inflated tree once and fills a six-element array in the slot order
        // set by sIncludes and sViewsWithIds; the private constructor then casts that array into
        // typed fields.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityChooseBankBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves observer slot 0 for the toolbar binding, which is the
        // slot onFieldChange switches on.
        super(bindingComponent, root, 1
            , (ListView) bindings[3]
            , (EditText) bindings[2]
            , (SideBarView) bindings[4]
            , (TextView) bindings[5]
            , (ViewToolbarBinding) bindings[1]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clearing the root's tag removes the marker the binding lookup relied on, so the tag is
        // free for other use.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment, not OR: a full invalidate replaces any earlier bits with 0x4,
                // a bit separate from the toolbar bit 0x1 set by onChangeTb, and it overwrites the
                // all-ones field initializer during construction.
                mDirtyFlags = 0x4L;
        }
        // The included toolbar is invalidated as well, so its views are rebound together with this
        // one.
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
        // Pending work in the toolbar counts as pending for this binding even when this binding's
        // own flags are zero.
        if (tb.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only BR.act is accepted and any other id returns false; a value of the wrong type for
        // act fails at the cast.
        if (BR.act == variableId) {
            setAct((ChooseBankActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAct(@Nullable ChooseBankActivity Act) {
        // Stores the activity without setting a dirty bit or requesting a rebind, and
        // executeBindings here does not read it.
        this.mAct = Act;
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
        // Only a whole-object change (BR._all) of the toolbar sets bit 0x1 and returns true;
        // single-field changes return false and leave the flags alone.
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
        synchronized(this) {
            // Flags are cleared under the lock before the toolbar runs, so a change arriving
            // during that rebind sets its bit again rather than being lost.
            mDirtyFlags = 0;
        }
        executeBindingsOn(tb);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
