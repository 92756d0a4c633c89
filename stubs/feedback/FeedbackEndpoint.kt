// Stand-in for the feedback web endpoint (https://www.feedback-host.example/api/email/
// app_feedback_email.php), a server that can't be had here: a small HTTP server on this machine
// that keeps the POSTed feelcom_* form fields and answers a thank-you line built from the sender's
// name. Tests and runs point FCFeedBackData.feedbackUrl at its url.
package feedback

import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.Collections

class FeedbackEndpoint : AutoCloseable {
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)

    /** The forms received, field name to value, in order. */
    val received: MutableList<Map<String, String>> = Collections.synchronizedList(ArrayList())

    val url: String get() = "http://127.0.0.1:${server.address.port}$PATH"

    init {
        server.createContext(PATH) { exchange ->
            val status: Int
            val reply: String
            if (exchange.requestMethod == "POST") {
                val form = exchange.requestBody.readBytes().toString(Charsets.UTF_8).split("&").filter { it.contains("=") }
                    .associate { field -> field.split("=", limit = 2).let { decode(it[0]) to decode(it[1]) } }
                received.add(form)
                status = 200
                reply = "Thank you ${form["feelcom_full_name"].orEmpty()}. Your feedback has reached us."
            } else {
                status = 405
                reply = "POST only"
            }
            val bytes = reply.toByteArray()
            exchange.sendResponseHeaders(status, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        server.start()
    }

    private fun decode(text: String) = URLDecoder.decode(text, "UTF-8")

    override fun close() = server.stop(0)

    companion object {
        const val PATH = "/api/email/app_feedback_email.php"
    }
}
