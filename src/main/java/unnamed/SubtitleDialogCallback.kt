package unnamed

/** Told which subtitle language the user picked in the language dialog. */
interface SubtitleDialogCallback {
    fun onLanguageSelected(language: String) {}
}
