/*
 * Immutable record of one booking, including the total USD price and seat numbers.
 */
package com.zenvino.bus.domain

/**
 * imageUrl defaults to an empty list and note to null, so callers may omit both.
 */
data class Ticket(
    val toCity: String,
    val fromCity:String,
    val date: String,
    val persons: Int,
    val totalPriceUsd: Double,
    val durationHours: Double,
    val departure: String,
    val seats: List<Int>,
    val qrCode: String,
    val bookingNumber: String,
    val imageUrl: List<String> = emptyList(),
    val note: String? = null
)
