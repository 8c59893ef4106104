/*
 * Declares a four-argument lambda that holds a CallbackTarget.
 */
package unnamed

import kotlin.jvm.internal.Lambda

class FourArgLambda(val target: CallbackTarget) : Lambda<Any?>(4), FourArgFunction
