// Stand-in for androidx.room.util.CursorUtil: column lookup by name for the generated row mapping.
package androidx.room.util;

import android.database.Cursor;

public final class CursorUtil {
    private CursorUtil() {
    }

    /**
     * Only the exact name matches in this stub; Room also tries the name in backquotes.
     */
    public static int getColumnIndexOrThrow(Cursor cursor, String name) {
        return cursor.getColumnIndexOrThrow(name);
    }
}
