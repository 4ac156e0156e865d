/*
 * Implemented by a component that injects a RecommendFragment.
 */
package recommend

import ui.recommend.RecommendFragment

interface RecommendFragmentInjector {
    fun injectRecommendFragment(fragment: RecommendFragment)
}
