package com.cylerex.translate.base.utils

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import androidx.core.os.LocaleListCompat
import com.cylerex.translate.base.trace.HiTranslateTrace
import java.security.MessageDigest

fun Context.isNetworkConnected(): Boolean {
    val manager = getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
    return manager?.activeNetworkInfo?.isConnected == true
}

/**
 * Saves into the "prefer_camera" preferences that the screens read their languages from.
 */
fun Context.saveLanguage(key: String, value: String) {
    getSharedPreferences("prefer_camera", Context.MODE_PRIVATE).edit().putString(key, value).apply()
}

fun Context.clipboard(label: String, text: CharSequence) {
    val manager = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    manager.setPrimaryClip(ClipData.newPlainText(label, text))
}

fun logEvent(eventName: String) = HiTranslateTrace.logEvent(eventName, null, null)

fun logEvent(eventName: String, params: HashMap<String, String>) = HiTranslateTrace.logEvent(eventName, params)

fun String.logEvent(key: String, value: String) = HiTranslateTrace.logEvent(this, key, value)

fun changeLanguageEvent(source: String, target: String) =
    PT_lan_click_success.logEvent(source_target_language, "$source-$target")

/** Languages the on-device recogniser reads (Latin script). */
fun getFirebaseSourceSupportLanguages(): List<String> =
    listOf("en", "es", "fr", "de", "it", "pt", "nl", "ca", "da", "fi", "sv", "no", "pl", "ro", "id")

/** Languages only the cloud recogniser reads, beyond Latin script. */
fun getGoogleVisionLanguages(): List<String> =
    listOf("ru", "uk", "bg", "el", "ar", "hi", "ja", "ko", "zh")

/** Languages the translator writes. */
fun getTargetSupportLanguages(): List<String> =
    listOf("en", "es", "fr", "de", "it", "pt", "ca", "ru", "uk", "ar", "ja", "ko", "zh")

/**
 * One list of the given tags, each once, in their first order: LocaleList refuses repeats.
 */
fun getLocaleListCompat(vararg lists: List<String>): LocaleListCompat =
    LocaleListCompat.forLanguageTags(lists.flatMap { it }.distinct().joinToString(","))

/**
 * The SHA-1 of the package's signing certificate as hex, or "" when it has none.
 */
@Suppress("DEPRECATION")
fun getSignature(packageManager: PackageManager, packageName: String): String {
    val signature = try {
        packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures?.firstOrNull()
    } catch (e: PackageManager.NameNotFoundException) {
        null
    } ?: return ""
    return MessageDigest.getInstance("SHA-1").digest(signature.toByteArray())
        .joinToString("") { "%02x".format(it) }
}
