// Stand-in for the JSBC statistics SDK (com.jstv.mystat): switches the app sets for the SDK.
package com.jstv.mystat;

public class StatConst {
    /** Set when a news detail page is open. */
    public static boolean isNewsPage;
    /** Mirrors the app's web view developer mode switch. */
    public static boolean isWebviewDevMode;
}
