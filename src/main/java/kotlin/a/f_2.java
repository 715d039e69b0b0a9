/*
 * Declares a final subclass of p that adds no members of its own.
 */
package kotlin.a;

public final class f_2 extends p {
}
