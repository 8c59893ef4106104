package unnamed

/** Registered with the remote-config store; each update pass walks the registered listeners. */
class ConfigListener
