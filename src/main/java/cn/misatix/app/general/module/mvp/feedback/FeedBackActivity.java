/*
 * Feedback screen. The form sends the detail and contact text to the presenter's feedBackAdd, and
 * the list below shows what arrives through showFeedbackList. The list is requested once, in
 * initEventAndData. dismissLoading, when called on this view, also empties both inputs.
 */
package cn.misatix.app.general.module.mvp.feedback;

import android.text.TextUtils;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import cn.misatix.data.business.base.base.BaseActivity;
import cn.misatix.data.http.core.bean.my.UserFeedbackListBean;
import cn.zenravio.picture.scanner.spirit.FeedbackContract;
import cn.zenravio.picture.scanner.spirit.FeedbackPresenter;
import cn.zenravio.picture.scanner.spirit.R;
import cn.zenravio.picture.scanner.spirit.TimeUtils;

/**
 * 意见反馈: 提交反馈内容与联系方式, 下方列出已提交的反馈及回复
 */
public class FeedBackActivity extends BaseActivity<FeedbackPresenter> implements FeedbackContract.View2 {
    public EditText edDetail, edRelation;
    public BaseQuickAdapter<UserFeedbackListBean, BaseViewHolder> adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    public void inject() {
        if (mPresenter == null) {
            mPresenter = new FeedbackPresenter();
        }
    }

    @Override
    public void initWindowAndViews() {
        edDetail = findViewById(R.id.ed_detail);
        edRelation = findViewById(R.id.ed_relation);
        findViewById(R.id.iv_navigation_bar_left).setOnClickListener(v -> finish());
        findViewById(R.id.btn_submit).setOnClickListener(v -> submit());
        adapter = new BaseQuickAdapter<UserFeedbackListBean, BaseViewHolder>(R.layout.item_feedback) {
            @Override
            protected void convert(@NonNull BaseViewHolder holder, UserFeedbackListBean item) {
                holder.setText(R.id.tv_detail, item.getDetail());
                // create_time is read as seconds and multiplied by 1000 for formatDate, so "120"
                // becomes 120000 ms. A non-empty value must be numeric, since Long.parseLong
                // throws otherwise; an empty value shows nothing.
                holder.setText(R.id.tv_time, TextUtils.isEmpty(item.getCreate_time()) ? ""
                        : TimeUtils.formatDate(1000 * Long.parseLong(item.getCreate_time())));
                // Entries without a reply show 待回复.
                holder.setText(R.id.tv_reply, TextUtils.isEmpty(item.getReply()) ? "待回复" : item.getReply());
            }
        };
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initEventAndData() {
        mPresenter.getFeedbackList();
    }

    private void submit() {
        // Taps within 300 ms of the last accepted tap are ignored, so a double tap sends only one
        // request.
        if (isFastClick()) return;
        String detail = edDetail.getText().toString().trim();
        // Only the detail is required; the contact may be empty and is trimmed in the same way.
        if (TextUtils.isEmpty(detail)) {
            showToast("请输入反馈内容");
            return;
        }
        hideSoftInput(edDetail);
        mPresenter.feedBackAdd(detail, edRelation.getText().toString().trim());
    }

    @Override
    public void dismissLoading() {
        // Besides closing the loading dialog, this resets the form so it is ready for a new entry.
        dismissDialog();
        edDetail.setText("");
        edRelation.setText("");
    }

    @Override
    public void showFeedbackList(List<UserFeedbackListBean> userFeedbackListBeans) {
        adapter.setList(userFeedbackListBeans);
    }
}
