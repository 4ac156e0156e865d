package header

import androidx.leanback.widget.Presenter
import androidx.leanback.widget.PresenterSelector
import com.melnodex.tw.modules.search.SearchActivity

class SearchHeaderPresenter(private val activity: SearchActivity) : PresenterSelector() {
    override fun getPresenter(item: Any?): Presenter = TODO()
}
