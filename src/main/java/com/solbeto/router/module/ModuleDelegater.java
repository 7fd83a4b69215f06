/*
 * Turns one route call into a reflective method call and back. invoke fetches each parameter's
 * argument from the ParamsWrapper and fills promise and Resolve parameters with the call's
 * VPromise. It converts every other argument with cast, calls the provider and resolves the
 * promise with a non-void result. VPromise and CPromise also use cast on returning values; it
 * relies on fits, sameShape and one shared Gson.
 */
package com.solbeto.router.module;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.solbeto.router.ParamsWrapper;
import com.solbeto.router.Resolve;
import com.solbeto.router.VPromise;
import com.solbeto.router.interfaces.IRouter;
import com.syvero.tutils.TAppManager;

import java.lang.reflect.GenericArrayType;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.WildcardType;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Calls the provider method of one route of a table (Mirror_*): the table keeps per lower-case
 * path "_METHOD" (the Method), "_AGRS" (parameter names) and "_TYPES" (parameter types), comma
 * separated in parameter order. Each parameter gets the argument of its name; a
 * com.solbeto.router.VPromise parameter gets the call's promise, a com.solbeto.router.Resolve one
 * its resolve side. A non-void method's return value resolves the promise.
 */
public final class ModuleDelegater {
    private static final Gson GSON = new Gson();

    private ModuleDelegater() {
    }

    public static void invoke(String path, ParamsWrapper wrapper, Object original, HashMap mapping) throws Exception {
        Method method = (Method) mapping.get(path + "_METHOD");
        if (method == null) {
            throw new NoSuchMethodException(original.getClass().getName() + " has no route " + path);
        }
        String[] names = split((String) mapping.get(path + "_AGRS"));
        String[] types = split((String) mapping.get(path + "_TYPES"));
        // Arguments are converted to these generic types, not to the _TYPES text, which serves
        // only to spot VPromise and Resolve parameters.
        Type[] params = method.getGenericParameterTypes();
        Object[] args = new Object[params.length];
        // position counts only arguments taken from the caller, so injected promise parameters do
        // not shift them; for example, in (VPromise p, String id) the String is requested by its
        // name and position 0.
        int position = 0;
        for (int i = 0; i < params.length; i++) {
            // Generic arguments are cut off before the class names are compared, so a
            // Resolve<List<T>> entry still matches Resolve. A parameter with no _TYPES entry
            // compares as empty and is never treated as a promise.
            String type = i < types.length ? types[i].replaceAll("\\s*<.*", "") : "";
            if (VPromise.class.getName().equals(type)) {
                args[i] = wrapper.getPromise();
            } else if (Resolve.class.getName().equals(type)) {
                final VPromise promise = wrapper.getPromise();
                // The provider gets a plain Resolve that forwards to the call's promise, so its
                // value passes through the same conversion to the caller's type and reaches the
                // caller's chosen thread.
                args[i] = new Resolve<Object>() {
                    @Override
                    public void call(Object o) {
                        promise.resolve(o);
                    }
                };
            } else {
                // Names are indexed by the parameter number i, while position skips injected
                // parameters. A parameter beyond the _AGRS list is requested with a null name.
                Object value = wrapper.get(i < names.length ? names[i] : null, position++);
                if (value == null && params[i] == Context.class) {
                    // callers leave the context out: the provider gets the application's
                    value = TAppManager.getContext();
                }
                // If the caller gave nothing for a bean parameter, its fields may have arrived as
                // loose params and are assembled into the bean. A failing cast throws
                // ClassCastException out of invoke and rejects the route.
                args[i] = cast(value == null ? fromLooseParams(wrapper.get(), params[i]) : value, params[i]);
                if (args[i] == null && params[i] instanceof Class && ((Class<?>) params[i]).isPrimitive()) {
                    // a primitive the caller leaves out gets its default (false, 0)
                    args[i] = java.lang.reflect.Array.get(java.lang.reflect.Array.newInstance((Class<?>) params[i], 1), 0);
                }
            }
        }
        Object result;
        try {
            result = method.invoke(original, args);
        } catch (InvocationTargetException e) {
            // The provider's own exception is rethrown, so the caller's Reject sees it unwrapped.
            // An Error cause stays inside the InvocationTargetException.
            throw e.getCause() instanceof Exception ? (Exception) e.getCause() : e;
        }
        // A void provider settles the promise itself through a VPromise or Resolve parameter, or
        // not at all, in which case getValue returns null. A null return value still resolves,
        // with null.
        if (method.getReturnType() != void.class) {
            wrapper.getPromise().resolve(result);
        }
    }

    /**
     * value as the given type: itself where it fits; an IRouter bean (or one in a list or map)
     * converted through JSON to the expected class of the same shape; a number or boolean given as
     * text read as one; otherwise a
     * ClassCastException. Primitive types are left to Method.invoke.
     */
    public static Object cast(Object value, Type type) {
        Class<?> raw = rawType(type);
        if (value == null || raw.isPrimitive() || fits(value, type)) {
            return value;
        }
        // a bean of another module with the same fields: those fields as they are (a share's maps
        // hold the activity, which JSON cannot carry)
        Object same = value instanceof IRouter ? sameShape(value, raw) : null;
        if (same != null) {
            return same;
        }
        if (value instanceof IRouter || holdsIRouter(value) || namesIRouter(type)) {
            // The round trip through a JsonElement rebuilds the value as the full generic type.
            // For example, a List of one module's IRouter beans becomes List<OtherBean> with the
            // same JSON field names; fields absent from the target are dropped.
            return GSON.fromJson(GSON.toJsonTree(value), type);
        }
        if (value instanceof String && (Number.class.isAssignableFrom(raw) || raw == Boolean.class)) {
            // a provider that answers a number as text (a dialog's row "0") to a caller expecting the number
            return GSON.fromJson((String) value, type);
        }
        throw new ClassCastException(value.getClass().getName() + " cannot be cast to " + type);
    }

