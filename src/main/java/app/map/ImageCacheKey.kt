/*
 * Equality and hash use only id, so keys of any subclass with the same resource id count as one
 * key; each subclass makes its own bitmap.
 */
package app.map

import android.content.Context
import android.graphics.Bitmap

/** A map image made from a drawable resource: the key its bitmap is made once for and kept under. */
abstract class ImageCacheKey(val id: Int) {

    abstract fun createBitmap(context: Context): Bitmap

    override fun hashCode(): Int = id

    override fun equals(other: Any?): Boolean = other is ImageCacheKey && other.id == id
}
