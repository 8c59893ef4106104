/*
 * The first commit's versions of members of VideoGlobalSettings that the build does not hold as
 * they were (init, database), kept out of the build (see the README): they need names that exist
 * nowhere here, or that the tree's classes lack or hide: AppEnvironment, VideoGlobalDatabase. It
 * keeps the class's first-commit name.
 */
package unnamed

import com.lorviro.base.utils.JsonUtils
import com.lorviro.tv.db.entity.VideoGlobalEntity

class VideoGlobalSettings {
    init {
        // Declared before the properties, so it runs before the database instance is obtained.
        AppEnvironment.ensureReady()
    }

    @JvmField val database: VideoGlobalDatabase = VideoGlobalDatabase.lazyInstance.value
}
