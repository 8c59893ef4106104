/*
 * The kind of the first commit's TaggedDataHolder that the app constructs (the whole class stands
 * in the kept-out TaggedDataHolderUnused.kt): kind 15, built over a path's title node, whose list
 * is the NAS subtitle picker's folder history (NasFileView.pathHistory): one page state per folder
 * level, seeded with the root entry the title node names.
 */
package unnamed

/**
 * Holder whose behaviour depends on [type]; [primary] and [secondary] carry the state of that variant.
 */
class TaggedDataHolder {
  @JvmField
  var type: Int = 0
  @JvmField
  var primary: Any? = null
  @JvmField
  var secondary: ArrayList<SubtitlePageState>

  constructor(pathResolver: PathResolver) {
    type = 15
    primary = pathResolver
    secondary = arrayListOf(SubtitlePageState(path = "", title = pathResolver.title.orEmpty()))
  }
}

/** The title node a folder history starts from. */
private typealias PathResolver = TitleNode
