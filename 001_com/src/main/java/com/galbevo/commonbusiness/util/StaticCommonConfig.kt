/*
 * Holds one process-wide instance of static configuration entries that populate fills from a
 * StaticResources payload. populate sorts the payload's lists into named fields, mostly by
 * matching each bean's skey against fixed strings and in some cases also by its type. The
 * companion creates the instance lazily in getInstance, and reset drops it so the next access
 * starts with all fields null. Callers read the fields after populate has run, and every field may
 * stay null when the payload lacks its key.
 */
package com.galbevo.commonbusiness.util

import com.galbevo.commonbusiness.entity.StaticCommonBean
import com.galbevo.commonbusiness.entity.StaticResources

/**
 * Describe : 静态资源
 */
class StaticCommonConfig private constructor() {

    companion object {
        /**
         * Single shared instance; null until the first getInstance or ensureInstance call, and
         * again after reset.
         */
        private var instance: StaticCommonConfig? = null

        /**
         * After reset the next getInstance builds a new empty config, so populate must run again
         * before any field is read.
         */
        fun reset() {
            setInstance(null)
        }

        /**
         * Only this entry point is synchronized; ensureInstance and setInstance read and write the
         * same field without the lock.
         */
        @Synchronized
        fun getInstance(): StaticCommonConfig {
            // The !! cannot throw here, because ensureInstance assigns a new instance whenever the
            // field is null before returning it.
            return ensureInstance()!!
        }

        /**
         * Creates the instance on first use and returns it, so the nullable return type never
         * yields null from this method.
         */
        fun ensureInstance(): StaticCommonConfig? {
            if (instance == null) {
                instance =
                    StaticCommonConfig()
            }
            return instance
        }

        fun setInstance(instance: StaticCommonConfig?) {
            // Companion.instance is written explicitly because the parameter has the same name and
            // would otherwise shadow the field.
            Companion.instance = instance
        }
    }

    /**
     * Keeps the whole payload from the last populate call, so lists without a dedicated field stay
     * reachable.
     */
    var resources: StaticResources? = null
    var kssMposService: StaticCommonBean? = null
    var renewAddress: StaticCommonBean? = null
    var profitInvokeSwitch: StaticCommonBean? = null
    var upgradeVipExplain: StaticCommonBean? = null
    var upgradeRateExplain: StaticCommonBean? = null
    var cancelExplain: StaticCommonBean? = null
    var profitExplain: StaticCommonBean? = null
    var promoteVideo: StaticCommonBean? = null
    var showFlag: StaticCommonBean? = null //会员卡显示标记
    var registerMerBuddy: StaticCommonBean? = null //伙伴招募注册
    var integralBuddyRule: StaticCommonBean? = null //积分伙伴规则
    var giftBuyExplain: StaticCommonBean? = null
    var giftBuyNo: StaticCommonBean? = null
    /**
     * Takes the payload's list reference as it is, so later changes to datas.brandTypeList show
     * through this field.
     */
    var brandTypeList: MutableList<StaticCommonBean>? = null // 公众号列表
    var orderRecUrl: StaticCommonBean? = null

    var exhibitToolSnPrompt: StaticCommonBean? = null
    var merGainExplain: StaticCommonBean? = null

    var appKysOneLogin: StaticCommonBean? = null //快收说一键登录配置参数

    var ocrIdExt: StaticCommonBean? = null //OCR证件配置参数
    var ocrKeyExt: StaticCommonBean? = null //OCR秘钥配置参数

    var salesApply: StaticCommonBean? = null //业务代表申请HTML5地址

    var pullExplainRate: StaticCommonBean? = null //大盘跨省，跨通道费率

    var hcCardSwitch: StaticCommonBean? = null

    var platMgtMent: StaticCommonBean? = null //平台管理

    var merBuddyUpgrade: StaticCommonBean? = null //伙伴升级

    var platDxRwd: StaticCommonBean? = null //星火工作营

    var buddyQrCode: StaticCommonBean? = null //分享海报

    //协议列表protocolList
    //用户登陆协议
    var login: StaticCommonBean? = null
    //现金贷说明
    var cashExplainExt: StaticCommonBean? = null
    //用户注册协议
    var register: StaticCommonBean? = null
    //采购活动说明
    var specExplainCost: StaticCommonBean? = null
    //隐私协议
    var privacy: StaticCommonBean? = null
    //一键联盟图片地址
    var yjlActPic: StaticCommonBean? = null
    //一键联盟活动说明
    var introduce: StaticCommonBean? = null
    //一键联盟svip描述
    var yjlSvipDesc: StaticCommonBean? = null
    //签到活动说明
    var signActInstruntion: StaticCommonBean? = null
    //开钱大图片
    var kqBigVideoInstruntion: StaticCommonBean? = null
    //开钱云闪付图片
    var kqYunVideoInstruntion: StaticCommonBean? = null
    //开钱图片
    var kqVideoInstruntion: StaticCommonBean? = null
    //开钱一清图片
    var kqQcVideoInstruntion: StaticCommonBean? = null
    //开钱证明详情地址
    var kqCredentialsInstruntion: StaticCommonBean? = null
    //现金贷授权
    var authorization: StaticCommonBean? = null
    //伙伴工作须知
    var buddyWorkRule: StaticCommonBean? = null
    //开钱新报单接口
    var newRsd: StaticCommonBean? = null
    //开钱pos认筹现金贷跳转链接
    var loanH5Url: StaticCommonBean? = null
    //开钱银行卡查询链接
    var cardQueryScheduleUrl: StaticCommonBean? = null
    //开钱子母合伙人工作须知
    var kTeamInstruntion: StaticCommonBean? = null
    //开钱子母合伙人申请
    var kTeamApply: StaticCommonBean? = null
    //开钱平衡推福利宣传图
    var videoInstruntion: StaticCommonBean? = null
    /**
     * Filled from protocolList by the key "hx_activety_detail" and cleared at the start of each
     * populate.
     */
    var hxActivetyDetail: StaticCommonBean? = null
    //开钱银行卡票据图片
    var hxCredentialsInstruntion: StaticCommonBean? = null

