/*
 * Packs the arguments for one of two composable calls and replays them when invoked with a
 * composer. Each constructor fixes variant, 0 for the first constructor and 1 for the second, and
 * the switch in invoke dispatches on it, so which call runs depends only on the constructor used.
 * The Object fields leadingArg and trailingArg hold two extra callbacks in the first form and a
 * Modifier and a String in the second.
 */
package app.ui.actions;

import app.signals.AdSignalUtils;

import app.util2.AppUiUtils;

import compose.ChangedFlags;
import compose.Composer;

import layout.Modifier;

import core.Unit;

public final class ModeComposable implements functions.SuspendFunction2 {
    public final int firstValue;
    public final int secondValue;

    /**
     * Typed as Object because its content depends on variant; invoke casts it to Callback0 for
     * variant 0 and to Modifier otherwise, and trailingArg is handled the same way with String, so
     * a mismatch raises a ClassCastException.
     */
    public final Object leadingArg;

    public final Object trailingArg;
    public final boolean enabled;

    public final int variant;

    public final functions.Callback0 firstAction;

    public final functions.Callback0 secondAction;

    public final int changed;

    public ModeComposable(int firstValue, int secondValue, boolean enabled, functions.Callback0 firstAction, functions.Callback0 secondAction, functions.Callback0 thirdAction, functions.Callback0 fourthAction, int changed) {
        this.variant = 0;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
        this.enabled = enabled;
        this.firstAction = firstAction;
        this.secondAction = secondAction;
        this.leadingArg = thirdAction;
        this.trailingArg = fourthAction;
        this.changed = changed;
    }

    // Variant 0 draws the navigation bar, variant 1 the onboarding footer.
    @Override
    public final Object invoke(Object composer, Object changedValue) {
        switch (this.variant) {
            case 0:
                // Bit 0 of changed is set before updateChangedFlags, so a stored 2 is passed on as
                // 3.
                int flags = ChangedFlags.updateChangedFlags(this.changed | 1);
                AppUiUtils.BottomNavigationBar(this.firstValue, this.secondValue, this.enabled, this.firstAction, this.secondAction, (functions.Callback0) this.leadingArg, (functions.Callback0) this.trailingArg, (Composer) composer, flags);
                return Unit.INSTANCE;
            default:
                int footerFlags = ChangedFlags.updateChangedFlags(this.changed | 1);
                // The footer takes firstValue, enabled and secondValue in that order, matching the
                // second constructor's parameters.
                AdSignalUtils.OnboardingFooter((Modifier) this.leadingArg, (String) this.trailingArg, this.firstValue, this.enabled, this.secondValue, this.firstAction, this.secondAction, (Composer) composer, footerFlags);
                return Unit.INSTANCE;
        }
    }

    public ModeComposable(Modifier modifier, String text, int firstValue, boolean enabled, int secondValue, functions.Callback0 firstAction, functions.Callback0 secondAction, int changed) {
        this.variant = 1;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
        this.enabled = enabled;
        this.firstAction = firstAction;
        this.secondAction = secondAction;
        this.changed = changed;
        this.leadingArg = modifier;
        this.trailingArg = text;
    }
}
