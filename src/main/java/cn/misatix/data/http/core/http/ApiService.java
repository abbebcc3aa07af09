/*
 * Declares the app's HTTP calls for Retrofit. Each method maps to a POST path relative to the base
 * url and returns an RxJava Observable, which sends the request when subscribed to and emits the
 * parsed body once. Most calls answer in the BaseResponse envelope; the nwdn calls use
 * NwdnBaseResponse, and the image and ocr calls return their beans directly, so each group checks
 * for errors differently. Methods marked FormUrlEncoded send their Field values as a form body,
 * and those without it send no fields.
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

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * The app's server, as Retrofit calls it. Every request is a form post; the signed-in user's
 * token goes in the "token" header (see HttpHelperImpl).
 */
public interface ApiService {

    /**
     * Sends no fields; the answer is a list of code and value pairs that a caller searches by
     * code.
     */
    @POST("api/commonList")
    Observable<BaseResponse<List<CommonListBean>>> getCommonList();

    /**
     * type chooses which ad periods come back, and it is passed as a string.
     */
    @FormUrlEncoded
    @POST("api/adTimePeriodConfig")
    Observable<BaseResponse<List<GetAdTimePeriodConfigBean>>> getAdTimePeriodConfig(@Field("type") String type);

    /**
     * Sends no fields; the answer is the list of folders for the recovery scan.
     */
    @POST("api/scanFilePath")
    Observable<BaseResponse<ScanFilePathBean>> getScanFilePath();

    @POST("api/scanFreeUseNum")
    Observable<BaseResponse<ScanFreeUseNumBean>> getScanFreeUseNum();

    /**
     * Fetches the ads of one type; the answer is a list that may be empty.
     */
    @FormUrlEncoded
    @POST("api/ad")
    Observable<BaseResponse<List<GetAdBean>>> getAd(@Field("type") String type);

    /**
     * The installed version code goes as an int field, and the answer's status says whether an
     * update exists.
     */
    @FormUrlEncoded
    @POST("api/softUpdate")
    Observable<BaseResponse<SoftUpdateBean>> softUpdate(@Field("version_code") int versionCode);

    /**
     * Sends eight form fields as given; Retrofit leaves out any Field whose value is null, so
     * missing profile data is simply not sent.
     */
    @FormUrlEncoded
    @POST("api/loginThirdParty")
    Observable<BaseResponse<UserDetailBean>> loginThirdParty(@Field("type") int type, @Field("nickname") String nickname,
                                                             @Field("sex") String sex, @Field("headimg") String headimg,
                                                             @Field("province") String province, @Field("city") String city,
                                                             @Field("openid") String openid, @Field("unionid") String unionid);

    /**
     * The payload is a bare string, not a bean.
     */
    @FormUrlEncoded
    @POST("api/loginAuditModel")
    Observable<BaseResponse<String>> loginAuditModel(@Field("code") String code, @Field("type") String type);

    /**
     * Sends no fields, so the user is identified only by the token header.
     */
    @POST("api/userDetail")
    Observable<BaseResponse<UserDetailBean>> userDetail();

    /**
     * The payload is typed Object because only the envelope's status and message matter.
     */
    @POST("api/logout")
    Observable<BaseResponse<Object>> logout();

    /**
     * Returns every count entry; match them by their key strings.
     */
    @POST("api/userAccountNumList")
    Observable<BaseResponse<List<AddUserAppNum1Bean>>> getUserAccountNumList();

    /**
     * Sends app_id and num; the answer is the single count entry after the change.
     */
    @FormUrlEncoded
    @POST("api/addUserAppNum")
    Observable<BaseResponse<AddUserAppNum1Bean>> addUserAppNum1(@Field("app_id") String appId, @Field("num") int num);

    /**
     * type names the tool whose quota is checked; the answer holds the hint and button texts.
     */
    @FormUrlEncoded
    @POST("api/checkStandard")
    Observable<BaseResponse<CheckStandardBean>> checkStandard(@Field("type") String type);

    /**
     * Sends no fields; the answer is the list of purchase lines.
     */
    @POST("api/userOperationRecord")
    Observable<BaseResponse<List<UserOperationRecordBean>>> getUserOperationRecord();

    @POST("api/commentRandom")
    Observable<BaseResponse<GetCommentRandomBean>> getCommentRandomBean();

    /**
     * type chooses which goods list comes back; the same bean serves both the VIP and the ID photo
     * lists.
     */
    @FormUrlEncoded
    @POST("api/goodsList")
    Observable<BaseResponse<GoodListBean>> goodsList(@Field("type") String type);

