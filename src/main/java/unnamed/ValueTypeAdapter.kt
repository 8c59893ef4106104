package unnamed

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

/**
 * Lenient reader for one scalar type, chosen by [kind]: 0 double, 1 int, 2 long, 3 string.
 * Numbers may come quoted ("12", "" reads as 0), strings may come as numbers or booleans, and
 * JSON null stays null.
 */
class ValueTypeAdapter(private val kind: Int) : TypeAdapter<Any?>() {

    override fun read(reader: JsonReader): Any? {
        val token = reader.peek()
        if (token == JsonToken.NULL) {
            reader.nextNull()
            return null
        }
        if (kind == 3) {
            return when (token) {
                JsonToken.BOOLEAN -> reader.nextBoolean().toString()
                JsonToken.BEGIN_OBJECT, JsonToken.BEGIN_ARRAY -> {
                    reader.skipValue()
                    null
                }
                else -> reader.nextString()
            }
        }
        val text = when (token) {
            JsonToken.BOOLEAN -> if (reader.nextBoolean()) "1" else "0"
            JsonToken.NUMBER, JsonToken.STRING -> reader.nextString().trim()
            else -> {
                reader.skipValue()
                return null
            }
        }
        val number = if (text.isEmpty()) 0.0 else text.toDoubleOrNull() ?: return zero()
        return when (kind) {
            0 -> number
            1 -> text.toIntOrNull() ?: number.toInt()
            else -> text.toLongOrNull() ?: number.toLong()
        }
    }

    private fun zero(): Any = when (kind) {
        0 -> 0.0
        1 -> 0
        else -> 0L
    }

    override fun write(out: JsonWriter, value: Any?) {
        when (value) {
            null -> out.nullValue()
            is Number -> out.value(value)
            is Boolean -> out.value(value)
            else -> out.value(value.toString())
        }
    }
}
