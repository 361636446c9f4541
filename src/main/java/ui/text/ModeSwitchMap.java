/*
 * Builds a table indexed by TextDirection ordinal that maps ordinals 0, 1 and 2 to 1, 2 and 3,
 * with each store wrapped in its own NoSuchFieldError guard.
 */
package ui.text;

import text.TextDirection;

public abstract class ModeSwitchMap {
    public static final int[] $SwitchMap$text$TextDirection;

    static {
        int[] iArr = new int[TextDirection.values().length];
        try {
            iArr[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            iArr[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            iArr[2] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$text$TextDirection = iArr;
    }
}
