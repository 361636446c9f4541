/*
 * Holds the arguments for one header call and replays them when invoked with a composer, passing
 * title, first action, value-change callback, enabled flag and second action to DebugFlags.Header
 * in the same order the constructor takes them.
 */
package app.ui.actions;

import compose.ChangedFlags;
import compose.Composer;

import header.DebugFlags;

import core.Unit;

public final class HeaderComposable implements functions.SuspendFunction2 {
    public final String title;
    public final boolean enabled;
    public final functions.Callback0 secondAction;

    public final functions.Callback0 firstAction;

    public final functions.BooleanCallback onValueChange;
    public final int changed;

    public HeaderComposable(String title, functions.Callback0 firstAction, functions.BooleanCallback onValueChange, boolean enabled, functions.Callback0 secondAction, int changed) {
        this.title = title;
        this.firstAction = firstAction;
        this.onValueChange = onValueChange;
        this.enabled = enabled;
        this.secondAction = secondAction;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composer, Object changedValue) {
        // Sets bit 0 of the stored flags before updateChangedFlags, so a stored 6 is passed in as
        // 7; the second invoke argument is ignored.
        int flags = ChangedFlags.updateChangedFlags(this.changed | 1);
        boolean enabled = this.enabled;
        functions.Callback0 secondAction = this.secondAction;
        DebugFlags.Header(this.title, this.firstAction, this.onValueChange, enabled, secondAction, (Composer) composer, flags);
        return Unit.INSTANCE;
    }
}
