/*
 * Displays section groups as a row of text items and keeps one group highlighted, with white text
 * and a visible underline, matching the view model's current group index. onCreateViewHolder
 * inflates each item and sets selectedColor, so binding depends on at least one prior creation.
 * onBindViewHolder draws the highlight and attaches a FocusListener to both the root view and the
 * container. onGroupFocusChanged moves the selection: it clears the focused and previously
 * selected items, remembers the new holder in selectedHolder, and reports the group to the view
 * model.
 */
package videodetail.group

import androidx.leanback.widget.Presenter
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import base.AppContextHolder
import com.melnodex.tw.R
import com.melnodex.tw.model.videodetailnormal.SectionGroup
import com.melnodex.tw.modules.videodetail.vm.VideoDetailVm
import ui.TextStyles
import app.player.adapter.FocusListener

class SectionGroupPresenter(private val viewModel: VideoDetailVm) : Presenter() {
    /** Bind data to the view holder. */
    override fun onBindViewHolder(viewHolder: Presenter.ViewHolder, item: Any?) {
        val group = item as SectionGroup
        val holder = viewHolder as SectionGroupViewHolder
        holder.name.text = group.name
        // Only the item whose index equals the view model's group index is highlighted; if
        // groupIndex() returns 2, only the group with index 2 gets white text and its line.
        if (group.index == viewModel.sectionState().groupIndex()) {
            holder.name.setTextColor(selectedColor)
            holder.line.visibility = View.VISIBLE

            // Remembered so that a later focus on another group can clear this item's highlight.
            selectedHolder = holder
        } else {
            // Needed because holders are reused, and a holder may still show the highlight from an
            // earlier bind.
            deselect(holder.name, holder.line)
        }
        viewHolder.view.onFocusChangeListener =
            FocusListener(this, holder, group, 3)
        holder.container.onFocusChangeListener =
            FocusListener(this, holder, group, 3)
    }

    /**
     * Called when implementations need to create a new view holder to represent an item.
     */
    override fun onCreateViewHolder(parent: ViewGroup): Presenter.ViewHolder {
        if (context == null) {
            context = parent.context
        }
        // Recomputed on every creation; before the first creation this field is still 0.
        selectedColor =
            ContextCompat.getColor(AppContextHolder.context(), R.color.colorWhite)

        val layoutInflater = LayoutInflater.from(context)
        val view = layoutInflater.inflate(R.layout.item_section_group, parent, false)
        return SectionGroupViewHolder(view)
    }

    /** Unbind data to the view holder. */
    override fun onUnbindViewHolder(viewHolder: Presenter.ViewHolder?) {}
    private var context: Context? = null
    private var selectedColor = 0
    /**
     * Holder last drawn as selected; it stays null until a selected group is bound or an item
     * gains focus.
     */
    private var selectedHolder: SectionGroupViewHolder? = null

    /**
     * Handles a focus change of an item.
     * @param hasFocus Whether the view has focus or not.
     * @param holder View holder that was used to create the view.
     * @param group Data item that was bound to this view.
     */
    fun onGroupFocusChanged(hasFocus: Boolean, holder: SectionGroupViewHolder?, group: SectionGroup) {
        if (hasFocus) {
            // The focused item is drawn in the unfocused colour without a line, and so is the old
            // selection.
            deselect(holder!!.name, holder.line)
            if (null != selectedHolder) {
                deselect(selectedHolder!!.name, selectedHolder!!.line)
            }
            // Updated before the view model is told, so the next focus change clears this holder.
            selectedHolder = holder
            viewModel.selectGroup(group)
        } else {
            // On focus loss, only the group matching the view model's index gets its white text
            // and line back.
            if (group.index == viewModel.sectionState().groupIndex()) {
                holder!!.name.setTextColor(selectedColor)
                holder.line.visibility = View.VISIBLE
            }
        }
    }

    private fun deselect(title: TextView, line: View) {
        title.setTextColor(
            ContextCompat.getColor(
                AppContextHolder.context(),
                R.color.item_unfocused
            )
        )
        line.visibility = View.GONE
    }

    /**
     * Looks up the three views once per inflated item and applies the shared text style to the
     * name.
     */
    class SectionGroupViewHolder(view: View) : Presenter.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.video_detail_section_group_name)
        val container: View = view.findViewById(R.id.video_detail_section_group_container)
        val line: View = view.findViewById(R.id.video_detail_section_group_line)

        init {
            TextStyles.applyStyle(name)
        }
    }
}
