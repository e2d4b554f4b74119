/*
 * Holds the nested RecyclerView rvList that HomeViewPageAdapter fills with one page of icons.
 */
package com.galbevo.union.adapter

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.torderel.openmerchantsdk.R

class HomeViewPageHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val recyclerView: RecyclerView = itemView.findViewById(R.id.rvList)
}
