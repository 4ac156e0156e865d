/*
 * Sends a name and password, stores the returned session on success, and reports the outcome
 * through result.
 */
package com.melnodex.tw.modules.loginregister.login.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.di.UiUtils
import com.melnodex.tw.lib.base.BaseViewModel
import com.melnodex.tw.model.common.BaseResponse
import com.melnodex.tw.model.user.LoginModel
import kotlinx.coroutines.launch
import request.RequestRunner
import user.UserManager

open class LoginVm : BaseViewModel() {
    /** true: the session is stored; false: the server refused. */
    val result = MutableLiveData<Boolean>()

    /**
     * RegVm overrides this to send a register call, and it reuses the rest of submit.
     */
    protected open suspend fun call(name: String, password: String): BaseResponse<LoginModel> =
        UiUtils.getTvApi().login(name, password)

    fun submit(name: String, password: String) {
        viewModelScope.launch {
            val response = RequestRunner.execute { call(name, password) }
            if (response.isSuccess) UserManager.getInstance().login(response.data!!)
            // This is set after the session is stored, so observers that see true find the user
            // already logged in.
            result.value = response.isSuccess
        }
    }
}
