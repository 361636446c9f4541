/*
 * Adapts a SelectionState to OffsetProvider, asking it on every call for the anchor offset of the
 * end chosen by the end flag.
 */
package ui.text;

public final class OffsetSource implements OffsetProvider {
    public final boolean end;
    public final SelectionState source;

    public OffsetSource(SelectionState selectionState, boolean z) {
        this.source = selectionState;
        this.end = z;
    }

    @Override
    public final long getOffset() {
        return this.source.anchorOffset(this.end);
    }
}
