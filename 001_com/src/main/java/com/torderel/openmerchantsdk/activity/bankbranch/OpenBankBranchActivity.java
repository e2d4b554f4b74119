/*
 * Lets the user search bank branches for a region and bank given by the caller, and returns the
 * tapped branch as the activity result. Each text change in the input is delayed through
 * mWeakHandler, and handleMessage then runs the repository request on the io scheduler. Results
 * come back on the main thread to showRequestZBankInfoList, which hides the prompt and shows
 * either the branch list or a not-found section. Each section comes from a ViewStub inflated on
 * first use and only toggled after that. Request subscriptions are collected so onDestroy can
 * dispose them.
 */
package com.torderel.openmerchantsdk.activity.bankbranch;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torderel.openmerchantsdk.R;
import com.torderel.openmerchantsdk.activity.bankbranch.adapter.BankAdapter;
import com.torderel.openmerchantsdk.base.OpenMerchantBaseActivity;
import com.torderel.openmerchantsdk.databinding.ActivityOpenBankBranchBinding;
import com.torderel.openmerchantsdk.handler.weakhandler.IHandleMessage;
import com.torderel.openmerchantsdk.handler.weakhandler.WeakHandler;
import com.torderel.openmerchantsdk.model.BankBranchModel;
import com.torderel.openmerchantsdk.network.ApiResponse;
import com.torderel.openmerchantsdk.network.MerchantSdkTorderel;
import com.torderel.openmerchantsdk.repository.MerchantSDKRepository;
import com.torderel.openmerchantsdk.ui.ClearEditText;
import com.torderel.openmerchantsdk.ui.DividerItemDecoration;
import com.torderel.openmerchantsdk.util.GsonUtils;
import com.torderel.openmerchantsdk.util.ToastUtils;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.List;

public class OpenBankBranchActivity extends OpenMerchantBaseActivity implements IHandleMessage {
    private static final String TAG = "BankBranchActivity";
    /**
     * The message code used both to send a search and to cancel a pending one.
     */
    private static final int MESSAGE_CODE_SEARCH = 0x01;
    private static final String EXTRA_REDIONCODE = "extra_region_code";
    private static final String EXTRA_BANKCODE = "extra_bank_code";
    public static final String RESULT_KEY_BANK_MODEL = "bank_model";
    /**
     * Debounce delay in milliseconds between the last keystroke and the request.
     */
    private static final int DELAY_TIME_SEARCH = 800;
    private WeakHandler<OpenBankBranchActivity> mWeakHandler;
    /**
     * Null until bank_vs is inflated by the first non-null result.
     */
    private RecyclerView mBankRv;
    private BankAdapter mBankAdapter;
    private BankAdapter mSuggestAdapter;
    private RecyclerView mSuggestRv;
    private String mRegionCodeStr;
    private String mBankCodeStr;
    /**
     * Holds every request subscription so onDestroy can cancel any that are still in flight.
     */
    private io.reactivex.disposables.CompositeDisposable mCompositeDisposable;
    private MerchantSDKRepository mSDKRepository;
    public Spanned mSampleTxt;
    private ActivityOpenBankBranchBinding mBinding;
    /**
     * Null until not_found_vs is inflated by the first null result.
     */
    private LinearLayout mNotFoundLy;

