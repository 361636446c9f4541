/*
 * Drops trimStartFrames frames from the start of the stream and holds back the newest
 * trimEndFrames frames, for input with encoding 2 only. onConfigure marks that new trim values are
 * pending, and the next onFlush sizes the end buffer and the start skip from the frame size.
 * queueInput then consumes the skip, emits everything except the newest held-back bytes and keeps
 * those in buffer. outputFrames accumulates the frames dropped by the start skip and, when no
 * flush followed configuration, those held at end of stream.
 */
package audio.pcm;

import androidx.media3.common.audio.AudioProcessor.AudioFormat;
import androidx.media3.common.audio.AudioProcessor.UnhandledAudioFormatException;
import androidx.media3.common.audio.BaseAudioProcessor;
import androidx.media3.common.util.Util;

import java.nio.ByteBuffer;

public final class AudioTrimmer extends BaseAudioProcessor {
    public int trimStartFrames;
    public int trimEndFrames;
    public boolean configured;
    public int pendingSkipBytes;
    public long outputFrames;
    public byte[] buffer;
    public int bufferedBytes;

    @Override
    public AudioFormat onConfigure(AudioFormat inputAudioFormat) throws UnhandledAudioFormatException {
        if (inputAudioFormat.encoding != 2)
            throw new UnhandledAudioFormatException(inputAudioFormat);
        configured = true;
        // With both trims zero the processor reports NOT_SET, which marks it inactive so that
        // input bypasses it.
        return trimStartFrames != 0 || trimEndFrames != 0 ?
                inputAudioFormat :
                AudioFormat.NOT_SET;
    }

    // Skips the pending start bytes, then keeps the last trimEndFrames frames buffered and outputs the rest.
    @Override
    public void queueInput(ByteBuffer inputBuffer) {
        int startPosition = inputBuffer.position();
        int limit = inputBuffer.limit();
        int remaining = limit - startPosition;
        if (remaining == 0) return;

        int skipBytes = Math.min(remaining, pendingSkipBytes);
        outputFrames += skipBytes / inputAudioFormat.bytesPerFrame;
        pendingSkipBytes -= skipBytes;
        inputBuffer.position(startPosition + skipBytes);
        // While part of the start skip is still owed, the whole chunk has been consumed and
        // nothing is output.
        if (pendingSkipBytes > 0) return;
        remaining -= skipBytes;

        // Output size is whatever exceeds the end buffer's capacity. With 4-byte frames and
        // trimEndFrames 2 the buffer holds 8 bytes: with 8 buffered and 12 arriving, 12 bytes are
        // output, 8 from buffer then 4 from input, and the last 8 input bytes refill buffer. With
        // fewer bytes than that capacity the count is negative, both clamped counts are 0, and
        // everything is buffered.
        int bytesToBuffer = bufferedBytes + remaining - buffer.length;
        ByteBuffer outputBuffer = replaceOutputBuffer(bytesToBuffer);
        int bytesFromBuffer = Util.constrainValue(bytesToBuffer, /* min= */ 0, bufferedBytes);
        outputBuffer.put(buffer, 0, bytesFromBuffer);
        int bytesFromInput = Util.constrainValue(bytesToBuffer - bytesFromBuffer, 0, remaining);
        inputBuffer.limit(inputBuffer.position() + bytesFromInput);
        outputBuffer.put(inputBuffer);
        inputBuffer.limit(limit);

        remaining -= bytesFromInput;
        bufferedBytes -= bytesFromBuffer;
        System.arraycopy(buffer, bytesFromBuffer, buffer, 0, bufferedBytes);
        inputBuffer.get(buffer, bufferedBytes, remaining);
        bufferedBytes += remaining;
        outputBuffer.flip();
    }

    @Override
    public void onQueueEndOfStream() {
        if (configured) {
            // Only when no flush followed configuration are the held bytes counted as dropped;
            // otherwise they stay and getOutput releases them once the base processor has ended.
            if (bufferedBytes > 0) outputFrames += bufferedBytes / inputAudioFormat.bytesPerFrame;
            bufferedBytes = 0;
        }
    }

    @Override
    public ByteBuffer getOutput() {
        if (super.isEnded() && bufferedBytes > 0) {
            replaceOutputBuffer(bufferedBytes).put(buffer, 0, bufferedBytes).flip();
            bufferedBytes = 0;
        }
        return super.getOutput();
    }

    @Override
    public void onFlush() {
        if (configured) {
            configured = false;
            buffer = new byte[trimEndFrames * inputAudioFormat.bytesPerFrame];
            pendingSkipBytes = trimStartFrames * inputAudioFormat.bytesPerFrame;
        }
        bufferedBytes = 0;
    }

    @Override
    public boolean isEnded() {
        // The processor is not ended while held-back bytes remain, so the caller keeps calling
        // getOutput until they are released.
        return super.isEnded() && bufferedBytes == 0;
    }

    @Override
    public void onReset() {
        buffer = Util.EMPTY_BYTE_ARRAY;
    }
}
