/*
 * Draws one emoji glyph in place of a run of text. getSize scales the glyph's stored size to the
 * current font's line height and caches the result in width and scale. draw then uses that width
 * for the background rectangle and renders the glyph's two chars with the emoji typeface. Because
 * draw reads width, it relies on getSize having run first, as Android text layout does.
 */
package emoji;

import common.Helpers;
import metadata.MetadataTable;
import model.EmojiMetadataRepo;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.text.style.ReplacementSpan;

import java.nio.ByteBuffer;

public final class EmojiSpan extends ReplacementSpan {
    public final EmojiRasterizer rasterizer;
    public final Paint.FontMetricsInt fontMetrics = new Paint.FontMetricsInt();
    /**
     * Starts at -1 and holds the scaled glyph width once getSize has run; it is a short, so
     * fractional widths are truncated.
     */
    public short width = -1;
    public float scale = 1.0f;
    /**
     * Created the first time it is needed and then reused, so draws that merge other styles do not
     * allocate a new paint each time.
     */
    public TextPaint spanPaint;

    public EmojiSpan(EmojiRasterizer emojiRasterizer) {
        Helpers.checkNotNull(emojiRasterizer, "rasterizer cannot be null");
        this.rasterizer = emojiRasterizer;
    }

    @Override // android.text.style.ReplacementSpan
    public final void draw(Canvas canvas, CharSequence charSequence, int i10, int i11, float f10, int i12, int i13, int i14, Paint paint) {
        TextPaint textPaint = null;
        if (charSequence instanceof Spanned) {
            // The span itself is a CharacterStyle, so a result holding only this span means no
            // other styles apply and the given paint is used as it is.
            CharacterStyle[] characterStyleArr = (CharacterStyle[]) ((Spanned) charSequence).getSpans(i10, i11, CharacterStyle.class);
            if (characterStyleArr.length == 0 || (characterStyleArr.length == 1 && characterStyleArr[0] == this)) {
                if (paint instanceof TextPaint) {
                    textPaint = (TextPaint) paint;
                }
            } else {
                if (this.spanPaint == null) {
                    this.spanPaint = new TextPaint();
                }
                TextPaint textPaint2 = this.spanPaint;
                // The incoming paint is copied before the styles are applied, so the caller's
                // paint is not changed by them.
                textPaint2.set(paint);
                for (CharacterStyle characterStyle : characterStyleArr) {
                    characterStyle.updateDrawState(textPaint2);
                }
                textPaint = textPaint2;
            }
        } else if (paint instanceof TextPaint) {
            textPaint = (TextPaint) paint;
        }
        // Fills the background only when the effective paint has a nonzero bgColor, spanning x to
        // x plus width and top to bottom, then restores the paint's color and style.
        if (textPaint != null && textPaint.bgColor != 0) {
            float f11 = this.width + f10;
            int color = textPaint.getColor();
            Paint.Style style = textPaint.getStyle();
            textPaint.setColor(textPaint.bgColor);
            textPaint.setStyle(Paint.Style.FILL);
            canvas.drawRect(f10, i12, f11, i14, textPaint);
            textPaint.setStyle(style);
            textPaint.setColor(color);
        }
        EmojiRegistry.get();
        float f12 = i13;
        if (textPaint != null) {
            paint = textPaint;
        }
        EmojiRasterizer emojiRasterizer = this.rasterizer;
        EmojiMetadataRepo emojiMetadataRepo = emojiRasterizer.metadata;
        Typeface typeface = (Typeface) emojiMetadataRepo.typeface;
        Typeface typeface2 = paint.getTypeface();
        paint.setTypeface(typeface);
        int glyphIndex = emojiRasterizer.index;
        // Each glyph takes two chars in the shared array, so index 3 draws chars 6 and 7 at
        // baseline y with the emoji typeface; the previous typeface is put back afterwards.
        canvas.drawText((char[]) emojiMetadataRepo.chars, glyphIndex * 2, 2, f10, f12, paint);
        paint.setTypeface(typeface2);
    }

    @Override // android.text.style.ReplacementSpan
    public final int getSize(Paint paint, CharSequence charSequence, int i10, int i11, Paint.FontMetricsInt fontMetricsInt) {
        paint.getFontMetricsInt(this.fontMetrics);
        Paint.FontMetricsInt fontMetricsInt2 = this.fontMetrics;
        // Line height, taken as the distance between ascent and descent.
        float abs = Math.abs(fontMetricsInt2.descent - fontMetricsInt2.ascent) * 1.0f;
        EmojiRasterizer emojiRasterizer = this.rasterizer;
        // Scale the glyph's stored size (metadata fields 14 and 12) to the font's line height
        MetadataTable heightTable = emojiRasterizer.getMetadataItem();
        int heightOffset = heightTable.offset(14);
        // A missing field reads as 0. Example: ascent -40 and descent 10 give a line height of 50;
        // a stored height of 100 gives a scale of 0.5, and a stored width of 120 then gives a
        // width of 60.
        this.scale = abs / (heightOffset != 0 ? ((ByteBuffer) heightTable.buffer).getShort(heightOffset + heightTable.position) : (short) 0);
        MetadataTable heightTable2 = emojiRasterizer.getMetadataItem();
        int heightOffset2 = heightTable2.offset(14);
        if (heightOffset2 != 0) {
            ((ByteBuffer) heightTable2.buffer).getShort(heightOffset2 + heightTable2.position);
        }
        MetadataTable widthTable = emojiRasterizer.getMetadataItem();
        int widthOffset = widthTable.offset(12);
        this.width = (short) ((widthOffset != 0 ? ((ByteBuffer) widthTable.buffer).getShort(widthOffset + widthTable.position) : (short) 0) * this.scale);
        // Copies the font's own metrics back, so the span reports the same ascent, descent, top
        // and bottom as the surrounding font; a null out-parameter skips this.
        if (fontMetricsInt != null) {
            Paint.FontMetricsInt fontMetricsInt3 = this.fontMetrics;
            fontMetricsInt.ascent = fontMetricsInt3.ascent;
            fontMetricsInt.descent = fontMetricsInt3.descent;
            fontMetricsInt.top = fontMetricsInt3.top;
            fontMetricsInt.bottom = fontMetricsInt3.bottom;
        }
        return this.width;
    }
}
