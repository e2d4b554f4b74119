/*
 * Shows matching buddies as a transparent-backed list under an anchor view, each row giving the
 * name and number with the search text highlighted. show stores the callback and the search text,
 * loads the list into the adapter and anchors the popup. Tapping a row closes the popup and passes
 * that row's bean to the callback.
 */
package com.galbevo.pos.widget

import android.content.Context
import android.view.Gravity
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galbevo.commonbase.widget.ColorTextView
import com.galbevo.pos.R
import com.galbevo.pos.entity.SearchBuddyBean
import razerdp.basepopup.BasePopupWindow

class SearchBuddyPopup(context: Context) : BasePopupWindow(context) {

    var onItemSelected: ((SearchBuddyBean) -> Unit)? = null
    val recyclerView: RecyclerView = findViewById(R.id.rvBuddyList)
    /**
     * Created on first access, which happens in initRecyclerView during construction.
     */
    val adapter: BuddyAdapter by lazy {
        BuddyAdapter()
    }
    var searchText: String = ""

    init {
        setPopupGravity(Gravity.CENTER_HORIZONTAL)
        setBackgroundColor(ContextCompat.getColor(context, R.color.transparent))
        initRecyclerView()
    }

    fun initRecyclerView() {
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter
        adapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View?, i: Int) {
                val bean = adapter.data[i] as SearchBuddyBean
                // The bean is taken from the adapter's data at the clicked position, and the popup
                // is dismissed before the callback runs.
                this@SearchBuddyPopup.dismiss()
                onItemSelected?.invoke(bean)
            }
        })
    }

    fun show(view: View, list: List<SearchBuddyBean>, searchText: String, onItemSelected: ((SearchBuddyBean) -> Unit)?) {
        this.onItemSelected = onItemSelected
        // searchText must be stored before setNewData, because the adapter reads it when it binds
        // each row.
        this.searchText = searchText
        adapter.setNewData(list)
        showPopupWindow(view)
    }

    override fun onCreateContentView(): View {
        return createPopupById(R.layout.pos_popup_search_buddy)
    }

    inner class BuddyAdapter() : BaseQuickAdapter<SearchBuddyBean, BaseViewHolder>(R.layout.pos_rv_search_buddy_item) {
        override fun convert(helper: BaseViewHolder, item: SearchBuddyBean) {
            val view = helper.getView<ColorTextView>(R.id.tvContent)
            // Row text is the name, four spaces, then the number. For example, name "A" and number
            // "12" give "A    12".
            helper.setText(R.id.tvContent, item.buddyName + "    " + item.buddyNo)
            // Marks the searched text inside the row
            view.highlightText(searchText)
        }
    }
}
