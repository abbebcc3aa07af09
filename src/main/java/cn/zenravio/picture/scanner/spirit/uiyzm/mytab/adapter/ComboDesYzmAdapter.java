/*
 * Binds each product-description entry to the item_yzm_vip_privilege row, filling its title and
 * loading its icon URL with Glide. The tv_exclusive badge is shown only when the entry has a mark
 * text.
 */
package cn.zenravio.picture.scanner.spirit.uiyzm.mytab.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.zenravio.picture.scanner.spirit.R;
import com.bumptech.glide.Glide;
import cn.misatix.data.http.core.bean.my.GoodListBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

/**
 * describe 商品描述
 */
public class ComboDesYzmAdapter extends BaseQuickAdapter<GoodListBean.GoodsDescribeArrayBean.DescribeArrayBean,
        BaseViewHolder> {
    public ComboDesYzmAdapter(@Nullable List<GoodListBean.GoodsDescribeArrayBean.DescribeArrayBean> data) {
        super(R.layout.item_yzm_vip_privilege,data);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, GoodListBean.GoodsDescribeArrayBean.DescribeArrayBean item) {
        helper.setText(R.id.tv_name,item.getTitle());
        Glide.with(getContext())
                .load(item.getIcon_url())
                .into((ImageView) helper.getView(R.id.iv_icon));
        // A row view can be reused for another entry, so the badge is hidden again when the mark
        // is null or empty; otherwise it would keep the previous entry's text.
        if(!TextUtils.isEmpty(item.getText_mark())){
            helper.getView(R.id.tv_exclusive).setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_exclusive,item.getText_mark());
        }else{
            helper.getView(R.id.tv_exclusive).setVisibility(View.GONE);
        }
    }
}
