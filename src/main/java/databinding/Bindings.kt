/*
 * Each binding class takes a root view and looks up its child views by id once, in its
 * constructor, storing them in public fields. Fragment bindings wrap an already inflated view
 * through bind. Player panel bindings inflate their own layout through inflateLayout, which can
 * also attach the result. Loading, error and no-permission panels each share a base class, so the
 * full-screen and normal variants expose the same fields and can be handled through the base type.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.melnodex.tw.R
import com.melnodex.tw.lib.widget.PageVerticalGridView

/*
 * View bindings, one a layout, in the form that Android's view binding gives them: inflate(),
 * bind(), the root and a field for each view that the code uses.
 */

private fun inflateLayout(inflater: LayoutInflater, layout: Int, parent: ViewGroup?, attach: Boolean): View {
    // Passing the parent with attachToRoot false gives the layout's root layout params from the
    // parent, and returns that root rather than the parent.
    val root = inflater.inflate(layout, parent, false)
    // Attaching needs a parent; with attach true and a null parent the !! throws
    // NullPointerException.
    if (attach) parent!!.addView(root)
    return root
}

/**
 * The lookups run when the binding is built, so a missing id or a view of the wrong type fails at
 * construction, not at first use.
 */
class FragmentRecommendBinding private constructor(@JvmField val root: View) {
    @JvmField val verticalGrid: PageVerticalGridView = root.findViewById(R.id.verticalGrid)

    companion object {
        // bind only wraps the given view and inflates nothing.
        @JvmStatic fun bind(view: View) = FragmentRecommendBinding(view)
    }
}

/**
 * Same shape as FragmentRecommendBinding; both expect a layout whose verticalGrid is a
 * PageVerticalGridView.
 */
class FragmentMineBinding private constructor(@JvmField val root: View) {
    @JvmField val verticalGrid: PageVerticalGridView = root.findViewById(R.id.verticalGrid)

    companion object {
        @JvmStatic fun bind(view: View) = FragmentMineBinding(view)
    }
}

/** A page that shows a title only. */
class FragmentPageBinding private constructor(@JvmField val root: View) {
    /**
     * The title view must be a TextView in the layout, or construction fails with a cast error.
     */
    @JvmField val title: TextView = root.findViewById(R.id.title)

    companion object {
        @JvmStatic fun bind(view: View) = FragmentPageBinding(view)
    }
}

/**
 * Built only through inflate on player_full_process_bar; the private constructor lets no other
 * layout in.
 */
class PlayerFullProcessBarBinding private constructor(@JvmField val root: View) {
    @JvmField val progressBar: ProgressBar = root.findViewById(R.id.progressBar)
    @JvmField val currentTime: TextView = root.findViewById(R.id.currentTime)
    @JvmField val totalTime: TextView = root.findViewById(R.id.totalTime)
    @JvmField val playBtn: ImageView = root.findViewById(R.id.playBtn)
    @JvmField val barControllers: View = root.findViewById(R.id.barControllers)

    companion object {
        // With attach false, the caller must add root to a parent itself.
        @JvmStatic fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            PlayerFullProcessBarBinding(inflateLayout(inflater, R.layout.player_full_process_bar, parent, attach))
    }
}

/** The views of a loading panel, full-screen or normal. */
open class LoadingViews(@JvmField val root: View) {
    /**
     * Looked up in the base constructor, so both loading layouts must use the id loading.
     */
    @JvmField val loading: View = root.findViewById(R.id.loading)
}

/**
 * Differs from PlayerLoadingBinding only in the layout it inflates.
 */
class PlayerFullLoadingBinding private constructor(root: View) : LoadingViews(root) {
    companion object {
        @JvmStatic fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            PlayerFullLoadingBinding(inflateLayout(inflater, R.layout.player_full_loading, parent, attach))
    }
}

class PlayerLoadingBinding private constructor(root: View) : LoadingViews(root) {
    companion object {
        @JvmStatic fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            PlayerLoadingBinding(inflateLayout(inflater, R.layout.player_loading, parent, attach))
    }
}

/** The views of an error panel, full-screen or normal. */
open class ErrorViews(@JvmField val root: View) {
    /**
     * Both error layouts must contain the ids error, retry and cancel, or construction fails.
     */
    @JvmField val error: View = root.findViewById(R.id.error)
    @JvmField val retry: View = root.findViewById(R.id.retry)
    @JvmField val cancel: View = root.findViewById(R.id.cancel)
}

class PlayerFullErrorBinding private constructor(root: View) : ErrorViews(root) {
    companion object {
        @JvmStatic fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            PlayerFullErrorBinding(inflateLayout(inflater, R.layout.player_full_error, parent, attach))
    }
}

class PlayerErrorBinding private constructor(root: View) : ErrorViews(root) {
    companion object {
        @JvmStatic fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            PlayerErrorBinding(inflateLayout(inflater, R.layout.player_error, parent, attach))
    }
}

/** The views of a no-permission panel, full-screen or normal. */
open class NoPermissionViews(@JvmField val root: View) {
    /**
     * Both no-permission layouts must carry these four ids; errorTitle and actionTxt must be
     * TextViews.
     */
    @JvmField val error: View = root.findViewById(R.id.error)
    @JvmField val errorTitle: TextView = root.findViewById(R.id.errorTitle)
    @JvmField val actionBtn: View = root.findViewById(R.id.actionBtn)
    @JvmField val actionTxt: TextView = root.findViewById(R.id.actionTxt)
}

/**
 * Differs from PlayerNoPermissionBinding only in the layout it inflates.
 */
class PlayerFullNoPermissionBinding private constructor(root: View) : NoPermissionViews(root) {
    companion object {
        @JvmStatic fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            PlayerFullNoPermissionBinding(inflateLayout(inflater, R.layout.player_full_no_permission, parent, attach))
    }
}

class PlayerNoPermissionBinding private constructor(root: View) : NoPermissionViews(root) {
    companion object {
        @JvmStatic fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            PlayerNoPermissionBinding(inflateLayout(inflater, R.layout.player_no_permission, parent, attach))
    }
}

class PlayerFullTopBarBinding private constructor(@JvmField val root: View) {
    /**
     * The title view is typed only as View; text goes through titleTxt.
     */
    @JvmField val title: View = root.findViewById(R.id.title)
    @JvmField val titleTxt: TextView = root.findViewById(R.id.titleTxt)

    companion object {
        @JvmStatic fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            PlayerFullTopBarBinding(inflateLayout(inflater, R.layout.player_full_top_bar, parent, attach))
    }
}

class PlayerBottomBarBinding private constructor(@JvmField val root: View) {
    /**
     * The normal-mode bottom bar exposes only its ProgressBar.
     */
    @JvmField val progressBar: ProgressBar = root.findViewById(R.id.progressBar)

    companion object {
        @JvmStatic fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            PlayerBottomBarBinding(inflateLayout(inflater, R.layout.player_bottom_bar, parent, attach))
    }
}
