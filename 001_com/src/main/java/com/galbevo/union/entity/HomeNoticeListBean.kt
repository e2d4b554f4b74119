package com.galbevo.union.entity

/**
 * 首页弹窗公告列表
 */
data class HomeNoticeListBean(
    var messageList: MutableList<HomeNoticeBean> = mutableListOf()
)
