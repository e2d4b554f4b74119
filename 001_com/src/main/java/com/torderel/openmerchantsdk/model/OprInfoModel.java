/*
 * Holds one record's branch and system markers, plus a string array of display codes matched with
 * equals against the constants below; all fields are public.
 */
package com.torderel.openmerchantsdk.model;

/**
 * 开放App开通信息
 */

public class OprInfoModel {

    /**
     * 盒子
     */
    public static final String MCHT_DISPLAY_CASH_BOX="1";

    /**
     * 浩大扫码
     */
    public static final String MCHT_DISPLAY_HAODA ="2";

    public static final String MCHT_DISPLAY_BIG_POS="3";

    public static final String MCHT_DISPLAY_HAODA_POS="4";

    //分部标识
    public String brh;

    //业务支持 ：1盒子 2浩大
    public String[] mchtDisplay;

    //系统标识
    public String system;
}
