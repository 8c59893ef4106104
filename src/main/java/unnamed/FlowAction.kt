package unnamed

/** What a screen does with each value of a collected flow. */
typealias FlowAction = suspend (Any?) -> Unit
