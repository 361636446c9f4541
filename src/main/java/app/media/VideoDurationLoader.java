/*
 * Extracts metadata key 9 from a media file and returns it parsed as a Long, giving 0 for a
 * missing file, absent or non-numeric metadata, or any Exception. invoke makes a new instance
 * through create and runs invokeSuspend at once, and that body never suspends.
 */
package app.media;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.Uri;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import java.io.File;

public final class VideoDurationLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Context context;

    public final String path;

    public VideoDurationLoader(String path, Context context, Continuation continuation) {
        super(2, continuation);
        this.path = path;
        this.context = context;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((VideoDurationLoader) create((CoroutineScope) scope, (Continuation) completion))
                .invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(result);
        File file = new File(path);
        try {
            // A missing file returns 0 before any retriever is created.
            if (!file.exists())
                return new Long(0L);

            MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
            // The absolute path is parsed as a Uri with no scheme and passed to the Context-based
            // setDataSource; any exception thrown there falls to the catch below and yields 0.
            mediaMetadataRetriever.setDataSource(context, Uri.parse(file.getAbsolutePath()));
            String extractMetadata = mediaMetadataRetriever.extractMetadata(9);
            mediaMetadataRetriever.release();
            if (extractMetadata != null) {
                // If toLongOrNull yields null, execution falls through to 0.
                Long longOrNull = kotlin.text.StringsKt.toLongOrNull(extractMetadata);
                // For a metadata value of "12345" this returns 12345; for "abc", toLongOrNull
                // gives null.
                if (longOrNull != null)
                    return new Long(longOrNull.longValue());
            }

            return new Long(0L);
        } catch (Exception e) {
            return new Long(0L);
        }
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new VideoDurationLoader(path, context, continuation);
    }
}
