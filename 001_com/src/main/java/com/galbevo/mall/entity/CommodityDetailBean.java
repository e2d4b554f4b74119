/*
 * Exposes getters only. Nothing in the class assigns the fields, so they hold whatever
 * deserialization wrote, or null and 0 when a field was absent.
 */
package com.galbevo.mall.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A product's detail. Prices in cents. category: 0 no warehouse, 1 one warehouse to pick, 2 the
 * spec names the warehouses (each spec "label&type,count|type,count"). numList's first entry is the
 * lowest quantity; exchangeFlag 1 marks a trade-in product (bought by choosing old machines).
 * actType 0 opens urlData as a message, 1 as a web page. Serializable, as it goes on to the order
 * screens in an extra.
 */
public class CommodityDetailBean implements Serializable {

    private String productNo;
    private String productName;
    private String introduce;
    private String iconImg;
    private String showImg;
    private String detail;
    /**
     * A long count of cents; for example, 12900 is 129.00.
     */
    private long unitPrice;
    private int category;
    private int productType;
    /**
     * For category 2, an entry such as "Pack A&1,2|3,1" splits at '&' into the label "Pack A" and
     * a '|' list of type,count pairs: type 1 with count 2, and type 3 with count 1.
     */
    private List<String> specList;
    private List<String> colorList;
    /**
     * Quantities arrive as strings and must be parsed before any arithmetic.
     */
    private List<String> numList;
    private ProductCheapBean productCheap;
    private int exchangeFlag;
    private String exchangeRemark;
    private int actType;
    private String actName;
    private String urlData;

    public String getProductNo() {
        return productNo;
    }

    public String getProductName() {
        return productName;
    }

    public String getIntroduce() {
        return introduce;
    }

    public String getIconImg() {
        return iconImg;
    }

    public String getShowImg() {
        return showImg;
    }

    public String getDetail() {
        return detail;
    }

    public long getUnitPrice() {
        return unitPrice;
    }

    public int getCategory() {
        return category;
    }

    public int getProductType() {
        return productType;
    }

    public List<String> getSpecList() {
        return specList;
    }

    public List<String> getColorList() {
        return colorList;
    }

    public List<String> getNumList() {
        return numList;
    }

    public ProductCheapBean getProductCheap() {
        return productCheap;
    }

    public int getExchangeFlag() {
        return exchangeFlag;
    }

    public String getExchangeRemark() {
        return exchangeRemark;
    }

    public int getActType() {
        return actType;
    }

    public String getActName() {
        return actName;
    }

    public String getUrlData() {
        return urlData;
    }
}
