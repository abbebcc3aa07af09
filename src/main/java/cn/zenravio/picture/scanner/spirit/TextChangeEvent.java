package cn.zenravio.picture.scanner.spirit;

import android.widget.TextView;

/**
 * One change of a TextView's text, as TextChangeObservable reports it.
 */
public class TextChangeEvent {
    private final TextView view;
    private final CharSequence text;

    public TextChangeEvent(TextView view, CharSequence text) {
        this.view = view;
        this.text = text;
    }

    public TextView getView() {
        return view;
    }

    public CharSequence getText() {
        return text;
    }
}
