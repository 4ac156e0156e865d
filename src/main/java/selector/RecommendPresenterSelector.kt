package selector

import androidx.leanback.widget.Presenter
import androidx.leanback.widget.PresenterSelector
import ui.recommend.RecommendFragment

class RecommendPresenterSelector(private val fragment: RecommendFragment) : PresenterSelector() {
    override fun getPresenter(item: Any?): Presenter = TODO()
}
