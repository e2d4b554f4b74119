/*
 * Holds one merchant's onboarding or detail record as a Serializable object: identity, region,
 * licence, bank-account, ID-card and tax data, plus many image fields that each have a matching
 * *Source string. Most methods only read or write one field. A few methods derive values from
 * shared state. getOpenState chooses between the cashbox and haoda service lists by comparing
 * level with LEVEL_CASH_BOX. isRemarkPass reads the public remarkMap. getPosArr and getHaodaArr
 * flatten the SN lists into arrays, and getBrandMchtNo reads through groupMerchantModel. The
 * static areaLimit and availableAreaId are shared by every instance in the process and are not
 * part of the serialized form.
 */
package com.torderel.openmerchantsdk.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 商户详请
 * 包括：商户基本信息和图片信息、服务信息和费率信息、POS机特有信息
 */
public class MerchantDetailInfoModel implements Serializable {

    /**
     * Fixed version number for Java serialization. Changing it makes streams written with the old
     * value fail to load with InvalidClassException. Adding or removing fields while keeping the
     * same value is tolerated by default serialization.
     */
    private static final long serialVersionUID = -8046270798539534247L;

    /**
     * getOpenState compares these level codes with equalsIgnoreCase. Only "1" selects
     * cashboxOpenServiceList. Every other value, including "2", "3", "4", an unknown code or a
     * null level, falls through to haodaOpenServiceList.
     */
    public static final String LEVEL_CASH_BOX = "1";
    public static final String LEVEL_HAODA = "2";
    public static final String LEVEL_POS = "3";
    public static final String LEVEL_HAODA_POS = "4";

    /**
     * This field is static and non-final, so one value is shared by every instance and every
     * caller in the process. Static fields are not written by serialization, so a deserialized
     * model sees whatever the process currently holds, not the value it had when it was written.
     */
    public static boolean areaLimit = true; //控制地址不可回填
    /**
     * Starts as null rather than an empty list, so readers must check for null before iterating.
     * Like areaLimit, it is process-wide and is not serialized with the instance.
     */
    public static List<String> availableAreaId; //可回填的地址ID
    /**
     * final fixes only the array reference; any caller can still overwrite its elements, and the
     * change would be seen by every reader in the process.
     */
    public static final String[] SHOW_NO_ABLUM_TYPE_ITMES = {"3"}; //不显示相册、只支持拍照的item类型

    /**
     * No method in this class compares these values with a field. They are "0"/"1" strings for
     * callers to compare against the flag strings stored in this model, and they must be compared
     * as strings.
     */
    public static final String NO_PROXY_SETTLE = "0";// 不支持提前结算
    public static final String IS_PROXY_SETTLE = "1";//支持提前结算

    /**
     * Same "0"/"1" string encoding as the settlement pair above. Nothing here converts them to
     * booleans, so a null or empty stored flag matches neither constant.
     */
    public static final String NO_SUPPORT_PRIORITY = "0";// 不支持优先到账
    public static final String IS_SUPPORT_PRIORITY = "1";//支持优先到账

    /**
     * IS_BUSINESS_LICENSS and BUSINESS_LICENSS both hold "0", and NO_BUSINESS_LICENSS and
     * PERSONAL_BUSINESS_LICENSS both hold "1". Comparing a stored string with either name of a
     * pair therefore gives the same result.
     */
    public static final String IS_BUSINESS_LICENSS = "0";
    public static final String NO_BUSINESS_LICENSS = "1";
    public static final String BUSINESS_LICENSS = "0";
    public static final String PERSONAL_BUSINESS_LICENSS = "1";

    //商户来源
    public static final String SOURCE_OPEN_REGISTER = "0";  //开户
    /**
     * These codes match the codes listed on the source field. source is a plain String that no
     * method here checks, so a value outside "0" to "2" passes through unchanged.
     */
    public static final String SOURCE_OPEN_MERCHANT = "1";  //商户
    public static final String SOURCE_UNKNOWN = "2";        //未知

    /**
     * Reuses "0" and "1", the same strings as SOURCE_OPEN_REGISTER/SOURCE_OPEN_MERCHANT and
     * SOURCE_GALLERY/SOURCE_CAMERA. A stored value alone does not show which of these sets it
     * belongs to; the field it is compared with decides that.
     */
    public static final String SOURCE_MODIFY = "0";
    public static final String SOURCE_NORMAL = "1";

    /**
     * getOpenState returns PAY_SUCCESS when the operation code is in the selected service list,
     * and PAY_FAILED otherwise, including when the list is empty.
     */
    public static final String PAY_SUCCESS = "1";
    public static final String PAY_FAILED = "0";

    /**
     * "0" and "1" are distinct only as strings. Comparing with equals against a null value is
     * false for both, so a missing value counts as neither gallery nor camera.
     */
    public static final String SOURCE_GALLERY = "0"; //图片来源-相册
    public static final String SOURCE_CAMERA = "1";  //图片来源-拍照

    public static final String POS_TYPE = "1";  //虚属性-自定义属性POS
    /**
     * The branch code keeps its leading zero, so it must be compared as a string. Parsing "015002"
     * as a number gives 15002, which would no longer equal the text held in brh-style fields.
     */
    public static final String BRH_015002 = "015002";  //分公司编号

    // 是否支持联合营销
    public static final String IS_CO_MARKETING = "1";
    /**
     * Co-marketing uses "1" for yes and "2" for no, not "0". A stored "0", an empty string or a
     * null isCoMarketing matches neither constant.
     */
    public static final String NO_CO_MARKETING = "2";

    // 备注活动审核
    public static final String STATUS_REMARK_NO_PASS = "1";
    /**
     * isRemarkPass treats only "2" as passed, ignoring case. It never consults
     * STATUS_REMARK_NO_PASS, so once a key is present, any other value, "1" included, counts as
     * not passed.
     */
    public static final String STATUS_REMARK_PASS = "2";

