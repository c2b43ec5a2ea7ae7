/*
 * Draws a vertical picker by hand. One float, offset, is the scroll distance in pixels from item 0
 * to the centre line, and selectedItemPosition times itemHeight is its resting value. Touches move
 * offset directly within the list's range. On release, the velocity projects where a fling would
 * stop, settle rounds that to the nearest item, and only a change of position vibrates and calls
 * the listener. Setting data or selectedItemPosition from code clamps the position and redraws
 * without a report.
 */
package com.cylerex.translate.base.view.wheel

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.os.Vibrator
import android.util.AttributeSet
import android.util.TypedValue
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.View
import kotlin.math.abs
import kotlin.math.roundToInt

/**
 * A wheel picker: it shows the items of [data] around the selected one, scrolls by touch, settles
 * on the nearest item when released and reports it to [onItemSelectedListener].
 */
class WheelView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    interface OnItemSelectedListener {
        fun onItemSelected(wheelView: WheelView, data: Any?, position: Int)
    }

    var data: List<Any?> = emptyList()
        set(value) {
            field = value
            // Re-assigning the position runs its setter again, which clamps the old position to
            // the new list and recomputes offset; for example, position 7 with a 3-item list
            // becomes 2.
            selectedItemPosition = selectedItemPosition
        }

    /** Setting it moves the wheel without reporting to the listener. */
    var selectedItemPosition = 0
        set(value) {
            // With an empty list the range is 0..0, so the position becomes 0 instead of throwing.
            field = value.coerceIn(0, maxOf(0, data.size - 1))
            offset = field * itemHeight
            invalidate()
        }

    var onItemSelectedListener: OnItemSelectedListener? = null
    var isVibratorEnable = false

    /**
     * Each row is 40dp tall, and offset and every drawing position are in these pixel units.
     */
    private val itemHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40f, resources.displayMetrics)
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        textAlign = Paint.Align.CENTER
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18f, resources.displayMetrics)
    }
    private var offset = 0f
    private var lastY = 0f
    private var velocityTracker: VelocityTracker? = null

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Asks for room for VISIBLE_ITEMS rows (200dp), but resolveSize lets an exact or smaller
        // parent spec win.
        val height = (itemHeight * VISIBLE_ITEMS).toInt()
        setMeasuredDimension(getDefaultSize(suggestedMinimumWidth, widthMeasureSpec), resolveSize(height, heightMeasureSpec))
    }

    override fun onDraw(canvas: Canvas) {
        val centerY = height / 2f
        paint.color = Color.LTGRAY
        canvas.drawLine(0f, centerY - itemHeight / 2, width.toFloat(), centerY - itemHeight / 2, paint)
        canvas.drawLine(0f, centerY + itemHeight / 2, width.toFloat(), centerY + itemHeight / 2, paint)
        data.forEachIndexed { index, item ->
            val y = centerY + index * itemHeight - offset
            // y is the row's centre, and it sits on centerY when index times itemHeight equals
            // offset. Rows more than one row height outside the view are skipped.
            if (y < -itemHeight || y > height + itemHeight) return@forEachIndexed
            // distance is 0 at the centre and 1 at the top or bottom edge, because half the view
            // is itemHeight * VISIBLE_ITEMS / 2.
            val distance = abs(y - centerY) / (itemHeight * VISIBLE_ITEMS / 2)
            // The threshold is 0.2, which is half a row from the centre (0.5 / 2.5), so only the
            // row within that band is black.
            paint.color = if (distance < 0.5f / VISIBLE_ITEMS * 2) Color.BLACK else Color.GRAY
            // Alpha falls linearly with distance but never below 51 (255 × 0.2), so far rows stay
            // faintly visible.
            paint.alpha = (255 * (1 - distance.coerceAtMost(0.8f))).toInt()
            // Subtracting half of ascent plus descent centres the glyphs on y instead of putting
            // the baseline there.
            canvas.drawText(item.toString(), width / 2f, y - (paint.ascent() + paint.descent()) / 2, paint)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // With no items there is nothing to scroll, and returning false lets the touch go
        // elsewhere.
        if (data.isEmpty()) return false
        // A tracker is obtained once per gesture and recycled on up or cancel.
        val tracker = velocityTracker ?: VelocityTracker.obtain().also { velocityTracker = it }
        tracker.addMovement(event)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                lastY = event.y
                // Keeps a scrolling parent from taking over the gesture.
                parent?.requestDisallowInterceptTouchEvent(true)
            }
            MotionEvent.ACTION_MOVE -> {
                // A finger moving up increases offset. The clamp keeps offset between the first
                // and last item; for example, with 5 items it stays within 0 to 4 × itemHeight.
                offset = (offset + lastY - event.y).coerceIn(0f, (data.size - 1) * itemHeight)
                lastY = event.y
                invalidate()
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // The velocity is in pixels per second, so multiplying it by 0.2 s gives pixels.
                tracker.computeCurrentVelocity(1000)
                // A fling carries the wheel on for a fifth of a second at the release speed.
                val projected = offset - tracker.yVelocity * FLING_SECONDS
                // For example, with itemHeight 40 px, offset 85 and no velocity, the ratio is
                // 2.125 and the wheel settles on item 2. Overshoot past either end is clamped by
                // the position setter.
                settle((projected / itemHeight).roundToInt())
                tracker.recycle()
                // Clearing the field makes the next ACTION_DOWN obtain a fresh tracker instead of
                // reusing a recycled one.
                velocityTracker = null
            }
        }
        // Returning true for every action keeps the rest of the gesture coming to this view.
        return true
    }

    private fun settle(position: Int) {
        val previous = selectedItemPosition
        // The setter always snaps offset to the row, even when the position is unchanged, but only
        // a real change is reported.
        selectedItemPosition = position
        if (selectedItemPosition != previous) {
            if (isVibratorEnable) {
                @Suppress("DEPRECATION")
                (context.getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator)?.vibrate(VIBRATE_MILLIS)
            }
            // data is not empty here, because onTouchEvent returned early otherwise, so the
            // clamped index is valid.
            onItemSelectedListener?.onItemSelected(this, data[selectedItemPosition], selectedItemPosition)
        }
    }

    private companion object {
        const val VISIBLE_ITEMS = 5
        const val FLING_SECONDS = 0.2f
        const val VIBRATE_MILLIS = 20L
    }
}
