package unnamed

/** Marks a member that must keep its name (it is only held, never read by name). */
@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.FIELD, AnnotationTarget.PROPERTY, AnnotationTarget.CLASS, AnnotationTarget.FUNCTION)
annotation class KeepName
