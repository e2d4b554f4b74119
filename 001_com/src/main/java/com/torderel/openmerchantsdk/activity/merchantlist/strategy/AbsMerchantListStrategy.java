/*
 * Loads merchant summaries of one status into a MerchantListAdapter one page at a time. initData
 * wires the views, creates the repository and the disposable container, and requests the first
 * page. setListener adds item clicks and a scroll listener that asks for the next page when
 * scrolling stops at the last row. mPageCount holds the index of the last page requested, so a
 * second request for the same page is dropped. An error, an empty-data response or a refresh
 * broadcast sets it back to -1 so that page can be fetched again. Subclasses choose the status and
 * what a tap does.
 */
package com.torderel.openmerchantsdk.activity.merchantlist.strategy;

import android.app.Activity;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torderel.openmerchantsdk.activity.merchantlist.adapter.MerchantListAdapter;
import com.torderel.openmerchantsdk.model.MerchantListModel;
import com.torderel.openmerchantsdk.model.MerchantSimpleInfoModel;
import com.torderel.openmerchantsdk.network.ApiResponse;
import com.torderel.openmerchantsdk.network.MerchantSdkTorderel;
import com.torderel.openmerchantsdk.repository.MerchantSDKRepository;
import com.torderel.openmerchantsdk.util.ToastUtils;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.Locale;

public abstract class AbsMerchantListStrategy implements IMerchantListStrategy, MerchantListAdapter.OnItemClickListener,
        MerchantListAdapter.OnItemLongClickListener {

    /**
     * Rows per page; the next page index is the adapter's row count divided by this.
     */
    public static final int PAGE_SIZE = 10;
    /**
     * Status codes passed as the status argument of getMchtSummaryList.
     */
    public static final String STATUS_PASS = "0";
    public static final String STATUS_CHECKING = "2";
    public static final String STATUS_MODIFY = "5";

    public Activity mActivity;
    public TextView mToolbarTitleTv;
    public RecyclerView mMerchantRv;
    public MerchantListAdapter mAdapter;
    public CompositeDisposable mCompositeDisposable;
    public MerchantSDKRepository mMerchantSDKRepository;

    /**
     * Last page index requested; -1 means none, so the next requestSummaryList always goes ahead.
     */
    public int mPageCount = -1;

    public void deleteItem(int pos) {
        mAdapter.deleteItem(pos);
    }

    @Override
    public void initData(Activity activity, TextView titleTv, TextView rightTv, RecyclerView recyclerView) {
        mActivity = activity;
        mToolbarTitleTv = titleTv;
        mMerchantRv = recyclerView;
        mCompositeDisposable = new CompositeDisposable();
        mMerchantSDKRepository = new MerchantSDKRepository(MerchantSdkTorderel.getInstance().getMerchantListService());

        if (rightTv != null) {
            rightTv.setVisibility(View.GONE);
        }

        mAdapter = new MerchantListAdapter();
        mMerchantRv.setAdapter(mAdapter);

        requestSummaryList(getRequestSummaryListStatus());
    }

    public abstract String getRequestSummaryListStatus();

    /**
     * Drops the position and forwards to the abstract single-argument version.
     */
    @Override
    public void onItemClick(int position, MerchantSimpleInfoModel data) {
        onItemClick(data);
    }

    public abstract void onItemClick(MerchantSimpleInfoModel data);

    /**
     * Empty by default; subclasses may override it, with the model first and the position second.
     */
    public void onItemLongClick(MerchantSimpleInfoModel data, int layoutPosition) {

    }

    @Override
    public void onItemLongClick(int position, MerchantSimpleInfoModel data) {
        onItemLongClick(data, position);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return false;
    }

    @Override
    public void onMenuTextClick() {
    }

    /**
     * A refresh empties the list and resets mPageCount, so the request that follows starts again
     * from page 0.
     */
    @Override
    public void onLocalReceive(Intent intent) {
        if ("ACTION_OPEN_MERCHANT_SUCCESS".equalsIgnoreCase(intent.getAction())) {
            mAdapter.clearData();
            mPageCount = -1;
            requestSummaryList(getRequestSummaryListStatus());
        }
    }

    /**
     * Example: with 0 rows the index is 0 and page 0 is requested; after 10 rows arrive, the next
     * call asks for page 1; if page 1 brings only 5 rows, 15 / 10 = 1 equals mPageCount, so
     * further scrolls send nothing.
     */
    public void requestSummaryList(String status) {
        int curPageCount = mAdapter.getItemCount() / PAGE_SIZE;
        if (curPageCount == mPageCount) {
            return;
        }
        mPageCount = curPageCount;

        // The request runs on the IO scheduler, and the result is delivered on the main thread,
        // where the adapter is updated.
        Disposable disposable = mMerchantSDKRepository.getMchtSummaryList(PAGE_SIZE, curPageCount, status)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ApiResponse<MerchantListModel>>() {
                    @Override
                    public void accept(ApiResponse<MerchantListModel> apiResponse) throws Exception {
                        showRequestMerchantListModelList(apiResponse);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Any error, network or otherwise, shows only the network toast;
                        // mPageCount is reset, so the next scroll to the bottom retries the page.
                        mPageCount = -1;
                        ToastUtils.toastByNetWork(mActivity);
                    }
                });
        // Kept in mCompositeDisposable so the subscription can be disposed together with the
        // others.
        mCompositeDisposable.add(disposable);
    }

    @Override
    public void setListener() {
        mAdapter.setItemClickListener(this);
        MerchantListScrollListener listener = new MerchantListScrollListener();
        mMerchantRv.addOnScrollListener(listener);
    }

    public void showExtraMerchantModelList(ApiResponse<MerchantListModel> apiResponse) {

    }

    public void showMerchantListModel(MerchantListModel model) {
        if (model == null) {
            return;
        }
        List<MerchantSimpleInfoModel> list = model.getList();
        if (list == null || list.isEmpty()) {
            return;
        }
        // skip the entries of a partly filled page that are already shown
        List<MerchantSimpleInfoModel> partList = list.subList(mAdapter.getItemCount() % PAGE_SIZE, list.size());
        mAdapter.updatePartModelData(partList);
    }

    /**
     * A response without data shows its message and code and resets mPageCount so the page can be
     * requested again.
     */
    public void showRequestMerchantListModelList(ApiResponse<MerchantListModel> data) {
        if (data.data == null) {
            String msg = String.format(Locale.CHINA, "%s[%s]", data.returnMsg, data.returnCode);
            ToastUtils.toastShort(mActivity, msg);
            mPageCount = -1;
        } else {
            showMerchantListModel(data.data);
            // Called after the rows are added, for subclasses that need the whole response.
            showExtraMerchantModelList(data);
        }
    }

    public class MerchantListScrollListener extends RecyclerView.OnScrollListener {

        private MerchantListScrollListener() {
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);

            // Assumes the RecyclerView uses a LinearLayoutManager; with no layout manager nothing
            // happens.
            LinearLayoutManager layoutManager = (LinearLayoutManager) mMerchantRv.getLayoutManager();
            if (layoutManager == null) {
                return;
            }

            if (newState == RecyclerView.SCROLL_STATE_IDLE) {

                int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                // Reached when the last row is visible after scrolling stops; on an empty list
                // both sides are -1, so a request is also made.
                if (lastVisibleItemPosition >= (layoutManager.getItemCount() - 1)) {
                    String status = getRequestSummaryListStatus();
                    requestSummaryList(status);
                }
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }
    }

}
