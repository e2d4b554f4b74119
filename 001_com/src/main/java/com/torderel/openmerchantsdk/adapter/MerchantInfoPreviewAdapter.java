/*
 * Previews payment methods in a RecyclerView. Rows follow mPayIdList. Each id is matched
 * case-insensitively against mPayListModelList to get the displayed name, and the icon is chosen
 * from the pay id. The status text is always hidden. A row click hands the position and the
 * matched model to an optional listener.
 */
package com.torderel.openmerchantsdk.adapter;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.torderel.logger.Logs;
import com.torderel.openmerchantsdk.R;
import com.torderel.openmerchantsdk.model.PayListModel;

import java.util.List;

public class MerchantInfoPreviewAdapter extends RecyclerView.Adapter<MerchantInfoPreviewAdapter.PreviewHolder> {
    /**
     * mPayIdList sets which rows appear and in what order; mPayListModelList is only used to look
     * up details for those ids.
     */
    private List<String> mPayIdList;
    private List<PayListModel> mPayListModelList;
    private OnItemClickListener mItemClickListener;

    public MerchantInfoPreviewAdapter(List<String> payIdList, List<PayListModel> payListModelList) {
        this.mPayIdList = payIdList;
        this.mPayListModelList = payListModelList;
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }

    @Override
    public MerchantInfoPreviewAdapter.PreviewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_product_service, parent, false);
        return new PreviewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(PreviewHolder holder, int position) {
        String payId = mPayIdList.get(position);
        PayListModel payListModel = findPayListModelByPayId(payId);
        // When no model matches, the bind returns after a debug log without touching the views, so
        // a recycled row keeps whatever it showed before.
        if (payListModel == null) {
            Logs.debug(("后台收款方式配置错误了"));
            return;
        }
        showIcon(holder, payListModel.getPayId());

        holder.nameTv.setText(payListModel.getPayName());
        holder.statusTv.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        // The row count comes from the id list alone and assumes it is non-null.
        return mPayIdList.size();
    }

    private void showIcon(MerchantInfoPreviewAdapter.PreviewHolder holder, String payId) {
        String pathStr = "res://" + holder.itemView.getContext().getPackageName() + "/";
        String path = pathStr + R.drawable.icn_alipay;
        // Calling on the literal means a null payId simply falls through to the default icon.
        if ("1".equalsIgnoreCase(payId)) {
            path = pathStr + R.drawable.icn_credit_card;
        } else if ("2".equalsIgnoreCase(payId)) {
            path = pathStr + R.drawable.icn_haoda;
        } else if ("3".equalsIgnoreCase(payId)) {
            path = pathStr + R.drawable.icn_wechat;
        }
        holder.logoIv.setImageURI(Uri.parse(path));
    }

    private PayListModel findPayListModelByPayId(String payId) {
        for (PayListModel payListModel : mPayListModelList) {
            // The first case-insensitive match wins, and null is returned when nothing matches.
            // Every model must have a non-null pay id, since equalsIgnoreCase is called on it.
            if (payListModel.getPayId().equalsIgnoreCase(payId)) {
                return payListModel;
            }
        }
        return null;
    }

    public class PreviewHolder extends RecyclerView.ViewHolder {
        public SimpleDraweeView logoIv;
        public TextView nameTv;
        public TextView statusTv;

        public PreviewHolder(View itemView) {
            super(itemView);
            logoIv = itemView.findViewById(R.id.iv_logo);
            nameTv = itemView.findViewById(R.id.tv_name);
            statusTv = itemView.findViewById(R.id.tv_item_status);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null == mItemClickListener) {
                        return;
                    }
                    // The position is read at click time, so it tracks the row's current place
                    // rather than the one it had when bound.
                    int pos = getLayoutPosition();
                    String payId = mPayIdList.get(pos);

                    // The model may be null if the id has no match, and it is passed to the
                    // listener as is.
                    PayListModel payListModel = findPayListModelByPayId(payId);
                    mItemClickListener.onClick(pos, payListModel);
                }
            });
        }

    }

    public interface OnItemClickListener {
        void onClick(int position, PayListModel payListModel);
    }

}
