/*
 * Holds a single string key in an immutable wrapper.
 */
package app.browser;

public final class ResourceKey {
  public final String key;

  public ResourceKey(String key) {
    this.key = key;
  }
}
