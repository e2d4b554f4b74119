/*
 * Shows a bottom sheet for picking merchant tags from a flow layout. The tag list is cached in the
 * companion object and shared by every instance. The first popup fetches it from the server with
 * tagType 0 on the io thread, then fills the cache and the adapter on the main thread. Later
 * popups reuse the cache without a request. Selected positions in the flow layout map back to
 * indices in tagList, the counter shows the number selected out of 5, and confirm dismisses the
 * popup and then hands the chosen TagInfo list to the listener.
 */
package com.galbevo.pos.widget

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.galbevo.commonbase.entity.ResponseInfo
import com.galbevo.commonbase.net.BaseObserver
import com.galbevo.commonbase.net.EncryptedRequestBuilder
import com.galbevo.commonbase.net.ResponseCheckFunction
import com.galbevo.commonbase.widget.FlowLayout.FlowItemView
import com.galbevo.commonbase.widget.FlowLayout.TagFlowLayout
import com.galbevo.pos.R
import com.galbevo.pos.adapter.TagInfoFlowAdapter
import com.galbevo.pos.entity.MerchantTagBean
import com.galbevo.pos.entity.TagInfo
import com.galbevo.pos.net.PosApiProvider
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import razerdp.basepopup.BasePopupWindow

class TagSelectPopup : BasePopupWindow, TagFlowLayout.OnTagClickListener, View.OnClickListener {

    private lateinit var tagFlowLayout: TagFlowLayout
    private lateinit var countText: TextView
    private lateinit var closeButton: ImageView

    private var selectedTags: List<TagInfo> = arrayListOf()
    private var listener: TagSelectListener? = null

    /**
     * Once set, no popup fetches tags again for the life of the process.
     */
    companion object {
        // 标签列表缓存，所有弹窗共享
        var tagList: List<TagInfo>? = null
    }

    constructor(context: Context) : super(context) {
        setPopupGravity(Gravity.BOTTOM)

        // 标签流式布局
        tagFlowLayout = findViewById(R.id.tagFl)
        // 选中数量
        countText = findViewById(R.id.tvNum)
        // 关闭图标
        closeButton = findViewById(R.id.ivCancel)

        setupData()
    }

    private fun setupData() {
        // 有数据则显示
        if (tagList != null) {
            refreshAdapter()
        } else {
            // If the request fails or the result is unsuccessful, the cache stays null and the
            // layout keeps no adapter.
            loadTags()
        }

        bindListeners()
    }

    private fun bindListeners() {
        closeButton.setOnClickListener(this)
        tagFlowLayout.setOnTagClickListener(this)
        findViewById<View>(R.id.rlReset).setOnClickListener(this)
        findViewById<View>(R.id.rlSure).setOnClickListener(this)
    }

    private fun loadTags() {
        val params = HashMap<String, Any>().apply {
            put("tagType", 0)
        }
        // ResponseCheckFunction maps the response on the main thread before it reaches the
        // observer.
        PosApiProvider.getApi().getMerchantTags(EncryptedRequestBuilder.buildRequestBody(params))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .map(ResponseCheckFunction())
            .subscribe(object : BaseObserver<ResponseInfo<MerchantTagBean>>() {
                override fun onNext(t: ResponseInfo<MerchantTagBean>) {
                    if (t.isSuccessResult) {
                        tagList = t.data.tagInfoList
                        refreshAdapter()
                    }
                }
            })
    }


    fun setListener(listener: TagSelectListener?) {
        this.listener = listener
    }

    /**
     * Requires tagList to be non-null, since the adapter is built with tagList!!. Callers reach it
     * only after the cache is filled.
     */
    fun refreshAdapter() {
        val adapter = TagInfoFlowAdapter(context, tagList!!)
        // Preselects by position: if selectedTags equals the entries at indices 1 and 3 of
        // tagList, the set becomes {1, 3}.
        if (selectedTags.size != 0) {
            val set = mutableSetOf<Int>()
            tagList?.run {
                for ((index, value) in this.withIndex()) {
                    if (selectedTags.contains(value)) {
                        set.add(index)
                    }
                }
            }
            adapter.setSelectedList(set)
        }

        tagFlowLayout.adapter = adapter
    }

    override fun onCreateContentView(): View {
        return createPopupById(R.layout.pos_popup_tag_select)
    }

    /**
     * Rebuilds the counter from the layout's current selection, e.g. three selected tags show
     * "3/5".
     */
    override fun onTagClick(view: View, position: Int, parent: FlowItemView): Boolean {
        val count = tagFlowLayout.selectedList.size
        countText.text = "$count/5"
        return true
    }

    /**
     * Maps each selected position back into tagList, so position 2 yields tagList[2]; the order
     * follows the layout's selected set.
     */
    fun getSelectedTags(): List<TagInfo> {
        val list = arrayListOf<TagInfo>()
        for (ets in tagFlowLayout.selectedList) {
            list.add(tagList!![ets])
        }
        return list
    }

    override fun onClick(v: View?) {
        if (v == null) return
        val id = v.id
        if (id == R.id.ivCancel) {
            dismiss()
        } else if (id == R.id.rlReset) {
            // Resets the counter text and asks the adapter to re-render its tags.
            countText.text = "0/5"
            val adapter = tagFlowLayout.adapter
            adapter.notifyDataChanged()
        } else if (id == R.id.rlSure) {
            // The popup closes before the listener receives the tags, so the listener runs with
            // the sheet already dismissed.
            dismiss()
            listener?.onConfirm(getSelectedTags())
        }
    }

    interface TagSelectListener {
        fun onConfirm(selectedTags: List<TagInfo>)
    }

}
