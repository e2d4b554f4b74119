/*
 * Stores the cart order count from a successful response in the shared
 * GlobalData.INSTANCE.shopCarNum, which drives the cart badge in MallFragment; an unsuccessful
 * result leaves the previous count unchanged.
 */
package com.galbevo.mall.ui.main

import com.galbevo.commonbase.entity.ResponseInfo
import com.galbevo.commonbase.net.BaseObserver
import com.galbevo.mall.entity.GlobalData
import com.galbevo.mall.entity.ShopCarNumBean

class ShopCarNumSubscriber: BaseObserver<ResponseInfo<ShopCarNumBean>>() {
    override fun onNext(t: ResponseInfo<ShopCarNumBean>) {
        if (t.isSuccessResult()) {
            GlobalData.INSTANCE.shopCarNum.value = t.data.orderNum
        }
    }

    override fun onError(e: Throwable) {
        super.onError(e)
    }
}
