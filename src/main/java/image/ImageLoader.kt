package image

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners

object ImageLoader {
    /** Loads [url] into [imageView], cropped to [width] x [height] dp with corners of [radius] dp. */
    fun load(imageView: ImageView, url: String?, radius: Float, width: Float, height: Float) {
        val density = imageView.resources.displayMetrics.density
        Glide.with(imageView)
            .load(url)
            .override((width * density).toInt(), (height * density).toInt())
            .transform(CenterCrop(), RoundedCorners(maxOf(1, (radius * density).toInt())))
            .into(imageView)
    }
}
