/*
 * Popup with two choices, torch and off. A tap marks the chosen view as selected, tells the
 * listener and closes the popup. setFlashOn also lets the caller show the current state before
 * opening it.
 */
package cn.daltaro.zldkj.baselibrary.scaner.popup;

import android.app.Activity;
import android.widget.TextView;

import cn.zenravio.picture.scanner.spirit.R;
import razerdp.basepopup.BasePopupWindow;

/**
 * The camera's flash choice below the top bar: 常亮 (torch) or 关闭 (off).
 */
public class CameraTopFlashlightPopup extends BasePopupWindow {

    public interface FlashSwitchListener {
        void onFlashOn();

        void onFlashOff();
    }

    public FlashSwitchListener listener;
    public TextView onView;
    public TextView offView;

    public CameraTopFlashlightPopup(Activity activity) {
        super(activity);
        setContentView(createPopupById(R.layout.popup_camera_flash));
        onView = findViewById(R.id.tv_flash_on);
        offView = findViewById(R.id.tv_flash_off);
        onView.setOnClickListener(v -> {
            setFlashOn(true);
            // The listener is called without a null check, so setOnItemClickListener must run
            // before the popup can be tapped.
            listener.onFlashOn();
            dismiss();
        });
        offView.setOnClickListener(v -> {
            setFlashOn(false);
            listener.onFlashOff();
            dismiss();
        });
    }

    public void setOnItemClickListener(FlashSwitchListener listener) {
        this.listener = listener;
    }

    public void setFlashOn(boolean on) {
        // Exactly one of the two views is selected at any time.
        onView.setSelected(on);
        offView.setSelected(!on);
    }
}
