/*
 * Turns a merchant application that is waiting for changes back into an editable draft. The detail
 * screen shows a "wait change" icon, a modify button and the audit remark. On commit, the loaded
 * detail model is copied into a new MerchantDetailInfoModel along with its review statuses, opened
 * services, terminal serial numbers and photos. The draft is stored on the SDK application object
 * and in the auto-save cache before the flow moves to the next input screen. The shared fields
 * mContext, mBinding and mDetailModel come from AbsDetailStrategy and must be set by the time any
 * of these methods runs.
 */
package com.torderel.openmerchantsdk.activity.merchantdetail.strategy;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.torderel.logger.Logs;
import com.torderel.openmerchantsdk.R;
import com.torderel.openmerchantsdk.activity.OpenMerchantPersonInfoActivity;
import com.torderel.openmerchantsdk.activity.merchantbusinessinfo.OpenMerchantBusinessInfoHaodaActivity;
import com.torderel.openmerchantsdk.application.IGetOpenMerchantSdkApplication;
import com.torderel.openmerchantsdk.databinding.ActivityMerchantDetailBinding;
import com.torderel.openmerchantsdk.helper.MerchantInfoAutoSaveHelper;
import com.torderel.openmerchantsdk.model.CheckSnModel;
import com.torderel.openmerchantsdk.model.GroupMerchantModel;
import com.torderel.openmerchantsdk.model.MchtDetailModel;
import com.torderel.openmerchantsdk.model.MerchantDetailInfoModel;
import com.torderel.openmerchantsdk.model.PayRateBySnModel;
import com.torderel.openmerchantsdk.model.PhotoModel;
import com.torderel.openmerchantsdk.util.CustomUtil;
import com.torderel.openmerchantsdk.util.GsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * State strategy for an application awaiting modification; only this state's icon, button, reason
 * display and commit handling are changed here.
 */
public class WaitModifyDetailStrategyImpl extends AbsDetailStrategy {

    @Override
    public void initData(Activity context, ActivityMerchantDetailBinding binding, String source) {
        // The base setup runs first, and the icon and button label are set after it.
        super.initData(context, binding, source);
        mBinding.resultSdv.updateDrawable(R.drawable.icn_wait_change);
        mBinding.commitBt.setText(R.string.open_merchant_modify);
    }

