/*
 * Builds a modal loading dialog from a layout. The Builder collects a message and a style, and
 * create inflates the view, shows the message only when the style is 1 and sets how the dialog may
 * be cancelled. The dialog itself only applies a theme with no background.
 */
package cn.zenravio.picture.scanner.spirit;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

/**
 * 加载中弹窗
 */
public class LoadingDialogs extends Dialog {

    public LoadingDialogs(Context context) {
        super(context, R.style.DialogTheme_NoBackground);
    }

    public static class Builder {
        private final Context context;
        private String message;
        private int style;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * @param style 1:显示文字, 其他:只显示转圈
         */
        public Builder setStyle(int style) {
            this.style = style;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public LoadingDialogs create() {
            // Defaults to cancelable by the back key; a touch outside never cancels, because
            // create(boolean) always turns that off.
            return create(true);
        }

        public LoadingDialogs create(boolean cancelable) {
            LoadingDialogs dialog = new LoadingDialogs(context);
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_loading, null);
            TextView messageView = view.findViewById(R.id.tv_loading_msg);
            messageView.setText(message);
            // Any other style, including the default 0 when setStyle is never called, hides the
            // text view; the message is still set on it but not seen.
            messageView.setVisibility(style == 1 ? View.VISIBLE : View.GONE);
            dialog.setContentView(view);
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(false);
            return dialog;
        }
    }
}
