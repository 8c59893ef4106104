/*
 * Gives horizontal list items an 80 dp outer margin: the first item gets it on the left, the last
 * on the right, and all others get none.
 */
package unnamed

abstract class EdgeMarginAdapter : HorizontalEdgeMarginAdapter()
