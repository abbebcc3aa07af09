package cn.zenravio.picture.scanner.spirit;

import java.lang.reflect.Type;

/**
 * A class implementing TypeConverter is used as a conversion method for the specified type.
 */
public interface TypeConverter {

    /**
     * Whether this converter can handle the supplied value.
     * 
     * @param clazz
     *            Value class.
     * @return true if it supports the value type, false for other types.
     */
    boolean supports(Class<?> clazz);

    /**
     * Convert
     * 
     * @param value
     *            Value.
     * @param targetType
     *            type to convert to
     * @return the converted Object
     */
    Object convert(Object value, Type targetType);

}
