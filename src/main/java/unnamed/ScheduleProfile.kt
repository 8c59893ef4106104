/*
 * Cache schedule profiles; the plan chosen for a task depends on the declaration order (1 pauses
 * and fetches on a miss, 0 and 2 fetch first with prefetch).
 */
package unnamed

enum class ScheduleProfile {
    DEFAULT,
    LAN,
    NET_DISK,
}
