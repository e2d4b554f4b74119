package com.galbevo.pos.entity

import android.os.Parcelable
import com.lzy.imagepicker.bean.ImageItem
import kotlinx.android.parcel.Parcelize

/**
 * 代理商向我拿SN列表bean
 */
@Parcelize
data class RenewMachineBean(
        //机具分类 1 活动,2 网单
        var marProductType: Int?,
        var marProductName: String,
        //伙伴编号
        var buddyNo: String?,
        var marSnNo: String,
        //SN类型
        var marSnType: Int?,
        var marTypeDesc: String,
        //备注
        var marDesc: String,
        //银行卡
        var marImgOne: String?,
        //身份证
        var marImgTwo: String?,
        //1待发货,2已发货
        var detailSnStatus: Int,
        // 商品类型
        var deliverProductType: Int,
        // 商品名
        var deliverProductName: String,
        // 发货SN
        var deliverSnNo: String,
        //厂商名 sn类型
        var marDeviceVendor: String,
        //代理商备注
        var deliverDesc: String,
        var picList: MutableList<ImageItem>
) : Parcelable
