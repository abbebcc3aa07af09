/*
 * Gives presenters one method per server operation, each a direct pass-through to the Retrofit
 * ApiService that HttpHelperImpl builds. No method here subscribes, retries or unwraps anything:
 * each returns the Observable as ApiService gives it, so the caller picks the threads with
 * RxUtils.rxSchedulerHelper and unwraps the answer with the matching RxUtils transformer. Those
 * are handleResult for BaseResponse, handleResultOfNwdn for NwdnBaseResponse, and
 * handleResultOfBaidu for answer types that extend BaiduBaseBean. The only shared state is the
 * HttpHelperImpl held by the single instance, so every call goes through its current server
 * address.
 */
package cn.misatix.data.http.core.http;

import cn.misatix.data.http.core.bean.BaseResponse;
import cn.misatix.data.http.core.bean.auth.UserDetailBean;
import cn.misatix.data.http.core.bean.baidu.BaiduImageBean;
import cn.misatix.data.http.core.bean.idphoto.IdPhotoBean;
import cn.misatix.data.http.core.bean.baidu.BaiduOcrBean;
import cn.misatix.data.http.core.bean.main.CommonListBean;
import cn.misatix.data.http.core.bean.main.GetAdBean;
import cn.misatix.data.http.core.bean.main.GetAdTimePeriodConfigBean;
import cn.misatix.data.http.core.bean.my.GoodListBean;
import cn.misatix.data.http.core.bean.my.UserFeedbackListBean;
import cn.misatix.data.http.core.bean.nwdn.NwdnBaseResponse;
import cn.misatix.data.http.core.bean.nwdn.NwdnCreateTaskBean;
import cn.misatix.data.http.core.bean.nwdn.NwdnGetTaskBean;
import cn.misatix.data.http.core.bean.order.CallbackGetOrderDetailBean;
import cn.misatix.data.http.core.bean.order.GetCommentRandomBean;
import cn.misatix.data.http.core.bean.order.MakeOrderBean;
import cn.misatix.data.http.core.bean.other.AddUserAppNum1Bean;
import cn.misatix.data.http.core.bean.other.CheckStandardBean;
import cn.misatix.data.http.core.bean.other.GetStsAccountBean;
import cn.misatix.data.http.core.bean.other.ScanFilePathBean;
import cn.misatix.data.http.core.bean.other.ScanFreeUseNumBean;
import cn.misatix.data.http.core.bean.other.SoftUpdateBean;
import cn.misatix.data.http.core.bean.other.UserOperationRecordBean;
import cn.misatix.data.http.core.bean.picture.PhotoSizeBean;

import io.reactivex.Observable;

import java.util.List;

/**
 * The presenters' way to the app's server: one method per operation.
 */
public class DataManager {
    /**
     * Volatile, so the double-checked getInstance never hands another thread a reference to a
     * DataManager that is not fully built.
     */
    private static volatile DataManager instance;

    /**
     * Made with the instance and never replaced. It rebuilds its own service when the address
     * changes, so this reference stays valid.
     */
    private final HttpHelperImpl httpHelper = new HttpHelperImpl();

    public static DataManager getInstance() {
        if (instance == null) {
            synchronized (DataManager.class) {
                // Second check inside the lock: two threads that both saw null before locking
                // would otherwise each build a DataManager.
                if (instance == null) {
                    instance = new DataManager();
                }
            }
        }
        return instance;
    }

    private ApiService api() {
        // Asked on every call rather than cached here, so a changed app.server.url takes effect on
        // the next request. getApiService is synchronized, so threads calling at once share one
        // built service.
        return httpHelper.getApiService();
    }

    // ---- start-up configuration ----

    public Observable<BaseResponse<List<CommonListBean>>> getCommonList() {
        return api().getCommonList();
    }

    public Observable<BaseResponse<List<GetAdTimePeriodConfigBean>>> getAdTimePeriodConfig(String type) {
        return api().getAdTimePeriodConfig(type);
    }

