package com.melnodex.tw.modules.search

import app.search.hothistory.SearchHotHistoryPresenter
import com.melnodex.tw.lib.base.BaseActivity
import com.melnodex.tw.modules.search.main.vm.SearchViewModel

interface SearchActivityInjector {
    fun injectSearchActivity(activity: SearchActivity)
}

fun interface SearchKeyHandler {
    fun search(key: String)
}

class SearchActivity : BaseActivity<SearchViewModel>(SearchViewModel::class.java) {
    var searchKeyHandler: SearchKeyHandler? = null
    private var hotHistoryPresenter: SearchHotHistoryPresenter? = null

    override fun inject(component: Any) = (component as SearchActivityInjector).injectSearchActivity(this)

    fun setHotHistoryPresenter(presenter: SearchHotHistoryPresenter) {
        hotHistoryPresenter = presenter
    }
}
