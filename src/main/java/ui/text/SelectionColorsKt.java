/*
 * Provides the default selection colors, where the background is the handle color passed through
 * BorderStroke.withAlpha with 0.4. Also declares a composition local for selection colors whose
 * default comes from DefaultProvider.Selection.
 */
package ui.text;

import runtime.CompositionPolicy;
import runtime.ProvidableLocal;
import graphics.BorderStroke;
import graphics.CornerShape;

public abstract class SelectionColorsKt {
    public static final SelectionColors DefaultSelectionColors;
    public static final ProvidableLocal LocalSelectionColors = new ProvidableLocal(DefaultProvider.Selection, CompositionPolicy.DEFAULT);

    static {
        long colorOf = CornerShape.colorOf(4282550004L);
        DefaultSelectionColors = new SelectionColors(colorOf, BorderStroke.withAlpha(0.4f, colorOf));
    }
}
