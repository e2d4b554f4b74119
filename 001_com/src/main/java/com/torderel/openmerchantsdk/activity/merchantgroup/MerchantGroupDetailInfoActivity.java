/*
 * Shows one group merchant's details and lets the user attach it to, or detach it from, the
 * MerchantDetailInfoModel held by the application. The "from_activity" tag in the intent picks the
 * source and the mode. When the tag is JoinMerchantGroupActivity, the model comes from the intent;
 * otherwise initData falls back to the model already stored on the application's detail model.
 * When the tag is "MerchantExtraInfoActivity", mIsChange is true and the menu action becomes a
 * confirmed delete; otherwise the menu action stores the shown model. On each pause the whole
 * detail model is written to cache, keyed by the merchant mobile.
 */
package com.torderel.openmerchantsdk.activity.merchantgroup;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableField;

import com.torderel.openmerchantsdk.R;
import com.torderel.openmerchantsdk.application.IGetOpenMerchantSdkApplication;
import com.torderel.openmerchantsdk.base.OpenMerchantBaseActivity;
import com.torderel.openmerchantsdk.databinding.ActivityMerchantGroupDetailInfoBinding;
import com.torderel.openmerchantsdk.helper.MerchantInfoAutoSaveHelper;
import com.torderel.openmerchantsdk.model.GroupMerchantModel;
import com.torderel.openmerchantsdk.model.MerchantDetailInfoModel;
import com.torderel.openmerchantsdk.ui.PositiveNegativeDialog;
import com.torderel.openmerchantsdk.viewmodel.MerchantGroupDetailInfoViewModel;

public class MerchantGroupDetailInfoActivity extends OpenMerchantBaseActivity {
    /**
     * Extra key under which navigate stores the GroupMerchantModel; getIntentData reads it only
     * for the join-screen tag.
     */
    public static final String EXTRA_GROUP_MERCHANT = "extra_group_merchant";
    private ActivityMerchantGroupDetailInfoBinding mBinding;
    private MerchantGroupDetailInfoViewModel mViewModel;
    private GroupMerchantModel mGroupMerchantModel;
    /**
     * True only when opened with the tag "MerchantExtraInfoActivity"; it picks both the menu title
     * and what the menu item does.
     */
    public ObservableField<Boolean> mIsChange = new ObservableField<>(false);
    private MerchantDetailInfoModel mMerchantDetailInfoModel;
    private String mFromActivity;

    private void getIntentData() {
        Intent intent = getIntent();
        if (null == intent) {
            finish();
            return;
        }

        mFromActivity = intent.getStringExtra("from_activity");
        // With no tag, the method returns early, so mIsChange stays false and initData takes the
        // model from the application.
        if (null == mFromActivity) {
            return;
        }
        if ("JoinMerchantGroupActivity".equals(this.mFromActivity)) {
            mGroupMerchantModel  = (GroupMerchantModel) intent.getSerializableExtra(EXTRA_GROUP_MERCHANT);
        }
        // Evaluated for every non-null tag, so any tag other than "MerchantExtraInfoActivity"
        // leaves the screen in store mode.
        mIsChange.set("MerchantExtraInfoActivity".equals(mFromActivity));
    }

    private void initData() {
        // The cast requires the Application to implement IGetOpenMerchantSdkApplication; any other
        // Application throws ClassCastException here.
        mMerchantDetailInfoModel = ((IGetOpenMerchantSdkApplication) getApplication()).getOpenMerchantSdkApplication().getMerchantDetailInfoModel();

        // A model already read from the intent wins over the stored one.
        if (null != mGroupMerchantModel) {
            return;
        }

        mGroupMerchantModel = mMerchantDetailInfoModel.getGroupMerchantModel();
    }

    private void initToolbar() {
        mBinding.tb.toolbarTitle.setText(R.string.group_merchant_detail);
        setSupportActionBar(mBinding.tb.toolbar);
        dismissActionBarTitle();
    }

