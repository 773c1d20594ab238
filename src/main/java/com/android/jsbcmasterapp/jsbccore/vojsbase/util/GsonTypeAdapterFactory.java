/*
 * Gson factory that wraps the adapter Gson would otherwise pick for each type, so that a value
 * failing to deserialize becomes null instead of failing the whole parse. Writes pass straight to
 * that adapter. After a failed read, the wrapper reads and throws away the tokens that remain at
 * the failure point, recursing into arrays, objects and name-value pairs. This lets parsing
 * continue with the surrounding data.
 */
package com.android.jsbcmasterapp.jsbccore.vojsbase.util;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class GsonTypeAdapterFactory  implements TypeAdapterFactory {

    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        // getDelegateAdapter skips this factory, so the wrapper calls the adapter that would apply
        // without it instead of calling itself again.
        final TypeAdapter<T> delegate = gson.getDelegateAdapter(this, type);

        return new TypeAdapter<T>() {
            @Override
            public void write(JsonWriter out, T value) throws IOException {
                delegate.write(out, value);
            }

            @Override
            public T read(JsonReader in) throws IOException {
                try {
                    return delegate.read(in);
                } catch (Throwable e) {
                    consumeAll(in);
                    return null;
                }
            }

            // Discards the next token at the current level, together with everything inside it
            // when it opens an array or object, or the value that follows a name. It does nothing
            // when hasNext is false.
            private void consumeAll(JsonReader reader) throws IOException {
                if (reader.hasNext()) {
                    JsonToken token = reader.peek();
                    if (token == JsonToken.STRING) {
                        reader.nextString();
                    } else if (token == JsonToken.BEGIN_ARRAY) {
                        reader.beginArray();
                        while (reader.hasNext()) {
                            consumeAll(reader);
                        }
                        reader.endArray();
                    } else if (token == JsonToken.BEGIN_OBJECT) {
                        reader.beginObject();
                        while (reader.hasNext()) {
                            consumeAll(reader);
                        }
                        reader.endObject();
                    } else if (token == JsonToken.END_ARRAY) {
                        reader.endArray();
                    } else if (token == JsonToken.END_OBJECT) {
                        reader.endObject();
                    } else if (token == JsonToken.NUMBER) {
                        // Numbers are read as strings, so they are consumed without any conversion
                        // to a numeric type.
                        reader.nextString();
                    } else if (token == JsonToken.BOOLEAN) {
                        reader.nextBoolean();
                    } else if (token == JsonToken.NAME) {
                        reader.nextName();
                        consumeAll(reader);
                    } else if (token == JsonToken.NULL) {
                        reader.nextNull();
                    }
                }
            }
        };
    }
}
