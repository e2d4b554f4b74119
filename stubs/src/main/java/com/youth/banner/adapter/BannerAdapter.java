// Stand-in for youth Banner's BannerAdapter (com.youth.banner.adapter): a RecyclerView adapter over
// the banner's data; subclasses make (onCreateHolder) and fill (onBindView) the page views, and a
// tap on a page goes to the banner's OnBannerListener.
package com.youth.banner.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

public abstract class BannerAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    protected List<T> mDatas = new ArrayList<>();
    private OnBannerListener<T> onBannerListener;

    public BannerAdapter(List<T> datas) {
        setDatas(datas);
    }

    public void setDatas(List<T> datas) {
        mDatas = datas == null ? new ArrayList<>() : datas;
        notifyDataSetChanged();
    }

    public T getData(int position) {
        return mDatas.get(position);
    }

    public void setOnBannerListener(OnBannerListener<T> listener) {
        onBannerListener = listener;
    }

    public abstract VH onCreateHolder(ViewGroup parent, int viewType);

    public abstract void onBindView(VH holder, T data, int position, int size);

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        VH holder = onCreateHolder(parent, viewType);
        // ViewPager2 pages must fill the pager.
        holder.itemView.setLayoutParams(new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        T data = mDatas.get(position);
        onBindView(holder, data, position, mDatas.size());
        holder.itemView.setOnClickListener(v -> {
            if (onBannerListener != null) {
                onBannerListener.OnBannerClick(data, position);
            }
        });
    }

    /**
     * Pages match data items one to one; the real BannerAdapter, when its banner loops infinitely,
     * adds an extra page at each end, so its count is the data count plus two.
     */
    @Override
    public int getItemCount() {
        return mDatas.size();
    }
}
