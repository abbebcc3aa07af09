/*
 * Binds each PermissionItem to one row of the item_permission_apply layout given to
 * BaseQuickAdapter in the constructor, filling the row's icon, title and description views in
 * convert.
 */
package cn.misatix.data.business.base.utils.permission;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import cn.zenravio.picture.scanner.spirit.PermissionItem;
import cn.zenravio.picture.scanner.spirit.R;

/**
 * 申请权限说明列表
 */
public class PermissionAdapter extends BaseQuickAdapter<PermissionItem, BaseViewHolder> {

    public PermissionAdapter(List<PermissionItem> data) {
        super(R.layout.item_permission_apply, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, PermissionItem item) {
        // All three views are set on every bind, because rows are reused and would otherwise show
        // the previous item's values.
        holder.setImageResource(R.id.iv_icon, item.getIconRes());
        holder.setText(R.id.tv_title, item.getTitle());
        holder.setText(R.id.tv_des, item.getDescription());
    }
}
