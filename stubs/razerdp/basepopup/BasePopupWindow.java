/*
 * Stand-in for razerdp BasePopup 2.x (razerdp.basepopup.BasePopupWindow, not served): a popup on the platform's
 * PopupWindow, with the members the app's popups call under their real names.
 */
package razerdp.basepopup;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.PopupWindow;

public abstract class BasePopupWindow {
    private final Context context;
    private final PopupWindow popupWindow;
    private View contentView;
    private int popupGravity = Gravity.CENTER;

    public BasePopupWindow(Context context) {
        this.context = context;
        popupWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
    }

    public Context getContext() {
        return context;
    }

    public View createPopupById(int layoutId) {
        return LayoutInflater.from(context).inflate(layoutId, null);
    }

    public void setContentView(View view) {
        contentView = view;
        popupWindow.setContentView(view);
    }

    public View getContentView() {
        return contentView;
    }

    public <T extends View> T findViewById(int id) {
        return contentView == null ? null : contentView.findViewById(id);
    }

    public int getWidth() {
        return popupWindow.getWidth();
    }

    public BasePopupWindow setPopupGravity(int gravity) {
        popupGravity = gravity;
        return this;
    }

    public BasePopupWindow setBackPressEnable(boolean enable) {
        popupWindow.setFocusable(enable);
        return this;
    }

    protected Animation onCreateShowAnimation() {
        return null;
    }

    protected Animation onCreateDismissAnimation() {
        return null;
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    public void showPopupWindow() {
        View anchor = ((Activity) context).getWindow().getDecorView();
        popupWindow.showAtLocation(anchor, popupGravity, 0, 0);
        startAnimation(onCreateShowAnimation());
    }

    /**
     * Ignores the gravity set by setPopupGravity, while BasePopup uses it to place the popup
     * around the anchor.
     */
    public void showPopupWindow(View anchor) {
        popupWindow.showAsDropDown(anchor);
        startAnimation(onCreateShowAnimation());
    }

    /**
     * The window closes at once, so a dismiss animation cannot be seen; BasePopup closes only
     * after the animation ends.
     */
    public void dismiss() {
        startAnimation(onCreateDismissAnimation());
        popupWindow.dismiss();
    }

    private void startAnimation(Animation animation) {
        if (animation != null && contentView != null) {
            contentView.startAnimation(animation);
        }
    }

    public BasePopupWindow setPopupWidth(int width) {
        popupWindow.setWidth(width);
        return this;
    }

    public BasePopupWindow setPopupHeight(int height) {
        popupWindow.setHeight(height);
        return this;
    }

    /**
     * This also sets focus, which back presses need here, so it overrides setBackPressEnable; in
     * BasePopup the two settings are separate.
     */
    public BasePopupWindow setOutSideDismiss(boolean dismiss) {
        popupWindow.setOutsideTouchable(dismiss);
        popupWindow.setFocusable(dismiss);
        return this;
    }

    public void showPopupWindow(int x, int y) {
        View anchor = ((Activity) context).getWindow().getDecorView();
        popupWindow.showAtLocation(anchor, Gravity.TOP | Gravity.START, x, y);
        startAnimation(onCreateShowAnimation());
    }
}
