package line

import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.PresenterSelector
import com.melnodex.tw.modules.main.MainActivity

class MineLinePresenter(private val hostActivity: FragmentActivity?, private val activity: MainActivity) : PresenterSelector() {
    override fun getPresenter(item: Any?): Presenter = TODO()
}
