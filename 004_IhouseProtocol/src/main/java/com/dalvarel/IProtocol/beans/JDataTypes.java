package com.dalvarel.IProtocol.beans;

import java.lang.reflect.Field;
import java.util.Date;

/**
 * The kinds of bean field that a web request can fill.
 */
public enum JDataTypes {
    JByte, JShort, JFloat, JDouble, JInt, JLong, JBoolean, JDate,
    JChar1, JChar8, JChar16, JChar32, JChar64, JChar128, JChar255, JString;

    /**
     * The kind of the field's type, or null for a type that has none.
     */
    public static JDataTypes getDataType(Field field) {
        Class<?> type = field.getType();
        if (type == byte.class) return JByte;
        if (type == short.class) return JShort;
        if (type == float.class) return JFloat;
        if (type == double.class) return JDouble;
        if (type == int.class) return JInt;
        if (type == long.class) return JLong;
        if (type == boolean.class) return JBoolean;
        if (type == Date.class) return JDate;
        if (type == String.class) return JString;
        return null;
    }
}
