/*
 * Lets one seamless quality switch run at a time: a switch closes the gate and holds a token
 * until it ends; triggered notes that pending playback was started by a direct link refresh.
 */
package unnamed

class SwitchGate {
    @Volatile var isOpen: Boolean = true
    @Volatile var token: Any? = null
    @Volatile var triggered: Boolean = false

    fun reset() {
        isOpen = true
        token = null
        triggered = false
    }
}
