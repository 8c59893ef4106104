package unnamed

/** How the app currently reaches the server: LAN, internet (WLAN), relay or P2P tunnel. */
enum class ConnectType { LAN, WLAN, RELAY, P2P }
