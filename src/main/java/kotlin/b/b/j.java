package kotlin.b.b;

/**
 * Holds one shared reflection factory and an empty class array, both created once when the class
 * loads.
 */
public final class j {
    private static final k a;
    private static final kotlin.c.b_2[] b;

    // Use the full reflection implementation when it is on the classpath, else the default one.
    static {
        k result = null;
        try {
            result = (k) Class.forName("kotlin.reflect.jvm.internal.ReflectionFactoryImpl").newInstance();
        } catch (ClassCastException | ClassNotFoundException | InstantiationException | IllegalAccessException ignore) {
        }
        a = result != null ? result : new k();
        // A single zero-length array that can be reused wherever an empty result is needed.
        b = new kotlin.c.b_2[0];
    }

    public static kotlin.c.b_2 a(Class jClass) {
        return new c_2(jClass);
    }

    public static String a(f_2 f) {
        // Throws if the class implements no interface, because index 0 would not exist.
        String str = f.getClass().getGenericInterfaces()[0].toString();
        final String remove = "kotlin.jvm.functions.";
        // Strips the package prefix, e.g. "kotlin.jvm.functions.Function1<A, B>" becomes
        // "Function1<A, B>"; other strings are returned unchanged.
        if (str.startsWith(remove)) {
            return str.substring(remove.length());
        }
        return str;
    }

    public static kotlin.c.e_2 a(h cls) {
        // Returns the same object, typed as kotlin.c.e_2.
        return cls;
    }
}
