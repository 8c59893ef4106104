package unnamed

/** The lists of the season page whose focused position is remembered. */
enum class EpisodeFocusGroup {
    SEASONS_GROUP,
    EPISODE_GROUP,
    EPISODE,
}
