/*
 * Provides static Kotlin reflection helpers, with the reflection factory and an empty KClass array
 * fixed once in the static initializer. The methods wrap a Java class in a ClassReference, render
 * a lambda's function type as text, and hand a function reference back as a KFunction.
 */
package kotlin.b.b;

import kotlin.jvm.internal.ClassReference;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.ReflectionFactory;
import kotlin.reflect.KClass;
import kotlin.reflect.KFunction;

public final class j {
    private static final ReflectionFactory a;
    private static final KClass[] b;

    // Use the full reflection implementation when it is on the classpath, else the default one.
    static {
        ReflectionFactory result = null;
        try {
            result = (ReflectionFactory) Class.forName("kotlin.reflect.jvm.internal.ReflectionFactoryImpl").newInstance();
        } catch (ClassCastException | ClassNotFoundException | InstantiationException | IllegalAccessException ignore) {
        }
        a = result != null ? result : new ReflectionFactory();
        b = new KClass[0];
    }

    public static KClass a(Class jClass) {
        return new ClassReference(jClass);
    }

    public static String a(Lambda f) {
        // Reads only the lambda's first generic interface, so
        // kotlin.jvm.functions.Function1<java.lang.Integer, kotlin.Unit> becomes
        // Function1<java.lang.Integer, kotlin.Unit>; any other text comes back unchanged.
        String str = f.getClass().getGenericInterfaces()[0].toString();
        final String remove = "kotlin.jvm.functions.";
        if (str.startsWith(remove)) {
            return str.substring(remove.length());
        }
        return str;
    }

    public static KFunction a(FunctionReference cls) {
        // Returns the same object, typed as KFunction.
        return cls;
    }
}
