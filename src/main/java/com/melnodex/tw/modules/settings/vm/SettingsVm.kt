/*
 * An empty BaseViewModel subclass backing the settings screen; it adds nothing.
 */
package com.melnodex.tw.modules.settings.vm

import com.melnodex.tw.lib.base.BaseViewModel

class SettingsVm : BaseViewModel()
