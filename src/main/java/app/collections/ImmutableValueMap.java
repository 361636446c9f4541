/*
 * Wraps the persistent map base so that the untyped Map lookups check each argument's runtime type
 * first: a key that is not a LocalKey, or a value that is not a LocalValue, is answered as absent
 * instead of being passed down. Each override narrows its argument with a cast and delegates to
 * the base class, which holds the node and size given to the constructor.
 */
package app.collections;

import app.persistent.Node;
import app.persistent.PersistentMapBase;
import app.runtime.ComposeScope;
import app.runtime.LocalKey;
import app.runtime.LocalValue;

public final class ImmutableValueMap extends PersistentMapBase implements ComposeScope {

    public ImmutableValueMap(Node node, int size) {
        super(node, size);
    }

    /**
     * Shared empty instance built from the empty node with size 0.
     */
    public static final ImmutableValueMap EMPTY = new ImmutableValueMap(Node.EMPTY, 0);

    @Override
    public final boolean containsKey(Object key) {
        if (!(key instanceof LocalKey)) return false;
        return super.containsKey((LocalKey) key);
    }

    @Override
    public final boolean containsValue(Object value) {
        if (!(value instanceof LocalValue)) return false;
        return super.containsValue((LocalValue) value);
    }

    @Override
    public final Object get(Object key) {
        if (!(key instanceof LocalKey)) return null;
        return super.get((LocalKey) key);
    }

    @Override
    public final Object getOrDefault(Object key, Object defaultValue) {
        if (!(key instanceof LocalKey)) return defaultValue;
        // When the key is a LocalKey, defaultValue is cast to LocalValue, so a non-null default of
        // another type throws ClassCastException.
        return super.getOrDefault((LocalKey) key, (LocalValue) defaultValue);
    }

}
