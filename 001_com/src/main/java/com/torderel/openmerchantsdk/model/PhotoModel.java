/*
 * Describes one image used during merchant onboarding: its type code, where it should be displayed
 * from, and its upload bookkeeping. Static string keys name each kind of photo. TITLE_MAP turns a
 * key into its display title, RESULT_NO_SHOW_ABLUM_ITMES lists the keys whose picker hides the
 * album tab, and INDUSTRY_LICENSE_LIST groups the ten industry licence keys. getFrescoUri chooses
 * the load source from isPathFromNet, networkPath, bmpPath and a caller-supplied resource id, in
 * that order of preference. Instances are Serializable, so all instance fields travel together
 * when a model is serialized.
 */
package com.torderel.openmerchantsdk.model;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.torderel.openmerchantsdk.util.FrescoUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 进件网络Bitmap对应的图片信息Model
 */

public class PhotoModel implements Serializable {

    public String description;// 对应图片的描述
    /**
     * Defaults to "9999", which is also the last entry of IMAGE_TYPE.
     */
    public String picType = "9999";// 图片类型
    public int resId;// 图片存放的路径ID
    public int status;
    public String networkPath;// 网络图片地址url
    private String bmpPath;// 当前页面图片对应的url
    /**
     * When true, getFrescoUri loads networkPath and ignores both bmpPath and the resource id. As a
     * boolean field it starts out false on a new instance.
     */
    public boolean isPathFromNet;// bmpPath是否是网络url
    public static final String IMAGE_FROM_GALLERY = "0";
    public static final String IMAGE_FROM_CAMERA = "1";
    public static final String IMAGE_FROM_OCR = "4";
    public static final String IMAGE_PICTYPE_PARAMS = "picType";
    public String photoNameKey;//图片上传的name（每张图片上传之前都要记录name，图片上传时判断name是否存在，是否需要上传图片）
    private String picSource;//图片来源

    /**
     * These are the values for status. Because an int field starts at 0, a fresh instance already
     * equals STATUS_NORMAL.
     */
    public static final int STATUS_NORMAL = 0;
    public static final int STATUS_REMERK_FAILED = 1;
    public static final int STATUS_REMARK_SUCCESS = 2;

    // 身份证正面
    public static final String PHOTO_IDCARD_PRE = "IDCARDPRE";
    // 身份证背面
    public static final String PHOTO_IDCARD_BAK = "IDCARDBAK";
    // 手持身份证照
    public static final String PHOTO_IDCARD_HAND = "IDCARDHAND";
    // 法定代表人/负责人活体检测
    public static final String PHOTO_FRONTAL_PORTRAIT = "FORNTALPORTRAIT";
    // 经营者/法定代表人签名
    public static final String PHOTO_SIGNATURE_PICTURE = "SIGNATURE_PICTURE";
    // 门店门头照
    public static final String PHOTO_DOOR = "ATDOORPHOTO";
    // 店铺内全景照
    public static final String PHOTO_STORE = "STOREPHOTO";
    // 商品照
    public static final String PHOTO_GOODS = "GOODSPHOTO";
    // 租赁协议
    public static final String PHOTO_RENTAL = "RENTAL";
    // 收银台照
    public static final String PHOTO_CASHER = "PHOTOCASHER";
    // 商户合影（或现场照）
    public static final String PHOTO_MERCHATGROUP = "PHOTOMERCHATGROUP";

    // 对私款项支付协议
    public static final String PHOTO_PRILIC_AGREEMENT = "PHOTOPRILICAGREEMENT";
    // 银行开户许可证
    public static final String PHOTO_OPEN_PERMIT_LICENSE = "OPENPERMITLICENCE";

    // 被委托人代证
    public static final String PHOTO_AGENT_CARD_ID = "PHOTOAGENTCARDID";
    // 特约商户进件被委托人身份证人像面
    public static final String PHOTO_AGENT_CARD_PRE = "PHOTOAGENTCARDPRE";
    // 特约商户进件被委托人身份证国徽面
    public static final String PHOTO_AGENT_CARD_BAK = "PHOTOAGENTCARDBAK";
    // 特约商户进件被委托人委托清算协议
    public static final String PHOTO_AGENT_PROTOCOL = "PHOTOAGENTPROTOCOL";

    // 特约商户进件补充资料照
    public static final String PHOTO_GROUP = "GROUPPHOTO";

    // 特约商户进件补充资料照2
    public static final String PHOTO_GROUP_2 = "GROUPPHOTO2";
    // 特约商户进件补充资料照3
    public static final String PHOTO_GROUP_3 = "GROUPPHOTO3";

    // 特约商户进件辅助证明资料
    public static final String PHOTO_SUPPORT = "PHOTOSUPPORT";

    // 营业执照
    public static final String PHOTO_LICENSE = "BUSINESSLICENSE";

