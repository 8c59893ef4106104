package unnamed

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/** The type List<elementClass>, for parsing a JSON array whose element class is known at run time. */
class ListParameterizedType : ParameterizedType {
    @JvmField
    var elementClass: Class<*>? = null

    override fun getActualTypeArguments(): Array<Type> = arrayOf(elementClass ?: Any::class.java)

    override fun getRawType(): Type = List::class.java

    override fun getOwnerType(): Type? = null
}
