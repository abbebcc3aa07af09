/*
 * Sends feedback through dataManager with the chosen type and, on success, reloads the user's list
 * so the new entry appears. Both requests unwrap the server reply with handleResult and report to
 * the view.
 */
package cn.zenravio.picture.scanner.spirit;

import java.util.List;

import cn.misatix.data.http.core.bean.my.UserFeedbackListBean;
import cn.misatix.data.http.core.utils.BaseObserver;
import cn.misatix.data.http.core.utils.RxUtils;

/**
 * Sends feedback to the server and loads what the user has sent.
 */
public class FeedbackPresenter extends BasePresenter2<FeedbackContract.View2> implements FeedbackContract.Presenter {
    /**
     * Sent with every feedBackAdd; it stays 1 until setFeedbackType changes it.
     */
    public int feedbackType = 1;

    @Override
    public void setFeedbackType(int feedbackType) {
        this.feedbackType = feedbackType;
    }

    @Override
    public void getFeedbackList() {
        addSubscription(dataManager.getFeedbackList().compose(RxUtils.rxSchedulerHelper()).compose(RxUtils.handleResult())
                .subscribeWith(new BaseObserver<List<UserFeedbackListBean>>(view) {
                    @Override
                    public void onNext(List<UserFeedbackListBean> userFeedbackListBeans) {
                        // Gets the unwrapped list straight from the server reply.
                        view.showFeedbackList(userFeedbackListBeans);
                    }
                }));
    }

    @Override
    public void feedBackAdd(String detail, String relation) {
        view.hideLoading();
        addSubscription(dataManager.feedBackAdd(detail, relation, feedbackType).compose(RxUtils.rxSchedulerHelper()).compose(RxUtils.handleResult())
                .subscribeWith(new BaseObserver<Object>(view) {
                    @Override
                    public void onNext(Object o) {
                        view.dismissLoading();
                        view.showToast("提交成功");
                        // Refreshes the list after a successful send, which starts a second
                        // request.
                        getFeedbackList();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The base observer's error handling runs first, then the dialog is
                        // closed.
                        super.onError(e);
                        view.dismissDialog();
                    }
                }));
    }
}
