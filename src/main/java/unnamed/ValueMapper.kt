/*
 * Maps one input to an output chosen by kind: a DNS address lookup, subtitle state handling,
 * two-digit hex of a byte, a number taken from a file name, or a length-prefixed string.
 */
package unnamed

import com.welririx.libnetwork.network.SmartDns
import com.lorviro.player.widget.controller.SubtitleController
import com.lorviro.player.widget.enums.SubtitleState
import java.io.File
import java.util.regex.Pattern

class ValueMapper(val kind: Int) : Callback3 {
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> SmartDns.resolveAddresses(p1 as String)
            1 -> SubtitleController.applySubtitleState(p1 as SubtitleState)
            // %02x prints a Byte as two lowercase hex digits, with negatives shown unsigned, so 10
            // gives 0a and -1 gives ff.
            2 -> String.format("%02x", p1 as Byte)
            3 -> String.format("%02x", p1 as Byte)
            4 -> {
                // The cast throws for anything that is not a SubtitleState, and otherwise Unit is
                // returned.
                p1 as SubtitleState
                Unit
            }
            5 -> (p1 as File).run {
                name
            }.split("-").run {
                var result = 0

                // Only names made of four dash-separated parts carry a number before the extension
                if (this.size == 4) {
                    val s = last()
                    // For example, a-b-c-12.mp4 splits into four parts, 12.mp4 is cut at its first
                    // dot to 12 and parsed, while any other part count yields 0.
                    val s1 = if (s.contains(".")) s.substring(0, s.indexOf(".")) else ""
                    val pattern = Pattern.compile("-?\\d+(\\.\\d+)?")
                    val matcher = pattern.matcher(s1)

                    if (matcher.matches()) {
                        result = s1.toInt()
                    }
                }
                result
            }

            6 -> {
                // Prefixes the string with its length and a colon, so abc becomes 3:abc.
                val headerBytes = p1 as String
                "${headerBytes.length}:$headerBytes"
            }
            else -> String.format("%02x", p1 as Byte)
        }
    }
}
