/*
 * Orders versions by major number, then by minor number; from and to are not compared.
 */
package unnamed

class Version(val major: Int, val minor: Int, val from: String, val to: String) : Comparable<Version> {
    override fun compareTo(other: Version): Int {
        val majorDiff = major - other.major
        if (majorDiff == 0) return minor - other.minor
        return majorDiff
    }
}
