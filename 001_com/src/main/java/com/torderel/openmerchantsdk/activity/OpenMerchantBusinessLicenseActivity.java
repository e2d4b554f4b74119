/*
 * Collects a merchant's business license data: the license number, tax registration number and
 * organization code, plus three photos (license, tax certificate, organization code) shown in a
 * two-column grid. On create, the fields and photos are filled from the detail model held by the
 * application object. On pause, the photos are copied back into that model and the model is handed
 * back to the application. Tapping a photo either opens a preview, which may reset the photo, or
 * asks for camera permission and launches the camera; the camera result is compressed and stored
 * in the clicked photo model. The menu action validates the inputs, asks the server whether the
 * license number is acceptable and, on true, saves to cache and finishes.
 */
package com.torderel.openmerchantsdk.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableBoolean;
import androidx.recyclerview.widget.GridLayoutManager;

import com.torderel.logger.Logs;
import com.torderel.openmerchantsdk.R;
import com.torderel.openmerchantsdk.activity.industrylicense.adapter.PhotoModelAdapter;
import com.torderel.openmerchantsdk.application.IGetOpenMerchantSdkApplication;
import com.torderel.openmerchantsdk.util.SimpleTextWatcher;
import com.torderel.openmerchantsdk.base.OpenMerchantBaseActivity;
import com.torderel.openmerchantsdk.databinding.ActivityMerchantBusinessLicenseBinding;
import com.torderel.openmerchantsdk.helper.MerchantInfoAutoSaveHelper;
import com.torderel.openmerchantsdk.manager.PhotoManager;
import com.torderel.openmerchantsdk.model.MerchantDetailInfoModel;
import com.torderel.openmerchantsdk.model.PhotoModel;
import com.torderel.openmerchantsdk.network.ApiResponse;
import com.torderel.openmerchantsdk.network.MerchantSdkTorderel;
import com.torderel.openmerchantsdk.repository.MerchantSDKRepository;
import com.torderel.openmerchantsdk.ui.ChooseTypeDialog;
import com.torderel.openmerchantsdk.util.CustomUtil;
import com.torderel.openmerchantsdk.viewmodel.MerchantBusinessLicenseViewModel;
import com.torderel.wallet.kits.util.FileDeleter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * <p>
 * Description  营业执照
 */
public class OpenMerchantBusinessLicenseActivity extends OpenMerchantBaseActivity {

  private static final int RC_CAMERA_PERM = 123;
  private static final int REQUEST_CODE_PREV_PHOTO = 2;
  private static final int REQUEST_CODE_TAKE_PHOTO = 1000;
  private static final String KEY_CLICK_PHOTO_POS = "key_click_photo_pos";
  /**
   * toBigPic sets this to true and cancle sets it back to false; it is public and observable so
   * the layout bound through setAct(this) can react to it.
   */
  public ObservableBoolean mIsBigPic = new ObservableBoolean(false);
  private MerchantBusinessLicenseViewModel mViewModel;
  private MerchantDetailInfoModel mInfoModel;
  private ActivityMerchantBusinessLicenseBinding mBinding;
  private PhotoModelAdapter mAdapter;
  /**
   * The photo item last tapped, with its adapter position below; the camera and preview results
   * update this item, so both must be set before either result arrives.
   */
  private PhotoModel mClickPhotoModel;
  private int mClickPhotoModelPos;
  private PhotoManager mPhotoManager;
  private MerchantSDKRepository mRepository;
  /**
   * Holds the license-verify subscription so onDestroy can dispose it and no callback runs against
   * a destroyed activity.
   */
  private CompositeDisposable mCompositeDisposable = new CompositeDisposable();

