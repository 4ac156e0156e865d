/*
 * Displays the sources of a section as text items and colours white the one whose index matches
 * the view model's source index. onCreateViewHolder sets selectedColor, which binding and focus
 * handling then compare and apply. onBindViewHolder attaches a FocusListener to both the root view
 * and the container. onSectionFocusChanged reports a focused source to the view model and restores
 * the white text when that source loses focus.
 */
package videodetail.section

import androidx.leanback.widget.Presenter
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import base.AppContextHolder
import com.melnodex.tw.R
import com.melnodex.tw.model.videodetailnormal.SectionSource
import com.melnodex.tw.modules.videodetail.vm.VideoDetailVm
import ui.TextStyles
import app.player.adapter.FocusListener

class SectionSourcePresenter : Presenter {
    private val viewModel: VideoDetailVm

    constructor(viewModel: VideoDetailVm) {
        this.viewModel = viewModel
    }

    /** Bind data to the view holder. */
    override fun onBindViewHolder( viewHolder: Presenter.ViewHolder,  item: Any?) {
        val source = item as SectionSource
        val holder = viewHolder as SectionViewHolder
        holder.name.text = source.name
        if (source.index == viewModel.sectionState().sourceIndex()) {
            // If the selected item currently has focus, its colour is left unchanged, so a rebind
            // does not paint white over the focused state.
            if (!holder.view.hasFocus()) {
                holder.name.setTextColor(selectedColor)
            }
        } else {
            // All other items are reset to the unfocused colour because holders are reused across
            // sources.
            holder.name.setTextColor(
                ContextCompat.getColor(
                    AppContextHolder.context(),
                    R.color.item_unfocused
                )
            )
        }
        holder.container.onFocusChangeListener =
            FocusListener(this, holder, source, 2)
        viewHolder.view.onFocusChangeListener =
            FocusListener(this, holder, source, 2)
    }

    /**
     * Called when implementations need to create a new view holder to represent an item.
     */
    override fun onCreateViewHolder(parent:  ViewGroup): Presenter.ViewHolder {
        if (context == null) {
            context = parent.context
        }
        // Recomputed on every creation; until then the value is 0.
        selectedColor =
            ContextCompat.getColor(AppContextHolder.context(), R.color.colorWhite)
        val layoutInflater = LayoutInflater.from(context)
        val view = layoutInflater.inflate(R.layout.item_section_source, parent, false)
        return SectionViewHolder(view)
    }

    /** Unbind data to the view holder. */
    override fun onUnbindViewHolder( viewHolder: Presenter.ViewHolder?) {}
    private var context: Context? = null
    private var selectedColor = 0
    /**
     * Handles a focus change of an item.
     * @param hasFocus Whether the view has focus or not.
     * @param holder View holder that was used to create the view.
     * @param section Data item that was bound to this view.
     */
    fun onSectionFocusChanged(hasFocus: Boolean, holder: SectionViewHolder?, section: SectionSource) {
        if (hasFocus) {
            // The current text colour shows whether this item is highlighted: white is swapped to
            // the unfocused colour, and any other colour is left as is.
            if (holder!!.name.currentTextColor == selectedColor) {
                holder.name.setTextColor(
                    ContextCompat.getColor(
                        AppContextHolder.context(),
                        R.color.item_unfocused
                    )
                )
            }
            // Called on every focus gain, even when this source is already the selected one.
            viewModel.selectSource(section)
        } else {
            // On focus loss, white returns only if this source is still the view model's selected
            // source.
            if (section.index == viewModel.sectionState().sourceIndex()) {
                holder!!.name.setTextColor(selectedColor)
            }
        }
    }

    /**
     * Holds only the name and container, with no underline view, so selection is shown by text
     * colour alone.
     */
    class SectionViewHolder : Presenter.ViewHolder {
        val name: TextView
        val container: View

        /**
         * The shared text style is applied once, when the holder is created.
         */
        constructor(view: View) : super(view) {
            name = view.findViewById(R.id.video_detail_section_name)
            container = view.findViewById(R.id.video_detail_section_container)
            TextStyles.applyStyle(name)
        }
    }
}