    // 组织机构代码
    public static final String PHOTO_ORGANIZATION_STRUCT_CODE = "ORGANIZATIONSTRUCTCODE";
    // 税务登记证
    public static final String PHOTO_TAX_REGISTRATION_NUM = "TAXREGISTRATIONCERTIFICATE";
    // 行业许可证
    public static final String PHOTO_INDUSTRY_LICENSE_1 = "INDUSTRYLICENSE1";
    /**
     * Keys one to ten all get the same title in TITLE_MAP and are collected in order in
     * INDUSTRY_LICENSE_LIST below.
     */
    public static final String PHOTO_INDUSTRY_LICENSE_2 = "INDUSTRYLICENSE2";
    public static final String PHOTO_INDUSTRY_LICENSE_3 = "INDUSTRYLICENSE3";
    public static final String PHOTO_INDUSTRY_LICENSE_4 = "INDUSTRYLICENSE4";
    public static final String PHOTO_INDUSTRY_LICENSE_5 = "INDUSTRYLICENSE5";
    public static final String PHOTO_INDUSTRY_LICENSE_6 = "INDUSTRYLICENSE6";
    public static final String PHOTO_INDUSTRY_LICENSE_7 = "INDUSTRYLICENSE7";
    public static final String PHOTO_INDUSTRY_LICENSE_8 = "INDUSTRYLICENSE8";
    public static final String PHOTO_INDUSTRY_LICENSE_9 = "INDUSTRYLICENSE9";
    public static final String PHOTO_INDUSTRY_LICENSE_10 = "INDUSTRYLICENSE10";

    // 图片类型对应的标题
    public static final Map<String, String> TITLE_MAP = new HashMap<>();
    static {
        // TITLE_MAP is a plain mutable HashMap, filled once here when the class is initialised.
        // The three GROUPPHOTO keys share one title, and so do the ten industry licence keys, so
        // titles are not unique and cannot be used to look a key back up. A key without an entry
        // returns null from get.
        TITLE_MAP.put(PHOTO_IDCARD_PRE, "身份证正面照");
        TITLE_MAP.put(PHOTO_IDCARD_BAK, "身份证反面照");
        TITLE_MAP.put(PHOTO_IDCARD_HAND, "手持身份证照");
        TITLE_MAP.put(PHOTO_FRONTAL_PORTRAIT, "活体识别");
        TITLE_MAP.put(PHOTO_DOOR, "店铺门头照");
        TITLE_MAP.put(PHOTO_STORE, "店铺内全景照");
        TITLE_MAP.put(PHOTO_GOODS, "商品照");
        TITLE_MAP.put(PHOTO_CASHER, "收银台照");
        TITLE_MAP.put(PHOTO_MERCHATGROUP, "商户合影照");
        // PHOTO_BANKCARD is declared further down the class. Using the qualified name is what lets
        // this earlier initializer refer to it, and because it is a compile-time string constant
        // its value is already in place here.
        TITLE_MAP.put(PhotoModel.PHOTO_BANKCARD, "银行卡正面照");
        TITLE_MAP.put(PHOTO_PRILIC_AGREEMENT, "对私授权协议");
        TITLE_MAP.put(PHOTO_OPEN_PERMIT_LICENSE, "开户许可证");
        TITLE_MAP.put(PHOTO_AGENT_CARD_ID, "被委托人手持身份证照");
        TITLE_MAP.put(PHOTO_AGENT_CARD_PRE, "被委托人身份证正面");
        TITLE_MAP.put(PHOTO_AGENT_CARD_BAK, "被委托人身份证反面");
        TITLE_MAP.put(PHOTO_AGENT_PROTOCOL, "委托清算协议");
        TITLE_MAP.put(PHOTO_GROUP, "补充资料");
        TITLE_MAP.put(PHOTO_GROUP_2, "补充资料");
        TITLE_MAP.put(PHOTO_GROUP_3, "补充资料");
        TITLE_MAP.put(PHOTO_SUPPORT, "辅助证明材料");

        TITLE_MAP.put(PHOTO_SIGNATURE_PICTURE, "直销体系注册签名照片");

        TITLE_MAP.put(PHOTO_LICENSE, "营业执照");
        TITLE_MAP.put(PHOTO_ORGANIZATION_STRUCT_CODE, "组织机构代码证");
        TITLE_MAP.put(PHOTO_TAX_REGISTRATION_NUM, "税务登记证");
        TITLE_MAP.put(PHOTO_RENTAL, "租赁协议");
        TITLE_MAP.put(PHOTO_INDUSTRY_LICENSE_1, "行业许可证");
        TITLE_MAP.put(PHOTO_INDUSTRY_LICENSE_2, "行业许可证");
        TITLE_MAP.put(PHOTO_INDUSTRY_LICENSE_3, "行业许可证");
        TITLE_MAP.put(PHOTO_INDUSTRY_LICENSE_4, "行业许可证");
        TITLE_MAP.put(PHOTO_INDUSTRY_LICENSE_5, "行业许可证");
        TITLE_MAP.put(PHOTO_INDUSTRY_LICENSE_6, "行业许可证");
        TITLE_MAP.put(PHOTO_INDUSTRY_LICENSE_7, "行业许可证");
        TITLE_MAP.put(PHOTO_INDUSTRY_LICENSE_8, "行业许可证");
        TITLE_MAP.put(PHOTO_INDUSTRY_LICENSE_9, "行业许可证");
        TITLE_MAP.put(PHOTO_INDUSTRY_LICENSE_10, "行业许可证");
    }