    private void initView() {
        // With no model from the intent or the application, every view model field keeps its
        // default.
        if (null == mGroupMerchantModel) {
            return;
        }
        mViewModel.name.set(mGroupMerchantModel.getUserName());// 联系人
        mViewModel.telNum.set(mGroupMerchantModel.getMobile());// 电话
        // The three parts are joined with no separator, so region "A", address "B" and name "C"
        // show as "ABC".
        mViewModel.merchantName.set(mGroupMerchantModel.getBusinessRegionName() + mGroupMerchantModel.getBusinessAddress() + mGroupMerchantModel.getMerchantName());// 商户名称
        mViewModel.contactTel.set(mGroupMerchantModel.getContPhone()); // 联系电话
        mViewModel.merchantBusinessInfo.set(mGroupMerchantModel.getBusScope()); // 经营信息
        mViewModel.accounType.set(mGroupMerchantModel.getSettleCycles()); // 入账类型
        mViewModel.commitTime.set(mGroupMerchantModel.getRegDate()); // 提交入网时间
    }

    /**
     * The model travels as a serializable extra, which matches the getSerializableExtra cast on
     * the reading side.
     */
    public static void navigate(Context context, String fromActivity, GroupMerchantModel merchantModel) {
        Intent intent = new Intent(context, MerchantGroupDetailInfoActivity.class);
        intent.putExtra("from_activity", fromActivity);
        intent.putExtra(EXTRA_GROUP_MERCHANT, merchantModel);
        context.startActivity(intent);
    }

    /**
     * No model extra is sent, so the screen shows whatever group merchant the application's detail
     * model already holds.
     */
    public static void navigate(Context context, String fromActivity) {
        Intent intent = new Intent(context, MerchantGroupDetailInfoActivity.class);
        intent.putExtra("from_activity", fromActivity);
        context.startActivity(intent);
    }


    /**
     * Replaces this screen with the join screen; picking a row there reopens this screen with the
     * new model.
     */
    public void modify(View view) {
        JoinMerchantGroupActivity.navigate(this);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_merchant_group_detail_info);
        mBinding.setAct(this);
        mViewModel = new MerchantGroupDetailInfoViewModel();
        mBinding.setModel(mViewModel);

        // getIntentData must run before initData so that a model from the intent is not
        // overwritten, and initData must run before initView because initView reads
        // mGroupMerchantModel.
        getIntentData();
        initToolbar();
        initData();
        initView();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.next, menu);
        MenuItem menuItem = menu.findItem(R.id.next);
        if (null != menuItem) {
            // The title is chosen when the menu is built; mIsChange is only set during onCreate,
            // so it does not change afterwards.
            menuItem.setTitle(mIsChange.get() ? R.string.delete_contact : R.string.finish);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The base result is ignored and true is always returned, so every item counts as handled.
        super.onOptionsItemSelected(item);
        if (item.getItemId() == R.id.next) {
            if (mIsChange.get()) {
                PositiveNegativeDialog dialog = new PositiveNegativeDialog(mContext);
                Resources resources = getResources();
                dialog.setTitle(resources.getString(R.string.dialog_cancle_contact));
                dialog.setPositiveButton(resources.getString(R.string.ok), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Detaches the group merchant only when the user confirms; cancel just
                        // closes the dialog.
                        mMerchantDetailInfoModel.setGroupMerchantModel(null);
                        finish();
                    }
                });

                dialog.setNegativeButton(resources.getString(R.string.cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            } else {
                // Stores the shown model on the shared detail model, which is null if neither the
                // intent nor the application supplied one.
                mMerchantDetailInfoModel.setGroupMerchantModel(mGroupMerchantModel);
                finish();
            }
        }
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Because finish triggers onPause, a group merchant set or cleared just before finish is
        // included in this save.
        saveMerchantDetailModelToCache();
    }

    private void saveMerchantDetailModelToCache() {
        MerchantInfoAutoSaveHelper.saveMaterialModelToCache(mMerchantDetailInfoModel.getMchtMobile(), mMerchantDetailInfoModel, this);
    }
}
