/*
 * Captures an int and, each time it is invoked, boxes it with Integer.valueOf and hands it to the
 * stored callback, returning Unit.INSTANCE.
 */
package app.ui.actions;

import core.Unit;

public final class IntEmitter implements functions.Callback0 {
    public final int value;
    public final functions.BooleanCallback callback;

    public IntEmitter(int value, functions.BooleanCallback callback) {
        this.callback = callback;
        this.value = value;
    }

    @Override
    public final Object invoke() {
        Integer boxed = Integer.valueOf(this.value);
        this.callback.invoke(boxed);
        return Unit.INSTANCE;
    }
}
