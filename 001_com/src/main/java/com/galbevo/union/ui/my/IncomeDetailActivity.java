/*
 * Shows a paged list of income and expense entries for one month, optionally filtered by type.
 * onCreate binds the views, and init sets up the list, both pickers and the current month's range,
 * then starts a refresh. Every query goes through loadIncomeList, which reads the shared fields
 * startDate, endDate, accountType and pageIndex. Picking a month or a type rewrites these fields
 * and refreshes; a refresh resets pageIndex to 1, and load-more advances it until the adapter
 * holds totalCount rows. In loadIncomeList, refreshType 0 replaces the list and 1 appends to it.
 */
package com.galbevo.union.ui.my;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.galbevo.commonbase.base.BaseActivity;
import com.galbevo.commonbase.base.BaseApplication;
import com.galbevo.commonbase.entity.ResponseInfo;
import com.galbevo.commonbase.net.EncryptedRequestBuilder;
import com.galbevo.commonbase.net.ResponseCheckFunction;
import com.galbevo.commonbase.util.CommonUtil;
import com.galbevo.commonbase.util.NetworkUtil;
import com.galbevo.commonbase.widget.WheelPickerDialog;
import com.torderel.openmerchantsdk.R;
import com.galbevo.union.adapter.IncomeListAdapter;
import com.galbevo.union.entity.IncomeBean;
import com.galbevo.union.entity.IncomePagingBean;
import com.galbevo.union.net.ApiManager;
import com.orhanobut.logger.Logger;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class IncomeDetailActivity extends BaseActivity implements OnTimeSelectListener,
        WheelPickerDialog.OnPickListener, com.scwang.smartrefresh.layout.listener.OnRefreshListener,
        com.scwang.smartrefresh.layout.listener.OnLoadMoreListener {

    @BindView(R.id.tv_time)
    public TextView tvTime;
    @BindView(R.id.iv_time_arrow)
    public ImageView ivTimeArrow;
    @BindView(R.id.tv_type)
    public TextView tvType;
    @BindView(R.id.iv_type_arrow)
    public ImageView ivTypeArrow;
    @BindView(R.id.rv_list)
    public RecyclerView rvList;
    @BindView(R.id.tv_income_pay)
    public TextView tvIncomePay;
    @BindView(R.id.refresh_layout)
    public SmartRefreshLayout refreshLayout;
    /**
     * Built in initTimePicker during init, which must run before any click on the time row uses
     * it.
     */
    public TimePickerView timePicker;

    //类型列表
    public String[] typeNames = {"全部", "收入", "支出"};
    /**
     * -1 means no type filter, and loadIncomeList then leaves accountType out of the request.
     * onPick sets 0 for income and 1 for expense.
     */
    public int accountType = -1;
    public WheelPickerDialog typePicker;
    public IncomeListAdapter adapter;
    /**
     * pageIndex is the 1-based page to request next. totalCount is the server's row total for the
     * current filter, and onLoadMore compares it with the loaded rows to stop paging.
     */
    public int pageIndex = 1, totalCount;
    /**
     * Month bounds in yyyyMMdd form, written by updateDateRange and sent unchanged as request
     * parameters.
     */
    public String startDate, endDate;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.union_activity_income_detail);
        ButterKnife.bind(this);
        setupNavigationBar(true, "收支明细");
        setStatusBarColor2(R.color.union_status_bar, true);
        init();
    }

    @OnClick({R.id.ll_time, R.id.ll_type})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_time://时间选择
                // The arrow points up while a picker is open; each picker's dismiss listener turns
                // it back down.
                timePicker.show(view);
                ivTimeArrow.setImageResource(R.drawable.union_arrow_up);
                break;
            case R.id.ll_type://类型选择
                typePicker.show();
                ivTypeArrow.setImageResource(R.drawable.union_arrow_up);
                break;
            default:
                break;
        }
    }

    public final void init() {
        rvList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new IncomeListAdapter();
        rvList.setAdapter(adapter);

        initTimePicker();
        initTypePicker();

        // The first query covers the current month, the same month initTimePicker writes into
        // tvTime.
        var currentDate = new Date();
        updateDateRange(currentDate);
        // This starts a refresh, so the first page loads through loadIncomeList() using the current month
        // range.
        refreshLayout.autoRefresh();
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
    }

    /**
     * Callers set pageIndex before calling: onRefresh sets it to 1, and onLoadMore increments it.
     */
    public final void loadIncomeList(final int refreshType) {
        HashMap<String, Object> param = new HashMap<>();
        param.put("startDate", startDate);
        param.put("endDate", endDate);
        param.put("pageIndex", pageIndex);
        // Page size is fixed at 10. onLoadMore relies on totalCount rather than page arithmetic to
        // decide when to stop.
        param.put("pageSize", 10);
        if (accountType != -1)
            param.put("accountType", accountType);

        var api = ApiManager.getBusinessApi();
        // The parameter map is turned into a request body by EncryptedRequestBuilder instead of
        // being sent as plain fields.
        var requestBody = EncryptedRequestBuilder.buildRequestBody(param);
        api.getAccountDetail(requestBody).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.bindUntilDestroy())
                .map(new ResponseCheckFunction<>())
                .subscribe(new Observer<ResponseInfo<IncomePagingBean<IncomeBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ResponseInfo<IncomePagingBean<IncomeBean>> responseInfo) {
                        // The refresh or load-more state is closed before the code is checked, so
                        // the animation ends even when the server reports a failure.
                        setRefreshState(refreshType, true, refreshLayout);
                        if (responseInfo.getCode() == 0) {
                            List<IncomeBean> result = responseInfo.getData().getDatas();
                            totalCount = responseInfo.getData().getTotalCount();

                            // A refresh replaces the data and installs the empty layout, so a
                            // month with no entries shows that layout instead of a blank list.
                            if (refreshType == 0) {
                                adapter.setNewData(result);
                                adapter.setEmptyView(View.inflate(IncomeDetailActivity.this, R.layout.layout_recycler_empty, null));
                            } else {
                                adapter.addData(result);
                            }
                            // Totals are taken from each response rather than summed from the
                            // loaded rows, and are formatted from long amounts by
                            // CommonUtil.formatYuan.
                            long totalIncome = responseInfo.getData().getIncomeAmt();
                            long totalPay = responseInfo.getData().getExpensesAmt();
                            tvIncomePay.setText("收入" + CommonUtil.formatYuan(totalIncome) + "  支出" + CommonUtil.formatYuan(totalPay));
                        } else if (refreshType == 1) {
                            // A rejected load-more steps pageIndex back, so the next pull asks for
                            // the same page again. A refresh needs no rollback, because onRefresh
                            // resets it to 1.
                            pageIndex--;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The list switches to the network-error layout only when the device has
                        // no network; other failures keep the current empty view.
                        if (!NetworkUtil.isNetworkAvailable(BaseApplication.getInstance())) {
                            adapter.setEmptyView(View.inflate(IncomeDetailActivity.this, R.layout.layout_net_error, null));
                        }
                        if (refreshType == 1) {
                            pageIndex--;
                        }
                        setRefreshState(refreshType, false, refreshLayout);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Builds a new SimpleDateFormat with the default locale on every call and logs the millis of
     * the date being formatted.
     */
    public final String formatDate(Date date, String pattern) {
        Logger.d(" === choice date millis: %s", date.getTime());
        SimpleDateFormat dateFormat = new SimpleDateFormat(pattern);
        return dateFormat.format(date);
    }

    public final void initTimePicker() {
        var selectedDate = Calendar.getInstance();

        Calendar startDate = Calendar.getInstance();
        // The earliest selectable month is January 2017. The latest is the current date, so the
        // user cannot pick a future month.
        startDate.set(2017, Calendar.JANUARY, 1);
        tvTime.setText(formatDate(selectedDate.getTime(), "yyyy年MM月"));

        var builder = new TimePickerBuilder(this, this);
        builder.setDate(selectedDate);
        builder.setRangDate(startDate, selectedDate);
        // Only the year and month wheels are shown, matching the month-wide query.
        builder.setType(new boolean[]{true, true, false, false, false, false});
        builder.setDividerColor(ContextCompat.getColor(this, R.color.union_picker_divider));
        builder.setTextColorCenter(ContextCompat.getColor(this, R.color.union_tab_selected));
        builder.setTextColorOut(ContextCompat.getColor(this, R.color.union_picker_text_out));
        builder.setContentTextSize(16);
        builder.setLineSpacingMultiplier(2.5f);
        // Taps outside the picker do not close it; it closes only through the custom confirm and
        // cancel buttons below.
        builder.setOutSideCancelable(false);

        builder.setLayoutRes(R.layout.union_pickerview_custom_time, new CustomListener() {
            @Override
            public void customLayout(View v) {
                var tvOk = (TextView) v.findViewById(R.id.tv_sure);
                var tvCancel = (TextView) v.findViewById(com.torderel.openmerchantsdk.R.id.tv_cancel);

                tvOk.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // returnData passes the wheel's date to the listener given to the builder,
                        // which is this activity's onTimeSelect. The picker is dismissed
                        // afterwards.
                        timePicker.returnData();
                        timePicker.dismiss();
                    }
                });
                tvCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        timePicker.dismiss();
                    }
                });
            }
        });

        timePicker = builder.build();
        // Restoring the arrow on dismiss covers both confirm and cancel, since each of them calls
        // dismiss.
        timePicker.setOnDismissListener(o -> ivTimeArrow.setImageResource(R.drawable.union_arrow_down));
    }

    public final void initTypePicker() {
        typePicker = new WheelPickerDialog(this);
        typePicker.setItems(typeNames);
        typePicker.setOnPickListener(this);
        typePicker.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                ivTypeArrow.setImageResource(R.drawable.union_arrow_down);
            }
        });
    }

    /**
     * 根据选择的时间更新月份查询日期区间，比如选择的是2018年06月，查询的时间是2018-06-01到2018-6-30
     */
    public final void updateDateRange(Date currentDate) {
        // roll changes only the day field and never carries into the month, so rolling back one
        // day from day 1 wraps to the month's last day. For example, a date in February 2020 gives
        // startDate 20200201 and endDate 20200229.
        var calendar = Calendar.getInstance();
        calendar.setTime(currentDate);
        calendar.set(Calendar.DAY_OF_MONTH, 1); // first day
        startDate = formatDate(calendar.getTime(), "yyyyMMdd");
        calendar.roll(Calendar.DAY_OF_MONTH, -1); // last day
        endDate = formatDate(calendar.getTime(), "yyyyMMdd");
    }

    // 时间选择
    @Override
    public void onTimeSelect(Date date, View v) {
        tvTime.setText(formatDate(date, "yyyy年MM月"));
        updateDateRange(date);
        // 更新月份后需要刷新数据
        refreshLayout.autoRefresh();
    }

    @Override
    public void onPick(int position) {
        // 第一项是全部,第2项是收入，第3项是支出
        accountType = position - 1;
        // position indexes typeNames directly, so it must be 0 to 2. For example, position 2 gives
        // accountType 1 and the label 支出.
        tvType.setText(typeNames[position]);
        refreshLayout.autoRefresh();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // A refresh always restarts at page 1 and discards any load-more progress.
        pageIndex = 1;
        loadIncomeList(0);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Example: with totalCount 25 and pages of 10, pages 1 to 3 are fetched. Once the adapter
        // holds 25 rows, the next pull marks no more data instead of asking for page 4.
        if (adapter.getData().size() >= totalCount) {
            refreshLayout.setNoMoreData(true);
        } else {
            pageIndex++;
            loadIncomeList(1);
        }
    }
}
