/*
 * Holds one shopping-cart item: its product details, Long amounts, its store and contact details,
 * and two separate selection flags, isSelect and isEditSelect. It implements Serializable, so
 * instances can go through Java serialization.
 */
package com.galbevo.mall.entity

import com.galbevo.commonbusiness.entity.StoreListBean
import java.io.Serializable

/**
 * Every property is a mutable var with a default, so an empty instance can be built and filled in
 * later; numList and storeList stay null until set.
 */
data class ShopCarBean(
    var proId: String = "",
    var productNo: String = "",  // 商品编号
    var productName: String = "",  // 商品名字
    var productNum: Int = 0,     // 商品数量
    var productAttributes: String = "",    // 商品规格属性
    var productColor: String = "",    // 商品颜色
    var productDesc: String = "",  // 商品描述
    var iconImg: String = "",  // 商品图标
    var unitPrice: Long = 0,    // 商品单价
    var productAmount: Long = 0, // 商品总金额
    var orderAmount: Long = 0,
    var payType: Int = 0,
    var storeNo: String = "",  // 门店编号
    var storeName: String = "",  // 门店名字
    var numList: MutableList<Int>? = null,
    var productCategory: Int = 0, // 商品分类
    var storeAddress: String = "", // 门店地址
    var storeManager: String = "",
    var storeManagerMobile: String = "", // 门店联系电话
    var proType: Int = 0,  // 商品类型
    var proStatus: Int = 0,
    var storeList: MutableList<StoreListBean.StoreBean>? = null,
    var isSelect: Boolean = false,
    var isEditSelect: Boolean = false,
) : Serializable
