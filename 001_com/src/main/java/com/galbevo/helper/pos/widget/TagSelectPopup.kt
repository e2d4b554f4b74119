/*
 * Bottom popup that shows merchant tags in a flow layout for the user to choose, with a running
 * count of selected tags. The full tag list is fetched once with tagType 0 and cached in the
 * companion's allTags, so later popups build their adapter straight from the cache. setTags marks
 * which of those tags start out selected, by position. Confirm maps the selected positions back to
 * TagInfo objects for the listener.
 */
package com.galbevo.helper.pos.widget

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
import com.galbevo.helper.pos.R
import com.galbevo.helper.pos.adapter.TagSelectAdapter
import com.galbevo.helper.pos.entity.MerchantTagBean
import com.galbevo.helper.pos.entity.TagInfo
import com.galbevo.helper.pos.net.PosServiceProvider
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import razerdp.basepopup.BasePopupWindow

class TagSelectPopup(context: Context) : BasePopupWindow(context), TagFlowLayout.OnTagClickListener, View.OnClickListener {
    lateinit var tagFl: TagFlowLayout
    lateinit var tvCount: TextView
    lateinit var cancelView: ImageView
    private var listener: OnTagsConfirmedListener? = null

    private var tags: List<TagInfo> = ArrayList()

    init {
        setPopupGravity(Gravity.BOTTOM)
        tagFl = findViewById(R.id.tagFl)
        tvCount = findViewById(R.id.tvNum)
        cancelView = findViewById(R.id.ivCancel)
        initViews()
    }

    /**
     * If no fetch has finished yet, the adapter is not set here and is built when loadTags
     * succeeds. A failed fetch leaves the layout empty and allTags null, so the next popup fetches
     * again.
     */
    private fun initViews() {
        if (allTags != null) {
            refreshAdapter()
        } else {
            loadTags()
        }
        bindListeners()
    }

    private fun bindListeners() {
        cancelView.setOnClickListener(this)
        tagFl.setOnTagClickListener(this)
        findViewById<View>(R.id.rlReset).setOnClickListener(this)
        findViewById<View>(R.id.rlSure).setOnClickListener(this)
    }

    private fun refreshAdapter() {
        // Requires allTags to be loaded. setTags leaves the call to loadTags until the first fetch
        // finishes.
        val adapter = TagSelectAdapter(context, allTags!!.toMutableList())
        if (tags.isNotEmpty()) {
            val selectList = LinkedHashSet<Int>()
            // Selection is by index in allTags, matched with TagInfo equality. With allTags [A, B,
            // C] and tags [C, A], the adapter starts with {0, 2} checked.
            allTags?.forEachIndexed { index, tagInfo ->
                if (tags.contains(tagInfo)) {
                    selectList.add(index)
                }
            }
            adapter.setSelectedList(selectList)
        }
        tagFl.adapter = adapter
    }

    override fun onCreateContentView(): View {
        return createPopupById(R.layout.helper_pos_popup_tag_select)
    }

    override fun onTagClick(view: View, position: Int, parent: FlowItemView): Boolean {
        // Shows the current number of selected tags out of 5, so two selected tags give "2/5".
        val count = tagFl.selectedList.size
        tvCount.text = "$count/5"
        return true
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ivCancel -> {
                dismiss()
            }
            R.id.rlReset -> {
                tvCount.text = "0/5"
                tagFl.adapter.notifyDataChanged()
            }
            R.id.rlSure -> {
                dismiss()
                // The popup closes before the listener runs, so the listener receives the chosen
                // tags after dismissal.
                listener?.onTagsConfirmed(getSelectedTags())
            }
        }
    }

    private fun getSelectedTags(): List<TagInfo> {
        val list = ArrayList<TagInfo>()
        tagFl.selectedList.forEach {
            // Positions index into allTags, which must still be the list the adapter was built
            // from. The result keeps the iteration order of selectedList.
            list.add(allTags!![it])
        }
        return list
    }

    private fun loadTags() {
        val map = HashMap<String, Any>().apply {
            put("tagType", 0)
        }
        PosServiceProvider.getService().queryMerchantTagList(EncryptedRequestBuilder.buildRequestBody(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(ResponseCheckFunction())
                .subscribe(object : BaseObserver<ResponseInfo<MerchantTagBean>>() {
                    override fun onNext(t: ResponseInfo<MerchantTagBean>) {
                        if (t.isSuccessResult) {
                            // The list is cached for all later instances before this instance's
                            // adapter is built.
                            allTags = t.data.tagInfoList
                            refreshAdapter()
                        }
                    }
                })
    }

    fun setTags(value: List<TagInfo>) {
        tags = value
        // Before the first fetch finishes, only tags is stored. The refreshAdapter that runs after
        // the fetch then applies it.
        if (allTags != null) {
            refreshAdapter()
        }
    }

    fun setListener(listener: OnTagsConfirmedListener?) {
        this.listener = listener
    }

    interface OnTagsConfirmedListener {
        fun onTagsConfirmed(tags: List<TagInfo>)
    }

    companion object {

        // Tags loaded from the server, shared by all instances
        var allTags: List<TagInfo>? = null

    }

}
