/*
 * Puts asset images into views and shares a view as a PNG through a chooser; it works from the
 * activity's assets and cache folder.
 */
package `in`.co.obtato.feelcom.support.image

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.util.Log
import android.view.View
import android.widget.ImageView
import androidx.core.content.FileProvider
import `in`.co.obtato.feelcom.mainframe.MainActivity
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

class FCImageFunctions(private val activity: MainActivity) {

    /** Shows the image at assetPath (relative to assets); a missing file leaves the view as it is. */
    internal fun loadAssetImage(imageView: ImageView, assetPath: String) {
        try {
            // decodeStream returns null for data it cannot decode, and setting null clears the
            // image.
            activity.assets.open(assetPath).use { imageView.setImageBitmap(BitmapFactory.decodeStream(it)) }
        } catch (e: IOException) {
            Log.e(javaClass.toString(), "Asset image not found: $assetPath")
        }
    }

    /**
     * Shares a PNG of the view with a chooser. The file is written to the app's cache folder and
     * served through the app's FileProvider, so no storage permission is needed.
     */
    internal fun shareScreenShot(view: View) {
        // A view that is not laid out yet has nothing to draw.
        if (view.width == 0 || view.height == 0) return
        // ARGB_8888 takes four bytes per pixel, so a 1080 by 1920 view needs about 8.3 MB.
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        // Draws the view as it looks at this moment onto the bitmap.
        view.draw(Canvas(bitmap))

        val imageFolder = File(activity.cacheDir, "images")
        imageFolder.mkdirs()
        // The name is the same every time, so each share overwrites the previous screenshot.
        val imageFile = File(imageFolder, "screenshot.png")
        try {
            // PNG is lossless, so the quality argument of 100 has no effect.
            FileOutputStream(imageFile).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        } catch (e: IOException) {
            Log.e(javaClass.toString(), "Error while saving screenshot")
            return
        }

        // The authority must match a FileProvider declared as packageName plus ".fileprovider"
        // whose paths include the cache images folder; otherwise this throws
        // IllegalArgumentException.
        val imageUri = FileProvider.getUriForFile(activity, activity.packageName + ".fileprovider", imageFile)
        val shareIntent = Intent(Intent.ACTION_SEND)
        shareIntent.type = "image/png"
        shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri)
        // Lets the chosen app read the content URI without holding a storage permission.
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        activity.startActivity(Intent.createChooser(shareIntent, "Share Image"))
    }
}
