/*
 * Builds a settings-style list row from XML attributes. The row can hold a left icon, left and
 * right texts with their own colors, a right image and a trailing arrow. The constructor reads the
 * attributes into private fields first, then inflates the row layout, then copies the fields into
 * the child views, so the fields must be filled before updateViews runs. Child views are looked up
 * by id each time they are used. The public setters write straight to the child views and leave
 * the fields unchanged.
 */
package com.galbevo.commonbase.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.galbevo.commonbase.R

class HcListItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {
    
    /**
     * Zero means no icon was given, and updateViews shows the icon view only when this is
     * non-zero.
     */
    private var iconResId: Int = 0
    private var leftText: String? = null
    private var rightText: String? = null
    /**
     * A color of 0 counts as unset, so a fully transparent color given in XML is ignored and the
     * layout's own text color stays.
     */
    private var leftTextColor: Int = 0
    private var rightTextColor: Int = 0
    /**
     * Defaults to true, so the arrow shows unless the attribute turns it off.
     */
    private var isArrowNeed: Boolean = true
    private var rightImageRes: Int = 0
    
    init {
        readAttributes(attrs)
        // Inflation has to come after readAttributes and before updateViews, because updateViews
        // finds its child views by id inside this inflated layout.
        LayoutInflater.from(context).inflate(R.layout.common_hc_list_item, this, true)
        updateViews()
    }
    
    /**
     * Only turns views on: a blank text or a zero resource leaves that child at whatever
     * visibility the layout gives it. The right image wins over the right text, because tvRightTxt
     * is hidden whenever rightImageRes is set, even if rightText was also given.
     */
    fun updateViews() {
        // 设置图标
        if (iconResId != 0) {
            findViewById<ImageView>(R.id.ivIcon).apply {
                visibility = View.VISIBLE
                setImageResource(iconResId)
            }
        }
        
        // 设置左侧文本
        if (!TextUtils.isEmpty(leftText)) {
            findViewById<TextView>(R.id.tvLeftTxt).apply {
                visibility = View.VISIBLE
                text = leftText
            }
        }
        
        // 设置右侧文本
        if (!TextUtils.isEmpty(rightText)) {
            findViewById<TextView>(R.id.tvRightTxt).apply {
                visibility = View.VISIBLE
                text = rightText
            }
        }
        
        // 设置左侧文本颜色
        if (leftTextColor != 0) {
            findViewById<TextView>(R.id.tvLeftTxt).setTextColor(leftTextColor)
        }
        
        // 设置右侧文本颜色
        if (rightTextColor != 0) {
            findViewById<TextView>(R.id.tvRightTxt).setTextColor(rightTextColor)
        }
        
        // 设置右侧图片
        if (rightImageRes != 0) {
            findViewById<ImageView>(R.id.ivRight).apply {
                setImageResource(rightImageRes)
                visibility = View.VISIBLE
            }
            findViewById<TextView>(R.id.tvRightTxt).visibility = View.GONE
        }
        
        // 设置箭头显示
        findViewById<ImageView>(R.id.ivArrow).visibility = 
            if (isArrowNeed) View.VISIBLE else View.GONE
    }
    
    fun readAttributes(attrs: AttributeSet?) {
        // Attributes missing from the XML fall back to the defaults given here, and getString
        // returns null for an absent text.
        context.obtainStyledAttributes(attrs, R.styleable.HcListItemView).apply {
            iconResId = getResourceId(R.styleable.HcListItemView_hc_iconSrc, 0)
            leftText = getString(R.styleable.HcListItemView_hc_leftTxt)
            rightText = getString(R.styleable.HcListItemView_hc_rightTxt)
            leftTextColor = getColor(R.styleable.HcListItemView_hc_leftTxtColor, 0)
            rightTextColor = getColor(R.styleable.HcListItemView_hc_rightTxtColor, 0)
            isArrowNeed = getBoolean(R.styleable.HcListItemView_hc_isArrowNeed, true)
            rightImageRes = getResourceId(R.styleable.HcListItemView_hc_rightImageRes, 0)
        }
    }
    
    // 公共方法用于动态设置属性
    fun setIsNeedArrow(isNeed: Boolean) {
        // Changes only the view and not isArrowNeed, so a later updateViews call puts the arrow
        // back to the XML value.
        findViewById<ImageView>(R.id.ivArrow).visibility = 
            if (isNeed) View.VISIBLE else View.GONE
    }
    
    /**
     * An empty string is ignored rather than clearing the text, so the previous text and
     * visibility stay.
     */
    fun setLeftText(leftText: String) {
        if (!TextUtils.isEmpty(leftText)) {
            findViewById<TextView>(R.id.tvLeftTxt).apply {
                visibility = View.VISIBLE
                this.text = leftText
            }
        }
    }
    
    fun setLeftTextColor(color: Int) {
        findViewById<TextView>(R.id.tvLeftTxt).setTextColor(color)
    }
    
    fun setRightText(rightTxt: String) {
        if (!TextUtils.isEmpty(rightTxt)) {
            findViewById<TextView>(R.id.tvRightTxt).apply {
                visibility = View.VISIBLE
                this.text = rightTxt
            }
        }
    }
    
    fun setRightTextColor(color: Int) {
        findViewById<TextView>(R.id.tvRightTxt).setTextColor(color)
    }
}
