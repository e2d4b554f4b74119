/*
 * Lets the user search for a group merchant by the text typed into an input field and pick one
 * from the result list. onCreate binds the layout, then initData builds the adapter over the
 * shared list mModels and creates the repository, and the toolbar is set up last. search(View)
 * queries the repository on an io thread and refills mModels on the main thread. Tapping a row
 * opens MerchantGroupDetailInfoActivity with that row's model and closes this screen. A
 * non-success return code shows a toast with the message and code; a thrown error shows a network
 * toast.
 */
package com.torderel.openmerchantsdk.activity.merchantgroup;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableField;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.torderel.logger.Logs;
import com.torderel.openmerchantsdk.BR;
import com.torderel.openmerchantsdk.R;
import com.torderel.openmerchantsdk.adapter.CustomAdapter;
import com.torderel.openmerchantsdk.base.OpenMerchantBaseActivity;
import com.torderel.openmerchantsdk.databinding.ActivityJoinMerchantGroupBinding;
import com.torderel.openmerchantsdk.model.GroupMerchantModel;
import com.torderel.openmerchantsdk.network.ApiResponse;
import com.torderel.openmerchantsdk.network.MerchantSdkTorderel;
import com.torderel.openmerchantsdk.repository.MerchantSDKRepository;
import com.torderel.openmerchantsdk.util.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class JoinMerchantGroupActivity extends OpenMerchantBaseActivity {
    private ActivityJoinMerchantGroupBinding mBinding;
    /**
     * Set to true once a row has been tapped; nothing in this class sets it back to false.
     */
    public ObservableField<Boolean> isSelect = new ObservableField<>(false);
    public LinearLayoutManager mManager;
    private MerchantSDKRepository mRepository;
    /**
     * The same list instance is handed to the adapter, so results are written into it in place
     * with clear and addAll; assigning a new list here would leave the adapter showing the old
     * rows.
     */
    private List<GroupMerchantModel> mModels;
    private CustomAdapter<GroupMerchantModel> mCustomAdapter;
    private CompositeDisposable mCompositeDisposable;

    private void initData() {
        mManager = new LinearLayoutManager(this);
        mModels = new ArrayList<>();
        // The adapter gets the list, the row layout, the BR id model and this activity with the BR
        // id act.
        mCustomAdapter = new CustomAdapter<>(mModels, R.layout.item_join_merchant_group, BR.model, this, BR.act);
        mCustomAdapter.setOnItemClickLister(new CustomAdapter.OnItemClickLister() {
            @Override
            public void onItemClick(int position) {
                isSelect.set(true);
                // The tag "JoinMerchantGroupActivity" is what the detail screen compares against
                // to decide to read the model from the intent; finish removes this screen so going
                // back skips it.
                MerchantGroupDetailInfoActivity.navigate(JoinMerchantGroupActivity.this, "JoinMerchantGroupActivity", mModels.get(position));
                finish();
            }
        });
        mBinding.setAdapter(mCustomAdapter);
        // The repository and the disposable container are created here, so search only works after
        // initData has run.
        mRepository = new MerchantSDKRepository(MerchantSdkTorderel.getInstance().getMerchantListService());
        mCompositeDisposable = new CompositeDisposable();
    }

    private void initToolbar() {
        mBinding.tb.toolbarTitle.setText(R.string.join_group_merchant);
        setSupportActionBar(mBinding.tb.toolbar);
        dismissActionBarTitle();
    }

    /**
     * Starts the screen with no extras; the list stays empty until the first search.
     */
    public static void navigate(Context context) {
        Intent intent = new Intent(context, JoinMerchantGroupActivity.class);
        context.startActivity(intent);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_join_merchant_group);
        mBinding.setAct(this);
        // mBinding must already be set, because initData calls setAdapter on it and initToolbar
        // reads mBinding.tb.
        initData();
        initToolbar();
    }

    /**
     * Sends the raw input text as-is, empty text included, and adds each request's subscription to
     * mCompositeDisposable.
     */
    public void search(View view) {
        mCompositeDisposable.add(
                mRepository.getBrandMchtInfo(mBinding.inputEt.getText().toString())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<ApiResponse<List<GroupMerchantModel>>>() {
                            @Override
                            public void accept(ApiResponse<List<GroupMerchantModel>> listApiResponse) throws Exception {
                                // "PN-0000" is treated as success; every other return code takes
                                // the toast branch and leaves the current list unchanged.
                                if ("PN-0000".equals(listApiResponse.returnCode)) {
                                    if (mModels != null) {
                                        mModels.clear();
                                        mModels.addAll(listApiResponse.data);
                                    }
                                    // The whole list is redrawn, because the old rows were all
                                    // replaced.
                                    mCustomAdapter.notifyDataSetChanged();
                                } else {
                                    // Formats as message followed by the code in brackets, so
                                    // returnMsg "failed" with returnCode "PN-1001" becomes
                                    // "failed[PN-1001]".
                                    String errorMsg = String.format(Locale.CHINA, "%s[%s]", listApiResponse.returnMsg, listApiResponse.returnCode);
                                    displayToast(errorMsg);
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                Logs.debug("accept: " + throwable.getMessage());
                                // Only the error message is logged; the user sees the generic
                                // network toast.
                                ToastUtils.toastByNetWork(mContext);
                            }
                        })
        );
    }
}
