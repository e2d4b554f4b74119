/*
 * Builds request parameters for a merchant onboarding backend and hands them to an injected
 * MerchantSDKService, returning the service's Flowable responses unchanged. Most public methods
 * copy their arguments, or fields read from a MerchantDetailInfoModel, into a fresh HashMap under
 * fixed key strings. Each method then calls the service method of the same name with that map and
 * a token from TokenUtil. The class holds no state beyond the service reference, so its methods
 * can be called in any order and from separate screens without setup. The two uploadFile overloads
 * wrap a File in an OkHttp RequestBody instead of a map, and getSign is the only call made without
 * a token.
 */
package com.torderel.openmerchantsdk.repository;

import android.text.TextUtils;

import com.torderel.openmerchantsdk.model.AccStatusModel;
import com.torderel.openmerchantsdk.model.BankBranchModel;
import com.torderel.openmerchantsdk.model.BankModel;
import com.torderel.openmerchantsdk.model.BusinessFirstLevelModel;
import com.torderel.openmerchantsdk.model.BusinessSecondLevelModel;
import com.torderel.openmerchantsdk.model.CardbinListModel;
import com.torderel.openmerchantsdk.model.CheckSnModel;
import com.torderel.openmerchantsdk.model.ConfigModel;
import com.torderel.openmerchantsdk.model.GroupMerchantModel;
import com.torderel.openmerchantsdk.model.ImagePathModel;
import com.torderel.openmerchantsdk.model.LiveIdentifyModel;
import com.torderel.openmerchantsdk.model.LocationModel;
import com.torderel.openmerchantsdk.model.MchtDetailModel;
import com.torderel.openmerchantsdk.model.MerchantDetailInfoModel;
import com.torderel.openmerchantsdk.model.MerchantListModel;
import com.torderel.openmerchantsdk.model.OprInfoModel;
import com.torderel.openmerchantsdk.model.PayListModel;
import com.torderel.openmerchantsdk.model.PayRateBySnModel;
import com.torderel.openmerchantsdk.model.PayRateModel;
import com.torderel.openmerchantsdk.model.SensitiveModel;
import com.torderel.openmerchantsdk.model.SignModel;
import com.torderel.openmerchantsdk.network.ApiResponse;
import com.torderel.openmerchantsdk.network.MerchantSDKService;
import com.torderel.openmerchantsdk.util.TokenUtil;

import io.reactivex.Flowable;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * None of the methods subscribe to, schedule or transform the Flowable they return, so threading,
 * error handling and unwrapping ApiResponse are left to the caller.
 */
public class MerchantSDKRepository {
    /**
     * Set once in the constructor and never replaced; every request in this class is routed
     * through it.
     */
    private final MerchantSDKService merchantSDKService;

    public MerchantSDKRepository(MerchantSDKService merchantSDKService) {
        // No null check is made here, so a null service shows up only as a NullPointerException
        // when the first request method is called.
        this.merchantSDKService = merchantSDKService;
    }

    /**
     * 获取账户状态
     *
     * @param mobile 手机号
     */
    public Flowable<ApiResponse<AccStatusModel>> accStatus(String mobile) {
        // A new map is built on every call; a null mobile is stored as a null value, because
        // HashMap accepts null values.
        Map<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        // TokenUtil.getToken() is evaluated when this method runs, so the token handed to the
        // service is the one current at call time, not at subscription time.
        return merchantSDKService.accStatus(params, TokenUtil.getToken());
    }

