/*
 * Checks the app's shared dialogs inside a real TestHostActivity. Each test creates dialogs,
 * installs listeners that append a label to calls, shows them, and clicks their buttons through
 * exposed view fields or by looking up ids on the dialog's root view. One assertion on calls at
 * the end of each test checks both the routing and the order, so the label sequence records which
 * button reached which callback. JUnit makes a new instance per test method, so calls starts empty
 * each time.
 */
package cn.zenravio.picture.scanner.spirit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import cn.misatix.data.business.base.base.TestHostActivity;

/** Each shared dialog shows its texts and each button reaches the listener its caller gave it. */
@RunWith(RobolectricTestRunner.class)
public class SharedDialogsTest {
    /**
     * Rebuilt in setUp before every test and taken through setup(), so the activity is resumed and
     * dialogs have a window to attach to.
     */
    private TestHostActivity activity;
    private final List<String> calls = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(TestHostActivity.class).setup().get();
    }

    /**
     * Idles the main looper after the click so any work the click posts has run before the next
     * assertion.
     */
    private void click(View root, int id) {
        root.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void messageAndPrivacyDialogs() {
        MessageDialog message = new MessageDialog(activity, "确认删除吗？", "取消", "删除");
        message.setOnDialogClickListener(new MessageDialog.MessageDialogListener() {
            public void onCancel() { calls.add("cancel"); }
            public void onConfirm() { calls.add("confirm"); }
        });
        message.show();
        assertEquals("确认删除吗？", message.contentView.getText().toString());
        assertEquals("删除", message.rightButton.getText().toString());
        // Left then right on MessageDialog must produce "cancel" then "confirm".
        message.leftButton.performClick();
        message.rightButton.performClick();

        // FilterDeleteDialog maps its buttons the other way round: the final assertion expects its
        // left button to give "filter confirm" and its right button "filter cancel".
        FilterDeleteDialog filter = new FilterDeleteDialog(activity, "删除所选文件？", null, null);
        filter.setOnDialogClickListener(new FilterDeleteDialog.OnDialogClickListener() {
            public void onCancel() { calls.add("filter cancel"); }
            public void onConfirm() { calls.add("filter confirm"); }
        });
        filter.show();
        filter.leftButton.performClick();
        filter.rightButton.performClick();

        PrivacyDialog privacy = new PrivacyDialog(activity);
        privacy.setmOnDialogClickListener(new PrivacyDialog.PrivacyClickListener() {
            public void onAgree() { calls.add("agree"); }
            public void onCancel() { calls.add("disagree"); }
        });
        privacy.show();
        // PrivacyDialog's buttons are not exposed as fields, so the root view is found through
        // tv_content and the buttons are looked up from it.
        View root = privacy.dialog.findViewById(R.id.tv_content).getRootView();
        assertTrue(((TextView) root.findViewById(R.id.tv_content)).getText().toString().contains("《隐私政策》"));
        // tv_btn_agree reaches onAgree ("agree") and tv_btn_cansel reaches onCancel ("disagree").
        click(root, R.id.tv_btn_agree);
        click(root, R.id.tv_btn_cansel);

        assertEquals("[cancel, confirm, filter confirm, filter cancel, agree, disagree]", calls.toString());
    }

    @Test
    public void permissionDialogs() {
        // The listener is passed to the constructor. The right button is clicked before the left,
        // so "right, left" in the result shows each button reaches its own method.
        PermissionDialog dialog = new PermissionDialog(activity, new PermissionDialog.PermissionDialogListener() {
            public void onLeftClick() { calls.add("left"); }
            public void onRightClick() { calls.add("right"); }
        });
        dialog.show();
        assertTrue(dialog.contentView.getText().toString().contains("使用此文件夹"));
        dialog.rightButton.performClick();
        dialog.leftButton.performClick();

        PermissionDialog2 dialog2 = new PermissionDialog2(activity, PermissionHelper.getCameraPermissionList());
        dialog2.setOnDialogClickListener(() -> calls.add("confirm"));
        dialog2.show();
        RecyclerView list = dialog2.recyclerView;
        // A RecyclerView creates its item views only after measure and layout; without these two
        // calls getChildAt(0) would be null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        assertEquals("相机权限", ((TextView) list.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        // Only the right button of PermissionDialog2 is clicked, and its single-method listener
        // records "confirm".
        dialog2.rightButton.performClick();
        assertEquals("[right, left, confirm]", calls.toString());
    }

    @Test
    public void vipDialogs() {
        OpenVipDialog open = new OpenVipDialog(activity);
        open.setOnDialogClickListener(new OpenVipDialog.OpenVipListener() {
            public void onConfirm() { calls.add("open vip"); }
            public void cancel() { calls.add("close"); }
        });
        open.show();
        // closeButton reaches cancel ("close") and animationView reaches onConfirm ("open vip").
        open.closeButton.performClick();
        open.animationView.performClick();

        RepairVipDialog repair = new RepairVipDialog(activity);
        repair.setOnDialogClickListener(new RepairVipDialog.RepairVipListener() {
            public void close() { calls.add("repair close"); }
            public void onOpenVip() { calls.add("repair vip"); }
            public void onTry() { calls.add("try"); }
        });
        // The assertion below shows the fourth argument becomes the try button's text. This dialog
        // is opened with showDialog, not show.
        repair.setHints(true, "可免费试用1次", "开通会员无限使用", "免费试用", "开通会员");
        repair.showDialog();
        assertEquals("免费试用", repair.tryButton.getText().toString());
        // tryButton reaches onTry and animationView reaches onOpenVip; close is never triggered
        // here.
        repair.tryButton.performClick();
        repair.animationView.performClick();

        VipGuideDialog guide = new VipGuideDialog(activity);
        guide.setOnDialogClickListener(new VipGuideDialog.VipGuideListener() {
            public void onCancel() { calls.add("guide cancel"); }
            public void onConfirm() { calls.add("comment"); }
        });
        guide.show();
        // ll_btn_go_comment reaches onConfirm ("comment") and iv_dialog_cansel reaches onCancel
        // ("guide cancel").
        View root = guide.dialog.findViewById(R.id.ll_btn_go_comment).getRootView();
        assertEquals(activity.getString(R.string.dialog_fivestart_content),
                ((TextView) root.findViewById(R.id.tv_send_vip_content)).getText().toString());
        click(root, R.id.ll_btn_go_comment);
        click(root, R.id.iv_dialog_cansel);

        VipGuideDialog2 guide2 = new VipGuideDialog2(activity);
        // guide2 is never shown; its view fields are clicked directly. The read-ad, open-vip and
        // close views map to onWatchAd, onOpenVip and cancel, and onRateFiveStar is never reached.
        guide2.setParams(new VipGuideDialog2.VipGuideListener() {
            public void cancel() { calls.add("guide2 close"); }
            public void onOpenVip() { calls.add("guide2 vip"); }
            public void onRateFiveStar() { calls.add("five star"); }
            public void onWatchAd() { calls.add("watch ad"); }
        }, 5, "recover_photo");
        guide2.readAdLayout.performClick();
        guide2.openVipLayout.performClick();
        guide2.closeView.performClick();

        assertEquals("[close, open vip, try, repair vip, comment, guide cancel, watch ad, guide2 vip, guide2 close]",
                calls.toString());
    }
}
