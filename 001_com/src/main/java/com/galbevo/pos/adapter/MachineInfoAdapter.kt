/*
 * Binds each EditMachineBean to a row with its SN, a combined description, a picture counter and a
 * nested horizontal picture strip. The strip gets a fresh PicAdapter on every bind, fed the bean's
 * picList. PicAdapter shows each ImageItem's path in an UploadImageView with its delete control
 * hidden, so pictures are view-only here.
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
import com.galbevo.pos.entity.EditMachineBean
import com.galbevo.pos.widget.uploadImageView.UploadImageView
import com.lzy.imagepicker.bean.ImageItem

class MachineInfoAdapter : HcBaseQuickAdapter<EditMachineBean, BaseViewHolder>(R.layout.pos_rv_machine_info_item) {

    override fun convert(helper: BaseViewHolder, item: EditMachineBean) {
        helper.setText(R.id.tvSnNo, item.marSnNo)
        // Shows marTypeDesc alone when marDesc is null or empty; otherwise it shows marTypeDesc, a
        // newline, then marDesc.
        helper.setText(
            R.id.tvQuesDesc,
            "${item.marTypeDesc}${if (TextUtils.isEmpty(item.marDesc)) "" else "\n${item.marDesc}"}"
        )
        // The counter's total is fixed at 2, so one picture gives 1/2.
        helper.setText(R.id.tvPicNum, "上传故障凭证（${item.picList.size}/2）")

        val rv = helper.getView<RecyclerView>(R.id.rvPicList)
        // dp_12 is resolved to pixels and truncated to Int for the spacing.
        val width = mContext.resources.getDimension(R.dimen.dp_12).toInt()
        // convert runs again each time a recycled holder is rebound, so the spacing decoration is
        // only added once per view.
        if (rv.itemDecorationCount == 0) rv.addItemDecoration(RvItemSpaceHelper(width, 1))
        rv.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
        // The adapter is replaced on each bind so a recycled row never keeps the previous item's
        // pictures.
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
}
