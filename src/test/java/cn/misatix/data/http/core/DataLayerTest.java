/*
 * Exercises DataManager against the server given by the JUnit rule, with calls made synchronously
 * through blockingFirst. Results pass through RxUtils' handleResult transformers, which unwrap the
 * response or throw ServerException or NwdnServerException. They are then stored in the
 * SharedPreferences utilities, which SimplifyUtil reads for config, login and membership checks.
 * server.editData and standIn change server data mid-test, so the later calls see the new values.
 */
package cn.misatix.data.http.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.List;

import cn.misatix.data.http.core.bean.BaseResponse;
import cn.misatix.data.http.core.bean.auth.UserDetailBean;
import cn.misatix.data.http.core.bean.my.GoodListBean;
import cn.misatix.data.http.core.bean.my.UserFeedbackListBean;
import cn.misatix.data.http.core.bean.nwdn.NwdnGetTaskBean;
import cn.misatix.data.http.core.bean.order.MakeOrderBean;
import cn.misatix.data.http.core.bean.other.CheckStandardBean;
import cn.misatix.data.http.core.bean.other.GetStsAccountBean;
import cn.misatix.data.http.core.bean.other.UserOperationRecordBean;
import cn.misatix.data.http.core.http.DataManager;
import cn.misatix.data.http.core.http.HttpHelperImpl;
import cn.misatix.data.http.core.http.exception.NwdnServerException;
import cn.misatix.data.http.core.http.exception.ServerException;
import cn.misatix.data.http.core.utils.BaseObserver;
import cn.misatix.data.http.core.utils.RxUtils;
import cn.misatix.data.http.core.utils.SimplifyUtil;
import cn.misatix.data.http.core.utils.sp.SPCommonUtil;
import cn.misatix.data.http.core.utils.sp.SPUserAccountNumUtil;
import cn.misatix.data.http.core.utils.sp.SPUserUitl;
import cn.zenravio.picture.scanner.spirit.ServerStandInRule;

@RunWith(RobolectricTestRunner.class)
public class DataLayerTest {
    @Rule
    public ServerStandInRule server = new ServerStandInRule();

    private final DataManager dataManager = DataManager.getInstance();

    private void loadConfig() {
        // Fetches the common config and stores it, so SimplifyUtil's getters read the freshly
        // loaded values. The second call below overwrites the first.
        SPCommonUtil.setCommonList(dataManager.getCommonList().compose(RxUtils.handleResult()).blockingFirst());
    }

    private void login(String openid) {
        SPUserUitl.setData(dataManager.loginThirdParty(2, "小云", "男", "", "渝北", "重庆", openid, "u")
                .compose(RxUtils.handleResult()).blockingFirst());
    }

    @Test
    public void startUpConfigurationComesFromTheDataFile() throws Exception {
        loadConfig();
        assertEquals(2, SimplifyUtil.getPageStatus());
        assertEquals("1", SimplifyUtil.getLaunchShowTab());
        assertFalse(SimplifyUtil.checkMode());
        assertFalse(SimplifyUtil.isCloseAd());
        assertEquals(3, SimplifyUtil.getNoTViPCanDeleteCount());
        // Passing true as the default means a false result comes from the stored config, not from
        // the key being missing.
        assertFalse((Boolean) SPCommonUtil.get("account_password_login_on", true));

        server.editData(data -> {
            data.getAsJsonObject("common").addProperty("page_status", "5");
            data.getAsJsonObject("common").addProperty("launch_show_tab", "3");
            data.getAsJsonObject("common").addProperty("check_mode", "1");
            data.getAsJsonObject("common").addProperty("close_ad", "1");
            data.getAsJsonObject("common").addProperty("not_vip_can_delete_count", "0");
        });
        // The edited values are strings, and reloading turns them into typed getters: 5 for page
        // status, true for "1" on check mode and close ad, and 0 for the delete count.
        loadConfig();
        assertEquals(5, SimplifyUtil.getPageStatus());
        assertEquals("3", SimplifyUtil.getLaunchShowTab());
        assertTrue(SimplifyUtil.checkMode());
        assertTrue(SimplifyUtil.isCloseAd());
        assertEquals(0, SimplifyUtil.getNoTViPCanDeleteCount());
    }

