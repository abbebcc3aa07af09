/*
 * Shows a progress wheel with a percentage label and a message in an AlertDialog whose content
 * view is inflated in onCreate. Values set before the views exist are kept in fields. show
 * re-applies them after super.show, which runs onCreate on the first show, so setProgress and
 * setMessage may be called before or after showing.
 */
package cn.zenravio.picture.scanner.spirit;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import cn.misatix.data.business.base.widget.ProgressWheel;

public class WheelProgressDialog extends AlertDialog {
    public String message;
    public TextView messageView;
    public int progressDegrees;
    public int progressPercent;
    public ProgressWheel progressWheel;

    public WheelProgressDialog(Context context) {
        super(context);
    }

    public int getProgress() {
        return this.progressPercent;
    }

    public WheelProgressDialog setMessage(final String message) {
        this.message = message;
        if (this.messageView != null) {
            // The text change is posted through the view so it runs on the UI thread.
            this.messageView.post(new Runnable() {
                @Override
                public final void run() {
                    WheelProgressDialog.this.messageView.setText(message);
                }
            });
        }
        return this;
    }

    public WheelProgressDialog setTitleText(String title) {
        setTitle(title);
        return this;
    }

    @Override
    public void onCreate(Bundle bundle) {
        // setView must come before super.onCreate so AlertDialog installs this layout as its
        // content.
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.dialog_progress, null);
        this.progressWheel = inflate.findViewById(R.id.progress);
        this.messageView = inflate.findViewById(R.id.message);
        setView(inflate);
        this.progressWheel.setText("0%");
        super.onCreate(bundle);
    }

    public WheelProgressDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public WheelProgressDialog setProgress(int percent) {
        if (percent < 0) {
            percent = 0;
        }
        if (percent > 100) {
            percent = 100;
        }
        // percent to degrees of the wheel
        this.progressPercent = percent;
        // Percent is clamped to 0..100 and scaled to 360 degrees with integer division, so 50
        // gives 180 and 33 gives 118.
        this.progressDegrees = (percent * 360) / 100;
        if (this.progressWheel != null) {
            this.progressWheel.setProgress(this.progressDegrees);
            this.progressWheel.setText(percent + "%");
        }
        return this;
    }

    @Override
    public void show() {
        super.show();
        // Before the first show the wheel and message views were null, so the stored values are
        // pushed to them here.
        this.progressWheel.setProgress(this.progressDegrees);
        this.progressWheel.setText(this.progressPercent + "%");
        this.messageView.setText(this.message);
    }
}
