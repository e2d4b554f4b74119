/*
 * Adapter for the list of SN entries, each shown as a machine type plus an SN, kept in the
 * adapter's own list. Adding skips an entry whose type and SN both match an existing one, ignoring
 * case. Edit mode shows a delete icon per row, and tapping it removes that row. getSnModelList
 * returns the live internal list, so callers read the current entries after adds and deletes.
 */
package com.torderel.openmerchantsdk.activity.openservice.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torderel.openmerchantsdk.R;
import com.torderel.openmerchantsdk.model.CheckSnModel;

import java.util.ArrayList;
import java.util.List;

public class SnAdapter extends RecyclerView.Adapter<SnAdapter.SnHolder> {

    /**
     * Filled by copying in the constructor, so later changes to the caller's list do not affect
     * the rows.
     */
    private List<CheckSnModel> mSnModelList = new ArrayList<>();

    // 是否可编辑状态
    private boolean mIsEditState;

    // 是否是大pos机
    private boolean mIsBigPos;

    public SnAdapter(List<CheckSnModel> checkSnModelList) {
        mSnModelList.addAll(checkSnModelList);
    }

    /**
     * 添加sn, 机型和sn都相同的不重复添加
     */
    public void addSnModel(CheckSnModel checkSnModel) {
        // With an existing ("A1","sn01"), adding ("a1","SN01") is a repeat and is dropped, while
        // ("A1","SN02") is added.
        boolean isRepeat = false;
        // A linear scan over all entries, run once per added item.
        for (CheckSnModel existing : mSnModelList) {
            if (existing.getTermMachType().equalsIgnoreCase(checkSnModel.getTermMachType()) && existing.getSn().equalsIgnoreCase(checkSnModel.getSn())) {
                isRepeat = true;
                break;
            }
        }
        if (isRepeat) {
            return;
        }
        mSnModelList.add(checkSnModel);
        // Each accepted add refreshes the whole list.
        notifyDataSetChanged();
    }

    public void addSnModelList(List<CheckSnModel> checkSnModelList) {
        for (CheckSnModel checkSnModel : checkSnModelList) {
            // Each item passes the duplicate check, including against items added earlier in the
            // same call, and each accepted one triggers its own refresh.
            addSnModel(checkSnModel);
        }
    }

    @Override
    public int getItemCount() {
        return mSnModelList.size();
    }

    public List<CheckSnModel> getSnModelList() {
        // The internal list itself is returned, so changes made through it skip the adapter's
        // notifications.
        return mSnModelList;
    }

    public void updateBigPos(boolean isBigPos) {
        // Rebinds only when the flag actually changes.
        if (mIsBigPos != isBigPos) {
            mIsBigPos = isBigPos;
            notifyDataSetChanged();
        }
    }

    public void updateEditState(boolean isEditState) {
        // A change in edit state rebinds every row so the delete icons appear or disappear
        // together.
        if (mIsEditState != isEditState) {
            mIsEditState = isEditState;
            notifyDataSetChanged();
        }
    }

    @Override
    public void onBindViewHolder(SnHolder holder, final int position) {
        CheckSnModel checkSnModel = mSnModelList.get(position);
        // The delete icon is visible only in edit mode, so rows can be removed only then.
        if (mIsEditState) {
            holder.deleteIv.setVisibility(View.VISIBLE);
        } else {
            holder.deleteIv.setVisibility(View.GONE);
        }

        holder.nameTv.setText(checkSnModel.getTermMachType());

        holder.descTv.setText(checkSnModel.getSn());

    }

    @Override
    public SnHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sn_model_view, parent, false);
        return new SnHolder(view);
    }

    public class SnHolder extends RecyclerView.ViewHolder {
        public ImageView deleteIv;
        public TextView nameTv;
        public TextView descTv;
        public LinearLayout rateLy;
        public TextView rateTv;
        public TextView rateTitleTv;

        public SnHolder(View itemView) {
            super(itemView);
            deleteIv = itemView.findViewById(R.id.delete_iv);
            nameTv = itemView.findViewById(R.id.name_tv);
            descTv = itemView.findViewById(R.id.desc_tv);
            rateLy = itemView.findViewById(R.id.rate_ly);
            rateTv = itemView.findViewById(R.id.rate_tv);
            rateTitleTv = itemView.findViewById(R.id.rate_title_tv);

            deleteIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //点击后移除该位置
                    int layoutPosition = getLayoutPosition();
                    // Removes the entry at the row's current layout position, then refreshes
                    // everything so the positions shift down.
                    mSnModelList.remove(layoutPosition);
                    notifyDataSetChanged();
                }
            });
        }
    }
}
