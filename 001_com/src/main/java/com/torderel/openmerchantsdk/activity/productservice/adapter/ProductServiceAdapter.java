/*
 * Shows payment products as rows of a RecyclerView, each with the product's name, an icon picked
 * by its payId and one status text shared by all rows. The caller's list is the adapter's data, so
 * addPayModel and removeModel change that same list and then redraw every row. A tap on a row
 * reports its position and model to the listener set through setItemClickListener.
 */
package com.torderel.openmerchantsdk.activity.productservice.adapter;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.torderel.openmerchantsdk.R;
import com.torderel.openmerchantsdk.model.PayListModel;

import java.util.List;

/**
 * One row per payment product; opened rows say so, the others invite to open.
 */
public class ProductServiceAdapter extends RecyclerView.Adapter<ProductServiceAdapter.ProductHolder> {
    private final List<PayListModel> mPayListModels;
    /**
     * Set once at construction, so one adapter shows either every row as opened or every row as
     * still to open.
     */
    private final boolean mIsOpened;
    private OnItemClickListener mItemClickListener;

    /**
     * The list is shared with the caller, so both see the same rows.
     */
    public ProductServiceAdapter(List<PayListModel> payListModels, boolean isOpened) {
        this.mPayListModels = payListModels;
        this.mIsOpened = isOpened;
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }

    /**
     * Adds the product once; a product already listed stays where it is.
     */
    public void addPayModel(PayListModel model) {
        // contains falls back to Object.equals because PayListModel does not override it, so only
        // the very same instance counts as listed; two separate models with equal payIds are both
        // added.
        if (model == null || mPayListModels.contains(model)) {
            return;
        }
        mPayListModels.add(model);
        notifyDataSetChanged();
    }

    public void removeModel(PayListModel model) {
        // Redraws only when something was removed; a model not in the list leaves the rows
        // untouched.
        if (mPayListModels.remove(model)) {
            notifyDataSetChanged();
        }
    }

    @Override
    public ProductHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_product_service, parent, false);
        return new ProductHolder(inflate);
    }

    @Override
    public void onBindViewHolder(ProductHolder holder, int position) {
        PayListModel model = mPayListModels.get(position);
        holder.nameTv.setText(model.getPayName());
        holder.statusTv.setText(mIsOpened ? R.string.open_merchant_product_opened : R.string.open_merchant_product_to_open);
        // payId "1", "2" and "3" each pick their own drawable; any other id, null included, keeps
        // this default.
        int icon = R.drawable.icn_alipay;
        if ("1".equals(model.getPayId())) {
            icon = R.drawable.icn_credit_card;
        } else if ("2".equals(model.getPayId())) {
            icon = R.drawable.icn_haoda;
        } else if ("3".equals(model.getPayId())) {
            icon = R.drawable.icn_wechat;
        }
        holder.logoIv.setImageURI(Uri.parse("android.resource://" + holder.itemView.getContext().getPackageName() + "/" + icon));
    }

    @Override
    public int getItemCount() {
        return mPayListModels == null ? 0 : mPayListModels.size();
    }

    public class ProductHolder extends RecyclerView.ViewHolder {
        public SimpleDraweeView logoIv;
        public TextView nameTv;
        public TextView statusTv;

        public ProductHolder(View itemView) {
            super(itemView);
            logoIv = itemView.findViewById(R.id.iv_logo);
            nameTv = itemView.findViewById(R.id.tv_name);
            statusTv = itemView.findViewById(R.id.tv_item_status);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = getLayoutPosition();
                    // The range check drops taps while the row has no layout position (-1), and
                    // taps on a row whose position is past the end of a list that has since
                    // shrunk.
                    if (mItemClickListener != null && pos >= 0 && pos < mPayListModels.size()) {
                        mItemClickListener.onClick(pos, mPayListModels.get(pos));
                    }
                }
            });
        }
    }

    public interface OnItemClickListener {
        void onClick(int position, PayListModel payListModel);
    }
}
