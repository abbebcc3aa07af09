/*
 * An Android screen that shows one generated ID photo with its print specs, prices and payment
 * choices, and saves the photo to the device album. initWindowAndViews binds the views and reads
 * the photo list, size and index from the Intent. initEventAndData then fills the spec fields, and
 * the presenter callbacks supply prices and the uploaded image URL. The save button saves either
 * the current photo or the whole list, and onSaveSuccess records the use and moves on to the final
 * screen. The order path (showIdcPhotos, onOrderMade, onWxPayResult, onPayPollDone) shares
 * orderSn, payType and mediaScanPending.
 */
package cn.daltaro.zldkj.baselibrary.scaner.mvp.idphoto.result;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.daltaro.zldkj.baselibrary.scaner.mvp.idphoto.photofinal.IdPhotoFinalActivity;
import cn.zenravio.picture.scanner.spirit.R;
import cn.zenravio.picture.scanner.spirit.AppSchemes;
import cn.zenravio.picture.scanner.spirit.MessageDialog;
import cn.zenravio.picture.scanner.spirit.PhotoOrderContract;
import cn.zenravio.picture.scanner.spirit.PhotoOrderPresenter;
import cn.zenravio.picture.scanner.spirit.PriceUtils;
import cn.zenravio.picture.scanner.spirit.StatusBarUtils;
import cn.zenravio.picture.scanner.spirit.StorageConfig;
import cn.misatix.data.business.base.base.BaseActivity;
import cn.misatix.data.http.core.bean.auth.UserDetailBean;
import cn.misatix.data.http.core.bean.idphoto.IdcBean;
import cn.misatix.data.http.core.bean.my.GoodListBean;
import cn.misatix.data.http.core.bean.order.CallbackGetOrderDetailBean;
import cn.misatix.data.http.core.bean.order.MakeOrderBean;
import cn.misatix.data.http.core.bean.picture.PhotoSizeBean;
import cn.misatix.data.http.core.utils.sp.SPUserAccountNumUtil;

