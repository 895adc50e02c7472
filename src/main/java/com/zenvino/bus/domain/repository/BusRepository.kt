package com.zenvino.bus.domain.repository

import com.zenvino.bus.domain.BusNetwork
import com.zenvino.bus.domain.Route
import com.zenvino.bus.domain.Ticket
import java.time.LocalDate

/**
 * Every method suspends, so callers need a coroutine. The no-argument getAllToCities covers every
 * destination, while the one-argument form covers only those reachable from the given departure
 * city. Dates are plain strings in findRoutes but LocalDate in getAvailableDepartures.
 */
interface BusRepository {

    /** Получить сеть маршрутов. */
    suspend fun getBusNetwork(): BusNetwork

    /** Искать маршруты по городам и дате. */
    suspend fun findRoutes(
        from: String,
        to: String,
        date: String
    ): List<Route>

    /** Искать маршрут по городам. */
    suspend fun searchRoute(
        fromCity: String,
        toCity: String
    ): Route?

    /** Получить список всех городов отправления. */
    suspend fun getAllFromCities(): List<String>

    /** Получить список всех возможных направлений (все города назначения). */
    suspend fun getAllToCities(): List<String>

    /** Получить список городов назначения для конкретного города отправления. */
    suspend fun getAllToCities(fromCity: String): List<String>

    /** Получить все маршруты, ведущие в город. */
    suspend fun getRoutesToCity(toCity: String): List<Route>

    /** Получить все доступные времена отправления для маршрута в указанную дату. */
    suspend fun getAvailableDepartures(
        fromCity: String,
        toCity: String,
        date: LocalDate
    ): List<String>

    /** Сохранить билет в журнал. */
    suspend fun saveTicket(ticket: Ticket)

    /** Получить все текущие билеты. */
    suspend fun getAllTickets(): List<Ticket>

    /** Обновить заметку к билету. */
    suspend fun updateTicketNote(ticketId: String, note: String?)

    /** Обновить фотографии билета. */
    suspend fun updateTicketImages(ticketId: String, images: List<String>)

    /** Удалить все данные. */
    suspend fun clearAllData()
}
