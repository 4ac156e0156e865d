/*
 * Binds the login layout: bind wraps an already inflated view and looks up its five views by id in
 * the constructor, so a missing id or a wrong view type fails there and not at first use.
 */
package databinding

import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.melnodex.tw.R

/** The login and the register page. */
class FragmentLoginBinding private constructor(@JvmField val root: View) {
    @JvmField val name: EditText = root.findViewById(R.id.name)
    @JvmField val password: EditText = root.findViewById(R.id.password)
    @JvmField val message: TextView = root.findViewById(R.id.message)
    @JvmField val submit: Button = root.findViewById(R.id.submit)
    /**
     * The register view is typed only as View, so only clicks, not text, are reachable through it.
     */
    @JvmField val register: View = root.findViewById(R.id.register)

    companion object {
        @JvmStatic fun bind(view: View) = FragmentLoginBinding(view)
    }
}
