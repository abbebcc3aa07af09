/*
 * Lists FileSelectBean rows in item_file_select with file details, a selection checkbox and a
 * tv_free badge on the first freeLimit positions. A checkbox change is written to the bean and
 * forwarded to an optional FileListView, and the selected getters read the flags back from the
 * data in order. The height of the first laid-out row is recorded for getItemHeight. setFileList
 * compares the new size with the previousSize counter, not with the data. That counter has to be
 * kept in step through setPreviousSize whenever the data changes some other way.
 */
package cn.misatix.data.recover.core.mvp.ui.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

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
import java.util.concurrent.atomic.AtomicInteger;

public class FileSelectAdapter extends BaseQuickAdapter<FileSelectBean, BaseViewHolder> {

    public FileSelectAdapter() {
        super(R.layout.item_file_select);
    }

    public FileListView listener;

    public void setFreeLimit(int freeLimit) {
        this.freeLimit = freeLimit;
    }

    /**
     * Number of leading rows that show the tv_free badge. At 0 the badge is hidden on every row
     * that has a position.
     */
    public int freeLimit = 0;

    public void setListener(FileListView listener) {
        this.listener = listener;
    }

    /**
     * Collects the File of every selected bean in list order, or returns an empty list when none
     * is selected.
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

    public List<FileSelectBean> getSelectedBeans() {
        List<FileSelectBean> list = new ArrayList<>();
        for (FileSelectBean bean : getData()) {
            if (bean.isSelected()) {
                list.add(bean);
            }
        }
        return list;
    }

    /**
     * Height of one row in pixels. It stays 0 until a bound row has been laid out.
     */
    public int itemHeight = 0;

    public int getItemHeight() {
        return itemHeight;
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, FileSelectBean fileSelectBean) {
        if (fileSelectBean == null) {
            return;
        }
        if (itemHeight == 0) {
            // Posting delays the read until after layout, when getHeight is no longer 0. Rows
            // bound before then may each post, and the last one to run sets the value.
            helper.itemView.post(() -> itemHeight = helper.itemView.getHeight());
        }
        ImageView imgView = helper.getView(R.id.iv_fileIcon);
        FileIconLoader.loadIcon(imgView, fileSelectBean.getFile().getPath());
        ((TextView) helper.getView(R.id.tv_file_info1)).setText(ConvertUtils.byte2FitMemorySize((fileSelectBean.getFile().length()), 1));
        helper.setText(R.id.tv_file_time, TimeUtils.formatDate(fileSelectBean.getFile().lastModified()));
        helper.setText(R.id.tv_file_name, fileSelectBean.getFile().getName());
        CheckBox checkBox = helper.getView(R.id.ck_select);
        // Clearing the listener first keeps setChecked from firing the previous bean's callback on
        // a recycled holder.
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setChecked(fileSelectBean.isSelected());
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                fileSelectBean.setSelected(isChecked);
                if (listener != null) {
                    listener.onSelectChanged(fileSelectBean, helper.getAdapterPosition());
                }
            }
        });
        // Example: freeLimit 3 shows the badge at positions 0 to 2 and hides it from position 3
        // on.
        helper.getView(R.id.tv_free).setVisibility(helper.getAdapterPosition() < freeLimit ? View.VISIBLE : View.GONE);
    }

    public List<FileSelectBean> fileList = new ArrayList<>();

    /**
     * Size that the next setFileList call compares against. It is either the size of the list last
     * passed in or the value given to setPreviousSize.
     */
    public AtomicInteger previousSize = new AtomicInteger(0);

    /**
     * Resyncs the counter after the data was changed without setFileList, so the next comparison
     * starts from the right size.
     */
    public void setPreviousSize(int size) {
        previousSize.set(size);
    }

    public void setFileList(List<FileSelectBean> mList) {
        fileList = mList;
        int previousSize;
        // Read before setNewData replaces the data, so it still holds the old size.
        previousSize = this.previousSize.get();
        setNewData(fileList);
        // A null list skips the counter update, so the counter keeps the old size.
        if (fileList != null) {
            int size = fileList.size();
            // Example: counter 20 and 35 new beans notify range (20, 15) and move the counter to
            // 35. A counter of 0 or a shrink rebinds everything. An equal size leaves both the
            // counter and the views untouched here.
            if (previousSize == 0) {
                this.previousSize.set(size);
                notifyDataSetChanged();
            } else if (previousSize < size) {
                this.previousSize.set(size);
                int mSize = size - previousSize;
                notifyItemRangeChanged(previousSize, mSize < 0 ? 0 : mSize);
            } else if (previousSize > size) {
                this.previousSize.set(size);
                notifyDataSetChanged();
            }
        }
    }
}
