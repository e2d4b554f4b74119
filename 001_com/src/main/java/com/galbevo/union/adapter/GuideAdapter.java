/*
 * Builds the pages of an introductory guide in a ViewPager. setData supplies one image resource id
 * per page, and instantiateItem inflates each page with its image, title and description, showing
 * the button only on the last page. The views list has one slot per page, holding the live view
 * while the page exists and null after the pager destroys it. Clicking the last page's button
 * notifies the finish listener.
 */
package com.galbevo.union.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.galbevo.union.R;

import java.util.ArrayList;
import java.util.List;

public class GuideAdapter extends PagerAdapter {
    public List<Integer> imageResIds = new ArrayList<>();
    public List<View> views = new ArrayList<>();
    public ViewPager viewPager;
    public OnFinishListener listener;

    public GuideAdapter(ViewPager viewPager) {
        this.viewPager = viewPager;
    }

    public void setListener(OnFinishListener listener) {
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
        return imageResIds.size();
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
                .inflate(R.layout.union_item_guide_page, container, false);
        container.addView(view);
        views.set(position, view);
        ImageView picImage = view.findViewById(R.id.ivPic);
        picImage.setImageResource(imageResIds.get(position));

        Button btn = view.findViewById(R.id.btn);
        if (position == getCount() - 1) {//最后一页才显示button
            btn.setVisibility(View.VISIBLE);
            btn.setText("立即体验");
        } else {
            btn.setVisibility(View.GONE);
        }

        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hidden buttons cannot be clicked, so in practice only the last page's click
                // arrives here; it asks the pager for the next page and then calls onFinish if a
                // listener is set.
                viewPager.setCurrentItem(position + 1);
                if (position == getCount() - 1 && listener != null) {
                    listener.onFinish();
                }
            }
        });

        TextView tvTitle = view.findViewById(R.id.tvTitle);//主标题
        TextView tvDes = view.findViewById(R.id.tvDes);//描述
        // Texts exist only for positions 0 to 2; a page at position 3 or later keeps whatever text
        // the layout defines.
        if (position == 0) {
            tvTitle.setText("随时随地自由创业");
            tvDes.setText("一站式移动创业平台");
        } else if (position == 1) {
            tvTitle.setText("产品丰富·轻松赚钱");
            tvDes.setText("融合多款增值业务，奖励收益享不停");
        } else if (position == 2) {
            tvTitle.setText("操作简单·管理容易");
            tvDes.setText("报表自动统计，业绩收益一目了然");
        }
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
        // Clears the slot instead of removing it, so the list length stays equal to the page count
        // and later pages keep their indexes.
        views.set(position, null);
    }

    /**
     * Appends rather than replaces: each call adds one null slot and one image id per element, so
     * two calls with 3 ids each give 6 pages.
     */
    public void setData(List<Integer> data) {
        //集合大小这里一定要主动设置，否则即便是指定remove,set等位置操作，也会出现下标越界
        for (int i = 0; i < data.size(); i++) {
            views.add(null);
        }
        this.imageResIds.addAll(data);
    }

    public interface OnFinishListener {
        void onFinish();
    }

}
