package com.melnodex.tw.modules.loginregister.login.vm

import com.melnodex.tw.lib.base.BaseViewModel

class LoginVm : BaseViewModel()
