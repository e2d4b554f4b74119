/*
 * Shows merchant applications saved locally but not yet submitted, and lets the user reopen one to
 * keep filling it in or delete it. initData must run before setListener and onLocalReceive,
 * because it stores the activity and views, picks the first menu state and builds the adapter from
 * the cache. The toolbar menu text toggles between two state objects, and each one sets the label
 * and switches the adapter's edit mode. Adapter clicks come back through OnAdapterClickListener,
 * which either opens an entry screen or removes the entry from both the cache and the list.
 */
package com.torderel.openmerchantsdk.activity.merchantlist.strategy;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torderel.openmerchantsdk.R;
import com.torderel.openmerchantsdk.activity.OpenMerchantPersonInfoActivity;
import com.torderel.openmerchantsdk.activity.merchantbusinessinfo.OpenMerchantBusinessInfoHaodaActivity;
import com.torderel.openmerchantsdk.activity.merchantlist.adapter.NotCommitAdapter;
import com.torderel.openmerchantsdk.application.IGetOpenMerchantSdkApplication;
import com.torderel.openmerchantsdk.helper.MerchantInfoAutoSaveHelper;
import com.torderel.openmerchantsdk.model.MerchantDetailInfoModel;
import com.torderel.openmerchantsdk.ui.PositiveNegativeDialog;

import java.util.ArrayList;

public class NotCommitStrategyImpl implements IMerchantListStrategy {
    private RecyclerView mMerchantRv;
    private Activity mActivity;
    private TextView mToolbarMenuTv;

    private NotCommitAdapter mAdapter;
    private INotCommitState mNotCommitStateImpl;

    /**
     * Builds a new adapter from every model in the local cache and attaches it to the list,
     * replacing any adapter set before.
     */
    private void loadMerchantModelListFromCache() {
        ArrayList<MerchantDetailInfoModel> allMerchantModelListFromCache = MerchantInfoAutoSaveHelper.getAllMerchantDetailInfoModelFromCache(mActivity);
        mAdapter = new NotCommitAdapter(allMerchantModelListFromCache, new OnAdapterClickListener());
        mMerchantRv.setAdapter(mAdapter);
    }

    @Override
    public void initData(Activity activity, TextView toolbarTitleTv, TextView toolbarMenuTv, RecyclerView merchantRv) {
        mActivity = activity;
        mToolbarMenuTv = toolbarMenuTv;
        mMerchantRv = merchantRv;
        toolbarTitleTv.setText(R.string.not_commit);
        mToolbarMenuTv.setVisibility(View.VISIBLE);
        // Starts in browsing mode with the label reading edit. Only the text is set here, so the
        // adapter's edit mode is not changed until the first menu click.
        mNotCommitStateImpl = new EditStateImpl();
        mNotCommitStateImpl.updateMenuText();
        loadMerchantModelListFromCache();
    }

    @Override
    public void onLocalReceive(Intent intent) {
        // The intent's contents are not read: any broadcast reloads the whole cache into the
        // existing adapter, so initData must already have created it.
        ArrayList<MerchantDetailInfoModel> allMerchantModelListFromCache = MerchantInfoAutoSaveHelper.getAllMerchantDetailInfoModelFromCache(mActivity);
        mAdapter.updateList(allMerchantModelListFromCache);
    }

    @Override
    public void onMenuTextClick() {
        // The state flips before it acts. From the edit label, the new FinishStateImpl shows
        // finish and turns the adapter's edit mode on; the next click returns to EditStateImpl,
        // which shows edit and turns it off.
        if (mNotCommitStateImpl instanceof EditStateImpl) {
            mNotCommitStateImpl = new FinishStateImpl();
        } else {
            mNotCommitStateImpl = new EditStateImpl();
        }
        mNotCommitStateImpl.onMenuTextClick();
    }

    @Override
    public void setListener() {
        mToolbarMenuTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onMenuTextClick();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return false;
    }

    /**
     * updateMenuText only sets the label, while onMenuTextClick sets the label and also applies
     * the matching adapter edit mode.
     */
    public interface INotCommitState {
        void updateMenuText();

        void onMenuTextClick();
    }

    public class EditStateImpl implements INotCommitState {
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

    public class FinishStateImpl implements INotCommitState {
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

    public class OnAdapterClickListener implements NotCommitAdapter.OnNotItemClickListener {
        private OnAdapterClickListener() {}

        @Override
        public void onItemClick(int pos,MerchantDetailInfoModel item) {
            ((IGetOpenMerchantSdkApplication) mActivity.getApplication()).getOpenMerchantSdkApplication().setDetailInfoModel(item);
            // The application object must implement IGetOpenMerchantSdkApplication, and it
            // receives the chosen model before any navigation. Level "1", compared ignoring case,
            // opens the person info screen; any other value, including null, opens the business
            // info screen.
            if ("1".equalsIgnoreCase(item.getLevel())) {
                OpenMerchantPersonInfoActivity.navigate(mActivity);
            } else {
                OpenMerchantBusinessInfoHaodaActivity.navigate(mActivity);
            }
        }

        @Override
        public void onRemoveItemClick(int pos, final MerchantDetailInfoModel item) {
            final PositiveNegativeDialog dialog = new PositiveNegativeDialog(mActivity);
            Resources resources = mActivity.getResources();
            dialog.setTitle(resources.getString(R.string.open_merchant_delete_merchant_or_not));
            dialog.setPositiveButton(resources.getString(R.string.ok), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The cache entry is deleted by the merchant mobile first. Then the adapter
                    // drops the row at pos, which is the position reported when remove was
                    // clicked.
                    MerchantInfoAutoSaveHelper.deleteCache(item.getMchtMobile(), mActivity);
                    mAdapter.deleteItem(pos);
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
    }
}
