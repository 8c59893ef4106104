package unnamed

/** Questions about what the app is doing in the background. */
object EnvironmentUtils {
    /** Whether a cloud import task is running; the TV client starts none, so never. */
    @JvmStatic
    fun isImportTask(): Boolean = false
}
