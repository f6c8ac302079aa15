package com.app.evderix.util

import android.app.Activity
import android.content.Context
import android.net.Uri
import androidx.fragment.app.Fragment
import app.data.local.store.LocalStore
import com.app.evderix.database.SharedPref
import com.app.evderix.model.Member
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.TimeZone

/**
 * A room created on this date ("yyyy-MM-dd HH:mm:ss", UTC) with a duration of [days] is expired
 * once created_on plus [days] days is no later than now.
 */
fun String.isExpired(days: Int): Boolean =
    !Utils.getDateFromString(addDays(days)).after(Utils.getDateFromString(Utils.getCurrentDate()))

/**
 * This date ("yyyy-MM-dd HH:mm:ss", UTC) moved forward by [days] days, in the same format.
 */
fun String.addDays(days: Int): String {
    val calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
    calendar.time = Utils.getDateFromString(this)
    calendar.add(Calendar.DATE, days)
    val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
    format.timeZone = TimeZone.getTimeZone("UTC")
    return format.format(calendar.time)
}

/**
 * The entry step before a room opens: this user becomes DataUtils.member (id and name kept in
 * SharedPref, joined now) and the room-scoped lists and link start empty.
 */
fun Activity.prepareRoomEntry() {
    DataUtils.member = Member(
        id = SharedPref.Companion.getUserValue(this, "user_id"),
        device_id = Utils.getDeviceId(this) ?: "",
        name = SharedPref.Companion.getUserValue(this, "user_name"),
        join_date = Utils.getCurrentDate(),
        type = "member_v1"
    )
    LocalStore.clear()
}

fun formatDateShort(date: String?): String = DateFormatUtilsKt.formatDateShort(date)

fun getTimeRemaining(date: String?): Map<String, String> = DateFormatUtilsKt.getTimeRemaining(date)

fun formatDateByPattern(date: String?, pattern: String): String =
    DateFormatUtilsKt.formatDateByPattern(date, pattern)

fun Uri.getFileName(context: Context?): String = ExtFuncUtilsKt.getName(this, context)

fun Uri.getFileSize(context: Context?): Double = ExtFuncUtilsKt.getFileSize(this, context)

fun isMemberAvailable(fragment: Fragment, member: Member?): Boolean =
    ExtFuncUtilsKt.isMemberAvailable(fragment, member)
