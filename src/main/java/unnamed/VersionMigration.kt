/*
 * Orders migrations by major, then by minor. From and to play no part, so two migrations with
 * equal numbers compare as 0.
 */
package unnamed

/**
 * @property major 大版本号
 * @property minor 小版本号
 * @property from 起始版本
 * @property to 目标版本
 */
class VersionMigration(
    val major: Int,
    val minor: Int,
    val from: String,
    val to: String
) : Comparable<VersionMigration> {
    /**
     * 比较排序规则。
     * 优先比较 major，其次比较 minor。
     */
    override fun compareTo(other: VersionMigration): Int {
        if (this.major != other.major) {
            return this.major - other.major
        }
        return this.minor - other.minor
    }
}
