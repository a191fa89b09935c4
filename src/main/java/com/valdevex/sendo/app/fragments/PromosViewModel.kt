package com.valdevex.sendo.app.fragments

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import com.valdevex.sendo.app.ApplicationValdeVex
import com.valdevex.sendo.app.models.StocksItem

/**
 * The current organization's promos, loaded when its catalog arrives (the organization is set by then).
 */
class PromosViewModel : ViewModel() {
    private val app = ApplicationValdeVex.instance

    val promos: LiveData<Result<List<StocksItem>>> = app.memRepository.catalog.switchMap {
        liveData {
            emit(runCatching { app.dataProvider.getStocks(app.memRepository.currentOrganization!!.guid) })
        }
    }
}
