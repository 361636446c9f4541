/*
 * Finds the MediaStore video row whose _data column equals filePath and returns a content Uri for
 * it, or null when none matches. invoke builds a new instance through create and runs
 * invokeSuspend immediately. That body never suspends, so querying the resolver, reading the first
 * row's _id and building the Uri all happen in a single pass on the calling thread. The cursor is
 * closed on both the normal and the throwing path.
 */
package app.media;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class VideoUriQuery extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String filePath;

    public final ContentResolver contentResolver;

    public VideoUriQuery(ContentResolver contentResolver, String filePath, Continuation continuation) {
        super(2, continuation);
        this.contentResolver = contentResolver;
        this.filePath = filePath;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        // Each call runs on a new copy made by create, so the captured resolver and path are
        // reused but no state carries over between runs.
        return ((VideoUriQuery) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(result);
        // API level 29 and later query the volume named "external"; older levels use the
        // EXTERNAL_CONTENT_URI constant.
        Uri externalContentUri = Build.VERSION.SDK_INT >= 29 ?
                MediaStore.Video.Media.getContentUri("external") :
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        String[] projection = new String[]{"_id"};
        String path = filePath;
        String[] selectionArgs = {path};
        // A null cursor skips the row read and leaves the result null; when several rows share the
        // path, only the first one counts.
        Cursor query = contentResolver.query(externalContentUri, projection, "_data = ?", selectionArgs, null);
        Uri videoUri = null;
        if (query != null) {
            try {
                if (query.moveToFirst()) {
                    long id = query.getLong(query.getColumnIndexOrThrow("_id"));
                    // The result always starts from EXTERNAL_CONTENT_URI, whichever query Uri was
                    // picked above; an _id of 7 gives that Uri with /7 appended.
                    Uri.Builder buildUpon = MediaStore.Video.Media.EXTERNAL_CONTENT_URI.buildUpon();
                    buildUpon.appendPath(String.valueOf(id));
                    videoUri = buildUpon.build();
                }
            } catch (Throwable throwable) {
                // On failure, closeFinally gets the cursor and the throwable before it propagates; on
                // success it gets null.
                try {
                    throw throwable;
                } finally {
                    kotlin.io.CloseableKt.closeFinally(query, throwable);
                }
            }
            kotlin.io.CloseableKt.closeFinally(query, null);
        }
        return videoUri;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new VideoUriQuery(contentResolver, filePath, continuation);
    }
}
