/*
 * Pages through approved merchants that match a search key. It reuses the parent's list display
 * but sends the key with each request, and it shows the search screen's empty view when the first
 * page has nothing. searchMerchant starts each search, and later pages come from further
 * requestSummaryList calls. mPageCount is shared by the request, its error handler and the result
 * handler.
 */
package com.torderel.openmerchantsdk.activity.merchantlist.strategy;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torderel.openmerchantsdk.activity.merchantlist.PassMerchantSearchActivity;
import com.torderel.openmerchantsdk.model.MerchantListModel;
import com.torderel.openmerchantsdk.network.ApiResponse;
import com.torderel.openmerchantsdk.util.CustomUtil;
import com.torderel.openmerchantsdk.util.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class PassSearchStrategyImpl extends PassStrategyImpl {
    private String mKey;

    @Override
    public String getRequestSummaryListStatus() {
        return mKey;
    }

    @Override
    public void initData(Activity activity, TextView toolbarTitleTv, TextView toolbarMenuTv, RecyclerView merchantRv) {
        super.initData(activity, toolbarTitleTv, toolbarMenuTv, merchantRv);
    }

    @Override
    public void requestSummaryList(String key) {
        if (TextUtils.isEmpty(key)) {
            return;
        }

        // The page to request is the number of full pages already shown, and a request goes out
        // only if that differs from the last one. With a page size of 10, 10 rows give page 1 and
        // a new request, but 7 rows give page 0 again, so a short page ends the paging.
        int curPageCount = mAdapter.getItemCount() / PAGE_SIZE;
        if (curPageCount == mPageCount) {
            return;
        }
        mPageCount = curPageCount;
        Disposable subscribe = mMerchantSDKRepository.queryMchtList(key, PAGE_SIZE, mPageCount)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ApiResponse<MerchantListModel>>() {
                    @Override
                    public void accept(ApiResponse<MerchantListModel> response) throws Exception {
                        showRequestMerchantListModelList(response);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // mPageCount is reset, so the next scroll to the bottom retries the page.
                        mPageCount = -1;
                        ToastUtils.toastByNetWork(mActivity);
                    }
                });

        mCompositeDisposable.add(subscribe);
    }

    public void searchMerchant(String key) {
        mAdapter.clearData();
        // -1 lets the check in requestSummaryList pass, since the cleared list gives page 0.
        mPageCount = -1;
        mKey = key;
        requestSummaryList(key);
    }

    @Override
    public void showRequestMerchantListModelList(ApiResponse<MerchantListModel> baseResult) {
        // Only an empty first page shows the empty view; an empty later page leaves the loaded
        // rows visible. The cast requires the host activity to be PassMerchantSearchActivity.
        if ((baseResult.data == null || CustomUtil.isEmpty(baseResult.data.getList())) && mPageCount == 0) {
            mMerchantRv.setVisibility(View.GONE);
            ((PassMerchantSearchActivity) mActivity).getEmptyView().setVisibility(View.VISIBLE);
        } else {
            mMerchantRv.setVisibility(View.VISIBLE);
            ((PassMerchantSearchActivity) mActivity).getEmptyView().setVisibility(View.GONE);
            showMerchantListModel(baseResult.data);
        }
        // A null body resets the counter so the same page can be requested again.
        if (baseResult.data == null) {
            mPageCount = -1;
        }
    }
}
