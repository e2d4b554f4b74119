/*
 * ViewHolder that caches child lookups: getView finds a view by id once with findViewById, stores
 * it in a SparseArray and returns the stored instance on later calls. setVisible and setText go
 * through getView and return this so calls can be chained.
 */
package com.galbevo.commonbusiness.adapter

import android.util.SparseArray
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

class MyViewHolder(view: View) :RecyclerView.ViewHolder(view){

    private var views = SparseArray<View>()

    fun setVisible(viewId: Int, visible: Boolean): MyViewHolder {
        val view: View = getView(viewId)
        // Hidden views are GONE, so they take no layout space.
        view.setVisibility(if (visible) View.VISIBLE else View.GONE)
        return this
    }

    fun setText(viewId: Int, value: CharSequence): MyViewHolder {
        val view = getView<TextView>(viewId)
        view.text = value
        return this
    }

    fun <T : View> getView(viewId: Int): T {
        var view = views.get(viewId)
        if (view == null) {
            view = itemView.findViewById<T>(viewId)
            views.put(viewId, view)
        }
        return view as T
    }

}
