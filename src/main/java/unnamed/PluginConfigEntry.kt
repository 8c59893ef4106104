/*
 * Builds a plugin's entry by asking PluginConfigFactory for a config and falling back to a
 * PluginDefaultConfig when it returns null. Priority is 0 for an empty or unregistered name, and
 * flags come from PluginRegistry; state starts at 0.
 */
package unnamed

import android.text.TextUtils

class PluginConfigEntry(
    val pluginName: String,
    val pluginTag: String
) {
    var config: PluginDefaultConfig
    var state: Int
    val priority: Int
    val flags: Int

    init {
        var cfg: PluginDefaultConfig? = PluginConfigFactory.instance.createConfig(pluginName)
        if (cfg == null) {
            cfg = PluginDefaultConfig(pluginName)
        }
        this.config = cfg
        this.state = 0
        this.priority = if (!TextUtils.isEmpty(pluginName)) {
            PluginRegistry.priorities[pluginName] ?: 0
        } else 0
        this.flags = PluginRegistry.flagsOf(pluginName)
    }
}
