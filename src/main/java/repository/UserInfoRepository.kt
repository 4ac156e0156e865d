package repository

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

/** Session events: a login binds a user, a logout refreshes what shows the user. */
object UserInfoRepository {
    private val bindEvents = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    private val refreshEvents = MutableSharedFlow<Unit>(extraBufferCapacity = 1)

    fun bindEvents(): SharedFlow<Unit> = bindEvents

    fun refreshEvents(): SharedFlow<Unit> = refreshEvents

    fun bind() {
        bindEvents.tryEmit(Unit)
    }

    fun refresh() {
        refreshEvents.tryEmit(Unit)
    }
}
