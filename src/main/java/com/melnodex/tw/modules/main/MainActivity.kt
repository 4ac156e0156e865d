/*
 * Shows a tab bar of nav items above one page at a time. Focusing a tab calls showPage, which
 * creates that tab's fragment on first use, caches it in pages, and hides the page shown before.
 * The view model keeps the nav items and the current tab, so a new list reselects that tab. Other
 * code can hide or show the title bar through onFragmentInteraction.
 */
package com.melnodex.tw.modules.main

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.HorizontalGridView
import androidx.leanback.widget.ItemBridgeAdapter
import androidx.leanback.widget.Presenter
import com.melnodex.tw.R
import com.melnodex.tw.lib.base.BaseActivity
import com.melnodex.tw.model.main.model.NavModel
import com.melnodex.tw.modules.main.vm.MainVm
import com.melnodex.tw.modules.search.SearchActivity
import listener.OnFragmentInteractionListener
import mine.MineFragment
import type.TypeFragment
import ui.recommend.RecommendFragment

interface MainActivityInjector {
    fun injectMainActivity(activity: MainActivity)
}

class MainActivity : BaseActivity<MainVm>(MainVm::class.java), OnFragmentInteractionListener {
    /** The tab bar: focusing it focuses the selected tab. */
    lateinit var focusView: View
    private lateinit var titleBar: View
    /**
     * Maps a tab position to its fragment, which lives as long as the activity.
     */
    private val pages = HashMap<Int, Fragment>()
    /**
     * The fragment now visible, or null before the first tab is shown.
     */
    private var shown: Fragment? = null

    // A focused tab is selected.
    private val tabs: ArrayObjectAdapter = ArrayObjectAdapter(object : Presenter() {
        // The tab views are built in code and made focusable so the D-pad can land on them.
        override fun onCreateViewHolder(parent: ViewGroup) = ViewHolder(TextView(parent.context).apply {
            isFocusable = true
            setBackgroundResource(R.drawable.card)
            setPadding(32, 12, 32, 12)
            setTextColor(getColor(R.color.colorWhite))
        })

        override fun onBindViewHolder(viewHolder: ViewHolder, item: Any?) {
            (viewHolder.view as TextView).text = (item as NavModel).name
            // The position is looked up when focus arrives. With data-class equality, two equal
            // NavModels both select the first one.
            viewHolder.view.setOnFocusChangeListener { _, focused -> if (focused) showPage(tabs.indexOf(item)) }
        }

        // Clearing the listener keeps a recycled view from switching to its old tab.
        override fun onUnbindViewHolder(viewHolder: ViewHolder) = viewHolder.view.setOnFocusChangeListener(null)
    })

    override fun inject(component: Any) = (component as MainActivityInjector).injectMainActivity(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        // Pages take the activity in their constructor: they are made again, not restored.
        super.onCreate(null)
        setContentView(R.layout.activity_main)
        titleBar = findViewById(R.id.title_bar)
        focusView = findViewById<HorizontalGridView>(R.id.nav).apply { adapter = ItemBridgeAdapter(tabs) }
        findViewById<View>(R.id.search).setOnClickListener { startActivity(Intent(this, SearchActivity::class.java)) }
        // Each new nav list replaces the tabs, reselects the view model's current tab, and gives
        // focus to the bar.
        viewModel.navItems.observe(this) {
            tabs.setItems(it, null)
            selectTab(viewModel.currentTab)
            focusView.requestFocus()
        }
        viewModel.errorResetInit()
        viewModel.init(this)
    }

    fun getNavView(): View = focusView

    fun selectTab(position: Int) {
        (focusView as HorizontalGridView).selectedPosition = position
        showPage(position)
    }

    /** Shows the page of tab [position], made when first shown and kept after. */
    private fun showPage(position: Int) {
        viewModel.currentTab = position
        // Position 0 gets MineFragment and 1 gets RecommendFragment. Any other position gets a
        // TypeFragment named after its nav item, which needs the nav list to be loaded.
        val page = pages.getOrPut(position) {
            when (position) {
                0 -> MineFragment(this)
                1 -> RecommendFragment(this)
                else -> TypeFragment.of(viewModel.navItems.value!![position].name)
            }
        }
        // This check ends the re-entrant calls that focus changes make when the page is already
        // shown.
        if (page == shown) return
        val transaction = supportFragmentManager.beginTransaction()
        shown?.let {
            transaction.hide(it)
            // The hidden page is told it is no longer visible.
            it.userVisibleHint = false
        }
        // A page is added to the page container on first show and shown again after that.
        if (page.isAdded) transaction.show(page) else transaction.add(R.id.page, page)
        // Hiding the focused page moves focus to the tab bar, which calls back here.
        shown = page
        // commitNow runs the hide at once. The focus callback it causes finds shown already set
        // and returns early.
        transaction.commitNow()
        // The visible flag is set after the commit, once the page is attached and shown.
        page.userVisibleHint = true
    }

    override fun onFragmentInteraction(uri: Uri) {
        // Only these two strings change the title bar, and any other uri is ignored.
        when (uri.toString()) {
            "uriHideTitle" -> titleBar.visibility = View.GONE
            "uriShowTitle" -> titleBar.visibility = View.VISIBLE
        }
    }
}
