/*
 * The types MultiCaseLambda builds: a regex match over a java.util.regex.Matcher (case 2) and a
 * launch-record row read from the process table (case 3).
 */
package unnamed

import java.util.regex.Matcher
import org.json.JSONObject

/** One match of [matcher] in [input]; [next] finds the following one. */
class MatchResultHolder(val matcher: Matcher, val input: CharSequence) : MatchResult {
    override val range: IntRange get() = matcher.start() until matcher.end()
    override val value: String get() = matcher.group()
    override val groupValues: List<String> get() = (0..matcher.groupCount()).map { matcher.group(it) ?: "" }
    override val groups: MatchGroupCollection = object : AbstractCollection<MatchGroup?>(), MatchGroupCollection {
        override val size: Int get() = matcher.groupCount() + 1
        override fun iterator(): Iterator<MatchGroup?> = (0 until size).map { get(it) }.iterator()
        override fun get(index: Int): MatchGroup? =
            matcher.group(index)?.let { MatchGroup(it, matcher.start(index) until matcher.end(index)) }
    }

    override fun next(): MatchResult? {
        // An empty match moves on by one character so the search advances.
        val from = matcher.end() + if (matcher.end() == matcher.start()) 1 else 0
        if (from > input.length) return null
        val nextMatcher = matcher.pattern().matcher(input)
        return if (nextMatcher.find(from)) MatchResultHolder(nextMatcher, input) else null
    }
}

/** One row of the launch-record table (process, launch, network and traffic state). */
class ProcessRecord {
    var id: Int = 0
    var processName: String? = null
    var processLaunchId: String? = null
    var launchId: String? = null
    var type: String? = null
    var host: String? = null
    var frontState: String? = null
    var netState: String? = null
    var rx: Int = 0
    var tx: Int = 0
    var appVersion: String? = null
    var hotPatchNum: String? = null
    var userData: JSONObject? = null
}
