/*
 * Shows a row of grade labels above a progress bar, inflated into this RelativeLayout.
 * setGradeData turns a cost count into the layout weight of the flProgress frame, then calls
 * setGradeImg, which styles the first TextView of each llContainer child as done, current or
 * pending for the grade. Both methods find their children through findView, which caches views by
 * id.
 */
package com.galbevo.card.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.galbevo.card.R
import com.galbevo.commonbase.widget.HcFrameLayout

/**
 * 卡片等级视图
 */
class CardGradeView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RelativeLayout(context, attrs, defStyleAttr) {
    private var progress: Float = 0f

    init {
        LayoutInflater.from(context).inflate(R.layout.card_grade_view, this, true)
    }

    //更新做得进度
    fun setGradeData(grade: Int, costCount: Int, period: Long, validPeriod: Long) {
        // Each cost above 1 adds 0.1 of weight: costCount 6 gives 0.5, and costCount 12 gives 1.1,
        // which is cut to 1 below.
        progress = (costCount - 1) * 0.1f
        val layoutParams: LinearLayout.LayoutParams = (findView(R.id.flProgress) as HcFrameLayout).layoutParams as LinearLayout.LayoutParams
        if (progress > 1){
            progress = 1f
        }
        layoutParams.weight = progress
        (findView(R.id.flProgress) as HcFrameLayout).layoutParams = layoutParams
        setGradeImg(grade)
    }

    //设置等级图片
    fun setGradeImg(grade: Int) {
        //获取View的数量
        val count: Int = (findView(R.id.llContainer) as LinearLayout).childCount
        for (index in 0 until count) {
            //1.遍历所有L1并进行操作
            val l: View = (findView(R.id.llContainer) as LinearLayout).getChildAt(index)
            // Each child of llContainer must be a RelativeLayout whose first child is a TextView,
            // or these casts throw.
            val textView: View = (l as RelativeLayout).getChildAt(0)
            textView as TextView
            // grade counts from 1: with grade 3, children 0 and 1 turn white, child 2 gets the
            // background, and the rest are pale blue.
            if (index == grade - 1) {
                //这个是当前进度  设置背景
                textView.setBackgroundResource(R.drawable.card_grade_bg)
                textView.setTextColor(Color.parseColor("#F0CC97"))
            } else if (index < grade - 1) {
                //在这个之前的已完成 白色
                textView.setTextColor(Color.parseColor("#FFFFFF"))
            } else if (index > grade - 1) {
                //这个进度之后的未完成 淡蓝色
                textView.setTextColor(Color.parseColor("#70B1FF"))
            }
        }
    }

    private var viewCache: HashMap<Int, View?>? = null

    // 按 id 缓存查找到的子 View
    fun findView(view: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        // A missing id is cached as null, so it is looked up again on the next call.
        var getView = viewCache!![view]
        if (getView == null) {
            getView = findViewById(view)
            viewCache!![view] = getView
        }
        return getView
    }
}