    @Override
    public void onCommitClick() {
        // A new model is built rather than editing mDetailModel, so the loaded detail stays as
        // fetched while the copy becomes the editable draft; each field is copied one by one.
        MerchantDetailInfoModel detailInfoModel = new MerchantDetailInfoModel();
        // The branch code comes from the launching intent's "key_brh" extra and is null when the
        // extra was not supplied.
        detailInfoModel.setBrh(mContext.getIntent().getStringExtra("key_brh"));
        //商户信息
        detailInfoModel.setBusinessLicenseNo(mDetailModel.getBusinessLicenseNo());
        detailInfoModel.setAgentFlag(mDetailModel.getAgentFlag());                 //代理标志
        detailInfoModel.setAgentCardNo(mDetailModel.getAgentCardNo());
        detailInfoModel.setLegalIdNegativeSource(mDetailModel.getLegalIdNegativeSource());
        detailInfoModel.setBankCardPositive(mDetailModel.getBankCardPositive());
        detailInfoModel.setLegalIdNegative(mDetailModel.getLegalIdNegative());
        detailInfoModel.setPicture6(mDetailModel.getPicture6());
        detailInfoModel.setPicture5(mDetailModel.getPicture5());
        detailInfoModel.setPicture4(mDetailModel.getPicture4());
        detailInfoModel.setPicture3(mDetailModel.getPicture3());
        detailInfoModel.setPicture2(mDetailModel.getPicture2());
        detailInfoModel.setPicture1(mDetailModel.getPicture1());
        detailInfoModel.setPicture1Source(mDetailModel.getPicture1Source());
        detailInfoModel.setPicture2Source(mDetailModel.getPicture2Source());
        detailInfoModel.setPicture3Source(mDetailModel.getPicture3Source());
        detailInfoModel.setPicture4Source(mDetailModel.getPicture4Source());
        detailInfoModel.setPicture5Source(mDetailModel.getPicture5Source());
        detailInfoModel.setMerchantName(mDetailModel.getMerchantName());
        detailInfoModel.setMchtSimpleName(mDetailModel.getMchtSimpleName());
        detailInfoModel.setMccId(mDetailModel.getMccId());
        detailInfoModel.setPeriodValidity(mDetailModel.getPeriodValidity());
        GroupMerchantModel groupMerchantModel = new GroupMerchantModel();
        // Brand merchant number and name are wrapped in their own GroupMerchantModel, because the
        // draft keeps group data as a nested object rather than flat fields.
        groupMerchantModel.setMerchantNO(mDetailModel.getBrandMchtNo());
        groupMerchantModel.setBrandMchtName(mDetailModel.getBrandMchtName());
        detailInfoModel.setGroupMerchantModel(groupMerchantModel);
        detailInfoModel.setLastModifiedTime(mDetailModel.getModifyTime());
        detailInfoModel.setMerchantId(String.valueOf(mDetailModel.getMerchantId()));
        detailInfoModel.setUnionNo(mDetailModel.getUnionNo());
        detailInfoModel.setLegalIdPositiveSource(mDetailModel.getLegalIdPositiveSource());
        detailInfoModel.setBusinessAddress(mDetailModel.getBusinessAddress());
        detailInfoModel.setBankAccout(mDetailModel.getBankAccout());
        detailInfoModel.setOrganizationcode(mDetailModel.getOrganizationcode());
        // Level is kept in a local because it is read twice more: once to pick the open-service
        // list, and again to pick the next screen.
        String level = mDetailModel.getLevel();
        detailInfoModel.setLevel(level);
        detailInfoModel.setTaxRegistration(mDetailModel.getTaxRegistration());
        detailInfoModel.setMerchantContact(mDetailModel.getMerchantContact());
        detailInfoModel.setTaxRegistrationSource(mDetailModel.getTaxRegistrationSource());
        detailInfoModel.setBankAccName(mDetailModel.getBankAccName());
        detailInfoModel.setCardId(mDetailModel.getCardId());
        detailInfoModel.setBankRegionCode(mDetailModel.getBankRegionCode());
        detailInfoModel.setBankCardPositiveSource(mDetailModel.getBankCardPositiveSource());//银行卡正面
        detailInfoModel.setBankName(mDetailModel.getBankName());
        detailInfoModel.setBusinessRegionCode(mDetailModel.getBusinessRegionCode());
        // The detail model's region name fills the draft's region text field.
        detailInfoModel.setBusinessRegionTxt(mDetailModel.getBusinessRegionName());
        detailInfoModel.setOrgCode(mDetailModel.getOrgCode());
        detailInfoModel.setBankRegionName(mDetailModel.getBankRegionName());
        detailInfoModel.setLegalIdPositive(mDetailModel.getLegalIdPositive());
        detailInfoModel.setAccoutType(String.valueOf(mDetailModel.getAccoutType()));
        detailInfoModel.setMchtMobile(mDetailModel.getMobile());
        detailInfoModel.setUnionName(mDetailModel.getUnionName());
        detailInfoModel.setCollectBankCode(mDetailModel.getCollectBankCode());
        detailInfoModel.setApplyRemark(mDetailModel.getApplyRemark());
        detailInfoModel.setTaxRegistrationNo(mDetailModel.getTaxRegistrationNo());
        detailInfoModel.setOrgCodeSource(mDetailModel.getOrgCodeSource());
        detailInfoModel.setBusinessLicenseSource(mDetailModel.getBusinessLicenseSource());

        detailInfoModel.setIndustryLicense1(mDetailModel.getIndustryLicense1());
        detailInfoModel.setIndustryLicense2(mDetailModel.getIndustryLicense2());
        detailInfoModel.setIndustryLicense3(mDetailModel.getIndustryLicense3());
        detailInfoModel.setIndustryLicense4(mDetailModel.getIndustryLicense4());
        detailInfoModel.setIndustryLicense5(mDetailModel.getIndustryLicense5());
        detailInfoModel.setIndustryLicense6(mDetailModel.getIndustryLicense6());
        detailInfoModel.setIndustryLicense7(mDetailModel.getIndustryLicense7());
        detailInfoModel.setIndustryLicense8(mDetailModel.getIndustryLicense8());
        detailInfoModel.setIndustryLicense9(mDetailModel.getIndustryLicense9());
        detailInfoModel.setIndustryLicense10(mDetailModel.getIndustryLicense10());

        // The MCC group name becomes the first-level business description, and the MCC name
        // becomes the second level. The group id is stored as the MCC group, so both levels of the
        // industry choice carry over.
        detailInfoModel.setBusinessFirstLevelDes(mDetailModel.getMccGroupName());
        detailInfoModel.setBusinessSecondLevelDes(mDetailModel.getMccName());
        detailInfoModel.setMccGroup(mDetailModel.getGroupId());
        detailInfoModel.setPriLicAgreement(mDetailModel.getPriLicAgreement()); //商户厅 私有化证照协议，资源地址
        detailInfoModel.setAgentCardIdPicture(mDetailModel.getAgentCardIdPicture());//商户厅 授权书，资源地址
        detailInfoModel.setAgentProtocolPicture(mDetailModel.getAgentProtocolPicture());//商户厅 代理授权协议，资源地址
        // A null or empty licence type falls back to "0"; for example "" gives "0", while "2" is
        // kept as "2".
        detailInfoModel.setLicenceType(CustomUtil.isEmpty(mDetailModel.getLicenceType()) ? "0" : mDetailModel.getLicenceType());
        detailInfoModel.setSupport(mDetailModel.getSupport());//商户厅 扶持商户  资源地址
        detailInfoModel.setAgentIdCardFront(mDetailModel.getAgentIdCardFront());//商户厅 受理人身份证人面，资源地址
        detailInfoModel.setAgentIdCardBack(mDetailModel.getAgentIdCardBack());//商户厅 受理人身份证国徽面，资源地址

        detailInfoModel.setAgentIdCardFrontSource(mDetailModel.getAgentIdCardFrontSource());//代理人身份证正面获取方式
        detailInfoModel.setAgentIdCardBackSource(mDetailModel.getAgentIdCardBackSource());//代理人身份证背面获取方式
        detailInfoModel.setSupportSource(mDetailModel.getSupportSource());//扶持商户获取方式

        detailInfoModel.setAgentCardIdOCR(mDetailModel.getAgentCardIdOCR());//商户厅 代理人身份证OCR
        detailInfoModel.setAgentGender(mDetailModel.getAgentGender());//商户厅 代理人证件信息（性别）
        detailInfoModel.setAgentBirthDate(mDetailModel.getAgentBirthDate());//商户厅 代理人证件信息（生日）
        detailInfoModel.setAgentCardIdAdd(mDetailModel.getAgentCardIdAdd());//商户厅 代理人证件信息（地址）
        detailInfoModel.setAgentPeriodValidity(mDetailModel.getAgentPeriodValidity());//代理人的身份证的有效期限
        detailInfoModel.setBigFlag(mDetailModel.getBigFlag()); // 大商户业务标识
        //设置备注信息
        for (MchtDetailModel.RemarkBean remarkBean : mDetailModel.getRemark()) {
            String field = remarkBean.getField();
            String status = remarkBean.getStatus();
            detailInfoModel.remarkMap.put(field, status);
        }
        //设置开通服务信息
        List<MchtDetailModel.PayStatusBean> payStatusBeanList = mDetailModel.getPayStatus();

        // Level "1", compared case-insensitively, uses the cashbox service list. Any other value,
        // including null, takes the other branch.
        if ("1".equalsIgnoreCase(level)) {//钱盒
            List<String> cashboxOpenServiceList = detailInfoModel.getCashboxOpenServiceList();
            for (MchtDetailModel.PayStatusBean payStatusBean : payStatusBeanList) {
                String status = payStatusBean.getStatus();
                String serveceType = payStatusBean.getServiceType();
                // Any status other than "0", including null, counts as selected, so the service
                // type is appended to the list.
                if (!"0".equalsIgnoreCase(status)) {//status不为0时说明该项服务有记录选中，即添加
                    cashboxOpenServiceList.add(serveceType);
                    //补充费率信息
                    PayRateBySnModel posRate = new PayRateBySnModel();
                    posRate.setRateName(payStatusBean.getRateName());
                    posRate.setCycleName(payStatusBean.getCycleName());
                    // The rate is replaced on every selected service, so the draft ends up with
                    // the last one's rate. For example, if services A and B both have status "1",
                    // the rate and cycle name come from B.
                    detailInfoModel.setPosRate(posRate);
                }
            }
        } else {//haoda
            // Same selection rule as the cashbox branch, except the selected service types go into
            // the other open-service list.
            List<String> haodaOpenServiceList = detailInfoModel.getHaodaOpenServiceList();
            for (MchtDetailModel.PayStatusBean payStatusBean : payStatusBeanList) {
                if (!"0".equalsIgnoreCase(payStatusBean.getStatus())) {//status不为0时说明该项服务有记录选中，即添加
                    haodaOpenServiceList.add(payStatusBean.getServiceType());
                    //补充费率信息
                    PayRateBySnModel posRate = new PayRateBySnModel();
                    posRate.setRateName(payStatusBean.getRateName());
                    posRate.setCycleName(payStatusBean.getCycleName());
                    // As in the cashbox branch, the last selected service decides the rate and
                    // cycle name.
                    detailInfoModel.setPosRate(posRate);
                }
            }

        }
        //设置haoda sn
        List<CheckSnModel> haodaSnModels = new ArrayList<>();
        // Each serial-number bean is copied into a CheckSnModel with its serial and machine type.
        // An empty source list gives an empty list in the draft.
        for (MchtDetailModel.HaoDaPaySnBean haoDaPaySnBean : mDetailModel.getHaoDaPaySn()) {
            CheckSnModel checkSnModel = new CheckSnModel();
            checkSnModel.setSn(haoDaPaySnBean.getSn());
            checkSnModel.setTermMachType(haoDaPaySnBean.getTermMachType());
            haodaSnModels.add(checkSnModel);
        }
        detailInfoModel.setHaodaSnList(haodaSnModels);
        //设置pos sn
        List<CheckSnModel> posSnModels = new ArrayList<>();
        // The second serial-number list is built the same way as the first, from the POS serial
        // beans.
        for (MchtDetailModel.PosPaySnBean posPaySnBean : mDetailModel.getPosPaySn()) {
            CheckSnModel checkSnModel = new CheckSnModel();
            checkSnModel.setSn(posPaySnBean.getSn());
            checkSnModel.setTermMachType(posPaySnBean.getTermMachType());
            posSnModels.add(checkSnModel);
        }
        detailInfoModel.setPosSnList(posSnModels);

        // Runs after remarkMap is filled, since each photo's status is taken from it.
        putPhotoCache(detailInfoModel);

        // Marks the draft with source "0".
        detailInfoModel.setSource("0");

        // Flags the draft with skip-save set to true before it is handed on.
        detailInfoModel.setSkipSave(true);
        Logs.debug("onCommitClick: " + GsonUtils.toJson(detailInfoModel));
        ((IGetOpenMerchantSdkApplication) mContext.getApplication()).getOpenMerchantSdkApplication().setDetailInfoModel(detailInfoModel);

        // The draft is also written to the material cache under the merchant's mobile number.
        MerchantInfoAutoSaveHelper.saveMaterialModelToCache(detailInfoModel.getMchtMobile(), detailInfoModel, mContext);


        // Same level test as above: "1" opens the person-info screen, and any other level opens
        // the business-info screen.
        if ("1".equalsIgnoreCase(level)) {
            OpenMerchantPersonInfoActivity.navigate(mContext);
        } else {
            //跳转到资料提交页面
            OpenMerchantBusinessInfoHaodaActivity.navigate(mContext);
        }
    }

