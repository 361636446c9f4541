/*
 * Subclass of AdRequestProvider whose matches accepts only PrecomputedText or EmojiEditable text;
 * the constructor passes its integer straight to the superclass.
 */
package emoji;

import spans.AdRequestProvider;
import text.EmojiEditable;

import android.text.PrecomputedText;

public final class EmojiSpanFactory extends AdRequestProvider {
    @Override // spans.AdRequestProvider
    public final boolean matches(CharSequence charSequence) {
        return charSequence instanceof PrecomputedText || charSequence instanceof EmojiEditable;
    }

    public EmojiSpanFactory(int i10) {
        super(i10);
    }
}
