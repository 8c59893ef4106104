/*
 * Base type holding a root directory that subclasses must also expose.
 */
package unnamed

import java.io.File

abstract class BaseFileRoot(@JvmField val root: File) {

    abstract fun getRoot(): File

}
