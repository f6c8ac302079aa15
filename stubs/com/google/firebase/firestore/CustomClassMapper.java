// Stand-in for Cloud Firestore's object mapping (not served), used by the in-memory store that runs in the app's process.
package com.google.firebase.firestore;

import com.google.firebase.database.Exclude;
import com.google.firebase.database.PropertyName;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.WildcardType;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Objects become field maps through their public getters (getX, isX) and come back through a
 * no-argument constructor and their setters (setX). Exclude leaves a property out, PropertyName
 * renames it; stored fields without a setter are ignored.
 */
final class CustomClassMapper {

    private CustomClassMapper() {
    }

    /** Plain values as they are, maps and lists copied, enums by name, other objects through their getters. */
    static Object serialize(Object value) {
        // Anything else, such as a Date, Timestamp or GeoPoint, becomes a map of its getters
        // below, where Firestore keeps those types as they are.
        if (value == null || value instanceof String || value instanceof Number || value instanceof Boolean) return value;
        if (value instanceof Map) {
            Map<String, Object> map = new LinkedHashMap<>();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                // A key that is not a String throws ClassCastException here, while Firestore
                // rejects such maps with IllegalArgumentException.
                map.put((String) entry.getKey(), serialize(entry.getValue()));
            }
            return map;
        }
        if (value instanceof Collection) {
            List<Object> list = new ArrayList<>();
            for (Object item : (Collection<?>) value) list.add(serialize(item));
            return list;
        }
        if (value instanceof Enum) return ((Enum<?>) value).name();
        Map<String, Object> map = new LinkedHashMap<>();
        // Only getters are read, while Firestore's mapper also reads public fields.
        for (Method getter : value.getClass().getMethods()) {
            String name = property(getter, true);
            if (name != null) map.put(name, serialize(invoke(getter, value)));
        }
        return map;
    }

    @SuppressWarnings("unchecked")
    static <T> T convert(Object value, Class<T> type) {
        return (T) convert(value, (Type) type);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Object convert(Object value, Type type) {
        Class<?> c = raw(type);
        if (value == null) return null;
        if (c == Object.class) return serialize(value);
        if (c == String.class && value instanceof String) return value;
        if ((c == boolean.class || c == Boolean.class) && value instanceof Boolean) return value;
        if (value instanceof Number) {
            Number n = (Number) value;
            if (c == Number.class) return n;
            // There is no range check, so a long of 3000000000 gives -1294967296, where Firestore
            // fails on values outside the int range.
            if (c == int.class || c == Integer.class) return n.intValue();
            if (c == long.class || c == Long.class) return n.longValue();
            // float and Float are not handled and reach the exception below, while Firestore
            // converts numbers to them.
            if (c == double.class || c == Double.class) return n.doubleValue();
        }
        if (c.isEnum() && value instanceof String) return Enum.valueOf((Class) c, (String) value);
        Type[] args = type instanceof ParameterizedType ? ((ParameterizedType) type).getActualTypeArguments() : null;
        if (c.isAssignableFrom(ArrayList.class) && value instanceof List) {
            List<Object> list = new ArrayList<>();
            for (Object item : (List<?>) value) list.add(convert(item, args == null ? Object.class : args[0]));
            return list;
        }
        if (value instanceof Map) {
            Map<String, Object> map = (Map<String, Object>) value;
            if (!c.isAssignableFrom(LinkedHashMap.class)) return toBean(map, c);
            Map<String, Object> copy = new LinkedHashMap<>();
            for (Map.Entry<String, Object> entry : map.entrySet()) {
                copy.put(entry.getKey(), convert(entry.getValue(), args == null ? Object.class : args[1]));
            }
            return copy;
        }
        throw new RuntimeException("Could not deserialize object. Failed to convert value of type "
                + value.getClass().getName() + " to " + c.getSimpleName());
    }

    private static Object toBean(Map<String, Object> fields, Class<?> c) {
        try {
            Constructor<?> constructor = c.getDeclaredConstructor();
            constructor.setAccessible(true);
            Object bean = constructor.newInstance();
            for (Method setter : c.getMethods()) {
                String name = property(setter, false);
                // Unknown stored fields are skipped silently, without the warning Firestore logs
                // when IgnoreExtraProperties is absent.
                if (name == null || !fields.containsKey(name)) continue;
                Object value = convert(fields.get(name), setter.getGenericParameterTypes()[0]);
                if (value != null || !setter.getParameterTypes()[0].isPrimitive()) setter.invoke(bean, value);
            }
            return bean;
        } catch (NoSuchMethodException e) {
            throw new RuntimeException("Could not deserialize object. Class " + c.getName()
                    + " does not define a no-argument constructor.");
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    private static Class<?> raw(Type type) {
        if (type instanceof Class) return (Class<?>) type;
        if (type instanceof ParameterizedType) return raw(((ParameterizedType) type).getRawType());
        if (type instanceof WildcardType) return raw(((WildcardType) type).getUpperBounds()[0]);
        return Object.class;
    }

    /** The stored name of a getter's or setter's property, or null when the method is not one or is excluded. */
    private static String property(Method method, boolean getter) {
        if (Modifier.isStatic(method.getModifiers()) || method.isBridge() || method.isSynthetic()
                || method.getDeclaringClass() == Object.class) return null;
        String name = method.getName();
        int prefix;
        if (getter) {
            if (method.getParameterCount() != 0 || method.getReturnType() == void.class) return null;
            prefix = name.startsWith("get") ? 3 : name.startsWith("is") ? 2 : 0;
        } else {
            if (method.getParameterCount() != 1) return null;
            prefix = name.startsWith("set") ? 3 : 0;
        }
        if (prefix == 0 || name.length() == prefix) return null;
        char[] chars = name.substring(prefix).toCharArray();
        for (int i = 0; i < chars.length && Character.isUpperCase(chars[i]); i++) chars[i] = Character.toLowerCase(chars[i]);
        String property = new String(chars);
        Field field = field(method.getDeclaringClass(), property);
        // These are firebase-database annotations, while Firestore's own mapper reads
        // com.google.firebase.firestore.Exclude and PropertyName.
        if (method.isAnnotationPresent(Exclude.class) || (field != null && field.isAnnotationPresent(Exclude.class))) return null;
        PropertyName rename = method.getAnnotation(PropertyName.class);
        if (rename == null && field != null) rename = field.getAnnotation(PropertyName.class);
        return rename != null ? rename.value() : property;
    }

    private static Field field(Class<?> c, String name) {
        for (; c != null; c = c.getSuperclass()) {
            try {
                return c.getDeclaredField(name);
            } catch (NoSuchFieldException ignored) {
                // look in the superclass
            }
        }
        return null;
    }

    private static Object invoke(Method getter, Object target) {
        try {
            return getter.invoke(target);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }
}
