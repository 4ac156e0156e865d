package title

import android.net.Uri

/** The host of a page: "uriShowTitle" / "uriHideTitle" show and hide its title bar. */
interface TitleUriHandler {
    fun handleUri(uri: Uri)
}
