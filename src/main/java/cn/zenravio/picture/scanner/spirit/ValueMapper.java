package cn.zenravio.picture.scanner.spirit;

/**
 * A class implementing ValueMapper is used as a mapping method for the specified type.
 */
public interface ValueMapper {

    /**
     * Whether this ValueMapper can handle the supplied value.
     * 
     * @param clazz
     *            Value class.
     * @return true if it supports the value type, false for other types.
     */
    boolean supports(Class<?> clazz);

    /**
     * Mapping value
     * 
     * @param value
     *            Input value.
     * @return Mapped value.
     */
    Object convertValue(Object value);

}
