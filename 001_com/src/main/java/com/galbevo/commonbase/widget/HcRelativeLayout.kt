/*
 * Paints this RelativeLayout's background from XML attributes as a rounded GradientDrawable. The
 * drawable can have a fill, a stroke, a pressed-state fill, a linear gradient and a ripple.
 * readAttributes stores the color resource ids, resolves them through the skin library in
 * getSkinColor, and reads literal colors for any attribute that has no resource id;
 * applyBackground then builds the drawable from those fields. The private fields are the shared
 * state. applySkin resolves the ids again and rebuilds the background, but the public setters only
 * change fields, so refreshBackground must be called after them before the change shows.
 */
package com.galbevo.commonbase.widget

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.RippleDrawable
import android.graphics.drawable.StateListDrawable
import android.util.AttributeSet
import android.util.StateSet
import android.widget.RelativeLayout
import com.galbevo.commonbase.R
import com.galbevo.commonbase.base.BaseApplication
import org.xmlpull.v1.XmlPullParserException
import skin.support.widget.SkinCompatSupportable

class HcRelativeLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr), SkinCompatSupportable {
    
    /**
     * Every color field treats 0 as unset in applyBackground.
     */
    private var solidColor: Int = 0
    /**
     * A non-zero uniform radius overrides the four per-corner radii, because applyBackground sets
     * cornerRadius after cornerRadii.
     */
    private var radius: Float = 0f
    private var leftTopRadius: Float = 0f
    private var rightTopRadius: Float = 0f
    private var leftBottomRadius: Float = 0f
    private var rightBottomRadius: Float = 0f
    /**
     * Held in pixels as a float and truncated when passed to setStroke, so 1.5 px becomes a 1 px
     * stroke.
     */
    private var strokeWidth: Float = 0f
    private var strokeColor: Int = 0
    /**
     * Fill for the pressed state, or the ripple color when hasRipple is true; it is filled from
     * the hc_pressStrokeColor attribute.
     */
    private var pressSolidColor: Int = 0
    
    private var startColor: Int = 0
    private var centerColor: Int = 0
    private var endColor: Int = 0
    /**
     * Gradient direction in degrees. applyGradient takes it modulo 360 and accepts only multiples
     * of 45.
     */
    private var angle: Int = 0
    private var hasRipple: Boolean = false
    
    /**
     * These resource ids are kept so getSkinColor can look the colors up again when the skin
     * changes; 0 means the attribute was a literal color or was absent.
     */
    private var solidColorResId: Int = 0
    private var strokeColorResId: Int = 0
    private var pressStrokeColorResId: Int = 0
    private var startColorResId: Int = 0
    private var endColorResId: Int = 0
    
    init {
        readAttributes(attrs)
        applyBackground()
    }
    
    /**
     * For each stored id, the color is read from the current skin through the application context
     * whenever SkinCompatHelper.checkResourceId returns non-zero. Fields whose id gives 0 keep
     * their previous value, and any exception is swallowed, which leaves the colors already set in
     * place.
     */
    private fun getSkinColor() {
        try {
            var colorResId = skin.support.widget.SkinCompatHelper.checkResourceId(solidColorResId)
            if (colorResId != 0) {
                solidColor = skin.support.content.res.SkinCompatResources.getColor(BaseApplication.getInstance(), colorResId)
            }
            
            colorResId = skin.support.widget.SkinCompatHelper.checkResourceId(strokeColorResId)
            if (colorResId != 0) {
                strokeColor = skin.support.content.res.SkinCompatResources.getColor(BaseApplication.getInstance(), colorResId)
            }
            
            colorResId = skin.support.widget.SkinCompatHelper.checkResourceId(pressStrokeColorResId)
            if (colorResId != 0) {
                pressSolidColor = skin.support.content.res.SkinCompatResources.getColor(BaseApplication.getInstance(), colorResId)
            }
            
            colorResId = skin.support.widget.SkinCompatHelper.checkResourceId(startColorResId)
            if (colorResId != 0) {
                startColor = skin.support.content.res.SkinCompatResources.getColor(BaseApplication.getInstance(), colorResId)
            }
            
            colorResId = skin.support.widget.SkinCompatHelper.checkResourceId(endColorResId)
            if (colorResId != 0) {
                endColor = skin.support.content.res.SkinCompatResources.getColor(BaseApplication.getInstance(), colorResId)
            }
        } catch (e: Exception) {
        }
    }
    
