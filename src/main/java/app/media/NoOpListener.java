package app.media;

import app.repository.LocalRepository;

/**
 * Implements LocalRepository and declares no members of its own.
 */
public final class NoOpListener implements LocalRepository {
}
