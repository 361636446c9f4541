/*
 * Implements ApiService by holding the NetworkService and ImageRepository given at construction,
 * together with a raw HashMap that starts empty for each new instance.
 */
package app.media;

import android.content.Context;

import app.network.NetworkService;
import app.repository.ApiService;
import app.repository.ImageRepository;

import java.util.HashMap;

public final class MetadataCacheRepository implements ApiService {
    public final NetworkService storage;
    public final ImageRepository converter;

    public final HashMap entries;

    public MetadataCacheRepository(Context context, NetworkService storage,
                                   ImageRepository converter) {
        this.storage = storage;
        this.converter = converter;
        this.entries = new HashMap();
    }
}
