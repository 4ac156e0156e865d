/*
 * An empty BaseViewModel subclass backing the splash screen; it adds nothing.
 */
package com.melnodex.tw.modules.splash.vm

import com.melnodex.tw.lib.base.BaseViewModel

class SplashVm : BaseViewModel()
