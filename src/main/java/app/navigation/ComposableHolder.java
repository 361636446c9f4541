/*
 * Builds one shared LambdaHolder when the class loads, wrapping the BasicScreenComposable
 * singleton together with a fixed integer key.
 */
package app.navigation;

import compose.LambdaHolder;

public abstract class ComposableHolder {
    public static final LambdaHolder contentLambda;

    static {
        BasicScreenComposable basicScreenComposable = BasicScreenComposable.INSTANCE;
        contentLambda = new LambdaHolder(false, -182262058, basicScreenComposable);
    }
}
