/*
 * Implements onEvent as final and empty, so subclasses cannot override it and events are ignored.
 */
package unnamed;

public abstract class NoOpEventBase implements EventListener2 {
    @Override
    public final void onEvent() {
    }
}
