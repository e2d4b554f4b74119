/*
 * Searches approved merchants as the user types, with PassSearchStrategyImpl loading and showing
 * results in a RecyclerView inflated from a ViewStub. onCreate binds the layout, sets the toolbar
 * and inflates the list, then creates and initialises the strategy. It then connects the input's
 * text-change callback to the strategy's search. getEmptyView inflates a not-found view on its
 * first call and returns the same view afterwards.
 */
package com.torderel.openmerchantsdk.activity.merchantlist;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torderel.openmerchantsdk.R;
import com.torderel.openmerchantsdk.activity.merchantlist.strategy.IMerchantListStrategy;
import com.torderel.openmerchantsdk.activity.merchantlist.strategy.PassSearchStrategyImpl;
import com.torderel.openmerchantsdk.base.OpenMerchantBaseActivity;
import com.torderel.openmerchantsdk.databinding.ActivityPassMerchantSearchBinding;

public class PassMerchantSearchActivity extends OpenMerchantBaseActivity {

    private ActivityPassMerchantSearchBinding mBinding;

    private IMerchantListStrategy mMerchantListStrategyImpl;

    private View mEmptyView;
    private RecyclerView mMerchantRv;

    private void initData() {
        mMerchantListStrategyImpl = new PassSearchStrategyImpl();
        // No menu-text view is passed, because this screen has none.
        mMerchantListStrategyImpl.initData(this, mBinding.tb.toolbarTitle, null, mMerchantRv);
        mMerchantListStrategyImpl.setListener();
    }

    private void initMerchantRv() {
        // A ViewStub can be inflated only once; this runs once, from onCreate, and takes common_rv
        // from the inflated layout.
        mMerchantRv = mBinding.merchantVs.getViewStub().inflate().findViewById(R.id.common_rv);
        mMerchantRv.setLayoutManager(new LinearLayoutManager(this));
        mMerchantRv.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
    }

    private void initToolbar() {
        setSupportActionBar(mBinding.tb.toolbar);
        dismissActionBarTitle();
    }

    public static void navigate(Context context) {
        Intent intent = new Intent(context, PassMerchantSearchActivity.class);
        context.startActivity(intent);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_pass_merchant_search);
        initToolbar();
        // The list must exist before initData, because the strategy is given mMerchantRv.
        initMerchantRv();
        initData();
        setListener();
    }

    private void searchMerchant(String key) {
        ((PassSearchStrategyImpl) mMerchantListStrategyImpl).searchMerchant(key);
    }

    private void setListener() {
        mMerchantListStrategyImpl.setListener();
        // Every text change runs a search with the current text.
        mBinding.inputCet.setTextChangeCallBack(s -> {
            searchMerchant(s);
        });
    }

    public View getEmptyView() {
        // The data-binding stub proxy returns null once the stub has been inflated, so only the
        // first call inflates and later calls return the stored view.
        ViewStub vs = mBinding.notFoundVs.getViewStub();
        if (null != vs) {
            mEmptyView = vs.inflate();
        }
        return mEmptyView;
    }

}