    /**
     * 商户来源:0是开户进件，1是标准版，领取开通，2=标准为活动开通（未知）
     */
    private String source;

    /**
     * 商户级别：1柜台通2=海大通3=POS机4=海大通POS
     */
    private String level;

                /*基本信息*/

    /**
     * 商户号
     */
    private String merchantId;

    /**
     * 商户名称
     */
    private String merchantName;

    /**
     * 商户简称
     */
    private String mchtSimpleName;

    /**
     * 商户手机号，柜台通和海大通用
     */
    private String mchtMobile;

    /**
     * 商户联系人
     */
    private String merchantContact;

    /**
     * 商户来源
     */
    private String merchantSource;

    /**
     * 经度
     */
    private String longitude;

    /**
     * 纬度
     */
    private String latitude;

    private String collectBankCode;

    /**
     * 取出的最后更改时间
     */
    private String lastModifiedTime;

                /*联系信息*/

    /**
     * 省
     */
    private String businessRegionCode;

    /**
     * 市区代码
     */
    private String bankRegionCode;

    /**
     * 省市区拼接
     */
    private String businessRegionName;

    /**
     * 开户行省市区名称
     */
    private String bankRegionName;

    /**
     * 经营地址（详细）
     */
    private String businessAddress;

    /**
     * 是否同一法人标识
     */
    private String bigFlag;

    /**
     * 经营范围
     */
    private String businessFirstLevelDes;

    /**
     * 经营范围（二级）
     */
    private String businessSecondLevelDes;

                /*柜台通*/

    /**
     * 执照类型；0代表营业执照 1 代表个体工商户营业执照
     */
    private String licenceType;

    /**
     * 是否三证合一：0不是，1是
     */
    private String businessLicenseFlag;

    /**
     * 营业期限开始时间
     */
    private String periodValidity;

    /**
     * 营业执照编号，三证合一时有效
     */
    private String businessLicenseNo;

    /**
     * 税务登记号，三证合一时有效
     */
    private String taxRegistrationNo;

    /**
     * 组织机构编号，三证合一时有效
     */
    private String organizationcode;

    /**
     * 是否支持提前场结标示
     */
    private String proxySettleStatus;

    /**
     * 是否支持优先到账：0不是，1是
     */
    private String support;

    /**
     * 是否使用优先到账
     */
    private String usePriority;

    /**
     * 商户等级 0- 实名，但未验证 1- L1 2- L2 3- L3
     */
    private String authScore;

    /**
     * 备注
     */
    private String applyRemark;

    /**
     * 联合营销
     */
    private String isCoMarketing;

    /**
     * 是否建材行业
     */
    private boolean industryFlag;

    /**
     * 国税备案附件
     */
    private String taxRegistration;

    /**
     * 法定代表人身份证正面
     */
    private String legalIdPositive;

    /**
     * 法定代表人身份证反面
     */
    private String legalIdNegative;

    /**
     * 银行帐号
     */
    private String bankAccout;

    /**
     * 银行帐号OCR识别内容
     */
    private String bankAccoutOCR;

    /**
     * 是否识别银行卡号重复
     */
    private boolean isBankAccoutRepeat;

    /**
     * 银行卡证件正面
     */
    private String bankCardPositive;

    /**
     * 身份证号
     */
    private String cardId;

    /**
     * 身份证号OCR识别内容
     */
    private String cardIdOCR;

    /**
     * 性别
     */
    private String gender;

    /**
     * 出生日期
     */
    private String birthDate;

    /**
     * 是否识别身份证号重复
     */
    private boolean isPersonIdCardRepeat;

    /**
     * 开户行
     */
    private String bankName;

    /**
     * 账户名
     */
    private String bankAccName;

    /**
     * 联行名称
     */
    private String unionName;

    /**
     * 联行号
     */
    private String unionNo;

    /**
     * 门头照
     */
    private String picture1;
    /**
     * 门头照
     */
    private String picture1Source;

    /**
     * 门面照
     */
    private String picture2;

    /**
     * 门面照
     */
    private String picture2Source;

    /**
     * 内景照
     */
    private String picture3;
    /**
     * 内景照
     */
    private String picture3Source;

    /**
     * 银行卡证件反面
     */
    private String picture4;
    /**
     * 银行卡证件反面
     */
    private String picture4Source;

    /**
     * 个体工商户营业执照正面；企业营业执照正面
     */
    private String picture5;
    /**
     * 个体工商户营业执照正面；企业营业执照正面
     */
    private String picture5Source;

    /**
     * 授权证书
     */
    private String picture6;
    /**
     * 授权证书
     */
    private String picture6Source;

    /**
     * 身份证正面
     */
    private String picture7;
    /**
     * 身份证正面
     */
    private String picture7Source;

    /**
     * 身份证反面
     */
    private String picture8;
    /**
     * 身份证反面
     */
    private String picture8Source;

    /**
     * 其它证件照
     */
    private String picture9;
    /**
     * 其它证件照
     */
    private String picture9Source;

    /**
     * 个体工商执照Base64图片
     */
    private String businessLicense;
    /**
     * 个体工商执照Base64图片
     */
    private String businessLicenseSource;

    /**
     * 法定代表人身份证正面
     */
    private String legalIdPositiveSource;
    /**
     * 法定代表人身份证反面
     */
    private String legalIdNegativeSource;
    /**
     * 银行卡号（正面）Base64图片
     */
    private String bankCardPositiveSource;
    /**
     * 税务登记证
     */
    private String taxRegistrationSource;

    /**
     * 经营许可证1
     */
    private String industryLicense1;
    /**
     * 经营许可证1
     */
    private String industryLicense1Source;

    /**
     * 经营许可证2
     */
    private String industryLicense2;
    /**
     * 经营许可证2
     */
    private String industryLicense2Source;

    /**
     * 经营许可证3
     */
    private String industryLicense3;
    /**
     * 经营许可证3
     */
    private String industryLicense3Source;

