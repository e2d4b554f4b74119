/*
 * Loads one analysis chart list for a given buddyNo and queryType and shows it in a RecyclerView
 * inside a pull-to-refresh layout. newInstance packs both values into the fragment arguments, and
 * onCreate reads them back. onCreateView binds the views and sets up the list, which starts an
 * automatic refresh. Each refresh calls loadAnalyse. It sends an encrypted request on the io
 * scheduler and handles the reply on the main thread. Both success and error end the refresh
 * through setRefreshState, so the spinner stops either way.
 */
package com.galbevo.pos.ui.partner;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.galbevo.commonbase.base.BaseApplication;
import com.galbevo.commonbase.base.BaseFragment;
import com.galbevo.commonbase.entity.ResponseInfo;
import com.galbevo.commonbase.net.BaseObserver;
import com.galbevo.commonbase.net.EncryptedRequestBuilder;
import com.galbevo.commonbase.net.ResponseCheckFunction;
import com.galbevo.commonbase.util.DensityUtil;
import com.galbevo.commonbase.util.NetworkUtil;
import com.galbevo.pos.R;
import com.galbevo.pos.adapter.AnalyseListAdapter;
import com.galbevo.pos.entity.AnalyseBean;
import com.galbevo.pos.net.PosApiProvider;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class AnalyseFragment extends BaseFragment implements OnRefreshListener
{
    /**
     * Kept from onCreateView so onDestroyView can clear the bound view fields.
     */
    public Unbinder unbinder;
    @BindView(R.id.rv_list)
    public RecyclerView rvList;
    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;
    /**
     * Stays 0, and buddyNo stays null, if the fragment was created without arguments.
     */
    public int queryType;
    public String buddyNo;
    public AnalyseListAdapter adapter;

    /**
     * Values go into the arguments Bundle rather than fields, so the framework can restore them
     * when it recreates the fragment.
     */
    public static AnalyseFragment newInstance(String buddyNo, int queryType)
    {
        AnalyseFragment fragment = new AnalyseFragment();
        Bundle args = new Bundle();
        args.putString("buddyNo", buddyNo);
        args.putInt("queryType", queryType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        if (getArguments() != null)
        {
            // Falls back to "" when the key is missing or holds null.
            buddyNo = getArguments().getString("buddyNo", "");
            queryType = getArguments().getInt("queryType");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View rootView = inflater.inflate(R.layout.pos_fragment_analyse, container, false);
        // Must run before initRecyclerView, which uses rvList and refreshLayout.
        unbinder = ButterKnife.bind(this, rootView);
        initRecyclerView();
        return rootView;
    }

    public final void initRecyclerView()
    {
        adapter = new AnalyseListAdapter(queryType);
        rvList.setLayoutManager(new LinearLayoutManager(getContext()));
        rvList.setAdapter(adapter);
        // Draws a 10dp gap between rows; dp2px converts the value to pixels for the current screen
        // density.
        rvList.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getContext())
                .size(DensityUtil.dp2px(10.0F))
                .color(ContextCompat.getColor(getContext(), R.color.custom_line))
                .build());
        refreshLayout.autoRefresh();
        refreshLayout.setOnRefreshListener(this);
    }

    public final void loadAnalyse()
    {
        HashMap<String, Object> datas = new HashMap<>();
        datas.put("buddyNo", buddyNo);
        datas.put("queryType", queryType);
        PosApiProvider.getApi().getAnalyseInfo(EncryptedRequestBuilder.buildRequestBody(datas))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilDestroy())
                .map(new ResponseCheckFunction<>())
                .subscribe(new BaseObserver<ResponseInfo<AnalyseBean>>()
                {
                    @Override
                    public void onNext(ResponseInfo<AnalyseBean> chartInfoResponseInfo)
                    {
                        // Passes 0 as the load type, since this screen only refreshes and never
                        // loads more pages.
                        setRefreshState(0, true, refreshLayout);
                        // Only code 0 replaces the data; any other code leaves the list as it was.
                        if (chartInfoResponseInfo.getCode() == 0)
                        {
                            adapter.setNewData(chartInfoResponseInfo.getData().getChartList());
                            // The no-data layout is set after the list, so it is in place when the
                            // returned chart list is empty.
                            adapter.setEmptyView(View.inflate(getContext(), R.layout.common_no_data, null));
                        }
                    }

                    @Override
                    public void onError(Throwable t)
                    {
                        // The no-network layout is set only when the device has no connection;
                        // other errors keep the current empty view.
                        if (!NetworkUtil.isNetworkAvailable(BaseApplication.getInstance()))
                        {
                            adapter.setEmptyView(View.inflate(getContext(), R.layout.common_no_net, null));
                        }
                        setRefreshState(0, false, refreshLayout);
                    }
                });
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout)
    {
        // Each pull reloads the whole list for the same buddyNo and queryType; there is no paging.
        loadAnalyse();
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // Clears the bound views after the view is gone, so the fragment holds no stale view
        // references.
        unbinder.unbind();
    }
}
