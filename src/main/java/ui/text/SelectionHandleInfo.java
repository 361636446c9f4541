/*
 * Immutable description of one selection handle: a TextDirection, a packed position, an int anchor
 * code and a visibility flag. equals compares positions with PackedOffset.sameOffset and the other
 * fields directly, and hashCode folds in all four fields with factor 31.
 */
package ui.text;

import geometry.PackedOffset;
import strings.StringBuilderUtils;
import text.TextDirection;
import foundation.EnumUtils;

public final class SelectionHandleInfo {
    /**
     * Codes 1, 2 and 3 print as Left, Middle and Right in toString; any other value, such as 0,
     * prints as null.
     */
    public final int anchor;
    public final TextDirection handle;
    public final long position;
    public final boolean visible;

    public SelectionHandleInfo(TextDirection textDirection, long j, int i, boolean z) {
        this.handle = textDirection;
        this.position = j;
        this.anchor = i;
        this.visible = z;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SelectionHandleInfo)) {
            return false;
        }
        SelectionHandleInfo selectionHandleInfo = (SelectionHandleInfo) obj;
        return this.handle == selectionHandleInfo.handle && PackedOffset.sameOffset(this.position, selectionHandleInfo.position) && this.anchor == selectionHandleInfo.anchor && this.visible == selectionHandleInfo.visible;
    }

    @Override
    public final int hashCode() {
        // The handle hash times 31 is mixed with the position, the anchor's hash is added, and
        // that sum times 31 plus the visibility hash forms the result.
        return Boolean.hashCode(this.visible) + ((EnumUtils.ordinalHash(this.anchor) + StringBuilderUtils.mixHash(this.handle.hashCode() * 31, 31, this.position)) * 31);
    }

    @Override
    public final String toString() {
        int i = this.anchor;
        return "SelectionHandleInfo(handle=" + this.handle + ", position=" + ((Object) PackedOffset.describe(this.position)) + ", anchor=" + (i != 1 ? i != 2 ? i != 3 ? "null" : "Right" : "Middle" : "Left") + ", visible=" + this.visible + ')';
    }
}
