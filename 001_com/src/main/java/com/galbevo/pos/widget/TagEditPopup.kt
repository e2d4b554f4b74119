/*
 * Bottom popup for picking merchant tags in a flow layout and adding a short description. The tag
 * list lives in SimpleCache2.tags, outside this popup; initData uses it if present and otherwise
 * fetches it once, then builds the adapter. setTags supplies a preselection, matched to cached
 * tags by equality. On confirm, the selected positions are mapped back to cached TagInfo objects
 * and passed, with the description, to onConfirmListener.
 */
package com.galbevo.pos.widget

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.widget.EditText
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

class TagEditPopup(context: Context) : BasePopupWindow(context), TagFlowLayout.OnTagClickListener,
    View.OnClickListener {

    /**
     * Set by the caller; it is invoked after the popup dismisses.
     */
    var onConfirmListener: (((tags: List<TagInfo>, desc: String) -> Unit))? = null
    private val tagFlowLayout: TagFlowLayout = findViewById(R.id.tagFl)
    private val tvCount: TextView = findViewById(R.id.tvNum)
    val etContent: EditText = findViewById(R.id.etContent)
    val tvWordCount: TextView = findViewById(R.id.tvWord)
    private val ivCancel: ImageView = findViewById(R.id.ivCancel)
    /**
     * Tags to preselect; an empty list marks nothing.
     */
    private var tags: List<TagInfo> = ArrayList()

    init {
        popupGravity = Gravity.BOTTOM
        setAdjustInputMethod(true, 0)
        initData()
    }

    /**
     * selectedList holds positions in SimpleCache2.tags, the list the adapter was built from;
     * selected {0, 3} yields the first and fourth cached tags.
     */
    fun getSelectedTags(): MutableList<TagInfo> {
        val selectedList = tagFlowLayout.selectedList
        val list = mutableListOf<TagInfo>()
        selectedList.forEach {
            list.add(SimpleCache2.tags!![it])
        }
        return list
    }

    private fun loadTags() {
        val request = HashMap<String, Any>()
        request["tagType"] = 0
        // observeOn comes before map, so ResponseCheckFunction runs on the main thread.
        PosApiProvider.getApi().getMerchantTags(EncryptedRequestBuilder.buildRequestBody(request))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .map(ResponseCheckFunction())
            .subscribe(object : BaseObserver<ResponseInfo<MerchantTagBean>>() {
                override fun onNext(t: ResponseInfo<MerchantTagBean>) {
                    if (t.isSuccessResult) {
                        // Without success the cache stays null and no adapter is set.
                        SimpleCache2.tags = t.data.tagInfoList
                        refreshTagAdapter()
                    }
                }
            })
    }

    companion object

    private fun initData() {
        // refreshTagAdapter returns Unit, never null, so loadTags runs only when the cache is
        // null.
        SimpleCache2.tags?.run {
            refreshTagAdapter()
        } ?: loadTags()
        bindListeners()
    }

    private fun bindListeners() {
        ivCancel.setOnClickListener(this)
        tagFlowLayout.setOnTagClickListener(this)
        findViewById<View>(R.id.rlReset).setOnClickListener(this)
        findViewById<View>(R.id.rlSure).setOnClickListener(this)
        etContent.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable) {
                val count = s.toString().length
                // Shows length against 50, e.g. "12/50"; no limit is enforced here.
                tvWordCount.text = "$count/50"
            }

        })
    }

    /**
     * A new adapter is built on each call, so selection must be reapplied. With cache [A, B, C]
     * and tags [C], index 2 is preselected.
     */
    fun refreshTagAdapter() {
        val adapter = TagInfoFlowAdapter(context, SimpleCache2.tags!!)
        if (tags.isNotEmpty()) {
            val selectedIndexes = mutableSetOf<Int>()
            // mapIndexed is used only for its side effect; its result is discarded.
            SimpleCache2.tags?.mapIndexed { index, tagInfo ->
                if (tags.contains(tagInfo))
                    selectedIndexes.add(index)
            }
            adapter.setSelectedList(selectedIndexes)
        }
        tagFlowLayout.adapter = adapter
    }

    override fun onCreateContentView(): View {
        return createPopupById(R.layout.pos_edit_tag_and_desc_popup)
    }

    override fun onTagClick(view: View, position: Int, parent: FlowItemView): Boolean {
        val count = tagFlowLayout.selectedList.size
        // Reads the selection after the click has been applied.
        tvCount.text = "$count/5"
        return true
    }

    override fun onClick(v: View?) {
        val id = v?.id
        when (id) {
            R.id.ivCancel -> {
                dismiss()
            }
            R.id.rlReset -> {
                tvCount.text = "0/5"
                tagFlowLayout.adapter.clearSelection()
                // Clearing the text fires the watcher, which resets the word counter to "0/50".
                etContent.setText(null)
            }
            R.id.rlSure -> {
                dismiss()
                // Selection and text are read after dismiss, from the same views.
                onConfirmListener?.invoke(getSelectedTags(), etContent.text.toString())
            }
            else -> {

            }
        }
    }

    /**
     * Replacing the preselection rebuilds the adapter so the new selection shows; while the tag
     * list is still loading, its load shows the selection.
     */
    fun setTags(value: List<TagInfo>) {
        this.tags = value
        SimpleCache2.tags?.run {
            refreshTagAdapter()
        }
    }

}
