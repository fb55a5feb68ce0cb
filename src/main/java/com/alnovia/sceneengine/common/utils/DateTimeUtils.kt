package com.alnovia.sceneengine.common.utils

import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId

/** Call forms of the LongKt formatters that take the time as an argument. */
fun formatDateYear(time: Long): String = time.formatDateYear()

fun formatDateYear(instant: Instant): String = instant.toEpochMilli().formatDateYear()

@JvmName("formatInstantYear")
fun Instant.formatDateYear(): String = toEpochMilli().formatDateYear()

fun formatDateMin(time: Long): String = time.formatDateMin()

fun formatDateHm(time: Long): String = time.formatDateHm()

fun formatDateMd(time: Long): String = time.formatDateMd()

fun formatDateDay(time: Long): String = time.formatDateDay()

/** The calendar day of this time in the default time zone. */
fun Long.getLocalDate(): LocalDate = Instant.ofEpochMilli(this).atZone(ZoneId.systemDefault()).toLocalDate()

fun isToday(date: LocalDate): Boolean = date == LocalDate.now()

fun isYesterday(date: LocalDate): Boolean = date == LocalDate.now().minusDays(1)

fun isThisYear(time: Long): Boolean = time.getLocalDate().year == LocalDate.now().year

/** True when [time] falls on the same calendar day as [other] (now by default). */
fun isSameDay(time: Long, other: Long = System.currentTimeMillis()): Boolean =
    time.getLocalDate() == other.getLocalDate()

@JvmName("isSameDayAsNow")
fun Long.isSameDay(): Boolean = isSameDay(this)

/** Today at 00:00 in the default time zone. */
fun getTimeAtStartOfDay(): Long = System.currentTimeMillis().getDayZero()
