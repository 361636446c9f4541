/*
 * Holds selection handle defaults: an offset with both coordinates NaN, handle defaults for the
 * left and right handle kinds, a minimal handle size of 0.01 by 0.01 packed into a long, and a
 * cursor handle that wraps that packed size.
 */
package ui.text;

import app.ui.util.UiHelpersKt;
import geometry.PackedOffset;
import foundation.CursorHandle;
import foundation.FloatOffset;
import foundation.HandleDefaults;
import foundation.HandleDefaultsProvider;

public abstract class TextSelectionDefaultsKt {
    public static final FloatOffset unspecifiedOffset = new FloatOffset(Float.NaN, Float.NaN);
    public static final HandleDefaults handleDefaults;
    public static final long minHandleSize;
    public static final CursorHandle cursorModifier;

    static {
        HandleKind left = HandleKind.Left;
        HandleKind right = HandleKind.Right;
        // loads the provider class before the defaults are built
        HandleDefaults providedDefaults = HandleDefaultsProvider.DEFAULT;
        handleDefaults = new HandleDefaults(left, right);
        minHandleSize = UiHelpersKt.packFloats(0.01f, 0.01f);
        // minHandleSize is assigned before this read, so the cursor handle receives the packed
        // 0.01 size rather than 0.
        long j = minHandleSize;
        cursorModifier = new CursorHandle(new PackedOffset(j));
    }
}
