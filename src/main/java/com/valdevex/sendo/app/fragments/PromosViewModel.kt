package com.valdevex.sendo.app.fragments

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.valdevex.sendo.app.ApplicationValdeVex
import com.valdevex.sendo.app.models.StocksItem
import kotlinx.coroutines.launch

/**
 * The current organization's promos, loaded once when the model is made.
 */
class PromosViewModel : ViewModel() {
    private val result = MutableLiveData<Result<List<StocksItem>>>()
    val orders: LiveData<Result<List<StocksItem>>> = result

    init {
        viewModelScope.launch {
            result.value = try {
                val app = ApplicationValdeVex.instance
                Result.success(app.dataProvider.getStocks(app.memRepository.currentOrganization!!.guid))
            } catch (e: Exception) {
                Result.failure(e)
            }
        }
    }
}
