/*
 * Fills a company settlement account into the MerchantDetailInfoModel taken from the application
 * object. The two text fields write back on every edit. Bank, region and branch come back from
 * picker activities through onActivityResult and are copied into both the model and the view model
 * that the layout binds. The branch picker needs the chosen region code and bank code, so a new
 * bank or region clears the branch. The permit photo is taken with CameraActivity, compressed by
 * PhotoManager and stored in the model's photo map under "OPENPERMITLICENCE". The finish menu item
 * validates the form, sets the account flags, saves the model to cache under the merchant's mobile
 * and closes the screen.
 */
package com.torderel.openmerchantsdk.activity.merchantaccountinfo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableField;

import com.torderel.logger.Logs;
import com.torderel.openmerchantsdk.R;
import com.torderel.openmerchantsdk.activity.CameraActivity;
import com.torderel.openmerchantsdk.activity.bankbranch.OpenBankBranchActivity;
import com.torderel.openmerchantsdk.activity.choosebank.ChooseBankActivity;
import com.torderel.openmerchantsdk.activity.merchantcustomlist.OpenMerchantProvinceActivity;
import com.torderel.openmerchantsdk.application.IGetOpenMerchantSdkApplication;
import com.torderel.openmerchantsdk.base.OpenMerchantBaseActivity;
import com.torderel.openmerchantsdk.databinding.ActivityMerchantPublicAccountInfoBinding;
import com.torderel.openmerchantsdk.helper.MerchantInfoAutoSaveHelper;
import com.torderel.openmerchantsdk.manager.PhotoManager;
import com.torderel.openmerchantsdk.model.BankBranchModel;
import com.torderel.openmerchantsdk.model.BankModel;
import com.torderel.openmerchantsdk.model.DetailAreaModel;
import com.torderel.openmerchantsdk.model.MerchantDetailInfoModel;
import com.torderel.openmerchantsdk.model.PhotoModel;
import com.torderel.openmerchantsdk.util.SimpleTextWatcher;
import com.torderel.openmerchantsdk.viewmodel.MerchantAccountInfoViewModel;

import java.io.IOException;

/**
 * 对公结算账户 (Haoda): the company's account name and number, its bank, region and branch, and
 * the account opening permit photo. Finishing returns to the account type screen.
 */
public class MerchantPublicAccountInfoActivity extends OpenMerchantBaseActivity {
    /**
     * The four request codes are distinct, so onActivityResult can tell which picker answered.
     */
    private static final int REQUEST_CODE_TAKE_PHOTO = 1000;
    private static final int REQUEST_CODE_BANK_BRANCH = 1001;
    private static final int REQUEST_CODE_PROVINCE = 1005;
    private static final int REQUEST_CODE_BANK = 1007;
    /**
     * Passed unchanged to ChooseBankActivity as its level argument.
     */
    private static final String LEVEL_OTHER = "0";

    /**
     * An observable flag for the layout's large-picture overlay. toBigPic sets it to true and
     * cancle sets it back to false.
     */
    public ObservableField<Boolean> mIsBigPic = new ObservableField<>(false);

    private ActivityMerchantPublicAccountInfoBinding mBinding;
    private MerchantAccountInfoViewModel mViewModel;
    private MerchantDetailInfoModel mInfoModel;
    private PhotoManager mPhotoManager;
    private PhotoModel mPermitPhotoModel;

