/*
 * Adapts Gson deserialization so JSON objects bound to ordinary classes have their snake_case keys
 * renamed to camelCase, and Int values are read leniently. create chooses an adapter for each
 * requested type. For object types, read first calls createNormalizedObjectReader. That method
 * walks one object through copyObjectWithNormalizedNames, copyValue, copyArray and copyRawObject
 * into a SimpleJsonWriter. It then hands Gson's next adapter a fresh JsonReader over the rewritten
 * text. Writing is passed through unchanged, so keys are never converted back.
 */
package com.welririx.libnetwork.network

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import java.io.IOException
import java.io.StringReader
import java.util.Locale

class GsonTypeAdapterFactory : TypeAdapterFactory {

    /**
     * Builds compact JSON text in the StringBuilder, keeping a stack of open containers. Inside
     * arrays, beforeValue places the commas. Inside objects, name() places them. The end methods
     * pop whatever is on top and do not check that it matches.
     */
    class SimpleJsonWriter(private val out: StringBuilder) {
        private val states = ArrayDeque<State>()

        enum class Scope {
            OBJECT, ARRAY
        }

        /**
         * first stays true until a member has been written in this container. expectingName flips
         * between name and value, and only matters for objects.
         */
        data class State(
            val scope: Scope,
            var first: Boolean = true,
            var expectingName: Boolean = false
        )

        /**
         * With an empty stack (a top-level value), nothing is added. In an array, every element
         * except the first gets a leading comma, e.g. [1,2,3].
         */
        private fun beforeValue() {
            val st = states.lastOrNull() ?: return
            if (st.scope == Scope.ARRAY) {
                if (!st.first) {
                    out.append(',')
                }
                st.first = false
            }
        }

        /**
         * After a value inside an object, the next call must be name(); otherwise name() throws.
         */
        private fun afterValue() {
            val st = states.lastOrNull() ?: return
            if (st.scope == Scope.OBJECT) {
                st.expectingName = true
            }
        }

        private fun writeEscapedString(value: String) {
            out.append('"')
            for (ch in value) {
                when (ch) {
                    '"' -> out.append("\\\"")
                    '\\' -> out.append("\\\\")
                    '\b' -> out.append("\\b")
                    '\u000C' -> out.append("\\f")
                    '\n' -> out.append("\\n")
                    '\r' -> out.append("\\r")
                    '\t' -> out.append("\\t")
                    else -> if (ch.code < 0x20) {
                        out.append("\\u")
                        out.append(ch.code.toString(16).padStart(4, '0'))
                    } else {
                        out.append(ch)
                    }
                }
            }
            out.append('"')
        }

        fun beginObject() {
            beforeValue()
            out.append('{')
            states.addLast(State(Scope.OBJECT, first = true, expectingName = true))
        }

        fun endObject() {
            out.append('}')
            // Popping first means afterValue sees the parent container, which then expects its
            // next name (object) or comma (array).
            if (!states.isEmpty()) states.removeLast()
            afterValue()
        }

        fun beginArray() {
            beforeValue()
            out.append('[')
            states.addLast(State(Scope.ARRAY, first = true, expectingName = false))
        }

        fun endArray() {
            out.append(']')
            if (!states.isEmpty()) states.removeLast()
            afterValue()
        }

        fun name(name: String) {
            val st = states.lastOrNull() ?: error("name() called outside object")
            // For example, for {"a":1,"b":2} the second name() sees first=false and writes the
            // comma before "b".
            if (st.scope != Scope.OBJECT || !st.expectingName) error("name() called in invalid state")
            if (!st.first) out.append(',')
            st.first = false
            writeEscapedString(name)
            out.append(':')
            st.expectingName = false
        }

        fun value(value: String?) {
            beforeValue()
            if (value == null) out.append("null") else writeEscapedString(value)
            afterValue()
        }

        fun value(value: Boolean) {
            beforeValue()
            out.append(if (value) "true" else "false")
            afterValue()
        }

        fun nullValue() {
            beforeValue()
            out.append("null")
            afterValue()
        }

        /**
         * Used for numbers so their original text is kept exactly, e.g. 1.50 stays 1.50 instead of
         * being reparsed.
         */
        fun rawValue(value: String) {
            beforeValue()
            out.append(value)
            afterValue()
        }
    }

    /**
     * Consumes exactly one value of any kind. A NAME, END_* or END_DOCUMENT token here means the
     * input is not at a value, so it throws.
     */
    private fun copyValue(reader: JsonReader, writer : SimpleJsonWriter) {
        when (reader.peek()) {
            JsonToken.BEGIN_OBJECT -> copyRawObject(reader, writer)
            JsonToken.BEGIN_ARRAY -> copyArray(reader, writer)
            JsonToken.NUMBER -> writer.rawValue(reader.nextString())
            JsonToken.STRING -> writer.value(reader.nextString())
            JsonToken.BOOLEAN -> writer.value(reader.nextBoolean())
            JsonToken.NULL -> {
                reader.nextNull()
                writer.nullValue()
            }
            else -> throw IOException("Unsupported token: ${reader.peek()} at ${reader.path}")
        }
    }

    private fun copyArray(reader: JsonReader, writer: SimpleJsonWriter) {
        reader.beginArray()
        writer.beginArray()

        while (reader.hasNext()) {
            when (reader.peek()) {
                JsonToken.BEGIN_ARRAY -> copyArray(reader, writer)
                JsonToken.BEGIN_OBJECT -> copyRawObject(reader, writer)
                JsonToken.STRING -> writer.value(reader.nextString())
                JsonToken.NUMBER -> writer.rawValue(reader.nextString())
                JsonToken.BOOLEAN -> writer.value(reader.nextBoolean())
                JsonToken.NULL -> {
                    reader.nextNull()
                    writer.nullValue()
                }
                else -> throw IOException("Unsupported token: ${reader.peek()} at ${reader.path}")
            }
        }

        reader.endArray()
        writer.endArray()
    }

