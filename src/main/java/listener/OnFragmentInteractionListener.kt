package listener

import android.net.Uri

/** The host of a page: "uriShowTitle" / "uriHideTitle" show and hide its title bar. */
interface OnFragmentInteractionListener {
    fun onFragmentInteraction(uri: Uri)
}
