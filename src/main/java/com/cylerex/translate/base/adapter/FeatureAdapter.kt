/*
 * Supplies ViewPager pages, one for each entry in the feature list, each a feature_item layout
 * whose title shows that feature's string resource. instantiateItem inflates the page, adds it to
 * the container and returns the view itself as the page key. isViewFromObject matches that key by
 * equality, and destroyItem removes it again.
 */
package com.cylerex.translate.base.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import com.bramerel.translation.R

class FeatureAdapter(private val context: Context, private val features: List<Feature>) : PagerAdapter() {

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // The layout is inflated without attaching so it can be added once, below, with the
        // container's layout params.
        val rootView = LayoutInflater.from(context).inflate(R.layout.feature_item, container, false)

        // Set the feature name.
        val titleTextView = rootView.findViewById<TextView>(R.id.title)

        when (features[position]) {
            Feature.PHOTO_TRANSLATE -> titleTextView.setText(R.string.text_recognize_title)
            Feature.ITEM_RECOGNIZE -> titleTextView.setText(R.string.image_label_title)
        }

        container.addView(rootView)
        return rootView
    }

    fun getItem(pos: Int): Feature {
        return features[pos]
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        if (`object` is View) {
            container.removeView(`object`)
        }
    }

    override fun getCount(): Int {
        return features.size
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view == `object`
    }

    override fun getPageTitle(position: Int): CharSequence? {
        // This when is used as an expression, so every Feature value needs a branch here. Keep
        // these titles in step with those set in instantiateItem.
        return when (features[position]) {
            Feature.PHOTO_TRANSLATE -> context.getString(R.string.text_recognize_title)
            Feature.ITEM_RECOGNIZE -> context.getString(R.string.image_label_title)
        }
    }
}
