/*
 * Shows the first-level business categories for the merchant to choose from and hands the chosen
 * group to MccSmallSortActivity. onCreate runs initToolbar, findViewById, initView, setListener
 * and loadData in that order. initView creates the empty list, the repository and the
 * CompositeDisposable that fillListView relies on. fillListView fetches the categories off the
 * main thread and swaps in the response list and a new adapter. A tap on a row reads that same
 * list by position, so rows and click targets stay in step. onDestroy disposes the pending
 * request.
 */
package com.torderel.openmerchantsdk.activity.merchantcustomlist;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.torderel.openmerchantsdk.R;
import com.torderel.openmerchantsdk.adapter.MccSortAdapter;
import com.torderel.openmerchantsdk.application.IGetOpenMerchantSdkApplication;
import com.torderel.openmerchantsdk.base.OpenMerchantBaseActivity;
import com.torderel.openmerchantsdk.model.BusinessFirstLevelModel;
import com.torderel.openmerchantsdk.model.MerchantDetailInfoModel;
import com.torderel.openmerchantsdk.network.ApiResponse;
import com.torderel.openmerchantsdk.network.MerchantSdkTorderel;
import com.torderel.openmerchantsdk.repository.MerchantSDKRepository;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class OpenMerchantMccSortActivity extends OpenMerchantBaseActivity {

    /**
     * Intent extra key for the tapped BusinessFirstLevelModel sent to MccSmallSortActivity.
     */
    public static final String EXTRA_GROUP_MODEL = "extra_group_model";
    private ListView mMccSortLv;

    private TextView mTvTitle;
    private TextView mTvTip;

    private MccSortAdapter mMccSortAdapter;
    private List<BusinessFirstLevelModel> mMccSortInfoList;
    private MerchantDetailInfoModel mMerchantDetailInfoModel;

    private MerchantSDKRepository mRepository;
    private io.reactivex.disposables.CompositeDisposable mCompositeDisposable;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_merchant_mcc_sort);
        initToolbar();
        findViewById();
        initView();
        setListener();
        // loadData must come last, because fillListView needs the repository and disposable from
        // initView and the ListView from findViewById.
        loadData();
    }

    private void findViewById() {
        mMccSortLv = findViewById(R.id.mcc_sort_lv);

        mTvTitle = findViewById(R.id.toolbar_title);
        mTvTip = findViewById(R.id.tv_tip);
    }

    private void initToolbar() {
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        dismissActionBarTitle();
    }

    private void initView() {
        mTvTitle.setText(R.string.title_choose_business_range);
        mTvTip.setText(R.string.please_choose_business_range);
        mMccSortInfoList = new ArrayList<>();
        // Taken from the application object; item clicks do nothing while this is null.
        mMerchantDetailInfoModel = ((IGetOpenMerchantSdkApplication) getApplication()).getOpenMerchantSdkApplication().getMerchantDetailInfoModel();
        mRepository = new MerchantSDKRepository(MerchantSdkTorderel.getInstance().getMerchantListService());
        mCompositeDisposable = new io.reactivex.disposables.CompositeDisposable();
    }

    private void loadData() {
        fillListView();
    }

    private void setListener() {
        mMccSortLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list starts empty and is replaced only by a successful response, so a
                // position always indexes the list the adapter was built from.
                if (mMccSortInfoList == null || mMerchantDetailInfoModel == null) return;
                BusinessFirstLevelModel selectGroupModel = mMccSortInfoList.get(position);
                if (selectGroupModel == null) return;
                Intent intent = new Intent(OpenMerchantMccSortActivity.this, MccSmallSortActivity.class);
                intent.putExtra(EXTRA_GROUP_MODEL, selectGroupModel);
                // With FORWARD_RESULT plus finish(), a result set by the next screen goes to
                // whoever started this one for a result, and this screen leaves the back stack.
                intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                startActivity(intent);
                OpenMerchantMccSortActivity.this.finish();
            }
        });
    }

    public void fillListView() {
        // Fetches on the io scheduler and delivers on the main thread, so the adapter and toast
        // touch views only on the UI thread.
        Disposable disposable = mRepository.getBusinessFirstLevel()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ApiResponse<List<BusinessFirstLevelModel>>>() {
                    @Override
                    public void accept(ApiResponse<List<BusinessFirstLevelModel>> response) throws Exception {
                        // Any code other than "PN-0000" shows "msg[code]" and keeps the old list;
                        // for example returnMsg "fail" with returnCode "E1" gives "fail[E1]".
                        if (!"PN-0000".equals(response.returnCode)) {
                            String showMessage = String.format(Locale.CHINA, "%s[%s]", response.returnMsg, response.returnCode);
                            displayToast(showMessage);
                        } else {
                            // The field is replaced rather than filled, so the click handler and
                            // the new adapter share one list.
                            mMccSortInfoList = response.data;
                            mMccSortAdapter = new MccSortAdapter(mMccSortInfoList, OpenMerchantMccSortActivity.this);
                            mMccSortLv.setAdapter(mMccSortAdapter);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        // Every stream error, whatever its cause, ends in the same generic network
                        // toast.
                        displayToastByNetworkError();
                    }
                });

        // Kept so onDestroy can cancel the request.
        mCompositeDisposable.add(disposable);
    }

    @Override
    public void onDestroy() {
        // Disposed before super so a late response can't set an adapter or toast on a destroyed
        // screen.
        mCompositeDisposable.dispose();
        super.onDestroy();
    }
}
