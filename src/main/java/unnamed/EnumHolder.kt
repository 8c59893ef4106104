/*
 * Serializes an enum array only by its element class. On deserialization it replaces itself with
 * the result of AppState2.resolveEnum on that class's constants.
 */
package unnamed

import java.io.Serializable

//序列化IO
class EnumHolder(entries: Array<out Enum<*>>) : Serializable {
    val enumType: Class<*> = entries.javaClass.componentType!!

    @Suppress("UNCHECKED_CAST")
    private fun readResolve(): Any {
        val entries = enumType.enumConstants
        return AppState2.resolveEnum(entries as Array<Enum<*>>)
    }

    private companion object {
        const val serialVersionUID = 0L
    }
}
