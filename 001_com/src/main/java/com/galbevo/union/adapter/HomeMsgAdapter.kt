/*
 * Feeds an endlessly repeating feed of scrolling messages into a RecyclerView. While the list has
 * entries, getItemCount reports Int.MAX_VALUE, and onBindViewHolder folds each position back onto
 * the list with a modulo. It renders the message as compact HTML into the text view held by
 * HomeMsgAdapterViewHoder, and with an empty list the count is 0, so nothing is bound.
 */
package com.galbevo.union.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup

import androidx.core.text.HtmlCompat

import com.torderel.openmerchantsdk.R
import com.galbevo.union.entity.ScrollMsgDetail

class HomeMsgAdapter(var context: Context, private var scrollMsgDetailList: List<ScrollMsgDetail>)
    : androidx.recyclerview.widget.RecyclerView.Adapter<HomeMsgAdapterViewHoder>() {


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HomeMsgAdapterViewHoder {
        val view = View.inflate(context, R.layout.item_home_news, null)
        return HomeMsgAdapterViewHoder(view)
    }

    override fun onBindViewHolder(holder: HomeMsgAdapterViewHoder, position: Int) {
        val size = scrollMsgDetailList.size
        if (size != 0) {
            // Folds the virtual position onto the real list: with 3 messages, position 7 shows
            // index 1.
            val index = position % size
            val detail = scrollMsgDetailList[index]
            holder.msgText?.text = HtmlCompat.fromHtml(detail.scrollingMsg, HtmlCompat.FROM_HTML_MODE_COMPACT)
        }
    }

    override fun getItemCount(): Int {
        val size = scrollMsgDetailList.size
        return if (size != 0) {
            Int.MAX_VALUE//无限循环
        } else 0
    }
}
