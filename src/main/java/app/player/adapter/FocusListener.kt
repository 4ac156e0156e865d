/*
 * Forwards a focus change of a detail item to the presenter that made it, casting the presenter,
 * holder and item to the types that [type] names.
 */
package app.player.adapter

import android.view.View
import androidx.leanback.widget.Presenter
import com.melnodex.tw.model.videodetailnormal.SectionGroup
import com.melnodex.tw.model.videodetailnormal.SectionSource
import videodetail.group.SectionGroupPresenter
import videodetail.section.SectionSourcePresenter

/** Hands a focus change of a detail item to its presenter: [type] 3 is a group, 2 a source. */
class FocusListener(
    private val presenter: Presenter,
    private val holder: Presenter.ViewHolder,
    private val item: Any,
    private val type: Int,
) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        // Any type other than 3 or 2 is ignored. A presenter, holder or item that does not match
        // its type throws ClassCastException.
        when (type) {
            3 -> (presenter as SectionGroupPresenter).onGroupFocusChanged(
                hasFocus, holder as SectionGroupPresenter.SectionGroupViewHolder, item as SectionGroup)
            2 -> (presenter as SectionSourcePresenter).onSectionFocusChanged(
                hasFocus, holder as SectionSourcePresenter.SectionViewHolder, item as SectionSource)
        }
    }
}
