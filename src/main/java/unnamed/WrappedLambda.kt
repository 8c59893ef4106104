/*
 * Wraps a FlowSource as a four-argument lambda implementing Callback4.
 */
package unnamed

import kotlin.jvm.internal.Lambda

internal class WrappedLambda(@JvmField val source: FlowSource) : Lambda<Any?>(4), Callback4