    @Override
    public void showAuditRemarkReason() {
        super.showAuditRemarkReason();
        // A null or empty audit remark hides the reason layout. Otherwise the layout is shown with
        // the remark text.
        if (TextUtils.isEmpty(mDetailModel.getAuditRemark())) {
            mBinding.reasonLy.setVisibility(View.GONE);
        } else {
            mBinding.reasonLy.setVisibility(View.VISIBLE);
            mBinding.reasonTv.setText(mDetailModel.getAuditRemark());
        }
    }

    @Override
    public void showRequestDetailModel(MchtDetailModel model) {
        super.showRequestDetailModel(model);
        // The commit button is shown only once a detail model has been delivered here.
        mBinding.commitBt.setVisibility(View.VISIBLE);
    }

    /**
     * 将图片信息存入缓存
     */
    private void putPhotoCache(MerchantDetailInfoModel detailInfoModel) {

        // Each call pairs a photo-map key with one image path and the remark field whose status
        // marks that image. The remark key must match the field name the review remarks use, or
        // the photo is treated as passed. Pictures 7 to 9, the merchant group photo and the
        // business licence image reach the draft only through this map.
        saveItemPhotoModel(detailInfoModel, "IDCARDHAND", mDetailModel.getPicture1(), "picture1");
        saveItemPhotoModel(detailInfoModel, "ATDOORPHOTO", mDetailModel.getPicture2(), "picture2");
        saveItemPhotoModel(detailInfoModel, "PHOTOCASHER", mDetailModel.getPicture3(), "picture3");
        saveItemPhotoModel(detailInfoModel, "STOREPHOTO", mDetailModel.getPicture4(), "picture4");
        saveItemPhotoModel(detailInfoModel, "GOODSPHOTO", mDetailModel.getPicture5(), "picture5");
        saveItemPhotoModel(detailInfoModel, "OPENPERMITLICENCE", mDetailModel.getPicture6(), "picture6");
        saveItemPhotoModel(detailInfoModel, "GROUPPHOTO", mDetailModel.getPicture7(), "picture7");
        saveItemPhotoModel(detailInfoModel, "GROUPPHOTO2", mDetailModel.getPicture8(), "picture8");
        saveItemPhotoModel(detailInfoModel, "GROUPPHOTO3", mDetailModel.getPicture9(), "picture9");

        saveItemPhotoModel(detailInfoModel, "PHOTOMERCHATGROUP", mDetailModel.getUserMerchantPic(), "userMerchantPic");
        saveItemPhotoModel(detailInfoModel, "BUSINESSBANKCARD", mDetailModel.getBankCardPositive(), "bankCardPositive");

        saveItemPhotoModel(detailInfoModel, "BUSINESSLICENSE", mDetailModel.getBusinessLicense(), "businessLicense");
        saveItemPhotoModel(detailInfoModel, "IDCARDPRE", mDetailModel.getLegalIdPositive(), "legalIdPositive");
        saveItemPhotoModel(detailInfoModel, "IDCARDBAK", mDetailModel.getLegalIdNegative(), "legalIdNegative");
        saveItemPhotoModel(detailInfoModel, "TAXREGISTRATIONCERTIFICATE", mDetailModel.getTaxRegistration(), "taxRegistration");
        saveItemPhotoModel(detailInfoModel, "ORGANIZATIONSTRUCTCODE", mDetailModel.getOrgCode(), "orgCode");

        saveItemPhotoModel(detailInfoModel, "INDUSTRYLICENSE1", mDetailModel.getIndustryLicense1(), "industryLicense1");
        saveItemPhotoModel(detailInfoModel, "INDUSTRYLICENSE2", mDetailModel.getIndustryLicense2(), "industryLicense2");
        saveItemPhotoModel(detailInfoModel, "INDUSTRYLICENSE3", mDetailModel.getIndustryLicense3(), "industryLicense3");
        saveItemPhotoModel(detailInfoModel, "INDUSTRYLICENSE4", mDetailModel.getIndustryLicense4(), "industryLicense4");
        saveItemPhotoModel(detailInfoModel, "INDUSTRYLICENSE5", mDetailModel.getIndustryLicense5(), "industryLicense5");
        saveItemPhotoModel(detailInfoModel, "INDUSTRYLICENSE6", mDetailModel.getIndustryLicense6(), "industryLicense6");
        saveItemPhotoModel(detailInfoModel, "INDUSTRYLICENSE7", mDetailModel.getIndustryLicense7(), "industryLicense7");
        saveItemPhotoModel(detailInfoModel, "INDUSTRYLICENSE8", mDetailModel.getIndustryLicense8(), "industryLicense8");
        saveItemPhotoModel(detailInfoModel, "INDUSTRYLICENSE9", mDetailModel.getIndustryLicense9(), "industryLicense9");
        saveItemPhotoModel(detailInfoModel, "INDUSTRYLICENSE10", mDetailModel.getIndustryLicense10(), "industryLicense10");
        saveItemPhotoModel(detailInfoModel, "PHOTOPRILICAGREEMENT", mDetailModel.getPriLicAgreement(), "priLicAgreement");
        saveItemPhotoModel(detailInfoModel, "PHOTOAGENTCARDID", mDetailModel.getAgentCardIdPicture(), "agentCardIdPicture");
        saveItemPhotoModel(detailInfoModel, "PHOTOAGENTPROTOCOL", mDetailModel.getAgentProtocolPicture(), "agentProtocolPicture");

        saveItemPhotoModel(detailInfoModel, "PHOTOAGENTCARDPRE", mDetailModel.getAgentIdCardFront(), "agentIdCardFront");
        saveItemPhotoModel(detailInfoModel, "PHOTOAGENTCARDBAK", mDetailModel.getAgentIdCardBack(), "agentIdCardBack");
        saveItemPhotoModel(detailInfoModel, "PHOTOSUPPORT", mDetailModel.getSupport(), "support");
    }

