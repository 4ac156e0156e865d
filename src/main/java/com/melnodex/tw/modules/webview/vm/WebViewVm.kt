/*
 * An empty BaseViewModel subclass backing the web-view screen; nothing added.
 */
package com.melnodex.tw.modules.webview.vm

import com.melnodex.tw.lib.base.BaseViewModel

class WebViewVm : BaseViewModel()