    // 图片类型
    public static final String[] IMAGE_TYPE = {"0001", "0002", "0003", "0004", "0005",
            "0006", "0007", "0008", "0009", "0010",
            "0011", "0012", "0013", "9999"};
    // 银行卡正面
    public static final String PHOTO_BANKCARD = "BUSINESSBANKCARD";

    // 不需要展示拍照相册的相册列表TAB页的图片
    public static final String[] RESULT_NO_SHOW_ABLUM_ITMES = {PHOTO_IDCARD_PRE, PHOTO_IDCARD_BAK, PHOTO_IDCARD_HAND ,PHOTO_BANKCARD};
    // 行业许可证列表
    public static final String[] INDUSTRY_LICENSE_LIST = {
            PHOTO_INDUSTRY_LICENSE_1, PHOTO_INDUSTRY_LICENSE_2,
            PHOTO_INDUSTRY_LICENSE_3, PHOTO_INDUSTRY_LICENSE_4,
            PHOTO_INDUSTRY_LICENSE_5, PHOTO_INDUSTRY_LICENSE_6,
            PHOTO_INDUSTRY_LICENSE_7, PHOTO_INDUSTRY_LICENSE_8,
            PHOTO_INDUSTRY_LICENSE_9, PHOTO_INDUSTRY_LICENSE_10};

    /**
     * 判断此图片类型是否需要展示相册列表TAB页面
     *
     * @param type 图片类型
     */
    public static boolean isShowAblumByPhotoType(String type) {
        // Scans the four excluded keys in turn and returns false on the first match, otherwise
        // true. equals is called on the array element, so a null type matches nothing and yields
        // true. Example: PHOTO_BANKCARD gives false, PHOTO_DOOR gives true.
        String[] items = RESULT_NO_SHOW_ABLUM_ITMES;
        for (int i = 0; i < items.length; i++) {
            if (items[i].equals(type)) {
                return false;
            }
        }
        return true;
    }

    /**
     * 获得拍照用的的图片保存路径
     *
     * @return 拍照用的的图片保存路径
     */
    public String getBmpPath() {
        return bmpPath;
    }

    /**
     * 获取Fresco 对应的Uri
     *
     * @param context
     * @param resId 本地图片资源ID
     * @return
     */
    public Uri getFrescoUri(Context context, int resId) {
        // A network source wins whenever the flag is set, even if bmpPath is also filled.
        if (isPathFromNet) {
            return FrescoUtils.getNetUri(networkPath);
        } else {
            // TextUtils.isEmpty treats null and "" alike, so either one falls through to the
            // resource id passed by the caller. Example: with isPathFromNet false and bmpPath
            // null, the result is the resource uri for resId.
            if (!TextUtils.isEmpty(bmpPath)) {
                return FrescoUtils.getFileUri(bmpPath);
            } else {
                return FrescoUtils.getResUri(context, resId);
            }
        }
    }

    /**
     *
     * @return 图片来源
     */
    public String getPicSource() {
        return picSource;
    }

    /**
     * 设置拍照用的图片保存路径
     *
     * @param bmpPath 拍照用的图片保存路径
     */
    public void setBmpPath(String bmpPath) {
        // Leaves isPathFromNet untouched. A path set here is therefore used by getFrescoUri only
        // while that flag is false, and is treated as a local file path.
        this.bmpPath = bmpPath;
    }

    /**
     * 设置图片来源
     *
     * @param filePath
     */
    public void setPicSource(String filePath) {
        this.picSource = filePath;
    }

    /**
     * These static accessors and the ones below simply return the matching key constants and add
     * no logic.
     */
    public static String getPhotoAgentCardId() {
        return PHOTO_AGENT_CARD_ID;
    }

    public static String getPhotoAgentProtocol() {
        return PHOTO_AGENT_PROTOCOL;
    }

    public static String getPhotoBankcard() {
        return PHOTO_BANKCARD;
    }

    public static String getPhotoCasher() {
        return PHOTO_CASHER;
    }

    public static String getPhotoGoods() {
        return PHOTO_GOODS;
    }

    public static String getPhotoGroup() {
        return PHOTO_GROUP;
    }

    public static String getPhotoGroup2() {
        return PHOTO_GROUP_2;
    }

    public static String getPhotoGroup3() {
        return PHOTO_GROUP_3;
    }

    public static String getPhotoMerchatgroup() {
        return PHOTO_MERCHATGROUP;
    }

    public static String getPhotoOpenPermitLicense() {
        return PHOTO_OPEN_PERMIT_LICENSE;
    }

    public static String getPhotoStore() {
        return PHOTO_STORE;
    }

}
