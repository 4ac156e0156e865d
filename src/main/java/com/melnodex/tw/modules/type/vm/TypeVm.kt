/*
 * An empty BaseViewModel subclass; it adds no state or methods.
 */
package com.melnodex.tw.modules.type.vm

import com.melnodex.tw.lib.base.BaseViewModel

class TypeVm : BaseViewModel()
