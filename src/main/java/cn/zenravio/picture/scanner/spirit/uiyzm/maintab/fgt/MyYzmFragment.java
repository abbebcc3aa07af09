/*
 * Shows the account tab: profile, membership card, free-use counter, settings menu items and a
 * bottom ad, all drawn from values cached in SPUserUitl and SPCommonUtil. MyYzmPresenter does the
 * network work and calls back through the MyYzmView methods (refreshUserInfo, showGoodsPrice,
 * showFeedbackCount, showNoticeDot, handleSoftUpdate, hideRefreshing, and others), which only
 * touch views. lazyLoad does the one-time setup, and onResume and onHiddenChanged ask for fresh
 * data only while the user is logged in. Login state, checked through SimplifyUtil.checkLogin,
 * decides whether the card and header show member data or a prompt to log in, and whether
 * pull-to-refresh is enabled.
 */
package cn.zenravio.picture.scanner.spirit.uiyzm.maintab.fgt;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.zenravio.picture.scanner.spirit.AdManager;
import cn.zenravio.picture.scanner.spirit.AdViewFactory;
import cn.zenravio.picture.scanner.spirit.AvatarOptions;
import cn.zenravio.picture.scanner.spirit.BaseFragment2;
import cn.zenravio.picture.scanner.spirit.DateUtil;
import cn.zenravio.picture.scanner.spirit.MathUtils;
import cn.zenravio.picture.scanner.spirit.MessageDialog;
import cn.zenravio.picture.scanner.spirit.MyYzmContract;
import cn.zenravio.picture.scanner.spirit.MyYzmPresenter;
import cn.zenravio.picture.scanner.spirit.PriceUtil;
import cn.zenravio.picture.scanner.spirit.R;
import cn.zenravio.picture.scanner.spirit.RxBus;
import cn.zenravio.picture.scanner.spirit.ShareUtil;
import cn.zenravio.picture.scanner.spirit.TimeUtils;
import cn.zenravio.picture.scanner.spirit.uiyzm.mytab.acty.AppSetYzmActivity;
import cn.zenravio.picture.scanner.spirit.uiyzm.mytab.acty.BuyVIPYzmActivity;
import cn.zenravio.picture.scanner.spirit.uiyzm.mytab.acty.LoginYzmActivity;
import cn.misatix.app.general.module.mvp.feedback.FeedBackActivity;
import cn.misatix.data.business.base.base.BaseActivity;
import cn.misatix.data.http.core.bean.main.StatusBarIconEvent;
import cn.misatix.data.http.core.bean.my.GoodListBean;
import cn.misatix.data.http.core.bean.other.SoftUpdateBean;
import cn.misatix.data.http.core.utils.ListUtils;
import cn.misatix.data.http.core.utils.SimplifyUtil;
import cn.misatix.data.http.core.utils.sp.SPCommonUtil;
import cn.misatix.data.http.core.utils.sp.SPUserUitl;

import com.blankj.utilcode.util.AppUtils;
import com.bumptech.glide.Glide;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.zld.inlandlib.ui.CommonWebviewActivity;
import com.zld.inlandlib.ui.commom.popup.SharePopup;

import java.util.List;

public class MyYzmFragment extends BaseFragment2<MyYzmPresenter> implements MyYzmContract.MyYzmView {

