// Stand-in for the devlib view library (demo.android.com.devlib): the library's global switches.
package demo.android.com.devlib.utils;

public class DevConfig {
    /** Grey ("mourning") display mode: views of the library render their images without colour. */
    public static boolean isFilter;
}
