/*
 * Draws a round capture button in one of two states: a camera state that paints three concentric
 * circles, and a result state that paints a restart bitmap. Each state object supplies both the
 * drawing and a fixed square size taken from a dimension resource. setState swaps the active state
 * and asks for a new layout so that the new size applies. startAnim fades the circles toward half
 * opacity and shrinks them, and revertAnim cancels that and restores them. The ripple background
 * wraps whatever background the view already had.
 */
package com.cylerex.translate.base.view

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.RippleDrawable
import android.util.AttributeSet
import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.Transformation
import androidx.core.content.ContextCompat
import com.bramerel.translation.R

class CaptureButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : View(context, attrs, defStyle) {
    /**
     * Alpha shared by all three circles. The animation lowers it from 255 to 128 at its end, since
     * 255 - (0.5 * 1 * 255).toInt() = 128.
     */
    private var mAlpha = 255
    private var mPaint: Paint
    private val mRestartBitmap: Bitmap
    private val transparentAnim = TransparentAnim()
    /**
     * Scales the outer radius and both ring widths. The animation moves it from 1 down to 0.75.
     */
    private var transformRate = 1f
    val cameraState = CameraState()
    val resultState = ResultState()
    /**
     * While null, onDraw draws nothing and the view measures as a plain View.
     */
    private var state: CaptureButtonState? = cameraState

    fun setState(state: CaptureButtonState?) {
        this.state = state
        // The two states measure to different dimensions, so a new layout is needed, not just a
        // redraw.
        requestLayout()
    }

    inner class TransparentAnim : Animation() {
        override fun initialize(width: Int, height: Int, parentWidth: Int, parentHeight: Int) {
            super.initialize(width, height, parentWidth, parentHeight)
            duration = 50
            // fillAfter keeps the faded, shrunk look after the 50 ms run, until revertAnim resets
            // it.
            fillAfter = true
            interpolator = LinearInterpolator()
        }

        override fun applyTransformation(interpolatedTime: Float, t: Transformation?) {
            super.applyTransformation(interpolatedTime, t)
            // Example: at interpolatedTime 0.5, alpha is 255 - 63 = 192 and transformRate is
            // 0.875.
            mAlpha = 255 - (0.5 * interpolatedTime * 255).toInt()
            transformRate = 1F - (interpolatedTime * 0.25F)
            // The fields change outside onDraw, so a redraw is posted to pick them up.
            postInvalidate()
        }
    }

    init {
        mPaint = Paint()
        mPaint.isAntiAlias = true
        // The existing background is read here, before it is replaced, and becomes the ripple's
        // content with no mask.
        val rippleDrawable = RippleDrawable(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.capture_foreground)),
                background, null)
        background = rippleDrawable
        mRestartBitmap = BitmapFactory.decodeResource(context.resources, R.mipmap.ic_restart)
    }

    fun startAnim() {
        startAnimation(transparentAnim)
    }

    fun revertAnim() {
        // animation is the view's current animation and is null if none was started, hence the
        // safe call.
        animation?.cancel()
        mAlpha = 255
        transformRate = 1f
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        state?.onDraw(canvas)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // With a null state, View's default measuring is used.
        state?.onMeasure(widthMeasureSpec, heightMeasureSpec) ?: super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    private fun cameraDraw(canvas: Canvas) {
        mPaint.color = Color.WHITE
        mPaint.alpha = mAlpha
        // Both centre coordinates come from measuredHeight, so the drawing assumes a square view;
        // the camera state measures both sides from the same dimension.
        val centerX = measuredHeight / 2F
        val centerY = measuredHeight / 2F
        val outRadius = measuredHeight / 2F * transformRate
        canvas.drawCircle(centerX, centerY, outRadius, mPaint)

        mPaint.color = ContextCompat.getColor(context, R.color.pickerview_bg_topbar)
        mPaint.alpha = mAlpha
        // Each ring is 8 px wide times transformRate. Example: with height 100, the radii are 50,
        // 42 and 34 at rate 1, and 37.5, 31.5 and 25.5 at rate 0.75.
        canvas.drawCircle(centerX, centerY, outRadius - 8 * transformRate, mPaint)

        mPaint.color = Color.WHITE
        mPaint.alpha = mAlpha
        canvas.drawCircle(centerX, centerY, outRadius - 8 * transformRate - 8 * transformRate, mPaint)
    }

    inner class CameraState : CaptureButtonState {
        override fun onDraw(canvas: Canvas) {
            cameraDraw(canvas)
        }

        override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
            setMeasuredDimension(
                MeasureSpec.makeMeasureSpec(resources.getDimensionPixelSize(R.dimen.camera_capture), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(resources.getDimensionPixelSize(R.dimen.camera_capture), MeasureSpec.EXACTLY))
        }

    }

    inner class ResultState : CaptureButtonState {
        override fun onDraw(canvas: Canvas) {
            // The bitmap is drawn at the top-left at its own pixel size, not scaled to the
            // measured dimension.
            canvas.drawBitmap(mRestartBitmap, 0F, 0F, null)
        }

        override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
            setMeasuredDimension(
                MeasureSpec.makeMeasureSpec(resources.getDimensionPixelSize(R.dimen.translation_result), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(resources.getDimensionPixelSize(R.dimen.translation_result), MeasureSpec.EXACTLY))
        }
    }
}
