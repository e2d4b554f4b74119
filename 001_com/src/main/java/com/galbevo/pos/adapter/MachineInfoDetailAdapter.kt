/*
 * Binds each RenewMachineBean to the same row layout as the edit screen. Each row shows the SN,
 * the description, a picture counter, a return-SN line shown for only one status, and a horizontal
 * strip of view-only pictures. Each bind builds a new PicAdapter over the bean's picList, and
 * prefixWithNewline places the optional marDesc under marTypeDesc.
 */
package com.galbevo.pos.adapter

import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galbevo.commonbase.adapter.HcBaseQuickAdapter
import com.galbevo.pos.R
import com.galbevo.pos.entity.RenewMachineBean
import com.galbevo.pos.widget.uploadImageView.UploadImageView
import com.lzy.imagepicker.bean.ImageItem

class MachineInfoDetailAdapter : HcBaseQuickAdapter<RenewMachineBean, BaseViewHolder>(R.layout.pos_rv_machine_info_item) {

    override fun convert(helper: BaseViewHolder, item: RenewMachineBean) {
        helper.setText(R.id.tvSnNo, item.marSnNo)
        helper.setText(R.id.tvQuesDesc, "${item.marTypeDesc}${item.marDesc.prefixWithNewline()}")

        helper.setText(R.id.tvPicNum, "上传故障凭证（${item.picList.size}/2）")

        val llReturnSnNo = helper.getView<View>(R.id.llReturnSnNo)
        // Only detailSnStatus 4 shows the return SN. Both branches set visibility because holders
        // are recycled between items with different statuses.
        if (item.detailSnStatus == 4) {
            llReturnSnNo.visibility = View.VISIBLE
            helper.setText(R.id.tvReturnSnNo, item.deliverSnNo)
        } else {
            llReturnSnNo.visibility = View.GONE
        }

        val rv = helper.getView<RecyclerView>(R.id.rvPicList)
        val width = mContext.resources.getDimension(R.dimen.dp_12).toInt()
        // The decoration is added only once, so a rebind of a recycled holder keeps the same spacing.
        if (rv.itemDecorationCount == 0) rv.addItemDecoration(RvItemSpaceHelper(width, 1))
        rv.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
        // A new adapter on each bind drops the previous item's pictures from a recycled row.
        rv.adapter = PicAdapter()
        (rv.adapter as PicAdapter).setNewData(item.picList)
    }

    inner class PicAdapter : BaseQuickAdapter<ImageItem, BaseViewHolder>(R.layout.pos_machine_edit_pic_item) {
        override fun convert(helper: BaseViewHolder, img: ImageItem) {
            val uiv = helper.getView<UploadImageView>(R.id.ivUpload)
            val url = img.path
            uiv.setShowImage(url)
            uiv.setDeleteViewVisible(View.GONE)
        }
    }

    /**
     * This member extension is usable only inside this adapter. Null or empty gives "", and any
     * other text gets a newline in front, so "abc" becomes "\nabc".
     */
    fun String?.prefixWithNewline(): String {
        return if (TextUtils.isEmpty(this)) "" else "\n$this"
    }
}
