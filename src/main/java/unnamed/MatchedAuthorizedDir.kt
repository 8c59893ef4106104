/*
 * Pairs an authorization directory group with a stop path string.
 */
package unnamed

import com.lorviro.base.entity.play.AuthDirList

data class MatchedAuthorizedDir(
	val group: AuthDirList,
	val stopPath: String,
)