    /**
     * Builds a new background from the current fields on every call. With hasRipple,
     * normalDrawable becomes the ripple content and pressSolidColor the ripple color; otherwise a
     * StateListDrawable holds the optional pressed drawable followed by normalDrawable.
     */
    fun applyBackground() {
        val stateListDrawable = StateListDrawable()
        val normalDrawable = GradientDrawable()
        
        if (solidColor != 0) {
            normalDrawable.setColor(solidColor)
        }
        // Radii come as x/y pairs going clockwise from top-left, so each corner value is repeated.
        // For example, leftTop 8 with the others 0 rounds only the top-left corner.
        normalDrawable.setCornerRadii(
            floatArrayOf(
                leftTopRadius, leftTopRadius,
                rightTopRadius, rightTopRadius,
                rightBottomRadius, rightBottomRadius,
                leftBottomRadius, leftBottomRadius
            )
        )
        
        if (radius != 0f) {
            normalDrawable.cornerRadius = radius
        }
        
        if (strokeColor != 0) {
            normalDrawable.setStroke(strokeWidth.toInt(), strokeColor)
        }
        
        if (pressSolidColor != 0) {
            // 按压效果
            val pressDrawable = GradientDrawable()
            pressDrawable.setColor(pressSolidColor)
            pressDrawable.cornerRadii = floatArrayOf(
                leftTopRadius, leftTopRadius,
                rightTopRadius, rightTopRadius,
                rightBottomRadius, rightBottomRadius,
                leftBottomRadius, leftBottomRadius
            )
            
            if (radius != 0f) {
                pressDrawable.cornerRadius = radius
            }
            
            if (strokeColor != 0) {
                pressDrawable.setStroke(strokeWidth.toInt(), strokeColor)
            }
            
            stateListDrawable.addState(intArrayOf(android.R.attr.state_pressed), pressDrawable)
        }
        
        // 渐变背景
        if (startColor != 0 && endColor != 0) {
            applyGradient(normalDrawable)
        }
        
        if (hasRipple) {
            // 默认ripple颜色
            if (pressSolidColor == 0) {
                pressSolidColor = resources.getColor(R.color.common_click_color)
            }
            // With a null mask the ripple is clipped to the content drawable, so it follows the
            // rounded corners.
            background = RippleDrawable(
                ColorStateList.valueOf(pressSolidColor),
                normalDrawable,
                null
            )
        } else {
            // The wildcard entry is added last because StateListDrawable uses the first state that
            // matches, so a pressed entry added earlier takes precedence.
            stateListDrawable.addState(StateSet.WILD_CARD, normalDrawable)
            background = stateListDrawable
        }
    }
    
    /**
     * Resource ids are read and resolved through getSkinColor before the literal getColor
     * fallbacks. An attribute given as a color resource therefore takes the skin's color, and one
     * given as a raw color value has id 0 and is read directly.
     */
    fun readAttributes(attrs: AttributeSet?) {
        context.obtainStyledAttributes(attrs, R.styleable.HcRelativeLayout).apply {
            solidColorResId = getResourceId(R.styleable.HcRelativeLayout_hc_soildColor, 0)
            strokeColorResId = getResourceId(R.styleable.HcRelativeLayout_hc_strokeColor, 0)
            pressStrokeColorResId = getResourceId(R.styleable.HcRelativeLayout_hc_pressStrokeColor, 0)
            startColorResId = getResourceId(R.styleable.HcRelativeLayout_hc_startColor, 0)
            startColorResId = getResourceId(R.styleable.HcRelativeLayout_hc_startColor, 0)
            getResourceId(R.styleable.HcRelativeLayout_hc_centerColor, 0)
            endColorResId = getResourceId(R.styleable.HcRelativeLayout_hc_endColor, 0)
            
            getSkinColor()
            
            if (solidColorResId == 0) {
                solidColor = getColor(R.styleable.HcRelativeLayout_hc_soildColor, 0)
            }
            if (strokeColorResId == 0) {
                strokeColor = getColor(R.styleable.HcRelativeLayout_hc_strokeColor, 0)
            }
            if (pressStrokeColorResId == 0) {
                pressSolidColor = getColor(R.styleable.HcRelativeLayout_hc_pressStrokeColor, 0)
            }
            if (startColorResId == 0) {
                startColor = getColor(R.styleable.HcRelativeLayout_hc_startColor, 0)
            }
            // centerColor has no resource id path and is still 0 on the first call, so it is read
            // as a literal color.
            if (centerColor == 0) {
                centerColor = getColor(R.styleable.HcRelativeLayout_hc_centerColor, 0)
            }
            if (endColorResId == 0) {
                endColor = getColor(R.styleable.HcRelativeLayout_hc_endColor, 0)
            }
            // getDimension returns pixels, already converted from dp or other units.
            radius = getDimension(R.styleable.HcRelativeLayout_hc_radius, 0f)
            leftTopRadius = getDimension(R.styleable.HcRelativeLayout_hc_leftTopRadius, 0f)
            rightTopRadius = getDimension(R.styleable.HcRelativeLayout_hc_rightTopRadius, 0f)
            leftBottomRadius = getDimension(R.styleable.HcRelativeLayout_hc_leftBottomRadius, 0f)
            rightBottomRadius = getDimension(R.styleable.HcRelativeLayout_hc_rightBottomRadius, 0f)
            strokeWidth = getDimension(R.styleable.HcRelativeLayout_hc_strokeWidth, 0f)
            angle = getColor(R.styleable.HcRelativeLayout_hc_angle, 0)
            hasRipple = getBoolean(R.styleable.HcRelativeLayout_hc_isHasRipple, false)
        }
    }
    
