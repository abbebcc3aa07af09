/*
 * Pairs the view and presenter interfaces for the photo-size screen. The presenter loads size
 * lists and spec details and handles the capture tap, then reports back through the view's
 * callbacks. Those callbacks extend BaseView's shared loading, message and state methods.
 */
package cn.zenravio.picture.scanner.spirit;

import cn.misatix.data.http.core.bean.picture.PhotoSizeBean;

import java.util.List;

public interface PhotoSizeContract {


    interface PhotoSizeContractView extends BaseView {
        //显示证件照详情列表
        void showSizeList(List<PhotoSizeBean> sizeList);

        //展示点击事情结果
        void showActionResult(String result);

        void openCamera();

        void showSelectedSize(PhotoSizeBean data);

        void showSpecDetail(PhotoSizeBean data);

        void refreshUserInfo();

    }

    interface PhotoSizeContractPresenter extends BasePresenter<PhotoSizeContractView> {

        void loadSizeList(String fileId);

        void onCaptureClick();

        //加载证件照说明
        void loadSpecDetail(int spec);

        //按关键字分页加载
        void loadSizeListBySize(String keyword, int page, int pageSize);
    }

}