import com.blankj.utilcode.util.GsonUtils;
import com.bumptech.glide.Glide;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IdPhotoResultActivity extends BaseActivity<PhotoOrderPresenter> implements PhotoOrderContract.View2,
        View.OnClickListener {
    /**
     * Intent extra keys: the photo list and the size are JSON strings (a list of IdcBean and one
     * PhotoSizeBean), and the current index is an int.
     */
    public static final String KEY_PIC_IDS = "key_pic_ids";
    public static final String KEY_PIC_SIZE = "key_pic_size";
    public static final String KEY_PIC_CUR_INDEX = "key_pic_cur_index";

    public List<IdcBean> idcList;
    public PhotoSizeBean photoSize;

    public ImageView leftNavIcon;
    public TextView titleText;
    public RelativeLayout navigationBar;
    public TextView navBarTitleText;
    public TextView sizeTitleText;
    public ImageView photoImage;
    public ImageView photoX10Image;
    public TextView printSizeText;
    public TextView pxText;
    public LinearLayout fileSizeLayout;
    public TextView fileSizeText;
    public TextView resolutionText;
    public TextView oldPriceText;
    public TextView priceText;
    public LinearLayout allIdcLayout;
    public TextView secondNameText;
    public TextView secondOldPriceText;
    public TextView secondPriceText;
    public ImageView allIdcCheckIcon;
    public LinearLayout wechatLayout;
    public ImageView wechatCheckIcon;
    public LinearLayout alipayLayout;
    public ImageView alipayCheckIcon;
    public TextView saveButton;
    public Disposable disposable;
    public GoodListBean.GoodsPriceArrayBean goodsPrice;
    public GoodListBean.GoodsPriceArrayBean secondGoodsPrice;

    /**
     * Index into idcList for the photo shown and saved; it must be within the list bounds or
     * loadIntentExtras throws.
     */
    public int curIndex = 0;
    /**
     * Stays empty until showImagePath runs; the single-photo save passes it as is.
     */
    public String uploadedUrl = "";
    public String orderSn;
    /**
     * Set by parseQueryString and cleared by onWxPayResult, so one type "1" order allows at most
     * one payment-status poll.
     */
    public boolean mediaScanPending = false;
    /**
     * Switched by the two payment rows in onClick and sent to makeOrderOfIdPhoto as a string.
     */
    public int payType = 1;// 1 微信  2 支付宝

    public String picPath = "";
    /**
     * Chooses both the goods id in showIdcPhotos and the save path in onPaySuccess.
     */
    public boolean allIdcSelected = false;
    /**
     * Prices are kept as strings and parsed to float in showPhotoGoods; the "0" default means a
     * full price shows as the difference if showGoodsList has not run yet.
     */
    public String oldPrice = "0";
    public String price = "0";

    public MessageDialog confirmDialog;

    /**
     * Splits on "&" and then on "=": "a=1&b=" gives {a:"1", b:""}, and "a=1=2" keeps only "1". The
     * flag is set before parsing, so even an empty string sets it.
     */
    private void parseQueryString(String str) {
        mediaScanPending = true;
        String[] parameterValues = str.split("&");
        Map<String, String> param = new HashMap<>();
        for (int i = 0; i < parameterValues.length; i++) {
            String[] keyValues = parameterValues[i].split("=");
            // Empty pieces from "&&" or a leading "=" have an empty key and are dropped.
            if (!TextUtils.isEmpty(keyValues[0])) {
                // a key without a value ("key=") yields a single element
                param.put(keyValues[0], keyValues.length > 1 ? keyValues[1] : "");
            }
        }

        if (1 > param.size()) {
            return;
        }
    }

    /**
     * Requires the launching Intent to carry extras; both JSON strings are parsed with GsonUtils
     * before picPath is taken from the list.
     */
    private void loadIntentExtras() {
        Bundle extras = getIntent().getExtras();
        curIndex = extras.getInt(KEY_PIC_CUR_INDEX, 0);
        String picListStr = extras.getString(KEY_PIC_IDS);
        String picSizeStr = extras.getString(KEY_PIC_SIZE);
        idcList = GsonUtils.fromJson(picListStr, GsonUtils.getListType(IdcBean.class));
        photoSize = GsonUtils.fromJson(picSizeStr, GsonUtils.getType(PhotoSizeBean.class));
        // The list must be non-empty and curIndex valid; picPath is later used by the single-photo
        // save.
        picPath = idcList.get(curIndex).getPath();
    }

    private void disposeRequest() {
        if (disposable != null && !disposable.isDisposed()) {
            if (!disposable.isDisposed()) {

            }
        }
    }

    /**
     * Runs after loadIntentExtras, because it reads idcList, curIndex and photoSize.
     */
    private void bindPhotoInfo() {
        // setFlags replaces every paint flag, so anti-aliasing is switched on again on the next
        // line after the strike-through is applied.
        oldPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        oldPriceText.getPaint().setAntiAlias(true);
        secondOldPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        secondOldPriceText.getPaint().setAntiAlias(true);
        mPresenter.saveImage(mActivity, idcList.get(curIndex).getPath(), photoSize);
        Glide.with(this).load(idcList.get(curIndex).getPath()).into(photoImage);
        printSizeText.setText(photoSize.getPrint_size());
        pxText.setText(photoSize.getPixel_size());
        fileSizeText.setText(photoSize.getFile_size());
        // TextUtils.isEmpty treats null as empty, so a missing file size hides the whole row
        // rather than showing a blank value.
        fileSizeLayout.setVisibility(TextUtils.isEmpty(photoSize.getFile_size()) ? View.GONE : View.VISIBLE);
        resolutionText.setText(photoSize.getResolution());
        sizeTitleText.setText(photoSize.getTitle());
    }

    /**
     * The dialog is built once and reused; the listener is set again on each call. Confirm
     * dismisses the dialog before finishing the activity.
     */
    private void showExitConfirm() {
        if (confirmDialog == null) {
            confirmDialog = new MessageDialog(mActivity, "照片还未保存，确认退出吗？", "取消", "确认");
        }
        confirmDialog.setOnDialogClickListener(new MessageDialog.MessageDialogListener() {
            @Override
            public void onCancel() {
                confirmDialog.dismiss();
            }

            @Override
            public void onConfirm() {
                confirmDialog.dismiss();
                finish();
            }
        });
        confirmDialog.show();
    }

    /**
     * titleText and navBarTitleText refer to the same tv_title view. Only the five views given
     * listeners below react to taps; the rest are display-only.
     */
    private void initView() {
        leftNavIcon = findViewById(R.id.iv_navigation_bar_left);//返回按钮
        titleText = findViewById(R.id.tv_title);//标题
        navBarTitleText = findViewById(R.id.tv_title);//标题
        navigationBar = findViewById(R.id.rl_navigation_bar);//头部控件组
        sizeTitleText = findViewById(R.id.tv_size_title);//规格标题
        photoImage = findViewById(R.id.iv_photo);//主界面显示的图
        photoX10Image = findViewById(R.id.iv_photox10);//返回的图片
        printSizeText = findViewById(R.id.tv_print_size);//打印尺寸
        pxText = findViewById(R.id.tv_px);//像素
        fileSizeLayout = findViewById(R.id.ll_file_size);//文件大小控件组
        fileSizeText = findViewById(R.id.tv_file_size);//文件大小
        resolutionText = findViewById(R.id.tv_fbl);//分辨率
        oldPriceText = findViewById(R.id.tv_old_price);//原价
        priceText = findViewById(R.id.tv_price);//现价
        allIdcLayout = findViewById(R.id.ll_container_all_idc);//批量控件组
        secondNameText = findViewById(R.id.tv_name_2);//全部证件照
        secondOldPriceText = findViewById(R.id.tv_old_price2);//全部证件照原价
        secondPriceText = findViewById(R.id.tv_price2);//全部证件照现价
        allIdcCheckIcon = findViewById(R.id.iv_all_idc);//勾选
        wechatLayout = findViewById(R.id.ll_wx);//微信支付
        wechatCheckIcon = findViewById(R.id.iv_wx);//微信支付勾选
        alipayLayout = findViewById(R.id.ll_ali);//支付宝支付
        alipayCheckIcon = findViewById(R.id.iv_ali);//支付宝支付勾选
        saveButton = findViewById(R.id.tv_save);//保存证件照至相册

        leftNavIcon.setOnClickListener(this);
        allIdcLayout.setOnClickListener(this);
        wechatLayout.setOnClickListener(this);
        alipayLayout.setOnClickListener(this);
        saveButton.setOnClickListener(this);
    }

    @Override
    public void onOrderMade(MakeOrderBean bean, String type) {
        orderSn = bean.getOrder_sn();
        if (type.equals("2")) {
            openPayUrl(this, bean.getUrl());
        } else if (type.equals("1")) {
            parseQueryString(bean.getUrl());
        }
    }

    @Override
    public void showUserDetail(UserDetailBean bean) {

    }

    @Override
    public void showPhotoGoods(GoodListBean bean) {
        if (bean != null) {
            secondGoodsPrice = bean.getGoods_price_array().get(0);
            price = secondGoodsPrice.getGoods_true_price() + "";
            secondOldPriceText.setText(secondGoodsPrice.getGoods_price());
            float priceDiff = Float.parseFloat(price) - Float.parseFloat(oldPrice);
            secondPriceText.setText("+¥" + PriceUtils.format(priceDiff));
        }
    }

    public void openPayUrl(final Activity act, final String path) {
    }

    @Override
    public void showOrderDetail(CallbackGetOrderDetailBean bean) {
    }

    @Override
    public void showMessage2(String s) {

    }

    @Override
    public void showSavedAlbumPath(String albumPath) {
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri = Uri.fromFile(new File(albumPath));
        intent.setData(uri);
        mActivity.sendBroadcast(intent);
    }

    @Override
    public void onWxPayResult(int code) {
        // Polls only when a type "1" order set the flag and the result code is 0; the flag is
        // cleared either way, so a repeated result does not poll again.
        if (mediaScanPending && code == 0) {
            mPresenter.pollPayStatus();
        }
        mediaScanPending = false;
    }


    @Override
    public void showImagePath(String url) {
        // Keeps the URL for the single-photo save and shows the returned image in photoX10Image.
        uploadedUrl = url;
        Glide.with(this).load(url).into(photoX10Image);
    }

    @Override
    public void showIdcPhotos(List<IdcBean> list) {
        String goodsId = goodsPrice.getGoods_id();
        if (allIdcSelected) {
            goodsId = secondGoodsPrice.getGoods_id();
        }
        mPresenter.makeOrderOfIdPhoto(goodsId, payType + "", String.valueOf(photoSize.getCode_id()), GsonUtils.toJson(list));
    }

    @Override
    public void initWindowAndViews() {
        StatusBarUtils.setLightStatusBar(this, getWindow(), R.color.bg_app, R.color.bg_app);
        initView();
        titleText.setText("保存证件照");
        loadIntentExtras();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_id_photo_result;
    }

    @Override
    public void initEventAndData() {
        // The price views keep their layout defaults until showGoodsList or showPhotoGoods is
        // called.
        mPresenter.loadVipGoods();
        bindPhotoInfo();

    }

    @Override
    public void inject() {
        // Creates the presenter only if none is set yet.
        if (mPresenter == null) {
            mPresenter = new PhotoOrderPresenter();
        }
    }

    @Override
    public void onClick(View v) {
        // Ignores taps that isFastClick reports as too close together.
        if (isFastClick()) return;
        int id = v.getId();
        if (id == R.id.iv_navigation_bar_left) {
            showExitConfirm();
        } else if (id == R.id.ll_wx) {
            // The two payment rows are mutually exclusive: choosing one checks its icon and
            // unchecks the other.
            payType = 1;
            wechatCheckIcon.setImageResource(R.drawable.i_file_item_checked);
            alipayCheckIcon.setImageResource(R.drawable.i_file_item_unchecked);
        } else if (id == R.id.ll_ali) {
            payType = 2;
            alipayCheckIcon.setImageResource(R.drawable.i_file_item_checked);
            wechatCheckIcon.setImageResource(R.drawable.i_file_item_unchecked);
        } else if (id == R.id.ll_container_all_idc) {
            // Toggles between saving the current photo and saving all photos.
            if (allIdcSelected) {
                allIdcCheckIcon.setImageResource(R.drawable.i_file_item_unchecked);
                allIdcSelected = false;
            } else {
                allIdcCheckIcon.setImageResource(R.drawable.i_file_item_checked);
                allIdcSelected = true;
            }
        } else if (id == R.id.tv_save) {
            // Saving goes straight to onPaySuccess; no order is created on this path.
            onPaySuccess();
        }
    }

    @Override
    public void onPayPollDone() {
        // Uses the orderSn stored by onOrderMade.
        mPresenter.callbackGetOrderDetail(orderSn);
    }

    @Override
    public void onSaveSuccess() {
        // When payment is enabled the use is counted through the presenter; otherwise a local
        // counter is increased, for example from 3 to 4. The activity then finishes so that Back
        // does not return to it.
        if (AppSchemes.isPayEnabled()) {
            mPresenter.addUserAppNum(1);
        } else {
            SPUserAccountNumUtil.set("unlogin_pic_dispose_num",
                    (int) SPUserAccountNumUtil.get("unlogin_pic_dispose_num", 0) + 1);
        }
        startActivity(IdPhotoFinalActivity.class);//跳转至最终界面
        finish();
    }

    @Override
    public void onPaySuccess() {
        // Saving all photos passes the whole list with its size spec; a single save passes the
        // local path and uploadedUrl, which may still be empty.
        if (allIdcSelected) {
            mPresenter.saveToAlbum(idcList, StorageConfig.dcimCameraDir, photoSize);
        } else {
            mPresenter.saveImagesToAlbum(picPath, uploadedUrl, StorageConfig.dcimCameraDir);
        }
    }

    @Override
    public void refreshUserInfo() {

    }

    @Override
    public void showGoodsList(GoodListBean bean) {
        // Takes the first price entry; its true price becomes oldPrice, the baseline for the
        // difference in showPhotoGoods.
        goodsPrice = bean.getGoods_price_array().get(0);
        oldPrice = goodsPrice.getGoods_true_price() + "";//原始的设置
        oldPriceText.setText(goodsPrice.getGoods_price());
        priceText.setText("¥" + goodsPrice.getGoods_true_price());
        // INVISIBLE hides the price but keeps its space in the layout, unlike GONE.
        priceText.setVisibility(View.INVISIBLE);//不显示最终的价格
        saveButton.setText("保存证件照至相册");
    }

    @Override
    public void finishActy(String className) {
        // Finishes only when the name matches this class's simple name; a null className throws.
        if (className.equals(IdPhotoResultActivity.class.getSimpleName())) {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        // Releases the request before the base class tears down the activity.
        disposeRequest();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is handled on ACTION_DOWN and consumed by returning true, so the activity closes
        // only after the dialog is confirmed; other keys get the default handling.
        if (KeyEvent.KEYCODE_BACK == keyCode && event.getAction() == KeyEvent.ACTION_DOWN) {
            showExitConfirm();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
