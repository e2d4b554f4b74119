/*
 * Shared SDK settings and keys: the API host and path, user identifiers, request codes, intent
 * extra keys and merchant form field names. Some fields are non-final static values that other
 * code can overwrite at run time, so they act as process-wide mutable state.
 */
package com.torderel.openmerchantsdk.base;

public class Consts {

    /**
     * Boxed and non-final, so it can be reassigned at run time; reading it after it is set to null
     * would throw on unboxing.
     */
    public static Boolean DEVELOP = false;

    public static final String PACKAGE_NAME = "com.torderel.openmerchantsdk";

    /**
     * Non-final, so the host can be reassigned at run time.
     */
    public static String API_HOST_SDK = "https://sdk-api.example/partner-sdk/";

    public static String API_VERSION_SDK = "/mchtBase/";

    /**
     * 60 * 1000 = 60000 milliseconds, one minute.
     */
    public static final long COUNT_DOWN_TIME_60S = 60 * 1000;

    /**
     * The permission request code 123 lies outside the 1000 to 1008 range of the activity request
     * codes.
     */
    public static final int RC_CAMERA_PERM = 123;

    public static final int TORDEREL_NEED_SDCARD = 20;

    /**
     * These start empty and are non-final; code reading them must cope with empty values until
     * they are assigned.
     */
    public static String USER_SYSTEM_ID = "";
    public static String MEMBER_ID = "";

    public static String USER_ENCRYPT_KEY = "";


    /**
     * Two-slot format, for example String.format(ERROR_FORMAT_STR, "Failed", "E01") gives
     * "Failed[E01]".
     */
    public static final String ERROR_FORMAT_STR = "%s[%s]";

    public static final String SCHEME_TORDEREL = "torderel://";

    // 获取额外的区域数据
    public static final String EXTRA_AREAMODEL = "extraAreaModel";
    public static final String EXTRA_REGIONLIST = "regionList";

    /**
     * Relative folder name with a trailing slash, so a file name can be appended directly.
     */
    public static final String PICTURE_CACHE = "pictureCache/";// 图片文件夹

    public static final String SYSTEM_ID = "system_id";
    public static final String EXTRA_AUTO_LOCATE = "extra_auto_locate";
    public static final String MERCHANT_DETAIL_INFO_MODEL = "merchant_detail_info_model";
    public static final String MERCHANTDETAILINFOMODEL_DIR = "dir_merchants";
    public static final String DETAIL_AREA_MODEL = "detail_area_model";
    /**
     * These values are bare activity class names, which fit ActivityStack.getActivityByClassName
     * since it matches by substring.
     */
    public static final String JOIN_MERCHANT_GROUP = "JoinMerchantGroupActivity";
    public static final String FROMACTIVITY = "from_activity";
    public static final String MERCHANT_BUSINESS_INFO_HAODA = "MerchantAccountInfoActivity";
    public static final String MERCHANT_BUSINESS_INFO_CASH = "OpenMerchantBusinessInfoCashboxActivity";
    public static final String MERCHANT_EXTRA_INFO = "MerchantExtraInfoActivity";

    /**
     * The key prefix ends in an underscore, so prefix plus an id reads as merchant_ followed by
     * the id.
     */
    public static final String MERCHANGT_KEY_PREFIX = "merchant_";


    //--------------------------------request code-----------/

    public static final int REQUESTCODE_PROVINCE = 1005;

    /**
     * The request codes here and below (1000, 1001 and 1005 to 1008) are distinct, so one
     * onActivityResult can tell the results apart; keep new codes distinct.
     */
    public static final int REQUESTCODE_MCC = 1006;

    public static final int REQUESTCODE_BANK = 1007;

    //------------------------------------商户拍照-----------------------
    /**
     * 打开相机拍照的请求码
     */
    public static final int REQUEST_CODE_TAKE_PHOTO = 1000;

    /**
     * 打开银行支行选择页面的请求码
     */
    public static final int REQUEST_CODE_BANK_BRANCH = 1001;


    /**
     * 选择门头照
     */
    public static final int REQUEST_CODE_SHOP_PHOTO = 1008;

    public static final String URL_HAODA_SIMPLE_NAME = "https://static.example/assets/generate/1514528182528.html";

    public static final String URL_CASHBOX_SIMPLE_NAME = "https://static.example/assets/generate/1514528182528.html";
    //------------------商户信息---------------------------
    public static class Merchant {
        /**
         * 商户名称
         */
        public static final String MERCHANT_NAME = "merchantName";

        /**
         * 商户简称
         */
        public static final String MCHT_SIMPLE_NAME = "mchtSimpleName";

        /**
         * 商户地址
         */
        public static final String BUSINESS_ADDRESS = "businessAddress";

        /**
         * 营业执照号
         */
        public static final String BUSINESS_LICENSE_NO = "businessLicenseNo";

        /**
         * 营业执照所在地区 编号
         */
        public static final String BUSINESS_REGION_CODE = "businessRegionCode";

        /**
         * 营业执照所在地区 名称
         */
        public static final String BUSINESS_REGION_NAME = "businessRegionName";


        /**
         * 卡类型
         */
        public static final String CARD_ID = "cardId";

        /**
         * 所属mcc
         */
        public static final String MCC_ID = "mccId";

        /**
         * 商户联系人
         */
        public static final String MERCHANT_CONTACT = "merchantContact";
        /**
         * 组织机构代码
         */
        public static final String ORGANIZATION_CODE = "organizationcode";
        /**
         * 所属行业证号
         */
        public static final String INDUSTRY_NO = "industryLicense";

        /**
         * 银行账号
         */
        public static final String BANK_ACCOUT = "bankAccout";

        /**
         * 开户银行名称
         */
        public static final String BANK_NAME = "bankName";

        /**
         * 开户银行支行名称
         */
        public static final String BANK_ACC_NAME = "bankAccName";

        /**
         * 开户银行支行编号
         */
        public static final String BANK_REGION_CODE = "bankRegionCode";

        /**
         * 税务登记证-号
         */
        public static final String TAX_REGISTRATION_NO = "taxRegistrationNo";

        /**
         * 商户号（传递代理商如：虚拟银行账号）
         */
        public static final String AGENT_CARD_NO = "agentCardNo";

        /**
         * 联行号
         */
        public static final String UNION_NO = "unionNo";

    }

}
