/*
 * Builds a plain view's background from XML attributes and skin colors. The background is a
 * rounded-rectangle GradientDrawable with an optional fill, stroke, two-color gradient and pressed
 * variant, wrapped in a RippleDrawable or a StateListDrawable. The constructor first runs
 * loadAttributes, which fills the fields from skin resources or literal attribute colors. It then
 * runs applyBackground, which rebuilds the drawable from those fields alone. applySkin refreshes
 * the skin colors and rebuilds, while the setters only write fields and need refreshBackground
 * afterwards.
 */
package com.galbevo.commonbase.widget

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.LinearGradient
import android.graphics.Rect
import android.graphics.Shader
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.RippleDrawable
import android.graphics.drawable.StateListDrawable
import android.os.Build
import android.util.AttributeSet
import android.util.StateSet

import androidx.appcompat.widget.AppCompatTextView

import com.galbevo.commonbase.R
import com.galbevo.commonbase.base.BaseApplication

import org.xmlpull.v1.XmlPullParserException

import skin.support.widget.SkinCompatSupportable

class HcTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : AppCompatTextView(context, attrs, defStyle), SkinCompatSupportable {

    private var hasRipple = false
    /**
     * A color of 0 in these fields counts as unset: applyBackground skips the fill, stroke,
     * pressed layer or gradient when its color is 0, so fully transparent black cannot be
     * requested explicitly.
     */
    private var solidColor = 0
    /**
     * Applied to both the normal and pressed shapes, with strokeWidth truncated to whole pixels.
     */
    private var strokeColor = 0// 描边颜色
    private var startColor = 0 // 渐变开始颜色
    private var endColor = 0 // 渐变结束颜色
    private var strokeWidth = 0f // 描边宽度
    private var radius = 0f
    private var leftTopRadius = 0f
    private var rightTopRadius = 0f
    private var leftBottomRadius = 0f
    private var rightBottomRadius = 0f
    /**
     * Degrees for the gradient direction; applyGradient reduces it modulo 360 and requires a
     * multiple of 45.
     */
    private var angle = 0
    private var pressSolidColor = 0
    /**
     * These ids are non-zero only when the matching attribute referenced a resource, and
     * getSkinColor re-resolves them against the current skin on every skin change.
     */
    private var solidColorResId: Int = 0
    private var strokeColorResId: Int = 0
    /**
     * This id feeds pressSolidColor, the pressed fill, in both getSkinColor and loadAttributes.
     */
    private var pressStrokeColorResId: Int = 0
    private var startColorResId: Int = 0
    private var endColorResId: Int = 0


    /**
     * Order matters: applyBackground reads only the fields, so the attributes must be loaded
     * before the first background is built.
     */
    init {
        loadAttributes(attrs)
        applyBackground()
    }

