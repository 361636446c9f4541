/*
 * Converts 24-bit and 32-bit integer PCM, in little- or big-endian byte order, into the 32-bit
 * float samples that writeScaledFloat writes. onConfigure accepts encoding 4 and four integer
 * encodings. It returns NOT_SET for 4, so that input bypasses the processor, and maps each of the
 * others to encoding 4 with the same sample rate and channel count. queueInput left-aligns each
 * sample into a 32-bit int and passes it to writeScaledFloat.
 */
package audio.pcm;

import androidx.media3.common.audio.AudioProcessor.AudioFormat;
import androidx.media3.common.audio.AudioProcessor.UnhandledAudioFormatException;
import androidx.media3.common.audio.BaseAudioProcessor;

import java.nio.ByteBuffer;

public final class PcmFloatEncoder extends BaseAudioProcessor {
    /**
     * Float.floatToIntBits collapses every NaN to this one pattern, so a single comparison against
     * it catches them all.
     */
    public static final int NAN_BITS = Float.floatToIntBits(Float.NaN);

    @Override
    public AudioFormat onConfigure(AudioFormat inputAudioFormat) throws UnhandledAudioFormatException {
        int encoding = inputAudioFormat.encoding;
        if (encoding != 4 &&
                encoding != 21 &&
                encoding != 22 &&
                encoding != 1342177280 &&
                encoding != 1610612736)
            throw new UnhandledAudioFormatException(inputAudioFormat);

        return encoding != 4 ?
                new AudioFormat(inputAudioFormat.sampleRate, inputAudioFormat.channelCount, 4) :
                AudioFormat.NOT_SET;
    }

    @Override
    public void queueInput(ByteBuffer inputBuffer) {
        ByteBuffer buffer;
        int position = inputBuffer.position();
        int limit = inputBuffer.limit();
        int remainingBytes = limit - position;
        switch (inputAudioFormat.encoding) {
            case 21: // PCM_24BIT
                // Three input bytes become four output bytes: 300 remaining bytes hold 100 samples
                // and need 400 output bytes.
                buffer = replaceOutputBuffer(remainingBytes / 3 * 4);
                while (position < limit) {
                    // The little-endian bytes fill bits 8 to 31 and leave the low byte 0, so the
                    // top byte's sign bit becomes the int's sign bit; bytes 00 00 80 give
                    // 0x80000000, the most negative int.
                    int intData =
                            (inputBuffer.get(position) & 0xFF) << 8
                                    | (inputBuffer.get(position + 1) & 0xFF) << 16
                                    | (inputBuffer.get(position + 2) & 0xFF) << 24;
                    writeScaledFloat(intData, buffer);
                    position += 3;
                }
                break;
            case 1342177280: // PCM_24BIT_BIG_ENDIAN
                buffer = replaceOutputBuffer(remainingBytes / 3 * 4);
                while (position < limit) {
                    // The same left alignment with the byte order reversed, so the first byte is
                    // the most significant.
                    int intData =
                            (inputBuffer.get(position + 2) & 0xFF) << 8
                                    | (inputBuffer.get(position + 1) & 0xFF) << 16
                                    | (inputBuffer.get(position) & 0xFF) << 24;
                    writeScaledFloat(intData, buffer);
                    position += 3;
                }
                break;
            case 22: // PCM_32BIT
                // 32-bit input maps one int to one float, so the output needs exactly as many
                // bytes as the input.
                buffer = replaceOutputBuffer(remainingBytes);
                while (position < limit) {
                    int intData =
                            inputBuffer.get(position) & 0xFF
                                    | (inputBuffer.get(position + 1) & 0xFF) << 8
                                    | (inputBuffer.get(position + 2) & 0xFF) << 16
                                    | (inputBuffer.get(position + 3) & 0xFF) << 24;
                    writeScaledFloat(intData, buffer);
                    position += 4;
                }
                break;
            case 1610612736: // PCM_32BIT_BIG_ENDIAN
                buffer = replaceOutputBuffer(remainingBytes);
                while (position < limit) {
                    int intData =
                            (inputBuffer.get(position) & 0xFF) << 24
                                    | (inputBuffer.get(position + 1) & 0xFF) << 16
                                    | (inputBuffer.get(position + 2) & 0xFF) << 8
                                    | (inputBuffer.get(position + 3) & 0xFF);
                    writeScaledFloat(intData, buffer);
                    position += 4;
                }
                break;
            default:
                throw new IllegalStateException();
        }
        // The whole input is marked consumed, then the output is flipped so it can be read from
        // the start.
        inputBuffer.position(inputBuffer.limit());
        buffer.flip();
    }

    // Scales a 32-bit integer sample to a float in [-1, 1) and writes its bits; NaN is written as 0.
    public static void writeScaledFloat(int intData, ByteBuffer buffer) {
        // The factor equals 1/2147483647, so Integer.MAX_VALUE scales to exactly 1.0 and
        // Integer.MIN_VALUE rounds to -1.0 once cast to float.
        float floatValue = (float) (intData * 4.656612875245797e-10);
        int floatIntValue = Float.floatToIntBits(floatValue);
        if (floatIntValue == NAN_BITS) floatIntValue = Float.floatToIntBits(0f);
        buffer.putInt(floatIntValue);
    }
}
