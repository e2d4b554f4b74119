/*
 * Holds a news text view that is looked up once at construction through a private helper, and is
 * null when the layout lacks that id.
 */
package com.galbevo.union.adapter

import android.view.View
import android.widget.TextView

import androidx.annotation.IdRes

import com.torderel.openmerchantsdk.R

class HomeMsgViewHolder(view: View): androidx.recyclerview.widget.RecyclerView.ViewHolder(view) {
    val msgText = getText(R.id.tv_news)

    private fun getText(@IdRes resId: Int): TextView? = itemView.findViewById(resId)
}
