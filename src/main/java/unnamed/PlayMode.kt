package unnamed

/** Whether the episode list was opened from a detail page or from the player's episode picker. */
enum class PlayMode {
    Detail,
    PlayerPicker,
}
