/*
 * Binds each priced package to an item_yzm_vip_combo card. convert fills the name and price, then
 * the original-price line, then the marketing tag. Last it applies the selected or unselected
 * styling, which reads the item's isSelec flag. Every branch sets visibility, text, paint flags
 * and colours explicitly, so a reused card keeps nothing from the package it showed before.
 */
package cn.zenravio.picture.scanner.spirit.uiyzm.mytab.adapter;

import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.zenravio.picture.scanner.spirit.R;
import cn.misatix.data.http.core.bean.my.GoodListBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

/**
 * VIP套餐
 */
public class ComboVIPYzmAdapter extends BaseQuickAdapter<GoodListBean.GoodsPriceArrayBean,
        BaseViewHolder> {
    public ComboVIPYzmAdapter(@Nullable List<GoodListBean.GoodsPriceArrayBean> data) {
        super(R.layout.item_yzm_vip_combo,data);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, GoodListBean.GoodsPriceArrayBean item) {
        helper.setText(R.id.tv_combo,item.getGoods_name());
        // The price goes in as the bean returns it, with no formatting here.
        helper.setText(R.id.tv_price,item.getGoods_true_price());
        // 处理原价的显示
        bindOldPrice(item,helper);
        // 营销标签
        if(TextUtils.isEmpty(item.getGoods_marketing_label())){
            // The hot-tag container is hidden when the label is null or empty and shown with the
            // label otherwise.
            helper.getView(R.id.ll_container_hot).setVisibility(View.GONE);
        }else{
            helper.getView(R.id.ll_container_hot).setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_hot_title,item.getGoods_marketing_label());
        }
        // This runs after bindOldPrice, so the colour it gives tv_old_price is the one that stays
        // on screen.
        applySelectionStyle(item,helper);
    }

    /**
     * 处理原价的显示
     */
    private void bindOldPrice(GoodListBean.GoodsPriceArrayBean item,BaseViewHolder helper){
        TextView tvOldPrice = helper.getView(R.id.tv_old_price);
        // The price-detail text takes precedence over the raw original price. If neither is
        // present, the line is emptied rather than hidden.
        if (!TextUtils.isEmpty(item.getGoods_price_detail())) {
            // 带文字的显示 显示文字
            tvOldPrice.setText(item.getGoods_price_detail());
            // Setting the flags to 0 removes any strike-through left on the paint from the package
            // this view showed before.
            tvOldPrice.getPaint().setFlags(0);
            tvOldPrice.setTextColor(getContext().getResources().getColor(R.color.text_gray_FE6402));
        }else if(!TextUtils.isEmpty(item.getGoods_price())){
            tvOldPrice.setText(item.getGoods_price());
            // setFlags replaces all paint flags, so anti-aliasing is turned back on in the next
            // step.
            tvOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            tvOldPrice.getPaint().setAntiAlias(true);
            tvOldPrice.setTextColor(getContext().getResources().getColor(R.color.text_gray_666666));
        }else{
            tvOldPrice.setText("");
        }
    }

    /**
     * 选中状态的变化
     */
    private void applySelectionStyle(GoodListBean.GoodsPriceArrayBean item, BaseViewHolder helper){
        // The isSelec flag decides the background, the check icon and all four text colours
        // together, so every branch sets each one of them.
        if(item.isSelec()){
            helper.getView(R.id.ll_container).setBackgroundResource(R.mipmap.yzm_combo_item_bg);
            helper.getView(R.id.iv_selec).setVisibility(View.VISIBLE);
            helper.setTextColor(R.id.tv_combo,getContext().getResources().getColor(R.color.white));
            helper.setTextColor(R.id.tv_price,getContext().getResources().getColor(R.color.white));
            helper.setTextColor(R.id.tv_rmb_str,getContext().getResources().getColor(R.color.white));
            helper.setTextColor(R.id.tv_old_price,getContext().getResources().getColor(R.color.white));
        }else{
            helper.getView(R.id.ll_container).setBackgroundResource(R.mipmap.yzm_combo_item_bg2);
            helper.getView(R.id.iv_selec).setVisibility(View.GONE);
            helper.setTextColor(R.id.tv_combo,getContext().getResources().getColor(R.color.combo_text));
            helper.setTextColor(R.id.tv_price,getContext().getResources().getColor(R.color.combo_text));
            helper.setTextColor(R.id.tv_rmb_str,getContext().getResources().getColor(R.color.combo_text));
            helper.setTextColor(R.id.tv_old_price,getContext().getResources().getColor(R.color.combo_text));
        }
    }
}
