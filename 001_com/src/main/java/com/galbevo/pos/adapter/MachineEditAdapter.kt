/*
 * Binds one editable machine row per entry for an after-sale renewal screen, and mContext must be
 * an AfterSaleRenewActivity. Each row's fault picker, code scan, serial popup and other-reason
 * popup are all borrowed from that activity. Serial text and picked fault descriptions are written
 * straight back into the bound EditMachineBean, so the item list holds what the user entered. Each
 * row also shows a nested horizontal PicEditAdapter over item.picList, where an entry with an
 * empty path is the add-picture slot. openImagePicker uploads a chosen photo into that list, and
 * PicEditDataObserver keeps the row's photo count text in step with inserts and removals.
 */
package com.galbevo.pos.adapter

import android.Manifest
import android.os.Build
import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseViewHolder
import com.galbevo.commonbase.adapter.HcBaseQuickAdapter
import com.galbevo.commonbase.base.ActivityResultCallback
import com.galbevo.commonbase.loader.GlideImageLoader
import com.galbevo.commonbase.util.ToastUtil
import com.galbevo.commonbase.widget.CustomPickPopup
import com.galbevo.pos.R
import com.galbevo.pos.entity.EditMachineBean
import com.galbevo.pos.ui.aftersale.AfterSaleRenewActivity
import com.galbevo.pos.widget.uploadImageView.UploadImageView
import com.lzy.imagepicker.ImagePicker
import com.lzy.imagepicker.bean.ImageItem
import com.lzy.imagepicker.ui.ImageGridActivity
import com.tbruyelle.rxpermissions2.RxPermissions

class MachineEditAdapter : HcBaseQuickAdapter<EditMachineBean, BaseViewHolder>(R.layout.pos_item_edit_machine) {

    /**
     * Add and delete taps both hand this listener the tapped row's position. The adapter itself
     * never adds or removes machine rows, so the caller decides what each position means.
     */
    private var itemClickListener: ((position: Int) -> Unit)? = null

    /**
     * Holds the holder last bound at position 0, which is the only row that shows the "add other
     * machine" counter. Taps in any row use it to refresh that counter.
     */
    private var firstHolder: BaseViewHolder? = null

    private fun getFirstHolder() = firstHolder


    fun getItemClickListener() = itemClickListener

    fun setOnItemActionListener(itemClickListener: (position: Int) -> Unit) {
        this.itemClickListener = itemClickListener
    }

