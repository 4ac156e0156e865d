package com.melnodex.tw.modules.historycollection.history.vm

import com.melnodex.tw.lib.base.BaseViewModel

class HistoryVm : BaseViewModel()