    /**
     * A bean parameter that the caller passed as loose params (its fields by name, such as
     * "title" and "message" for a DialogBean) instead of the bean itself; null where none of its
     * fields is given.
     */
    private static Object fromLooseParams(Object params, Type type) {
        Class<?> raw = rawType(type);
        // Only concrete beans outside java and android packages qualify. Interfaces, primitives,
        // and calls whose params are not a Map give null.
        if (!(params instanceof Map) || raw.isPrimitive() || raw.isInterface() || raw.getName().startsWith("java")
                || raw.getName().startsWith("android")) {
            return null;
        }
        JsonObject json = new JsonObject();
        // Only the class's own declared fields are considered, not inherited ones, and only scalar
        // values are taken. For example, params {title:"Hi", list:[...]} for fields title and list
        // yield JSON with title alone.
        for (java.lang.reflect.Field field : raw.getDeclaredFields()) {
            Object v = ((Map) params).get(field.getName());
            if (v instanceof String || v instanceof Number || v instanceof Boolean) {
                json.add(field.getName(), GSON.toJsonTree(v));
            }
        }
        return json.size() == 0 ? null : GSON.fromJson(json, type);
    }

    private static boolean fits(Object value, Type type) {
        if (value == null) {
            return true;
        }
        if (!rawType(type).isInstance(value)) {
            return false;
        }
        if (!(type instanceof ParameterizedType)) {
            return true;
        }
        Type[] args = ((ParameterizedType) type).getActualTypeArguments();
        // Elements are checked recursively against the type arguments, as in List<List<String>>.
        // An empty collection or map always fits, and other parameterized types are judged on
        // their raw class alone.
        if (value instanceof Collection && args.length == 1) {
            for (Object o : (Collection) value) {
                if (!fits(o, args[0])) {
                    return false;
                }
            }
        } else if (value instanceof Map && args.length == 2) {
            for (Object o : ((Map) value).entrySet()) {
                Map.Entry e = (Map.Entry) o;
                if (!fits(e.getKey(), args[0]) || !fits(e.getValue(), args[1])) {
                    return false;
                }
            }
        }
        return true;
    }

    /** A new raw holding value's fields (each of the same name and type, type arguments too), or null where they differ. */
    private static Object sameShape(Object value, Class<?> raw) {
        try {
            java.lang.reflect.Constructor<?> make = raw.getDeclaredConstructor();
            make.setAccessible(true);
            Object copy = make.newInstance();
            for (java.lang.reflect.Field to : raw.getDeclaredFields()) {
                if (java.lang.reflect.Modifier.isStatic(to.getModifiers())) {
                    continue;
                }
                // Only value's own class is searched, so a field it inherits or lacks throws
                // NoSuchFieldException and sends the conversion to JSON. Extra fields in value are
                // ignored.
                java.lang.reflect.Field from = value.getClass().getDeclaredField(to.getName());
                // Generic types must be equal, so a List<String> field against a List<Object>
                // field counts as a different shape.
                if (!from.getGenericType().equals(to.getGenericType())) {
                    return null;
                }
                from.setAccessible(true);
                to.setAccessible(true);
                to.set(copy, from.get(value));
            }
            return copy;
        } catch (ReflectiveOperationException | RuntimeException e) {
            return null;
        }
    }

    private static boolean holdsIRouter(Object value) {
        // Looks one level deep only: list items or map values, not map keys or nested lists.
        Collection<?> items = value instanceof Collection ? (Collection) value
                : value instanceof Map ? ((Map) value).values() : null;
        if (items != null) {
            for (Object o : items) {
                if (o instanceof IRouter) {
                    return true;
                }
            }
        }
        return false;
    }

    private static boolean namesIRouter(Type type) {
        // Recurses through type arguments, so Map<String, List<B>> names IRouter when B implements
        // it. Wildcards count by their upper bound.
        if (IRouter.class.isAssignableFrom(rawType(type))) {
            return true;
        }
        if (type instanceof ParameterizedType) {
            for (Type t : ((ParameterizedType) type).getActualTypeArguments()) {
                if (namesIRouter(t)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static Class<?> rawType(Type type) {
        if (type instanceof Class) {
            return (Class<?>) type;
        }
        if (type instanceof ParameterizedType) {
            return rawType(((ParameterizedType) type).getRawType());
        }
        if (type instanceof WildcardType) {
            return rawType(((WildcardType) type).getUpperBounds()[0]);
        }
        return type instanceof GenericArrayType ? Object[].class : Object.class;
    }

    /** "a,b<c,d>,e" into its top-level entries; "" into none. */
    private static String[] split(String list) {
        List<String> out = new ArrayList<>();
        if (list == null || list.isEmpty()) {
            return new String[0];
        }
        int depth = 0;
        int start = 0;
        // Angle brackets track nesting, so commas inside generics do not split; for example, "int,
        // Map<K,V>" gives int and Map<K,V>, each trimmed.
        for (int i = 0; i < list.length(); i++) {
            char c = list.charAt(i);
            if (c == '<') {
                depth++;
            } else if (c == '>') {
                depth--;
            } else if (c == ',' && depth == 0) {
                out.add(list.substring(start, i).trim());
                start = i + 1;
            }
        }
        out.add(list.substring(start).trim());
        return out.toArray(new String[0]);
    }
}
