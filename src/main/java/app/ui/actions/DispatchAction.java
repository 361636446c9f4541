/*
 * Wraps a no-argument callback and runs it when invoked, returning Unit.INSTANCE as the Object
 * result the callback interface expects. The stored variant only picks a switch branch. Every
 * branch calls the wrapped action the same way, except branch 5, which first checks it for null.
 * The fields are final, so the branch is fixed by the constructor argument.
 */
package app.ui.actions;

import core.Unit;

public final class DispatchAction implements functions.Callback0 {
    /**
     * Branch selector fixed at construction; values 0 to 28 hit their own case, and any other
     * value, including negatives, goes to the default branch, which behaves like cases 0 to 4.
     */
    public final int variant;
    /**
     * Must be non-null for every variant except 5, because those branches call invoke on it
     * directly and a null would raise a NullPointerException.
     */
    public final functions.Callback0 action;

    public DispatchAction(functions.Callback0 action, int variant) {
        this.variant = variant;
        this.action = action;
    }

    // Every variant runs the wrapped action; variant 5 allows it to be null.
    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                this.action.invoke();
                return Unit.INSTANCE;
            case 1:
                this.action.invoke();
                return Unit.INSTANCE;
            case 2:
                this.action.invoke();
                return Unit.INSTANCE;
            case 3:
                this.action.invoke();
                return Unit.INSTANCE;
            case 4:
                this.action.invoke();
                return Unit.INSTANCE;
            case 5:
                // Reads the field once into a local so the null check and the call use the same
                // reference; with variant 5 and a null action, invoke does nothing and still
                // returns Unit.INSTANCE.
                functions.Callback0 action = this.action;
                if (action != null) {
                    action.invoke();
                }
                return Unit.INSTANCE;
            case 6:
                this.action.invoke();
                return Unit.INSTANCE;
            case 7:
                this.action.invoke();
                return Unit.INSTANCE;
            case 8:
                this.action.invoke();
                return Unit.INSTANCE;
            case 9:
                this.action.invoke();
                return Unit.INSTANCE;
            case 10:
                this.action.invoke();
                return Unit.INSTANCE;
            case 11:
                this.action.invoke();
                return Unit.INSTANCE;
            case 12:
                this.action.invoke();
                return Unit.INSTANCE;
            case 13:
                this.action.invoke();
                return Unit.INSTANCE;
            case 14:
                this.action.invoke();
                return Unit.INSTANCE;
            case 15:
                this.action.invoke();
                return Unit.INSTANCE;
            case 16:
                this.action.invoke();
                return Unit.INSTANCE;
            case 17:
                this.action.invoke();
                return Unit.INSTANCE;
            case 18:
                this.action.invoke();
                return Unit.INSTANCE;
            case 19:
                this.action.invoke();
                return Unit.INSTANCE;
            case 20:
                this.action.invoke();
                return Unit.INSTANCE;
            case 21:
                this.action.invoke();
                return Unit.INSTANCE;
            case 22:
                this.action.invoke();
                return Unit.INSTANCE;
            case 23:
                this.action.invoke();
                return Unit.INSTANCE;
            case 24:
                this.action.invoke();
                return Unit.INSTANCE;
            case 25:
                this.action.invoke();
                return Unit.INSTANCE;
            case 26:
                this.action.invoke();
                return Unit.INSTANCE;
            case 27:
                this.action.invoke();
                return Unit.INSTANCE;
            case 28:
                this.action.invoke();
                return Unit.INSTANCE;
            // Catches variants outside 0 to 28, for example 29 or -1, and runs the action with no
            // null check.
            default:
                this.action.invoke();
                return Unit.INSTANCE;
        }
    }
}
