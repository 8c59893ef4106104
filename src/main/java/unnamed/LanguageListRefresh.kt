package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * Refreshes the stored ISO language list of the given language in the background, so the
 * settings' language choices are current; the work is the language branch of SuspendBlock.
 */
class LanguageListRefresh(val lan: String) {
    init {
        CoroutineLauncher.launch(
            CoroutineScope(SupervisorJob() + Dispatchers.IO),
            null,
            SuspendBlock(lan, null, 11),
            3,
        )
    }
}
