package com.melnodex.tw.model.user

data class UserInfo(val user_id: Int = 0, val user_name: String = "")

/** What login and register return. */
data class LoginModel(val token: String = "", val user: UserInfo = UserInfo())
