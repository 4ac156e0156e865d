package repository

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

/**
 * Session events: a login binds a user, a logout refreshes what shows the user. The last event is
 * kept for a view that starts listening after it.
 */
object UserInfoRepository {
    private val bindEvents = MutableSharedFlow<Unit>(replay = 1)
    private val refreshEvents = MutableSharedFlow<Unit>(replay = 1)

    fun bindEvents(): SharedFlow<Unit> = bindEvents

    fun refreshEvents(): SharedFlow<Unit> = refreshEvents

    fun bind() {
        bindEvents.tryEmit(Unit)
    }

    fun refresh() {
        refreshEvents.tryEmit(Unit)
    }
}
