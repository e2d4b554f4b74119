/*
 * A RecyclerView that lets a touch start a gesture only on the top card, adapter position 0.
 */
package com.galbevo.commonbusiness.widget.swipeCard

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class SwipeRecycleView @JvmOverloads constructor(context: Context,attrs:AttributeSet?=null,defStyleAttr:Int=0): RecyclerView(context,attrs,defStyleAttr) {
    override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
       // A down event outside the top card is not intercepted
       if(e.action == MotionEvent.ACTION_DOWN){
           var x=e.x
           var y=e.y
           // If no view holder exists for position 0, the event falls through to the default
           // handling.
           var view  = findViewHolderForAdapterPosition(0)?.itemView
           if(view != null){
               // The bounds use the view's translated x and y with its unscaled size; touches
               // exactly on an edge count as outside.
               if(x  > view.x && x <view.x+view.width){
                   if(y  > view.y && y < view.y+view.height){
                       return super.onInterceptTouchEvent(e)
                   }
               }
               return false
           }
       }
       return super.onInterceptTouchEvent(e)
    }
}
