/*
 * Immutable value that pairs a resolved direction and an int offset with a selectable id and
 * compares them field by field. equals checks the direction by reference, then the offset, then
 * the id. hashCode mixes the same three fields, so equal instances hash alike.
 */
package ui.text;

import style.ResolvedDirection;
import foundation.EnumUtils;

public final class AnchorInfo {
    public final ResolvedDirection direction;
    public final int offset;
    public final long selectableId;

    public AnchorInfo(ResolvedDirection resolvedDirection, int i, long j) {
        this.direction = resolvedDirection;
        this.offset = i;
        this.selectableId = j;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AnchorInfo)) {
            return false;
        }
        AnchorInfo anchorInfo = (AnchorInfo) obj;
        if (this.direction != anchorInfo.direction) {
            return false;
        }
        if (this.offset != anchorInfo.offset) {
            return false;
        }
        return this.selectableId == anchorInfo.selectableId;
    }

    @Override
    public final int hashCode() {
        // The direction hash times 31 is combined with the offset through EnumUtils.combineHash,
        // and the id's Long hash is added last.
        return Long.hashCode(this.selectableId) + EnumUtils.combineHash(this.offset, this.direction.hashCode() * 31, 31);
    }

    @Override
    public final String toString() {
        return "AnchorInfo(direction=" + this.direction + ", offset=" + this.offset + ", selectableId=" + this.selectableId + ')';
    }
}
