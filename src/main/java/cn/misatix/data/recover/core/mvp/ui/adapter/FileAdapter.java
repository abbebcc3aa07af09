/*
 * Binds each File to one item_file row with its icon, its size to one decimal place, its modified
 * time and its name. The tv_recover button text follows the shared mode field.
 */
package cn.misatix.data.recover.core.mvp.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ConvertUtils;
import cn.zenravio.picture.scanner.spirit.FileIconLoader;
import cn.zenravio.picture.scanner.spirit.R;
import cn.zenravio.picture.scanner.spirit.TimeUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.io.File;

public class FileAdapter extends BaseQuickAdapter<File, BaseViewHolder> {

    public FileAdapter() {
        super(R.layout.item_file);
        // Registers tv_recover so that taps on it come back through the base adapter's child-click
        // callback.
        addChildClickViewIds(R.id.tv_recover);
    }

    /**
     * 按钮文字：0 恢复，1 导出，2 删除
     */
    public int mode = 0;

    public void setMode(int mode) {
        this.mode = mode;
        // Rebinds every row so that the button text follows the new mode.
        notifyDataSetChanged();
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, final File file) {
        ImageView imgView = helper.getView(R.id.iv_fileIcon);
        FileIconLoader.loadIcon(imgView, file.getPath());
        ((TextView) helper.getView(R.id.tv_file_info1)).setText(ConvertUtils.byte2FitMemorySize((file.length()), 1));
        helper.setText(R.id.tv_file_time, TimeUtils.formatDate(file.lastModified()));
        helper.setText(R.id.tv_file_name, file.getName());
        // A mode other than 0, 1 or 2 sets no text, so the row keeps what the layout or a recycled
        // row last held.
        switch (mode) {
            case 0:
                helper.setText(R.id.tv_recover, "恢复");
                break;
            case 1:
                helper.setText(R.id.tv_recover, "导出");
                break;
            case 2:
                helper.setText(R.id.tv_recover, "删除");
                break;
        }
    }


}
