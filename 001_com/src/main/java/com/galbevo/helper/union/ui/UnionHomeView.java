/*
 * Contract through which home-screen data reaches the view: icon list, performance statistics and
 * static items, each through its own show method.
 */
package com.galbevo.helper.union.ui;

import com.galbevo.commonbase.base.BaseView;
import com.galbevo.commonbusiness.entity.StaticCommonBean;
import com.galbevo.helper.union.entity.HomePerformanceData;
import com.galbevo.helper.union.entity.IconInfoBean;

import java.util.List;

public interface UnionHomeView extends BaseView {

    void showIcons(List<IconInfoBean> iconInfoBeans);

    void showPerformance(HomePerformanceData data);

    void showStaticItems(List<StaticCommonBean> staticCommonBeans);
}
