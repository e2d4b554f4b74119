/*
 * Contract for a home screen, where each method receives one piece of data that has already been
 * loaded, as a bean, a list or a string, and displays it. Statistics, profits, reports, notices,
 * activities, banners, icon rows, bank cards and static resource lists each come through their own
 * method, so a caller can update one section without touching the others.
 */
package com.galbevo.union.ui.main.home;

import com.galbevo.commonbase.base.BaseView;
import com.galbevo.commonbusiness.entity.NetBuddyStoreBean;
import com.galbevo.commonbusiness.entity.StaticCommonBean;
import com.galbevo.union.entity.ActDetail;
import com.galbevo.union.entity.BankInfo;
import com.galbevo.union.entity.DataStatisticsBean;
import com.galbevo.union.entity.HomeDirectProfitBean;
import com.galbevo.union.entity.HomeNoticeListBean;
import com.galbevo.union.entity.IconInfoBean;
import com.galbevo.union.entity.NetHappyReportBean;
import com.galbevo.union.entity.ScrollMsgDetail;
import com.galbevo.union.entity.SilentInfoBean;

import java.util.List;

public interface HomeView extends BaseView {
    void showHomePopup(StaticCommonBean data);

    void showDataStatistics(DataStatisticsBean response);

    void showDirectProfit(HomeDirectProfitBean data);

    void showHomeBanner(StaticCommonBean bean);

    void showHappyReport(NetHappyReportBean data);

    void showScrollMessages(List<ScrollMsgDetail> data);

    /**
     * Unlike the other methods, this one takes a plain string rather than a bean.
     */
    void showWebBaseUrl(String data);

    void showNoticeList(HomeNoticeListBean data);

    void showActivities(List<ActDetail> data);

    void showSilentInfo(SilentInfoBean data);

    void showBuddyStore(NetBuddyStoreBean data);

    void showBanners(List<StaticCommonBean> data);

    void showShortcutIcons(List<IconInfoBean> data);

    /**
     * The icons come in two tiers with the same element type, IconInfoBean, and the shortcut row
     * above uses that type as well.
     */
    void showIcons(List<IconInfoBean> data);

    void showSecondaryIcons(List<IconInfoBean> data);

    void showBankCards(List<BankInfo> data);

    void showStaticList(List<StaticCommonBean> data);

    void showStaticGrid(List<StaticCommonBean> list);
}
