/*
 * ListView adapter that shows the group names of first-level business categories. getItem returns
 * a category's id. setMccSortInfoList replaces the list and refreshes the rows.
 */
package com.torderel.openmerchantsdk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.torderel.openmerchantsdk.R;
import com.torderel.openmerchantsdk.model.BusinessFirstLevelModel;

import java.util.List;

public class MccSortAdapter extends BaseAdapter {

    private Context mContext;
    private List<BusinessFirstLevelModel> mMccSortInfoList;
    private final LayoutInflater mLayoutInflater;


    public MccSortAdapter(List<BusinessFirstLevelModel> list, Context context) {
        this.mContext = context;
        this.mMccSortInfoList = list;
        mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return mMccSortInfoList == null ? 0 : mMccSortInfoList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the id of the category at the position, or null when the list is null.
        return mMccSortInfoList == null ? null : mMccSortInfoList.get(position).getId();
    }

    @Override
    public long getItemId(int position) {
        // Row ids are constant 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new holder is created for each call and the view is looked up each time, because it is
        // never kept as the tag.
        ViewHolder holder = new ViewHolder();
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.item_open_merchant_mcc_sort, null);
        }
        holder.mccSortName = convertView.findViewById(R.id.mcc_sort_tv);

        // getGrpBusName supplies the row text; the list must be non-null here, which getCount's
        // zero for null guarantees.
        String name = mMccSortInfoList.get(position).getGrpBusName();
        holder.mccSortName.setText(name);
        return convertView;
    }

    public class ViewHolder {
        public CheckedTextView mccSortName;
    }

    /**
     * Keeps the new list by reference and redraws all rows.
     */
    public void setMccSortInfoList(List<BusinessFirstLevelModel> mccSortInfoList) {
        this.mMccSortInfoList = mccSortInfoList;
        notifyDataSetChanged();
    }
}
