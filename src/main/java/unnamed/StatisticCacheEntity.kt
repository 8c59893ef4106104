/*
 * Pairs a mutable Long timeIndex with a nullable String dataJson, compared by value.
 */
package unnamed

data class StatisticCacheEntity(
    var timeIndex: Long,
    var dataJson: String?
)
