/*
 * Drives an HTTP/2 reader until its input ends, then closes the paired writer and the reader. The
 * switch has only a default branch, so invoke takes this path whatever variant holds. The shown
 * constructor sets variant 1, with the writer in tabOrWriter and the reader in callbackOrReader.
 */
package app.ui.actions;

import com.cynero.domain.models.TabUiModel;
import com.cynero.domain.use_cases.tabs.TabSheetEvents$DeleteTab;

import java.io.IOException;

import http2.Http2Writer;
import http2.Http2Reader;

import util.CloseUtils;

import core.Unit;

public final class TabDeleteOrFrameReader implements functions.Callback0 {

    public final Object callbackOrReader;

    public final Object tabOrWriter;

    public final int variant;

    // Variant 0 deletes a tab; variant 1 reads HTTP/2 frames until the stream ends.
    @Override
    public final Object invoke() {
        switch (this.variant) {
            default:
                Http2Writer http2Writer = (Http2Writer) this.tabOrWriter;
                Http2Reader http2Reader = (Http2Reader) this.callbackOrReader;
                try {
                    // The first frame, read with true, must succeed; after that frames are read
                    // with false until nextFrame returns false, each call passing this instance as
                    // handler.
                    if (!http2Reader.nextFrame(true, this)) {
                        throw new IOException("Required SETTINGS preface not received");
                    }
                    do {
                    } while (http2Reader.nextFrame(false, this));
                } catch (IOException e) {
                    // An IOException, including the missing-preface one, closes the writer with
                    // codes 2, 2 and the exception, then returns normally. Any other Throwable
                    // closes it with 3, 3 and is rethrown. Every path closes the reader quietly.
                    http2Writer.close(2, 2, e);
                    CloseUtils.closeQuietly(http2Reader);
                    return Unit.INSTANCE;
                } catch (Throwable th) {
                    http2Writer.close(3, 3, null);
                    CloseUtils.closeQuietly(http2Reader);
                    throw th;
                }
                http2Writer.close(1, 9, null);
                CloseUtils.closeQuietly(http2Reader);
                return Unit.INSTANCE;
        }
    }

    public TabDeleteOrFrameReader(Http2Writer http2Writer, Http2Reader http2Reader) {
        this.variant = 1;
        this.tabOrWriter = http2Writer;
        this.callbackOrReader = http2Reader;
    }
}
