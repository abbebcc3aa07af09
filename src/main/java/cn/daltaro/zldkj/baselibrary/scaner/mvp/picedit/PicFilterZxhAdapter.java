/*
 * Binds each PicFilterBean to a filter row with its name, a preview image loaded by Glide from its
 * path, and a tick shown only when the bean is flagged as selected. A bind with an empty payload
 * list does the full bind through convert. A bind carrying TAG_SELECT only updates the tick's
 * visibility, which is the partial refresh EditPicActivity.selectFilter asks for.
 */
package cn.daltaro.zldkj.baselibrary.scaner.mvp.picedit;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.zenravio.picture.scanner.spirit.FilterViewHolder;
import cn.misatix.data.http.core.bean.main.PicFilterBean;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

public class PicFilterZxhAdapter extends BaseQuickAdapter<PicFilterBean, FilterViewHolder> {
    public static final String TAG_SELECT = "tag_iv_selec";

    public PicFilterZxhAdapter(int layoutResId, @Nullable List<PicFilterBean> data) {
        super(layoutResId, data);
    }


    @Override
    public void convert(@NonNull FilterViewHolder holder, PicFilterBean data) {
        holder.getFilterName().setText(data.getName());
        Glide.with(getContext()).load(data.getPicPath()).into(holder.getFilterIcon());
        if (data.isSelec()) {
            holder.getSelectIcon().setVisibility(View.VISIBLE);
        } else {
            holder.getSelectIcon().setVisibility(View.GONE);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull FilterViewHolder holder, int position, @NonNull List<Object> payloads) {
        // payloads 为空时完整绑定，否则只按 payload 局部刷新选中状态
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads);
            return;
        }

        // The bean is read at the bound position; the partial refresh relies on its isSelec flag
        // having been updated beforehand.
        PicFilterBean data = getData().get(position);
        for (Object tag : payloads) {
            // String.valueOf turns a null payload into "null", which falls to the default case
            // instead of failing in the switch.
            String msg = String.valueOf(tag);
            switch (msg) {
                case TAG_SELECT:
                    if (data.isSelec()) {
                        holder.getSelectIcon().setVisibility(View.VISIBLE);
                    } else {
                        holder.getSelectIcon().setVisibility(View.GONE);
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
