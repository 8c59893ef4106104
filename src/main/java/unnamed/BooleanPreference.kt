package unnamed

/** A Boolean fragment argument read through a property delegate (see [ArgumentDelegate]). */
typealias BooleanPreference = ArgumentDelegate<Boolean>
