/*
 * Clips a LinearLayout, including its background and children, to a rounded rectangle. The radius
 * comes from the round_corner attribute of the RCRelativeLayout styleable, or 28 px if that
 * attribute is absent. onLayout sizes the rectangle to the view and rebuilds the path, and draw()
 * applies it as a clip before normal drawing.
 */
package com.stone.dudufreightdriver.common.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.widget.LinearLayout
import com.stone.dudufreightdriver.R

/**
 * 圆角LinearLayout布局
 */
class RoundLinearLayout @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private var roundLayoutRadius = 28f
    private var rectF: RectF? = null
    private var roundPath: Path? = null

    init {
        val attributes =
                context.obtainStyledAttributes(attrs, R.styleable.RCRelativeLayout)
        roundLayoutRadius = attributes.getDimensionPixelSize(R.styleable.RCRelativeLayout_round_corner,
                roundLayoutRadius.toInt()).toFloat()
        attributes.recycle()
        init()
    }

    private fun init() {
        // Clearing the will-not-draw flag makes the framework call draw() on this ViewGroup, which
        // is where the clip is applied.
        setWillNotDraw(false)
        roundPath = Path()
        rectF = RectF()
    }

    private fun setRoundPath() {
        roundPath!!.reset()
        roundPath!!.addRoundRect(rectF!!, roundLayoutRadius, roundLayoutRadius,
                Path.Direction.CW)

    }

    fun setRoundLayoutRadius(roundLayoutRadius: Float) {
        // Reuses the current rectF, which stays empty until the first layout, so the path only
        // gets a real size after onLayout.
        this.roundLayoutRadius = roundLayoutRadius
        setRoundPath()
        postInvalidate()
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)

        //不要加偏移量
        rectF!!.set(0F, 0F, measuredWidth.toFloat(), measuredHeight.toFloat())
        setRoundPath()
    }

    override fun draw(canvas: Canvas) {
        //给子View设置路径
        if (roundLayoutRadius > 0) {
            // A radius of 0 or less skips clipping and leaves the corners square.
            canvas.clipPath(roundPath!!)
        }
        super.draw(canvas)
    }
}
