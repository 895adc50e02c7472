package app.bus.repository

import app.model.toDomain
import com.zenvino.bus.domain.BusNetwork
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Uses the cached network when present, otherwise loads it on the IO dispatcher.
suspend fun loadNetworkSnapshot(repository: BusRepositoryImpl): BusNetwork =
    repository.cache?.toDomain() ?: withContext(Dispatchers.IO) {
        // A null entity gives BusNetwork.EMPTY, but exceptions from the load still propagate.
        repository.loadNetworkEntity()
    }?.toDomain() ?: BusNetwork.EMPTY