    override fun convert(helper: BaseViewHolder, item: EditMachineBean) {
        val llAdd = helper.getView<RelativeLayout>(R.id.llAddMachine)
        val llDelete = helper.getView<RelativeLayout>(R.id.llDeleteMachine)
        val tvPicNum = helper.getView<TextView>(R.id.tvPicNum)
        // Subtracts one for the add slot at the end of the list: one photo plus the slot gives
        // 1/2. After this, the observer recounts by non-empty paths.
        tvPicNum.text = "上传故障凭证（${item.picList.size - 1}/2）"
        // itemCount is the number of machine rows, so three rows read 3/5.
        helper.setText(R.id.tvAddMachine, "添加其它机具$itemCount/5")
        val llSelectQuestion = helper.getView<View>(R.id.llSelectQuestion)
        val ivScan = helper.getView<ImageView>(R.id.ivScan)
        val llOtherReason = helper.getView<View>(R.id.llOtherReason)
        val tvOtherReason = helper.getView<TextView>(R.id.tvOtherReason)
        helper.setText(R.id.tvMachineQuestion, item.marTypeDesc)
        // An empty other-reason description hides its row. A filled one, for example when a
        // recycled row is rebound, shows it again.
        if (TextUtils.isEmpty(item.marDesc)) {
            llOtherReason.visibility = View.GONE
            tvOtherReason.text = item.marDesc
        } else {
            llOtherReason.visibility = View.VISIBLE
            tvOtherReason.text = item.marDesc
        }

        val etSnNo = helper.getView<EditText>(R.id.etSnNo)
        (etSnNo.getTag(R.id.etSnNo) as? TextWatcher)?.let { etSnNo.removeTextChangedListener(it) }
        // The watcher left by the previous bind is detached first. Otherwise this setText would
        // fire it and write this item's serial into the previously bound item.
        etSnNo.setText(item.marSnNo)

        // Only position 0 shows the add button; every other row shows delete instead.
        if (helper.adapterPosition == 0) {
            firstHolder = helper
            llAdd.visibility = View.VISIBLE
            llDelete.visibility = View.GONE
        } else {
            llAdd.visibility = View.GONE
            llDelete.visibility = View.VISIBLE
        }
        // The first row's counter is rewritten after the listener returns, so it shows the row
        // count as the listener left it.
        llAdd.setOnClickListener {
            getItemClickListener()?.let { listener ->
                listener(helper.adapterPosition)
                //修改第一行数据添加其它机具展示
                getFirstHolder()?.setText(R.id.tvAddMachine, "添加其它机具$itemCount/5")
            }
        }
        llDelete.setOnClickListener {
            getItemClickListener()?.let { listener ->
                listener(helper.adapterPosition)
                //修改第一行数据添加其它机具展示
                getFirstHolder()?.setText(R.id.tvAddMachine, "添加其它机具$itemCount/5")
            }
        }
        // The cast throws if the adapter is used outside AfterSaleRenewActivity.
        val activity = mContext as AfterSaleRenewActivity
        llSelectQuestion.setOnClickListener {
            activity.hideKeyboard(activity)
            // One picker popup is shared by all rows, so its listener is reassigned on every open.
            // That way the choice lands in the row that opened it.
            activity.mPickerStockView.setItems(item.questionList.map { it.doubtName }.toMutableList())
            activity.mPickerStockView.showPopupWindow()
            activity.mPickerStockView.listener = object : CustomPickPopup.OnPickListener {
                override fun onSelected(position: Int) {
                    // The last question in the list is the "other" option. It reveals the reason
                    // row and opens the reason popup prefilled with the current text.
                    if (position == item.questionList.size - 1) {//其它
                        llOtherReason.visibility = View.VISIBLE
                        (getActivityContext() as AfterSaleRenewActivity).otherReasonPopup
                            .show(tvOtherReason.text.toString(), tvOtherReason, item)
                    } else {
                        llOtherReason.visibility = View.GONE
                        tvOtherReason.text = ""
                    }
                    // The picked position indexes questionList directly, because the popup items
                    // were built from it in the same order.
                    val saleRenewQuestionBean = item.questionList[position]
                    item.marTypeDesc = saleRenewQuestionBean.doubtName
                    helper.setText(R.id.tvMachineQuestion, saleRenewQuestionBean.doubtName)
                }
            }
        }
        ivScan.setOnClickListener {
            activity.scanQrCode {
                // The scanned text goes through the EditText, so the watcher attached below also
                // stores it into item.marSnNo.
                helper.setText(R.id.etSnNo, it)
            }
        }
        val snWatcher = object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                item.marSnNo = s.toString()
            }
        }
        etSnNo.addTextChangedListener(snWatcher)
        // The watcher is kept as a tag keyed by the view id, so the next bind of this view can
        // find and remove it.
        etSnNo.setTag(R.id.etSnNo, snWatcher)
        helper.getView<TextView>(R.id.tvSeeSn).setOnClickListener {
            (getActivityContext() as AfterSaleRenewActivity).seeSnPopup.showPopupWindow()
        }
        llOtherReason.setOnClickListener {
            (getActivityContext() as AfterSaleRenewActivity).otherReasonPopup
                .show(tvOtherReason.text.toString(), tvOtherReason, item)
        }

        val rvPicList = helper.getView<RecyclerView>(R.id.rvPicList)
        rvPicList.isNestedScrollingEnabled = false
        rvPicList.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)

        // Each bind creates a fresh picture adapter and registers a fresh observer that counts
        // this row's own picList.
        rvPicList.adapter = PicEditAdapter()

        //设置数量统计的阈值,和固定数字拼接
        rvPicList.adapter?.registerAdapterDataObserver(PicEditDataObserver(helper.getView(R.id.tvPicNum), item.picList))
        // One spacing decoration is shared by every nested list and created only once.
        if (spaceHelper == null) {
            spaceHelper = RvItemSpaceHelper(mContext.resources.getDimension(R.dimen.dp_12).toInt(), 1)
        }
        // The decoration is added only while none is present, so rebinding a recycled list does
        // not stack spacing.
        if (rvPicList.itemDecorationCount == 0) {
            rvPicList.addItemDecoration(spaceHelper!!)
        }
        (rvPicList.adapter as PicEditAdapter).setNewData(item.picList)
    }

    private fun getActivityContext() = mContext

    /**
     * Asks for permissions, opens the single-image picker, and uploads the chosen file through
     * ivUpload. On success it inserts the uploaded location into the given picture adapter.
     */
    fun openImagePicker(adapter: PicEditAdapter, ivUpload: UploadImageView, context: Context) {
        val activity = mContext as AfterSaleRenewActivity
        // From Android 13 the storage write permission is never granted, so only the camera is
        // asked for there.
        val permissions = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            arrayOf(Manifest.permission.CAMERA)
        else
            arrayOf(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // If any requested permission is denied, nothing happens.
        RxPermissions(activity).request(*permissions)
            .subscribe { granted ->
                if (!granted) return@subscribe
                // The picker singleton is configured on each call for single selection with the
                // camera shown and no cropping.
                imagePicker = ImagePicker.getInstance()
                imagePicker?.setImageLoader(GlideImageLoader())
                imagePicker?.setMultiMode(false)
                imagePicker?.setShowCamera(true)
                imagePicker?.setCrop(false)

                val intent = Intent(activity, ImageGridActivity::class.java)
                intent.putExtra("TAKE", false)
                // Request code 101 is checked again in the callback. A result with no intent, such
                // as a cancelled pick, is ignored.
                activity.startActivityWithCallback(intent, 101, object : ActivityResultCallback {
                    override fun onActivityResult(requestCode: Int, resultCode: Int, assembledParams: Intent?) {
                        if (requestCode == 101 && assembledParams != null) {
                            val images = assembledParams.getSerializableExtra(
                                "extra_result_items"
                            ) as ArrayList<ImageItem>
                            (context as AfterSaleRenewActivity).showMessage("正在上传...")
                            // Only the first returned image is uploaded, which matches
                            // single-select mode.
                            ivUpload.uploadImage(images[0].path) { success, resultBean ->
                                if (success) {
                                    val bean = ImageItem()
                                    bean.path = resultBean?.uploadLocation
                                    // The new photo goes in before the last entry, the add slot.
                                    // Reaching three entries drops the slot: [photo, slot] becomes
                                    // [photo, new, slot], then [photo, new].
                                    adapter.addData(adapter.itemCount - 1, bean)
                                    if (adapter.itemCount == 3) adapter.remove(adapter.itemCount - 1)
                                }
                                // The loading message is hidden whether the upload succeeded or
                                // failed.
                                context.hideLoading()
                            }
                        }
                    }
                })
            }

    }

    /**
     * Recounts the photos in a row whenever its picture adapter inserts or removes entries.
     */
    inner class PicEditDataObserver(tv: TextView, list: List<ImageItem>) : RecyclerView.AdapterDataObserver() {

        var countView: TextView? = null
        var picList: List<ImageItem>

        init {
            countView = tv
            picList = list
        }

        fun refreshCountText() {
            // Counting only non-empty paths keeps the add slot out of the total.
            countView?.text = "上传故障凭证（${countPictures(picList)}/2）"
        }

        /**
         * Only insert and remove events trigger a recount. Other changes keep the text that was
         * set during bind.
         */
        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
            refreshCountText()
            super.onItemRangeInserted(positionStart, itemCount)
        }

        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
            refreshCountText()
            super.onItemRangeRemoved(positionStart, itemCount)
        }

    }

    /**
     * An entry with a null or empty path is not counted.
     */
    private fun countPictures(list: List<ImageItem>): Int {
        var count = 0
        for (item in list) {
            if (!TextUtils.isEmpty(item.path)) {
                count++
            }
        }
        return count
    }


    /**
     * Shows uploaded photos and, for an entry with an empty path, an add-picture tile without a
     * delete button.
     */
    inner class PicEditAdapter :
        HcBaseQuickAdapter<ImageItem, BaseViewHolder>(R.layout.pos_machine_edit_pic_item) {

        override fun convert(helper: BaseViewHolder, item: ImageItem) {
            val ivUpload = helper.getView<UploadImageView>(R.id.ivUpload)
            val imageView = ivUpload.getImageView()
            val deleteImageView = ivUpload.getDeleteImageView()
            if (TextUtils.isEmpty(item.path)) {
                ivUpload.setShowImage(R.drawable.pos_add_picture)
                ivUpload.setDeleteViewVisible(View.GONE)
            } else {
                ivUpload.setShowImage(item.path)
                deleteImageView.visibility = View.VISIBLE
            }
            // Tapping the add tile opens the picker for this adapter; tapping a photo only shows a
            // toast.
            imageView.setOnClickListener {
                if (TextUtils.isEmpty(item.path)) {
                    openImagePicker(this, ivUpload, getAdapterContext())
                } else {
                    ToastUtil.showShort("显示图片")
                }
            }
            // After a deletion, if fewer than two entries remain and none is an add slot, a slot
            // is appended. For example, deleting a from [a, b] leaves [b], which then becomes [b,
            // slot].
            deleteImageView.setOnClickListener {
                this.remove(helper.adapterPosition)
                if (this.data.size < 2) {
                    if (!hasEmptyPath(this.data)) {
                        this.addData(this.data.size, ImageItem())
                    }
                }
            }
        }

        private fun getAdapterContext() = mContext
    }


    /**
     * Leaves the first two callbacks empty, so subclasses only need to implement afterTextChanged.
     */
    abstract class SimpleTextWatcher : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

        }

    }

    /**
     * True as soon as any entry has a null or empty path, meaning an add slot is already present.
     */
    fun hasEmptyPath(dataList: List<ImageItem>): Boolean {
        for (item in dataList) {
            if (TextUtils.isEmpty(item.path)) {
                return true
            }
        }
        return false
    }

    /**
     * Holds the singleton set up by the last openImagePicker call.
     */
    private var imagePicker: ImagePicker? = null

    /**
     * Shared by every row's picture list and set once on the first bind.
     */
    private var spaceHelper: RvItemSpaceHelper? = null
}
