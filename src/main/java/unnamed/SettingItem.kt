package unnamed

/** A setting event a play-setting panel reacts to. */
interface SettingItem
