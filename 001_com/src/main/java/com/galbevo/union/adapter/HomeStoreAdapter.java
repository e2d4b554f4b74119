/*
 * Lists store groups on the home page. Each row shows the operator name, an undelivered-goods
 * count when it is positive, and a nested two-column grid of the group's stores. Groups without an
 * operator number show the grid at once; groups with one start collapsed behind a header that
 * toggles the grid and rotates an arrow. The click listener given at construction is passed on to
 * every nested grid.
 */
package com.galbevo.union.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galbevo.commonbusiness.entity.BuddyStoreBean;
import com.galbevo.union.R;

public class HomeStoreAdapter extends BaseQuickAdapter<BuddyStoreBean, BaseViewHolder> {

    public OnItemClickListener itemClickListener;

    public HomeStoreAdapter(OnItemClickListener itemClickListener) {
        super(R.layout.union_item_rv_home_store);
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void convert(BaseViewHolder helper, BuddyStoreBean item) {
        helper.setText(R.id.tvStoreName, item.getOperName());
        if (item.getNotDeliverDoodsSumNum() > 0) {
            helper.setGone(R.id.llDeliver, true);
            helper.setText(R.id.tvCount, item.getNotDeliverDoodsSumNum() + "");
        } else {
            helper.setGone(R.id.llDeliver, false);
        }
        View headView = helper.getView(R.id.clHead);
        ImageView arrow = helper.getView(R.id.ivArrow);
        RecyclerView rvStore = helper.getView(R.id.rvStore);
        // A new inner adapter and layout manager are created on each bind, so the nested grid
        // always shows this item's stores even when the row is recycled.
        HomeStoreItemAdapter storeAdapter = new HomeStoreItemAdapter();
        rvStore.setLayoutManager(new GridLayoutManager(mContext, 2, GridLayoutManager.VERTICAL, false));
        rvStore.setAdapter(storeAdapter);
        storeAdapter.setNewData(item.getStoreList());
        storeAdapter.setOnItemClickListener(itemClickListener);
        // Example: an operator number of "" or "0" hides the header and expands the grid; "12"
        // shows the header and collapses the grid.
        if (TextUtils.isEmpty(item.getOperNo()) || "0".equals(item.getOperNo())) {
            headView.setVisibility(View.GONE);
            rvStore.setVisibility(View.VISIBLE);
        } else {
            headView.setVisibility(View.VISIBLE);
            rvStore.setVisibility(View.GONE);
        }
        headView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rvStore.getVisibility() == View.VISIBLE) {
                    arrow.setRotation(0);
                    rvStore.setVisibility(View.GONE);
                } else {
                    // Rotating the arrow to 90 marks the expanded state and 0 marks the collapsed
                    // state; visibility is read fresh on each click, so the toggle also works
                    // after a rebind.
                    arrow.setRotation(90);
                    rvStore.setVisibility(View.VISIBLE);
                }
            }
        });
    }
}
