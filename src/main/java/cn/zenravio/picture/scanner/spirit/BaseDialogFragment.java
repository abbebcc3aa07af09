/*
 * Base DialogFragment that builds a title-less dialog with a transparent, unpadded window. Its
 * size, gravity and cancel rules come from public fields that must be set before the dialog is
 * created. Subclasses supply the layout id and bind their views in initContentView, which
 * onCreateView calls right after inflating. onCreateDialog reads the fields only once, so changing
 * them after the dialog exists does not reach its window.
 */
package cn.zenravio.picture.scanner.spirit;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

public abstract class BaseDialogFragment extends DialogFragment
{

    /**
     * Defaults are full width, height wrapping the content, centered, not cancelable, and not
     * closed by an outside touch.
     */
    public int width = ViewGroup.LayoutParams.MATCH_PARENT;
    public int height = ViewGroup.LayoutParams.WRAP_CONTENT;
    public int gravity = Gravity.CENTER;
    public boolean cancelable = false;
    public boolean cancelOnTouchOutside = false;

    public void setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        cancelOnTouchOutside = canceledOnTouchOutside;
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        if (dialog != null) {
            // Runs before the dialog's content view is set, as requestWindowFeature requires.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

            dialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
            dialog.setCancelable(cancelable);

            Window window = dialog.getWindow();
            if (window != null) {
                // Clearing the decor padding and using a transparent background lets the inflated
                // layout's own shape and margins define what is visible. With MATCH_PARENT,
                // lp.width then reaches the window edges.
                window.getDecorView().setPadding(0, 0, 0, 0);
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                WindowManager.LayoutParams lp = window.getAttributes();
                lp.width = width;
                lp.height = height;
                lp.gravity = gravity;
                // Uses the platform's input-method window animation for showing and hiding the
                // dialog.
                lp.windowAnimations = android.R.style.Animation_InputMethod;

                window.setAttributes(lp);
            }

            // 不可取消时拦截按键（如返回键）
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                // When not cancelable, the back key is consumed; other keys and a cancelable
                // dialog's keys go on to default handling.
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    return !cancelable && keyCode == KeyEvent.KEYCODE_BACK;
                }
            });
        }
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates with attachToRoot false because DialogFragment attaches the returned view
        // itself. initContentView sees the view before it is returned.
        View contentView = inflater.inflate(getLayoutId(), container, false);
        initContentView(contentView);
        return contentView;
    }

    /**
     * Only records the flag and does not call super. The back-key listener reads this field on
     * every key press, so a later change still affects the back key. dialog.setCancelable picks
     * the value up only when the dialog is created.
     */
    @Override
    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    /**
     * 初始化控件
     */
    public abstract void initContentView(View root);

    /**
     * 返回布局id
     */
    public abstract int getLayoutId();
}
