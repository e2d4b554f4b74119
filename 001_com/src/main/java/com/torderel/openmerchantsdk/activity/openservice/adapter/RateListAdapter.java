/*
 * Adapter listing rate options: each row shows a cycle name as title and a rate name as content.
 * It shows a check icon only on the row whose position equals the index given at construction. Row
 * taps pass through the holder to an optional listener with the layout position and the model.
 * Tapping does not move the check mark; the listener decides what happens.
 */
package com.torderel.openmerchantsdk.activity.openservice.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torderel.openmerchantsdk.R;
import com.torderel.openmerchantsdk.model.PayRateBySnModel;

import java.util.List;

public class RateListAdapter extends RecyclerView.Adapter<RateListAdapter.RateListHolder> {

    /**
     * Holds the caller's list reference directly, not a copy.
     */
    private List<PayRateBySnModel> mSnModelList;

    private OnItemClickListener mItemClickListener;

    /**
     * The -1 initialiser is always overwritten by the constructor; passing -1 or any index outside
     * the list leaves every row unchecked.
     */
    private int mChoosePos = -1;

    public RateListAdapter(List<PayRateBySnModel> payRateBySnModels, int choosePos) {
        mSnModelList = payRateBySnModels;
        mChoosePos = choosePos;
    }

    @Override
    public int getItemCount() {
        return mSnModelList.size();
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }

    @Override
    public void onBindViewHolder(RateListHolder holder, final int position) {
        PayRateBySnModel payRateBySnModel = mSnModelList.get(position);
        holder.tvTitle.setText(payRateBySnModel.getCycleName());
        holder.tvContent.setText(payRateBySnModel.getRateName());
        // With choosePos 2, only the third row gets the check icon.
        if (mChoosePos == position) {
            //选中
            holder.ivImg.setImageResource(R.drawable.icn_mcc_choose);
        } else {
            // Resource 0 clears the image; without it a recycled holder that once showed the
            // chosen row would keep the icon.
            holder.ivImg.setImageResource(0);
        }
    }

    @Override
    public RateListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rate_view, parent, false);
        return new RateListHolder(view);
    }

    public interface OnItemClickListener {
        void onItemClick(int position, PayRateBySnModel payRateBySnModel);
    }

    public class RateListHolder extends RecyclerView.ViewHolder {
        public TextView tvTitle;
        public TextView tvContent;
        public ImageView ivImg;

        public RateListHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvContent = itemView.findViewById(R.id.tv_content);
            ivImg = itemView.findViewById(R.id.iv_img);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // No listener means taps are silently ignored.
                    if (mItemClickListener != null) {
                        // 获取当前位置
                        int position = getLayoutPosition();
                        // The model is looked up by the current layout position, so it matches
                        // what the user sees at tap time.
                        PayRateBySnModel payRateBySnModel = mSnModelList.get(position);
                        mItemClickListener.onItemClick(position, payRateBySnModel);
                    }
                }
            });
        }
    }
}
