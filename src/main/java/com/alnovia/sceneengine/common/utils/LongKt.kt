/*
 * Long extensions that treat the receiver as epoch milliseconds and read or format it through
 * Calendar or SimpleDateFormat in the default time zone. The pattern constants feed the
 * formatters; each call builds its own SimpleDateFormat with Locale.CHINA, so no formatter is
 * shared between calls.
 */
@file:JvmName("LongKt")

package com.alnovia.sceneengine.common.utils

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

const val HH_MM = "HH:mm"
const val MM_DD = "MM-dd"
const val HH_MM_SS = "HH:mm:ss"
const val YYYY_MM_DD = "yyyy-MM-dd"
const val YYYY_MM_DD_HH_MM = "yyyy/MM/dd HH:mm"
const val YYYY_MM_DD_HH_MM_SS = "yyyy/MM/dd HH:mm:ss"

/**
 * 获取小时
 */
fun Long.getHour(): Int {
    val calendar = Calendar.getInstance()
    calendar.timeInMillis = this
    return calendar[Calendar.HOUR_OF_DAY]
}


/**
 * 获取分钟
 */
fun Long.getMin(): Int {
    val calendar = Calendar.getInstance()
    calendar.timeInMillis = this
    return calendar[Calendar.MINUTE]
}

/**
 * 当天00:00, 使用默认时区
 */
fun Long.getDayZero(): Long {
    // Clears hour, minute, second and millisecond in the default zone, so a time of 14:30:15.250
    // on some day maps to 00:00:00.000 of that same day.
    val calendar = Calendar.getInstance()
    calendar.timeInMillis = this
    calendar[Calendar.HOUR_OF_DAY] = 0
    calendar[Calendar.MINUTE] = 0
    calendar[Calendar.SECOND] = 0
    calendar[Calendar.MILLISECOND] = 0
    return calendar.timeInMillis
}

fun Long.formatDateYear(): String {
    val sdf = SimpleDateFormat(YYYY_MM_DD_HH_MM_SS, Locale.CHINA)
    return sdf.format(this)
}

fun Long.formatDateMin(): String {
    val sdf = SimpleDateFormat(YYYY_MM_DD_HH_MM, Locale.CHINA)
    return sdf.format(this)
}

fun Long.formatDateHm(): String {
    val sdf = SimpleDateFormat(HH_MM, Locale.CHINA)
    return sdf.format(this)
}

fun Long.formatDateMd(): String {
    val sdf = SimpleDateFormat(MM_DD, Locale.CHINA)
    return sdf.format(this)
}

fun Long.formatDateHms(): String {
    val sdf = SimpleDateFormat(HH_MM_SS, Locale.CHINA)
    return sdf.format(this)
}

fun Long.formatDateDay(): String {
    val sdf = SimpleDateFormat(YYYY_MM_DD, Locale.CHINA)
    return sdf.format(this)
}

/**
 * pattern is used as given, so an invalid pattern makes the SimpleDateFormat constructor throw.
 */
fun Long.formatDateFull(pattern: String): String {
    val sdf = SimpleDateFormat(pattern, Locale.CHINA)
    return sdf.format(this)
}
