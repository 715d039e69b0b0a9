package kotlin.a;

/**
 * Stand-in for a class of the shrunk Kotlin runtime that kotlin.a.f_2 extends; f_2 uses nothing of it.
 */
public class p {
}
