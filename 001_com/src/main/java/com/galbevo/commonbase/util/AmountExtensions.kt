package com.galbevo.commonbase.util

/**
 * Amount in cents as yuan with the 元 suffix, e.g. 123456 -> "1,234.56元".
 */
fun Long.formatYuanSuffixLong(): String = CommonUtil.formatYuanSuffixLong(this)