    public static void navigate(Context context) {
        context.startActivity(new Intent(context, MerchantPublicAccountInfoActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_merchant_public_account_info);
        // The view model holds the display text and colours of the bank, region and branch rows.
        // The layout reads them through setModel.
        mViewModel = new MerchantAccountInfoViewModel(this);
        mBinding.setAct(this);
        mBinding.setModel(mViewModel);
        mBinding.tb.toolbarTitle.setText(R.string.open_merchant_account_public);
        setSupportActionBar(mBinding.tb.toolbar);
        dismissActionBarTitle();

        // Every edit on this screen is made on this one model object from the application, and the
        // cache save also reads from it.
        mInfoModel = ((IGetOpenMerchantSdkApplication) getApplication()).getOpenMerchantSdkApplication()
                .getMerchantDetailInfoModel();
        mPhotoManager = PhotoManager.getInstance();
        mBinding.accountNameTtv.setTxDes(R.string.public_account_name);
        mBinding.accountNameTtv.setEtHintContent(R.string.hint_account_name);
        mBinding.cardNumberEt.setHint(R.string.open_merchant_bank_account_for_public);
        mBinding.cardNumberEt.setInputType(InputType.TYPE_CLASS_NUMBER);
        // Fields are filled before the watchers are attached. Otherwise loading the saved account
        // number would fire afterTextChanged and remove that field's entry from remarkMap.
        initViewFromCache();
        setListener();
    }

    private void initViewFromCache() {
        mBinding.accountNameTtv.setEtTxContent(mInfoModel.getBankAccName());
        mBinding.cardNumberEt.setText(mInfoModel.getBankAccout());
        // Empty values keep the layout's hint text. Only rows that already have a value get their
        // text set and updateFirstFontColor applied.
        if (!TextUtils.isEmpty(mInfoModel.getBankName())) {
            mViewModel.textBankName.set(mInfoModel.getBankName());
            mViewModel.updateFirstFontColor(mViewModel.textColorBankName);
        }
        if (!TextUtils.isEmpty(mInfoModel.getBankRegionName())) {
            mViewModel.textBankAddr.set(mInfoModel.getBankRegionName());
            mViewModel.updateFirstFontColor(mViewModel.textColorBankAddr);
        }
        if (!TextUtils.isEmpty(mInfoModel.getUnionName())) {
            mViewModel.textBankBranch.set(mInfoModel.getUnionName());
            mViewModel.updateFirstFontColor(mViewModel.textColorBankBranch);
        }
        // A photo saved earlier under this key is reused so the earlier picture shows again. With
        // none saved, a fresh model starts the slot.
        mPermitPhotoModel = mInfoModel.getPhotoModels().get("OPENPERMITLICENCE");
        if (mPermitPhotoModel == null) {
            mPermitPhotoModel = new PhotoModel();
        }
        // The placeholder, key and description are set again even on a reused model, so they
        // always match this screen.
        mPermitPhotoModel.resId = R.drawable.icn_add_bank_card_positive;
        mPermitPhotoModel.photoNameKey = "OPENPERMITLICENCE";
        mPermitPhotoModel.description = getString(R.string.tip_opening_certificate_photo);
        showPermitPhoto();
    }

    private void showPermitPhoto() {
        mBinding.ivBankCardPositive.loadImage(mPermitPhotoModel);
        mBinding.ivBankCardPositive.setText(mPermitPhotoModel.description);
    }

    private void setListener() {
        mBinding.accountNameTtv.setTextChangeListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // The value is trimmed before it is stored, and any remark kept for this field in
                // remarkMap is dropped once the user edits it.
                mInfoModel.setBankAccName(s.toString().trim());
                mInfoModel.remarkMap.remove("bankAccName");
            }
        });
        mBinding.cardNumberEt.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Same write-back as the name field, trimmed, with the remark under "bankAccout"
                // removed.
                mInfoModel.setBankAccout(s.toString().trim());
                mInfoModel.remarkMap.remove("bankAccout");
            }
        });
    }

    public void toBankName(View view) {
        ChooseBankActivity.navigateForResult(this, REQUEST_CODE_BANK, LEVEL_OTHER);
    }

    public void toBankAddr(View view) {
        OpenMerchantProvinceActivity.showForResult(this, REQUEST_CODE_PROVINCE);
    }

    public void toBankBranch(View view) {
        // Region is checked before bank, so when both are missing the user is first asked for the
        // location.
        if (TextUtils.isEmpty(mInfoModel.getBankRegionCode())) {
            displayToast(R.string.open_merchant_input_local_location);
            return;
        }
        if (TextUtils.isEmpty(mInfoModel.getCollectBankCode())) {
            displayToast(R.string.open_merchant_input_bank_name);
            return;
        }
        OpenBankBranchActivity.navigateForResult(this, REQUEST_CODE_BANK_BRANCH,
                mInfoModel.getBankRegionCode(), mInfoModel.getCollectBankCode());
    }

    public void toTakeCamera(String photoKey) {
        try {
            // The save path comes from the merchant's mobile and the photo key, and the title
            // comes from PhotoModel.TITLE_MAP. The two booleans are passed unchanged.
            CameraActivity.navigateForResult(this, REQUEST_CODE_TAKE_PHOTO,
                    MerchantInfoAutoSaveHelper.getSaveSinglePhotoPath(this, mInfoModel.getMchtMobile(), photoKey),
                    PhotoModel.TITLE_MAP.get(photoKey), false, true);
        } catch (IOException e) {
            // If the path cannot be created, the camera is not opened and only a debug log is
            // written.
            Logs.debug(e.getMessage());
        }
    }

    public void toBigPic(Drawable drawable) {
        mIsBigPic.set(true);
        mViewModel.pic.set(drawable);
    }

    public void cancle(View view) {
        mIsBigPic.set(false);
    }

    /**
     * The permit photo, account name and number, bank, region and branch are all needed.
     */
    private boolean checkSuccess() {
        // Checks run in a fixed order and stop at the first failure, so only one toast shows. For
        // example, with no photo and no name, only the photo tip appears. The photo counts only
        // when PhotoManager reports a path for it.
        if (!mPhotoManager.isContainPhotoPath(mPermitPhotoModel)) {
            displayToast(R.string.tip_opening_certificate_photo);
            return false;
        }
        if (TextUtils.isEmpty(mInfoModel.getBankAccName())) {
            displayToast(R.string.hint_account_name);
            return false;
        }
        if (TextUtils.isEmpty(mInfoModel.getBankAccout())) {
            displayToast(R.string.open_merchant_bank_account_for_public);
            return false;
        }
        if (TextUtils.isEmpty(mInfoModel.getBankName())) {
            displayToast(R.string.open_merchant_input_bank_name);
            return false;
        }
        if (TextUtils.isEmpty(mInfoModel.getBankRegionName())) {
            displayToast(R.string.open_merchant_input_local_location);
            return false;
        }
        if (TextUtils.isEmpty(mInfoModel.getUnionName())) {
            displayToast(R.string.open_merchant_bank_branch);
            return false;
        }
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.next, menu);
        // The shared "next" menu is reused and retitled as finish.
        menu.findItem(R.id.next).setTitle(R.string.finish);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The method returns true in every case, so the tap is consumed even when validation fails
        // and the screen stays open.
        super.onOptionsItemSelected(item);
        if (item.getItemId() == R.id.next && checkSuccess()) {
            // Both flags are fixed values, written only after validation succeeds and before the
            // save, so the cached copy includes them.
            mInfoModel.setAgentFlag("0");
            mInfoModel.setAccoutType("2");
            MerchantInfoAutoSaveHelper.saveMaterialModelToCache(mInfoModel.getMchtMobile(), mInfoModel, mContext);
            finish();
        }
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers and results without data change nothing.
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CODE_BANK: {
                BankModel bankModel = (BankModel) data.getSerializableExtra("bank_model");
                mInfoModel.setBankName(bankModel.getBankName());
                mInfoModel.setCollectBankCode(bankModel.getBankCode());
                mViewModel.textBankName.set(bankModel.getBankName());
                mViewModel.updateFirstFontColor(mViewModel.textColorBankName);
                // The branch chosen earlier belonged to the old bank.
                clearBankBranch();
            }
            break;
            case REQUEST_CODE_PROVINCE: {
                DetailAreaModel areaModel = (DetailAreaModel) data.getSerializableExtra("extraAreaModel");
                mInfoModel.setBankRegionCode(areaModel.getDistrictCode());
                mInfoModel.setBankRegionName(areaModel.getFullName());
                mViewModel.textBankAddr.set(areaModel.getFullName());
                mViewModel.updateFirstFontColor(mViewModel.textColorBankAddr);
                // The branch chosen earlier belonged to the old region. The district code saved
                // above is what toBankBranch passes on.
                clearBankBranch();
            }
            break;
            case REQUEST_CODE_BANK_BRANCH: {
                BankBranchModel branchModel = (BankBranchModel) data.getSerializableExtra("bank_model");
                mInfoModel.setUnionName(branchModel.getUnionName());
                mInfoModel.setUnionNo(branchModel.getUnionNo());
                mViewModel.textBankBranch.set(branchModel.getUnionName());
                mViewModel.updateFirstFontColor(mViewModel.textColorBankBranch);
            }
            break;
            case REQUEST_CODE_TAKE_PHOTO: {
                // The path of the raw picture and its source string, both passed on to
                // savePermitPhoto.
                final String photoPath = data.getStringExtra("key_path_photo_file");
                final String source = data.getStringExtra("source_photo");
                mPhotoManager.compressPhotoModel(mContext, photoPath, new PhotoManager.ICompressPhotoListener() {
                    @Override
                    public void onCompressSuccess(String newPath) {
                        savePermitPhoto(newPath, source);
                    }

                    @Override
                    public void onCompressFailed() {
                        // If compression fails, the uncompressed original is saved instead, so the
                        // photo taken is still used.
                        savePermitPhoto(photoPath, source);
                    }
                });
            }
            break;
            default:
                break;
        }
    }

    private void savePermitPhoto(String path, String source) {
        // PhotoManager records the path on the model, which is what checkSuccess later looks for.
        mPhotoManager.updatePhotoModelByNewPath(mPermitPhotoModel, path, source);
        // Putting the model into the photo map keeps it with the application and with the cached
        // model. That is why initViewFromCache finds it under the same key next time.
        mInfoModel.getPhotoModels().put("OPENPERMITLICENCE", mPermitPhotoModel);
        showPermitPhoto();
    }

    /**
     * A new bank or region makes the chosen branch invalid.
     */
    private void clearBankBranch() {
        mInfoModel.setUnionName(null);
        mInfoModel.setUnionNo(null);
        // The hint text and hint colour bring back the empty look. The null branch name makes
        // checkSuccess fail until a branch is picked again.
        mViewModel.textBankBranch.set(getString(R.string.hint_bank_branch));
        mViewModel.textColorBankBranch.set(mViewModel.mHintColorStateList);
    }
}
