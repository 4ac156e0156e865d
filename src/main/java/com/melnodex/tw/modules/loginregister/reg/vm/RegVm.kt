package com.melnodex.tw.modules.loginregister.reg.vm

import app.di.UiUtils
import com.melnodex.tw.modules.loginregister.login.vm.LoginVm

/** Registers, then keeps the new session as a login does. */
class RegVm : LoginVm() {
    override suspend fun call(name: String, password: String) = UiUtils.getTvApi().register(name, password)
}
