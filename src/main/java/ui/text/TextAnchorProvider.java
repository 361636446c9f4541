/*
 * Computes anchors for a selection layout in one of two modes. Start (mode 0) packs the word
 * boundaries around the offset into a text range. End, and any other mode, ask the layout delegate
 * for its value at that offset. The four AnchorFunction constants are built with fixed ids.
 */
package ui.text;

import anchors.AnchorFunction;
import paragraph.TextLayoutDelegate;
import app.util2.AppUiUtils;
import text.WordBoundaries;

public final class TextAnchorProvider implements AnchorPositionProvider {
    public static final TextAnchorProvider End = new TextAnchorProvider(1);
    public static final AnchorFunction endHandleProvider = new AnchorFunction(21);
    public static final AnchorFunction endLineProvider = new AnchorFunction(23);
    public static final TextAnchorProvider Start = new TextAnchorProvider(0);
    public static final AnchorFunction startHandleProvider = new AnchorFunction(20);
    public static final AnchorFunction startLineProvider = new AnchorFunction(22);
    public final int mode;

    public TextAnchorProvider(int i) {
        this.mode = i;
    }

    @Override
    public long anchorFor(SelectionLayout selectionLayout, int i) {
        switch (this.mode) {
            case 0:
                String str = ((TextLayoutDelegate) selectionLayout.delegate).layoutInput.annotated.text;
                // Word bounds are found in the delegate's annotated text, and the start and end
                // are packed by AppUiUtils.packTextRange.
                return AppUiUtils.packTextRange(WordBoundaries.wordStart(str, i), WordBoundaries.wordEnd(str, i));
            default:
                return ((TextLayoutDelegate) selectionLayout.delegate).offsetFor(i);
        }
    }
}
