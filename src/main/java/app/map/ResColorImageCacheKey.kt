/*
 * Cache key for an image resource drawn with a fixed color resource. createBitmap builds the
 * bitmap from both, and equality adds the color to the parent key's checks.
 */
package app.map

import android.content.Context
import android.graphics.Bitmap

import taxi222.driver.R

class ResColorImageCacheKey(
        id: Int
) : ImageCacheKey(id) {

    val colorResId = R.color.primary_color

    override fun createBitmap(context: Context): Bitmap {
        return bitmap.ResColorBitmaps.create(context, id, colorResId)
    }

    /**
     * For id 2 the hash is 62 plus colorResId.
     */
    override fun hashCode(): Int = id * 31 + colorResId

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other === null || javaClass != other.javaClass
                || !super.equals(other)) return false

        val that = other as ResColorImageCacheKey
        return colorResId == that.colorResId
    }
}
