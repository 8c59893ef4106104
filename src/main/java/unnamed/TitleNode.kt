/*
 * Title with a fixed kind; the no-arg form uses kind 2, and only kind 1 prints as "<title>", for
 * example "<null>" when there is no title.
 */
package unnamed

class TitleNode {
    val kind: Int
    var title: String? = null

    constructor() {
        kind = 2
    }

    constructor(title: String?, kind: Int) {
        this.kind = kind
        this.title = title
    }

    override fun toString(): String = when (kind) {
        1 -> "<${title}>"
        else -> super.toString()
    }

}
