/*
 * Two callbacks for picking an area: one receives the province list, the other the city list of a
 * single province, each as a whole list.
 */
package com.galbevo.union.ui.my;

import com.galbevo.commonbase.base.BaseView;
import com.galbevo.commonbusiness.entity.CityInfoListBean;
import com.galbevo.commonbusiness.entity.ProvinceListBean;

import java.util.List;

/**
 * View fed by VerifyRealNamePresenter with the provinces and the cities of one province.
 */
public interface AreaSelectView extends BaseView {

    void showProvinceList(List<ProvinceListBean.ProvinceInfoBean> datas);

    void showCityList(List<CityInfoListBean.CityInfoBean> datas);
}
