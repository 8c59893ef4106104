/*
 * Converts JSON to and from plain maps, lists and scalars for Gson. read walks the token stream
 * recursively, one call per value. write mirrors it, turning maps into objects and collections
 * into arrays.
 */
package unnamed

import com.google.gson.TypeAdapter
import com.google.gson.internal.LinkedTreeMap
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

/**
 * Reads a JSON object into a Map<String, Any?> keeping whole numbers as Long (Gson's default
 * would make every number a Double), nested objects as maps and arrays as lists.
 */
class MapTypeAdapter : TypeAdapter<Any?>() {

    override fun read(reader: JsonReader): Any? = when (reader.peek()) {
        JsonToken.BEGIN_ARRAY -> {
            val list = ArrayList<Any?>()
            reader.beginArray()
            // Each element is read by a recursive call, so nested arrays and objects come back as
            // nested lists and maps.
            while (reader.hasNext()) list.add(read(reader))
            reader.endArray()
            list
        }
        JsonToken.BEGIN_OBJECT -> {
            // LinkedTreeMap keeps keys in the order they are read. A repeated name overwrites the
            // earlier value.
            val map = LinkedTreeMap<String, Any?>()
            reader.beginObject()
            while (reader.hasNext()) map[reader.nextName()] = read(reader)
            reader.endObject()
            map
        }
        JsonToken.STRING -> reader.nextString()
        JsonToken.NUMBER -> {
            // nextString returns the number's literal text. 12 becomes Long 12, while 1.5, 1e3 or
            // a value beyond Long's range fails toLongOrNull and becomes a Double.
            val text = reader.nextString()
            text.toLongOrNull() ?: text.toDouble()
        }
        JsonToken.BOOLEAN -> reader.nextBoolean()
        JsonToken.NULL -> {
            reader.nextNull()
            null
        }
        else -> throw IllegalStateException("unexpected JSON token")
    }

    override fun write(out: JsonWriter, value: Any?) {
        when (value) {
            null -> out.nullValue()
            is Map<*, *> -> {
                out.beginObject()
                for ((k, v) in value) {
                    // Keys are written through toString, so a key such as 1 is written as "1".
                    out.name(k.toString())
                    write(out, v)
                }
                out.endObject()
            }
            is Collection<*> -> {
                out.beginArray()
                for (v in value) write(out, v)
                out.endArray()
            }
            is Number -> out.value(value)
            is Boolean -> out.value(value)
            else -> out.value(value.toString())
        }
    }
}
