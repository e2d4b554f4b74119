package com.galbevo.commonbusiness.entity

/**
 * 描    述：节日实体类
 */

data class CommonFestivalBean(var homeColor1:String="#ffffffff")
