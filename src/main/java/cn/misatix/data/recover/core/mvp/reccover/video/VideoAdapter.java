/*
 * Binds each video file in a grid to a Glide-loaded frame, its name, a free tag and a check box.
 * The owning screen sets freeNum and a FileListView listener, then feeds lists through updateData,
 * which keeps shownSize so that a grown list refreshes only the added cells. A check box change is
 * written straight into the bean, and then the listener is told with the cell's current position.
 */
package cn.misatix.data.recover.core.mvp.reccover.video;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import cn.misatix.data.http.core.bean.other.FileSelectBean;
import cn.zenravio.picture.scanner.spirit.FileListView;
import cn.zenravio.picture.scanner.spirit.R;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

/**
 * Grid cells of the video list: a frame of the video, its name, a "free" tag for the first freeNum cells, a check box.
 */
public class VideoAdapter extends BaseQuickAdapter<FileSelectBean, BaseViewHolder> {

    /**
     * Cells at positions below this value show the free tag; for example, 3 tags positions 0, 1
     * and 2.
     */
    private int freeNum;
    private FileListView checkListener;
    private int itemHeight;
    /** Size of the list last shown; 0 makes the next updateData refresh everything. */
    private int shownSize;

    public VideoAdapter() {
        super(R.layout.item_video_select);
    }

    public void setFreeNum(int freeNum) {
        this.freeNum = freeNum;
    }

    public void setCheckListener(FileListView checkListener) {
        this.checkListener = checkListener;
    }

    /** 0 until a cell has been laid out. */
    public int getItemHeight() {
        return itemHeight;
    }

    /** Sets the size last shown (0 after a reset), as the list screens' adapters do. */
    public void setShownSize(int shownSize) {
        this.shownSize = shownSize;
    }

    /** Shows the list; only cells added since the last call are refreshed when it grew. */
    public void updateData(List<FileSelectBean> list) {
        setNewData(list);
        int size = list.size();
        // Example: shown 10 and a new list of 15 refreshes cells 10 to 14. A shrink from 15 to 10,
        // or a shownSize of 0, refreshes everything. An unchanged size triggers no extra notify.
        if (shownSize != 0 && shownSize < size) {
            notifyItemRangeChanged(shownSize, size - shownSize);
        } else if (shownSize != size) {
            notifyDataSetChanged();
        }
        shownSize = size;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, FileSelectBean bean) {
        if (itemHeight == 0) {
            // The height is read after layout through post, because the view has not been measured
            // yet while binding; binds keep posting until a height has been stored.
            helper.itemView.post(() -> itemHeight = helper.itemView.getHeight());
        }
        Glide.with(helper.itemView).load(bean.getFile()).placeholder(R.drawable.ic_def).centerCrop()
                .into((ImageView) helper.getView(R.id.my_image_view));
        helper.setText(R.id.tv_file_name, bean.getFile().getName());
        helper.getView(R.id.tv_free).setVisibility(helper.getAdapterPosition() < freeNum ? View.VISIBLE : View.GONE);
        CheckBox checkBox = helper.getView(R.id.ck_select);
        // Clears the old listener first, because a recycled holder still carries the previous
        // bean's listener, which setChecked would otherwise fire.
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setChecked(bean.isSelected());
        checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            bean.setSelected(isChecked);
            if (checkListener != null) {
                // The position is read at tap time rather than at bind time, so it follows any
                // later moves.
                checkListener.onSelectChanged(bean, helper.getAdapterPosition());
            }
        });
    }
}
