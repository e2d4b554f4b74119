/*
 * Shows bank channel rows with a logo loaded from chanBankLogo, the bank name and the card
 * description. The amount is passed through CommonUtil.centsToYuan and displayed as the plain
 * toString of the result.
 */
package com.galbevo.union.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galbevo.commonbase.util.CommonUtil
import com.galbevo.commonbase.util.ImageLoader
import com.galbevo.union.R
import com.galbevo.union.entity.BankInfo

class HomeBankAdapter : BaseQuickAdapter<BankInfo, BaseViewHolder>(R.layout.union_item_home_bank) {
    override fun convert(helper: BaseViewHolder, item: BankInfo) {
        val imageView: ImageView = helper.getView(R.id.iv_icon)
        ImageLoader.loadImage(item.chanBankLogo, imageView)

        helper.setText(R.id.tv_title, item.chanBankName)
        helper.setText(R.id.tv_type, item.chanBankCardDesc)
        helper.setText(R.id.tv_count, CommonUtil.centsToYuan(item.amount).toString())
    }
}