    /**
     * 账户升一清
     *
     * @param model 入网信息参数
     */
    public Flowable<ApiResponse> beforeEnterMcht(MerchantDetailInfoModel model) {
        // The values are typed Object because this map mixes String fields with the String[]
        // arrays sent under boxSN and haoDaNo.
        Map<String, Object> params = new HashMap<>();
        String[] posArr = model.getPosArr();
        // Here boxSN is added whenever the model holds a terminal array, whatever the POS open
        // state; create adds it only when that state is "1".
        if (posArr != null) {
            params.put("boxSN", posArr);
        }
        PayRateBySnModel posRate = model.getPosRate();
        // settleRate is sent only when a rate model exists and its id is neither null nor empty,
        // since TextUtils.isEmpty checks both cases.
        if (posRate != null) {
            String id = posRate.getRateId();
            if (!TextUtils.isEmpty(id)) {
                params.put("settleRate", id);
            }
        }
        // From here on, fields are copied unconditionally, so a getter that returns null produces
        // a null entry rather than a missing key.
        params.put("cardId", model.getCardId());
        params.put("businessRegionCode", model.getBusinessRegionCode());
        params.put("merchantContact", model.getMerchantContact());
        params.put("collectBankCode", model.getCollectBankCode());
        params.put("unionName", model.getUnionName());
        params.put("merchantName", model.getMerchantName());
        params.put("businessAddress", model.getBusinessAddress());
        // Keys such as bankAccout are sent exactly as written; changing the spelling changes the
        // field name the service receives.
        params.put("bankAccout", model.getBankAccout());
        params.put("bankAccName", model.getBankAccName());
        params.put("mchtMobile", model.getMchtMobile());
        params.put("mchtSimpleName", model.getMchtSimpleName());
        params.put("businessLicenseNo", model.getBusinessLicenseNo());
        params.put("terminalPrice", model.getTerminalPrice());
        params.put("assessmentMethod", model.getAssessmentMethod());
        params.put("level", model.getLevel());
        params.put("bankName", model.getBankName());
        params.put("bigFlag", model.getBigFlag());
        String[] haodaArr = model.getHaodaArr();
        // Like boxSN above, haoDaNo is included whenever the array is non-null, with no check on
        // its length.
        if (haodaArr != null) {
            params.put("haoDaNo", haodaArr);
        }
        params.put("merchantId", model.getMerchantId());
        // Each pay flag is read from the model with its own key string, and this key-to-flag
        // pairing is the same one create uses.
        params.put("haodaPay", model.getOpenState("2"));
        params.put("posPay", model.getOpenState("1"));
        params.put("aliPay", model.getOpenState("4"));
        params.put("wechatPay", model.getOpenState("3"));
        return merchantSDKService.beforeEnterMcht(params, TokenUtil.getToken());
    }

    /**
     * SN校验
     *
     * @param sn        助记码
     * @param type      入网类型
     * @param checkCode 校验码
     * @param mchtKind  商户种类
     */
    public Flowable<ApiResponse<CheckSnModel>> checkSn(String sn, String type, String checkCode, String mchtKind) {
        // All four arguments are sent under their own names, null values included, with no local
        // validation.
        Map<String, String> params = new HashMap<>();
        params.put("sn", sn);
        params.put("type", type);
        params.put("checkCode", checkCode);
        params.put("mchtKind", mchtKind);
        return merchantSDKService.checkSn(params, TokenUtil.getToken());
    }

    /**
     * 验证码验证
     */
    public Flowable<ApiResponse<Boolean>> checkVerifyCode(String mobile, String verifyCode) {
        // The code is passed through as entered; the Boolean result of the check comes from the
        // service.
        Map<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("verifyCode", verifyCode);
        return merchantSDKService.checkVerifyCode(params, TokenUtil.getToken());
    }

