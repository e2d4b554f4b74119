/*
 * Carries one document's full detail, with its attached files as a list of DocFileBean entries.
 */
package com.galbevo.dataroom.entity

data class DocDetailBean(

        val id: String,
        val title: String,
        val content: String,
        val customContent: String,
        val bizType: Int,
        val docType: Int,
        val visitNum: Int,
        val coverPicUrl: String,
        val createDate: String,

        val docDetailList: List<DocFileBean>
)
