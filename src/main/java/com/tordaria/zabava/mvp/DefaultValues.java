package com.tordaria.zabava.mvp;

/**
 * The value a method of the given return type answers when it has nothing to return: false and
 * zero for the primitive types, null for void and for every reference type.
 */
public final class DefaultValues {

    private DefaultValues() {
    }

    public static Object forType(Class<?> type) {
        if (type == boolean.class) {
            return Boolean.FALSE;
        } else if (type == char.class) {
            return '\0';
        } else if (type == byte.class) {
            return (byte) 0;
        } else if (type == short.class) {
            return (short) 0;
        } else if (type == int.class) {
            return 0;
        } else if (type == long.class) {
            return 0L;
        } else if (type == float.class) {
            return 0f;
        } else if (type == double.class) {
            return 0d;
        }
        return null;
    }
}
