// Stand-in for the Cloud Vision service that GoogleRecognizer calls through its client library: a
// loopback HTTP server answering images:annotate with TEXT_DETECTION results that Debian's
// Tesseract computes from the posted image (Russian and English). Index 0 holds the whole text, one
// line a line, then each word with its box, as the service answers. Point the setting
// vision.root.url at the address it prints.
package standin

import android.util.Base64
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress

object VisionServer {
    /** Starts the server on a free loopback port and returns its root URL. */
    fun start(): Pair<HttpServer, String> {
        val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        server.createContext("/v1/images:annotate") { exchange ->
            val request = JsonParser.parseString(exchange.requestBody.bufferedReader().readText()).asJsonObject
            val responses = JsonArray()
            request.getAsJsonArray("requests").forEach {
                responses.add(annotate(it.asJsonObject.getAsJsonObject("image").get("content").asString))
            }
            val body = JsonObject().apply { add("responses", responses) }.toString().toByteArray()
            exchange.responseHeaders.add("Content-Type", "application/json; charset=UTF-8")
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        server.start()
        return server to "http://127.0.0.1:${server.address.port}/"
    }

    private fun annotate(content: String): JsonObject {
        val file = File.createTempFile("vision", ".jpg")
        try {
            file.writeBytes(Base64.decode(content, Base64.DEFAULT))
            val lines = Tesseract.lines(Tesseract.words(file, "rus+eng"))
            val result = JsonObject()
            if (lines.isEmpty()) return result
            val annotations = JsonArray()
            val whole = lines.joinToString("") { (words, _) -> words.joinToString(" ") { it.text } + "\n" }
            val all = android.graphics.Rect(lines.first().second).apply { lines.forEach { union(it.second) } }
            annotations.add(annotation(whole, all))
            lines.forEach { (words, _) -> words.forEach { annotations.add(annotation(it.text, it.box)) } }
            result.add("textAnnotations", annotations)
            return result
        } finally {
            file.delete()
        }
    }

    private fun annotation(text: String, box: android.graphics.Rect) = JsonObject().apply {
        addProperty("description", text)
        val vertices = JsonArray()
        listOf(box.left to box.top, box.right to box.top, box.right to box.bottom, box.left to box.bottom).forEach { (x, y) ->
            vertices.add(JsonObject().apply { addProperty("x", x); addProperty("y", y) })
        }
        add("boundingPoly", JsonObject().apply { add("vertices", vertices) })
    }
}