    /**
     * 商户入网
     */
    public Flowable<ApiResponse> create(MerchantDetailInfoModel model) {
        // Builds the full onboarding payload. Unlike beforeEnterMcht, it also sends image
        // references with their Source companions, OCR results and agent data, and it gates the
        // terminal and rate fields on the open states.
        Map<String, Object> params = new HashMap<>();

        params.put("merchantId", model.getMerchantId());
        params.put("merchantContact", model.getMerchantContact());
        params.put("cardId", model.getCardId());
        params.put("merchantName", model.getMerchantName());
        params.put("mchtSimpleName", model.getMchtSimpleName());
        params.put("businessRegionCode", model.getBusinessRegionCode());
        params.put("businessRegionTxt", model.getBusinessRegionTxt());
        params.put("businessAddress", model.getBusinessAddress());
        params.put("bankRegionCode", model.getBankRegionCode());
        params.put("unionNo", model.getUnionNo());
        params.put("unionName", model.getUnionName());
        params.put("agentFlag", model.getAgentFlag());
        params.put("agentCardNo", model.getAgentCardNo());
        params.put("accoutType", model.getAccoutType());
        params.put("bankAccout", model.getBankAccout());
        params.put("bankAccName", model.getBankAccName());
        params.put("businessLicenseNo", model.getBusinessLicenseNo());
        params.put("mchtMobile", model.getMchtMobile());
        params.put("level", model.getLevel());
        params.put("picture1", model.getPicture1());
        params.put("picture2", model.getPicture2());
        params.put("picture3", model.getPicture3());
        params.put("picture4", model.getPicture4());
        params.put("picture5", model.getPicture5());
        params.put("picture6", model.getPicture6());
        params.put("picture7", model.getPicture7());
        params.put("picture8", model.getPicture8());
        params.put("picture9", model.getPicture9());
        params.put("bankCardPositive", model.getBankCardPositive());
        params.put("businessLicense", model.getBusinessLicense());
        params.put("legalIdPositive", model.getLegalIdPositive());
        params.put("legalIdNegative", model.getLegalIdNegative());
        params.put("latitude", model.getLatitude());
        params.put("longitude", model.getLongitude());
        params.put("applyRemark", model.getApplyRemark());
        params.put("bankName", model.getBankName());
        params.put("bigFlag", model.getBigFlag());
        params.put("collectBankCode", model.getCollectBankCode());
        params.put("clientVersion", model.getClientVersion());
        params.put("userMerchantPic", model.getUserMerchantPic());
        //联名商户类型特有字段
        String brandMchtNo = model.getBrandMchtNo();
        // Unlike most fields here, brandMchtNo is left out entirely when it is null or empty,
        // instead of being sent as such.
        if (!TextUtils.isEmpty(brandMchtNo)) {
            params.put("brandMchtNo", brandMchtNo);
        }

        params.put("agentCardIdPicture", model.getAgentCardIdPicture());
        params.put("agentProtocolPicture", model.getAgentProtocolPicture());
        params.put("priLicAgreement", model.getPriLicAgreement());
        params.put("organizationcode", model.getOrganizationcode());
        params.put("taxRegistrationNo", model.getTaxRegistrationNo());
        params.put("taxRegistration", model.getTaxRegistration());
        params.put("orgCode", model.getOrgCode());
        params.put("mccGroup", model.getMccGroup());
        // Each picture key in the block above has a matching Source key in this block, so the keys
        // come in pairs such as picture1 and picture1Source.
        params.put("picture1Source", model.getPicture1Source());
        params.put("picture2Source", model.getPicture2Source());
        params.put("picture3Source", model.getPicture3Source());
        params.put("picture4Source", model.getPicture4Source());
        params.put("picture5Source", model.getPicture5Source());
        params.put("picture6Source", model.getPicture6Source());
        params.put("picture7Source", model.getPicture7Source());
        params.put("picture8Source", model.getPicture8Source());
        params.put("picture9Source", model.getPicture9Source());
        params.put("agentCardIdPictureSource", model.getAgentCardIdPictureSource());
        params.put("agentProtocolPictureSource", model.getAgentProtocolPictureSource());
        params.put("priLicAgreementSource", model.getPriLicAgreementSource());
        params.put("businessLicenseSource", model.getBusinessLicenseSource());
        params.put("legalIdPositiveSource", model.getLegalIdPositiveSource());
        params.put("legalIdNegativeSource", model.getLegalIdNegativeSource());
        params.put("bankCardPositiveSource", model.getBankCardPositiveSource());
        params.put("orgCodeSource", model.getOrgCodeSource());
        params.put("taxRegistrationSource", model.getTaxRegistrationSource());
        params.put("userMerchantPicSource", model.getUserMerchantPicSource());

        params.put("aliPay", model.getOpenState("4"));
        params.put("wechatPay", model.getOpenState("3"));

        // The POS state is kept in a local because it both fills posPay and decides whether the
        // terminal fields follow.
        String posOpenState = model.getOpenState("1");
        params.put("posPay", posOpenState);
        // Calling equalsIgnoreCase on the literal tolerates a null state. For "1", boxSN is always
        // added, even when getPosArr returns null, and settleRate follows the same non-empty rule
        // as in beforeEnterMcht. For any other value, including null, neither key is present.
        if ("1".equalsIgnoreCase(posOpenState)) {
            params.put("boxSN", model.getPosArr());
            PayRateBySnModel posRate = model.getPosRate();
            if (posRate != null) {
                String id = posRate.getRateId();
                if (!TextUtils.isEmpty(id)) {
                    params.put("settleRate", id);
                }
            }
        }
        String haoDaPayOpenState = model.getOpenState("2");
        params.put("haodaPay", haoDaPayOpenState);
        // The same gate applies to haoDaNo: it is sent only when the state is "1", and in that
        // case even when the array is null.
        if ("1".equalsIgnoreCase(haoDaPayOpenState)) {
            params.put("haoDaNo", model.getHaodaArr());
        }
        // The ten industry licence slots are copied one by one, and each one is sent even when
        // empty.
        params.put("industryLicense1", model.getIndustryLicense1());
        params.put("industryLicense2", model.getIndustryLicense2());
        params.put("industryLicense3", model.getIndustryLicense3());
        params.put("industryLicense4", model.getIndustryLicense4());
        params.put("industryLicense5", model.getIndustryLicense5());
        params.put("industryLicense6", model.getIndustryLicense6());
        params.put("industryLicense7", model.getIndustryLicense7());
        params.put("industryLicense8", model.getIndustryLicense8());
        params.put("industryLicense9", model.getIndustryLicense9());
        params.put("industryLicense10", model.getIndustryLicense10());
        params.put("usePriority", model.getUsePriority());
        params.put("isCoMarketing", model.getIsCoMarketing());
        params.put("frontalPortrait", model.getFrontalPortrait());
        params.put("frontalPortraitSource", model.getFrontalPortraitSource());
        params.put("authScore", model.getAuthScore());
        params.put("mccId", model.getMccId());
        params.put("cardIdOCR", model.getCardIdOCR());
        params.put("bankAccoutOCR", model.getBankAccoutOCR());
        params.put("gender", model.getGender());
        params.put("birthDate", model.getBirthDate());
        params.put("cardIdAdd", model.getCardIdAdd());
        params.put("periodValidity", model.getPeriodValidity());
        params.put("licenceType", model.getLicenceType());
        params.put("support", model.getSupport());
        params.put("agentIdCardFront", model.getAgentIdCardFront());
        params.put("agentIdCardBack", model.getAgentIdCardBack());
        params.put("agentIdCardFrontSource", model.getAgentIdCardFrontSource());
        params.put("agentIdCardBackSource", model.getAgentIdCardBackSource());
        params.put("supportSource", model.getSupportSource());
        params.put("agentCardIdOCR", model.getAgentCardIdOCR());
        params.put("agentGender", model.getAgentGender());
        params.put("agentBirthDate", model.getAgentBirthDate());
        params.put("agentCardIdAdd", model.getAgentCardIdAdd());
        params.put("agentPeriodValidity", model.getAgentPeriodValidity());
        // The map now holds every key put above. Only brandMchtNo, and boxSN, settleRate and
        // haoDaNo behind their gates, can be absent.
        return merchantSDKService.create(params, TokenUtil.getToken());
    }

