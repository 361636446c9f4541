/*
 * Keeps a tab item's label, index, selection state and click callback and, when invoked with a
 * composer, passes them to AdSignalUtils.TabItem; the second invoke argument is ignored.
 */
package app.ui.actions;

import app.signals.AdSignalUtils;

import compose.ChangedFlags;
import compose.Composer;

import core.Unit;

public final class LabeledComposable implements functions.SuspendFunction2 {
    public final String label;
    public final int index;
    public final boolean selected;
    public final functions.Callback0 onClick;
    public final int changed;

    /**
     * Parameter order here (index, changed, onClick, label, selected) differs from the order
     * TabItem receives them, so callers must follow this signature, not TabItem's.
     */
    public LabeledComposable(int index, int changed, functions.Callback0 onClick, String label, boolean selected) {
        this.label = label;
        this.selected = selected;
        this.onClick = onClick;
        this.changed = changed;
        this.index = index;
    }

    @Override
    public final Object invoke(Object composer, Object changedValue) {
        String label = this.label;
        functions.Callback0 onClick = this.onClick;
        AdSignalUtils.TabItem(label, this.index, this.selected, onClick, (Composer) composer, ChangedFlags.updateChangedFlags(this.changed | 1));
        return Unit.INSTANCE;
    }
}
