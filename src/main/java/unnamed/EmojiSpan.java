/*
 * Replaces a span of text with one emoji glyph described by EmojiMetadata. getSize scales the
 * glyph so its height matches the paint's line height, stores the factor in scale and returns the
 * scaled width. draw renders the glyph's two chars with the metadata's typeface.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.style.ReplacementSpan;

import java.nio.ByteBuffer;

public final class EmojiSpan extends ReplacementSpan {
    public final Paint.FontMetricsInt fontMetrics = new Paint.FontMetricsInt();
    public float scale = 1.0f;
    public final EmojiMetadata metadata;

    public EmojiSpan(EmojiMetadata emojiMetadata) {
        CoroutineScopes.checkNotNull(emojiMetadata, "metadata cannot be null");
        this.metadata = emojiMetadata;
    }

    @Override
    public final void draw(Canvas canvas, CharSequence charSequence, int i10, int i11, float f10, int i12, int i13, int i14, Paint paint) {
        EmojiCompatInstance.get();
        EmojiMetadata emojiMetadata = this.metadata;
        DlnaCastHolder audioControl = emojiMetadata.b;
        Typeface typeface2 = (Typeface) audioControl.typeface;
        Typeface typeface3 = paint.getTypeface();
        // The paint's own typeface is swapped out only for this draw and restored afterwards, so
        // the shared Paint keeps its font for the surrounding text.
        paint.setTypeface(typeface2);
        // Draws two chars starting at index a * 2, at x f10 on baseline i13.
        canvas.drawText((char[]) audioControl.emojiChars, emojiMetadata.a * 2, 2, f10, i13, paint);
        paint.setTypeface(typeface3);
    }

    @Override
    public final int getSize(Paint paint, CharSequence charSequence, int i10, int i11, Paint.FontMetricsInt fontMetricsInt) {
        Paint.FontMetricsInt fontMetricsInt2 = this.fontMetrics;
        paint.getFontMetricsInt(fontMetricsInt2);
        float lineHeight = Math.abs(fontMetricsInt2.descent - fontMetricsInt2.ascent) * 1.0f;
        EmojiMetadata emojiMetadata = this.metadata;
        // Field 14 of the metadata table is the glyph height, field 12 its width
        FlatTable heightTable = emojiMetadata.b();
        int heightOffset = heightTable.offset(14);
        short zero = 0;
        // Example: ascent -30 and descent 8 give line height 38. A glyph height of 76 makes scale
        // 0.5, so a glyph width of 72 is reported as 36.
        this.scale = lineHeight / (heightOffset != 0 ? ((ByteBuffer) heightTable.buffer).getShort(heightOffset + heightTable.position) : (short) 0);
        FlatTable heightTable2 = emojiMetadata.b();
        int heightOffset2 = heightTable2.offset(14);
        if (heightOffset2 != 0) {
            ((ByteBuffer) heightTable2.buffer).getShort(heightOffset2 + heightTable2.position);
        }
        FlatTable widthTable = emojiMetadata.b();
        int widthOffset = widthTable.offset(12);
        short width = (short) (int) ((widthOffset != 0 ? ((ByteBuffer) widthTable.buffer).getShort(widthOffset + widthTable.position) : zero) * this.scale);
        // The caller's metrics get the paint's own values, so the emoji leaves the line height
        // unchanged.
        if (fontMetricsInt != null) {
            fontMetricsInt.ascent = fontMetricsInt2.ascent;
            fontMetricsInt.descent = fontMetricsInt2.descent;
            fontMetricsInt.top = fontMetricsInt2.top;
            fontMetricsInt.bottom = fontMetricsInt2.bottom;
        }
        return width;
    }
}
