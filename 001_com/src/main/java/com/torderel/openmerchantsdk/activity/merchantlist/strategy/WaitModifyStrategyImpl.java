/*
 * Lists merchant applications sent back for changes, adding an edit toggle in the toolbar and
 * server-side deletion on top of the shared behavior from AbsMerchantListStrategy. initData sets
 * the title, shows the menu text and starts in browsing mode. setListener then wires the menu
 * toggle and the adapter's remove button, so it must run after initData. Confirming a removal
 * sends a delete request, and the row is removed only when the server replies with the success
 * code; while editing, row taps are ignored.
 */
package com.torderel.openmerchantsdk.activity.merchantlist.strategy;

import android.app.Activity;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torderel.openmerchantsdk.R;
import com.torderel.openmerchantsdk.activity.merchantdetail.MerchantDetailActivity;
import com.torderel.openmerchantsdk.activity.merchantlist.adapter.MerchantListAdapter;
import com.torderel.openmerchantsdk.model.MerchantSimpleInfoModel;
import com.torderel.openmerchantsdk.network.ApiResponse;
import com.torderel.openmerchantsdk.ui.PositiveNegativeDialog;
import com.torderel.openmerchantsdk.util.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Locale;

public class WaitModifyStrategyImpl extends AbsMerchantListStrategy {
    /**
     * Current menu state; its class alone decides which branch onMenuTextClick and onItemClick
     * take.
     */
    private IMenuEditState mNotCommitStateImpl;
    private TextView mToolbarMenuTv;

    @Override
    public void initData(Activity activity, TextView toolbarTitleTv, TextView toolbarMenuTv, RecyclerView merchantRv) {
        super.initData(activity, toolbarTitleTv, toolbarMenuTv, merchantRv);
        mToolbarTitleTv.setText(R.string.wait_to_be_modified);
        mToolbarMenuTv = toolbarMenuTv;
        mToolbarMenuTv.setVisibility(View.VISIBLE);
        // Only the label is set at start; the adapter's edit mode first changes on the first menu
        // click.
        mNotCommitStateImpl = new EditStateImpl();
        mNotCommitStateImpl.updateMenuText();
    }

    /**
     * Deletes the merchant with the given id on the server, running the request off the main
     * thread and handling the reply on it. model identifies which row to remove once the reply
     * arrives.
     */
    private void deleteMcht(final MerchantSimpleInfoModel model, String mchtId) {
        Disposable subscribe = mMerchantSDKRepository.deleteMcht(mchtId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ApiResponse>() {
                    @Override
                    public void accept(ApiResponse response) throws Exception {
                        if ("PN-0000".equals(response.returnCode)) {
                            // The row is looked up now, since rows removed after the delete
                            // dialog opened shift the position captured then.
                            for (int i = 0; i < mAdapter.getItemCount(); i++) {
                                // Rows are matched by reference, so only the same model object
                                // that was clicked is removed; if it is no longer in the list,
                                // nothing changes.
                                if (mAdapter.getItem(i) == model) {
                                    deleteItem(i);
                                    break;
                                }
                            }
                        } else {
                            // Any other return code shows the server message with the code in
                            // brackets, as returnMsg[returnCode], and leaves the row in place.
                            String returnMsg = String.format(Locale.CHINA, "%s[%s]", response.returnMsg, response.returnCode);
                            ToastUtils.toastShort(mActivity, returnMsg);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastUtils.toastByNetWork(mActivity);
                    }
                });
        mCompositeDisposable.add(subscribe);
    }


    @Override
    public void onMenuTextClick() {
        // From browsing, a click enters editing, with the label finish and adapter edit mode on.
        // From editing, it returns to browsing, with the label edit and edit mode off.
        if (mNotCommitStateImpl instanceof EditStateImpl) {
            mNotCommitStateImpl = new FinishStateImpl();
        } else {
            mNotCommitStateImpl = new EditStateImpl();
        }
        mNotCommitStateImpl.onMenuTextClick();
    }

    @Override
    public void setListener() {
        // Parent listeners are set first. mAdapter is used right after, so it must already exist
        // at this point.
        super.setListener();
        mToolbarMenuTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onMenuTextClick();
            }
        });

        mAdapter.setOnRemoveItemClickListener(new MerchantListAdapter.OnRemoveItemClickListener() {
            @Override
            public void onRemoveItemClick(int pos, final MerchantSimpleInfoModel model) {
                // pos is not used here. The model is passed on so that deleteMcht can find its
                // current row when the reply arrives.
                final PositiveNegativeDialog dialog = new PositiveNegativeDialog(mActivity);
                Resources resources = mActivity.getResources();
                dialog.setTitle(resources.getString(R.string.open_merchant_delete_merchant_or_not));
                dialog.setPositiveButton(resources.getString(R.string.ok), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deleteMcht(model, String.valueOf(model.getId()));
                        dialog.dismiss();
                    }
                });
                dialog.setNegativeButton(resources.getString(R.string.cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });
    }

    @Override
    public void onItemClick(MerchantSimpleInfoModel item) {
        if (mNotCommitStateImpl instanceof FinishStateImpl) {
            //如果已经改成完成状态就直接拦截
            return;
        }

        String orderId = String.valueOf(item.getId());
        // The key_brh extra of the intent that opened this screen is passed through, and it is
        // null if that intent does not carry it.
        MerchantDetailActivity.navigateByWaitModify(mActivity, orderId, mActivity.getIntent().getStringExtra("key_brh"));
    }

    @Override
    public String getRequestSummaryListStatus() {
        // Status reported for this list; the approved list reports "0" instead.
        return "5";
    }

    public interface IMenuEditState {
        void updateMenuText();

        void onMenuTextClick();
    }

    public class EditStateImpl implements IMenuEditState {
        private EditStateImpl() {}

        @Override
        public void onMenuTextClick() {
            updateMenuText();
            mAdapter.updateEditState(false);
        }

        @Override
        public void updateMenuText() {
            mToolbarMenuTv.setText(R.string.edit);
        }
    }

    public class FinishStateImpl implements IMenuEditState {
        private FinishStateImpl() {}

        @Override
        public void onMenuTextClick() {
            updateMenuText();
            mAdapter.updateEditState(true);
        }

        @Override
        public void updateMenuText() {
            mToolbarMenuTv.setText(R.string.finish);
        }
    }
}
