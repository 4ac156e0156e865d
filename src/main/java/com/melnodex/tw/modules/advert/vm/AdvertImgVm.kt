/*
 * A view model with only the base's UI state.
 */
package com.melnodex.tw.modules.advert.vm

import com.melnodex.tw.lib.base.BaseViewModel

class AdvertImgVm : BaseViewModel()
