// Stand-in for com.meco.lib's Bimp, a library that no registry serves: the app uses only its
// shared limit on how many pictures may be picked.
package com.meco.lib.util;

public class Bimp {
    /** How many pictures may be picked at most. */
    public static int select_max = 9;
}
