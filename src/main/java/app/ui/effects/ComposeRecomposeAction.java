/*
 * Composable callback with two variants, fixed by the constructor used. Given a Composer as its
 * first argument, invoke renders either IndexComposables.EmptyStateView with the stored text or
 * FileUtils.ActionItem with the stored click callback. The second invoke argument is ignored, each
 * call returns Unit, and the modifier, int value and changed bits are passed through as stored.
 */
package app.ui.effects;

import app.ui.screens.IndexComposables;

import core.Unit;

import files.FileUtils;

import functions.Callback0;
import functions.SuspendFunction2;

import runtime.ChangedFlags;
import runtime.Composer;

import ui.Modifier;

public final class ComposeRecomposeAction implements SuspendFunction2 {
    /**
     * Set only by the constructors: 0 means payload holds a String for EmptyStateView, 1 means it
     * holds a Callback0 for ActionItem.
     */
    public final int kind;
    public final int value;
    public final Object payload;
    public final Modifier modifier;
    public final int changed;

    public ComposeRecomposeAction(int value, Callback0 onClick, Modifier modifier, int changed) {
        this.kind = 1;
        this.value = value;
        this.payload = onClick;
        this.modifier = modifier;
        this.changed = changed;
    }

    public ComposeRecomposeAction(Modifier modifier, String text, int value, int changed) {
        this.kind = 0;
        this.modifier = modifier;
        this.payload = text;
        this.value = value;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        switch (this.kind) {
            case 0:
                {
                    // The stored bits are OR-ed with 1 before ChangedFlags.update, so a changed
                    // value of 6 is passed on as 7.
                    int flags = ChangedFlags.update(this.changed | 1);
                    String text = (String) this.payload;
                    IndexComposables.EmptyStateView(this.modifier, text, this.value, composer, flags);
                    return Unit.INSTANCE;
                }
            default:
                {
                    int flags = ChangedFlags.update(this.changed | 1);
                    Callback0 onClick = (Callback0) this.payload;
                    FileUtils.ActionItem(this.value, onClick, this.modifier, composer, flags);
                    return Unit.INSTANCE;
                }
        }
    }
}