    /**
     * 删除商户
     * @param merchantId 商户Id
     */
    public Flowable<ApiResponse> deleteMcht(String merchantId) {
        // Only the merchant id is sent; the raw ApiResponse return type shows that no typed body
        // is expected.
        Map<String, String> params = new HashMap<>();
        params.put("merchantId", merchantId);
        return merchantSDKService.deleteMcht(params, TokenUtil.getToken());
    }

    /**
     * 取回商户
     *
     * @param merchantId 商户Id
     */
    public Flowable<ApiResponse> getBackMcht(String merchantId) {
        // Built the same way as deleteMcht; only the service endpoint differs.
        Map<String, String> params = new HashMap<>();
        params.put("merchantId", merchantId);
        return merchantSDKService.getBackMcht(params, TokenUtil.getToken());
    }

    /**
     * 获取支行信息
     */
    public Flowable<ApiResponse<List<BankBranchModel>>> getBankBranchList(String regionCode, String bankCode, String unionName) {
        // All three filters are passed as given, with no trimming or defaults, so an empty
        // unionName reaches the service as an empty string.
        Map<String, String> params = new HashMap<>();
        params.put("regionCode", regionCode);
        params.put("bankCode", bankCode);
        params.put("unionName", unionName);
        return merchantSDKService.getBankBranchList(params, TokenUtil.getToken());
    }

