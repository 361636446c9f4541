/*
 * Stores an item's index, total and click callback and, when invoked with a composer, forwards
 * them to IndexComposables.IndexedItem; the second invoke argument is not used.
 */
package app.ui.actions;

import indexing.IndexComposables;

import compose.ChangedFlags;
import compose.Composer;

import core.Unit;

public final class IndexedComposable implements functions.SuspendFunction2 {
    public final functions.Callback0 onClick;

    public final int index;

    public final int total;
    public final int changed;

    public IndexedComposable(int index, int total, functions.Callback0 onClick, int changed) {
        this.index = index;
        this.total = total;
        this.onClick = onClick;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composer, Object changedValue) {
        // Bit 0 is forced on before updateChangedFlags, so a stored 4 becomes 5 and an odd value
        // is unchanged.
        int flags = this.changed | 1;
        functions.Callback0 onClick = this.onClick;
        IndexComposables.IndexedItem(this.index, this.total, onClick, (Composer) composer, ChangedFlags.updateChangedFlags(flags));
        return Unit.INSTANCE;
    }
}
