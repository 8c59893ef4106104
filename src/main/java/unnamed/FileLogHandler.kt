package unnamed

import android.os.Handler
import android.os.Looper
import android.os.Message
import java.io.File
import java.io.FileWriter

/**
 * Appends log lines (message.obj) to files under <logDir>/logs on its own looper's thread.
 * A file grows to 500 KB, then the next numbered file (logs_0.csv, logs_1.csv...) is started.
 */
class FileLogHandler(looper: Looper, private val logDir: String) : Handler(looper) {

    override fun handleMessage(msg: Message) {
        val text = msg.obj as? String ?: return
        try {
            val dir = File(logDir, "logs")
            if (!dir.exists()) dir.mkdirs()
            FileWriter(currentFile(dir), true).use { it.append(text).append('\n') }
        } catch (e: Exception) {
            // A failed write loses the line; logging must never stop the app.
        }
    }

    private fun currentFile(dir: File): File {
        var index = 0
        var file = File(dir, "logs_$index.csv")
        while (file.exists() && file.length() >= MAX_BYTES) {
            index++
            file = File(dir, "logs_$index.csv")
        }
        return file
    }

    companion object {
        private const val MAX_BYTES = 500 * 1024
    }
}
