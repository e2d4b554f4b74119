/*
 * Opens the tapped tip's svalue in the common web route, with its remark as the title, when svalue
 * is not empty; taps on items without a URL do nothing.
 */
package com.galbevo.card.ui

import android.text.TextUtils
import android.view.View

import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.galbevo.commonbusiness.entity.StaticCommonBean

/**
 * 再售攻略item点击事件
 */
object ItemClickListener : BaseQuickAdapter.OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, pos: Int) {
        (adapter.getItem(pos) as StaticCommonBean).let {
            val url = it.svalue
            val title = it.remark
            if (!TextUtils.isEmpty(url)) {
                ARouter.getInstance().build("/business/commonWeb")
                    .withString("path", url)
                    .withString("title", title)
                    .navigation()
            }
        }
    }
}
