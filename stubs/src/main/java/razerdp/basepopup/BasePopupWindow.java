// Stand-in for BasePopup's BasePopupWindow (razerdp.basepopup): the content view from
// onCreateContentView is shown in a window-filling PopupWindow over the activity, on a dim
// background, placed by the popup gravity (or next to an anchor view), and closed by dismiss(), a
// touch outside the content or the back key, with the dismiss callbacks. Exit animations are not
// played: dismiss() closes at once.
package razerdp.basepopup;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import androidx.core.content.ContextCompat;

public abstract class BasePopupWindow implements PopupWindow.OnDismissListener {

    private final Context context;
    private final Host host;
    private final Popup window;
    private final View contentView;

    private int popupGravity = Gravity.NO_GRAVITY;
    private int offsetY;
    private boolean outSideDismiss = true;
    private boolean backPressEnable = true;
    private boolean allowInterceptTouchEvent = true;
    private boolean alignBackground;
    private boolean autoLocatePopup;
    private View anchorView;
    private OnDismissListener onDismissListener;
    private OnBeforeShowCallback onBeforeShowCallback;

    public BasePopupWindow(Context context) {
        this.context = context;
        host = new Host(context);
        window = new Popup(host);
        window.setOnDismissListener(this);
        contentView = onCreateContentView();
        if (contentView != null) {
            ViewGroup.LayoutParams lp = contentView.getLayoutParams();
            host.addView(contentView, lp instanceof FrameLayout.LayoutParams ? lp
                    : lp != null ? new FrameLayout.LayoutParams(lp)
                    : new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    /** The popup's content; called once, from the constructor. */
    public abstract View onCreateContentView();

    /** Animation played on the content when the popup shows; null for none. */
    protected Animation onCreateShowAnimation() {
        return null;
    }

    /** Exit animation hook; the stand-in closes without playing it. */
    protected Animation onCreateDismissAnimation() {
        return null;
    }

    public View createPopupById(int layoutId) {
        return LayoutInflater.from(context).inflate(layoutId, host, false);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findViewById(int id) {
        return contentView == null ? null : (T) contentView.findViewById(id);
    }

    public Context getContext() {
        return context;
    }

    public PopupWindow getPopupWindow() {
        return window;
    }

    public int getPopupGravity() {
        return popupGravity;
    }

    public BasePopupWindow setPopupGravity(int gravity) {
        popupGravity = gravity;
        host.requestLayout();
        return this;
    }

    public boolean isOutSideDismiss() {
        return outSideDismiss;
    }

    public BasePopupWindow setOutSideDismiss(boolean outSideDismiss) {
        this.outSideDismiss = outSideDismiss;
        return this;
    }

    public BasePopupWindow setBackPressEnable(boolean backPressEnable) {
        this.backPressEnable = backPressEnable;
        return this;
    }

    /** false: touches outside the content go on to the window below. */
    public BasePopupWindow setAllowInterceptTouchEvent(boolean allow) {
        allowInterceptTouchEvent = allow;
        return this;
    }

    /** Anchored popups that do not fit below the anchor go above it. */
    public BasePopupWindow setAutoLocatePopup(boolean autoLocatePopup) {
        this.autoLocatePopup = autoLocatePopup;
        return this;
    }

    /** Anchored popups: the background starts below the anchor, leaving it uncovered. */
    public BasePopupWindow setAlignBackground(boolean alignBackground) {
        this.alignBackground = alignBackground;
        host.invalidate();
        return this;
    }

    /** needAdjust: the window resizes for the soft keyboard. */
    public BasePopupWindow setAdjustInputMethod(boolean needAdjust, int flag) {
        // The flag argument is ignored, so adjusting always means SOFT_INPUT_ADJUST_RESIZE;
        // BasePopup applies the given flag as the window's soft input mode.
        window.setSoftInputMode(needAdjust ? WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                : WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        return this;
    }

    public BasePopupWindow setBackground(int drawableResId) {
        return setBackground(drawableResId == 0 ? null : ContextCompat.getDrawable(context, drawableResId));
    }

    public BasePopupWindow setBackground(Drawable background) {
        host.background = background;
        host.invalidate();
        return this;
    }

    public BasePopupWindow setBackgroundColor(int color) {
        return setBackground(new ColorDrawable(color));
    }

    public BasePopupWindow setOffsetY(int offsetY) {
        this.offsetY = offsetY;
        host.requestLayout();
        return this;
    }

    public BasePopupWindow setOnBeforeShowCallback(OnBeforeShowCallback callback) {
        onBeforeShowCallback = callback;
        return this;
    }

    public BasePopupWindow setOnDismissListener(OnDismissListener listener) {
        onDismissListener = listener;
        return this;
    }

    public boolean isShowing() {
        return window.isShowing();
    }

    public void showPopupWindow() {
        show(null);
    }

    /** Shows the popup next to anchorView, placed by the popup gravity (below it by default). */
    public void showPopupWindow(View anchorView) {
        show(anchorView);
    }

    private void show(View anchor) {
        Animation showAnimation = onCreateShowAnimation();
        if (onBeforeShowCallback != null
                && !onBeforeShowCallback.onBeforeShow(contentView, anchor, showAnimation != null)) {
            return;
        }
        anchorView = anchor;
        View parent = anchor != null ? anchor.getRootView() : activity(context).getWindow().getDecorView();
        Runnable showNow = () -> {
            if (window.isShowing()) {
                host.requestLayout();
                return;
            }
            window.setFocusable(allowInterceptTouchEvent);
            window.showAtLocation(parent, Gravity.NO_GRAVITY, 0, 0);
            if (showAnimation != null && contentView != null) {
                contentView.startAnimation(showAnimation);
            }
        };
        if (parent.getWindowToken() != null) {
            showNow.run();
        } else {
            // Not attached yet (e.g. shown from onCreate): show once the window is there.
            parent.post(showNow);
        }
    }

    public void dismiss() {
        if (window.isShowing()) {
            window.closing = true;
            try {
                window.dismiss();
            } finally {
                window.closing = false;
            }
        }
    }

    /** Called after the popup has closed; subclasses may override (call super). */
    @Override
    public void onDismiss() {
        if (onDismissListener != null) {
            onDismissListener.onDismiss();
        }
    }

    /** A vertical slide by fractions of the content's own height (0 = in place, 1 = one height down). */
    protected Animation getTranslateVerticalAnimation(float fromY, float toY, int duration) {
        Animation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(duration);
        return animation;
    }

    private static Activity activity(Context context) {
        Context c = context;
        while (!(c instanceof Activity) && c instanceof ContextWrapper) {
            c = ((ContextWrapper) c).getBaseContext();
        }
        return (Activity) c;
    }

    /**
     * Unlike BasePopup's listener, this one has no onBeforeDismiss step, so a listener can never
     * stop dismiss() here.
     */
    public abstract static class OnDismissListener implements PopupWindow.OnDismissListener {
    }

    public interface OnBeforeShowCallback {
        /** @return false to cancel showing */
        boolean onBeforeShow(View contentView, View anchorView, boolean hasShowAnimation);
    }

    /** The PopupWindow; outside calls to dismiss() (the back key) obey setBackPressEnable. */
    private final class Popup extends PopupWindow {
        boolean closing;

        Popup(View content) {
            super(content, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
            setClippingEnabled(false);
        }

        @Override
        public void dismiss() {
            if (closing || backPressEnable) {
                super.dismiss();
            }
        }
    }

    /** Fills the window: draws the background and places the content. */
    private final class Host extends FrameLayout {
        Drawable background = new ColorDrawable(0x8f000000);
        private int backgroundTop;

        Host(Context context) {
            super(context);
        }

        @Override
        protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
            if (contentView == null) {
                super.onLayout(changed, left, top, right, bottom);
                return;
            }
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) contentView.getLayoutParams();
            lp.gravity = anchorView == null && popupGravity == Gravity.NO_GRAVITY ? Gravity.CENTER : popupGravity;
            super.onLayout(changed, left, top, right, bottom);
            backgroundTop = 0;
            if (anchorView == null) {
                contentView.offsetTopAndBottom(offsetY);
                return;
            }
            int[] anchor = new int[2];
            int[] self = new int[2];
            anchorView.getLocationOnScreen(anchor);
            getLocationOnScreen(self);
            int ax = anchor[0] - self[0];
            int ay = anchor[1] - self[1];
            int aw = anchorView.getWidth();
            int ah = anchorView.getHeight();
            int w = contentView.getMeasuredWidth();
            int h = contentView.getMeasuredHeight();
            int horizontal = Gravity.getAbsoluteGravity(popupGravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
            int vertical = popupGravity & Gravity.VERTICAL_GRAVITY_MASK;
            boolean centered = popupGravity == Gravity.CENTER;
            int x = centered || horizontal == Gravity.CENTER_HORIZONTAL ? ax + (aw - w) / 2
                    : horizontal == Gravity.LEFT ? ax - w
                    : horizontal == Gravity.RIGHT ? ax + aw
                    : ax;
            int y = centered || vertical == Gravity.CENTER_VERTICAL ? ay + (ah - h) / 2
                    : vertical == Gravity.TOP ? ay - h
                    : ay + ah;
            if (autoLocatePopup && y + h > getHeight() && ay - h >= 0) {
                y = ay - h;
            }
            y += offsetY;
            contentView.layout(x, y, x + w, y + h);
            if (alignBackground) {
                backgroundTop = ay + ah;
            }
        }

        @Override
        protected void dispatchDraw(Canvas canvas) {
            if (background != null) {
                background.setBounds(0, backgroundTop, getWidth(), getHeight());
                background.draw(canvas);
            }
            super.dispatchDraw(canvas);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Reached by touches the content did not take; those inside its bounds end here.
            if (contentView != null && event.getX() >= contentView.getLeft() && event.getX() < contentView.getRight()
                    && event.getY() >= contentView.getTop() && event.getY() < contentView.getBottom()) {
                return true;
            }
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN && outSideDismiss) {
                dismiss();
                return true;
            }
            if (!allowInterceptTouchEvent) {
                View below = activity(context).getWindow().getDecorView();
                int[] self = new int[2];
                int[] other = new int[2];
                getLocationOnScreen(self);
                below.getLocationOnScreen(other);
                MotionEvent copy = MotionEvent.obtain(event);
                copy.offsetLocation(self[0] - other[0], self[1] - other[1]);
                below.dispatchTouchEvent(copy);
                copy.recycle();
            }
            return true;
        }
    }
}
