/*
 * Popup centred on the screen that shows the popup_idphoto_making layout and has no logic of its
 * own; its caller shows and dismisses it.
 */
package cn.daltaro.zldkj.baselibrary.scaner.mvp.idphoto.popup;

import android.app.Activity;
import android.view.Gravity;

import cn.zenravio.picture.scanner.spirit.R;
import razerdp.basepopup.BasePopupWindow;

/**
 * "证件照制作中" shown while the server makes the ID photo.
 */
public class IdPhotoMakingZxhPopup extends BasePopupWindow {

    public IdPhotoMakingZxhPopup(Activity activity) {
        super(activity);
        setContentView(createPopupById(R.layout.popup_idphoto_making));
        setPopupGravity(Gravity.CENTER);
    }
}
