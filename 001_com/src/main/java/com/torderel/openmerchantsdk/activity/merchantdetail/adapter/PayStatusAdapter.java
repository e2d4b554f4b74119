/*
 * Renders a merchant's payment services as RecyclerView rows, one per PayStatusBean, each with an
 * icon chosen by service type, the service name, and a status label chosen by status code.
 * onCreateViewHolder inflates item_pay_status_view, and the holder caches its three views.
 * onBindViewHolder then reads the bean at that position and fills those views through showIcon and
 * showPayStatus. The inner holder shares the list and the click listener with the adapter; when a
 * row is tapped, it looks up that row's bean and passes it to the listener.
 */
package com.torderel.openmerchantsdk.activity.merchantdetail.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.torderel.openmerchantsdk.R;
import com.torderel.openmerchantsdk.model.MchtDetailModel;

import java.util.List;

public class PayStatusAdapter extends RecyclerView.Adapter<PayStatusAdapter.PayStatusHolder> {

    private static final String TAG = "PayStatusAdapter";
    private List<MchtDetailModel.PayStatusBean> mPayStatusList;
    private int mGrayColor;
    private int mRedColor;
    /**
     * Null until setItemClickListener is called, and taps are ignored while it is null.
     */
    private OnItemClickListener mItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(MchtDetailModel.PayStatusBean bean);
    }

    public PayStatusAdapter(Context context, List<MchtDetailModel.PayStatusBean> mPayStatusList) {
        // The two status colours are resolved once here, so binding a row does not look them up
        // again.
        mGrayColor = ContextCompat.getColor(context, R.color.gray_tip_text);
        mRedColor = ContextCompat.getColor(context, R.color.red_badge);
        this.mPayStatusList = mPayStatusList;
    }

    @NonNull
    @Override
    public PayStatusAdapter.PayStatusHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pay_status_view, parent, false);
        return new PayStatusAdapter.PayStatusHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull PayStatusAdapter.PayStatusHolder holder, int position) {
        MchtDetailModel.PayStatusBean payStatusBean = mPayStatusList.get(position);
        // 1.信用卡; 2.haoda; 3.微信; 其他.支付宝
        showIcon(holder, payStatusBean);
        holder.nameTv.setText(payStatusBean.getServiceName());
        // 0 未开通 1-开通中 2-已开通 3-开通失败 其他-停用
        String status = payStatusBean.getStatus();
        showPayStatus(status, holder);
    }

    /**
     * Each check uses the literal as receiver, so a null status falls through to the last branch
     * like any unknown code. Only "3" gets the red colour; every other outcome uses gray.
     */
    private void showPayStatus(String status, PayStatusHolder holder) {
        if ("0".equalsIgnoreCase(status)) {
            holder.statusTv.setText("未开通");
            holder.statusTv.setTextColor(mGrayColor);
        } else if ("1".equalsIgnoreCase(status)) {
            holder.statusTv.setText("开通中");
            holder.statusTv.setTextColor(mGrayColor);
        } else if ("2".equalsIgnoreCase(status)) {
            holder.statusTv.setText("已开通");
            holder.statusTv.setTextColor(mGrayColor);
        } else if ("3".equalsIgnoreCase(status)) {
            holder.statusTv.setText("开通失败");
            holder.statusTv.setTextColor(mRedColor);
        } else {
            holder.statusTv.setText("停用");
            holder.statusTv.setTextColor(mGrayColor);
        }
    }

    private void showIcon(PayStatusHolder holder, MchtDetailModel.PayStatusBean payStatusBean) {
        String serviceType = payStatusBean.getServiceType();
        String prefix = "res://" + holder.itemView.getContext().getPackageName() + "/";
        String iconUrl;
        if ("1".equalsIgnoreCase(serviceType)) {
            iconUrl = prefix + R.drawable.icn_credit_card;
        } else if ("2".equalsIgnoreCase(serviceType)) {
            iconUrl = prefix + R.drawable.icn_haoda;
        } else if ("3".equalsIgnoreCase(serviceType)) {
            iconUrl = prefix + R.drawable.icn_wechat;
        } else {
            // others as alipay
            iconUrl = prefix + R.drawable.icn_alipay;
        }
        holder.iconIv.setImageURI(Uri.parse(iconUrl));
    }

    @Override
    public int getItemCount() {
        return mPayStatusList.size();
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }

    /**
     * The holder is non-static so its click handler can read the adapter's listener and list at
     * tap time. A listener set after the holders were created therefore still takes effect.
     */
    public class PayStatusHolder extends RecyclerView.ViewHolder{

        public SimpleDraweeView iconIv;
        public TextView nameTv;
        public TextView statusTv;

        public PayStatusHolder(@NonNull View itemView) {
            super(itemView);
            iconIv = itemView.findViewById(R.id.icon_iv);
            nameTv = itemView.findViewById(R.id.name_tv);
            statusTv = itemView.findViewById(R.id.status_tv);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mItemClickListener != null) {
                        // The position at tap time indexes the same list that onBindViewHolder
                        // used, so the listener receives the bean shown in that row.
                        int layoutPosition = getLayoutPosition();
                        MchtDetailModel.PayStatusBean payStatusBean = mPayStatusList.get(layoutPosition);
                        mItemClickListener.onItemClick(payStatusBean);
                    }
                }
            });
        }
    }
}