    /**
     * Keys of nested objects are copied as they are; only the outermost object's keys are renamed
     * at this step.
     */
    private fun copyRawObject(reader: JsonReader, writer: SimpleJsonWriter) {
        reader.beginObject()
        writer.beginObject()

        while (reader.hasNext()) {
            writer.name(reader.nextName())
            copyValue(reader, writer)
        }

        reader.endObject()
        writer.endObject()
    }

    // Turns a snake_case key into camelCase.
    private fun convertKey(key: String): String {
        // split always returns at least one element, so parts[0] exists. Empty parts are dropped:
        // "user_first_name" gives "userFirstName", "a__b" gives "aB", "_id" gives "Id" and "x_"
        // gives "x".
        val parts = key.split("_")
        return buildString {
            append(parts[0])
            for (i in 1 until parts.size) {
                val part = parts[i]
                if (part.isEmpty()) continue
                append(part.replaceFirstChar {
                    if (it.isLowerCase()) it.titlecase(Locale.ROOT) else it.toString()
                })
            }
        }
    }

    private fun copyObjectWithNormalizedNames(reader: JsonReader, writer: SimpleJsonWriter) {
        reader.beginObject()
        writer.beginObject()

        while (reader.hasNext()) {
            val key = reader.nextName()
            // Keys with no underscore skip the split entirely.
            val normalized = if ("_" in key) convertKey(key) else key
            writer.name(normalized)
            copyValue(reader, writer)
        }

        reader.endObject()
        writer.endObject()
    }

    /**
     * Precondition: srcReader's next token is BEGIN_OBJECT, otherwise beginObject throws. The
     * whole object is consumed and buffered in memory, leaving srcReader positioned just after it.
     * The lenient flag is copied so the rewritten text parses under the same rules.
     */
    internal fun createNormalizedObjectReader(srcReader: JsonReader): JsonReader {
        val sb = StringBuilder(256)
        val writer = SimpleJsonWriter(sb)

        copyObjectWithNormalizedNames(srcReader, writer)

        return JsonReader(StringReader(sb.toString())).apply {
            isLenient = srcReader.isLenient
        }
    }

    override fun <T : Any?> create(gson: Gson, type: TypeToken<T?>): TypeAdapter<T?>? {
        val rawType = type.rawType as Class<*>
        // Checked before any delegate lookup, so both int and Integer fields get the lenient
        // reader.
        if (rawType == Int::class.java || rawType == Int::class.javaObjectType) {
            @Suppress("UNCHECKED_CAST")
            return LenientIntTypeAdapter() as TypeAdapter<T?>
        }

        // getDelegateAdapter skips this factory, so wrapping the result below does not recurse
        // back into create for the same type.
        val delegate: TypeAdapter<T?> = gson.getDelegateAdapter(this, type)

        // These types are returned without wrapping, so their reads never go through key renaming.
        if (rawType.isPrimitive ||
            rawType == String::class.java ||
            Number::class.java.isAssignableFrom(rawType) ||
            rawType == Boolean::class.java ||
            rawType.isEnum ||
            rawType.isArray ||
            Collection::class.java.isAssignableFrom(rawType) ||
            Map::class.java.isAssignableFrom(rawType)
        ) {
            return delegate
        }

        // Objects are read with their snake_case keys renamed to camelCase.
        return object : TypeAdapter<T?>() {
            override fun write(out: JsonWriter, value: T?) {
                delegate.write(out, value)
            }

            override fun read(reader: JsonReader): T? {
                // Non-object tokens such as null or a string go straight to the delegate without
                // buffering.
                if (reader.peek() == JsonToken.BEGIN_OBJECT) {
                    return delegate.read(createNormalizedObjectReader(reader))
                }
                return delegate.read(reader)
            }
        }
    }

    class LenientIntTypeAdapter : TypeAdapter<Int?>() {
        override fun write(out: JsonWriter, value: Int?) {
            if (value == null) {
                out.nullValue()
            } else {
                out.value(value)
            }
        }

        /**
         * JSON null and any unsupported token, such as an object or array, yield 0 rather than
         * null. skipValue consumes the unsupported token so the stream stays aligned.
         */
        override fun read(reader: JsonReader): Int? {
            return when (reader.peek()) {
                JsonToken.NULL -> {
                    reader.nextNull()
                    0
                }
                JsonToken.STRING -> parseIntSafely(reader.nextString())
                JsonToken.NUMBER -> parseIntSafely(reader.nextString())
                else -> {
                    reader.skipValue()
                    0
                }
            }
        }

        /**
         * Tries each parse in turn: "42" gives 42. "3000000000" overflows toInt, so
         * toLong().toInt() wraps it to -1294967296. "12.7" truncates to 12 and "1e3" gives 1000.
         * Text that none of them accept, such as "abc", gives 0.
         */
        private fun parseIntSafely(value: String): Int {
            return try {
                value.toInt()
            } catch (_: NumberFormatException) {
                try {
                    value.toLong().toInt()
                } catch (_: NumberFormatException) {
                    try {
                        value.toDouble().toInt()
                    } catch (_: NumberFormatException) {
                        0
                    }
                }
            }
        }
    }
}
