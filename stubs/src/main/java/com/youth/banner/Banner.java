// Stand-in for youth Banner 2.x's Banner (com.youth.banner): a ViewPager2 showing its
// BannerAdapter's pages, with an indicator over the bottom, turning to the next page every three
// seconds (wrapping round) while its lifecycle owner is started and it is on screen.
package com.youth.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.indicator.Indicator;
import com.youth.banner.listener.OnBannerListener;

@SuppressWarnings({"rawtypes", "unchecked"})
public class Banner<T, BA extends BannerAdapter> extends FrameLayout implements LifecycleEventObserver {
    // Parameters and results are the raw types, so that calls also work on a Banner<*, *> (the
    // type a layout's banner gets in Kotlin).

    private static final long LOOP_TIME = 3000;

    private final ViewPager2 viewPager;
    private BannerAdapter adapter;
    private Indicator indicator;
    private OnBannerListener onBannerListener;
    private boolean started = true;
    // From the last page this jumps back to position 0 with setCurrentItem's smooth scroll; the
    // real Banner loops infinitely by default and keeps an extra page at each end, so it only ever
    // moves forward.
    private final Runnable loopTask = new Runnable() {
        @Override
        public void run() {
            int count = adapter == null ? 0 : adapter.getItemCount();
            if (count > 1) {
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % count);
                postDelayed(this, LOOP_TIME);
            }
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Banner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        viewPager = new ViewPager2(context);
        addView(viewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                if (indicator != null) {
                    indicator.onPageSelected(position);
                }
            }
        });
    }

    public Banner setAdapter(BannerAdapter adapter) {
        this.adapter = adapter;
        adapter.setOnBannerListener(onBannerListener);
        viewPager.setAdapter(adapter);
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                updateIndicator();
            }
        });
        updateIndicator();
        start();
        return this;
    }

    public BannerAdapter getAdapter() {
        return adapter;
    }

    public Banner setIndicator(Indicator indicator) {
        if (this.indicator != null) {
            removeView(this.indicator.getIndicatorView());
        }
        this.indicator = indicator;
        int margin = (int) (10 * getResources().getDisplayMetrics().density);
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        lp.bottomMargin = margin;
        addView(indicator.getIndicatorView(), lp);
        updateIndicator();
        return this;
    }

    /** attachToBanner false: the indicator view stays where its own layout put it. */
    public Banner setIndicator(Indicator indicator, boolean attachToBanner) {
        if (attachToBanner) {
            return setIndicator(indicator);
        }
        this.indicator = indicator;
        updateIndicator();
        return this;
    }

    public Indicator getIndicator() {
        return indicator;
    }

    public Banner setOnBannerListener(OnBannerListener listener) {
        onBannerListener = listener;
        if (adapter != null) {
            adapter.setOnBannerListener(listener);
        }
        return this;
    }

    /** Starts and stops the page turning with the owner's lifecycle. */
    public Banner addBannerLifecycleObserver(LifecycleOwner owner) {
        owner.getLifecycle().addObserver(this);
        return this;
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_START) {
            start();
        } else if (event == Lifecycle.Event.ON_STOP) {
            stop();
        } else if (event == Lifecycle.Event.ON_DESTROY) {
            stop();
            source.getLifecycle().removeObserver(this);
        }
    }

    // Nothing here pauses the turning while the user touches a page, which the real Banner does.
    public Banner start() {
        started = true;
        removeCallbacks(loopTask);
        if (isAttachedToWindow()) {
            postDelayed(loopTask, LOOP_TIME);
        }
        return this;
    }

    public Banner stop() {
        started = false;
        removeCallbacks(loopTask);
        return this;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (started) {
            start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(loopTask);
        super.onDetachedFromWindow();
    }

    private void updateIndicator() {
        if (indicator != null) {
            indicator.onPageChanged(adapter == null ? 0 : adapter.getItemCount(), viewPager.getCurrentItem());
        }
    }
}
