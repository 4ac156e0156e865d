package com.melnodex.tw.modules.videodetail.vm

import com.melnodex.tw.lib.base.BaseViewModel
import com.melnodex.tw.model.videodetailnormal.SectionGroup
import com.melnodex.tw.model.videodetailnormal.SectionSource

class VideoDetailVm : BaseViewModel() {
    private var state = SectionState(0, 0)

    fun sectionState() = state

    fun selectGroup(group: SectionGroup) {
        state = SectionState(group.index, 0)
    }

    fun selectSource(source: SectionSource) {
        state = SectionState(state.groupIndex(), source.index)
    }

    class SectionState(private val group: Int, private val source: Int) {
        fun groupIndex() = group
        fun sourceIndex() = source
    }
}