    /**
     * The answer's order_sn is what callbackgetOrderDetail later takes to check payment.
     */
    @FormUrlEncoded
    @POST("api/makeOrder")
    Observable<BaseResponse<MakeOrderBean>> makeOrder(@Field("goods_id") String goodsId, @Field("pay_type") String payType);

    /**
     * The same answer as makeOrder, with spec_id and pic_list added; pic_list is one string, so
     * several photos must be joined or encoded into it before the call.
     */
    @FormUrlEncoded
    @POST("api/makeOrderOfIdPhoto")
    Observable<BaseResponse<MakeOrderBean>> makeOrderOfIdPhoto(@Field("goods_id") String goodsId, @Field("pay_type") String payType,
                                                               @Field("spec_id") String specId, @Field("pic_list") String picList);

    /**
     * Checks one order by the order_sn from makeOrder or makeOrderOfIdPhoto.
     */
    @FormUrlEncoded
    @POST("api/orderDetail")
    Observable<BaseResponse<CallbackGetOrderDetailBean>> callbackgetOrderDetail(@Field("order_sn") String orderSn);

    /**
     * image is a string field, so the picture goes as text in the form body.
     */
    @FormUrlEncoded
    @POST("api/makeIdPhoto")
    Observable<BaseResponse<IdPhotoBean>> makeIdPhoto(@Field("spec_id") String specId, @Field("image") String image);

    /**
     * detail and relation are strings, while type is an int field.
     */
    @FormUrlEncoded
    @POST("api/feedbackAdd")
    Observable<BaseResponse<Object>> feedBackAdd(@Field("detail") String detail, @Field("relation") String relation, @Field("type") int type);

    /**
     * Sends no fields; the answer lists the user's feedback with any replies.
     */
    @POST("api/feedbackList")
    Observable<BaseResponse<List<UserFeedbackListBean>>> getFeedbackList();

    /**
     * The payload is a bare Integer, which is null if the answer lacks data, so unboxing it needs
     * a check.
     */
    @POST("api/unreadFeedbackCount")
    Observable<BaseResponse<Integer>> userUnreadFeedbackCount();

    /**
     * Needs a signed-in user's token; type is passed through as a string.
     */
    @FormUrlEncoded
    @POST("api/stsAccount")
    Observable<BaseResponse<GetStsAccountBean>> getStsAccount(@Field("type") String type);

    /**
     * The same answer bean as getStsAccount, for callers without a signed-in user.
     */
    @FormUrlEncoded
    @POST("api/stsAccountOfUnlogin")
    Observable<BaseResponse<GetStsAccountBean>> getStsAccountOfUnlogin(@Field("type") String type);

    /**
     * page and page_size go as strings; for example, "1" and "20" ask for the first twenty sizes
     * that match keyword.
     */
    @FormUrlEncoded
    @POST("api/photoSizeList")
    Observable<BaseResponse<List<PhotoSizeBean>>> getPhotoSizeList(@Field("keyword") String keyword, @Field("page") String page,
                                                                   @Field("page_size") String pageSize);

    /**
     * Takes one spec_id but still answers with a list of sizes.
     */
    @FormUrlEncoded
    @POST("api/photoSpecificationDetail")
    Observable<BaseResponse<List<PhotoSizeBean>>> getPhotoSpecificationDetail(@Field("spec_id") String specId);

    /**
     * Answers in NwdnBaseResponse, where code 0 means success; the returned taskid is what getTask
     * then takes.
     */
    @FormUrlEncoded
    @POST("nwdn/createTask")
    Observable<NwdnBaseResponse<NwdnCreateTaskBean>> createTask(@Field("type") String type, @Field("url") String url);

    /**
     * Called repeatedly with the same taskid until the phase settles.
     */
    @FormUrlEncoded
    @POST("nwdn/getTask")
    Observable<NwdnBaseResponse<NwdnGetTaskBean>> getTask(@Field("taskid") String taskId);

    /**
     * A picture operation (operation: image_quality_enhance, colourize, dehaze, contrast_enhance,
     * stretch_restore, color_enhance, image_definition_enhance, selfie_anime, body_seg,
     * style_trans); option is the operation's kind where it has one.
     */
    @FormUrlEncoded
    @POST("image/{operation}")
    Observable<BaiduImageBean> imageProcess(@Path("operation") String operation, @Field("image") String image,
                                            @Field("option") String option);

    /**
     * Answers with BaiduOcrBean directly, with no envelope, so a failure shows in error_code
     * rather than in a status.
     */
    @FormUrlEncoded
    @POST("ocr/general_basic")
    Observable<BaiduOcrBean> ocrGeneralBasic(@Field("image") String image, @Field("language_type") String languageType);
}
