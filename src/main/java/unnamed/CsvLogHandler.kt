/*
 * Appends each CSV line sent in a message to a file named date-number.csv in the given folder. It
 * moves to the next number once a file reaches 5 MiB, and deletes an older file when it rolls
 * over. Messages are handled one at a time on the looper's thread, so the shared date formatter is
 * never used concurrently here.
 */
package unnamed

import android.os.Handler
import android.os.Looper
import android.os.Message
import java.io.File
import java.io.FileWriter
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date

/**
 * 按日期把 CSV 日志追加写入指定文件夹的 Handler
 */
class CsvLogHandler(looper: Looper, private val folder: String) : Handler(looper) {

    private val maxFileSizeBytes = 5 * 1024 * 1024
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd")
    private val maxFileCount = 3

    override fun handleMessage(msg: Message) {
        // The message's obj must be a String; any other type makes this cast throw.
        val csvLine = msg.obj as String

        val currentDate = Date()
        val formattedDate = dateFormat.format(currentDate)

        val filePathDirectory = File(folder)
        if (!filePathDirectory.exists()) {
            filePathDirectory.mkdirs()
        }

        // Starts from the number in the newest entry's name, but only when that name contains
        // today's date; an empty folder, an older newest file or an unparsable name gives 0.
        var counter = try {
            val files = filePathDirectory.listFiles()
            if (files.isNullOrEmpty()) {
                0
            } else {
                // 按修改时间从新到旧排序
                files.sortWith(compareByDescending<File> { it.lastModified() })
                val fileList = files.filter { it.isFile }.toMutableList()
                if (fileList.isNotEmpty() && fileList[0].name.contains(formattedDate)) {
                    // 文件名格式为 日期-序号.csv
                    fileList[0].name.substringAfterLast("-").substringBefore(".").toInt()
                } else {
                    0
                }
            }
        } catch (e: Exception) {
            0
        }

        // 如果当前日志文件的大小超过最大值，就自动创建一个新的日志文件，否则就向原文件中添加日志
        var logFile = File(filePathDirectory, String.format("%s-%s.csv", formattedDate, counter))
        var oldFile: File? = null
        // Skips past every existing file from counter upward, leaving oldFile as the last existing
        // one and logFile as the first free name.
        while (logFile.exists()) {
            oldFile = logFile
            counter += 1
            logFile = File(filePathDirectory, String.format("%s-%s.csv", formattedDate, counter))
        }

        if (oldFile != null) {
            if (oldFile.length() < maxFileSizeBytes) {
                logFile = oldFile
            } else {
                val files = filePathDirectory.listFiles()
                // Once the folder holds three or more entries, the third-newest one is deleted
                // before the new file is created.
                if (files.size >= maxFileCount) {
                    files.sortWith(compareByDescending<File> { it.lastModified() })
                    files[maxFileCount - 1].delete()
                }
            }
        }

        try {
            FileWriter(logFile, true).use { logWriter ->
                logWriter.append(csvLine)
                logWriter.flush()
            }
        } catch (ignored: IOException) {
        }
    }

}
