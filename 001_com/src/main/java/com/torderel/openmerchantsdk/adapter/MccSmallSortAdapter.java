/*
 * ListView adapter that shows the names of second-level business categories. getItem returns a
 * category's id rather than the model. setMccSortInfoList swaps in a new list and redraws the
 * rows.
 */
package com.torderel.openmerchantsdk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.torderel.openmerchantsdk.R;
import com.torderel.openmerchantsdk.model.BusinessSecondLevelModel;
import com.torderel.openmerchantsdk.model.MerchantDetailInfoModel;

import java.util.List;

public class MccSmallSortAdapter extends BaseAdapter {

    private Context mContext;
    private List<BusinessSecondLevelModel> mMccSortInfoList;
    private final LayoutInflater mLayoutInflater;
    private MerchantDetailInfoModel mMerchantDetailInfoModel;


    public MccSmallSortAdapter(List<BusinessSecondLevelModel> list, Context context, MerchantDetailInfoModel merchantDetailInfoModel) {
        this.mContext = context;
        this.mMccSortInfoList = list;
        mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMerchantDetailInfoModel = merchantDetailInfoModel;
    }

    @Override
    public int getCount() {
        return mMccSortInfoList == null ? 0 : mMccSortInfoList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the id of the category at the position, or null when there is no list.
        return mMccSortInfoList == null ? null : mMccSortInfoList.get(position).getId();
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The holder is created on every bind and never stored in the tag, so the lookup below
        // runs for each row, including recycled ones.
        ViewHolder holder = new ViewHolder();
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.item_open_merchant_mcc_sort, null);
        }
        // The generic findViewById requires mcc_sort_tv to be a CheckedTextView in the row layout.
        holder.mccSortName = convertView.findViewById(R.id.mcc_sort_tv);

        // The list is not null-checked here; getCount returns 0 for a null list, so no row is
        // requested then.
        String mccSmallSortName = mMccSortInfoList.get(position).getBusinessName();
        holder.mccSortName.setText(mccSmallSortName);
        return convertView;
    }

    public class ViewHolder {
        public CheckedTextView mccSortName;
    }

    /**
     * Keeps the new list by reference and redraws all rows.
     */
    public void setMccSortInfoList(List<BusinessSecondLevelModel> mccSortInfoList) {
        this.mMccSortInfoList = mccSortInfoList;
        notifyDataSetChanged();
    }
}
