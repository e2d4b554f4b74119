/*
 * Wraps a list of tab items in a property named productList.
 */
package com.galbevo.pos.entity

data class TabItemList(var productList: List<TabItem>)