    var hierarchyRules: StaticCommonBean? = null //等级跃迁规则
    var qualifications: StaticCommonBean? = null //达标资格说明
    var cardScheme: StaticCommonBean? = null //功能范围对比

    var mposTaskRule : StaticCommonBean? = null //一清任务规则
    var kssSignTaskRule : StaticCommonBean? = null //梧桐跳无界任务首页地址


    /**
     * Each loop scans its whole list without breaking, so when two beans share a key the last one
     * wins. For example, protocolList [login#1, login#2] leaves login = login#2. Fields reset to
     * null before their loop lose any earlier value when the new payload lacks the key. Fields not
     * reset keep the value from an earlier populate call in that case, among them
     * upgradeRateExplain, salesApply, registerMerBuddy, promoteVideo, ocrIdExt, showFlag and the
     * explainList entries.
     */
    fun populate(datas: StaticResources) {
        resources = datas
        brandTypeList = datas.brandTypeList
        // These protocol-derived fields are cleared first, so a key missing from the new
        // protocolList leaves its field null.
        login = null
        register = null
        privacy = null
        introduce = null
        signActInstruntion = null
        kqVideoInstruntion = null
        kqBigVideoInstruntion = null
        kqYunVideoInstruntion = null
        kqQcVideoInstruntion = null
        kqCredentialsInstruntion = null
        authorization = null
        buddyWorkRule = null
        kTeamInstruntion = null
        kTeamApply = null
        videoInstruntion = null
        hxActivetyDetail = null
        hxCredentialsInstruntion = null
        hierarchyRules = null
        qualifications = null
        cardScheme = null
        kssSignTaskRule = null
        mposTaskRule = null
        kssMposService = null
        upgradeVipExplain = null
        // Every key here is distinct, so a bean fills at most one field. Matching is exact and
        // case-sensitive on skey.
        for (bean in datas.protocolList) {
            if ("login" == bean.skey) {
                login = bean
            }
            if ("register" == bean.skey) {
                register = bean
            }
            if ("privacy" == bean.skey) {
                privacy = bean
            }
            if ("introduce" == bean.skey) {
                introduce = bean
            }
            if ("sign_act_instruntion" == bean.skey) {
                signActInstruntion = bean
            }
            if ("kq_video_instruntion" == bean.skey) {
                kqVideoInstruntion = bean
            }
            if ("kq_big_video_instruntion" == bean.skey) {
                kqBigVideoInstruntion = bean
            }
            if ("kq_yun_video_instruntion" == bean.skey) {
                kqYunVideoInstruntion = bean
            }
            if ("kq_qc_video_instruntion" == bean.skey) {
                kqQcVideoInstruntion = bean
            }
            if ("kq_credentials_instruntion" == bean.skey) {
                kqCredentialsInstruntion = bean
            }
            if ("authorization" == bean.skey) {
                authorization = bean
            }
            if ("buddy_work_rule" == bean.skey) {
                buddyWorkRule = bean
            }
            if ("k_team_instruntion" == bean.skey) {
                kTeamInstruntion = bean
            }
            if ("k_team_apply" == bean.skey) {
                kTeamApply = bean
            }
            if ("video_instruntion" == bean.skey) {
                videoInstruntion = bean
            }
            if ("hx_activety_detail" == bean.skey) {
                hxActivetyDetail = bean
            }
            if ("hx_credentials_instruntion" == bean.skey) {
                hxCredentialsInstruntion = bean
            }
            if ("hierarchy_rules" == bean.skey) {
                hierarchyRules = bean
            }
            if ("qualifications" == bean.skey) {
                qualifications = bean
            }
            if ("card_scheme" == bean.skey) {
                cardScheme = bean
            }
            if ("kssSign_taskRule" == bean.skey) {
                kssSignTaskRule = bean
            }
            if ("mpos_taskRule" == bean.skey) {
                mposTaskRule = bean
            }
            if ("kss_mpos_service" == bean.skey) {
                kssMposService = bean
            }
            if ("upgrade_vip_explain" == bean.skey) {
                upgradeVipExplain = bean
            }
            if ("upgrade_rate_explain" == bean.skey) {
                upgradeRateExplain = bean
            }
            if ("sales_apply" == bean.skey) {
                salesApply = bean
            }
            if ("plat_mgt_ment" == bean.skey) {
                platMgtMent = bean
            }
            if ("mer_buddy_upgrade" == bean.skey) {
                merBuddyUpgrade = bean
            }
            if ("plat_dxRwd" == bean.skey) {
                platDxRwd = bean
            }
            if ("buddy_qr_code" == bean.skey) {
                buddyQrCode = bean
            }
            // Uses equals instead of == but compares the same way. These two fields are not
            // cleared above, so they keep older values when their key is absent.
            if (bean.skey.equals("register_mer_buddy")) {
                registerMerBuddy = bean
            }
            if (bean.skey.equals("integral_buddy_rule")) {
                integralBuddyRule = bean
            }
        }
        // A bean counts only when both conditions hold. For example, type "VIDEO_TYPE" with skey
        // "promote_video" matches, while the same skey with any other type is skipped.
        for (bean in datas.videoList) {
            if ("VIDEO_TYPE" == bean.type && "promote_video" == bean.skey) {
                promoteVideo = bean
            }
        }
        // orderRecUrl, yjlActPic, ocrIdExt, ocrKeyExt, appKysOneLogin and loanH5Url are not reset
        // before their loops, so each keeps its previous bean if the new list has no match.
        for (bean in datas.orderRecUrlList) {
            if ("ORDER_REC_URL" == bean.skey) {
                orderRecUrl = bean
            }
        }
        for (bean in datas.actPicList) {
            if ("yjl_act_pic" == bean.skey) {
                yjlActPic = bean
            }
        }
        for (bean in datas.ocrRouteList) {
            if ("ocr_id_ext" == bean.skey) {
                ocrIdExt = bean
            }
            if ("ocr_key_ext" == bean.skey) {
                ocrKeyExt = bean
            }
        }


        // Both fields are cleared first, so only the current cardRecUrlList decides their values.
        newRsd = null
        cardQueryScheduleUrl = null
        for (bean in datas.cardRecUrlList) {
            if ("NEW_RSD" == bean.skey) {
                newRsd = bean
            }
            // This test matches on type rather than skey, so one bean with skey "NEW_RSD" and this
            // type would fill both newRsd and cardQueryScheduleUrl.
            if ("CARD_QUERT_SCHEDULE_URL" == bean.type) {
                cardQueryScheduleUrl = bean
            }
        }
        // Cleared before the scan, so a payload without "renewAddress" leaves the field null.
        renewAddress = null
        for (bean in datas.addressList) {
            if ("renewAddress" == bean.skey) {
                renewAddress = bean
            }

        }
        for (bean in datas.descList) {
            if ("APP_KYS_ONE_LOGIN" == bean.skey) {
                appKysOneLogin = bean
            }
        }
        for (bean in datas.loanUrlList) {
            if ("LOAN_H5_URL" == bean.skey) {
                loanH5Url = bean
            }
        }
        // The seven keys inside this block count only for beans whose type is "EXPLAIN_RULE". For
        // example, skey "cancel_explain" with another type does not set cancelExplain.
        for (bean in datas.explainList) {
            if (bean.type.equals("EXPLAIN_RULE")) {
                if (bean.skey.equals("cancel_explain")) {
                    cancelExplain = bean
                }
                if (bean.skey.equals("profit_explain")) {
                    profitExplain = bean
                }
                if (bean.skey.equals("gift_buy_explain")) {
                    giftBuyExplain = bean
                }
                if (bean.skey.equals("gift_buy_no")) {
                    giftBuyNo = bean
                }

                if (bean.skey.equals("exhibit_tool_sn_prompt")) {
                    exhibitToolSnPrompt = bean
                }
                if (bean.skey.equals("mer_gain_explain")) {
                    merGainExplain = bean
                }

                if (bean.skey.equals("cash_explain_ext")) {
                    cashExplainExt = bean
                }
            }
            // These three keys are checked for every explainList bean whatever its type, so they
            // can match beans that the EXPLAIN_RULE filter above would skip.
            if (bean.skey.equals("pull_explain_rate")) {
                pullExplainRate = bean
            }
            if (bean.skey.equals("spec_explain_cost")) {
                specExplainCost = bean
            }
            if (bean.skey.equals("yjl_svip_desc")) {
                yjlSvipDesc = bean
            }
        }

        // Only profitInvokeSwitch is cleared before this loop, so showFlag and hcCardSwitch keep
        // earlier values when switchList lacks their keys.
        profitInvokeSwitch = null
        // Each bean is tested against all three keys, but the keys differ, so one bean sets at
        // most one switch.
        for (bean in datas.switchList) {
            if ("PORFIT_INVOKE_SWITCH" == bean.skey) {
                profitInvokeSwitch = bean
            }
            if ("SHOW_FLAG" == bean.skey) {
                showFlag = bean
            }
            if ("hc_card_switch" == bean.skey) {
                hcCardSwitch = bean
            }
        }
    }
}
