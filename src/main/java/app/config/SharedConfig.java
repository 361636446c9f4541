/*
 * Component that exposes one ConfigStore, taken from ConfigStore.getInstance() when the class
 * initializes.
 */
package app.config;

import contracts.Component;

import settings.ConfigStore;

public final class SharedConfig implements Component {
    
    public static final ConfigStore config = ConfigStore.getInstance();
    
}
