package com.galbevo.dataroom.entity

/**
 * 接收顶部图标列表
 */
data class NetTopIconBean(val docIconList: List<TopIconBean>)
