/*
 * Holds one message row's news text view, which is null when the inflated layout has no view with
 * that id.
 */
package com.galbevo.union.adapter

import android.view.View
import android.widget.TextView

import com.torderel.openmerchantsdk.R

class HomeMsgAdapterViewHoder(view: View) : androidx.recyclerview.widget.RecyclerView.ViewHolder(view) {

    val msgText: TextView? = view.findViewById(R.id.tv_news)

}
