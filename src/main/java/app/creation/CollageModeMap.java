/*
 * Builds an int table once, at class load, with 1 at index 0, 2 at index 1 and 0 in every other
 * entry. Each write sits in a try that ignores NoSuchFieldError.
 */
package app.creation;

public abstract class CollageModeMap {
    // Switch case numbers indexed by EditMode ordinal
    public static final int[] switchMap;

    static {
        int[] map = new int[EditMode.values().length];
        try {
            EditMode mode = EditMode.COLLAGE;
            map[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            EditMode mode = EditMode.COLLAGE;
            map[1] = 2;
        } catch (NoSuchFieldError e) {}
        switchMap = map;
    }


}
