package com.zenvino.bus.ui.home

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zenvino.bus.domain.repository.BusRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class HomeViewModel @Inject constructor(
    private val repository: BusRepository
) : ViewModel() {
    private val mutableState = MutableStateFlow(HomeState())
    val state = mutableState.asStateFlow()
    private val mutableMessage = MutableStateFlow<String?>(null)
    val message = mutableMessage.asStateFlow()

    /**
     * The three loads are separate children of viewModelScope, so they run concurrently, finish in
     * no fixed order, and are all cancelled when the view model is cleared.
     */
    init {
        with(viewModelScope) {
            launch { HomeCoroutines.LoadInitData(this@HomeViewModel) }
            launch { HomeCoroutines.LoadCountryList(this@HomeViewModel) }
            launch { HomeCoroutines.LoadVoyager(this@HomeViewModel) }
        }
    }
}
