package unnamed

/** The player's subtitle setting page under the name some callbacks use. */
typealias SubtitleFragment = SubtitleController2
