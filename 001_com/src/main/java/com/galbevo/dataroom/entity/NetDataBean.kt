/*
 * Wraps a docList of DataBean rows as a single object.
 */
package com.galbevo.dataroom.entity

data class NetDataBean(val docList: List<DataBean>)
