/*
 * Shows FileSelectBean rows in item_file_search, each with file details and a checkbox bound to
 * the bean's selected flag. A checkbox change is written straight to the bean and then passed to
 * the optional FileListView listener. The getters therefore read selection back from the data in
 * list order. setFileList swaps the data and picks a notify call by comparing the old and new
 * sizes.
 */
package cn.misatix.data.recover.core.mvp.ui.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ConvertUtils;
import cn.zenravio.picture.scanner.spirit.FileIconLoader;
import cn.zenravio.picture.scanner.spirit.FileListView;
import cn.zenravio.picture.scanner.spirit.R;
import cn.zenravio.picture.scanner.spirit.TimeUtils;
import cn.misatix.data.http.core.bean.other.FileSelectBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FileSearchAdapter extends BaseQuickAdapter<FileSelectBean, BaseViewHolder> {

    public FileSearchAdapter() {
        super(R.layout.item_file_search);
    }

    public FileListView listener;

    public void setListener(FileListView listener) {
        this.listener = listener;
    }

    /**
     * Walks the current data in order and collects the File of each selected bean. It returns an
     * empty list when nothing is selected.
     */
    public List<File> getSelectedFiles() {
        List<File> list = new ArrayList<>();
        for (FileSelectBean bean : getData()) {
            if (bean.isSelected()) {
                list.add(bean.getFile());
            }
        }
        return list;
    }

    /**
     * Runs the same scan as getSelectedFiles but returns the beans themselves, so callers can
     * change their flags.
     */
    public List<FileSelectBean> getSelectedBeans() {
        List<FileSelectBean> list = new ArrayList<>();
        for (FileSelectBean bean : getData()) {
            if (bean.isSelected()) {
                list.add(bean);
            }
        }
        return list;
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, FileSelectBean fileSelectBean) {
        // A null bean leaves the recycled row showing whatever it was last bound to.
        if (fileSelectBean == null) {
            return;
        }
        ImageView imgView = helper.getView(R.id.iv_fileIcon);
        FileIconLoader.loadIcon(imgView, fileSelectBean.getFile().getPath());
        helper.setText(R.id.tv_file_info1, ConvertUtils.byte2FitMemorySize((fileSelectBean.getFile().length()), 1));
        helper.setText(R.id.tv_file_time, TimeUtils.formatDate(fileSelectBean.getFile().lastModified()));
        helper.setText(R.id.tv_file_name, fileSelectBean.getFile().getName());
        CheckBox checkBox = helper.getView(R.id.ck_select);
        // Clearing the listener first stops setChecked from firing the callback of the bean this
        // holder showed before it was recycled.
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setChecked(fileSelectBean.isSelected());
        checkBox.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            // The bean captured at bind is the one marked and passed on, even while a refresh
            // leaves the holder without an adapter position.
            fileSelectBean.setSelected(isChecked);
            if (listener != null) {
                listener.onSelectChanged(fileSelectBean, helper.getAdapterPosition());
            }
        });
    }


    /**
     * Holds the last list passed to setFileList, which is also the list handed to setNewData.
     */
    public List<FileSelectBean> fileList = new ArrayList<>();

    public void setFileList(List<FileSelectBean> mList) {
        fileList = mList;
        // The size is read before setNewData replaces the data, so it is still the old size.
        int previousSize = getData().size();
        setNewData(fileList);
        if (fileList != null) {
            int size = fileList.size();
            // Example: 10 old items and 15 new ones notify range (10, 5). No old items or a shrink
            // rebinds everything. Equal sizes add no notify here.
            if (previousSize == 0) {
                notifyDataSetChanged();
            } else if (previousSize < size) {
                notifyItemRangeChanged(previousSize, size - previousSize);
            } else if (previousSize > size) {
                notifyDataSetChanged();
            }
        }
    }
}
