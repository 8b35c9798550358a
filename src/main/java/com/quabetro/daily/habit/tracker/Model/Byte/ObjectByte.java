/*
 * Turns bytes written by Java serialization back into an object, turning read failures into null.
 */
package com.quabetro.daily.habit.tracker.Model.Byte;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;

public class ObjectByte {
    /**
     * Returns null for null input, for an IOException and for an unknown class. Try-with-resources
     * closes both streams on every path.
     */
    public static Object createObject(byte[] bytes){
        try {
            if (bytes != null) {
                try (ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(bytes)){
                    try(ObjectInputStream objectInputStream = new ObjectInputStream(byteArrayInputStream)){
                        return objectInputStream.readObject();
                    }catch (ClassNotFoundException e) {
                        return null;
                    }
                }
            }
        } catch (IOException e) {
            return null;
        }
        return null;
    }
}
