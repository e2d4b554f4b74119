package com.galbevo.mall.entity

import com.galbevo.commonbusiness.entity.StoreListBean

/**
 * @Description: 商品仓库购买
 */
data class ShopStoreBean (

        var productType: Int = 0,

        // 商品购买数量
        var productRequireNum: Int = 1,

        var storeBean: StoreListBean.StoreBean? = null

)
