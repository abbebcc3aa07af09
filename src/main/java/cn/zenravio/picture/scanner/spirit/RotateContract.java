/*
 * Declares a rotate screen's view, with callbacks for the rotation result, picture and details,
 * corners, recognised text, a path and a finish tag. Its presenter adds no methods.
 */
package cn.zenravio.picture.scanner.spirit;

import android.graphics.Point;

import cn.misatix.data.http.core.bean.other.PicBean;
import cn.misatix.data.http.core.bean.other.RotateBean;

public interface RotateContract {
    interface View2 extends BaseView {
        void showRotateResult(RotateBean result);

        void showRotatedPic(PicBean picBean);

        void showPicDetail(PicBean result);

        void showCorners(Point[] points);

        void showRecognizedText(String text);

        void showPath(String imagePath);

        void onFinishEvent(String tag);
    }

    interface Presenter extends BasePresenter<View2> {
    }
}
