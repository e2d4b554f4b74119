// Stand-in for Android-PickerView's BasePickerView (com.bigkoo.pickerview.view): what the time and
// options pickers share. The picker (the custom layout from setLayoutRes, or a plain
// cancel/confirm bar, over a row of wheels) is laid at the bottom of the activity's window on a dim
// cover, or shown in a dialog (isDialog); a touch on the cover (setOutSideCancelable) or the back
// key closes it.
package com.bigkoo.pickerview.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.bigkoo.pickerview.listener.OnDismissListener;
import com.contrarywind.view.WheelView;

import java.util.ArrayList;
import java.util.List;

public class BasePickerView {

    protected final PickerOptions mPickerOptions;
    protected final Context context;
    /** The picker itself: the custom layout (or bar) and the wheels. */
    protected final LinearLayout contentContainer;
    protected View clickView;
    private FrameLayout rootView;
    private Dialog dialog;
    private OnDismissListener onDismissListener;

    public BasePickerView(PickerOptions options) {
        mPickerOptions = options;
        context = options.context;
        contentContainer = new LinearLayout(context);
        contentContainer.setOrientation(LinearLayout.VERTICAL);
        contentContainer.setBackgroundColor(0xFFFFFFFF);
        contentContainer.setClickable(true);
    }

    /**
     * Inflates the custom layout into the picker, or, without one, a cancel/confirm bar whose
     * confirm runs onConfirm and closes the picker. Returns the inflated view.
     */
    protected View initLayout(Runnable onConfirm) {
        // Without setLayoutRes this stub builds a bare cancel/confirm text bar, whereas the
        // library inflates its own layout with cancel and submit buttons around a title.
        if (mPickerOptions.layoutRes != 0) {
            return LayoutInflater.from(context).inflate(mPickerOptions.layoutRes, contentContainer, true);
        }
        LinearLayout bar = new LinearLayout(context);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        TextView cancel = new TextView(context);
        cancel.setText("取消");
        cancel.setPadding(pad, pad, pad, pad);
        cancel.setOnClickListener(v -> dismiss());
        TextView submit = new TextView(context);
        submit.setText("确定");
        submit.setPadding(pad, pad, pad, pad);
        submit.setOnClickListener(v -> {
            onConfirm.run();
            dismiss();
        });
        bar.addView(cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(submit);
        contentContainer.addView(bar);
        return bar;
    }

    /**
     * The wheels: those the layout already holds, if it has enough; else new ones, put in the
     * layout's view with id containerIdName (as the library's layouts have) or under the layout.
     */
    protected WheelView[] initWheels(View layout, int count, String containerIdName) {
        List<WheelView> found = new ArrayList<>();
        collectWheels(layout, found);
        WheelView[] wheels = new WheelView[count];
        if (found.size() >= count) {
            return found.subList(0, count).toArray(wheels);
        }
        int id = context.getResources().getIdentifier(containerIdName, "id", context.getPackageName());
        View container = id == 0 ? null : layout.findViewById(id);
        ViewGroup row;
        if (container instanceof ViewGroup) {
            row = (ViewGroup) container;
        } else {
            row = new LinearLayout(context);
            contentContainer.addView(row, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        for (int i = 0; i < count; i++) {
            wheels[i] = new WheelView(context);
            row.addView(wheels[i], new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        return wheels;
    }

    private static void collectWheels(View view, List<WheelView> out) {
        if (view instanceof WheelView) {
            out.add((WheelView) view);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectWheels(group.getChildAt(i), out);
            }
        }
    }

    /** Applies the builder's look to a wheel. */
    protected void styleWheel(WheelView wheel) {
        wheel.setTextSize(mPickerOptions.textSizeContent);
        wheel.setDividerColor(mPickerOptions.dividerColor);
        wheel.setTextColorCenter(mPickerOptions.textColorCenter);
        wheel.setTextColorOut(mPickerOptions.textColorOut);
        wheel.setLineSpacingMultiplier(mPickerOptions.lineSpacingMultiplier);
        wheel.isCenterLabel(mPickerOptions.isCenterLabel);
        wheel.setCyclic(mPickerOptions.cyclic);
    }

    /** Shows the picker; v is handed back to the select listener as the clicked view. */
    public void show(View v) {
        clickView = v;
        show();
    }

    /**
     * Shows the picker at once in this stub, whereas the library slides it in from the bottom with
     * an animation.
     */
    public void show() {
        if (isShowing()) {
            return;
        }
        if (mPickerOptions.isDialog) {
            if (dialog == null) {
                dialog = new Dialog(context);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(contentContainer);
                dialog.setCanceledOnTouchOutside(mPickerOptions.cancelable);
                dialog.setOnDismissListener(d -> onDismissed());
                Window window = dialog.getWindow();
                window.setBackgroundDrawable(new ColorDrawable(0));
                window.setGravity(Gravity.BOTTOM);
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            dialog.show();
            return;
        }
        if (rootView == null) {
            rootView = new FrameLayout(context);
            rootView.setBackgroundColor(0x60000000);
            rootView.setOnClickListener(v -> {
                if (mPickerOptions.cancelable) {
                    dismiss();
                }
            });
            rootView.setFocusableInTouchMode(true);
            rootView.setOnKeyListener((v, keyCode, event) -> {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    dismiss();
                    return true;
                }
                return keyCode == KeyEvent.KEYCODE_BACK;
            });
            rootView.addView(contentContainer, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        }
        ((ViewGroup) activity(context).getWindow().getDecorView()).addView(rootView,
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        rootView.requestFocus();
    }

    public boolean isShowing() {
        return dialog != null ? dialog.isShowing() : rootView != null && rootView.getParent() != null;
    }

    /**
     * Closes at once and calls the OnDismissListener right away in this stub, whereas in overlay
     * mode the library first plays a slide-out animation and only then removes the picker and
     * calls the listener.
     */
    public void dismiss() {
        if (!isShowing()) {
            return;
        }
        if (dialog != null) {
            dialog.dismiss();
        } else {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
            onDismissed();
        }
    }

    public BasePickerView setOnDismissListener(OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
        return this;
    }

    private void onDismissed() {
        if (onDismissListener != null) {
            onDismissListener.onDismiss(this);
        }
    }

    private static Activity activity(Context context) {
        Context c = context;
        while (!(c instanceof Activity) && c instanceof ContextWrapper) {
            c = ((ContextWrapper) c).getBaseContext();
        }
        return (Activity) c;
    }
}