  public static void navigate(Context context) {
    Intent intent = new Intent(context, OpenMerchantBusinessLicenseActivity.class);
    context.startActivity(intent);
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    mBinding = DataBindingUtil.setContentView(this, R.layout.activity_merchant_business_license);
    mBinding.setAct(this);
    // initData must run first, because initViewFromCache reads the view model and info model it
    // creates; the adapter built in initViewFromCache is needed by the restore below.
    initData();
    initToolbar();
    initViewFromCache();
    setListener();
    // Only the position is saved across recreation; the model object is taken from the freshly
    // built adapter, so later camera or preview results update the item the adapter actually
    // shows.
    if (savedInstanceState != null && savedInstanceState.containsKey(KEY_CLICK_PHOTO_POS)) {
      mClickPhotoModelPos = savedInstanceState.getInt(KEY_CLICK_PHOTO_POS);
      mClickPhotoModel = mAdapter.getItemPhotoModel(mClickPhotoModelPos);
    }
  }

  @Override public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // The key is written only after a photo was tapped, so containsKey in onCreate tells whether
    // there is a clicked item to restore.
    if (mClickPhotoModel != null) {
      outState.putInt(KEY_CLICK_PHOTO_POS, mClickPhotoModelPos);
    }
  }

  @Override public void onDestroy() {
    super.onDestroy();
    mCompositeDisposable.dispose();
  }

  @Override public void onPause() {
    super.onPause();
    // Each adapter photo replaces the map entry with the same photoNameKey, so the
    // application-level model always holds the current photos; the text fields are written only
    // after a successful verify.
    List<PhotoModel> photoModelList = mAdapter.getModelList();
    for (PhotoModel photoModel : photoModelList) {
      mInfoModel.getPhotoModels().put(photoModel.photoNameKey, photoModel);
    }
    ((IGetOpenMerchantSdkApplication) getApplication()).getOpenMerchantSdkApplication()
        .setDetailInfoModel(mInfoModel);
  }

  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only RESULT_OK is handled; a cancelled camera or preview leaves the clicked photo as it was.
    if (resultCode == RESULT_OK) {
      switch (requestCode) {
        case REQUEST_CODE_TAKE_PHOTO:
          getBitmapFromCamera(data);
          break;
        case REQUEST_CODE_PREV_PHOTO:
          // photo was reset from the preview: clear it and take a new one
          mClickPhotoModel.isPathFromNet = false;
          mClickPhotoModel.setBmpPath("");
          mClickPhotoModel.networkPath = "";
          mClickPhotoModel.status = PhotoModel.STATUS_NORMAL;
          mAdapter.updateModel(mClickPhotoModelPos, mClickPhotoModel);
          // Goes straight back to the permission check and then the camera for the same clicked
          // item.
          takePhotoPermission();
          break;
      }

    }
  }

  /**
   * Reads the captured file path and its source from the camera result extras. On successful
   * compression, the original file is deleted and the model points at the compressed file; on
   * failure, the model keeps the original path. Either way, the adapter row at the clicked
   * position is redrawn.
   */
  public void getBitmapFromCamera(Intent data) {
    String path = data.getStringExtra("key_path_photo_file");
    String source = data.getStringExtra("source_photo");
    mPhotoManager.compressPhotoModel(mContext, path, new PhotoManager.ICompressPhotoListener() {
      @Override public void onCompressSuccess(String newPath) {
        FileDeleter.delete(path);
        mPhotoManager.updatePhotoModelByNewPath(mClickPhotoModel, newPath, source);
        mAdapter.updateModel(mClickPhotoModelPos, mClickPhotoModel);
      }

      @Override public void onCompressFailed() {
        mPhotoManager.updatePhotoModelByNewPath(mClickPhotoModel, path, source);
        mAdapter.updateModel(mClickPhotoModelPos, mClickPhotoModel);
      }
    });
  }

  @Override public boolean onCreateOptionsMenu(Menu menu) {
    // Reuses the shared "next" menu but relabels its item as finish.
    getMenuInflater().inflate(R.menu.next, menu);
    MenuItem item = menu.findItem(R.id.next);
    if (item != null) {
      item.setTitle(R.string.finish);
    }
    return true;
  }

  /**
   * Returns true whether or not validation passes; a failed check only shows a toast.
   */
  @Override public boolean onOptionsItemSelected(MenuItem item) {
    super.onOptionsItemSelected(item);
    if (item.getItemId() == R.id.next) {
      if (checkSuccess()) {
        requestVerifyLicNo();
      } else {
        return true;
      }
    }
    return true;
  }

  /**
   * Runs the checks in a fixed order and stops at the first failure with a toast. The required
   * license photo is looked up by key in the info model's photo map rather than in the adapter.
   */
  private boolean checkSuccess() {
    PhotoModel businessPicModel =
        mInfoModel.getPhotoModels().get("BUSINESSLICENSE");
    if (businessPicModel == null || !mPhotoManager.isContainPhotoPath(businessPicModel)) {
      displayToast(R.string.open_merchant_upload_license_pic);
      return false;
    }

    if (!CustomUtil.checkString(mBinding.tetcBusinessLicense.getText())) {
      displayToast(R.string.error_business_license_null);
      return false;
    }

    if (!CustomUtil.checkBusinessLicenseCode(mBinding.tetcBusinessLicense.getText())) {
      displayToast(R.string.error_business_license_format);
      return false;
    }

    List<PhotoModel> list = mAdapter.getModelList();

    // Indexes 1 and 2 rely on the order built in initViewFromCache: license, tax, organization.
    // The tax number and tax photo must be both present or both absent; for example, a tax photo
    // with an empty number gives the input-tax-reg toast. The same pairing applies to the
    // organization code below.
    PhotoModel taxRegisterModel = mAdapter.getItemPhotoModel(1);
    if (mPhotoManager.isContainPhotoPath(taxRegisterModel)
        && !CustomUtil.checkString(mBinding.tetcTaxReg.getText())) {
      displayToast(R.string.open_merchant_input_tax_reg);
      return false;
    }

    if (CustomUtil.checkString(mBinding.tetcTaxReg.getText())
        && !mPhotoManager.isContainPhotoPath(taxRegisterModel)) {
      displayToast(R.string.open_merchant_input_img_reg);
      return false;
    }

    PhotoModel organizationModel = mAdapter.getItemPhotoModel(2);

    if (mPhotoManager.isContainPhotoPath(organizationModel) && !CustomUtil.checkString(
        mBinding.tetcOrgCode.getText())) {
      displayToast(R.string.open_merchant_input_org_code);
      return false;
    }

    if (CustomUtil.checkString(mBinding.tetcOrgCode.getText()) && !mPhotoManager.isContainPhotoPath(
        organizationModel)) {
      displayToast(R.string.open_merchant_input_org_code_img);
      return false;
    }

    // Skips items with no photo; any photo that has a path but is still marked
    // STATUS_REMERK_FAILED blocks submission.
    for (PhotoModel photoModel : list) {
      if (photoModel == null || !mPhotoManager.isContainPhotoPath(photoModel)) {
        continue;
      }
      if (photoModel.status == PhotoModel.STATUS_REMERK_FAILED) {
        displayToast(R.string.open_merchant_please_repeat_choose_photo);
        return false;
      }
    }

    // Red marks a field rejected in review (set in initViewFromCache), and any edit resets it to
    // firstFontColor in setListener, so a field still red has not been changed since the
    // rejection. The comparison is by object identity.
    if (mViewModel.redColor == mBinding.tetcBusinessLicense.getTxColorStateList()) {
      displayToast(R.string.open_merchant_change_license);
      return false;
    }

    if (mViewModel.redColor == mBinding.tetcTaxReg.getTxColorStateList()) {
      displayToast(R.string.open_merchant_change_tax_reg);
      return false;
    }

    if (mViewModel.redColor == mBinding.tetcOrgCode.getTxColorStateList()) {
      displayToast(R.string.open_merchant_change_org_code);
      return false;
    }

    // After all checks pass, the review remarks for the three number fields are dropped from the
    // model.
    mInfoModel.remarkMap.remove("businessLicenseNo");
    mInfoModel.remarkMap.remove("taxRegistrationNo");
    mInfoModel.remarkMap.remove("organizationcode");
    return true;
  }

  private void initData() {
    mRepository =
        new MerchantSDKRepository(MerchantSdkTorderel.getInstance().getMerchantListService());
    mViewModel = new MerchantBusinessLicenseViewModel(this);
    // The cast requires the application class to implement IGetOpenMerchantSdkApplication;
    // otherwise a ClassCastException is thrown here.
    mInfoModel =
        ((IGetOpenMerchantSdkApplication) getApplication()).getOpenMerchantSdkApplication()
            .getMerchantDetailInfoModel();
    mBinding.setModel(mViewModel);
    mPhotoManager = PhotoManager.getInstance();
  }

  private void initToolbar() {
    mBinding.tb.toolbarTitle.setText(R.string.budsiness_license);
    setSupportActionBar(mBinding.tb.toolbar);
    dismissActionBarTitle();
  }

  private void initViewFromCache() {
    mViewModel.txBusinessLicense.set(mInfoModel.getBusinessLicenseNo());
    mViewModel.txTaxReg.set(mInfoModel.getTaxRegistrationNo());
    mViewModel.txOrgCode.set(mInfoModel.getOrganizationcode());

    // A field whose review remark did not pass is shown in red until the user edits it.
    if (!mInfoModel.isRemarkPass("businessLicenseNo")) {
      mBinding.tetcBusinessLicense.setEtTxColorContent(mViewModel.redColor);
    }

    if (!mInfoModel.isRemarkPass("taxRegistrationNo")) {
      mBinding.tetcTaxReg.setEtTxColorContent(mViewModel.redColor);
    }

    if (!mInfoModel.isRemarkPass("organizationcode")) {
      mBinding.tetcOrgCode.setEtTxColorContent(mViewModel.redColor);
    }

    PhotoModel photoModelLicence = updateBusinessLicensePhoto();
    PhotoModel photoModelTag = updateTagPhoto();
    PhotoModel photoModelOrg = updateOrgPhoto();
    GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 2);
    mBinding.photoRv.setLayoutManager(gridLayoutManager);
    List<PhotoModel> list = new ArrayList<>();
    // This fixed order decides the adapter positions that checkSuccess reads by index.
    Collections.addAll(list, photoModelLicence, photoModelTag, photoModelOrg);

    mAdapter = new PhotoModelAdapter(list);
    mAdapter.setOnClickListener(new OnPhotoClickListener());
    mBinding.photoRv.setAdapter(mAdapter);
    // A type of "0" or an empty type selects the business license view; any other value selects
    // the personal view. Either call stores "0" or "1" back into the model.
    if ("0".equalsIgnoreCase(mInfoModel.getLicenceType()) || TextUtils.isEmpty(
        mInfoModel.getLicenceType())) {
      updateViewByBusinessLicense();
    } else {
      updateViewByPersonalLicense();
    }
  }

  /**
   * Reuses the cached model for this key if one exists and creates a new one otherwise; the
   * placeholder image and key are always reset, so cached models also get them. The two methods
   * below do the same and also set a description.
   */
  private PhotoModel updateBusinessLicensePhoto() {
    PhotoModel photoModel =
        mInfoModel.getPhotoModels().get("BUSINESSLICENSE");
    if (photoModel == null) {
      photoModel = new PhotoModel();
    }
    photoModel.resId = R.drawable.icn_add_business_license;
    photoModel.photoNameKey = "BUSINESSLICENSE";
    return photoModel;
  }

  private PhotoModel updateTagPhoto() {
    PhotoModel photoModel =
        mInfoModel.getPhotoModels().get("TAXREGISTRATIONCERTIFICATE");
    if (photoModel == null) {
      photoModel = new PhotoModel();
    }
    photoModel.resId = R.drawable.icn_add_tax_registration_certificate;
    photoModel.photoNameKey = "TAXREGISTRATIONCERTIFICATE";
    photoModel.description =
        mContext.getResources().getString(R.string.open_merchant_registration_certificate_optional);
    return photoModel;
  }

  private PhotoModel updateOrgPhoto() {
    PhotoModel photoModel =
        mInfoModel.getPhotoModels().get("ORGANIZATIONSTRUCTCODE");
    if (photoModel == null) {
      photoModel = new PhotoModel();
    }
    photoModel.resId = R.drawable.icn_add_organization_code;
    photoModel.photoNameKey = "ORGANIZATIONSTRUCTCODE";
    photoModel.description = mContext.getResources().getString(R.string.tip_org_code);
    return photoModel;
  }

  /**
   * Any edit resets the field to the normal color, which clears the red state that checkSuccess
   * rejects.
   */
  private void setListener() {
    mBinding.tetcBusinessLicense.setTextChangeListener(new SimpleTextWatcher() {
      @Override public void afterTextChanged(Editable s) {
        super.afterTextChanged(s);
        mBinding.tetcBusinessLicense.setEtTxColorContent(mViewModel.firstFontColor);
      }
    });

    mBinding.tetcTaxReg.setTextChangeListener(new SimpleTextWatcher() {
      @Override public void afterTextChanged(Editable s) {
        super.afterTextChanged(s);
        mBinding.tetcTaxReg.setEtTxColorContent(mViewModel.firstFontColor);
      }
    });

    mBinding.tetcOrgCode.setTextChangeListener(new SimpleTextWatcher() {
      @Override public void afterTextChanged(Editable s) {
        super.afterTextChanged(s);
        mBinding.tetcOrgCode.setEtTxColorContent(mViewModel.firstFontColor);
      }
    });
  }

  public void toBigPic(Drawable drawable) {
    mIsBigPic.set(true);
    mBinding.ivBig.setImageDrawable(drawable);
  }

  /**
   * Only "0" selects the business sample. Because initViewFromCache always stores "0" or "1",
   * anything else here means the personal sample.
   */
  public void toBigPic() {
    mIsBigPic.set(true);
    mBinding.ivBig.setImageResource(
        "0".equalsIgnoreCase(mInfoModel.getLicenceType()) ? R.drawable.icn_sample_business_license
            : R.drawable.icn_sample_personal_license);
  }

  public void cancle(View v) {
    mIsBigPic.set(false);
  }

  /**
   * Dialog position 0 selects the business license and 1 the personal license, matching the same
   * indexes of the string array used for the label; any other position is ignored.
   */
  public void chooseLicenseType(View v) {
    String[] licenseTypeArray = mContext.getResources()
        .getStringArray(R.array.openmerchant_array_business_license_type);

    ChooseTypeDialog chooseTypeDialog =
        new ChooseTypeDialog.Builder().setContext(mContext).setItems(licenseTypeArray).build();
    chooseTypeDialog.setOnItemClickLister(new ChooseTypeDialog.OnItemClickLister() {
      @Override public void onItemClick(int position) {
        switch (position) {
          case 0:
            updateViewByBusinessLicense();
            break;
          case 1:
            updateViewByPersonalLicense();
            break;
          default:
            break;
        }
      }
    });
    chooseTypeDialog.show();
  }

  private void updateViewByBusinessLicense() {
    mViewModel.licenseType.set(mContext.getResources()
        .getStringArray(R.array.openmerchant_array_business_license_type)[0]);
    mBinding.ivSampleBusinessLicense.setImageResource(R.drawable.icn_sample_business_license);
    mInfoModel.setLicenceType("0");
  }

  private void updateViewByPersonalLicense() {
    mViewModel.licenseType.set(mContext.getResources()
        .getStringArray(R.array.openmerchant_array_business_license_type)[1]);
    mBinding.ivSampleBusinessLicense.setImageResource(R.drawable.icn_sample_personal_license);
    mInfoModel.setLicenceType("1");
  }

  @AfterPermissionGranted(RC_CAMERA_PERM)
  private void takePhotoPermission() {
    // From Android 13 the storage write permission is never granted, so only the camera is
    // asked for there.
    String[] perms = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
        ? new String[] { Manifest.permission.CAMERA }
        : new String[] { Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE };
    // With the permissions already held, the camera opens at once; otherwise the request shows the
    // rationale text, and a grant re-enters this method through the annotation.
    if (EasyPermissions.hasPermissions(this, perms)) {
      takePhoto();
    } else {
      EasyPermissions.requestPermissions(this, getString(R.string.rationale_permission),
          RC_CAMERA_PERM, perms);
    }
  }

  private void takePhoto() {
    try {
      // The output path is built from the merchant mobile and the clicked photo key, and the
      // camera title is looked up by the same key; this needs mClickPhotoModel to be set.
      CameraActivity.navigateForResult(this, REQUEST_CODE_TAKE_PHOTO,
          MerchantInfoAutoSaveHelper.getSaveSinglePhotoPath(this,
              mInfoModel.getMchtMobile(), mClickPhotoModel.photoNameKey),
          PhotoModel.TITLE_MAP.get(mClickPhotoModel.photoNameKey));
    } catch (IOException e) {
      // An IOException is only logged, so no camera opens and the user sees no message.
      Logs.debug(e.getMessage());
    }
  }

  private void requestVerifyLicNo() {
    // The request runs on the io scheduler and its result is handled on the main thread.
    Disposable disposable = mRepository.verifyLicNo(mInfoModel.getMerchantId(),
        mBinding.tetcBusinessLicense.getText())
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Consumer<ApiResponse<Boolean>>() {
          @Override public void accept(ApiResponse<Boolean> response) throws Exception {
            // A null data field means the server gave no verdict. A false verdict shows the
            // duplicate-license toast. Only true saves and closes the screen.
            if (response.data == null) {
              String errorMsg =
                  String.format(Locale.CHINA, "%s[%s]", response.returnMsg, response.returnCode);
              displayToast(errorMsg);
            } else if (!response.data) {
              displayToast(R.string.open_merchant_license_repeat);
            } else {
              saveMerchantDetailModelToCache();
              finish();
            }
          }
        }, new Consumer<Throwable>() {
          @Override public void accept(Throwable throwable) throws Exception {
            // Any stream error, network or otherwise, shows the generic network toast and keeps
            // the screen open.
            displayToastByNetworkError();
          }
        });
    mCompositeDisposable.add(disposable);
  }

  private void saveMerchantDetailModelToCache() {
    // Copies the three typed numbers into the model, then persists the whole model under the
    // merchant mobile.
    mInfoModel.setBusinessLicenseNo(mBinding.tetcBusinessLicense.getText());
    mInfoModel.setTaxRegistrationNo(mBinding.tetcTaxReg.getText());
    mInfoModel.setOrganizationcode(mBinding.tetcOrgCode.getText());
    MerchantInfoAutoSaveHelper.saveMaterialModelToCache(mInfoModel.getMchtMobile(),
        mInfoModel, this);
  }

  /**
   * Records which item was tapped before choosing the next step, so the preview or camera result
   * can find it. The private constructor means only this activity creates it.
   */
  public class OnPhotoClickListener implements PhotoModelAdapter.OnClickListener {

    private OnPhotoClickListener() {
    }

    @Override public void onClick(int position, PhotoModel photoModel) {
      mClickPhotoModel = photoModel;
      mClickPhotoModelPos = position;
      // Photos that need a preview open the preview screen and do not go to the camera; a reset
      // from the preview comes back as REQUEST_CODE_PREV_PHOTO.
      if (mPhotoManager.checkNeedShowPrevPhoto(photoModel)) {
        PreviewAndResetPhotoActivity.navigate(OpenMerchantBusinessLicenseActivity.this, photoModel,
            REQUEST_CODE_PREV_PHOTO);
        return;
      }
      takePhotoPermission();
    }
  }
}
