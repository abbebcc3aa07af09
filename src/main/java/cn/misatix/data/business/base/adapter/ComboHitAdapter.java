/*
 * List adapter that binds each string to the tv_hit text view of the item layout passed to its
 * constructor along with the data.
 */
package cn.misatix.data.business.base.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import cn.zenravio.picture.scanner.spirit.R;

/**
 * 套餐提示列表
 */
public class ComboHitAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public ComboHitAdapter(int layoutResId, List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, String item) {
        holder.setText(R.id.tv_hit, item);
    }
}