    //换肤
    private fun getSkinColor() {
        // Each id goes through the skin helper, and a non-zero result is read from the current
        // skin's resources and overwrites the field. A zero result leaves the field untouched. Any
        // exception silently ends the pass, so the fields handled before it keep their new colors
        // and the later ones keep their old ones.
        try {
            //获取换肤中的颜色
            var tempColor = skin.support.widget.SkinCompatHelper.checkResourceId(solidColorResId)
            if (tempColor != 0) {
                solidColor = skin.support.content.res.SkinCompatResources.getColor(BaseApplication.getInstance(), tempColor)
            }
            tempColor = skin.support.widget.SkinCompatHelper.checkResourceId(strokeColorResId)
            if (tempColor != 0) {
                strokeColor = skin.support.content.res.SkinCompatResources.getColor(BaseApplication.getInstance(), tempColor)
            }
            tempColor = skin.support.widget.SkinCompatHelper.checkResourceId(pressStrokeColorResId)
            if (tempColor != 0) {
                pressSolidColor = skin.support.content.res.SkinCompatResources.getColor(BaseApplication.getInstance(), tempColor)
            }
            tempColor = skin.support.widget.SkinCompatHelper.checkResourceId(startColorResId)
            if (tempColor != 0) {
                startColor = skin.support.content.res.SkinCompatResources.getColor(BaseApplication.getInstance(), tempColor)
            }
            tempColor = skin.support.widget.SkinCompatHelper.checkResourceId(endColorResId)
            if (tempColor != 0) {
                endColor = skin.support.content.res.SkinCompatResources.getColor(BaseApplication.getInstance(), tempColor)
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Colors are refreshed before the rebuild so that the new background picks up the new skin.
     */
    override fun applySkin() {
        getSkinColor()
        applyBackground()
    }


    fun applyBackground() {
        // Both drawables are new on every call, so each call replaces the background instead of
        // editing the previous one.
        val stateListDrawable = StateListDrawable()
        val drawable = GradientDrawable()
        //正常图像颜色
        if (solidColor != 0) {
            drawable.setColor(solidColor)
        }
        //分别设置四个角的圆角
        drawable.cornerRadii = floatArrayOf(
            leftTopRadius,
            leftTopRadius,
            rightTopRadius,
            rightTopRadius,
            rightBottomRadius,
            rightBottomRadius,
            leftBottomRadius,
            leftBottomRadius
        )
        //同时设置
        if (radius != 0f) {
            // Setting a single cornerRadius on a GradientDrawable discards the per-corner array
            // set just above, so any non-zero radius overrides all four corner radii.
            drawable.cornerRadius = radius
        }
        //边框颜色
        if (strokeColor != 0) {
            // The width is truncated to an int, so 1.5 px becomes 1, and a width of 0 draws no
            // visible stroke.
            drawable.setStroke(strokeWidth.toInt(), strokeColor)
        }
        //按压图像颜色
        if (pressSolidColor != 0) {
            // The pressed shape repeats the normal corners and stroke but uses pressSolidColor as
            // its fill and never receives the gradient.
            val pressDrawable = GradientDrawable()
            pressDrawable.setColor(pressSolidColor)
            pressDrawable.cornerRadii = floatArrayOf(
                leftTopRadius,
                leftTopRadius,
                rightTopRadius,
                rightTopRadius,
                rightBottomRadius,
                rightBottomRadius,
                leftBottomRadius,
                leftBottomRadius
            )
            if (radius != 0f) {
                pressDrawable.cornerRadius = radius
            }
            //按压描边颜色
            if (strokeColor != 0) {
                pressDrawable.setStroke(strokeWidth.toInt(), strokeColor)
            }
            //按压状态
            stateListDrawable.addState(intArrayOf(android.R.attr.state_pressed), pressDrawable)
        }
        //如果开始和结束颜色都没置空，渐变
        if (startColor != 0 && endColor != 0) {
            // setColors on the drawable replaces the solid fill set above, so a gradient wins over
            // solidColor when both colors are non-zero.
            applyGradient(drawable)
        }
        // With ripple enabled, the background becomes a RippleDrawable over the normal drawable,
        // tinted with pressSolidColor.
        if (hasRipple) {
            //点击 水波纹
            if (pressSolidColor == 0) {
                // The fallback is stored in the field itself, so it remains in effect for every
                // later rebuild.
                pressSolidColor = resources.getColor(R.color.common_click_color)
            }
            background = RippleDrawable(
                ColorStateList.valueOf(pressSolidColor),
                drawable,
                null
            )
        } else {
            //默认
            stateListDrawable.addState(StateSet.WILD_CARD, drawable)
            // The pressed entry, when present, was added before this wildcard. A StateListDrawable
            // uses the first entry whose states match, so the wildcard must come last or it would
            // match every state and hide the pressed look.
            background = stateListDrawable
        }
    }

    /**
     * The resource ids are read before getSkinColor so that the skin lookup has ids to resolve.
     * Colors given as references therefore come from the skin, while literal colors (id 0) are
     * read directly afterwards. For example, a hex literal for hc_soildColor leaves
     * solidColorResId at 0 and is taken by getColor, whereas a color resource sets the id and
     * takes its value from the skin.
     */
    fun loadAttributes(attrs: AttributeSet?) {

        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.HcTextView)

        //获取换肤中填充色
        solidColorResId = typedArray.getResourceId(R.styleable.HcTextView_hc_soildColor, 0)
        strokeColorResId = typedArray.getResourceId(R.styleable.HcTextView_hc_strokeColor, 0)
        pressStrokeColorResId =
            typedArray.getResourceId(R.styleable.HcTextView_hc_pressStrokeColor, 0)
        startColorResId = typedArray.getResourceId(R.styleable.HcTextView_hc_startColor, 0)
        endColorResId = typedArray.getResourceId(R.styleable.HcTextView_hc_endColor, 0)

        //换肤中获取的颜色 优先级大于属性中获取的颜色
        getSkinColor()
        if (solidColorResId == 0) {
            solidColor = typedArray.getColor(R.styleable.HcTextView_hc_soildColor, 0)
        }
        if (strokeColorResId == 0) {
            strokeColor = typedArray.getColor(R.styleable.HcTextView_hc_strokeColor, 0)
        }
        if (pressStrokeColorResId == 0) {
            pressSolidColor =
                typedArray.getColor(R.styleable.HcTextView_hc_pressStrokeColor, 0)
        }
        if (startColorResId == 0) {
            startColor = typedArray.getColor(R.styleable.HcTextView_hc_startColor, 0)
        }
        if (endColorResId == 0) {
            endColor = typedArray.getColor(R.styleable.HcTextView_hc_endColor, 0)
        }

        // Dimensions come back already converted to pixels, and absent ones default to 0, giving
        // square corners and no stroke width.
        radius = typedArray.getDimension(R.styleable.HcTextView_hc_radius, 0f)
        leftTopRadius = typedArray.getDimension(R.styleable.HcTextView_hc_leftTopRadius, 0f)
        rightTopRadius = typedArray.getDimension(R.styleable.HcTextView_hc_rightTopRadius, 0f)
        leftBottomRadius = typedArray.getDimension(R.styleable.HcTextView_hc_leftBottomRadius, 0f)
        rightBottomRadius = typedArray.getDimension(R.styleable.HcTextView_hc_rightBottomRadius, 0f)
        strokeWidth = typedArray.getDimension(R.styleable.HcTextView_hc_strokeWidth, 0f)
        angle = typedArray.getColor(R.styleable.HcTextView_hc_angle, 0)
        hasRipple = typedArray.getBoolean(R.styleable.HcTextView_hc_isHasRipple, false)
        // Every value is read before the recycle, because a TypedArray must not be accessed once
        // recycled.
        typedArray.recycle()
    }

    /**
     *  设置背景颜色 需要Textview在UI线程中执行
     */
    fun refreshBackground() {
        applyBackground()
    }


    /**
     * 渐变
     * @param drawable
     * @return GradientDrawable
     */
    fun applyGradient(drawable: GradientDrawable): GradientDrawable {
        // Both stops are set on the given drawable in place, replacing any solid fill, and that
        // same drawable is returned.
        drawable.colors = intArrayOf(startColor, endColor)
        // For example, 405 reduces to 45 and maps to BL_TR, while 30 throws an
        // XmlPullParserException. That exception propagates out of applyBackground and, during
        // construction, out of the constructor. Negative multiples such as -90 stay negative after
        // the modulo and fall to LEFT_RIGHT, as 0 does.
        val angle = angle % 360
        if (angle % 45 != 0) {
            throw XmlPullParserException("angle must be a multiple of 45")
        }
        val orientation: GradientDrawable.Orientation = when (angle) {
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
     * 文字渐变
     * @param startColor
     * @param endColor
     */
    fun applyTextGradient(startColor: Int, endColor: Int) {
        var gradientWidth = 0f

        val rect = Rect()
        // The CharSequence overload of getTextBounds exists only from Android Q. There the span
        // ends at the glyph bounds' right edge, and older versions use the advance width from
        // measureText instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            paint.getTextBounds(text, 0, text.length, rect)
            gradientWidth = rect.right.toFloat()
        } else {
            gradientWidth = paint.measureText(text, 0, text.length)
        }

        // The gradient runs horizontally from x 0 to the measured width, and CLAMP keeps endColor
        // beyond that width. The width is measured only here, so later text changes keep the old
        // span until this method is called again.
        val textShader = LinearGradient(
            0f, 0f, gradientWidth, 0f,
            startColor, endColor, Shader.TileMode.CLAMP
        )
        paint.shader = textShader
        invalidate() //需要刷新
    }

    /**
     * Like every setter below, this only stores the value; nothing changes on screen until
     * refreshBackground or applyBackground runs.
     */
    fun setLeftBottomRadius(leftBottomRadius: Float) {
        this.leftBottomRadius = leftBottomRadius
    }

    fun setLeftTopRadius(leftTopRadius: Float) {
        this.leftTopRadius = leftTopRadius
    }

    fun setPressSolidColor(pressSolidColor: Int) {
        this.pressSolidColor = pressSolidColor
    }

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

    fun setStrokeColor(strokeColor: Int) {
        this.strokeColor = strokeColor
    }

    fun setStrokeWidth(strokeWidth: Float) {
        this.strokeWidth = strokeWidth
    }

}
