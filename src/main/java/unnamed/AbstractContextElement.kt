/*
 * Acts as a context that holds one element, itself. fold, get, minusKey and plus either pass this
 * element to the given operation or hand off to ViewVisibility helpers, so a subclass only has to
 * supply its key.
 */
package unnamed

/**
 * 协程上下文元素的抽象基类
 *
 * 提供[ContextElement2]接口的默认实现，简化协程上下文元素的实现。
 * 该类实现了协程上下文的基本操作（fold、get、minusKey、plus），子类只需要提供key即可。
 */
abstract class AbstractContextElement(override val key: ContextKey) : ContextElement2 {
    /**
     * 默认累积实现
     *
     * 使用给定的操作函数累积当前元素到初始值。
     */
    override fun <R> fold(initial: R, operation: Function2<R, ContextElement2, R>): R {
        // Calls the operation once, because this element is the whole context.
        return operation(initial, this)
    }

    /**
     * 默认获取实现
     *
     * 使用协程上下文工具类查找与给定key匹配的元素。
     */
    override fun get(key: ContextKey): ContextElement2? {
        return ViewVisibility.findElement(this, key)
    }

    /**
     * 默认移除实现
     *
     * 使用协程上下文工具类从上下文中移除与给定key匹配的元素。
     */
    override fun minusKey(key: ContextKey): CoroutineContext {
        return ViewVisibility.removeElement(this, key)
    }

    /**
     * 默认组合实现
     *
     * 使用协程上下文工具类将给定上下文添加到当前元素中。
     */
    override fun plus(context: CoroutineContext): CoroutineContext {
        return ViewVisibility.addContext(this, context)
    }
}