    /**
     * 经营许可证4
     */
    private String industryLicense4;
    /**
     * 经营许可证4
     */
    private String industryLicense4Source;

    /**
     * 经营许可证5
     */
    private String industryLicense5;
    /**
     * 经营许可证5
     */
    private String industryLicense5Source;

    /**
     * 经营许可证6
     */
    private String industryLicense6;
    /**
     * 经营许可证6
     */
    private String industryLicense6Source;

    /**
     * 经营许可证7
     */
    private String industryLicense7;
    /**
     * 经营许可证7
     */
    private String industryLicense7Source;

    /**
     * 经营许可证8
     */
    private String industryLicense8;
    /**
     * 经营许可证8
     */
    private String industryLicense8Source;

    /**
     * 经营许可证9
     */
    private String industryLicense9;
    /**
     * 经营许可证9
     */
    private String industryLicense9Source;

    /**
     * 经营许可证10
     */
    private String industryLicense10;
    /**
     * 经营许可证10
     */
    private String industryLicense10Source;

    /**
     * 经营行业代码（结算账号落区的行业大类+不落区的行业小类）,由逗号分隔
     */
    private String industryLicenseDesc;

    /**
     * 行业最大张数
     */
    private String industryMaxCount;

    /**
     * 行业最小张数
     */
    private String industryMinCount;

    /**
     * 组织机构代码
     */
    private String orgCode;
    /**
     * 组织机构代码
     */
    private String orgCodeSource;
    /**
     * 授权书Base64图片
     */
    private String priLicAgreement;
    /**
     * 授权书Base64图片
     */
    private String priLicAgreementSource;
    /**
     * 商户代理服务协议
     */
    private String agentProtocolPicture;
    /**
     * 商户代理服务协议
     */
    private String agentProtocolPictureSource;
    /**
     * 经办人身份证件照片
     */
    private String agentCardIdPicture;
    /**
     * 经办人身份证件照片
     */
    private String agentCardIdPictureSource;
    /**
     * 开户许可证
     */
    private String userMerchantPic;
    /**
     * 开户许可证
     */
    private String userMerchantPicSource;
    /**
     * 身份证正面照片
     */
    private String agentIdCardFront;
    /**
     * 身份证正面照片
     */
    private String agentIdCardFrontSource;
    /**
     * 身份证反面照片
     */
    private String agentIdCardBack;
    /**
     * 身份证反面照片
     */
    private String agentIdCardBackSource;
    /**
     * 法人头像
     */
    private String frontalPortrait;
    /**
     * 法人头像
     */
    private String frontalPortraitSource;


                        /*服务信息*/

    /**
     * 商户MCC类型
     */
    private String mccGroup;

    /**
     * MCC小类
     */
    private String mccId;

    /**
     * 所属分公司代码
     */
    private String brh;

    /**
     * 身份证号
     */
    private String cardIdAdd;

    /**
     * 业务人身份证号
     */
    private String agentCardIdAdd;

    /**
     * 业务人身份证号OCR识别内容
     */
    private String agentCardIdOCR;

    /**
     * 考核方式
     */
    private String assessmentMethod;

    /**
     * 业务人证件号码
     */
    private String agentCardNo;

    /**
     * 业务人性别
     */
    private String agentGender;

    /**
     * 业务人身份证有效期
     */
    private String agentPeriodValidity;

    /**
     * 业务人出生日期
     */
    private String agentBirthDate;

                        /*费率信息*/

    /************用来标记是否是开户进件和商户详请********/
    /****************用来统计费率设置几个********************/
    /**
     * 标记是否是开户进件
     */
    private boolean isSkipSave;
    /**
     * Primitive int that starts at 0. Only setCurrentCount changes it, so callers that count rate
     * settings must keep it in step with their own list.
     */
    private int currentCount;

    /**
     * 账号类型：00:对私，01:对公
     */
    private String accoutType;

    /**
     * 拓展负责人代码
     */
    private String agentFlag;

    /**
     * 当前客户端版本号
     */
    private String clientVersion;


    public String getSupport() {
        return support;
    }

    public void setSupport(String support) {
        this.support = support;
    }

    public String getBusinessFirstLevelDes() {
        return businessFirstLevelDes;
    }

    public void setBusinessFirstLevelDes(String businessFirstLevelDes) {
        this.businessFirstLevelDes = businessFirstLevelDes;
    }

    public String getBusinessSecondLevelDes() {
        return businessSecondLevelDes;
    }

    public void setBusinessSecondLevelDes(String businessSecondLevelDes) {
        this.businessSecondLevelDes = businessSecondLevelDes;
    }

    public String getMchtMobile() {
        return mchtMobile;
    }

    public void setMchtMobile(String mchtMobile) {
        this.mchtMobile = mchtMobile;
    }

    /**
     * supportSource is declared further down the class. Java allows an instance field to be used
     * inside a method before its textual declaration.
     */
    public String getSupportSource() {
        return supportSource;
    }

    public void setSupportSource(String supportSource) {
        this.supportSource = supportSource;
    }

    /************备注************/

    public Map<String, String> remarkMap = new HashMap<>(); //备注信息集合 key为REMARK_TYPE; value为REMARK_STATUS

    //KEY为1时代表为身份证按下标，key为2时代表银行卡字面清晰度识别
    private HashMap<String, PhotoModel> photoModels = new HashMap<>();

    //柜台通活动开通状态
    private List<String> cashboxOpenServiceList = new ArrayList<>();
    //海大通活动开通状态
    private List<String> haodaOpenServiceList = new ArrayList<>();
    private String supportSource;
    /**
     * Stays null until setPosRate is called. Nothing here fills it from posSnList, so the caller
     * must load the rate and the SN list separately.
     */
    private PayRateBySnModel posRate; //根据sn获取pos机费率
    private PayRateBySnModel haodaRate;//根据sn获取海大通费率
    /**
     * Stays null until set. getHaodaArr treats null as an empty array, but getHaodaSnList returns
     * null as it is.
     */
    private List<CheckSnModel> haodaSnList;//海大通sn数组
    private List<CheckSnModel> posSnList;//POS数组

