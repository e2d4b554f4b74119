package com.galbevo.dataroom.entity

/**
 * 文件bean，用于接收文件信息
 */
data class DocFileBean(
        val attachId: String,
        val attachType: Int,
        val downloadNum: Int,
        val attachUrl: String,
        val attachName: String,
        val attachSize:Long,
        val attachDate:String,
        val attachIconUrl:String
)
