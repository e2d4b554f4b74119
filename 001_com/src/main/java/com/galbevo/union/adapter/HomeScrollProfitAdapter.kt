/*
 * Shows the same looping message feed as HomeMsgAdapter, using a profit-collection row layout.
 * Both the list and the Context are lateinit and must be assigned before the RecyclerView asks for
 * a count or a view, or the access throws UninitializedPropertyAccessException. An empty list
 * yields a count of 0.
 */
package com.galbevo.union.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup

import androidx.core.text.HtmlCompat

import com.torderel.openmerchantsdk.R
import com.galbevo.union.entity.ScrollMsgDetail

class HomeScrollProfitAdapter : androidx.recyclerview.widget.RecyclerView.Adapter<HomeScrollProfitViewHolder>() {
    lateinit var scrollMsgDetails: List<ScrollMsgDetail>
    lateinit var context: Context

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HomeScrollProfitViewHolder {
        val view = View.inflate(context, R.layout.item_home_news_collect_profit, null)
        return HomeScrollProfitViewHolder(view)
    }

    override fun onBindViewHolder(holder: HomeScrollProfitViewHolder, position: Int) {
        val size = scrollMsgDetails.size
        if (size != 0) {
            // The modulo maps the Int.MAX_VALUE virtual positions back into the list, so position
            // 5 of a 2-item list shows item 1.
            val index = position % size
            val detail = scrollMsgDetails[index]
            holder.msgText?.text = HtmlCompat.fromHtml(detail.scrollingMsg, HtmlCompat.FROM_HTML_MODE_COMPACT)
        }
    }

    override fun getItemCount(): Int {
        val size = scrollMsgDetails.size
        return if (size != 0) {
            Int.MAX_VALUE//无限循环
        } else 0
    }
}