    /**
     * The only input to getBrandMchtNo. While it is null, the brand merchant number reads as an
     * empty string.
     */
    private GroupMerchantModel groupMerchantModel;


    public GroupMerchantModel getGroupMerchantModel() {
        return groupMerchantModel;
    }

    public void setGroupMerchantModel(GroupMerchantModel groupMerchantModel) {
        this.groupMerchantModel = groupMerchantModel;
    }

    public String getAgentFlag() {
        return agentFlag;
    }

    public void setAgentFlag(String agentFlag) {
        this.agentFlag = agentFlag;
    }

    /**
     * Has no field of its own; the value is derived each time it is called. With no group model it
     * returns "", otherwise whatever getMerchantNO returns, passed through unchanged. Callers can
     * tell "no group" from a real number only by the empty string.
     */
    public String getBrandMchtNo() {
        if (groupMerchantModel != null) {
            return groupMerchantModel.getMerchantNO();
        }
        return "";
    }

    public String getAccoutType() {
        return accoutType;
    }

    public void setAccoutType(String accoutType) {
        this.accoutType = accoutType;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getMchtSimpleName() {
        return mchtSimpleName;
    }

    public String getCollectBankCode() {
        return collectBankCode;
    }

    public void setCollectBankCode(String collectBankCode) {
        this.collectBankCode = collectBankCode;
    }

    public String getIsCoMarketing() {
        return isCoMarketing;
    }

    public void setIsCoMarketing(String isCoMarketing) {
        this.isCoMarketing = isCoMarketing;
    }

    public String getMccId() {
        return mccId;
    }

    public void setMccId(String mccId) {
        this.mccId = mccId;
    }

    public void setMchtSimpleName(String mchtSimpleName) {
        this.mchtSimpleName = mchtSimpleName;
    }

    public String getAgentBirthDate() {
        return agentBirthDate;
    }

    public void setAgentBirthDate(String agentBirthDate) {
        this.agentBirthDate = agentBirthDate;
    }

    public String getAgentPeriodValidity() {
        return agentPeriodValidity;
    }

    public void setAgentPeriodValidity(String agentPeriodValidity) {
        this.agentPeriodValidity = agentPeriodValidity;
    }

    public String getAgentGender() {
        return agentGender;
    }

    public void setAgentGender(String agentGender) {
        this.agentGender = agentGender;
    }

    public String getAgentCardNo() {
        return agentCardNo;
    }

    public void setAgentCardNo(String agentCardNo) {
        this.agentCardNo = agentCardNo;
    }

    public String getAssessmentMethod() {
        return assessmentMethod;
    }

    public void setAssessmentMethod(String assessmentMethod) {
        this.assessmentMethod = assessmentMethod;
    }

    public String getCardIdAdd() {
        return cardIdAdd;
    }

    public void setCardIdAdd(String cardIdAdd) {
        this.cardIdAdd = cardIdAdd;
    }

    /**
     * Returns the held reference itself, so changes made through the returned object are visible
     * in this model.
     */
    public PayRateBySnModel getPosRate() {
        return posRate;
    }

    public void setPosRate(PayRateBySnModel posRate) {
        this.posRate = posRate;
    }

    public PayRateBySnModel getHaodaRate() {
        return haodaRate;
    }

    public void setHaodaRate(PayRateBySnModel haodaRate) {
        this.haodaRate = haodaRate;
    }

    /**
     * Returns the live list or null. Edits to the list show up in the next getHaodaArr call, which
     * builds a fresh array each time.
     */
    public List<CheckSnModel> getHaodaSnList() {
        return haodaSnList;
    }

    public void setHaodaSnList(List<CheckSnModel> haodaSnList) {
        this.haodaSnList = haodaSnList;
    }

    public List<CheckSnModel> getPosSnList() {
        return posSnList;
    }

    public void setPosSnList(List<CheckSnModel> posSnList) {
        this.posSnList = posSnList;
    }

    public String getBrh() {
        return brh;
    }

    public void setBrh(String brh) {
        this.brh = brh;
    }

    public String getLastModifiedTime() {
        return lastModifiedTime;
    }

    public void setLastModifiedTime(String lastModifiedTime) {
        this.lastModifiedTime = lastModifiedTime;
    }

    public String getBankCardPositiveSource() {
        return bankCardPositiveSource;
    }

    public void setBankCardPositiveSource(String bankCardPositiveSource) {
        this.bankCardPositiveSource = bankCardPositiveSource;
    }

    public String getLegalIdPositiveSource() {
        return legalIdPositiveSource;
    }

    public void setLegalIdPositiveSource(String legalIdPositiveSource) {
        this.legalIdPositiveSource = legalIdPositiveSource;
    }

    public String getLegalIdNegativeSource() {
        return legalIdNegativeSource;
    }

    public void setLegalIdNegativeSource(String legalIdNegativeSource) {
        this.legalIdNegativeSource = legalIdNegativeSource;
    }

    public String getTaxRegistrationSource() {
        return taxRegistrationSource;
    }

    public void setTaxRegistrationSource(String taxRegistrationSource) {
        this.taxRegistrationSource = taxRegistrationSource;
    }

    public String getClientVersion() {
        return clientVersion;
    }

    public void setClientVersion(String clientVersion) {
        this.clientVersion = clientVersion;
    }

    public String getPicture1Source() {
        return picture1Source;
    }

    public void setPicture1Source(String picture1Source) {
        this.picture1Source = picture1Source;
    }

    public String getPicture2Source() {
        return picture2Source;
    }

    public void setPicture2Source(String picture2Source) {
        this.picture2Source = picture2Source;
    }

    public String getPicture3Source() {
        return picture3Source;
    }

    public void setPicture3Source(String picture3Source) {
        this.picture3Source = picture3Source;
    }

    public String getPicture4Source() {
        return picture4Source;
    }

    public void setPicture4Source(String picture4Source) {
        this.picture4Source = picture4Source;
    }

    public String getPicture5Source() {
        return picture5Source;
    }

    public void setPicture5Source(String picture5Source) {
        this.picture5Source = picture5Source;
    }

    public String getPicture6Source() {
        return picture6Source;
    }

    public void setPicture6Source(String picture6Source) {
        this.picture6Source = picture6Source;
    }

    public String getPicture7Source() {
        return picture7Source;
    }

    public void setPicture7Source(String picture7Source) {
        this.picture7Source = picture7Source;
    }

    public String getPicture8Source() {
        return picture8Source;
    }

    public void setPicture8Source(String picture8Source) {
        this.picture8Source = picture8Source;
    }

    public String getPicture9Source() {
        return picture9Source;
    }

    public void setPicture9Source(String picture9Source) {
        this.picture9Source = picture9Source;
    }

    public String getBusinessLicenseSource() {
        return businessLicenseSource;
    }

    public void setBusinessLicenseSource(String businessLicenseSource) {
        this.businessLicenseSource = businessLicenseSource;
    }

    /**
     * Returns the live map, which starts empty. Its field comment says key "1" is for the ID card
     * and "2" for bank-card clarity. setPhotoModels can replace the map with null, after which
     * this getter returns null.
     */
    public HashMap<String, PhotoModel> getPhotoModels() {
        return photoModels;
    }

    public void setPhotoModels(HashMap<String, PhotoModel> photoModels) {
        this.photoModels = photoModels;
    }

    /**
     * Because the getter is isSkipSave and the setter is setSkipSave, JavaBeans introspection
     * names this boolean property skipSave, not isSkipSave. An unset value reads as false.
     */
    public boolean isSkipSave() {
        return isSkipSave;
    }

    public void setSkipSave(boolean skipSave) {
        // The parameter name differs from the field name, so the field can be assigned without
        // this.
        isSkipSave = skipSave;
    }

    public int getCurrentCount() {
        return currentCount;
    }

    public void setCurrentCount(int currentCount) {
        this.currentCount = currentCount;
    }

    /**
     * Returns the same list that getOpenState reads. Adding an operation code through it changes
     * getOpenState for a level-"1" merchant straight away.
     */
    public List<String> getCashboxOpenServiceList() {
        return cashboxOpenServiceList;
    }

    /**
     * Precondition: the argument must not be null. getOpenState calls contains on this list
     * without a null check whenever level is "1", and a null list would throw NullPointerException
     * there.
     */
    public void setCashboxOpenServiceList(List<String> cashboxOpenServiceList) {
        this.cashboxOpenServiceList = cashboxOpenServiceList;
    }

    public List<String> getHaodaOpenServiceList() {
        return haodaOpenServiceList;
    }

    /**
     * Precondition: the argument must not be null. getOpenState reads this list for every level
     * other than "1", including a null level, and calls contains without a check.
     */
    public void setHaodaOpenServiceList(List<String> haodaOpenServiceList) {
        this.haodaOpenServiceList = haodaOpenServiceList;
    }

    /**
     * Follows the same JavaBeans pattern as isSkipSave, so the property is named bankAccoutRepeat.
     * An unset value reads as false.
     */
    public boolean isBankAccoutRepeat() {
        return isBankAccoutRepeat;
    }

    public void setBankAccoutRepeat(boolean bankAccoutRepeat) {
        isBankAccoutRepeat = bankAccoutRepeat;
    }

    /**
     * Property name personIdCardRepeat; an unset value reads as false.
     */
    public boolean isPersonIdCardRepeat() {
        return isPersonIdCardRepeat;
    }

    public void setPersonIdCardRepeat(boolean personIdCardRepeat) {
        isPersonIdCardRepeat = personIdCardRepeat;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public String getAgentProtocolPicture() {
        return agentProtocolPicture;
    }

    public void setAgentProtocolPicture(String agentProtocolPicture) {
        this.agentProtocolPicture = agentProtocolPicture;
    }

    public String getAgentProtocolPictureSource() {
        return agentProtocolPictureSource;
    }

    public void setAgentProtocolPictureSource(String agentProtocolPictureSource) {
        this.agentProtocolPictureSource = agentProtocolPictureSource;
    }

    public String getFrontalPortrait() {
        return frontalPortrait;
    }

    public void setFrontalPortrait(String frontalPortrait) {
        this.frontalPortrait = frontalPortrait;
    }

    public String getFrontalPortraitSource() {
        return frontalPortraitSource;
    }

    public void setFrontalPortraitSource(String frontalPortraitSource) {
        this.frontalPortraitSource = frontalPortraitSource;
    }

    public String getApplyRemark() {
        return applyRemark;
    }

    public void setApplyRemark(String applyRemark) {
        this.applyRemark = applyRemark;
    }

    public String getBigFlag() {
        return bigFlag;
    }

    public void setBigFlag(String bigFlag) {
        this.bigFlag = bigFlag;
    }

    public String getOrganizationcode() {
        return organizationcode;
    }

    public void setOrganizationcode(String organizationcode) {
        this.organizationcode = organizationcode;
    }

    public String getTaxRegistrationNo() {
        return taxRegistrationNo;
    }

    public void setTaxRegistrationNo(String taxRegistrationNo) {
        this.taxRegistrationNo = taxRegistrationNo;
    }

    public String getBusinessLicenseNo() {
        return businessLicenseNo;
    }

    public void setBusinessLicenseNo(String businessLicenseNo) {
        this.businessLicenseNo = businessLicenseNo;
    }

    public String getLicenceType() {
        return licenceType;
    }

    public void setLicenceType(String licenceType) {
        this.licenceType = licenceType;
    }

    public String getMccGroup() {
        return mccGroup;
    }

    public void setMccGroup(String mccGroup) {
        this.mccGroup = mccGroup;
    }

    /**
     * 备注审核是否通过，无该备注记录时视为通过
     *
     * @param operationRate 备注类型
     * @return
     */

    public boolean isRemarkPass(String operationRate) {
        // Returns true when the remark type has no entry, or when its value equals "2" ignoring
        // case. Example with remarkMap {"A":"2","B":"1","C":null}: "A" gives true, "B" gives
        // false, "C" gives false because the key exists and equalsIgnoreCase(null) is false, and
        // an absent "D" gives true. remarkMap is public, so entries can be added directly.
        if (!remarkMap.containsKey(operationRate) || STATUS_REMARK_PASS.equalsIgnoreCase(remarkMap.get(operationRate))) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 获取操作的开通情况
     *
     * @param operationRate 操作率
     * @return "0"关闭 "1" 开通
     */

    public String getOpenState(String operationRate) {
        // equalsIgnoreCase on the constant accepts a null level and returns false, so a null level
        // uses the haoda list. Example: level "4", haodaOpenServiceList ["X"]: operationRate "X"
        // gives "1" and "Y" gives "0". contains uses case-sensitive equals, unlike this level
        // check.
        if (LEVEL_CASH_BOX.equalsIgnoreCase(level)) {
            if (cashboxOpenServiceList.contains(operationRate)) {
                return PAY_SUCCESS;
            }
        } else {
            if (haodaOpenServiceList.contains(operationRate)) {
                return PAY_SUCCESS;
            }
        }
        // Only the list chosen by level is searched. A code that appears only in
        // cashboxOpenServiceList therefore returns "0" for a level-"2" merchant.
        return PAY_FAILED;
    }

    /**
     * 获取POS机SN数组，用于统计SN个数
     */
    public String[] getPosArr() {
        // A null list gives a zero-length array, so callers can use length as the SN count without
        // checking for null.
        if (posSnList == null) {
            return new String[0];
        }
        // The array has exactly one slot per list entry, and duplicates are kept. Example: two
        // entries with sn "A" and "A" give ["A","A"], length 2. A null entry throws
        // NullPointerException at getSn, and an entry whose sn is null leaves a null slot.
        String[] snArray = new String[posSnList.size()];
        for (int i = 0; i < posSnList.size(); i++) {
            snArray[i] = posSnList.get(i).getSn();
        }
        return snArray;
    }

    /**
     * 获取海大通SN数组，用于统计SN个数
     */
    public String[] getHaodaArr() {
        // Same steps as getPosArr but over haodaSnList. It returns an empty array for a null list
        // and keeps duplicates in list order.
        if (haodaSnList == null) {
            return new String[0];
        }
        String[] snArray = new String[haodaSnList.size()];
        for (int i = 0; i < haodaSnList.size(); i++) {
            snArray[i] = haodaSnList.get(i).getSn();
        }
        return snArray;
    }

    /**
     * Holds several industry codes as one comma-separated string. Callers must split it; nothing
     * here trims spaces or drops empty items.
     */
    public String getIndustryLicenseDesc() {
        return industryLicenseDesc;
    }

    public void setIndustryLicenseDesc(String industryLicenseDesc) {
        this.industryLicenseDesc = industryLicenseDesc;
    }

    /**
     * The count is stored as text with no numeric check. A caller comparing it with the number of
     * filled industryLicense slots has to parse it and handle null or non-numeric input itself.
     */
    public String getIndustryMaxCount() {
        return industryMaxCount;
    }

    public void setIndustryMaxCount(String industryMaxCount) {
        this.industryMaxCount = industryMaxCount;
    }

    public String getIndustryMinCount() {
        return industryMinCount;
    }

    public void setIndustryMinCount(String industryMinCount) {
        this.industryMinCount = industryMinCount;
    }

    public String getBankRegionName() {
        return bankRegionName;
    }

    public void setBankRegionName(String bankRegionName) {
        this.bankRegionName = bankRegionName;
    }

    public String getBankRegionCode() {
        return bankRegionCode;
    }

    public void setBankRegionCode(String bankRegionCode) {
        this.bankRegionCode = bankRegionCode;
    }

    /**
     * Primitive boolean, so an instance whose flag was never set reads as false.
     */
    public boolean isIndustryFlag() {
        return industryFlag;
    }

    public void setIndustryFlag(boolean industryFlag) {
        this.industryFlag = industryFlag;
    }

    public String getAgentCardIdPicture() {
        return agentCardIdPicture;
    }

    public void setAgentCardIdPicture(String agentCardIdPicture) {
        this.agentCardIdPicture = agentCardIdPicture;
    }

    public String getAgentCardIdPictureSource() {
        return agentCardIdPictureSource;
    }

    public void setAgentCardIdPictureSource(String agentCardIdPictureSource) {
        this.agentCardIdPictureSource = agentCardIdPictureSource;
    }

    public String getOrgCode() {
        return orgCode;
    }

    public void setOrgCode(String orgCode) {
        this.orgCode = orgCode;
    }

    public String getOrgCodeSource() {
        return orgCodeSource;
    }

    public void setOrgCodeSource(String orgCodeSource) {
        this.orgCodeSource = orgCodeSource;
    }

    public String getPriLicAgreement() {
        return priLicAgreement;
    }

    public void setPriLicAgreement(String priLicAgreement) {
        this.priLicAgreement = priLicAgreement;
    }

    public String getPriLicAgreementSource() {
        return priLicAgreementSource;
    }

    public void setPriLicAgreementSource(String priLicAgreementSource) {
        this.priLicAgreementSource = priLicAgreementSource;
    }

    public String getAuthScore() {
        return authScore;
    }

    public void setAuthScore(String authScore) {
        this.authScore = authScore;
    }

    public String getUserMerchantPic() {
        return userMerchantPic;
    }

    public void setUserMerchantPic(String userMerchantPic) {
        this.userMerchantPic = userMerchantPic;
    }

    public String getUserMerchantPicSource() {
        return userMerchantPicSource;
    }

    public void setUserMerchantPicSource(String userMerchantPicSource) {
        this.userMerchantPicSource = userMerchantPicSource;
    }

    public String getCardIdOCR() {
        return cardIdOCR;
    }

    public void setCardIdOCR(String cardIdOCR) {
        this.cardIdOCR = cardIdOCR;
    }

    public String getBusinessAddress() {
        return businessAddress;
    }

    public void setBusinessAddress(String businessAddress) {
        this.businessAddress = businessAddress;
    }

    public String getMerchantSource() {
        return merchantSource;
    }

    public void setMerchantSource(String merchantSource) {
        this.merchantSource = merchantSource;
    }

    public String getAgentIdCardFrontSource() {
        return agentIdCardFrontSource;
    }

    public void setAgentIdCardFrontSource(String agentIdCardFrontSource) {
        this.agentIdCardFrontSource = agentIdCardFrontSource;
    }

    public String getAgentIdCardBackSource() {
        return agentIdCardBackSource;
    }

    public void setAgentIdCardBackSource(String agentIdCardBackSource) {
        this.agentIdCardBackSource = agentIdCardBackSource;
    }

    public String getAgentIdCardFront() {
        return agentIdCardFront;
    }

    public void setAgentIdCardFront(String agentIdCardFront) {
        this.agentIdCardFront = agentIdCardFront;
    }

    public String getAgentIdCardBack() {
        return agentIdCardBack;
    }

    public void setAgentIdCardBack(String agentIdCardBack) {
        this.agentIdCardBack = agentIdCardBack;
    }

    /**
     * Reads terminalPrice, which is declared just below the setter. Field order inside the class
     * body does not affect method access.
     */
    public String getTerminalPrice() {
        return terminalPrice;
    }

    public void setTerminalPrice(String terminalPrice) {
        this.terminalPrice = terminalPrice;
    }

    /**
     * Stays null until set, and no method derives it from the rate models.
     */
    private String terminalPrice;

    public String getTaxRegistration() {
        return taxRegistration;
    }

    public void setTaxRegistration(String taxRegistration) {
        this.taxRegistration = taxRegistration;
    }

    public String getLegalIdPositive() {
        return legalIdPositive;
    }

    public void setLegalIdPositive(String legalIdPositive) {
        this.legalIdPositive = legalIdPositive;
    }

    public String getLegalIdNegative() {
        return legalIdNegative;
    }

    public void setLegalIdNegative(String legalIdNegative) {
        this.legalIdNegative = legalIdNegative;
    }

    public String getBankCardPositive() {
        return bankCardPositive;
    }

    public void setBankCardPositive(String bankCardPositive) {
        this.bankCardPositive = bankCardPositive;
    }

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public String getAgentCardIdAdd() {
        return agentCardIdAdd;
    }

    public void setAgentCardIdAdd(String agentCardIdAdd) {
        this.agentCardIdAdd = agentCardIdAdd;
    }

    public String getAgentCardIdOCR() {
        return agentCardIdOCR;
    }

    public void setAgentCardIdOCR(String agentCardIdOCR) {
        this.agentCardIdOCR = agentCardIdOCR;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    /**
     * Each industryLicenseNSource goes with industryLicenseN by the same number N, from 1 to 10.
     * There are exactly ten fixed slots and no array, so an eleventh licence would need another
     * field plus its own getter and setter pair.
     */
    public String getIndustryLicense1Source() {
        return industryLicense1Source;
    }

    public void setIndustryLicense1Source(String industryLicense1Source) {
        this.industryLicense1Source = industryLicense1Source;
    }

    public String getIndustryLicense2Source() {
        return industryLicense2Source;
    }

    public void setIndustryLicense2Source(String industryLicense2Source) {
        this.industryLicense2Source = industryLicense2Source;
    }

    public String getIndustryLicense3Source() {
        return industryLicense3Source;
    }

    public void setIndustryLicense3Source(String industryLicense3Source) {
        this.industryLicense3Source = industryLicense3Source;
    }

    public String getIndustryLicense4Source() {
        return industryLicense4Source;
    }

    public void setIndustryLicense4Source(String industryLicense4Source) {
        this.industryLicense4Source = industryLicense4Source;
    }

    public String getIndustryLicense5Source() {
        return industryLicense5Source;
    }

    public void setIndustryLicense5Source(String industryLicense5Source) {
        this.industryLicense5Source = industryLicense5Source;
    }

    public String getIndustryLicense6Source() {
        return industryLicense6Source;
    }

    public void setIndustryLicense6Source(String industryLicense6Source) {
        this.industryLicense6Source = industryLicense6Source;
    }

    public String getIndustryLicense7Source() {
        return industryLicense7Source;
    }

    public void setIndustryLicense7Source(String industryLicense7Source) {
        this.industryLicense7Source = industryLicense7Source;
    }

    public String getIndustryLicense8Source() {
        return industryLicense8Source;
    }

    public void setIndustryLicense8Source(String industryLicense8Source) {
        this.industryLicense8Source = industryLicense8Source;
    }

    public String getIndustryLicense9Source() {
        return industryLicense9Source;
    }

    public void setIndustryLicense9Source(String industryLicense9Source) {
        this.industryLicense9Source = industryLicense9Source;
    }

    public String getIndustryLicense10Source() {
        return industryLicense10Source;
    }

    public void setIndustryLicense10Source(String industryLicense10Source) {
        this.industryLicense10Source = industryLicense10Source;
    }

    /**
     * The ten licence images are separate fields. Code that loops over them must name each getter,
     * and the count checked against industryMinCount or industryMaxCount comes from the caller.
     */
    public String getIndustryLicense1() {
        return industryLicense1;
    }

    public void setIndustryLicense1(String industryLicense1) {
        this.industryLicense1 = industryLicense1;
    }

    public String getIndustryLicense2() {
        return industryLicense2;
    }

    public void setIndustryLicense2(String industryLicense2) {
        this.industryLicense2 = industryLicense2;
    }

    public String getIndustryLicense3() {
        return industryLicense3;
    }

    public void setIndustryLicense3(String industryLicense3) {
        this.industryLicense3 = industryLicense3;
    }

    public String getIndustryLicense4() {
        return industryLicense4;
    }

    public void setIndustryLicense4(String industryLicense4) {
        this.industryLicense4 = industryLicense4;
    }

    public String getIndustryLicense5() {
        return industryLicense5;
    }

    public void setIndustryLicense5(String industryLicense5) {
        this.industryLicense5 = industryLicense5;
    }

    public String getIndustryLicense6() {
        return industryLicense6;
    }

    public void setIndustryLicense6(String industryLicense6) {
        this.industryLicense6 = industryLicense6;
    }

    public String getIndustryLicense7() {
        return industryLicense7;
    }

    public void setIndustryLicense7(String industryLicense7) {
        this.industryLicense7 = industryLicense7;
    }

    public String getIndustryLicense8() {
        return industryLicense8;
    }

    public void setIndustryLicense8(String industryLicense8) {
        this.industryLicense8 = industryLicense8;
    }

    public String getIndustryLicense9() {
        return industryLicense9;
    }

    public void setIndustryLicense9(String industryLicense9) {
        this.industryLicense9 = industryLicense9;
    }

    public String getIndustryLicense10() {
        return industryLicense10;
    }

    public void setIndustryLicense10(String industryLicense10) {
        this.industryLicense10 = industryLicense10;
    }

    public String getProxySettleStatus() {
        return proxySettleStatus;
    }

    public void setProxySettleStatus(String proxySettleStatus) {
        this.proxySettleStatus = proxySettleStatus;
    }

    public String getBankAccName() {
        return bankAccName;
    }

    public void setBankAccName(String bankAccName) {
        this.bankAccName = bankAccName;
    }

    /**
     * bankAccout and bankAccoutOCR are stored independently. Nothing here compares the entered
     * number with the recognized one or sets isBankAccoutRepeat.
     */
    public String getBankAccout() {
        return bankAccout;
    }

    public void setBankAccout(String bankAccout) {
        this.bankAccout = bankAccout;
    }

    public String getBankAccoutOCR() {
        return bankAccoutOCR;
    }

    public void setBankAccoutOCR(String bankAccoutOCR) {
        this.bankAccoutOCR = bankAccoutOCR;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getBirthDate() {
        return birthDate;
    }

    public void setBirthDate(String birthDate) {
        this.birthDate = birthDate;
    }

    public String getBusinessLicense() {
        return businessLicense;
    }

    public void setBusinessLicense(String businessLicense) {
        this.businessLicense = businessLicense;
    }

    public String getBusinessLicenseFlag() {
        return businessLicenseFlag;
    }

    public void setBusinessLicenseFlag(String businessLicenseFlag) {
        this.businessLicenseFlag = businessLicenseFlag;
    }

    public String getBusinessRegionCode() {
        return businessRegionCode;
    }

    public void setBusinessRegionCode(String businessRegionCode) {
        this.businessRegionCode = businessRegionCode;
    }

    /**
     * Reads businessRegionName. JavaBeans introspection reports this property as
     * businessRegionTxt, while tools that read fields directly see businessRegionName.
     */
    public String getBusinessRegionTxt() {
        return businessRegionName;
    }

    public void setBusinessRegionTxt(String businessRegionName) {
        this.businessRegionName = businessRegionName;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getLevel() {
        return level;
    }

    /**
     * No check is made. The stored string alone decides which service list getOpenState searches,
     * with "1" meaning cashbox and anything else meaning haoda.
     */
    public void setLevel(String level) {
        this.level = level;
    }

    public String getMerchantContact() {
        return merchantContact;
    }

    public void setMerchantContact(String merchantContact) {
        this.merchantContact = merchantContact;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public String getPeriodValidity() {
        return periodValidity;
    }

    public void setPeriodValidity(String periodValidity) {
        this.periodValidity = periodValidity;
    }

    /**
     * Each pictureN and its pictureNSource are set separately. Changing the image does not clear
     * or update the matching source field, so callers must set both.
     */
    public String getPicture1() {
        return picture1;
    }

    public void setPicture1(String picture1) {
        this.picture1 = picture1;
    }

    public String getPicture2() {
        return picture2;
    }

    public void setPicture2(String picture2) {
        this.picture2 = picture2;
    }

    public String getPicture3() {
        return picture3;
    }

    public void setPicture3(String picture3) {
        this.picture3 = picture3;
    }

    public String getPicture4() {
        return picture4;
    }

    public void setPicture4(String picture4) {
        this.picture4 = picture4;
    }

    public String getPicture5() {
        return picture5;
    }

    public void setPicture5(String picture5) {
        this.picture5 = picture5;
    }

    public String getPicture6() {
        return picture6;
    }

    public void setPicture6(String picture6) {
        this.picture6 = picture6;
    }

    public String getPicture7() {
        return picture7;
    }

    public void setPicture7(String picture7) {
        this.picture7 = picture7;
    }

    public String getPicture8() {
        return picture8;
    }

    public void setPicture8(String picture8) {
        this.picture8 = picture8;
    }

    public String getPicture9() {
        return picture9;
    }

    public void setPicture9(String picture9) {
        this.picture9 = picture9;
    }

    public String getUnionName() {
        return unionName;
    }

    public void setUnionName(String unionName) {
        this.unionName = unionName;
    }

    public String getUnionNo() {
        return unionNo;
    }

    public void setUnionNo(String unionNo) {
        this.unionNo = unionNo;
    }

    /**
     * usePriority is kept apart from support, which records whether priority settlement is offered
     * at all. Neither setter updates the other field.
     */
    public String getUsePriority() {
        return usePriority;
    }

    public void setUsePriority(String usePriority) {
        this.usePriority = usePriority;
    }
}
