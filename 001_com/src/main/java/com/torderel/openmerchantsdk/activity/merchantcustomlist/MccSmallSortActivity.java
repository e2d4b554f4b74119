/*
 * Takes the first-level business group from the intent and loads its second-level businesses from
 * MerchantSDKRepository. The request runs on an IO thread and the result is shown in a ListView on
 * the main thread. A tap copies the group, the business and its licence limits into the
 * application's MerchantDetailInfoModel and returns that model as the result. The
 * CompositeDisposable ties the request to the activity's life, so it is disposed in onDestroy.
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
import com.torderel.openmerchantsdk.adapter.MccSmallSortAdapter;
import com.torderel.openmerchantsdk.application.IGetOpenMerchantSdkApplication;
import com.torderel.openmerchantsdk.base.OpenMerchantBaseActivity;
import com.torderel.openmerchantsdk.model.BusinessFirstLevelModel;
import com.torderel.openmerchantsdk.model.BusinessSecondLevelModel;
import com.torderel.openmerchantsdk.model.MerchantDetailInfoModel;
import com.torderel.openmerchantsdk.network.MerchantSdkTorderel;
import com.torderel.openmerchantsdk.repository.MerchantSDKRepository;

import java.util.List;
import java.util.Locale;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

/**
 * The businesses of the chosen first-level range; the pick is written into the application and the
 * application goes back (the result is forwarded) under "extra_mcc_info".
 */
public class MccSmallSortActivity extends OpenMerchantBaseActivity {
    private ListView mMccSortLv;
    private List<BusinessSecondLevelModel> mSecondLevelList;
    private BusinessFirstLevelModel mGroupModel;
    private MerchantDetailInfoModel mMerchantDetailInfoModel;
    /**
     * Holds the list request so onDestroy can dispose it, and a late reply then never reaches the
     * views.
     */
    private final CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_merchant_mcc_sort);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        dismissActionBarTitle();
        mMccSortLv = findViewById(R.id.mcc_sort_lv);
        ((TextView) findViewById(R.id.toolbar_title)).setText(R.string.title_business_second_level);

        // When no group was passed, the tip stays empty and no request is sent, so the list stays
        // empty.
        mGroupModel = (BusinessFirstLevelModel) getIntent().getSerializableExtra(OpenMerchantMccSortActivity.EXTRA_GROUP_MODEL);
        mMerchantDetailInfoModel = ((IGetOpenMerchantSdkApplication) getApplication()).getOpenMerchantSdkApplication()
                .getMerchantDetailInfoModel();
        ((TextView) findViewById(R.id.tv_tip)).setText(mGroupModel == null ? "" : mGroupModel.getGrpBusName());

        mMccSortLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list field is set before the adapter that shows it, so any row that can be
                // tapped has an entry here.
                chooseBusiness(mSecondLevelList.get(position));
            }
        });
        if (mGroupModel != null) {
            // The group id is held as a string and is parsed to an int for the request.
            requestSecondLevel(Integer.parseInt(mGroupModel.getId()));
        }
    }

    @Override
    public void onDestroy() {
        // Disposed before super.onDestroy, so the request's callbacks are no longer delivered.
        mCompositeDisposable.dispose();
        super.onDestroy();
    }

    private void requestSecondLevel(int groupId) {
        mCompositeDisposable.add(new MerchantSDKRepository(MerchantSdkTorderel.getInstance().getMerchantListService())
                .getBussinessSecondLevel(groupId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // Any return code other than "PN-0000" counts as a failure. The message and
                    // code are shown together as "returnMsg[returnCode]", and the list is left
                    // unchanged.
                    if (!"PN-0000".equals(response.returnCode)) {
                        displayToast(String.format(Locale.CHINA, "%s[%s]", response.returnMsg, response.returnCode));
                        return;
                    }
                    mSecondLevelList = response.data;
                    // The adapter also gets the detail model and this activity, along with the
                    // list.
                    mMccSortLv.setAdapter(new MccSmallSortAdapter(mSecondLevelList, this, mMerchantDetailInfoModel));
                }, throwable -> displayToastByNetworkError()));
    }

    /**
     * The range, the business and its industry licence rules replace the earlier choice.
     */
    private void chooseBusiness(BusinessSecondLevelModel business) {
        // The group and business ids and names are written together, so the first and second
        // levels always match after a choice.
        mMerchantDetailInfoModel.setMccGroup(mGroupModel.getId());
        mMerchantDetailInfoModel.setMccId(business.getId());
        mMerchantDetailInfoModel.setBusinessFirstLevelDes(mGroupModel.getGrpBusName());
        mMerchantDetailInfoModel.setBusinessSecondLevelDes(business.getBusinessName());
        mMerchantDetailInfoModel.setIndustryLicenseDesc(business.getDesc());
        // The business's licence limits are copied too, so a new choice replaces the limits of the
        // previous business.
        mMerchantDetailInfoModel.setIndustryMaxCount(business.getMaxCount());
        mMerchantDetailInfoModel.setIndustryMinCount(business.getMinCount());
        // Any remark stored under "mccId" is dropped, since the business was just chosen again.
        mMerchantDetailInfoModel.remarkMap.remove("mccId");
        Intent data = new Intent();
        // The whole updated model goes into the result under "extra_mcc_info".
        data.putExtra("extra_mcc_info", mMerchantDetailInfoModel);
        setResult(RESULT_OK, data);
        finish();
    }
}
