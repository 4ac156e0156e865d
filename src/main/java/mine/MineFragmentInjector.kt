/*
 * Implemented by a component that injects a MineFragment.
 */
package mine

interface MineFragmentInjector {
    fun injectMineFragment(fragment: MineFragment)
}
