/*
 * Builds one static Xc.a_2 at class load by creating it with false and passing it to ConfigBlock
 * variant 25 for setup.
 */
package app.theme.colors;

import app.network.ConfigBlock;

public abstract class ColorSchemeA {

    public static final Xc.a_2 colorScheme;

    static {
        ConfigBlock block = new ConfigBlock(25);
        Xc.a_2 scheme = new Xc.a_2(false);
        block.invoke(scheme);
        colorScheme = scheme;
    }
}