    /**
     * 获取BIN表
     *
     * @param bankCardBinVersion bin表版本
     */
    public Flowable<ApiResponse<CardbinListModel>> getBankCardBin(String bankCardBinVersion) {
        Map<String, String> params = new HashMap<>();
        // The caller's version string is sent under the key version, not under the parameter's own
        // name.
        params.put("version", bankCardBinVersion);
        return merchantSDKService.getBankCardBin(params, TokenUtil.getToken());
    }

    /**
     * 获取银行信息列表
     */
    public Flowable<ApiResponse<List<BankModel>>> getBankInfoList(String info) {
        Map<String, String> params = new HashMap<>();
        // The argument named info is sent under the key level.
        params.put("level", info);
        return merchantSDKService.getBankInfoList(params, TokenUtil.getToken());
    }

    /**
     * 查询联名商户
     */
    public Flowable<ApiResponse<List<GroupMerchantModel>>> getBrandMchtInfo(String keyword) {
        // The keyword is sent as typed; any matching rules are applied by the service.
        Map<String, String> params = new HashMap<>();
        params.put("keyword", keyword);
        return merchantSDKService.getBrandMchtInfo(params, TokenUtil.getToken());
    }

    /**
     * 获取业务一级分类
     */
    public Flowable<ApiResponse<List<BusinessFirstLevelModel>>> getBusinessFirstLevel() {
        // Takes no parameters besides the token.
        return merchantSDKService.getBusinessFirstLevel(TokenUtil.getToken());
    }

    /**
     * 获取业务二级分类
     *
     * @param groupId 一级分类id
     */
    public Flowable<ApiResponse<List<BusinessSecondLevelModel>>> getBussinessSecondLevel(int groupId) {
        // The map value is an Integer, whereas getOneBusiness sends its groupId as a String.
        Map<String, Integer> params = new HashMap<>();
        params.put("groupId", groupId);
        return merchantSDKService.getBussinessSecondLevel(params, TokenUtil.getToken());
    }

    /**
     * 获取基础配置
     */
    public Flowable<ApiResponse<ConfigModel>> getConfig() {
        return merchantSDKService.getConfig(TokenUtil.getToken());
    }

    /**
     * 获取商户信息
     */
    public Flowable<ApiResponse<MchtDetailModel>> getMchtDetail(String merchantId) {
        Map<String, String> params = new HashMap<>();
        params.put("merchantId", merchantId);
        return merchantSDKService.getMchtDetail(params, TokenUtil.getToken());
    }

    /**
     * 获取商户信息列表
     */
    public Flowable<ApiResponse<MerchantListModel>> getMchtSummaryList(int pageSize, int pageCount, String status) {
        Map<String, Object> params = new HashMap<>();
        // The paging values are boxed Integers in an Object map next to the String status. For
        // example, pageSize 20 and pageCount 3 give the entries pageSize=20 and pageCount=3
        // alongside status.
        params.put("pageSize", pageSize);
        params.put("pageCount", pageCount);
        params.put("status", status);
        return merchantSDKService.getMchtSummaryList(params, TokenUtil.getToken());
    }

    /**
     * 获取商户条数
     */
    public Flowable<ApiResponse<Integer>> getNeedModifyCount() {
        // Takes only the token; the Integer count comes entirely from the service.
        return merchantSDKService.getNeedModifyCount(TokenUtil.getToken());
    }

