/*
 * Declares only the constant $stable, fixed at zero; the class holds nothing else.
 */
package app.navigation;

public abstract class ComposeStability {
    public static final int $stable = 0;
}
