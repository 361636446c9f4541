/*
 * Contract that turns a selection layout and an int offset into a packed long anchor.
 */
package ui.text;

public interface AnchorPositionProvider {
    long anchorFor(SelectionLayout selectionLayout, int i);
}