    @Test
    public void loginRegistersOnceAndLogoutForgetsTheUser() {
        assertFalse(SimplifyUtil.checkLogin());
        login("openid-1");
        assertTrue(SimplifyUtil.checkLogin());
        String userId = SimplifyUtil.getUserId();
        login("openid-1");
        // Logging in again with the same openid returns the same user id, so a repeat login does
        // not create a second account.
        assertEquals(userId, SimplifyUtil.getUserId());

        UserDetailBean detail = dataManager.userDetail().compose(RxUtils.handleResult()).blockingFirst();
        assertEquals(userId, detail.getUser_id());
        assertEquals("小云", detail.getNickname());
        assertFalse(SimplifyUtil.checkIsGoh());

        // A status of 1 from logout does not clear local data by itself. The user is forgotten
        // only after clearLocalData.
        assertEquals(1, dataManager.logout().blockingFirst().getStatus());
        SPUserUitl.clearLocalData();
        assertFalse(SimplifyUtil.checkLogin());
    }

    @Test
    public void ordersStayUnpaidUntilMarkedPaid() {
        GoodListBean idPhotoGoods = dataManager.goodsList("3").compose(RxUtils.handleResult()).blockingFirst();
        assertEquals("9.9", idPhotoGoods.getGoods_price_array().get(0).getGoods_true_price());
        MakeOrderBean order = dataManager.makeOrderOfIdPhoto("301", "1", "1", "[]").compose(RxUtils.handleResult()).blockingFirst();
        // An order starts with pay status 1 and reads 2 once markPaid has run on the server.
        assertEquals(1, dataManager.callbackgetOrderDetailIdPhoto(order.getOrder_sn()).compose(RxUtils.handleResult()).blockingFirst().getPay_status());
        server.standIn().markPaid(order.getOrder_sn());
        assertEquals(2, dataManager.callbackgetOrderDetailIdPhoto(order.getOrder_sn()).compose(RxUtils.handleResult()).blockingFirst().getPay_status());

        login("openid-vip");
        GoodListBean vipGoods = dataManager.goodsList("2").compose(RxUtils.handleResult()).blockingFirst();
        String goodsId = vipGoods.getGoods_price_array().get(0).getGoods_id();
        MakeOrderBean vipOrder = dataManager.makeOrder(goodsId, "2").compose(RxUtils.handleResult()).blockingFirst();
        // checkIsGoh reads the stored user, so the detail has to be fetched and stored again after
        // each change. Before payment it is still false.
        SPUserUitl.setData(dataManager.userDetail().compose(RxUtils.handleResult()).blockingFirst());
        assertFalse(SimplifyUtil.checkIsGoh());
        server.standIn().markPaid(vipOrder.getOrder_sn());
        SPUserUitl.setData(dataManager.userDetail().compose(RxUtils.handleResult()).blockingFirst());
        assertTrue(SimplifyUtil.checkIsGoh());
    }

    @Test
    public void usageIsCountedAndFeedbackKept() {
        login("openid-2");
        // The count returned for app 124 is stored under the type_pic_idphoto key, with 1 after
        // one use.
        SPUserAccountNumUtil.setUserAccountNum(124, dataManager.addUserAppNum1("124", 1).compose(RxUtils.handleResult()).blockingFirst());
        assertEquals(1, (int) SPUserAccountNumUtil.get("type_pic_idphoto", 0));
        List<UserOperationRecordBean> records = dataManager.getUserOperationRecord().compose(RxUtils.handleResult()).blockingFirst();
        // The newest operation record is last in the list, and its text names the current user.
        assertTrue(records.get(records.size() - 1).getContent().contains(SimplifyUtil.getUserId()));

        dataManager.feedBackAdd("找不到照片", "138", 1).compose(RxUtils.handleResult()).blockingFirst();
        List<UserFeedbackListBean> list = dataManager.getFeedbackList().compose(RxUtils.handleResult()).blockingFirst();
        assertEquals("找不到照片", list.get(0).getDetail());
    }

