/*
 * Turns XML attributes into this layout's background: a rounded shape with optional stroke and
 * two-color gradient. The shape is wrapped in a ripple or in a state list that can hold a pressed
 * variant. readAttributes fills the fields, and colors given as resources are resolved through the
 * skin library. applyBackground builds drawables from those fields, and init calls the two in that
 * order. On a skin change applySkin re-resolves the resource-backed colors and rebuilds. Setters
 * only store values until refresh is called.
 */
package com.galbevo.commonbase.widget

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.RippleDrawable
import android.graphics.drawable.StateListDrawable
import android.util.AttributeSet
import android.util.StateSet
import android.widget.LinearLayout
import com.galbevo.commonbase.R
import com.galbevo.commonbase.base.BaseApplication
import org.xmlpull.v1.XmlPullParserException
import skin.support.content.res.SkinCompatResources
import skin.support.widget.SkinCompatHelper
import skin.support.widget.SkinCompatSupportable

/**
 *@desc 自定义LinearLayout
 */
class HcLinearLayout @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), SkinCompatSupportable {

    //   颜色
    /**
     * 实体色
     */
    private var solidColor = 0

    /**
     * 统一圆角
     */
    private var radius = 0f

    /**
     * 左上圆角
     */
    private var leftTopRadius = 0f

    /**
     * 右上圆角
     */
    private var rightTopRadius = 0f

    /**
     * 左下圆角
     */
    private var leftBottomRadius = 0f

    /**
     * 右下圆角
     */
    private var rightBottomRadius = 0f

    /**
     * 描边宽度
     */
    private var strokeWidth = 0f

    /**
     * 描边颜色
     */
    private var strokeColor = 0

    /**
     * 按下颜色
     */
    private var pressSolidColor = 0

    /**
     * 起始色
     */
    private var startColor = 0

    /**
     * 结束色
     */
    private var endColor = 0

    /**
     * 角度
     */
    private var angle = 0

    /**
     * 是否需要波纹效果
     */
    private var hasRipple = false

    /**
     * A value of 0 means the color was absent or given literally, in which case the color field is
     * read from XML directly.
     */
    private var solidColorResId = 0
    private var strokeColorResId = 0
    /**
     * This id feeds pressSolidColor, which serves as both the pressed fill and the ripple color.
     */
    private var pressStrokeColorResId = 0
    private var startColorResId = 0
    private var endColorResId = 0


    /**
     * The fields must be filled before applyBackground reads them.
     */
    init {
        readAttributes(attrs)
        applyBackground()
    }

