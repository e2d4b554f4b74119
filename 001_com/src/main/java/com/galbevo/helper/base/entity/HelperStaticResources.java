/*
 * Holds two lists of StaticCommonBean, one for the home page carousel and one for protocols, as
 * returned by the static resources endpoint. The class is Serializable, and StaticResourcesLoader
 * stores instances in the app cache manager and reads them back.
 */
package com.galbevo.helper.base.entity;

import com.galbevo.commonbusiness.entity.StaticCommonBean;

import java.io.Serializable;
import java.util.List;

public class HelperStaticResources implements Serializable {

  private List<StaticCommonBean> homePageCarouselList;
  private List<StaticCommonBean> protocolList;

  public List<StaticCommonBean> getHomePageCarouselList() {
    return homePageCarouselList;
  }

  public List<StaticCommonBean> getProtocolList() {
    return protocolList;
  }

  public void setHomePageCarouselList(
      List<StaticCommonBean> homePageCarouselList) {
    this.homePageCarouselList = homePageCarouselList;
  }

  public void setProtocolList(
      List<StaticCommonBean> protocolList) {
    this.protocolList = protocolList;
  }

}
