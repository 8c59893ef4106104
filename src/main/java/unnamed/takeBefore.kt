package unnamed

/** The text before the first [delimiter]; the whole text when it does not occur. "2019-05-01" gives "2019". */
fun String.takeBefore(delimiter: String): String = substringBefore(delimiter)
