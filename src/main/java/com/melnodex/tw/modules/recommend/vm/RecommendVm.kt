/*
 * Loads the recommend screen in one coroutine. It clears the load-finish event, then uses async to
 * start three requests at once: advert data, index recommendations and the latest history entry.
 * It awaits all three and merges them into one RecommendLoadFinishModel posted to
 * recommendLiveData. Each part is copied only when its result succeeded with non-null data, so one
 * failed request leaves that field at the model default while the others still show.
 */
package com.melnodex.tw.modules.recommend.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.di.UiUtils
import com.melnodex.tw.lib.base.BaseViewModel
import com.melnodex.tw.model.recommend.RecommendLoadFinishModel
import app.history.helper.HistoryHelper
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import request.RequestRunner

class RecommendVm : BaseViewModel() {

    /**
     * The private setter keeps the LiveData reference fixed for observers, and only this class
     * assigns its value.
     */
    var recommendLiveData = MutableLiveData<RecommendLoadFinishModel>()
        private set

    fun loadRecommendations() {
        viewModelScope.launch {
            // 进页清一次
            uiState.loadFinishEvent.value = null
            val advertDataDeferred = async {
                RequestRunner.execute {
                    UiUtils.getTvApi().getAdvert(2)
                }
            }

            val indexRecommendDeferred = async {
                RequestRunner.execute {
                    UiUtils.getTvApi().getIndexRecommend()
                }
            }

            val continueWatchingCardDeferred=async{
                HistoryHelper.listWithLimit(1)
            }
            // The awaits run in order, but all three requests are already running, so the total
            // wait is about the slowest one. If any await throws, the launch fails and nothing is
            // published.
            val advertData = advertDataDeferred.await()
            val indexRecommend = indexRecommendDeferred.await()
            val continueWatchingCard = continueWatchingCardDeferred.await()
            val recommendLoadFinishModel =RecommendLoadFinishModel().apply {
                if(advertData.isSuccess && advertData.data!=null){
                    this.advertData = advertData.data
                }
                // Only the first entry of the one-item history list becomes the continue-watching
                // card. An empty list leaves historyEntity unset.
                if(continueWatchingCard.isSuccess && continueWatchingCard.data!=null && continueWatchingCard.data.isNotEmpty()){
                    this.historyEntity=continueWatchingCard.data.get(0)
                }
                if(indexRecommend.isSuccess && indexRecommend.data!=null){
                    this.indexRecommendData=indexRecommend.data
                }
            }
            recommendLiveData.value=recommendLoadFinishModel
        }
    }
}
