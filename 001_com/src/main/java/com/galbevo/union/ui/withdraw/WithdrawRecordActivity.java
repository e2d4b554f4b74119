/*
 * Lists the user's withdrawal records page by page, with pull-to-refresh and load-more. init wires
 * up the RecyclerView, the adapter and the refresh listeners, then starts an automatic refresh.
 * onRefresh and onLoadMore both go through loadRecords, whose type argument (0 replaces, 1
 * appends) decides how a page is merged. pageIndex and totalCount are shared by these callbacks:
 * the index names the page to fetch, and the count from the last response decides whether more
 * pages exist. Tapping a record opens WithdrawDetailActivity with that record's order number.
 */
package com.galbevo.union.ui.withdraw;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galbevo.commonbase.base.BaseActivity;
import com.galbevo.commonbase.base.BaseApplication;
import com.galbevo.commonbase.entity.PagingBean;
import com.galbevo.commonbase.entity.ResponseInfo;
import com.galbevo.commonbase.net.EncryptedRequestBuilder;
import com.galbevo.commonbase.net.ResponseCheckFunction;
import com.galbevo.commonbase.util.DensityUtil;
import com.galbevo.commonbase.util.NetworkUtil;
import com.galbevo.union.R;
import com.galbevo.union.adapter.WithdrawRecordAdapter;
import com.galbevo.union.entity.WithdrawRecordBean;
import com.galbevo.union.net.ApiManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;

/**
 * <p>
 * 类说明: 提现记录
 * </p>
 */
public class WithdrawRecordActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.rvList)
    public RecyclerView rvList;
    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;

    /**
     * Total record count reported with the last successful page; it stays 0 until the first
     * response arrives.
     */
    public int totalCount;
    /**
     * One-based number of the page to request; every refresh resets it to 1.
     */
    public int pageIndex = 1;
    public WithdrawRecordAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw_record);
        ButterKnife.bind(this);
        setStatusBarColor2(R.color.colorPrimary, true);
        setupNavigationBar(true, "提现记录");
        init();
    }

    public final void init() {
        rvList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new WithdrawRecordAdapter();
        rvList.setAdapter(adapter);
        rvList.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivityContext())
                .drawable(R.drawable.union_divider).size(DensityUtil.dp2px(0.5f)).build());
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(WithdrawRecordActivity.this, WithdrawDetailActivity.class);
                // The click parameter named adapter shadows the field, so the outer adapter is
                // named explicitly; position indexes that adapter's current data list.
                intent.putExtra("orderNo", WithdrawRecordActivity.this.adapter.getData().get(position).getCashOrderNo());
                startActivity(intent);
            }
        });
        // Fires onRefresh through the refresh layout, so the first page loads as soon as the
        // screen opens.
        refreshLayout.autoRefresh();
    }


    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        pageIndex = 1;
        loadRecords(0);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // With 10 records per page and totalCount 23, load-more fetches pages 2 and 3 and reaches
        // 23 items. The next pull finds 23 >= 23 and marks no more data without sending a request.
        if (adapter.getData().size() >= totalCount) {
            refreshLayout.setNoMoreData(true);
        } else {
            // The index goes up before the request, and a failed load lowers it again.
            pageIndex++;
            loadRecords(1);
        }
    }

    public final void loadRecords(int type) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("pageIndex", pageIndex);
        // Fixed page size of 10 records; each request sends the current pageIndex with it.
        map.put("pageSize", 10);
        ApiManager.getBusinessApi().getCashList(EncryptedRequestBuilder.buildRequestBody(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.bindUntilDestroy())
                .map(new ResponseCheckFunction<>())
                .subscribe(new Observer<ResponseInfo<PagingBean<WithdrawRecordBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseInfo<PagingBean<WithdrawRecordBean>> info) {
                        setRefreshState(type, true, refreshLayout);
                        if (info.getCode() == 0) {
                            List<WithdrawRecordBean> beans = info.getData().getDatas();
                            totalCount = info.getData().getTotalCount();
                            // A refresh replaces the whole list and installs the empty layout,
                            // which the adapter shows only while the list has no items; a
                            // load-more appends the page to the end.
                            if (type == 0) {
                                adapter.setNewData(beans);
                                adapter.setEmptyView(View.inflate(WithdrawRecordActivity.this, R.layout.layout_recycler_empty, null));
                            } else {
                                adapter.addData(beans);
                            }
                        } else if (type == 1) {
                            pageIndex--;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The network-error layout replaces the empty view only when the device
                        // has no connection; other errors leave whichever empty view was set
                        // before.
                        if (!NetworkUtil.isNetworkAvailable(BaseApplication.getInstance())) {
                            adapter.setEmptyView(View.inflate(WithdrawRecordActivity.this, R.layout.layout_net_error, null));
                        }
                        if (type == 1) {
                            pageIndex--;
                        }
                        setRefreshState(type, false, refreshLayout);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
