/*
 * Passes values through unchanged for both interfaces and claims support only for classes accepted
 * by TypeUtils.isSimpleType; convert ignores targetType.
 */
package cn.zenravio.picture.scanner.spirit;

import java.lang.reflect.Type;

public final class IdentityConverter implements TypeConverter, ValueMapper {

    @Override
    public final boolean supports(Class<?> clazz) {
        return TypeUtils.isSimpleType(clazz);
    }

    @Override
    public final Object convert(Object value, Type targetType) {
        return value;
    }

    @Override
    public final Object convertValue(Object value) {
        return value;
    }

}
