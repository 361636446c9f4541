/*
 * The three states a slot moves through: none, requesting, loaded.
 */
package app.ads

enum class AdLoadState {
    NoAdAvailable,
    AdRequesting,
    AdLoaded
}
