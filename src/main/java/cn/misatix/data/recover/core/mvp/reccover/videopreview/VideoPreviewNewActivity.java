/*
 * Shows one video file for preview and lets the user play it, seek through it, and export or
 * recover, delete, share or inspect it. The extras are read by initWindowAndViews;
 * initEventAndData then calls playVideo, which calls initView to bind the views and listeners
 * before setting the video source and starting playback. initWindowAndViews must run first,
 * because playback and initView read path and actionName. While the video plays, an Rx interval in
 * videoProgressSubscription polls the player every 100 ms and updates the seek bar and the elapsed
 * time. Export, delete and feedback go through dialogs to the presenter, which reports back
 * through the VideoPreviewContract.View callbacks.
 */
package cn.misatix.data.recover.core.mvp.reccover.videopreview;

import com.blankj.utilcode.util.ConvertUtils;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.core.content.FileProvider;
import androidx.documentfile.provider.DocumentFile;

import cn.zenravio.picture.scanner.spirit.R;
import cn.zenravio.picture.scanner.spirit.RxBus;
import cn.zenravio.picture.scanner.spirit.FeedbackDialog;
import cn.zenravio.picture.scanner.spirit.AppContextHolder;
import cn.zenravio.picture.scanner.spirit.GoAppStoreDialog;
import cn.zenravio.picture.scanner.spirit.MessageDialog;
import cn.zenravio.picture.scanner.spirit.OpenVipDialog;
import cn.zenravio.picture.scanner.spirit.VipGuideDialog2;
import cn.zenravio.picture.scanner.spirit.TimeUtils;
import cn.zenravio.picture.scanner.spirit.DateUtil;
import cn.zenravio.picture.scanner.spirit.StatusBarUtils;
import cn.zenravio.picture.scanner.spirit.AppSchemes;
import cn.zenravio.picture.scanner.spirit.ViewClickListener;
import cn.zenravio.picture.scanner.spirit.DetailPopupWindow;
import cn.zenravio.picture.scanner.spirit.AdConfigHelper;
import cn.zenravio.picture.scanner.spirit.PermissionUtil;
import cn.zenravio.picture.scanner.spirit.ToastHelper;
import cn.zenravio.picture.scanner.spirit.RatingDialog;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import cn.zenravio.picture.scanner.spirit.VideoPreviewContract;
import cn.zenravio.picture.scanner.spirit.VideoPreviewPresenter;
import cn.misatix.data.business.base.base.BaseActivity;
import cn.misatix.data.http.core.event.ShareFileEvent;
import cn.misatix.data.http.core.utils.SimplifyAccountNumUtil;
import cn.misatix.data.http.core.utils.SimplifyUtil;

import java.io.File;
import java.util.concurrent.TimeUnit;

/**
 * The presenter calls back through onClose, onFeedbackSubmitted and onRecoverSuccess. The
 * View.OnClickListener side handles the recover, back and close-hint clicks that initView wires to
 * this activity.
 */
public class VideoPreviewNewActivity extends BaseActivity<VideoPreviewPresenter> implements VideoPreviewContract.View, View.OnClickListener {

    /**
     * handleArguments reads these same keys from getIntent().getExtras(), so the bundle from
     * createArguments must reach the intent as its extras.
     */
    public static final String KEY_PATH = "key_for_path";
    public static final String KEY_TYPE = "key_for_type";
    public static final String KEY_IS_FREE = "key_is_free";
    public VideoView videoview;
    public TextView tvTitle;
    public TextView tvRecover;
    public LinearLayout llRecover;
    public TextView tvHit;
    public LinearLayout llHit;
    public LinearLayout llShuiyinRoot;
    public ImageView ivNavigationBarLeft;
    public ImageView ivNavigationBarRight;
    public ImageView ivPlay;
    public LinearLayout llDelete;
    public RelativeLayout rlNavigationBar;
    public SeekBar seekBar;
    public TextView tvSchedule;
    public TextView tvTotalTime;
    public TextView tvPath;
    /**
     * handleArguments overwrites this default with getInt, which returns 0 when the key is absent.
     * A bundle without KEY_TYPE therefore switches actionName to "恢复".
     */
    public int type = 1;
    /**
     * actionName is spliced into the button label, the watermark hint, the confirmation title and
     * the success message. It stays "导出" unless type is 0.
     */
    public String actionName = "导出";

