// Stand-in for the emojicon library (com.emojicon), which no registry serves:
// the "people" emoji (faces, hands, persons), in seven pages of twenty.
package com.emojicon.emoji;

public class People {
    public static final Emojicon[] DATA1 = page(0);
    public static final Emojicon[] DATA2 = page(1);
    public static final Emojicon[] DATA3 = page(2);
    public static final Emojicon[] DATA4 = page(3);
    public static final Emojicon[] DATA5 = page(4);
    public static final Emojicon[] DATA6 = page(5);
    public static final Emojicon[] DATA7 = page(6);

    private static final int PAGE_SIZE = 20;

    /** Code point ranges, first and last included: faces, hands, persons, more faces. */
    private static int[] ranges() {
        return new int[]{0x1F600, 0x1F64F, 0x1F440, 0x1F44F, 0x1F466, 0x1F487, 0x1F910, 0x1F919};
    }

    private static Emojicon[] page(int index) {
        int[] r = ranges();
        Emojicon[] page = new Emojicon[PAGE_SIZE];
        int skip = index * PAGE_SIZE, n = 0;
        for (int i = 0; i < r.length && n < PAGE_SIZE; i += 2) {
            for (int cp = r[i]; cp <= r[i + 1] && n < PAGE_SIZE; cp++) {
                if (skip > 0) {
                    skip--;
                } else {
                    page[n++] = new Emojicon(cp);
                }
            }
        }
        return page;
    }
}
