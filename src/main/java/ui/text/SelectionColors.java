/*
 * Value that holds a selection handle color and a selection background color as packed long
 * colors. equals compares both through BorderStroke.colorEquals, hashCode is the handle hash times
 * 31 plus the background hash, and toString prints both colors with labels.
 */
package ui.text;

import graphics.BorderStroke;
import strings.StringBuilderUtils;

public final class SelectionColors {
    public final long backgroundColor;
    public final long handleColor;

    /**
     * The first argument is the handle color and the second the background color, the reverse of
     * the field declaration order.
     */
    public SelectionColors(long j, long j2) {
        this.handleColor = j;
        this.backgroundColor = j2;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SelectionColors)) {
            return false;
        }
        SelectionColors selectionColors = (SelectionColors) obj;
        return BorderStroke.colorEquals(this.handleColor, selectionColors.handleColor) && BorderStroke.colorEquals(this.backgroundColor, selectionColors.backgroundColor);
    }

    @Override
    public final int hashCode() {
        int hashSeed = BorderStroke.hashSeed;
        int i = Long.hashCode(this.handleColor) * 31;
        return Long.hashCode(this.backgroundColor) + i;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("SelectionColors(selectionHandleColor=");
        StringBuilderUtils.appendField(this.handleColor, ", selectionBackgroundColor=", sb);
        sb.append((Object) BorderStroke.colorToString(this.backgroundColor));
        sb.append(')');
        return sb.toString();
    }
}