    public Observable<BaseResponse<ScanFilePathBean>> getScanFilePath() {
        return api().getScanFilePath();
    }

    public Observable<BaseResponse<ScanFreeUseNumBean>> getScanFreeUseNum() {
        return api().getScanFreeUseNum();
    }

    public Observable<BaseResponse<List<GetAdBean>>> getAd(String type) {
        return api().getAd(type);
    }

    public Observable<BaseResponse<SoftUpdateBean>> softUpdate(int versionCode) {
        // The caller's int is sent unchanged.
        return api().softUpdate(versionCode);
    }

    // ---- account ----

    /**
     * type 1 QQ, 2 WeChat. The answer is the user with its token.
     */
    public Observable<BaseResponse<UserDetailBean>> loginThirdParty(int type, String nickname, String sex, String headimg,
                                                                    String province, String city, String openid, String unionid) {
        // The arguments go to ApiService in this same order. Most are Strings, so swapping two
        // would still compile but send the wrong fields.
        return api().loginThirdParty(type, nickname, sex, headimg, province, city, openid, unionid);
    }

    /**
     * The review-mode login: the server answers the code to sign in with.
     */
    public Observable<BaseResponse<String>> loginAuditModel(String code, String type) {
        return api().loginAuditModel(code, type);
    }

    public Observable<BaseResponse<UserDetailBean>> userDetail() {
        return api().userDetail();
    }

    public Observable<BaseResponse<Object>> logout() {
        // The data is typed Object, because only the answer's status and message matter to the
        // caller.
        return api().logout();
    }

    public Observable<BaseResponse<List<AddUserAppNum1Bean>>> getUserAccountNumList() {
        return api().getUserAccountNumList();
    }

    public Observable<BaseResponse<AddUserAppNum1Bean>> addUserAppNum1(String appId, int num) {
        // The AddUserAppNum1Bean it answers is the type that
        // SPUserAccountNumUtil.setUserAccountNum stores.
        return api().addUserAppNum1(appId, num);
    }

    // ---- usage and feedback ----

    public Observable<BaseResponse<CheckStandardBean>> checkStandard(String type) {
        return api().checkStandard(type);
    }

    public Observable<BaseResponse<List<UserOperationRecordBean>>> getUserOperationRecord() {
        return api().getUserOperationRecord();
    }

    public Observable<BaseResponse<GetCommentRandomBean>> getCommentRandomBean() {
        return api().getCommentRandomBean();
    }

    public Observable<BaseResponse<Object>> feedBackAdd(String detail, String relation, int type) {
        return api().feedBackAdd(detail, relation, type);
    }

    public Observable<BaseResponse<List<UserFeedbackListBean>>> getFeedbackList() {
        return api().getFeedbackList();
    }

    public Observable<BaseResponse<Integer>> userUnreadFeedbackCount() {
        // The data is a bare Integer count; handleResult unwraps it like any other data.
        return api().userUnreadFeedbackCount();
    }

    // ---- goods and orders ----

    /**
     * type "2" VIP combos, "3" ID photo prices.
     */
    public Observable<BaseResponse<GoodListBean>> goodsList(String type) {
        return api().goodsList(type);
    }

    public Observable<BaseResponse<MakeOrderBean>> makeOrder(String goodsId, String payType) {
        // payType is sent as a String, unparsed, together with the goods id that goodsList
        // returned.
        return api().makeOrder(goodsId, payType);
    }

    public Observable<BaseResponse<MakeOrderBean>> makeOrderOfIdPhoto(String goodsId, String payType, String specId, String picList) {
        // Takes the same arguments as makeOrder plus the photo's spec id and its pictures; picList
        // travels as a single String.
        return api().makeOrderOfIdPhoto(goodsId, payType, specId, picList);
    }