    /**
     * 存入图片model
     */
    private void saveItemPhotoModel(MerchantDetailInfoModel detailInfoModel, String key, String networkPath, String remarkKey) {
        // Images with no path get no map entry, so later screens see those photos as absent rather
        // than empty.
        if (!TextUtils.isEmpty(networkPath)) {
            HashMap<String, PhotoModel> photoModels = detailInfoModel.getPhotoModels();
            PhotoModel photoModel = new PhotoModel();
            // The path is marked as coming from the network, because it is the server-side address
            // loaded with the detail and not a local file.
            photoModel.networkPath = networkPath;
            photoModel.isPathFromNet = true;
            // A remark status of "1" marks the photo as failed review. Any other value, or a
            // missing key, marks it as passed. For example, if remarkMap has "picture2" set to
            // "1", the ATDOORPHOTO entry fails, while picture3 with no entry passes.
            String photoStatus = detailInfoModel.remarkMap.get(remarkKey);
            if (String.valueOf(1).equalsIgnoreCase(photoStatus)) {
                photoModel.status = PhotoModel.STATUS_REMERK_FAILED;
            } else {
                photoModel.status = PhotoModel.STATUS_REMARK_SUCCESS;
            }
            // Put replaces any earlier entry under the same key in the draft's photo map.
            photoModels.put(key, photoModel);
        }

    }

}
