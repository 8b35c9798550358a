/*
 * Converts objects to and from byte arrays with standard Java serialization, returning null
 * instead of throwing when the conversion fails.
 */
package ru.welbevel.byteconverter.primero;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public final class ByteConverter {

    /**
     * Private because the class offers only static helpers.
     */
    private ByteConverter() {
    }

    /**
     * Returns null for null input, for bytes that are not a valid serialized stream, or when the
     * stored class cannot be found.
     */
    public static Object createObject(byte[] bytes) {
        Object obj = null;
        try {
            if (bytes != null) {
                try (ByteArrayInputStream bis = new ByteArrayInputStream(bytes);
                     ObjectInputStream ois = new ObjectInputStream(bis)) {
                    obj = ois.readObject();
                }
            }
        } catch (IOException | ClassNotFoundException ignored) {
        }
        return obj;
    }

    /**
     * Returns null when writing fails, for example when obj or anything it references is not
     * Serializable.
     */
    public static byte[] fromObject(Object obj) {
        byte[] bytes = null;
        try (ByteArrayOutputStream bos = new ByteArrayOutputStream()) {
            // the object stream must be closed first so its buffered data reaches bos
            try (ObjectOutputStream oos = new ObjectOutputStream(bos)) {
                oos.writeObject(obj);
            }
            bytes = bos.toByteArray();
        } catch (IOException ignored) {
        }
        return bytes;
    }

}
