/*
 * Lists partners whose realFlag is 0, 20 per page, under the "/pos/partner/unAuth" route. A pull
 * to refresh resets pageIndex to 1 and replaces the list; this is load type 0. Loading more
 * advances pageIndex and appends the next page; this is load type 1. totalCount from the latest
 * reply decides when loading more stops. On each refresh a header showing that count is rebuilt.
 * Tapping a row's phone area dials that partner's login name.
 */
package com.galbevo.pos.ui.partner;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galbevo.commonbase.base.BaseActivity;
import com.galbevo.commonbase.base.BaseApplication;
import com.galbevo.commonbase.entity.PartnerInfoBean;
import com.galbevo.commonbase.entity.PartnerInfoPagingBean;
import com.galbevo.commonbase.entity.ResponseInfo;
import com.galbevo.commonbase.net.BaseObserver;
import com.galbevo.commonbase.net.EncryptedRequestBuilder;
import com.galbevo.commonbase.net.ResponseCheckFunction;
import com.galbevo.commonbase.util.CommonUtil;
import com.galbevo.commonbase.util.NetworkUtil;
import com.galbevo.pos.R;
import com.galbevo.pos.adapter.PotentialListAdapter;
import com.galbevo.pos.net.PosApiProvider;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;

@Route(path = "/pos/partner/unAuth")
public class PotentialCustomerActivity extends BaseActivity implements OnLoadMoreListener, OnRefreshListener
{

    @BindView(R.id.rv_list)
    public RecyclerView rvList;
    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;
    public PotentialListAdapter adapter;
    /**
     * Points into the header inflated by addHeader; it is null until the first successful refresh
     * and replaced on every later one.
     */
    public TextView countView;
    /**
     * Server-reported total; onLoadMore compares it with the number of rows already loaded.
     */
    public int totalCount;
    /**
     * One-based page number shared by onRefresh, onLoadMore and loadPartners; failed load-more
     * requests roll it back.
     */
    public int pageIndex = 1;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pos_activity_potential_customer);
        ButterKnife.bind(this);
        setupNavigationBar(true, "未实名服务商");
        setStatusBarColor2(R.color.common_bg_white, true);
        init();
    }

    public final void init()
    {
        adapter = new PotentialListAdapter();
        // The lambda parameter named adapter hides the field, so the row data is read through
        // this.adapter.
        adapter.setOnItemChildClickListener((adapter, view, position) ->
        {
            if (view.getId() == R.id.flPhone)
            {
                CommonUtil.dial(this.adapter.getData().get(position).getLoginName(), PotentialCustomerActivity.this);
            }
        });
        rvList.setLayoutManager(new LinearLayoutManager(getActivityContext()));
        rvList.setAdapter(adapter);
        // Listeners are registered before autoRefresh, so the first refresh reaches onRefresh.
        refreshLayout.setOnLoadMoreListener(this);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.autoRefresh();
    }

    public final void loadPartners(int loadType)
    {
        HashMap<String, Object> dataMap = new HashMap<>();
        dataMap.put("pageIndex", pageIndex);
        // With 20 rows per page, three pages give at most 60 rows.
        dataMap.put("pageSize", 20);
        dataMap.put("realFlag", 0);
        dataMap.put("orderBy", 3);
        PosApiProvider.getApi().getPartnerInfoList(EncryptedRequestBuilder.buildRequestBody(dataMap))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilDestroy())
                .map(new ResponseCheckFunction<>())
                .subscribe(new BaseObserver<ResponseInfo<PartnerInfoPagingBean<PartnerInfoBean>>>()
                {
                    @Override
                    public void onNext(ResponseInfo<PartnerInfoPagingBean<PartnerInfoBean>> bean)
                    {
                        // loadType tells setRefreshState whether to finish the refresh or the
                        // load-more, whatever the reply code is.
                        setRefreshState(loadType, true, refreshLayout);
                        if (bean.getCode() == 0)
                        {
                            List<PartnerInfoBean> dataList = bean.getData().getDatas();
                            totalCount = bean.getData().getTotalCount();
                            if (loadType == 0)
                            {
                                adapter.setNewData(dataList);
                                // A new header replaces countView, so addHeader must run before
                                // setText writes the count.
                                addHeader();
                                countView.setText(String.valueOf(totalCount));
                            }
                            else
                            {
                                adapter.addData(dataList);
                            }
                        }
                        else if (loadType != 0)
                        {
                            // A failed load-more undoes the page advance in onLoadMore. For
                            // example, page 3 drops back to 2, so the next load-more asks for page
                            // 3 again.
                            pageIndex--;
                        }
                    }

                    @Override
                    public void onError(Throwable t)
                    {
                        if (!NetworkUtil.isNetworkAvailable(BaseApplication.getInstance()))
                        {
                            adapter.setEmptyView(View.inflate(getActivityContext(), R.layout.common_no_net, null));
                        }
                        // Refresh errors need no rollback, because onRefresh sets pageIndex to 1
                        // each time.
                        if (loadType != 0)
                        {
                            pageIndex--;
                        }
                        setRefreshState(loadType, false, refreshLayout);
                    }
                });
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout)
    {
        pageIndex = 1;
        loadPartners(0);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout)
    {
        // Example: totalCount 45 with 40 rows loaded fetches page 3; with 45 rows loaded, loading
        // stops. Before any reply totalCount is 0, so the check stops at once.
        if (adapter.getData().size() >= totalCount)
        {
            refreshLayout.setNoMoreData(true);
        }
        else
        {
            // Page advances before the request; a failed load rolls it back.
            pageIndex++;
            loadPartners(1);
        }
    }

    public final void addHeader()
    {
        // A fresh header is inflated on each refresh. removeAllHeaderView runs first so headers do
        // not stack.
        View headerView = View.inflate(this, R.layout.pos_head_potential_customer, null);
        countView = headerView.findViewById(R.id.tvNum);
        adapter.removeAllHeaderView();
        adapter.addHeaderView(headerView);
    }
}
