/*
 * Shows a paged list of partners requested with realFlag 0, with pull-to-refresh and load-more.
 * init wires the adapter and the refresh layout's listeners. Refreshing resets pageIndex to 1 and
 * calls loadPartners in mode 0, and loading more advances pageIndex and calls it in mode 1.
 * loadPartners sends an encrypted request on the io scheduler and handles the reply on the main
 * thread. A refresh replaces the rows and rebuilds the count header, while a load-more appends.
 * pageIndex and totalCount are shared between the listeners and the response handler, and a failed
 * load-more rolls pageIndex back.
 */
package com.galbevo.helper.pos.ui.staff;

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
import com.galbevo.helper.pos.R;
import com.galbevo.helper.pos.R2;
import com.galbevo.helper.pos.adapter.PotentialListAdapter;
import com.galbevo.helper.pos.net.PosServiceProvider;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;

/**
 * Description : 未实名服务商列表
 */
public class PotentialCustomerActivity extends BaseActivity implements com.scwang.smartrefresh.layout.listener.OnRefreshListener,
        com.scwang.smartrefresh.layout.listener.OnLoadMoreListener {
    @BindView(R2.id.rv_list)
    public RecyclerView rvList;
    @BindView(R2.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;

    /**
     * One-based page number sent with each request; it is advanced before a load-more request and
     * decremented again if that request fails.
     */
    public int pageIndex = 1; //页码
    /**
     * Total reported by the server, updated on each reply with code 0; it stays 0 before the first
     * reply, so a load-more on an empty list sets no more data.
     */
    public int totalCount;

    public PotentialListAdapter listAdapter;//列表适配器
    /**
     * Points into the header inflated by the latest addCountHeader call, so it is null until the
     * first successful refresh.
     */
    public TextView headerCountView;//头统计View

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.helper_pos_activity_potential_customer);
        ButterKnife.bind(this);
        setupNavigationBar(true, "未实名服务商");
        setStatusBarColor2(R.color.common_bg_white, true);
        init();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Example: with 20 rows per page and totalCount 45, after two pages size 40 is below 45,
        // so page 3 is requested; once size reaches 45 the next pull sets no more data.
        if (listAdapter.getData().size() >= totalCount) {
            refreshLayout.setNoMoreData(true);
        } else {
            pageIndex++;
            loadPartners(1);
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        pageIndex = 1;
        loadPartners(0);
    }

    /**
     * mode 0 replaces the list (refresh) and mode 1 appends to it (load-more); it is also passed
     * to setRefreshState so the matching animation is finished.
     */
    public final void loadPartners(int mode) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("pageIndex", pageIndex);
        map.put("pageSize", 20);
        map.put("realFlag", 0);
        map.put("orderBy", 3);

        PosServiceProvider.getService().queryBuddyList(EncryptedRequestBuilder.buildRequestBody(map))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilDestroy())
                .map(new ResponseCheckFunction<>())
                .subscribe(new BaseObserver<ResponseInfo<PartnerInfoPagingBean<PartnerInfoBean>>>() {
                    @Override
                    public void onNext(ResponseInfo<PartnerInfoPagingBean<PartnerInfoBean>> responseInfo) {
                        // The refresh state is finished with the success flag before the response
                        // code is checked, so a nonzero code still ends the animation as a
                        // success.
                        setRefreshState(mode, true, refreshLayout);
                        if (responseInfo.getCode() == 0) {
                            List<PartnerInfoBean> dataList = responseInfo.getData().getDatas();
                            totalCount = responseInfo.getData().getTotalCount();
                            if (mode == 0) {
                                listAdapter.setNewData(dataList);
                                // The header is rebuilt on every refresh, so headerCountView must
                                // be reassigned here before its text is set.
                                addCountHeader();
                                headerCountView.setText(String.valueOf(totalCount));
                            } else {
                                listAdapter.addData(dataList);
                            }
                        } else if (mode == 1) {
                            pageIndex--;
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // The no-network layout is set as the adapter's empty view only when the
                        // network is unavailable; other errors leave the current empty view
                        // unchanged.
                        if (!NetworkUtil.isNetworkAvailable(BaseApplication.getInstance())) {
                            listAdapter.setEmptyView(View.inflate(getActivityContext(), R.layout.common_no_net, null));
                        }
                        if (mode == 1) {
                            pageIndex--;
                        }
                        setRefreshState(mode, false, refreshLayout);
                    }
                });
    }

    /**
     * 添加统计头
     */
    public final void addCountHeader() {
        View headerView = View.inflate(this, R.layout.helper_pos_head_potential_customer, null);
        headerCountView = headerView.findViewById(R.id.tvNum);
        // Removing existing headers first keeps exactly one count header, even though every
        // refresh adds a new one.
        listAdapter.removeAllHeaderView();
        listAdapter.addHeaderView(headerView);
    }

    public final void init() {
        listAdapter = new PotentialListAdapter();
        listAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.flPhone) {
                // Tapping the phone child view dials the login name of the row at the clicked
                // position.
                CommonUtil.dial(listAdapter.getData().get(position).getLoginName(), this);
            }
        });
        rvList.setLayoutManager(new LinearLayoutManager(getActivityContext()));
        rvList.setAdapter(listAdapter);
        refreshLayout.setOnLoadMoreListener(this);
        refreshLayout.setOnRefreshListener(this);
        // Starting a refresh here triggers onRefresh, so the first page loads without any user action.
        refreshLayout.autoRefresh();
    }
}
