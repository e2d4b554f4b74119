/*
 * Feeds an endlessly scrolling list of HTML text lines. getItemCount reports Int.MAX_VALUE
 * whenever items exist, and onBindViewHolder maps each position back into the list with a modulo.
 */
package com.galbevo.union.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.RecyclerView
import com.galbevo.union.R

class HomeAdAdapter() : RecyclerView.Adapter<HomeMsgViewHolder>() {

    private val items = mutableListOf<String>()

    override fun onBindViewHolder(holder: HomeMsgViewHolder, position: Int) {
        val size = items.size
        if (size != 0) {
            // The modulo wraps the huge position range onto the real list. For example, with 3
            // items, position 7 binds index 1.
            val index = position % size
            val item = items[index]
            holder.msgText?.text = HtmlCompat.fromHtml(item, HtmlCompat.FROM_HTML_MODE_COMPACT)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HomeMsgViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.union_item_ad, parent, false)
        return HomeMsgViewHolder(view)
    }

    /**
     * Copies the given strings into the adapter's own list, replacing the old ones, and redraws
     * everything. Later changes to the caller's list do not reach the adapter.
     */
    fun setItems(list: List<String>) {
        if (items.size > 0) {
            items.clear()
        }
        items.addAll(list)
        notifyDataSetChanged()
    }


    override fun getItemCount(): Int {
        //元素无个数时，itemCount设为0
        return if (items.size != 0) {
            Int.MAX_VALUE //使列表可以无限滚动
        } else {
            0
        }
    }
}