    /**
     * Nonzero ids are read through the skin resources. Exceptions are swallowed, so a failing
     * lookup leaves the field unchanged, which is 0 during construction.
     */
    private fun getSkinColor() {
        try {
            var resId = SkinCompatHelper.checkResourceId(solidColorResId)
            if (resId != 0) {
                solidColor = SkinCompatResources.getColor(BaseApplication.getInstance(), resId)
            }
            resId = SkinCompatHelper.checkResourceId(strokeColorResId)
            if (resId != 0) {
                strokeColor = SkinCompatResources.getColor(BaseApplication.getInstance(), resId)
            }
            resId = SkinCompatHelper.checkResourceId(pressStrokeColorResId)
            if (resId != 0) {
                pressSolidColor = SkinCompatResources.getColor(BaseApplication.getInstance(), resId)
            }
            resId = SkinCompatHelper.checkResourceId(startColorResId)
            if (resId != 0) {
                startColor = SkinCompatResources.getColor(BaseApplication.getInstance(), resId)
            }
            resId = SkinCompatHelper.checkResourceId(endColorResId)
            if (resId != 0) {
                endColor = SkinCompatResources.getColor(BaseApplication.getInstance(), resId)
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Creates new drawables on every call. A color of 0 means unset, so fully transparent black
     * cannot be used as a fill, stroke or pressed color.
     */
    fun applyBackground() {
        val stateListDrawable = StateListDrawable()
        // The radii array lists x,y pairs for top-left, top-right, bottom-right, bottom-left. A
        // nonzero radius then replaces all four corners.
        val solidDrawable = GradientDrawable()
        //设置颜色
        if (solidColor != 0) solidDrawable.setColor(solidColor)
        //设置圆角
        solidDrawable.cornerRadii = floatArrayOf(leftTopRadius, leftTopRadius, rightTopRadius, rightTopRadius,
                rightBottomRadius, rightBottomRadius, leftBottomRadius, leftBottomRadius)
        //统一圆角
        if (radius != 0f) solidDrawable.cornerRadius = radius
        //设置描边
        if (strokeColor != 0) {
            // The width is cut to an int, so 2.7 px becomes 2 px.
            solidDrawable.setStroke(strokeWidth.toInt(), strokeColor)
        }
        // The pressed drawable repeats the shape and stroke with pressSolidColor and no gradient.
        if (pressSolidColor != 0) {
            //按压状态
            val pressDrawable = GradientDrawable()
            //设置颜色
            pressDrawable.setColor(pressSolidColor)
            //设置圆角
            pressDrawable.cornerRadii = floatArrayOf(leftTopRadius, leftTopRadius, rightTopRadius, rightTopRadius, rightBottomRadius, rightBottomRadius, leftBottomRadius, leftBottomRadius)
            //统一圆角
            if (radius != 0f) pressDrawable.cornerRadius = radius
            //设置描边
            if (strokeColor != 0) {
                pressDrawable.setStroke(strokeWidth.toInt(), strokeColor)
            }
            // 添加按下效果
            stateListDrawable.addState(intArrayOf(android.R.attr.state_pressed), pressDrawable)
        }
        // The gradient colors take the place of the solid fill. An angle that is not a multiple of
        // 45 throws here, which during construction fails inflation.
        if (startColor != 0 && endColor != 0) {
            //设置渐变色
            applyGradient(solidDrawable)
        }
        if (hasRipple) {
            // 使用水波效果
            if (pressSolidColor == 0) pressSolidColor = resources.getColor(R.color.common_click_color)
            val colorStateList = ColorStateList.valueOf(pressSolidColor)
            val rippleDrawable = RippleDrawable(colorStateList, solidDrawable, null)
            background = rippleDrawable
        } else {
            // 将普通的Drawable加入到状态选择器中
            stateListDrawable.addState(StateSet.WILD_CARD, solidDrawable)
            // The first matching state wins, so the wildcard must come after the pressed entry.
            background = stateListDrawable
        }
    }

    /**
     * Resource ids are read first so getSkinColor can resolve skinned colors. Literal colors are
     * then read only where the id is 0. Dimensions come back in pixels, and 0 when missing.
     */
    fun readAttributes(attrs: AttributeSet?) {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.HcLinearLayout)
        //颜色
        solidColorResId = typedArray.getResourceId(R.styleable.HcLinearLayout_hc_soildColor, 0)
        strokeColorResId = typedArray.getResourceId(R.styleable.HcLinearLayout_hc_strokeColor, 0)
        pressStrokeColorResId = typedArray.getResourceId(R.styleable.HcLinearLayout_hc_pressStrokeColor, 0)
        startColorResId = typedArray.getResourceId(R.styleable.HcLinearLayout_hc_startColor, 0)
        endColorResId = typedArray.getResourceId(R.styleable.HcLinearLayout_hc_endColor, 0)

        getSkinColor()

        if (solidColorResId == 0) {
            solidColor = typedArray.getColor(R.styleable.HcLinearLayout_hc_soildColor, 0)
        }
        if (strokeColorResId == 0) {
            strokeColor = typedArray.getColor(R.styleable.HcLinearLayout_hc_strokeColor, 0)
        }
        if (pressStrokeColorResId == 0) {
            pressSolidColor = typedArray.getColor(R.styleable.HcLinearLayout_hc_pressStrokeColor, 0)
        }
        if (startColorResId == 0) {
            startColor = typedArray.getColor(R.styleable.HcLinearLayout_hc_startColor, 0)
        }
        if (endColorResId == 0) {
            endColor = typedArray.getColor(R.styleable.HcLinearLayout_hc_endColor, 0)
        }
        //圆角
        radius = typedArray.getDimension(R.styleable.HcLinearLayout_hc_radius, 0f)
        leftTopRadius = typedArray.getDimension(R.styleable.HcLinearLayout_hc_leftTopRadius, 0f)
        rightTopRadius = typedArray.getDimension(R.styleable.HcLinearLayout_hc_rightTopRadius, 0f)
        leftBottomRadius = typedArray.getDimension(R.styleable.HcLinearLayout_hc_leftBottomRadius, 0f)
        rightBottomRadius = typedArray.getDimension(R.styleable.HcLinearLayout_hc_rightBottomRadius, 0f)
        //描边宽度
        strokeWidth = typedArray.getDimension(R.styleable.HcLinearLayout_hc_strokeWidth, 0f)
        //渐变角度
        angle = typedArray.getColor(R.styleable.HcLinearLayout_hc_angle, 0)
        //水波效果
        hasRipple = typedArray.getBoolean(R.styleable.HcLinearLayout_hc_isHasRipple, false)
    }

    /**
     * Only resource-backed colors are refreshed from the new skin, and literal XML colors stay as
     * they were.
     */
    override fun applySkin() {
        getSkinColor()
        applyBackground()
    }

    fun refresh() {
        applyBackground()
    }

    /**
     * 按角度设置渐变色，角度须为45的倍数
     */
    fun applyGradient(gradientDrawable: GradientDrawable): GradientDrawable {
        gradientDrawable.colors = intArrayOf(startColor, endColor)
        val gradientAngle = angle % 360
        if (gradientAngle % 45 != 0) {
            throw XmlPullParserException("angle must be a multiple of 45")
        }
        val orientation: GradientDrawable.Orientation
        orientation = when (gradientAngle) {
            45 -> GradientDrawable.Orientation.BL_TR
            90 -> GradientDrawable.Orientation.BOTTOM_TOP
            135 -> GradientDrawable.Orientation.BR_TL
            180 -> GradientDrawable.Orientation.RIGHT_LEFT
            225 -> GradientDrawable.Orientation.TR_BL
            270 -> GradientDrawable.Orientation.TOP_BOTTOM
            315 -> GradientDrawable.Orientation.TL_BR
            else -> GradientDrawable.Orientation.LEFT_RIGHT
        }
        gradientDrawable.orientation = orientation
        return gradientDrawable
    }

    /**
     * This and the following setters only store the value. Call refresh for the change to
     * show; a later applySkin may overwrite resource-backed colors.
     */
    fun setEndColor(endColor: Int) {
        this.endColor = endColor
    }

    fun setLeftBottomRadius(leftBottomRadius: Float) {
        this.leftBottomRadius = leftBottomRadius
    }

    fun setLeftTopRadius(leftTopRadius: Float) {
        this.leftTopRadius = leftTopRadius
    }

    /**
     * Also the ripple color. A value of 0 removes the pressed state.
     */
    fun setPressSolidColor(pressSolidColor: Int) {
        this.pressSolidColor = pressSolidColor
    }

    /**
     * A nonzero value overrides the four per-corner radii.
     */
    fun setRadius(radius: Float) {
        this.radius = radius
    }

    fun setRightBottomRadius(rightBottomRadius: Float) {
        this.rightBottomRadius = rightBottomRadius
    }

    fun setRightTopRadius(rightTopRadius: Float) {
        this.rightTopRadius = rightTopRadius
    }

    fun setSolidColor(solidColor: Int) {
        this.solidColor = solidColor
    }

    fun setStartColor(startColor: Int) {
        this.startColor = startColor
    }

    /**
     * The stroke appears only while this is nonzero.
     */
    fun setStrokeColor(strokeColor: Int) {
        this.strokeColor = strokeColor
    }

    fun setStrokeWidth(strokeWidth: Float) {
        this.strokeWidth = strokeWidth
    }

}
