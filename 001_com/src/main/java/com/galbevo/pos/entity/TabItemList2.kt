/*
 * Same shape as TabItemList, but the list property is named respList.
 */
package com.galbevo.pos.entity

data class TabItemList2(var respList: List<TabItem>)