    /**
     * 获取单个业务分类
     */
    public Flowable<ApiResponse<BusinessSecondLevelModel>> getOneBusiness(String groupId, String mccId) {
        // Both ids go in as Strings here, unlike getBussinessSecondLevel, which takes groupId as
        // an int.
        Map<String, String> params = new HashMap<>();
        params.put("groupId", groupId);
        params.put("mccId", mccId);
        return merchantSDKService.getOneBusiness(params, TokenUtil.getToken());
    }

    /**
     * 查询操作员信息
     */
    public Flowable<ApiResponse<OprInfoModel>> getOprInfo() {
        // Takes only the token; which operator is returned depends on that token.
        return merchantSDKService.getOprInfo(TokenUtil.getToken());
    }

    /**
     * 通过支付方式查询费率
     *
     * @param payId     支付id
     * @param mchtLevel 入网种类
     */
    public Flowable<ApiResponse<PayRateModel>> getPayRate(int payId, int mchtLevel) {
        // Both arguments are ints autoboxed into an Integer map.
        Map<String, Integer> params = new HashMap<>();
        params.put("payId", payId);
        params.put("mchtLevel", mchtLevel);
        return merchantSDKService.getPayRate(params, TokenUtil.getToken());
    }

    /**
     * 通过支付方式和SN码获取费率
     */
    public Flowable<ApiResponse<List<PayRateBySnModel>>> getPayRateBySn(int payId, int mchtLevel, String bigFlag) {
        // The map is an Object map because bigFlag is a String while payId and mchtLevel are ints.
        Map<String, Object> params = new HashMap<>();
        params.put("payId", payId);
        params.put("mchtLevel", mchtLevel);
        params.put("bigFlag", bigFlag);
        return merchantSDKService.getPayRateBySn(params, TokenUtil.getToken());
    }

    /**
     * 获取优先生效商户总量
     */
    public Flowable<ApiResponse<Integer>> getPriorityTotalNum() {
        // Takes only the token, like getNeedModifyCount.
        return merchantSDKService.getPriorityTotalNum(TokenUtil.getToken());
    }

    /**
     * 获取签名
     */
    public Flowable<ApiResponse<SignModel>> getSign(String oprId, String subOprId) {
        Map<String, String> params = new HashMap<>();
        params.put("oprId", oprId);
        params.put("subOprId", subOprId);
        // The only service call without TokenUtil.getToken(); the service receives just the two
        // operator ids.
        return merchantSDKService.getSign(params);
    }

    /**
     * 查询授权状态
     */
    public Flowable<ApiResponse<Boolean>> isAuthorize() {
        // Takes only the token; the Boolean result comes from the service.
        return merchantSDKService.isAuthorize(TokenUtil.getToken());
    }

    /**
     * 活体识别
     */
    public Flowable<ApiResponse<LiveIdentifyModel>> liveIndentify(String correctSideImage, String name, String idCardNo) {
        // The image string, name and id number go into one string map, and none of them is checked
        // here.
        Map<String, String> params = new HashMap<>();
        params.put("correctSideImage", correctSideImage);
        params.put("name", name);
        params.put("idCardNo", idCardNo);
        return merchantSDKService.liveIndentify(params, TokenUtil.getToken());
    }

    /**
     * 费率列表
     *
     * @param mchtLevel 商户种类
     */
    public Flowable<ApiResponse<List<PayListModel>>> payList(int mchtLevel) {
        Map<String, Integer> params = new HashMap<>();
        // The single int is autoboxed, as in payList's sibling rate queries.
        params.put("mchtLevel", mchtLevel);
        return merchantSDKService.payList(params, TokenUtil.getToken());
    }

    /**
     * 根据商户名查询商户信息列表
     */
    public Flowable<ApiResponse<MerchantListModel>> queryMchtList(String mchtName, int pageSize, int pageCount) {
        Map<String, Object> params = new HashMap<>();
        // Uses the same pageSize and pageCount keys as getMchtSummaryList, but filters by mchtName
        // instead of status.
        params.put("mchtName", mchtName);
        params.put("pageSize", pageSize);
        params.put("pageCount", pageCount);
        return merchantSDKService.queryMchtList(params, TokenUtil.getToken());
    }

