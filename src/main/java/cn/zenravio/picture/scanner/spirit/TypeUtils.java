/*
 * Static reflection helpers: getRawClass reduces a Type to its Class, and isSimpleType tells
 * whether a class is a primitive or one of a fixed set of scalar classes.
 */
package cn.zenravio.picture.scanner.spirit;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public final class TypeUtils {

    public static Class<?> getRawClass(Type type) {
        Class<?> clazz = null;
        Type rawType = type;
        if (rawType instanceof Class<?>) {
            clazz = (Class<?>) type;
        }
        else {
            // Parameterized types are unwrapped until a Class remains, so List<String> gives
            // List.class; any other kind of Type, or null, throws IllegalArgumentException.
            while (!(rawType instanceof Class)) {
                if (rawType instanceof ParameterizedType) {
                    rawType = ((ParameterizedType) rawType).getRawType();
                }
                else {
                    throw new IllegalArgumentException("TODO");
                }
            }
            clazz = (Class<?>) rawType;
        }
        return clazz;
    }

    public static boolean isSimpleType(Class<?> classType) {
        // Every primitive counts, void included. Beyond those, only String, the eight boxed
        // wrappers and Void return true, so arrays and all other classes give false.
        if (classType.isPrimitive()) {
            return true;
        }

        if (classType.equals(String.class)) {
            return true;
        }
        if (classType.equals(Integer.class)) {
            return true;
        }
        if (classType.equals(Long.class)) {
            return true;
        }
        if (classType.equals(Double.class)) {
            return true;
        }
        if (classType.equals(Float.class)) {
            return true;
        }
        if (classType.equals(Boolean.class)) {
            return true;
        }
        if (classType.equals(Short.class)) {
            return true;
        }
        if (classType.equals(Character.class)) {
            return true;
        }
        if (classType.equals(Byte.class)) {
            return true;
        }
        if (classType.equals(Void.class)) {
            return true;
        }

        return false;
    }

}
