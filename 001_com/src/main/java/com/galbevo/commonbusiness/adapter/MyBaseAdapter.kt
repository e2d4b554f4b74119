/*
 * Base RecyclerView adapter that keeps its own item list, inflates layoutId for each row and
 * passes the item at each bound position to the subclass's convert2. setNewData swaps in a new
 * list, or clears the current one on null, then refreshes every row. Holders are built as
 * MyViewHolder and cast to K.
 */
package com.galbevo.commonbusiness.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

abstract class MyBaseAdapter<H, K : MyViewHolder>(var layoutId: Int)  : RecyclerView.Adapter<K>() {

    var context: Context? = null
    var inflater: LayoutInflater? = null
    private var data = mutableListOf<H>()

    abstract fun convert2(holder: K, item: H)


    override fun onBindViewHolder(holder: K, position: Int) {
        convert2(holder ,data[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): K {
        // Context and inflater are taken from the first parent seen and reused for all later rows.
        if (context == null) {
            context = parent.context
        }
        if (inflater == null) {
            inflater = LayoutInflater.from(context)
        }
        var view: View? = inflater?.inflate(layoutId, parent, false)
        return MyViewHolder(view!!) as K
    }

    override fun getItemCount(): Int {
        return data.size
    }

    /**
     * A non-null list is kept by reference, so later changes the caller makes to it show up in the
     * adapter after the next notify.
     */
    fun setNewData(data: MutableList<H>?) {
        if (data == null) {
            this.data.clear()
        }else{
            this.data = data
        }
        notifyDataSetChanged()
    }


}
