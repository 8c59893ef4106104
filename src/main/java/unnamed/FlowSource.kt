package unnamed

import kotlinx.coroutines.flow.Flow

/** A flow a screen collects. */
typealias FlowSource = Flow<Any?>
