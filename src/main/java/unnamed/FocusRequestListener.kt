/*
 * A coordinator's entry in the focus request registry.
 */
package unnamed

class FocusRequestListener(@JvmField val coordinator: SessionCoordinator)
