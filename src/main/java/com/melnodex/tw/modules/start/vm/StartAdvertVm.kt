/*
 * An empty BaseViewModel subclass backing the start-advert screen; nothing added.
 */
package com.melnodex.tw.modules.start.vm

import com.melnodex.tw.lib.base.BaseViewModel

class StartAdvertVm : BaseViewModel()