    /**
     * These fields must not be private, because ButterKnife's generated binder assigns them
     * directly from R.layout.fragment_yzm_my_page. They are null until the view has been bound.
     */
    @BindView(R.id.iv_back)
    public ImageView ivBack;
    @BindView(R.id.iv_set)
    public ImageView ivSet;
    @BindView(R.id.ll_my_tab_ad)
    public LinearLayout llBottomTabAd;
    @BindView(R.id.iv_notice)
    public ImageView ivNotice;
    @BindView(R.id.iv_header)
    public ImageView ivHeader;
    @BindView(R.id.tv_uid)
    public TextView tvUid;
    @BindView(R.id.tv_logout)
    public TextView tvLogout;
    @BindView(R.id.tv_name)
    public TextView tvName;
    @BindView(R.id.iv_mark)
    public ImageView ivMark;
    @BindView(R.id.iv_vip_mark_diamond)
    public ImageView ivVipMarkDiamond;
    @BindView(R.id.ll_vip_mark_gold)
    public LinearLayout llVipMarkGold;
    @BindView(R.id.ll_container_login)
    public LinearLayout llContainerLogin;
    @BindView(R.id.rl_go_login)
    public RelativeLayout rlGoLogin;
    @BindView(R.id.tv_card_title)
    public TextView tvCardTitle;
    @BindView(R.id.tv_rmb)
    public TextView tvRmb;
    @BindView(R.id.tv_price)
    public TextView tvPrice;
    @BindView(R.id.tv_oldPrice)
    public TextView tvOldPrice;
    @BindView(R.id.tv_unit)
    public TextView tvUnit;
    @BindView(R.id.tv_go_vip)
    public TextView tvGoVip;
    @BindView(R.id.rl_container_recommend)
    public RelativeLayout rlContainerRecommend;
    @BindView(R.id.tv_gold_vip_endtime)
    public TextView tvGoldVipEndtime;
    @BindView(R.id.ll_container_vip_card)
    public LinearLayout llContainerVipCard;
    @BindView(R.id.ll_container_detail)
    public LinearLayout llContainerDetail;
    @BindView(R.id.tv_feedback_newmsg)
    public TextView tvFeedbackNewmsg;
    @BindView(R.id.view_line)
    public View viewLine;
    @BindView(R.id.tv_version)
    public TextView tvVersion;
    @BindView(R.id.ll_item_free_use)
    public LinearLayout llItemFreeUse;
    @BindView(R.id.ll_item_zan)
    public LinearLayout llItemZan;
    @BindView(R.id.ll_item_version)
    public LinearLayout llItemVersion;
    @BindView(R.id.ll_item_refound)
    public LinearLayout llItemRefound;
    @BindView(R.id.ll_item_appeal)
    public LinearLayout llItemAppeal;
    @BindView(R.id.line_appeal)
    public View lineAppeal;
    @BindView(R.id.line_refound)
    public View lineRefound;
    @BindView(R.id.tv_item_refound)
    public TextView tvItemRefound;
    @BindView(R.id.tv_item_appeal)
    public TextView tvItemAppeal;
    @BindView(R.id.iv_update_red)
    public ImageView ivUpdateRed;
    @BindView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.tv_num)
    public TextView tvNum;
    @BindView(R.id.progress_num)
    public ProgressBar progressNum;

    /**
     * Built on the first showSharePopup call and reused after that; only its listener is replaced
     * each time.
     */
    public SharePopup sharePopup;
    /**
     * Built once with fixed texts; showPermissionDialog attaches a new listener on every call so
     * the confirm action shares the latest view.
     */
    public MessageDialog permissionDialog;

    /**
     * Lets onResume tell the first resume, which calls refreshData(false), apart from later ones,
     * which call refreshData(true).
     */
    public boolean firstResume = true;
    /**
     * Holds the content id last passed to showNoticeDot; the service item writes it to
     * "tx_yzf_last_id" so the same notice does not light the dot again.
     */
    public String lastNoticeId;

    /**
     * Android recreates fragments through a public no-argument constructor, so this must stay even
     * though newInstance is the usual entry point.
     */
    public MyYzmFragment() {
    }

    public static MyYzmFragment newInstance() {
        return new MyYzmFragment();
    }

    /**
     * A pull sends three independent presenter requests. The spinner is stopped later by
     * hideRefreshing rather than here, and pulling only works while showLoggedInState has enabled
     * the layout.
     */
    private void initSwipeRefresh() {
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.bg_op_bottom_blue));
        swipeRefreshLayout.setOnRefreshListener(() -> {
            presenter.getUserInfo();
            presenter.getGoodsList();
            presenter.userUnreadFeedbackCount();
        });
    }

    /**
     * Sets the static rows from cached flags, then picks the logged-in or logged-out layout. When
     * logged in, the cached profile is drawn first and getUserInfo then asks for fresh data.
     */
    private void updateViews() {
        tvVersion.setText("版本号 v" + AppUtils.getAppVersionName());
        // -1 is the value handleSoftUpdate stores when no update is pending, so any other stored
        // status shows the red dot.
        int updateStatus = (int) SPCommonUtil.get("update_status", -1);
        if (updateStatus != -1) {
            ivUpdateRed.setVisibility(View.VISIBLE);
        } else {
            ivUpdateRed.setVisibility(View.INVISIBLE);
        }

        // checkMode has opposite effects: the rating row is hidden when it is true, while the
        // appeal and refund rows and their dividers appear only when it is true.
        if (SimplifyUtil.checkMode())
            llItemZan.setVisibility(View.GONE);
        else
            llItemZan.setVisibility(View.VISIBLE);

        if (SimplifyUtil.checkLogin()) {
            showLoggedInState();
            presenter.getUserInfo();
        } else {
            showLoggedOutState();
        }

        llItemAppeal.setVisibility(SimplifyUtil.checkMode() ? View.VISIBLE : View.GONE);
        llItemRefound.setVisibility(SimplifyUtil.checkMode() ? View.VISIBLE : View.GONE);
        lineAppeal.setVisibility(SimplifyUtil.checkMode() ? View.VISIBLE : View.GONE);
        lineRefound.setVisibility(SimplifyUtil.checkMode() ? View.VISIBLE : View.GONE);
        tvItemAppeal.setText(SimplifyUtil.getAppealTitle());
        tvItemRefound.setText(SimplifyUtil.getRefoundTitle());
    }

    /**
     * Title falls back to the app_name_show string and the description to an empty string. Each
     * platform button dismisses the popup and then shares the same title, description, icon and
     * URL, changing only the SHARE_MEDIA target.
     */
    private void showSharePopup() {
        if (sharePopup == null) {
            sharePopup = new SharePopup(getActivity());
            sharePopup.setPopupGravity(Gravity.BOTTOM);
        }
        String title = (String) SPCommonUtil.get("share_title", getString(R.string.app_name_show));
        String des = (String) SPCommonUtil.get("share_des", "");
        // Back press is turned off, so the popup closes only through its own buttons.
        sharePopup.setBackPressEnable(false);
        sharePopup.setOnShareClickListener(new SharePopup.OnShareClickListener() {
            @Override
            public void onWechatClick() {
                sharePopup.dismiss();
                ShareUtil.share(getActivity(), R.mipmap.icon2_rec_128, title, des,
                        SimplifyUtil.getShareUrl(), SHARE_MEDIA.WEIXIN);
            }

            @Override
            public void onWechatMomentsClick() {
                sharePopup.dismiss();
                ShareUtil.share(getActivity(), R.mipmap.icon2_rec_128, title, des,
                        SimplifyUtil.getShareUrl(), SHARE_MEDIA.WEIXIN_CIRCLE);
            }

            @Override
            public void onCancelClick() {

            }

            @Override
            public void onQQClick() {
                sharePopup.dismiss();
                ShareUtil.share(getActivity(), R.mipmap.icon2_rec_128, title, des,
                        SimplifyUtil.getShareUrl(), SHARE_MEDIA.QQ);
            }

            @Override
            public void onQzoneClick() {
                sharePopup.dismiss();
                ShareUtil.share(getActivity(), R.mipmap.icon2_rec_128, title, des,
                        SimplifyUtil.getShareUrl(), SHARE_MEDIA.QZONE);
            }
        });
        sharePopup.showPopupWindow();
    }

    /**
     * Confirm dismisses the dialog before handing the clicked view to presenter.share; cancel only
     * dismisses.
     */
    public void showPermissionDialog(View view) {
        if (null == permissionDialog) {
            permissionDialog = new MessageDialog(getActivity(), getString(R.string.permission_write_and_read), "不允许", "允许");
        }
        permissionDialog.setOnDialogClickListener(new MessageDialog.MessageDialogListener() {
            @Override
            public void onCancel() {
                permissionDialog.dismiss();
            }

            @Override
            public void onConfirm() {
                permissionDialog.dismiss();
                presenter.share(view);
            }
        });
        permissionDialog.show();
    }

    /**
     * The dot is hidden only when the stored id equals the incoming one. For example, stored "5"
     * and incoming "6" shows it, and incoming "5" hides it. The stored id defaults to "0" and is
     * the receiver of equals, so a null content_id always shows the dot.
     */
    @Override
    public void showNoticeDot(String content_id) {
        lastNoticeId = content_id;
        if (SPCommonUtil.get("tx_yzf_last_id", "0").equals(content_id)) {
            ivNotice.setVisibility(View.GONE);
        } else {
            ivNotice.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reads only cached preference values, so it reflects whatever the presenter last saved. The
     * membership branch switches texts, the end-time line and the recommend block between member
     * and non-member layouts.
     */
    @Override
    public void refreshUserInfo() {
        Glide.with(getActivity()).load(SPUserUitl.get("iocn_url", ""))
                .apply(AvatarOptions.createAvatarOptions()).into(ivHeader);
        tvUid.setText("uid：" + SimplifyUtil.getUserId());
        tvLogout.setVisibility(View.GONE);

        if (!TextUtils.isEmpty((String) SPUserUitl.get("nickname", ""))) {
            tvName.setText((String) SPUserUitl.get("nickname", ""));
        } else {
            tvName.setText("Unknown");
        }
        rlGoLogin.setVisibility(View.GONE);
        if (SimplifyUtil.checkIsGoh()) {
            llVipMarkGold.setVisibility(View.VISIBLE);
            tvCardTitle.setText("尊贵会员");
            tvGoVip.setText("立即续费");
            tvGoldVipEndtime.setVisibility(View.VISIBLE);
            rlContainerRecommend.setVisibility(View.GONE);
            tvRmb.setVisibility(View.GONE);
            // A value of 1 means a lifetime member. Otherwise vip_end_time is stored in seconds,
            // so it is cast to long first and then multiplied by 1000 in long arithmetic, without
            // int overflow. For example, 1700000000 becomes 1700000000000 ms.
            if ((int) SPUserUitl.get("is_all_lift_vip", 0) == 1) {
                tvGoldVipEndtime.setText("会员有效期至永久");
            } else {
                tvGoldVipEndtime.setText("会员有效期至:" + TimeUtils.formatDate(1000 * (long) SPUserUitl.get("vip_end_time", 0L)));
            }
        } else {
            llVipMarkGold.setVisibility(View.GONE);
            tvCardTitle.setText("开通会员无限制使用");
            tvGoVip.setText("立即开通");
            tvGoldVipEndtime.setVisibility(View.GONE);
            rlContainerRecommend.setVisibility(View.VISIBLE);
            tvRmb.setVisibility(View.VISIBLE);

            // Shows "remaining/total" and a bar. For example, 3 of 5 gives 3/5 = 0.6 before
            // MathUtils.normalize and scaling by 100. A total of zero or less skips the division
            // and sets the bar to 100.
            long todayFreeCanNum = SimplifyUtil.getTodayFreeCanNum();
            long todayFreeTotalNum = SimplifyUtil.getTodayFreeTotalNum();
            tvNum.setText(todayFreeCanNum + "/" + todayFreeTotalNum);
            int progress;
            if (todayFreeTotalNum <= 0) {
                progress = 100;
            } else {
                progress = (int) (100 * MathUtils.normalize((float) todayFreeCanNum / todayFreeTotalNum));
            }
            progressNum.setProgress(progress);
        }
        // Rebuilds the free-use row and its divider for members and non-members alike.
        AdViewFactory.getInstance().setup(llItemFreeUse, viewLine, false);
    }

    @Override
    public void onDataEmpty() {

    }

    /**
     * Creates the presenter only once, so repeat calls keep the existing instance and its state.
     */
    @Override
    public void inject() {
        if (presenter == null) {
            presenter = new MyYzmPresenter();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_yzm_my_page;
    }

    /**
     * Runs when the fragment is shown again by hide/show. It restores the status bar icon style
     * and, if logged in, refreshes the feedback count and data, always with false.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            RxBus.getDefault().post(new StatusBarIconEvent(true));
            if (SimplifyUtil.checkLogin()) {
                presenter.userUnreadFeedbackCount();
                presenter.refreshData(false);
            }
        }
    }

    /**
     * Only logged-in users trigger requests. The first resume passes false and every later resume
     * passes true.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (SimplifyUtil.checkLogin()) {
            presenter.userUnreadFeedbackCount();
            if (firstResume) {
                presenter.refreshData(false);
                firstResume = false;
            } else {
                presenter.refreshData(true);
            }
        }
    }

    @Override
    public void refreshAd() {
        AdManager.getInstance().refresh();
    }

    /**
     * The isAdded check keeps a late presenter callback from touching the layout after the
     * fragment has left its activity.
     */
    @Override
    public void hideRefreshing() {
        if (isAdded() && swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Disables pull-to-refresh, hides the user block, shows the login prompts, and resets the card
     * to the non-member texts with the default avatar.
     */
    @Override
    public void showLoggedOutState() {
        swipeRefreshLayout.setEnabled(false);
        llContainerLogin.setVisibility(View.GONE);

        tvLogout.setVisibility(View.VISIBLE);
        rlGoLogin.setVisibility(View.VISIBLE);

        tvGoVip.setText("立即开通");
        tvCardTitle.setText("开通会员无限制使用");
        tvGoldVipEndtime.setVisibility(View.GONE);
        rlContainerRecommend.setVisibility(View.VISIBLE);
        tvRmb.setVisibility(View.VISIBLE);
        ivHeader.setImageResource(R.mipmap.def_header_yzm);
    }

    /**
     * Pull-to-refresh is enabled before refreshUserInfo fills the views from cached data.
     */
    @Override
    public void showLoggedInState() {
        swipeRefreshLayout.setEnabled(true);
        llContainerLogin.setVisibility(View.VISIBLE);
        refreshUserInfo();
    }

    /**
     * Repeats the red-dot rule from updateViews so the presenter can update only this badge.
     */
    @Override
    public void updateUpdateRedDot() {
        int updateStatus = (int) SPCommonUtil.get("update_status", -1);
        if (updateStatus != -1) {
            ivUpdateRed.setVisibility(View.VISIBLE);
        } else {
            ivUpdateRed.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * updateViews runs before initSwipeRefresh, and the goods request fills the price views
     * through showGoodsPrice. The host activity is cast to BaseActivity, so any other host throws
     * ClassCastException. After the ad is shown, the free-use row is rebuilt.
     */
    @Override
    public void lazyLoad() {
        RxBus.getDefault().post(new StatusBarIconEvent(true));
        updateViews();
        initSwipeRefresh();
        presenter.getGoodsList();
        AdManager.getInstance().showAd(((BaseActivity) getActivity()), llBottomTabAd,
                () -> {
                    AdViewFactory.getInstance().setup(llItemFreeUse, viewLine, false);
                });
    }

    @OnClick({R.id.ll_container_vip_card, R.id.tv_go_vip, R.id.ll_item_free_use,
            R.id.ll_item_feedback, R.id.ll_item_help, R.id.ll_item_refound, R.id.ll_item_version,
            R.id.ll_item_zan, R.id.iv_set, R.id.ll_item_share, R.id.tv_logout, R.id.rl_go_login,
            R.id.iv_header, R.id.ll_item_appeal, R.id.ll_item_service, R.id.iv_back,
            R.id.ll_item_agreemment, R.id.ll_item_privacy_policy, R.id.ll_container_detail
    })
    public void onViewClicked(View view) {
        // Repeated taps that isFastClick reports are dropped before any navigation.
        if (isFastClick()) return;
        switch (view.getId()) {
            // The card and its button open the same purchase screen with an empty bundle.
            case R.id.ll_container_vip_card:
            case R.id.tv_go_vip:
                startActivity(BuyVIPYzmActivity.class, new Bundle());
                break;
            // Logged-out users are sent to login instead. After the ad finishes, the callback
            // rebuilds the free-use row so its state is current.
            case R.id.ll_item_free_use:
                if (SimplifyUtil.checkLogin()) {
                    AdManager.getInstance().showAdByType((BaseActivity) getActivity(),
                            12,
                            () -> AdViewFactory.getInstance().setup(llItemFreeUse, viewLine, false)
                    );
                } else {
                    startActivity(LoginYzmActivity.class);
                }
                break;
            case R.id.ll_item_share:
                presenter.share(view);
                break;
            case R.id.ll_item_version:
                presenter.softUpdate();
                break;
            case R.id.ll_item_feedback:
                startActivity(FeedBackActivity.class);
                break;
            // Opening service stores lastNoticeId and hides the dot, so showNoticeDot keeps it
            // hidden until a different id arrives.
            case R.id.ll_item_service:
                startActivity(CommonWebviewActivity.class, CommonWebviewActivity.createBundle(DateUtil.getServiceUrl(), "官方客服"));
                SPCommonUtil.set("tx_yzf_last_id", lastNoticeId);
                ivNotice.setVisibility(View.GONE);
                break;
            // Builds the web-page bundle by hand with "key_title" and "key_link" rather than
            // through createBundle.
            case R.id.ll_item_help:
                Bundle bundle = new Bundle();
                bundle.putString("key_title", "帮助中心");
                bundle.putString("key_link", DateUtil.getHelpUrl());
                startActivity(CommonWebviewActivity.class, bundle);
                break;
            case R.id.ll_item_refound:
                startActivity(CommonWebviewActivity.class, CommonWebviewActivity.createBundle(DateUtil.getRefundUrl(), SimplifyUtil.getRefoundTitle()));
                break;
            case R.id.ll_item_appeal:
                startActivity(CommonWebviewActivity.class, CommonWebviewActivity.createBundle(DateUtil.getAppealUrl(), SimplifyUtil.getAppealTitle()));
                break;
            case R.id.ll_item_zan:
                DateUtil.goAppStore(getActivity());
                break;
            case R.id.iv_set:
                startActivity(AppSetYzmActivity.class);
                break;
            case R.id.tv_logout:
            case R.id.rl_go_login:
                startActivity(LoginYzmActivity.class);
                break;
            case R.id.ll_item_privacy_policy:
                DateUtil.openPrivacyPolicy(getActivity());
                break;
            case R.id.ll_item_agreemment:
                DateUtil.openAgreement(getActivity());
                break;
            case R.id.iv_back:
                getActivity().finish();
                break;
            // Only logged-out users are redirected; a logged-in tap does nothing.
            case R.id.iv_header:
                if (!SimplifyUtil.checkLogin()) {
                    startActivity(LoginYzmActivity.class);
                    return;
                }
                break;
            default:
                break;
        }
    }

    /**
     * Statuses 2, 3 and 4 are saved and the update dialog is shown; anything else saves -1 and
     * reports that the app is current. The red dot itself changes only on the next updateViews or
     * updateUpdateRedDot call.
     */
    @Override
    public void handleSoftUpdate(SoftUpdateBean respBean) {
        // 有新版本
        if (respBean.getStatus() == 2 || respBean.getStatus() == 3 || respBean.getStatus() == 4) {
            // 保存服务器返回的更新状态
            SPCommonUtil.set("update_status", respBean.getStatus());
            showUpdateDialog(getActivity(), respBean);
        } else {
            // 不更新
            SPCommonUtil.set("update_status", -1);
            showToast("您当前是最新版本");
        }
    }

    /**
     * Any positive count shows the badge; zero or a negative count hides it.
     */
    @Override
    public void showFeedbackCount(int count) {
        if (count > 0) {
            tvFeedbackNewmsg.setVisibility(View.VISIBLE);
        } else {
            tvFeedbackNewmsg.setVisibility(View.GONE);
        }
    }

    /**
     * Only the first price entry is shown. A null bean or an empty list returns early, leaving the
     * previous price texts in place.
     */
    @Override
    public void showGoodsPrice(GoodListBean goodListBean) {
        if (null == goodListBean) return;
        List<GoodListBean.GoodsPriceArrayBean> goodsPrices = goodListBean.getGoods_price_array();
        if (ListUtils.isNullOrEmpty(goodsPrices)) return;
        tvOldPrice.setText(goodsPrices.get(0).getGoods_price());
        PriceUtil.setPriceText(goodsPrices.get(0).getGoods_true_price(),
                goodsPrices.get(0).getGoods_num(),
                tvPrice,
                tvUnit
        );
    }

    /**
     * Opens the share popup directly and ignores the view argument.
     */
    @Override
    public void onShareClick(View view) {
        showSharePopup();
    }

    /**
     * setCancelable(false) forces a button choice. Status 4 finishes the host activity after
     * either button, so the screen cannot be used without going through the dialog.
     */
    private void showUpdateDialog(Context context, SoftUpdateBean respBean) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.CommonAlertDialog);
        builder.setCancelable(false);
        builder.setTitle(context.getResources().getString(R.string.dialog_title_appupdate));
        builder.setMessage(respBean.getRemark());
        // Dismisses first, then opens the store page, then finishes the activity only for status
        // 4.
        builder.setPositiveButton(context.getResources().getString(R.string.dialog_btn_comfirm), (dialog, which) -> {
            dialog.dismiss();
            DateUtil.goAppStore(getActivity());
            if (respBean.getStatus() == 4) {
                getActivity().finish();
            }
        });
        // Declining still closes the activity when the status is 4; for other statuses it only
        // dismisses.
        builder.setNegativeButton(context.getResources().getString(R.string.dialog_btn_cansel), (dialog, which) -> {
            dialog.dismiss();
            if (respBean.getStatus() == 4) {
                getActivity().finish();
            }
        });
        builder.create().show();
    }

}
