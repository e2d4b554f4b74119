/*
 * Holds the news text view of one profit row, looked up once at construction and null if the
 * layout has no such id.
 */
package com.galbevo.union.adapter

import android.view.View
import android.widget.TextView

import androidx.annotation.IdRes

import com.torderel.openmerchantsdk.R

class HomeScrollProfitViewHolder(view: View): androidx.recyclerview.widget.RecyclerView.ViewHolder(view) {
    val msgText = getText(R.id.tv_news)

    private fun getText(@IdRes resId: Int): TextView? = itemView.findViewById(resId)
}
