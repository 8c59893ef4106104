package unnamed

/** Base of the file-picker events (SelectFile carries the chosen path). */
internal abstract class FileEvent
