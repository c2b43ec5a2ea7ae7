package com.cylerex.translate.base.adapter

/**
 * A feature shown as a page by [FeatureAdapter].
 */
enum class Feature {
    /**
     * Adding a constant needs new branches in both when expressions in FeatureAdapter.
     */
    PHOTO_TRANSLATE,
    ITEM_RECOGNIZE
}
