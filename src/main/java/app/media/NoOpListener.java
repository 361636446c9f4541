package app.media;

import android.content.Context;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;

import repository.LocalRepository;

/**
 * The LocalRepository of the saved-files list: reads a file's duration with VideoDurationLoader on
 * the IO dispatcher.
 */
public final class NoOpListener implements LocalRepository {
    @Override
    public Object getVideoDuration(String path, Context context, Continuation<? super Long> continuation) {
        return BuildersKt.withContext(Dispatchers.getIO(), new VideoDurationLoader(path, context, null), continuation);
    }
}
