/*
 * A coordinator's entry in the focus request registry.
 */
package unnamed

class FocusListener2(@JvmField val coordinator: SessionCoordinator)
