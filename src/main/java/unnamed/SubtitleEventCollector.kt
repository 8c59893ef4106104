package unnamed

import kotlinx.coroutines.flow.FlowCollector

/**
 * Collects NasSubtitleViewModel's subtitle flows for the NAS subtitle dialog (NasSubtitleCollector
 * starts it): kind 0 the subtitle switched on or off (subtitleToggleFlow), kind 1 a subtitle file
 * picked (subtitleSelectFlow). Either ends the pick, so the dialog closes.
 */
class SubtitleEventCollector(val fragment: NasSubtitleDialogFragment, val kind: Int) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) = fragment.dismissSafely()
}