    /**
     * The state of an order (VIP or ID photo); pay_status 2 is paid.
     */
    public Observable<BaseResponse<CallbackGetOrderDetailBean>> callbackgetOrderDetailIdPhoto(String orderSn) {
        return api().callbackgetOrderDetail(orderSn);
    }

    // ---- ID photos ----

    /**
     * Makes the ID photo of size specId from the picture (base64).
     */
    public Observable<BaseResponse<IdPhotoBean>> makeIdPhoto(String specId, String image) {
        return api().makeIdPhoto(specId, image);
    }

    public Observable<BaseResponse<List<PhotoSizeBean>>> getPhotoSizeList(String keyword, String page, String pageSize) {
        // page and pageSize are Strings and are passed unparsed, so any number format is up to the
        // caller.
        return api().getPhotoSizeList(keyword, page, pageSize);
    }

    public Observable<BaseResponse<List<PhotoSizeBean>>> getPhotoSpecificationDetail(String specId) {
        // Asks for one spec, yet the answer has the same List of PhotoSizeBean type that
        // getPhotoSizeList gives.
        return api().getPhotoSpecificationDetail(specId);
    }

    // ---- uploads and picture operations ----

    public Observable<BaseResponse<GetStsAccountBean>> getStsAccount(String type) {
        return api().getStsAccount(type);
    }

    public Observable<BaseResponse<GetStsAccountBean>> getStsAccountOfUnlogin(String type) {
        // Goes to a separate ApiService method from getStsAccount but gets the same bean. The
        // interceptor still adds the token header whenever one is stored.
        return api().getStsAccountOfUnlogin(type);
    }

    public Observable<NwdnBaseResponse<NwdnCreateTaskBean>> createTask(String type, String url) {
        // The answer is wrapped in NwdnBaseResponse, not BaseResponse, so unwrap it with
        // RxUtils.handleResultOfNwdn, where code 0 means success.
        return api().createTask(type, url);
    }

    public Observable<NwdnBaseResponse<NwdnGetTaskBean>> getTask(String taskId) {
        // Reads the state of a task made by createTask; its answer is unwrapped the same way.
        return api().getTask(taskId);
    }

    public Observable<BaiduImageBean> picScan(String image) {
        // Every picture operation below calls imageProcess with a fixed operation name that
        // selects the processing. The third argument is null for the operations that take no
        // option.
        return api().imageProcess("image_quality_enhance", image, null);
    }

    public Observable<BaiduImageBean> picAddColor(String image) {
        return api().imageProcess("colourize", image, null);
    }

    public Observable<BaiduImageBean> dehaze(String image) {
        return api().imageProcess("dehaze", image, null);
    }

    public Observable<BaiduImageBean> contrast_enhance(String image) {
        return api().imageProcess("contrast_enhance", image, null);
    }

    public Observable<BaiduImageBean> stretchRestore(String image) {
        return api().imageProcess("stretch_restore", image, null);
    }

    public Observable<BaiduImageBean> color_enhance(String image) {
        return api().imageProcess("color_enhance", image, null);
    }

    public Observable<BaiduImageBean> bigger(String image) {
        return api().imageProcess("image_definition_enhance", image, null);
    }

    public Observable<BaiduImageBean> cartoon(String image, String type) {
        // type fills imageProcess's third argument, the option slot that portrait also uses.
        return api().imageProcess("selfie_anime", image, type);
    }

    public Observable<BaiduImageBean> portrait(String image, String type) {
        return api().imageProcess("body_seg", image, type);
    }

    public Observable<BaiduImageBean> styleTrans(String image, String option) {
        // option fills the same third slot that cartoon and portrait use for type.
        return api().imageProcess("style_trans", image, option);
    }

    public Observable<BaiduOcrBean> ocrGeneralBasic(String image, String languageType) {
        // Text recognition has its own ApiService method; languageType is sent unchanged.
        return api().ocrGeneralBasic(image, languageType);
    }
}
