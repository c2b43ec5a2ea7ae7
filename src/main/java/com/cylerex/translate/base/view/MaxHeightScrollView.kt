/*
 * Caps a ScrollView's height. It reads maxHeight from the layout attribute and, when measuring,
 * passes the smaller of the parent's size and that cap to ScrollView as an AT_MOST limit, so
 * content shorter than the cap keeps its own height.
 */
package com.cylerex.translate.base.view

import android.content.Context
import android.util.AttributeSet
import android.widget.ScrollView
import com.bramerel.translation.R

/**
 * A ScrollView that grows with its content up to maxHeight, then scrolls.
 */
class MaxHeightScrollView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ScrollView(context, attrs, defStyleAttr) {
    private val maxHeight: Int

    init {
        val array = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightScrollView)
        maxHeight = array.getDimensionPixelSize(R.styleable.MaxHeightScrollView_maxHeight, MAX_SIZE)
        array.recycle()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val size = MeasureSpec.getSize(heightMeasureSpec)
        // An UNSPECIFIED spec carries no usable size, so only the cap applies. Otherwise, with a
        // parent size of 900 and a maxHeight of 600, the limit is 600.
        val limit = if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) maxHeight else minOf(size, maxHeight)
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(limit, MeasureSpec.AT_MOST))
    }
    private companion object {
        /**
         * This is the largest size that fits in a MeasureSpec's 30 size bits, so without the
         * attribute the cap never limits.
         */
        const val MAX_SIZE = (1 shl 30) - 1
    }
}
