/*
 * Re-runs emoji processing over a TextView's whole text, but only while the given filter instance
 * is still installed on the view and the view is attached. Both are held through weak references,
 * so the task never keeps them alive and does nothing once either is collected.
 */
package unnamed;

import android.text.InputFilter;
import android.text.Selection;
import android.text.Spannable;
import android.widget.TextView;

import java.lang.ref.WeakReference;

public final class TextFilterRefresher extends BaseFilter {
    public final WeakReference viewRef;
    public final WeakReference filterRef;

    public TextFilterRefresher(TextView view, EmojiTextFilter filter) {
        this.viewRef = new WeakReference(view);
        this.filterRef = new WeakReference(filter);
    }

    @Override
    public final void applyFilter() {
        TextView view = (TextView) this.viewRef.get();
        InputFilter filter = (InputFilter) this.filterRef.get();
        if (filter != null && view != null) {
            InputFilter[] filters = view.getFilters();
            if (filters != null) {
                for (int idx = 0; idx < filters.length; ++idx) {
                    // Matching is by identity. After the first match the method returns, whether
                    // or not any processing happened.
                    if (filters[idx] == filter) {
                        if (view.isAttachedToWindow()) {
                            CharSequence text = view.getText();
                            EmojiCompatInstance instance = EmojiCompatInstance.getInstance();
                            CharSequence processed;
                            // A null text is passed through with the range 0 to 0.
                            if (text == null) {
                                processed = instance.process(text, 0, 0);
                            } else {
                                instance.getClass();
                                processed = instance.process(text, 0, text.length());
                            }

                            // The text is replaced only when process returned a different object.
                            // The selection is read from the processed text before setText and
                            // then reapplied to it.
                            if (text != processed) {
                                int start = Selection.getSelectionStart(processed);
                                int end = Selection.getSelectionEnd(processed);
                                view.setText(processed);
                                if (processed instanceof Spannable) {
                                    Spannable spannable = (Spannable) processed;
                                    // Selection offsets are negative when absent. Only
                                    // non-negative ones are restored, and a single one becomes a
                                    // cursor position.
                                    if (start >= 0 && end >= 0) {
                                        Selection.setSelection(spannable, start, end);
                                    } else if (start >= 0) {
                                        Selection.setSelection(spannable, start);
                                    } else if (end >= 0) {
                                        Selection.setSelection(spannable, end);
                                    }
                                }
                            }
                        }
                        return;
                    }
                }
            }
        }
    }
}
