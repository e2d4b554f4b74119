/*
 * Builds promotional image pages for a ViewPager. Each page loads a StaticCommonBean's svalue with
 * rounded corners and has a share control that reports the page position and its ImageView to the
 * listener. setItems stores the item list and pads views with nulls; views then holds each live
 * page view until destroyItem nulls its slot.
 */
package com.galbevo.union.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.galbevo.commonbase.util.ImageLoader;
import com.galbevo.commonbusiness.entity.StaticCommonBean;
import com.galbevo.union.R;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

public class PromoteAdapter extends PagerAdapter {

    public List<StaticCommonBean> items = new ArrayList<>();
    public List<View> views = new ArrayList<>();
    public OnShareClickListener listener;
    public Context context;

    public PromoteAdapter(Context context) {
        this.context = context;
    }

    /**
     * The given list is kept, not copied, and views grows by one slot per item on each call, so a
     * second call leaves views longer than items.
     */
    public void setItems(List<StaticCommonBean> items) {
        this.items = items;
        for (StaticCommonBean item : items) {
            views.add(null);
        }
    }

    public void setListener(OnShareClickListener listener) {
        this.listener = listener;
    }

    /**
     * 必须实现的方法,否则会抛出异常
     */
    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view == o;
    }

    /**
     * 适配器需要显示的数量
     */
    @Override
    public int getCount() {
        return items.size();
    }

    /**
     * 为每一个item对象绑定数据并添加到ViewGroup中的方法
     *
     * @param container ViewGroup就是ViewPager
     * @param position  position是每个item位置
     */
    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = LayoutInflater.from(container.getContext())
                .inflate(R.layout.union_item_page_promote, container, false);
        container.addView(view);
        // Relies on setItems having created a slot for this position, because set cannot write
        // past the current list size.
        views.set(position, view);
        StaticCommonBean item = items.get(position);
        ImageView iv = view.findViewById(R.id.ivPic);
        // The corner radius comes from a dimension resource, which getDimension returns in pixels.
        ImageLoader.loadRoundedImage(item.getSvalue(), iv,
                context.getResources().getDimension(R.dimen.common_dp_10));
        View tvShare = view.findViewById(R.id.tvShare);
        tvShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger.d("=== 分享 %s", position);
                if (listener != null) {
                    // Passes this page's ImageView and the page index captured when the page was
                    // built; without a listener, the click only logs.
                    listener.onShareClick(position, iv);
                }

            }
        });
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
        views.set(position, null);
    }

    public interface OnShareClickListener {
        void onShareClick(int position, ImageView img);
    }
}
