/*
 * Holds a one-element array of Kotlin reflection metadata for a read-only property named instance
 * on this object. It is described by its getter's JVM signature.
 */
package unnamed

import kotlin.jvm.internal.PropertyReference1Impl
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KProperty

object StatisticsReporterHolder {
    @JvmField
    val properties: Array<KProperty<*>> = arrayOf<KProperty<*>>(
        Reflection.property1(
            PropertyReference1Impl(
                Reflection.getOrCreateKotlinClass(StatisticsReporterHolder::class.java),
                "instance",
                "getInstance()Lcom/tencent/rmonitor/sla/StatisticsReporter;"
            )
        ),
    )
}
