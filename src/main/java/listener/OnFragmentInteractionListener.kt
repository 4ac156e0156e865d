package listener

import android.net.Uri

/** The host of a page, as RecommendFragment names it: the same role as TitleUriHandler. */
interface OnFragmentInteractionListener {
    fun onFragmentInteraction(uri: Uri)
}
