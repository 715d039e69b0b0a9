/*
 * Holds two fixed integer constants, one named for a layout resource and one for a view tag.
 */
package io.github.inflationx.a;

public final class e_2 {

    public static final class a_2 {

        public static final int viewpump_layout_res = 2131296656;

        public static final int viewpump_tag_id = 2131296657;

    }

}
