/*
 * Lays out up to maxVisibleCount items, each centred in the RecyclerView, with each lower card
 * smaller and pushed down, and position 0 drawn on top.
 */
package com.galbevo.commonbusiness.widget.swipeCard

import androidx.recyclerview.widget.RecyclerView

class SwipeCardLayoutManager : RecyclerView.LayoutManager() {
    override fun generateDefaultLayoutParams(): RecyclerView.LayoutParams {
        return RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT)
    }
   override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {

       detachAndScrapAttachedViews(recycler)

       // Before SwipeCardConfig.init runs, maxVisibleCount is 0 and nothing is laid out.
       var itemCount = if (itemCount >= SwipeCardConfig.maxVisibleCount) SwipeCardConfig.maxVisibleCount else itemCount

       // Adding the last position first leaves position 0 as the last child, drawn above the rest.
       for (position in itemCount - 1 downTo 0) {
           var view = recycler.getViewForPosition(position)
           addView(view)
           measureChild(view, 0, 0)
           var widthSpace = width - getDecoratedMeasuredWidth(view)
           var heightSpace = height - getDecoratedMeasuredHeight(view)

           layoutDecorated(
               view,
               widthSpace / 2,
               heightSpace / 2,
               widthSpace / 2 + getDecoratedMeasuredWidth(view),
               heightSpace / 2 + getDecoratedMeasuredHeight(view)
           )

           if (position > 0) {
               // With step 0.05, position 2 gets scale 0.9 and is shifted down by two offsets.
               view.scaleX = 1 - position * SwipeCardConfig.scaleStep
               view.scaleY = 1 - position * SwipeCardConfig.scaleStep
               view.translationY = (SwipeCardConfig.offsetY * position).toFloat()
           }
       }
   }
}
