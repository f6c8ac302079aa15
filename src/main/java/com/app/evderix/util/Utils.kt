/*
 * Shared stateless helpers for building ids and codes, formatting and parsing UTC dates, mapping
 * mime prefixes to folder categories, formatting download sizes and percentages, and reading
 * device and network details. The Firebase storage reference and Firestore instance are fetched
 * when the Utils object is first accessed.
 */
package com.app.evderix.util

import android.annotation.SuppressLint
import android.content.Context
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.provider.Settings

import androidx.annotation.Keep

import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.storage.FirebaseStorage

import java.security.SecureRandom
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Random
import java.util.TimeZone

@Keep
object Utils {

    const val TAG = "UTL_TAGER"
    val firebaseStorage = FirebaseStorage.getInstance().reference
    val firebaseFirestore = FirebaseFirestore.getInstance()

    fun getRoomNameFromId(id : String) : String{
        // For example, "abc" gives "PRIVATE_ROOM_cba".
        return "PRIVATE_ROOM_" + id.reversed()
    }

    fun generateCode(): String{
        // nextInt(999999) yields 0 to 999998, padded to six digits (42 gives "000042"), so
        // "999999" never occurs.
        return String.format("%06d", SecureRandom().nextInt(999999))
    }

    fun generateId() : String {
        // A UTC timestamp to the second, plus a random number from 0 to 9998 padded to four
        // digits; two calls in the same second can collide.
        val sdfDate = SimpleDateFormat("yyMMddHHmmss")
        sdfDate.timeZone = TimeZone.getTimeZone("UTC")
        val rand = Random().nextInt(9999)

        return sdfDate.format(Date()) + "_" + String.format("%04d", rand)
    }

    fun getExtFromName(name : String) : String {
        // With no dot, lastIndexOf is -1 and the whole name is returned; "a.tar.gz" gives "gz".
        return name.substring(name.lastIndexOf(".")+1, name.length)
    }

    fun getMimeType(context: Context?, uri: Uri?): String? {
        val result = context?.contentResolver?.getType(uri!!)
        // Keeps the part before "/", so "image/png" gives "image". A type with no "/" makes
        // substring throw, and a null uri throws when context is non-null.
        return result?.substring(0, result.indexOf("/"))
    }

    fun getCategoryFromMime(mime : String) : String {
        var category = "Others"
        // Only exact "image" and "video" match; the result names the download folder, so every
        // other prefix goes to "Evderix Others".
        when (mime) {
            "image" -> {
                category = "Images"
            }
            "video" -> {
                category = "Videos"
            }
            else -> {
                category = "Others"
            }
        }
        return category
    }

    fun getCurrentDate() : String{
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        simpleDateFormat.timeZone = TimeZone.getTimeZone("UTC")
        // Uses the same pattern and zone that getDateFromString parses, so its output round-trips.
        return simpleDateFormat.format(Date())
    }

    fun getDateFromString(date: String?): Date {

        val fromServer = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        fromServer.timeZone = TimeZone.getTimeZone("UTC")

        return fromServer.parse(date)
    }

    fun getDeviceName() : String {
        return Build.MANUFACTURER + " " + Build.MODEL
    }

    fun getPercentage( total : Long,  current : Long) : String {
        // Integer division truncates, so 1,999 of 4,000 gives 49; a total of 0 throws
        // ArithmeticException.
        val percentage = (current * 100) / total
        val format = DecimalFormat("0")
        return format.format(percentage)
    }

    fun toMB(size : Long) : String {
        val df = DecimalFormat("0.00")
        // Uses decimal megabytes, so 1,500,000 bytes gives "1.50".
        return df.format((size.toDouble()) / (1000 * 1000) )
    }

    @SuppressLint("HardwareIds")
    fun getDeviceId(context: Context): String? {

        return Build.ID + "_" + Settings.Secure.getString(
            context.contentResolver,
            Settings.Secure.ANDROID_ID
        )
    }

    fun isInternetAvailable(context: Context): Boolean {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkInfo = connectivityManager.activeNetworkInfo
        // Returns true while a connection is still being made, so it does not prove that traffic
        // can flow.
        return networkInfo != null && networkInfo.isConnectedOrConnecting
    }
}