    /**
     * Runs only on the first inflate of the list stub; later results go through updateNewModelList
     * on the same adapter.
     */
    private void initBankRv(List<BankBranchModel> bankBranchModels) {
        mBankRv.setLayoutManager(new LinearLayoutManager(mContext));
        mBankRv.addItemDecoration(new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL_LIST));
        mBankAdapter = new BankAdapter(bankBranchModels);
        mBankAdapter.setItemClickListener(new OnBankItemClickListener());
        mBankRv.setAdapter(mBankAdapter);
    }

    private void initData() {
        mWeakHandler = new WeakHandler<>(this);
        mCompositeDisposable = new io.reactivex.disposables.CompositeDisposable();
        // Wraps the service taken from the shared MerchantSdkTorderel instance; every search goes
        // through this repository.
        mSDKRepository = new MerchantSDKRepository(
                MerchantSdkTorderel.getInstance().getMerchantListService());
        // Html.fromHtml renders the markup kept in the string resource into styled text.
        mSampleTxt = Html.fromHtml(getString(R.string.bank_branch_sample));
        mBinding.tvSample.setText(mSampleTxt);
        Intent intent = getIntent();
        // Both codes are passed unchanged to every request.
        mRegionCodeStr = intent.getStringExtra(EXTRA_REDIONCODE);
        mBankCodeStr = intent.getStringExtra(EXTRA_BANKCODE);
    }

    private void initSuggestRv() {
        mSuggestRv.setLayoutManager(new LinearLayoutManager(mContext));
        mSuggestRv.addItemDecoration(new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL_LIST));
    }

    private void initToolbar() {
        mBinding.tb.toolbarTitle.setText(R.string.title_bank_branch);
        setSupportActionBar(mBinding.tb.toolbar);
        dismissActionBarTitle();
    }

    /**
     * Uses startActivityForResult, so the caller gets the chosen branch in onActivityResult under
     * RESULT_KEY_BANK_MODEL.
     */
    public static void navigateForResult(Activity context, int requestCode, String regionCode, String bankCode) {
        Intent i = new Intent(context, OpenBankBranchActivity.class);
        i.putExtra(EXTRA_REDIONCODE, regionCode);
        i.putExtra(EXTRA_BANKCODE, bankCode);
        context.startActivityForResult(i, requestCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_bank_branch);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_open_bank_branch);
        // initData must come before setListener, because the text callback posts to mWeakHandler,
        // which initData creates.
        initToolbar();
        initData();
        setListener();
    }

    @Override
    public void onDestroy() {
        // Disposing first drops pending responses, so none of them touch views after the activity
        // is destroyed.
        mCompositeDisposable.dispose();
        super.onDestroy();
    }

    private void requestZBankInfoList(String regionCodeStr, String bankCodeStr, String bankName) {
        // The request runs on the io scheduler and the result is observed on the main thread,
        // because both callbacks update views; a failure only logs and shows a network toast.
        Disposable disposable = mSDKRepository.getBankBranchList(regionCodeStr, bankCodeStr, bankName).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Consumer<ApiResponse<List<BankBranchModel>>>() {
            @Override
            public void accept(ApiResponse<List<BankBranchModel>> apiResp) throws Exception {
                showRequestZBankInfoList(apiResp);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                Log.d(TAG, "accept: " + throwable.getMessage());
                ToastUtils.toastByNetWork(mContext);
            }
        });
        mCompositeDisposable.add(disposable);
    }

    private void setListener() {
        mBinding.inputCet.setTextChangeCallBack(new InputTextCallBack());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    /**
     * The first call finds the stub and inflates it; after that findViewById no longer finds it
     * and returns null. For example, the first search inflates the list and builds the adapter,
     * and the second search only refreshes it through the else branch.
     */
    private void showBankList(List<BankBranchModel> list) {
        if (mNotFoundLy != null) mNotFoundLy.setVisibility(View.GONE);
        Log.d(TAG, "showBankList: " + GsonUtils.toJson(list));
        ViewStub bankVs = findViewById(R.id.bank_vs);
        if (bankVs != null) {
            View bankView = bankVs.inflate();
            mBankRv = bankView.findViewById(R.id.common_rv);
            initBankRv(list);
        } else {
            mBankRv.setVisibility(View.VISIBLE);
            mBankAdapter.updateNewModelList(list);
        }
    }

    /**
     * Follows the same first-inflate-then-toggle pattern as showBankList, and it also hides the
     * bank list if one was shown.
     */
    private void showNotFoundBankData(ApiResponse<List<BankBranchModel>> response) {
        Log.d(TAG, "showNotFoundBankData: " + GsonUtils.toJson(response.returnMsg));
        if (mBankRv != null) mBankRv.setVisibility(View.GONE);
        ViewStub suggestVs = findViewById(R.id.not_found_vs);
        if (suggestVs != null) {
            View suggestView = suggestVs.inflate();
            mNotFoundLy = (LinearLayout) suggestView;
            mSuggestRv = suggestView.findViewById(R.id.suggest_rv);
            initSuggestRv();
            mSuggestRv.setAdapter(mSuggestAdapter);
        } else {
            mNotFoundLy.setVisibility(View.VISIBLE);
            mSuggestRv.setVisibility(View.VISIBLE);
        }
    }

    private void showRequestZBankInfoList(ApiResponse<List<BankBranchModel>> response) {
        // The prompt is hidden on every response, whether or not branches were found.
        mBinding.promptRl.setVisibility(View.GONE);
        List<BankBranchModel> list = response.data;
        // Only a null data field counts as not found; an empty list still goes to showBankList and
        // shows zero rows.
        if (list == null) {
            showNotFoundBankData(response);
        } else {
            showBankList(list);
        }
    }

    @Override
    public void handleMessage(Message msg) {
        // Any other message code is ignored.
        if (MESSAGE_CODE_SEARCH == msg.what) {
            String input = (String) msg.obj;
            // The search uses the text captured when the message was posted, not the current field
            // contents.
            requestZBankInfoList(mRegionCodeStr, mBankCodeStr, input);
        }
    }

    /**
     * Inner class so it can post to the activity's mWeakHandler.
     */
    public class InputTextCallBack implements ClearEditText.OnTextChangeCallBack {
        private InputTextCallBack() {}

        @Override
        public void onAfterTextChange(String text) {
            // Restart the delay on each change so the search only runs once typing pauses
            mWeakHandler.removeMessage(MESSAGE_CODE_SEARCH);
            // Message.obtain takes a message from the system pool instead of allocating a new one.
            Message msg = Message.obtain();
            msg.what = MESSAGE_CODE_SEARCH;
            msg.obj = text;
            // Example: typing "a" and then "ab" 300 ms later cancels the first message, so only
            // "ab" is searched, 800 ms after the second change.
            mWeakHandler.sendMessageDelay(msg, DELAY_TIME_SEARCH);
        }
    }

    public class OnBankItemClickListener implements BankAdapter.OnItemClickListener {
        private OnBankItemClickListener() {}

        @Override
        public void onItemClick(BankBranchModel bankBranch) {
            Intent i = new Intent();
            // putExtra accepts the model only as a Parcelable or Serializable, so the caller reads
            // it back with the matching getter.
            i.putExtra(RESULT_KEY_BANK_MODEL, bankBranch);
            setResult(RESULT_OK, i);
            finish();
        }
    }
}
