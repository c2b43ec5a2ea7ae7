// Stand-in for the maker's translation link (not served): hands the text on to Debian's Apertium
// for the pair "from-to". A pair that is not installed answers an error result, never a made-up
// translation.
package com.cylerex.translator.link

import android.content.Context
import com.cylerex.tengine.Trans
import com.cylerex.tengine.TransResult
import io.reactivex.Observable
import java.util.concurrent.TimeUnit

fun translate(context: Context, trans: Trans): Observable<Trans> = Observable.fromCallable {
    // The engine's command is the setting translator.command (a system property), else apertium.
    // When it can't run, the link is down and the Observable fails, as a real link's would.
    val command = System.getProperty("translator.command").takeUnless { it.isNullOrEmpty() } ?: "apertium"
    val process = ProcessBuilder(command, "-u", "${trans.from}-${trans.to}")
        .redirectErrorStream(true)
        .start()
    process.outputStream.bufferedWriter().use { it.write(trans.text) }
    val output = process.inputStream.bufferedReader().readText().trim()
    trans.result = if (process.waitFor(60, TimeUnit.SECONDS) && process.exitValue() == 0) {
        TransResult(output, null, 0)
    } else {
        TransResult(null, output.ifEmpty { "apertium failed for ${trans.from}-${trans.to}" }, 1)
    }
    trans
}
