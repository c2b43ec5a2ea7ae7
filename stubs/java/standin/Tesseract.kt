// Part of the stand-ins for text recognition (ML Kit, Cloud Vision): runs Debian's Tesseract on an
// image file and reads its TSV output into blocks, lines and words with their boxes.
package standin

import android.graphics.Rect
import java.io.File
import java.util.concurrent.TimeUnit

object Tesseract {
    class Word(val block: Int, val paragraph: Int, val line: Int, val text: String, val box: Rect)

    fun words(image: File, languages: String): List<Word> {
        val process = ProcessBuilder("tesseract", image.path, "stdout", "-l", languages, "tsv")
            .redirectError(ProcessBuilder.Redirect.DISCARD)
            .start()
        val output = process.inputStream.bufferedReader().readText()
        if (!process.waitFor(60, TimeUnit.SECONDS) || process.exitValue() != 0) {
            throw IllegalStateException("tesseract failed on $image")
        }
        return output.lineSequence().drop(1).mapNotNull { row ->
            val cells = row.split('\t')
            // level 5 rows are words: block, paragraph, line, then the box, confidence and text.
            if (cells.size < 12 || cells[0] != "5" || cells[11].isBlank() || cells[10].toFloat() < 0) return@mapNotNull null
            val (left, top, width, height) = cells.subList(6, 10).map { it.toInt() }
            Word(cells[2].toInt(), cells[3].toInt(), cells[4].toInt(), cells[11].trim(), Rect(left, top, left + width, top + height))
        }.toList()
    }

    /** The words' lines, in reading order, each as its words and the box around them. */
    fun lines(words: List<Word>): List<Pair<List<Word>, Rect>> =
        words.groupBy { Triple(it.block, it.paragraph, it.line) }.values.map { line ->
            line to Rect(line.first().box).apply { line.forEach { union(it.box) } }
        }
}
