package unnamed

/** A screen that wants to hear about remote-config updates (see [ObserverRegistry]). */
interface ConfigObserver
