/*
 * RecyclerView that advances one item every 3000 ms while auto-scroll is on and pauses while a
 * finger is down. startAutoScroll sets both flags and posts AutoScrollTask. The task scrolls to
 * the item after the first visible one and reposts itself until either flag is false. A touch down
 * calls stopAutoScroll, which clears only scrolling, so lifting the finger restarts the cycle. The
 * task reaches the view through a WeakReference and needs a LinearLayoutManager.
 */
package com.galbevo.commonbase.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.Interpolator;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.WeakReference;

public class ScollRecyclerView extends RecyclerView {

  /**
   * This single instance is the one posted and the one removeCallbacks cancels, so stopping finds
   * the pending post.
   */
  public AutoScrollTask autoScrollTask;
  public boolean scrolling;
  public boolean autoScrollEnabled;

  public ScollRecyclerView(Context context, AttributeSet attrs) {
    super(context, attrs);
    autoScrollTask = new AutoScrollTask(this);
  }

  public static boolean isScrolling(ScollRecyclerView ScollRecyclerView) {
    return ScollRecyclerView.scrolling;
  }

  public static boolean isAutoScrollEnabled(ScollRecyclerView ScollRecyclerView) {
    return ScollRecyclerView.autoScrollEnabled;
  }

  public void startAutoScroll() {
    // The pending post is cancelled first, so repeated calls never leave two tasks ticking at
    // once.
    if (scrolling) {
      stopAutoScroll();
    }
    autoScrollEnabled = true;
    scrolling = true;
    postDelayed(autoScrollTask, 3000);
  }

  public void stopAutoScroll() {
    scrolling = false;
    removeCallbacks(autoScrollTask);
  }

  @SuppressLint("ClickableViewAccessibility")
  @Override
  public boolean onTouchEvent(MotionEvent e) {
    switch (e.getAction()) {
      case MotionEvent.ACTION_DOWN:
        if (scrolling) {
          stopAutoScroll();
        }
        break;
      case MotionEvent.ACTION_CANCEL:
      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_OUTSIDE:
        // After a touch ends, the cycle restarts only if auto-scroll was switched on, and the next
        // step waits the full 3000 ms.
        if (autoScrollEnabled) {
          startAutoScroll();
        }
        break;
      default:
        //do nothing
    }
    return super.onTouchEvent(e);
  }




  @Override
  public void smoothScrollBy(int dx, int dy, Interpolator interpolator, int duration) {
    super.smoothScrollBy(dx, dy, interpolator, duration);
  }

  public static class AutoScrollTask implements Runnable {

    public final WeakReference<ScollRecyclerView> viewRef;

    public AutoScrollTask(ScollRecyclerView autoScrollRecyclerView) {
      viewRef = new WeakReference<>(autoScrollRecyclerView);
    }

    @Override
    public void run() {
      ScollRecyclerView view = viewRef.get();
      // Returning without reposting ends the cycle once the view is collected or either flag is
      // cleared.
      if (null == view || !isScrolling(view) || !isAutoScrollEnabled(view)) {
        return;
      }
      // Example: if item 4 is the first visible item, this scrolls smoothly to item 5. The cast
      // throws if another layout manager type is set.
      view.smoothScrollToPosition(((LinearLayoutManager)view.getLayoutManager()).findFirstVisibleItemPosition() + 1);
      view.postDelayed(view.autoScrollTask, 3000);
    }
  }
}
