package videodetail.player

import android.os.SystemClock
import com.melnodex.tw.model.videodetailnormal.SectionSource
import com.melnodex.tw.model.videodetailnormal.VodInfo
import com.melnodex.tw.model.videodetailnormal.VodUrlWithPlayer

// There is no video engine in this project: this stand-in "plays" [source] from [from] ms, its position following the clock.
class StandInPlayer(val vod: VodInfo, val player: VodUrlWithPlayer, val source: SectionSource, private val from: Long) {
    private val startedAt = SystemClock.uptimeMillis()

    fun position() = minOf(from + SystemClock.uptimeMillis() - startedAt, source.duration)
}
