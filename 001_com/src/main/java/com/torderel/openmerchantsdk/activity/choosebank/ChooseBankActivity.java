/*
 * Loads the bank list for the level passed in, sorts it once, and shows a filtered view of it in a
 * ListView with a letter side bar. mAllBanks holds the full sorted list. Every text change, and
 * the load itself, rebuilds the shown list through filter and hands it to BankListAdapter. Tapping
 * a row returns that adapter item with RESULT_OK and closes the screen, so the caller gets the
 * bank it saw in the filtered list. The single request is held in a CompositeDisposable disposed
 * in onDestroy.
 */
package com.torderel.openmerchantsdk.activity.choosebank;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.torderel.openmerchantsdk.R;
import com.torderel.openmerchantsdk.base.OpenMerchantBaseActivity;
import com.torderel.openmerchantsdk.databinding.ActivityChooseBankBinding;
import com.torderel.openmerchantsdk.model.BankModel;
import com.torderel.openmerchantsdk.network.MerchantSdkTorderel;
import com.torderel.openmerchantsdk.repository.MerchantSDKRepository;
import com.torderel.openmerchantsdk.util.SimpleTextWatcher;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

/**
 * 选择开户银行: the banks of the given level by initial, filtered by what is typed; the chosen bank
 * goes back under "bank_model".
 */
public class ChooseBankActivity extends OpenMerchantBaseActivity {
    private static final String EXTRA_LEVEL = "extra_level";

    private ActivityChooseBankBinding mBinding;
    private final CompositeDisposable mDisposable = new CompositeDisposable();
    /**
     * Full list as received and then sorted; it is never shown directly, only through filter.
     */
    private final List<BankModel> mAllBanks = new ArrayList<>();
    private final BankListAdapter mAdapter = new BankListAdapter();

    public static void navigateForResult(Activity activity, int requestCode, String level) {
        Intent intent = new Intent(activity, ChooseBankActivity.class);
        intent.putExtra(EXTRA_LEVEL, level);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_choose_bank);
        mBinding.setAct(this);
        mBinding.tb.toolbarTitle.setText(R.string.choose_bank_name);
        setSupportActionBar(mBinding.tb.toolbar);
        dismissActionBarTitle();

        mBinding.inputEt.setHint(R.string.hint_bank_name);
        mBinding.bankLv.setAdapter(mAdapter);
        // The side bar gets the list and the letter overlay; jumping to a letter relies on the
        // adapter's SectionIndexer methods.
        mBinding.letterSbv.setListView(mBinding.bankLv);
        mBinding.letterSbv.setTextView(mBinding.letterTv);
        mBinding.bankLv.setOnItemClickListener((parent, view, position, id) -> {
            Intent data = new Intent();
            // position indexes the filtered list held by the adapter, not mAllBanks.
            data.putExtra("bank_model", mAdapter.getItem(position));
            setResult(RESULT_OK, data);
            finish();
        });
        mBinding.inputEt.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                filter(s.toString().trim());
            }
        });
        requestBankList(getIntent().getStringExtra(EXTRA_LEVEL));
    }

    @Override
    public void onDestroy() {
        mDisposable.dispose();
        super.onDestroy();
    }

    private void requestBankList(String level) {
        mDisposable.add(new MerchantSDKRepository(MerchantSdkTorderel.getInstance().getMerchantListService())
                .getBankInfoList(level)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // Null data shows the server message as message[code] and leaves the list as
                    // it was.
                    if (response.data == null) {
                        displayToast(String.format(Locale.CHINA, "%s[%s]", response.returnMsg, response.returnCode));
                        return;
                    }
                    mAllBanks.clear();
                    mAllBanks.addAll(response.data);
                    // Sorting uses BankModel's own ordering. The header rows in getView only group
                    // correctly when banks sharing an initial end up next to each other.
                    Collections.sort(mAllBanks);
                    // Reapplies whatever was typed before the response arrived, instead of showing
                    // the whole list.
                    filter(mBinding.inputEt.getText().toString().trim());
                }, throwable -> displayToast(R.string.open_merchant_request_bank_failed)));
    }

    /**
     * Banks whose name, spelling or initials contain the text; all banks for no text.
     */
    private void filter(String text) {
        List<BankModel> shown = new ArrayList<>();
        // contains uppercases both sides anyway, so the match is case-insensitive for name,
        // spelling and initials alike.
        String upper = text.toUpperCase(Locale.ROOT);
        for (BankModel bank : mAllBanks) {
            // For example, typing "ab" keeps a bank whose name, spelling or initials contain "AB"
            // in any case.
            if (text.isEmpty() || contains(bank.getBankName(), text) || contains(bank.getBankNameSpelling(), upper)
                    || contains(bank.getBankNameInitial(), upper)) {
                shown.add(bank);
            }
        }
        mAdapter.setBanks(shown);
    }

    private static boolean contains(String value, String text) {
        // A null field never matches, so a bank without spelling or initials can still match by
        // name.
        return value != null && value.toUpperCase(Locale.ROOT).contains(text.toUpperCase(Locale.ROOT));
    }

    /**
     * Bank rows with a letter header at each new initial; sections are the initials themselves.
     */
    private class BankListAdapter extends BaseAdapter implements SectionIndexer {
        private List<BankModel> mBanks = new ArrayList<>();

        void setBanks(List<BankModel> banks) {
            // The list reference is replaced with the new list from filter each time rather than
            // edited.
            mBanks = banks;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return mBanks.size();
        }

        @Override
        public BankModel getItem(int position) {
            return mBanks.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_open_merchant_area, parent, false);
            }
            TextView catalog = convertView.findViewById(R.id.contactitem_catalog);
            TextView name = convertView.findViewById(R.id.tv_content);
            // A header shows at position 0 and wherever the initial differs from the row above.
            // Visibility and text are set on every call because convertView may be a recycled row.
            char letter = getItem(position).getFirstLetterAtFirstChinese();
            boolean newLetter = position == 0 || getItem(position - 1).getFirstLetterAtFirstChinese() != letter;
            catalog.setVisibility(newLetter ? View.VISIBLE : View.GONE);
            catalog.setText(String.valueOf(letter));
            name.setText(getItem(position).getBankName());
            return convertView;
        }

        @Override
        public Object[] getSections() {
            return new Object[0];
        }

        /**
         * Section indices are character codes: for 'B' (66) this returns the first bank whose
         * initial is 'B', or -1 if there is none.
         */
        @Override
        public int getPositionForSection(int sectionIndex) {
            for (int i = 0; i < mBanks.size(); i++) {
                if (mBanks.get(i).getFirstLetterAtFirstChinese() == sectionIndex) {
                    return i;
                }
            }
            return -1;
        }

        @Override
        public int getSectionForPosition(int position) {
            // The initial char is widened to int, the same code getPositionForSection accepts.
            return mBanks.get(position).getFirstLetterAtFirstChinese();
        }
    }
}
