/*
 * The player view's names for the two player buses: main() is the command bus, secondary() the
 * state bus, so the player screen sees what the view posts.
 */
package unnamed

object EventHub {
    @JvmStatic
    fun main(): PlayerEventBus = PlayerEventBus.command()

    @JvmStatic
    fun secondary(): PlayerEventBus = PlayerEventBus.state()
}
