/*
 * Holds the property reference for the delegated "instance" property, which the Kotlin delegate
 * for it receives as its property argument.
 */
package unnamed

import kotlin.jvm.internal.PropertyReference1Impl
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KProperty

object StatisticsReporterDelegates {

    /**
     * 委托属性 instance 的反射引用
     */
    @JvmField
    val delegatedProperties: Array<KProperty<*>> = arrayOf(
        Reflection.property1(
            PropertyReference1Impl(
                Reflection.getOrCreateKotlinClass(StatisticsReporterDelegates::class.java),
                "instance",
                "getInstance()Lcom/tencent/rmonitor/sla/StatisticsReporter;"
            )
        )
    )

}
