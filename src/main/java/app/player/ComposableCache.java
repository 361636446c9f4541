/*
 * Holds one static d0.a_2 wrapping BackArrowContent.instance, so it is built only once.
 */
package app.player;

public abstract class ComposableCache {
    public static final d0.a_2 backArrowComposable = new d0.a_2(false, -791880574, BackArrowContent.instance);
}
