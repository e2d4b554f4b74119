/*
 * Generic RecyclerView adapter that binds each row through data binding. onCreateViewHolder
 * inflates the given layout and keeps its binding in the holder. onBindViewHolder sets the brId
 * variable to the item and the act variable to the activity, then applies them. Row clicks go to
 * an optional listener with the row's layout position. addItem and removeItem change the list
 * passed in and notify only the affected row.
 */
package com.torderel.openmerchantsdk.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.torderel.openmerchantsdk.base.OpenMerchantBaseActivity;

import java.util.List;

/**
 * RecyclerView 的万能适配器
 * 对viewholder中所绑定的view的事件的的设置放到布局文件中去设置
 * 唯一不能做的就是item的click事件，需要通过方法回调
 */

public class CustomAdapter<T> extends RecyclerView.Adapter<CustomAdapter<T>.WithItemClickViewHolder> {

    private List<T> mDatas;
    private int layoutId;
    /**
     * brId and act are data-binding variable ids: brId receives the row's item and act receives
     * the activity.
     */
    private int brId;
    private int act;
    private OpenMerchantBaseActivity mContext;
    private OnItemClickLister mItemClickLister;



    public void setOnItemClickLister(OnItemClickLister ItemClickLister) {
        this.mItemClickLister = ItemClickLister;
    }

    /**
     * The list is kept by reference, so addItem and removeItem also change the caller's list.
     */
    public CustomAdapter(List<T> datas, @LayoutRes int layoutId,int brId,OpenMerchantBaseActivity context,int act) {
        mDatas = datas;
        this.layoutId = layoutId;
        this.brId = brId;
        this.act = act;
        this.mContext = context;
    }

    public interface OnItemClickLister {
        void onItemClick(int pos);
    }

    @NonNull
    @Override
    public CustomAdapter<T>.WithItemClickViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),layoutId,parent,false);
        View view = binding.getRoot();
        WithItemClickViewHolder holder = new WithItemClickViewHolder(view);
        holder.setBinding(binding);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull WithItemClickViewHolder holder, int position) {
        // setVariable ignores ids the layout does not declare, so brId and act must match
        // variables in the layout.
        holder.getBinding().setVariable(brId,mDatas.get(position));
        holder.getBinding().setVariable(act,mContext);
        // Applies the bindings now rather than on the next frame, so a recycled row is not
        // measured or drawn with the previous item's values.
        holder.getBinding().executePendingBindings();
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return mDatas == null ? 0 : mDatas.size();
    }

    /**
     *
     * 在指定位置添加数据
     */
    public void addItem(int position, T data) {
        // position must lie in 0..size; inserting and then notifying that single position keeps
        // the other rows from rebinding.
        mDatas.add(position, data);
        notifyItemInserted(position);
    }

    /**
     *
     * 删除指定位置的数据
     */
    public void removeItem(int position) {
        mDatas.remove(position);
        notifyItemRemoved(position);
    }



    public class WithItemClickViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        private View itemView;
        private ViewDataBinding binding;

        public WithItemClickViewHolder(@NonNull View view) {
            super(view);
            this.itemView = view;
            // The listener is attached once per holder and reads the current position at click
            // time, so rebinding does not need to reattach it.
            this.itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (mItemClickLister != null) {
                // The layout position is passed, which matches an index in mDatas once layout has
                // caught up with addItem or removeItem.
                mItemClickLister.onItemClick(getLayoutPosition());
            }
        }

        public ViewDataBinding getBinding() {
            return binding;
        }

        public void setBinding(ViewDataBinding binding) {
            this.binding = binding;
        }
    }
}
