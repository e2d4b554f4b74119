/*
 * Shows merchant detail records in the same row layout as the summary list, naming each row by
 * merchant name or, if that is empty, by mobile number, with the last modified time below. It
 * keeps its own copy of the rows. It has the same edit state with delete icons and the same
 * single-row gray highlight. Taps and delete taps go to one listener passed to the constructor.
 * That listener is called without a null check.
 */
package com.torderel.openmerchantsdk.activity.merchantlist.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torderel.openmerchantsdk.R;
import com.torderel.openmerchantsdk.model.MerchantDetailInfoModel;

import java.util.ArrayList;

public class NotCommitAdapter extends RecyclerView.Adapter<NotCommitAdapter.NotCommitHolder> {

    private Context mContext;
    private int mClickPos = -1;
    private boolean mIsEditState;
    private ArrayList<MerchantDetailInfoModel> mModelList;
    private OnNotItemClickListener mNotItemClickListener;

    /**
     * Copies the given elements into a new list, so later changes to the caller's list show up
     * only through updateList; notItemClickListener must be non-null.
     */
    public NotCommitAdapter(ArrayList<MerchantDetailInfoModel> modelArrayList, OnNotItemClickListener notItemClickListener) {
        mNotItemClickListener = notItemClickListener;
        mModelList = new ArrayList<>();
        mModelList.addAll(modelArrayList);
    }

    /**
     * Ignores negative positions; pos must otherwise be below getItemCount().
     */
    public void deleteItem(int pos) {
        if (pos < 0) return;
        mModelList.remove(pos);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mModelList.size();
    }

    /**
     * Full refresh so the old highlight is cleared; -1 removes the highlight.
     */
    public void updateClickState(int position) {
        mClickPos = position;
        notifyDataSetChanged();
    }

    /**
     * Changing the edit state also clears the highlighted row; repeating the current state does
     * nothing.
     */
    public void updateEditState(boolean isEdit) {
        if (isEdit != mIsEditState) {
            mIsEditState = isEdit;
            mClickPos = -1;
            notifyDataSetChanged();
        }
    }

    /**
     * Replaces all rows with the elements of modelList and redraws.
     */
    public void updateList(ArrayList<MerchantDetailInfoModel> modelList) {
        mModelList.clear();
        mModelList.addAll(modelList);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(NotCommitHolder holder, int position) {
        if (mIsEditState) {
            holder.deleteIv.setVisibility(View.VISIBLE);
        } else {
            holder.deleteIv.setVisibility(View.GONE);
        }

        // Gray only for the highlighted row; all others are set white explicitly because holders
        // are recycled.
        if (mClickPos != -1 && mClickPos == position) {
            holder.llRoot.setBackgroundColor(mContext.getResources().getColor(R.color.gray_bg));
        } else {
            holder.llRoot.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        }

        MerchantDetailInfoModel notCommitModel = mModelList.get(position);
        String tempStr = notCommitModel.getMerchantName();
        // An empty or null merchant name falls back to the mobile number, so unnamed drafts still
        // show something.
        if (TextUtils.isEmpty(tempStr)) {
            tempStr = notCommitModel.getMchtMobile();
        }
        holder.nameTv.setText(tempStr);
        holder.descTv.setText(notCommitModel.getLastModifiedTime());
    }

    @Override
    public NotCommitHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Captured for the color lookups made while binding.
        mContext = parent.getContext();
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_merchant_view, parent, false);
        return new NotCommitHolder(inflate);
    }

    public interface OnNotItemClickListener {
        void onItemClick(int position, MerchantDetailInfoModel data);

        void onRemoveItemClick(int position, MerchantDetailInfoModel data);
    }

    public class NotCommitHolder extends RecyclerView.ViewHolder {

        public ImageView deleteIv;
        public LinearLayout llRoot;
        public TextView nameTv;
        public TextView descTv;

        public NotCommitHolder(View itemView) {
            super(itemView);

            llRoot = itemView.findViewById(R.id.ll_root);
            deleteIv = itemView.findViewById(R.id.delete_iv);
            nameTv = itemView.findViewById(R.id.name_tv);
            descTv = itemView.findViewById(R.id.desc_tv);

            deleteIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the removal and then highlights that same row.
                    int position = getLayoutPosition();
                    mNotItemClickListener.onRemoveItemClick(position, mModelList.get(position));
                    updateClickState(position);
                }
            });

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getLayoutPosition();
                    MerchantDetailInfoModel model = mModelList.get(position);
                    mNotItemClickListener.onItemClick(position, model);
                }
            });
        }
    }

}
