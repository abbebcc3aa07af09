/*
 * Pairs a feedback presenter with its view. The presenter loads the feedback list, submits new
 * entries and takes a feedback type. The view receives the loaded list through showFeedbackList
 * and is told when to dismiss its loading state.
 */
package cn.zenravio.picture.scanner.spirit;

import cn.misatix.data.http.core.bean.my.UserFeedbackListBean;

import java.util.List;

public interface FeedbackContract {

    interface Presenter extends BasePresenter<View2> {
        /**
         * 获取反馈列表
         */
        void getFeedbackList();


        /**
         * 新增反馈
         */
        void feedBackAdd(String detail, String relation);

        void setFeedbackType(int feedbackType);
    }

    interface View2 extends BaseView {
        /**
         * 消除loading
         */
        void dismissLoading();

        void showFeedbackList(List<UserFeedbackListBean> userFeedbackListBeans);
    }
}
