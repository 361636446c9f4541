/*
 * Positions content relative to an anchor rectangle. The result sums three values: what d_2.e
 * builds from the rectangle's left and top, the source offset converted by d_2.l0, and the
 * alignment of the content size. It remembers the last specified source offset and reuses it
 * whenever the source reports an unspecified one.
 */
package ui.text;

import app.ui.util.UiHelpersKt;
import unit.IntRect;
import unit.LayoutDirection;
import unit.OffsetMath;
import com.bumptech.glide.d_2;
import popup.OffsetCalculator;
import align.Alignment;

public final class ScaledOffsetProvider implements OffsetCalculator {
    public final Alignment alignment;
    /**
     * Starts at 0, so an unspecified offset on the first call is treated as 0.
     */
    public long lastOffset;
    public final OffsetProvider source;

    public ScaledOffsetProvider(Alignment alignment, OffsetProvider offsetProvider) {
        this.alignment = alignment;
        this.source = offsetProvider;
        this.lastOffset = 0L;
    }

    @Override
    public final long calculateOffset(IntRect intRect, long j, LayoutDirection layoutDirection, long j2) {
        long offset = this.source.getOffset();
        if (!UiHelpersKt.isSpecified(offset)) {
            offset = this.lastOffset;
        }
        this.lastOffset = offset;
        long aligned = this.alignment.align(j2, 0L, layoutDirection);
        long packIntPair = d_2.e(intRect.left, intRect.top);
        return OffsetMath.add(OffsetMath.add(packIntPair, d_2.l0(offset)), aligned);
    }
}
