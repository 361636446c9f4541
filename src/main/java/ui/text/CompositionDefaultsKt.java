/*
 * Declares a composition local whose default comes from DefaultProvider.Default, using the default
 * composition policy.
 */
package ui.text;

import runtime.CompositionPolicy;
import runtime.ProvidableLocal;

public abstract class CompositionDefaultsKt {
    public static final ProvidableLocal LocalDefaultProvider = new ProvidableLocal(DefaultProvider.Default, CompositionPolicy.DEFAULT);
}
