/*
 * Holds a captured skip-silence flag and passes it to onSkipSilenceEnabledChanged on the listener
 * given to invoke, which must be a PlayerListener or the cast fails.
 */
package unnamed;

public final class SkipSilenceNotifier implements Invokable {
    public final boolean enabled;

    public SkipSilenceNotifier(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public final void invoke(Object listener) {
        boolean enabled = this.enabled;
        ((PlayerListener) listener).onSkipSilenceEnabledChanged(enabled);
    }
}