    /**
     * 发送验证码
     */
    public Flowable<ApiResponse<Boolean>> sendVerifyCode(String mobile) {
        Map<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        // The Boolean returned by the service only reports the send result; checkVerifyCode
        // performs the separate check.
        return merchantSDKService.sendVerifyCode(params, TokenUtil.getToken());
    }

    /**
     * 敏感词
     */
    public Flowable<ApiResponse<SensitiveModel>> sensitive(String checkWord) {
        Map<String, String> params = new HashMap<>();
        params.put("checkWord", checkWord);
        // The word to check is sent unchanged; the SensitiveModel result comes from the service.
        return merchantSDKService.sensitive(params, TokenUtil.getToken());
    }

    /**
     * 翻译地理位置
     */
    public Flowable<ApiResponse<LocationModel>> translateLocation(String latitude, String longitude) {
        Map<String, String> params = new HashMap<>();
        // The coordinates are passed as strings without parsing, so their format is whatever the
        // caller supplies.
        params.put("latitude", latitude);
        params.put("longitude", longitude);
        return merchantSDKService.translateLocation(params, TokenUtil.getToken());
    }

    /**
     * 解绑终端
     */
    public Flowable<ApiResponse> unbund(String[] sns) {
        Map<String, String[]> params = new HashMap<>();
        // The whole array goes under the single key sn, so one call covers any number of
        // terminals; an empty array is passed on as it is.
        params.put("sn", sns);
        return merchantSDKService.unbund(params, TokenUtil.getToken());
    }

    /**
     * 上传图片
     */
    public Flowable<ApiResponse<ImagePathModel>> uploadFile(File file) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("image/*"), file);
        // This overload sends no picType part; use the two-argument version when the service needs
        // the image type.
        return merchantSDKService.uploadFile(requestBody, TokenUtil.getToken());
    }

    /**
     * 上传图片
     *
     * @param picType 图片类型
     */
    public Flowable<ApiResponse<ImagePathModel>> uploadFile(File file, String picType) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("image/*"), file);
        // picType travels as a separate text/plain part, placed in a map under the key picType,
        // alongside the image body.
        RequestBody picTypeRB = RequestBody.create(MediaType.parse("text/plain"), picType);
        Map<String, RequestBody> fileParams = new HashMap<>();
        fileParams.put("picType", picTypeRB);
        return merchantSDKService.uploadFile(requestBody, TokenUtil.getToken(), fileParams);
    }

    /**
     * 二类户验证接口
     *
     * @param mchtId      使用记录ID
     * @param accountCode 待验证的卡号
     */
    public Flowable<ApiResponse<Boolean>> verifyAcctNo(String mchtId, String accountCode) {
        Map<String, String> params = new HashMap<>();
        params.put("mchtId", mchtId);
        // The card number argument is sent under the key acctNo, not accountCode.
        params.put("acctNo", accountCode);
        return merchantSDKService.verifyAcctNo(params, TokenUtil.getToken());
    }

    /**
     * 身份证验证接口
     *
     * @param mchtId 使用记录ID
     * @param idNo   待验证的身份证
     */
    public Flowable<ApiResponse<Boolean>> verifyIdNo(String mchtId, String idNo) {
        Map<String, String> params = new HashMap<>();
        params.put("mchtId", mchtId);
        // Same shape as verifyAcctNo, with the id number sent under idNo.
        params.put("idNo", idNo);
        return merchantSDKService.verifyIdNo(params, TokenUtil.getToken());
    }

    /**
     * 营业执照号验证接口
     *
     * @param mchtId 使用记录ID
     * @param licNo  待验证的营业执照号
     */
    public Flowable<ApiResponse<Boolean>> verifyLicNo(String mchtId, String licNo) {
        Map<String, String> params = new HashMap<>();
        params.put("mchtId", mchtId);
        // Same shape as verifyAcctNo, with the licence number sent under licNo.
        params.put("licNo", licNo);
        return merchantSDKService.verifyLicNo(params, TokenUtil.getToken());
    }
}
