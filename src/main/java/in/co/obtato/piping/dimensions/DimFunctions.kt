/*
 * Renders a fitting picture with its dimension numbers: the picture is decoded, copied, written on
 * through a Canvas and handed to the ImageView, with DimImageData supplying every input.
 */
package `in`.co.obtato.piping.dimensions

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import `in`.co.obtato.feelcom.mainframe.MainActivity

class DimFunctions {

    /**
     * Draws the dimension texts on a copy of the header drawing and shows it in the image view.
     * The drawing is decoded unscaled, so the locations are its own pixels; a text without a
     * location, or with a location off the drawing, is left out.
     */
    fun drawDimOnImageView(activity: MainActivity, dimImageData: DimImageData) {
        val imageView = dimImageData.imageView ?: return
        val options = BitmapFactory.Options()
        options.inScaled = false
        // decodeResource gives an immutable bitmap, and a Canvas can only draw on a mutable one,
        // hence the ARGB_8888 copy.
        val bitmap = BitmapFactory.decodeResource(activity.resources, dimImageData.imageResource, options)
            .copy(Bitmap.Config.ARGB_8888, true)
        val canvas = Canvas(bitmap)

        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.color = Color.BLACK
        paint.textSize = dimImageData.dimTextSize.toFloat()

        // Null dimensions draw nothing, yet the bare picture still replaces the image view's
        // content.
        val dimensions = dimImageData.dimensions ?: emptyArray()
        for (i in dimensions.indices) {
            val text = dimensions[i] ?: continue
            if (i >= dimImageData.xLocations.size || i >= dimImageData.yLocations.size) continue
            val x = dimImageData.xLocations[i].toFloat()
            val y = dimImageData.yLocations[i].toFloat()
            if (x < 0 || y < 0 || x > bitmap.width || y > bitmap.height) continue

            // A missing anchor falls back to 1, and any value other than 2 or 3 aligns left.
            paint.textAlign = when (dimImageData.anchorLocations.getOrElse(i) { 1 }) {
                2 -> Paint.Align.CENTER
                3 -> Paint.Align.RIGHT
                else -> Paint.Align.LEFT
            }
            if (dimImageData.directions.getOrElse(i) { 0 } == 1) {
                // Upward text: turned a quarter anticlockwise about its location.
                canvas.save()
                canvas.rotate(-90f, x, y)
                canvas.drawText(text, x, y, paint)
                canvas.restore()
            } else {
                canvas.drawText(text, x, y, paint)
            }
        }
        // Each call sets a freshly decoded bitmap, so texts from an earlier call never remain.
        imageView.setImageBitmap(bitmap)
    }
}