    public DetailPopupWindow fileInfoDialog;
    public String path;
    public OpenVipDialog openVipDialog;
    public VipGuideDialog2 vipGuideDialog;
    public RatingDialog ratingDialog;
    public GoAppStoreDialog goAppStoreDialog;
    public FeedbackDialog feedbackDialog;
    /**
     * Holds the one running progress poller. Every call to startVideoProgress is preceded by
     * cancelVideoProgress, so at most one interval writes to the seek bar.
     */
    public Disposable videoProgressSubscription;
    /**
     * When true, a logged-in user can share and export without the checkIsGoh or VIP checks.
     */
    public boolean isFree;
    /**
     * Both confirmation dialogs are created on first use and then reused. Their content and
     * listener are reset on every show.
     */
    public MessageDialog exportDialog;
    public MessageDialog deleteDialog;

    public static Bundle createArguments(String videoPath, int videoType, boolean isFree) {
        Bundle arguments = new Bundle();
        arguments.putString(KEY_PATH, videoPath);
        arguments.putInt(KEY_TYPE, videoType);
        arguments.putBoolean(KEY_IS_FREE, isFree);
        return arguments;
    }

    /**
     * Without extras, every field keeps its initial value: path null, type 1, isFree false and
     * actionName "导出".
     */
    private void handleArguments() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            path = bundle.getString(KEY_PATH);
            type = bundle.getInt(KEY_TYPE);
            isFree = bundle.getBoolean(KEY_IS_FREE, false);
            if (type == 0) {
                actionName = "恢复";
            }
        }
    }

    /**
     * Can be called any number of times. It does nothing when no poller exists or the poller is
     * already disposed.
     */
    private void cancelVideoProgress() {
        if (videoProgressSubscription != null && !videoProgressSubscription.isDisposed()) {
            videoProgressSubscription.dispose();
        }
    }

    /**
     * Views and listeners are bound before the source is set, so the prepared, completion and
     * error callbacks are in place when the player reports them.
     */
    private void playVideo() {
        initView();
        // Files under Android/data are opened through a DocumentFile
        if (AdConfigHelper.needsDocumentAccess() && path.contains("Android/data")) {
            DocumentFile file = PermissionUtil.getDocumentFile(this, path);
            videoview.setVideoURI(file.getUri());
            videoview.start();
        } else {
            File file = new File(path);
            // A plain path whose file does not exist leaves the player without a source and shows
            // no message.
            if (file.exists()) {
                FileProvider.getUriForFile(this, AppContextHolder.getContext().getPackageName() + ".fileprovider", file);
                videoview.setVideoPath(path);
                videoview.start();
            }
        }
    }

    /**
     * The constructor text only matters on first creation; setContent and a fresh listener are
     * applied on each call. Confirm dismisses the dialog first, then passes path to the presenter.
     */
    private void deleteVideo() {
        if (deleteDialog == null) {
            deleteDialog = new MessageDialog(mActivity, "确认删除该视频吗?", "取消", "确认");
        }
        deleteDialog.setContent("确认删除该视频吗?");
        deleteDialog.setOnDialogClickListener(new MessageDialog.MessageDialogListener() {
            @Override
            public void onCancel() {
                deleteDialog.dismiss();
            }

            @Override
            public void onConfirm() {
                deleteDialog.dismiss();
                mPresenter.deleteVideo(path);
            }
        });
        deleteDialog.show();
    }

    /**
     * Example: with type 0 the title reads "确认恢复该视频吗?", otherwise "确认导出该视频吗?". setContent is
     * needed because a reused dialog would otherwise keep the title it was first built with.
     */
    private void exportVideo() {
        String title = "确认" + actionName + "该视频吗?";
        if (exportDialog == null) {
            exportDialog = new MessageDialog(mActivity,title, "取消", "确认");
        }
        exportDialog.setContent(title);
        exportDialog.setOnDialogClickListener(new MessageDialog.MessageDialogListener() {
            @Override
            public void onCancel() {
                exportDialog.dismiss();
            }

            @Override
            public void onConfirm() {
                exportDialog.dismiss();
                mPresenter.exportVideo(path);
            }
        });
        exportDialog.show();
    }

    private void initView() {
        videoview = findViewById(R.id.videoview);
        tvTitle = findViewById(R.id.tv_navigation_bar_center);
        tvRecover = findViewById(R.id.tv_recover);
        llRecover = findViewById(R.id.ll_recover);
        tvHit = findViewById(R.id.tv_hit);
        llHit = findViewById(R.id.ll_hit);
        llShuiyinRoot = findViewById(R.id.ll_shuiyin_root);
        ivNavigationBarLeft = findViewById(R.id.iv_navigation_bar_left);
        ivNavigationBarRight = findViewById(R.id.iv_navigation_bar_right);
        ivPlay = findViewById(R.id.iv_play);
        llDelete = findViewById(R.id.ll_delete);
        rlNavigationBar = findViewById(R.id.rl_navigation_bar);
        seekBar = findViewById(R.id.seekbar_schedule);
        tvSchedule = findViewById(R.id.tv_schedule);
        tvTotalTime = findViewById(R.id.tv_total_time);
        tvPath = findViewById(R.id.tv_path);

        llRecover.setOnClickListener(this);
        tvRecover.setText("立即" + actionName);
        tvHit.setText("视频" + actionName + "后自动去除水印");
        // The watermark row and the hint row are hidden when payment is disabled or when
        // checkIsGoh returns true, and shown in every other case.
        if (!AppSchemes.isPayEnabled()) {
            llShuiyinRoot.setVisibility(View.GONE);
            llHit.setVisibility(View.GONE);
        } else {
            if (SimplifyUtil.checkIsGoh()) {
                llShuiyinRoot.setVisibility(View.GONE);
                llHit.setVisibility(View.GONE);
            } else {
                llShuiyinRoot.setVisibility(View.VISIBLE);
                llHit.setVisibility(View.VISIBLE);
            }
        }
        tvTitle.setText("视频预览");
        tvTitle.setTextColor(getResources().getColor(R.color.white));
        rlNavigationBar.setBackgroundResource(R.color.black);
        ivNavigationBarLeft.setImageResource(R.mipmap.navback);
        // The info popup takes the file's modification time and its size, scaled to a fitting unit
        // with two decimals. For a path java.io.File cannot see, both values come back as 0.
        long lastModified = new File(path).lastModified();
        String formatDateTime = TimeUtils.formatDate(lastModified);
        fileInfoDialog = new DetailPopupWindow(this,path, "创建时间：" + formatDateTime, "文件大小：" + ConvertUtils.byte2FitMemorySize(new File(path).length(), 2));

        findViewById(R.id.iv_navigation_bar_left).setOnClickListener(this);
        findViewById(R.id.iv_close).setOnClickListener(this);

        // Toggles the info popup below the right-hand icon: it opens when hidden and closes when
        // showing.
        ivNavigationBarRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fileInfoDialog != null) {
                    if (!fileInfoDialog.isShowing()) {
                        fileInfoDialog.showAsDropDown(ivNavigationBarRight);
                    } else {
                        fileInfoDialog.dismiss();
                    }
                }
            }
        });

        findViewById(R.id.ll_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A ShareFileEvent is posted when payment is off, when checkMode returns true, or
                // when the user is logged in and either isFree or checkIsGoh holds. A logged-out
                // user is sent to the login URL, if one is set. A logged-in user with neither
                // condition gets the VIP guide with type 0.
                if (!AppSchemes.isPayEnabled()) {
                    RxBus.getDefault().post(new ShareFileEvent(VideoPreviewNewActivity.this, path));
                } else {
                    if (SimplifyUtil.checkMode()) {
                        RxBus.getDefault().post(new ShareFileEvent(VideoPreviewNewActivity.this, path));
                    } else {
                        if (!SimplifyUtil.checkLogin()) {
                            String loginUrl = AppSchemes.getLoginUrl();
                            if (TextUtils.isEmpty(loginUrl)) {
                                return;
                            }
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(loginUrl));
                            startActivity(intent);
                        } else {
                            if (isFree) {
                                RxBus.getDefault().post(new ShareFileEvent(VideoPreviewNewActivity.this, path));
                                return;
                            }
                            if (!SimplifyUtil.checkIsGoh()) {
                                showVipGuideDialog("", 0);
                            } else {
                                RxBus.getDefault().post(new ShareFileEvent(VideoPreviewNewActivity.this, path));
                            }
                        }
                    }
                }
            }
        });
        // Scores are handled in three ranges. A score of 0 only shows a toast and leaves the
        // dialog open. A score above 0 and up to 4 (for example 3) opens feedback, and anything
        // above 4 (for example 5) opens the app-store prompt. feedbackDialog and goAppStoreDialog
        // are assigned further down; they are read when a score arrives, not when the listener is
        // created.
        ratingDialog = new RatingDialog(this);
        ratingDialog.setOnDialogClickListener(new RatingDialog.RatingListener() {
            @Override
            public void onRate(float score) {
                if (score == 0) {
                    showToast("您的鼓励是对我们最大的支持");
                } else if (score <= 4 && score > 0) {
                    ratingDialog.dismiss();
                    feedbackDialog.show();
                } else {
                    ratingDialog.dismiss();
                    goAppStoreDialog.showDialog();
                }
            }

            @Override
            public void cancel() {

            }
        });

        goAppStoreDialog = new GoAppStoreDialog(this);
        goAppStoreDialog.setOnDialogClickListener(new GoAppStoreDialog.GoAppStoreDialogListener() {
            @Override
            public void onConfirm() {
                DateUtil.goAppStore(mActivity);
            }

            @Override
            public void cancel() {

            }
        });
        feedbackDialog = new FeedbackDialog(this);
        feedbackDialog.setTitle("意见反馈");
        // Empty feedback shows a toast and keeps the dialog open. The contact value is passed on
        // even when it is empty.
        feedbackDialog.setOnDialogClickListener((feedback, contact) -> {
            if (TextUtils.isEmpty(feedback)) {
                showToast("反馈内容不能为空");
                return;
            }
            feedbackDialog.dismiss();
            mPresenter.feedBackAdd(contact, feedback);
        });

        // On completion the view returns to its start state: play icon shown, poller stopped, seek
        // bar and elapsed time at zero.
        videoview.setOnCompletionListener(player -> {
            ivPlay.setImageResource(R.mipmap.ic_video_paly);
            cancelVideoProgress();
            seekBar.setProgress(0);
            tvSchedule.setText(TimeUtils.formatMillisAuto(0));
        });
        // Returning true marks the error as handled. VideoView then shows no error dialog of its
        // own and does not call the completion listener, so only the play icon is reset.
        videoview.setOnErrorListener((player, what, extra) -> {
            ivPlay.setImageResource(R.mipmap.ic_video_paly);
            return true;
        });
        // Scales the view height to keep the video's aspect ratio at the current width. Example:
        // view width 1080 with a 1920×1080 video gives 1080*1080/1920 = 607, truncated by integer
        // division. A zero video width makes the division throw. The catch leaves the layout as it
        // was, so duration and progress setup below still run.
        videoview.setOnPreparedListener(player -> {
            try {
                int width = videoview.getWidth();
                int videoHeight = player.getVideoHeight();
                int videoWidth = player.getVideoWidth();
                int height = width * videoHeight / videoWidth;
                ViewGroup.LayoutParams videoViewLayoutParams = videoview.getLayoutParams();
                videoViewLayoutParams.width = videoview.getWidth();
                videoViewLayoutParams.height = height;
                videoview.setLayoutParams(videoViewLayoutParams);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The seek bar's maximum is the duration in milliseconds. Progress values are
            // therefore player positions, and seekTo can take getProgress directly.
            seekBar.setMax(player.getDuration());
            tvTotalTime.setText(TimeUtils.formatMillisHms(player.getDuration()));
            cancelVideoProgress();
            startVideoProgress(videoview);
        });
        // Syncs the elapsed time and the seek bar once per info event. Returning false leaves the
        // event unconsumed.
        videoview.setOnInfoListener((player, what, extra) -> {
            tvSchedule.setText(TimeUtils.formatMillisAuto(videoview.getCurrentPosition()));
            seekBar.setProgress(videoview.getCurrentPosition());
            return false;
        });

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            // Seeking happens only when the drag ends. onProgressChanged is left empty, so the
            // poller's setProgress calls never trigger a seek.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                videoview.seekTo(seekBar.getProgress());
            }
        });

        // Starting playback restarts the poller, because completion or a prior prepare may have
        // cancelled it. Pausing only swaps the icon.
        ivPlay.setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View view) {
                if (videoview.isPlaying()) {
                    videoview.pause();
                    ivPlay.setImageResource(R.mipmap.ic_video_paly);
                } else {
                    videoview.start();
                    cancelVideoProgress();
                    startVideoProgress(videoview);
                    ivPlay.setImageResource(R.mipmap.ic_video_pause);
                }
            }
        });

        llDelete.setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                deleteVideo();
            }
        });
    }


    /**
     * Ticks arrive every 100 ms and are observed on the main thread, because they write to views.
     * A position of 0 is skipped, so the display keeps its last value until the player reports
     * real progress.
     */
    private void startVideoProgress(VideoView videoView) {
        videoProgressSubscription = Observable.interval(100, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(tick -> {
                    if (videoView != null && videoView.getCurrentPosition() != 0) {
                        tvSchedule.setText(TimeUtils.formatMillisHms(videoView.getCurrentPosition()));
                        seekBar.setProgress(videoView.getCurrentPosition());
                    }
                }, throwable -> throwable.printStackTrace());

    }

    @Override
    public void onClose() {
        finish();
    }

    /**
     * Reading the extras here is what lets initEventAndData use path, type, isFree and actionName.
     */
    @Override
    public void initWindowAndViews() {
        StatusBarUtils.setTransparentStatusBar(mActivity);
        handleArguments();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_video_new_preview;
    }

    @Override
    public void initEventAndData() {
        playVideo();
    }

    /**
     * The presenter is created only when none has been set yet.
     */
    @Override
    public void inject() {
        if (mPresenter == null) {
            mPresenter = new VideoPreviewPresenter();
        }
    }

    /**
     * Playback and the poller are stopped before the default back handling finishes the activity.
     */
    @Override
    public void onBackPressed() {
        videoview.stopPlayback();
        cancelVideoProgress();
        super.onBackPressed();
    }

    /**
     * Dispatches on the view id for the clicks registered with this activity in initView.
     */
    @Override
    public void onClick(View view) {
        int resId = view.getId();
        if (resId == R.id.iv_navigation_bar_left) {
            videoview.stopPlayback();
            cancelVideoProgress();
            finish();
        } else if (resId == R.id.iv_navigation_bar_right) {
            videoview.stopPlayback();
            cancelVideoProgress();
            finish();
        } else if (resId == R.id.ll_recover) {
            // 关闭支付，免费导出
            if (!AppSchemes.isPayEnabled()) {
                exportVideo();
                return;
            }

            if (!SimplifyUtil.checkLogin()) {   // 如果未登录
                String loginUrl = AppSchemes.getLoginUrl();
                if (TextUtils.isEmpty(loginUrl)) {
                    return;
                }
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(loginUrl));
                startActivity(intent);
                return;
            }
            // Checks run in this order for a logged-in user: isFree, then checkIsGoh, then the
            // ad-free export count. The first check that passes exports. If none passes, the VIP
            // guide opens with type 5.
            if (isFree) {
                exportVideo();
                return;
            }
            if (SimplifyUtil.checkIsGoh()) {
                exportVideo();
                return;
            }
            SimplifyUtil.checkMode();
            SimplifyAccountNumUtil.getRecoverFreeNum();
            if (SimplifyUtil.getOneWatchAdFreeExportNum() >= 1) {
                exportVideo();
                return;
            }
            if (SimplifyUtil.isShowAdFreeReorecover()) {
                showVipGuideDialog("", 5);
                return;
            }
            showVipGuideDialog("", 5);
        } else if (resId == R.id.iv_close) {
            // Only the hint row is hidden; the watermark row keeps its visibility.
            llHit.setVisibility(View.GONE);
        }
    }



    /**
     * Playback and the poller stop whenever the activity is paused. Nothing in this class restarts
     * them on resume.
     */
    @Override
    public void onPause() {
        videoview.stopPlayback();
        cancelVideoProgress();
        super.onPause();
    }

    @Override
    public void onFeedbackSubmitted() {
        showToast("非常感谢您的反馈，我们将努力改善！");
    }

    /**
     * Example message: "成功导出该视频" for exports or "成功恢复该视频" for recoveries. ratingDialog is handed
     * to ToastHelper together with the result.
     */
    @Override
    public void onRecoverSuccess(String file) {
        String content = "成功" + actionName + "该视频";
        ToastHelper.getInstance().showRecoverResult(mActivity, 2, content, "recover_success_recover", 1, ratingDialog);
    }

    /**
     * Both dialogs are created once and reused; their listeners are replaced on every call.
     * openVipDialog is the one shown. vipGuideDialog gets its parameters here, with type and
     * "recover_video", and its layout refreshes when openVipDialog is cancelled.
     */
    private void showVipGuideDialog(String content, int type) {
        if (openVipDialog == null) {
            openVipDialog = new OpenVipDialog(mActivity);
        }
        if (vipGuideDialog == null) {
            vipGuideDialog = new VipGuideDialog2(mActivity);
        }

        vipGuideDialog.setParams(new VipGuideDialog2.VipGuideListener() {
            @Override
            public void onOpenVip() {
                // An empty combo URL leaves the dialog in place and opens nothing.
                String comboUrl = AppSchemes.getVipComboUrl();
                if (TextUtils.isEmpty(comboUrl)) {
                    return;
                }
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(comboUrl));
                startActivity(intent);
            }

            @Override
            public void onWatchAd() {

            }

            // A logged-out user gets a toast and the login URL. A logged-in user has the app-store
            // visit flag and its timestamp recorded before the store opens.
            @Override
            public void onRateFiveStar() {
                if (!SimplifyUtil.checkLogin()) {
                    showToast(getString(R.string.toast_login_give_vip));
                    String loginUrl = AppSchemes.getLoginUrl();
                    if (TextUtils.isEmpty(loginUrl)) {
                        return;
                    }
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(loginUrl));
                    startActivity(intent);
                } else {
                    setGoAppStore(true);
                    setGoAppStoreTime(System.currentTimeMillis());
                    DateUtil.goAppStore(mActivity);
                }
            }

            @Override
            public void cancel() {

            }
        }, type, "recover_video");
        // Confirming opens the VIP combo URL when one is configured. Cancelling calls updateLayout
        // on the guide dialog.
        openVipDialog.setOnDialogClickListener(new OpenVipDialog.OpenVipListener() {
            @Override
            public void onConfirm() {
                String comboUrl = AppSchemes.getVipComboUrl();
                if (TextUtils.isEmpty(comboUrl)) {
                    return;
                }
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(comboUrl));
                startActivity(intent);
            }

            @Override
            public void cancel() {
                vipGuideDialog.updateLayout();
            }
        });
        openVipDialog.show();
    }

}
