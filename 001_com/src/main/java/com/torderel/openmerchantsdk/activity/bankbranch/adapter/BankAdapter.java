/*
 * Binds a list of bank branches to rows that show each branch's union name, and reports a tapped
 * row's model to one optional listener. The adapter keeps its own list, which updateNewModelList
 * replaces wholesale before redrawing every row.
 */
package com.torderel.openmerchantsdk.activity.bankbranch.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torderel.openmerchantsdk.R;
import com.torderel.openmerchantsdk.model.BankBranchModel;

import java.util.ArrayList;
import java.util.List;

public class BankAdapter extends RecyclerView.Adapter<BankAdapter.BankHolder> {
    /**
     * Created once and never reassigned; updates copy the caller's elements into it.
     */
    private List<BankBranchModel> mModelList;
    private OnItemClickListener mItemClickListener;

    public BankAdapter(List<BankBranchModel> list) {
        // Must exist before updateNewModelList, which clears it first.
        mModelList = new ArrayList<>();
        updateNewModelList(list);
    }

    @Override
    public int getItemCount() {
        return mModelList.size();
    }

    public interface OnItemClickListener {
        void onItemClick(BankBranchModel bankBranch);
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }

    /**
     * newModels must not be null, because ArrayList.addAll throws on a null collection.
     * notifyDataSetChanged rebinds every row, with no per-item animation.
     */
    public void updateNewModelList(List<BankBranchModel> newModels) {
        mModelList.clear();
        mModelList.addAll(newModels);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(BankHolder holder, int position) {
        BankBranchModel bankBranch = mModelList.get(position);
        holder.nameTv.setText(bankBranch.getUnionName());
    }

    @Override
    public BankHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bank_view, parent, false);
        return new BankHolder(v);
    }

    public class BankHolder extends RecyclerView.ViewHolder {
        public TextView nameTv;

        public BankHolder(View itemView) {
            super(itemView);
            nameTv = itemView.findViewById(R.id.name_tv);
            // The listener is set once per holder and reads the position at click time, so a
            // recycled holder reports the row it currently shows.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no listener set, taps are ignored.
                    if (mItemClickListener != null) {
                        // The layout position indexes mModelList, which matches only while the
                        // layout reflects the latest updateNewModelList.
                        int pos = getLayoutPosition();
                        BankBranchModel bankBranch = mModelList.get(pos);
                        mItemClickListener.onItemClick(bankBranch);
                    }
                }
            });
        }
    }
}
