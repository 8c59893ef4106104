package unnamed

/** One page of the NAS subtitle browser. */
typealias SubtitlePageState = NasSubtitlePageState
