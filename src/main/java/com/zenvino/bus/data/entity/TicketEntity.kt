package com.zenvino.bus.data.entity

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zenvino.bus.domain.Ticket

data class TicketEntity(
    val id: Long = 0,
    val toCity: String,
    val fromCity: String,
    val date: String,
    val persons: Int,
    val totalPriceUsd: Double,
    val durationHours: Double,
    val departure: String,
    val seats: String, // храним как строку "1,2,3"
    val qrCode: String,
    val bookingNumber: String,
    val imageUrl: String,
    val note: String?,
    val createdAt: Long = System.currentTimeMillis()
) {
    fun toDomain(): Ticket {
        // Парсим imageUrl обратно из JSON или строки
        val imagesList = try {
            when {
                // Если строка пустая
                imageUrl.isBlank() -> emptyList()
                imageUrl == "[]" -> emptyList()
                // A JSON array holding one empty string is treated as having no images, before
                // Gson is reached.
                imageUrl == "[\"\"]" -> emptyList()
                // Пытаемся парсить как JSON (формат ["url1", "url2"])
                imageUrl.startsWith("[") && imageUrl.endsWith("]") -> {
                    val type = object : TypeToken<List<String>>() {}.type
                    // Empty strings are dropped, and a null result from Gson becomes an empty
                    // list.
                    Gson().fromJson<List<String>>(imageUrl, type)?.filter { it.isNotEmpty() } ?: emptyList()
                }
                // Иначе строка с URL через запятую
                else -> imageUrl.split(",").filter { it.isNotEmpty() }
            }
        } catch (e: Exception) {
            // If JSON parsing throws, the raw text is split on commas instead, so the pieces can
            // keep bracket or quote characters.
            android.util.Log.e("TicketEntity", "Error parsing imageUrl: $imageUrl", e)
            imageUrl.split(",").filter { it.isNotEmpty() } // fallback
        }
        
        return Ticket(
            toCity = toCity,
            fromCity = fromCity,
            date = date,
            persons = persons,
            totalPriceUsd = totalPriceUsd,
            durationHours = durationHours,
            departure = departure,
            seats = seats.split(",").filter { it.isNotEmpty() }.map { it.toInt() },
            qrCode = qrCode,
            bookingNumber = bookingNumber,
            imageUrl = imagesList,
            note = note
        )
    }
    
    companion object {
        fun fromDomain(ticket: Ticket): TicketEntity {
            // Сохраняем imageUrl как JSON массив строк
            val imageUrlJson = if (ticket.imageUrl.isEmpty()) {
                "[]"
            } else {
                Gson().toJson(ticket.imageUrl)
            }
            
            // Because id is left at 0 and createdAt at the current time, each call produces a
            // fresh record.
            return TicketEntity(
                toCity = ticket.toCity,
                fromCity = ticket.fromCity,
                date = ticket.date,
                persons = ticket.persons,
                totalPriceUsd = ticket.totalPriceUsd,
                durationHours = ticket.durationHours,
                departure = ticket.departure,
                seats = ticket.seats.joinToString(","),
                qrCode = ticket.qrCode,
                bookingNumber = ticket.bookingNumber,
                imageUrl = imageUrlJson,
                note = ticket.note
            )
        }
    }
}
