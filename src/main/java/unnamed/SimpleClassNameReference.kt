/*
 * Property reference whose get returns the simple class name of the bound receiver instead of
 * reading a property.
 */
package unnamed

import kotlin.jvm.internal.PropertyReference0Impl

class SimpleClassNameReference(
    owner: Any?,
    ownerClass: Class<*>?,
    name: String,
    signature: String,
    flags: Int,
) : PropertyReference0Impl(owner, ownerClass, name, signature, flags) {
    override fun get(): Any? {
        return receiver.javaClass.simpleName
    }
}
