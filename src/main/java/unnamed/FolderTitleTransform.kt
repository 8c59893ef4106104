package unnamed

/** Folder titles of the NAS path bar, shown as they are (kind 1). */
class FolderTitleTransform(private val owner: Any?, private val kind: Int) : (String) -> CharSequence {
    override fun invoke(title: String): CharSequence = title
}
