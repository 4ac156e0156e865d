/*
 * Shows an advert in a leanback row. The view is inflated once per holder, and each bind sets its
 * picture, name and click target.
 */
package card

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.leanback.widget.Presenter
import com.bumptech.glide.Glide
import com.melnodex.tw.R
import com.melnodex.tw.model.recommend.AdvertModel
import com.melnodex.tw.modules.videodetail.VideoDetailActivity
import image.ImageLoader

/** An advert: its picture and name; opens its video. */
class AdvertCardPresenter : Presenter() {
    override fun onCreateViewHolder(parent: ViewGroup) =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_advert_card, parent, false))

    override fun onBindViewHolder(viewHolder: ViewHolder, item: Any?) {
        // The item must be an AdvertModel, or the cast throws.
        val advert = item as AdvertModel
        val view = viewHolder.view
        ImageLoader.load(view.findViewById(R.id.advert_pic), advert.pic, 6f, 400f, 225f)
        view.findViewById<TextView>(R.id.advert_name).text = advert.name
        // The listener is replaced on every bind, so a recycled view opens the advert it was bound
        // to last.
        view.setOnClickListener { VideoDetailActivity.start(view.context, advert.vod_id) }
    }

    /**
     * Clears Glide's request so a recycled view does not get a late image from its previous
     * advert.
     */
    override fun onUnbindViewHolder(viewHolder: ViewHolder) =
        Glide.with(viewHolder.view).clear(viewHolder.view.findViewById<ImageView>(R.id.advert_pic))
}
