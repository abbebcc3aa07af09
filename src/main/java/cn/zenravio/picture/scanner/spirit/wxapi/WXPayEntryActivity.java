/*
 * Receives WeChat payment results. On create and on each new intent, it hands the intent to the
 * WeChat API, which calls back onResp. Pay-type responses are mapped to outcomes: success posts a
 * WXPayEvent(0), failure logs an analytics event, posts WXPayEvent(-1) and shows a toast, and
 * cancel only closes the page.
 */
package cn.zenravio.picture.scanner.spirit.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import cn.zenravio.picture.scanner.spirit.RxBus;
import cn.zenravio.picture.scanner.spirit.ToastUtil;
import cn.zenravio.picture.scanner.spirit.R;
import cn.misatix.data.http.core.event.WXPayEvent;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    public IWXAPI api;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yzm_wx_pay);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");//IWXAPI的实例，第二个参数是指你应用在微信开放平台上的AppId
        //如果没回调onResp，八成是这句没有写
        api.handleIntent(getIntent(), this);

    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent keeps getIntent in step with the intent that was just
        // handled.
        setIntent(intent);
        api.handleIntent(intent, this);

    }

    /**
     * Requests coming from WeChat are ignored.
     */
    @Override
    public void onReq(BaseReq baseReq) {

    }

    //下面是微信在处理支付完成后返回的onResp及结果

    @Override
    public void onResp(BaseResp baseResp) {
        //判断当前的回调类型是支付回调
        if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // Error codes other than 0, -1 and -2 match no case, so the activity stays open.
            switch (baseResp.errCode) {
                case 0: //成功
                    // Subscribers learn the outcome through RxBus, since this activity returns no
                    // result of its own.
                    RxBus.getDefault().post(new WXPayEvent(0));
                    finish();
                    break;
                case -1: //失败
                    MobclickAgent.onEvent(this,"wx_pay_erro");
                    RxBus.getDefault().post(new WXPayEvent(-1));
                    ToastUtil.show("支付失败");
                    finish();
                    break;
                // A cancel closes the page without posting an event, so subscribers get no notice
                // of it.
                case -2: //取消
                    finish();
                    break;
            }
        }
    }
}
