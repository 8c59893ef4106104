/*
 * Holds the latest sample together with a generation in one immutable State, so both change
 * atomically. A producer reads a ticket before its work and publishes with it. Example: ticket 3,
 * then invalidate moves the generation to 4 and clears the value, so publish(3, v) returns false.
 */
package com.lorviro.player.widget.media

import java.util.concurrent.atomic.AtomicReference

class FnCacheSampleSlot<T : Any> {
    private val state = AtomicReference(State<T>(0, null))

    fun ticket(): Long = state.get().generation

    fun invalidate() {
        while (true) {
            val observed = state.get()
            if (state.compareAndSet(observed, State(observed.generation + 1, null))) return
        }
    }

    fun publish(ticket: Long, value: T): Boolean {
        while (true) {
            val observed = state.get()
            if (observed.generation != ticket) return false
            if (state.compareAndSet(observed, State(ticket, value))) return true
        }
    }

    fun value(): T? = state.get().value

    class State<T>(val generation: Long, val value: T?)
}