    /**
     * Uses two colors, or three when centerColor is non-zero, and turns the angle into a
     * GradientDrawable orientation counter-clockwise from LEFT_RIGHT at 0. For example, 450 gives
     * 450 % 360 = 90, which maps to BOTTOM_TOP. An angle of 30 throws XmlPullParserException,
     * which passes up through applyBackground into the constructor. A negative multiple such as
     * -90 keeps its sign under %, matches no branch and ends up LEFT_RIGHT. The same drawable is
     * changed in place and returned.
     */
    fun applyGradient(drawable: GradientDrawable): GradientDrawable {
        val colors = if (centerColor == 0) {
            intArrayOf(startColor, endColor)
        } else {
            intArrayOf(startColor, centerColor, endColor)
        }
        drawable.colors = colors
        
        val degrees: Int = angle % 360
        if (degrees % 45 != 0) {
            throw XmlPullParserException("angle must be a multiple of 45")
        }
        
        val orientation = when (degrees) {
            45 -> GradientDrawable.Orientation.BL_TR
            90 -> GradientDrawable.Orientation.BOTTOM_TOP
            135 -> GradientDrawable.Orientation.BR_TL
            180 -> GradientDrawable.Orientation.RIGHT_LEFT
            225 -> GradientDrawable.Orientation.TR_BL
            270 -> GradientDrawable.Orientation.TOP_BOTTOM
            315 -> GradientDrawable.Orientation.TL_BR
            else -> GradientDrawable.Orientation.LEFT_RIGHT
        }
        
        drawable.orientation = orientation
        return drawable
    }
    /**
     * Called through SkinCompatSupportable when the skin changes; it re-reads the skinned colors
     * and rebuilds the background, while literal colors from XML stay as they were.
     */
    override fun applySkin() {
        getSkinColor()
        applyBackground()
    }
    
    /**
     * Needed after any of the setters below, since they only store values.
     */
    fun refreshBackground() {
        applyBackground()
    }
    
    // 公共方法用于动态设置属性
    fun setSolidColor(color: Int) {
        solidColor = color
    }
    
    fun setStrokeWidth(width: Float) {
        strokeWidth = width
    }
    
    fun setStrokeColor(color: Int) {
        strokeColor = color
    }
    
    fun setRadius(radius: Float) {
        this.radius = radius
    }
    
    fun setLeftTopRadius(radius: Float) {
        leftTopRadius = radius
    }
    
    fun setRightTopRadius(radius: Float) {
        rightTopRadius = radius
    }
    
    fun setLeftBottomRadius(radius: Float) {
        leftBottomRadius = radius
    }
    
    fun setRightBottomRadius(radius: Float) {
        rightBottomRadius = radius
    }
    
    fun setPressSolidColor(color: Int) {
        pressSolidColor = color
    }
}
