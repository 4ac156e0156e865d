/*
 * Chooses and builds the rows of the recommend page's vertical grid. ListRows share one
 * ListRowPresenter, and the line-2 model gets a presenter that lines up advert cards and the
 * history card. Every other item goes to the footer presenter. The footer presenter acts on the
 * RecommendFragment, either moving its grid to the first row or selecting a navigation tab.
 */
package selector

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.view.isVisible
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.ListRowPresenter
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.PresenterSelector
import androidx.leanback.widget.RowHeaderPresenter
import card.AdvertCardPresenter
import card.VideoCardPresenter
import com.melnodex.tw.R
import com.melnodex.tw.model.recommend.RecommendBackTopModel
import com.melnodex.tw.model.recommend.RecommendFooterBackTopModel
import com.melnodex.tw.model.recommend.RecommendFooterModel
import com.melnodex.tw.model.recommend.RecommendLine2Model
import ui.recommend.RecommendFragment

/** The rows of the recommend page: card rows, the line-2 row and the footers. */
class RecommendPresenterSelector(fragment: RecommendFragment) : PresenterSelector() {
    /**
     * isNullItemVisibilityGone makes a row with no header item hide its header view completely
     * instead of leaving an empty gap.
     */
    private val rowPresenter = ListRowPresenter().apply { headerPresenter = RowHeaderPresenter().apply { isNullItemVisibilityGone = true } }
    private val line2Presenter = RecommendLine2Presenter()
    private val footerPresenter = RecommendFooterPresenter(fragment)

    /**
     * Any item that is neither a ListRow nor a RecommendLine2Model, null included, falls to the
     * footer presenter. That presenter shows such an item as an empty spacer.
     */
    override fun getPresenter(item: Any?): Presenter = when (item) {
        is ListRow -> rowPresenter
        is RecommendLine2Model -> line2Presenter
        else -> footerPresenter
    }
}

/** The other adverts, then the continue-watching card. */
class RecommendLine2Presenter : Presenter() {
    private val advertPresenter = AdvertCardPresenter()
    private val videoPresenter = VideoCardPresenter()

    override fun onCreateViewHolder(parent: ViewGroup) = ViewHolder(LinearLayout(parent.context))

    override fun onBindViewHolder(viewHolder: ViewHolder, item: Any?) {
        // Each bind creates a fresh child holder per card: the adverts in order, then the history
        // card last. For example, two adverts give three children.
        val line = viewHolder.view as LinearLayout
        val model = item as RecommendLine2Model
        (model.adverts.map { advertPresenter to it } + (videoPresenter to model.history)).forEach { (presenter, card) ->
            val holder = presenter.onCreateViewHolder(line)
            presenter.onBindViewHolder(holder, card)
            line.addView(holder.view)
        }
    }

    /**
     * Bind only appends children, so unbind must remove them all. Without this, a recycled row
     * would keep the previous item's cards.
     */
    override fun onUnbindViewHolder(viewHolder: ViewHolder) = (viewHolder.view as LinearLayout).removeAllViews()
}

/** A category's footer: "more" (selects the category's tab) and/or "back to top", or an empty spacer. */
class RecommendFooterPresenter(private val fragment: RecommendFragment) : Presenter() {
    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_recommend_footer, parent, false)
        // The back-to-top listener does not depend on the item, so it is set once per view.
        // Setting selectedPosition to 0 moves the grid to its first row.
        view.findViewById<View>(R.id.footer_top).setOnClickListener { fragment.binding.verticalGrid.selectedPosition = 0 }
        return ViewHolder(view)
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, item: Any?) {
        // The category comes from either footer model. A RecommendBackTopModel or any other item
        // gives null, so only back to top, or nothing, shows.
        val category = (item as? RecommendFooterModel)?.category ?: (item as? RecommendFooterBackTopModel)?.category
        val more = viewHolder.view.findViewById<View>(R.id.footer_more)
        more.isVisible = category != null
        // The listener reads category only on a click, and "more" is visible only when category is
        // non-null.
        more.setOnClickListener { fragment.selectNavByTypeId(category!!.type_id) }
        viewHolder.view.findViewById<View>(R.id.footer_top).isVisible =
            item is RecommendFooterBackTopModel || item is RecommendBackTopModel
    }

    /**
     * Clearing the listener drops the category captured from the previous item.
     */
    override fun onUnbindViewHolder(viewHolder: ViewHolder) =
        viewHolder.view.findViewById<View>(R.id.footer_more).setOnClickListener(null)
}
