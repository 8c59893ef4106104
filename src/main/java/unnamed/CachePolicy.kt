/*
 * Where one cached resource lives: its data file and meta file, named by the request hash inside
 * the cache directory.
 */
package unnamed

import java.io.File

class CachePolicy(val directory: File, val requestHash: String) {
    val dataFile: File get() = File(directory, "$requestHash.data")
    val metaFile: File get() = File(directory, "$requestHash.meta")
}