    @Test
    public void checkStandardFollowsTheQuota() {
        BaseResponse<CheckStandardBean> unlogged = dataManager.checkStandard("113").blockingFirst();
        // Without a login the check fails with status -99 and still carries the button text for
        // opening a membership.
        assertEquals(-99, unlogged.getStatus());
        assertEquals("开通会员", unlogged.getData().getOpenvip_btn());
        login("openid-3");
        assertEquals(1, dataManager.checkStandard("113").blockingFirst().getStatus());
        dataManager.addUserAppNum1("113", 1).blockingFirst();
        // A logged-in user passes once, and one recorded use of 113 makes the same check fail with
        // -99.
        assertEquals(-99, dataManager.checkStandard("113").blockingFirst().getStatus());
    }

    @Test
    public void imageOperationsHandThePictureBack() throws Exception {
        File picture = File.createTempFile("pic", ".jpg");
        byte[] bytes = {(byte) 0xFF, (byte) 0xD8, 1, 2, 3, (byte) 0xFF, (byte) 0xD9};
        Files.write(picture.toPath(), bytes);
        // The seven bytes are sent as base64, and each image call is expected to return the same
        // base64 string unchanged.
        String base64 = HttpHelperImpl.fileToBase64(picture);
        assertEquals(base64, dataManager.picAddColor(base64).compose(RxUtils.handleResultOfBaidu()).blockingFirst().getImage());
        assertEquals(base64, dataManager.portrait(base64, "foreground").compose(RxUtils.handleResultOfBaidu()).blockingFirst().getForeground());
        assertTrue(dataManager.ocrGeneralBasic(base64, "CHN_ENG").compose(RxUtils.handleResultOfBaidu()).blockingFirst().getWords_result().isEmpty());

        GetStsAccountBean sts = dataManager.getStsAccountOfUnlogin("4").compose(RxUtils.handleResult()).blockingFirst();
        new OSSClient(null, sts.getEndpoint(), new OSSStsTokenCredentialProvider(sts.getAccesskey(), sts.getAccesskeysecret(),
                sts.getSecuritytoken()), new ClientConfiguration())
                .putObject(new PutObjectRequest(sts.getBucketname(), sts.getFile_dir() + "a.jpg", picture.getPath()));
        String url = sts.getRes_base_url() + sts.getFile_dir() + "a.jpg";
        String taskId = dataManager.createTask("enhance", url).compose(RxUtils.handleResultOfNwdn()).blockingFirst().getTaskid();
        NwdnGetTaskBean task = dataManager.getTask(taskId).compose(RxUtils.handleResultOfNwdn()).blockingFirst();
        // The task created from that URL is read back with phase 7, and its output URL must serve
        // the exact uploaded bytes.
        assertEquals(7, task.getPhase());
        try (InputStream in = new URL(task.getOutput_url()).openStream()) {
            assertArrayEquals(bytes, in.readAllBytes());
        }
    }

    @Test
    public void serverErrorsBecomeServerExceptionsAndExpiredLoginClearsTheUser() {
        try {
            dataManager.feedBackAdd("", "", 1).compose(RxUtils.handleResult()).blockingFirst();
            // Thrown only when no ServerException came. Being an AssertionError, it is not caught
            // by the catch below and fails the test.
            throw new AssertionError("no error");
        } catch (ServerException e) {
            assertEquals("请填写反馈内容", e.getMessage());
        }

        try {
            dataManager.getTask("no-such-task").compose(RxUtils.handleResultOfNwdn()).blockingFirst();
            throw new AssertionError("no error");
        } catch (NwdnServerException e) {
            assertEquals("任务不存在", e.getMessage());
        }

        SPUserUitl.set("token", "expired");
        // With the token set, checkLogin reports logged in before the server has been asked.
        assertTrue(SimplifyUtil.checkLogin());
        // The detail request fails for the expired token, and BaseObserver's error handling clears
        // the stored user. The next line expects that to be done by the time subscribeWith
        // returns.
        dataManager.userDetail().compose(RxUtils.handleResult()).subscribeWith(new BaseObserver<UserDetailBean>(null) {
            @Override
            public void onNext(UserDetailBean userDetailBean) {
                SPUserUitl.setData(userDetailBean);
            }
        });
        assertFalse(SimplifyUtil.checkLogin());
    }
}
