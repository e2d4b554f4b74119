/*
 * Shows merchant summaries as rows with a name and a creation time in a RecyclerView. Callers
 * replace or append rows through the update methods. The edit state shows a delete icon on every
 * row, and one clicked position gets a gray background. Row taps, long presses and delete-icon
 * taps go to three optional listener interfaces, each given the row's layout position and model.
 * The Context captured when a holder is created is the one later used to read the background
 * colors while binding.
 */
package com.torderel.openmerchantsdk.activity.merchantlist.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torderel.openmerchantsdk.R;
import com.torderel.openmerchantsdk.model.MerchantSimpleInfoModel;

import java.util.ArrayList;
import java.util.List;

public class MerchantListAdapter extends RecyclerView.Adapter<MerchantListAdapter.ListHolder> {

    /**
     * Set in onCreateViewHolder, which runs before any bind, so onBindViewHolder can read colors
     * from it.
     */
    private Context mContext;
    private List<MerchantSimpleInfoModel> mDataList = new ArrayList<>();
    private boolean mIsEditState;
    /**
     * Row drawn with the gray background; -1 means no row is highlighted.
     */
    private int mClickPos = -1;
    private OnItemClickListener mItemClickListener;
    private OnItemLongClickListener mItemLongClickListener;
    private OnRemoveItemClickListener mRemoveItemClickListener;

    public void clearData() {
        mDataList.clear();
        notifyDataSetChanged();
    }

    /**
     * Negative positions are ignored; any other position must be below getItemCount() for
     * List.remove to succeed.
     */
    public void deleteItem(int pos) {
        if (pos < 0) return;
        mDataList.remove(pos);
        notifyDataSetChanged();
    }

    public MerchantSimpleInfoModel getItem(int pos) {
        return mDataList.get(pos);
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }

    public void setItemLongClickListener(OnItemLongClickListener itemLongClickListener) {
        mItemLongClickListener = itemLongClickListener;
    }

    public void setOnRemoveItemClickListener(OnRemoveItemClickListener removeItemClickListener) {
        mRemoveItemClickListener = removeItemClickListener;
    }

    /**
     * Redraws every row so the previous highlight turns white again; passing -1 clears the
     * highlight.
     */
    public void updateClickState(int position) {
        mClickPos = position;
        notifyDataSetChanged();
    }

    /**
     * Acts only when the state actually changes, and each switch also drops the highlight so no
     * gray row carries over.
     */
    public void updateEditState(boolean isEdit) {
        if (isEdit != mIsEditState) {
            mIsEditState = isEdit;
            mClickPos = -1;
            notifyDataSetChanged();
        }
    }

    /**
     * Clear first, then append through updatePartModelData, so only one full refresh is issued.
     */
    public void updateNewModelData(List<MerchantSimpleInfoModel> list) {
        mDataList.clear();
        updatePartModelData(list);
    }

    /**
     * Appends after the existing rows; list must not be null, since addAll would throw.
     */
    public void updatePartModelData(List<MerchantSimpleInfoModel> list) {
        mDataList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(ListHolder holder, int position) {
        if (mIsEditState) {
            holder.deleteIv.setVisibility(View.VISIBLE);
        } else {
            holder.deleteIv.setVisibility(View.GONE);
        }

        // Only the single row at mClickPos turns gray; every other row is reset to white because
        // recycled holders may still carry an old background.
        if (mClickPos != -1 && mClickPos == position) {
            holder.llRoot.setBackgroundColor(mContext.getResources().getColor(R.color.gray_bg));
        } else {
            holder.llRoot.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        }

        MerchantSimpleInfoModel model = mDataList.get(position);
        holder.nameTv.setText(model.getName());
        holder.descTv.setText(model.getCreateTime());
    }

    @Override
    public ListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Kept for the color lookups in onBindViewHolder.
        mContext = parent.getContext();
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_merchant_view, parent, false);
        return new ListHolder(inflate);
    }

    public interface OnItemClickListener {
        void onItemClick(int position, MerchantSimpleInfoModel data);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(int position, MerchantSimpleInfoModel data);
    }

    public interface OnRemoveItemClickListener {
        void onRemoveItemClick(int position, MerchantSimpleInfoModel data);
    }

    /**
     * Inner (non-static) so its click handlers can read the adapter's list and listeners directly.
     */
    public class ListHolder extends RecyclerView.ViewHolder {

        public ImageView deleteIv;
        public LinearLayout llRoot;
        public TextView nameTv;
        public TextView descTv;

        public ListHolder(View itemView) {
            super(itemView);

            llRoot = itemView.findViewById(R.id.ll_root);
            deleteIv = itemView.findViewById(R.id.delete_iv);
            nameTv = itemView.findViewById(R.id.name_tv);
            descTv = itemView.findViewById(R.id.desc_tv);

            // After reporting a removal, the tapped row is also highlighted through
            // updateClickState.
            deleteIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mRemoveItemClickListener != null) {
                        // getLayoutPosition gives the row's current index in the displayed layout,
                        // which is the index used to read mDataList.
                        int layoutPosition = getLayoutPosition();
                        mRemoveItemClickListener.onRemoveItemClick(layoutPosition, mDataList.get(layoutPosition));
                        updateClickState(layoutPosition);
                    }
                }
            });

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mItemClickListener != null) {
                        int layoutPosition = getLayoutPosition();
                        MerchantSimpleInfoModel model = mDataList.get(layoutPosition);
                        mItemClickListener.onItemClick(layoutPosition, model);
                    }
                }
            });

            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (mItemLongClickListener != null) {
                        int layoutPosition = getLayoutPosition();
                        MerchantSimpleInfoModel model = mDataList.get(layoutPosition);
                        mItemLongClickListener.onItemLongClick(layoutPosition, model);
                        // Returning true consumes the long press when a listener handled it.
                        return true;
                    }
                    // Returning false leaves the long press unconsumed when no listener is set, so
                    // the view's normal handling still runs.
                    return false;
                }
            });
        }
    }

}
