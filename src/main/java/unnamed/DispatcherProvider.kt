/*
 * Returns one value per fixed integer id when invoked. The app builds id 28, the user settings
 * with their store keyed by the settings' own key.
 */
package unnamed

/**
 * The id is fixed at construction, so one instance always yields the same kind of value.
 */
class DispatcherProvider(@JvmField val id: Int) : Callback2 {
    override fun invoke(): Any? {
        return when (id) {
            28 -> {
                val settings = CardSettingStore()
                val store = settings.store
                // Copies the settings' own key into its store before the settings are returned.
                store.key = settings.settingKey
                settings
            }
            else -> null
        }
    }
}
