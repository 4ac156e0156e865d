package com.melnodex.tw.modules.loginregister.reg.vm

import com.melnodex.tw.lib.base.BaseViewModel

class RegVm : BaseViewModel()
