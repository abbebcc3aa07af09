/*
 * Shows ImageInfo entries as a grid of square thumbnails with a format label, size text and a
 * checkbox that appears only in edit mode. Thumbnails come from one ImageFetcher built per adapter
 * with a small memory cache and no disk cache. It loads a file path or the ImageInfo itself,
 * depending on the image type, and falls back to ic_def on failure. The grid reports the itemCount
 * counter rather than the data size, and setImageList keeps the two in step. Taps, long presses
 * and checkbox changes all go to the FileListView listener with the position captured at bind.
 */
package cn.misatix.data.recover.core.mvp.ui.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import cn.zenravio.picture.scanner.spirit.FileListView;
import cn.zenravio.picture.scanner.spirit.ImageCache;
import cn.zenravio.picture.scanner.spirit.ImageFetcher;
import androidx.annotation.Nullable;
import cn.zenravio.picture.scanner.spirit.R;
import cn.zenravio.picture.scanner.spirit.ViewClickListener;
import cn.misatix.data.recover.core.recover.entity.ImageInfo;
import cn.misatix.data.recover.core.recover.util.ImageSuffix;
import cn.misatix.data.recover.core.recover.util.ImageType;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class ImageRecoverAnim1Adapter extends BaseQuickAdapter<ImageInfo, BaseViewHolder> {

    /**
     * Built once in the constructor and shared by every bind, so all rows draw from one cache.
     */
    public ImageFetcher imageLoader;
    /**
     * Read at bind time to show or hide each row's checkbox.
     */
    public boolean editMode;
    public int cellWidth, thumbWidth, thumbHeight;
    public List<ImageInfo> imageList = new ArrayList<>();

    public ImageRecoverAnim1Adapter(FragmentActivity mActivity) {
        super(R.layout.cell_image_recover_anim);
        // Cells and thumbnails are a quarter of the screen width, and thumbnails are square. For
        // example, a 1080 px wide screen gives 270 by 270.
        cellWidth = mActivity.getResources().getDisplayMetrics().widthPixels / 4;
        thumbWidth = mActivity.getResources().getDisplayMetrics().widthPixels / 4;
        thumbHeight = thumbWidth;
        ImageCache.CacheParams cacheParams = new ImageCache.CacheParams(mActivity, mActivity.getCacheDir().getAbsolutePath());
        cacheParams.setMemCacheSizePercent(0.05f);
        //关闭磁盘缓存
        cacheParams.diskCacheEnabled = false;
        // Passes half the thumbnail width and height, for example 135 by 135 for a 270 px
        // thumbnail.
        imageLoader = new ImageFetcher(mActivity, thumbWidth / 2, thumbHeight / 2);
        imageLoader.setLoadingImageResource(R.drawable.ic_def);
        // The cache is attached through the activity's support FragmentManager, so construction
        // needs the activity itself rather than a plain context.
        imageLoader.addImageCache(mActivity.getSupportFragmentManager(), cacheParams);
    }

    /**
     * Count that the grid reports instead of the data size. Within this class only setImageList
     * changes it, so data set any other way stays hidden until that call.
     */
    public AtomicInteger itemCount = new AtomicInteger(0);

    @Override
    public int getItemCount() {
        return itemCount.get();
    }

    /**
     * Only stores the flag. Rows show or hide their checkbox on their next bind, so callers must
     * trigger a refresh.
     */
    public void setEditMode(boolean isEdit) {
        this.editMode = isEdit;
    }

    public int getThumbHeight() {
        return thumbHeight;
    }

    public FileListView listener;

    public void setListener(FileListView listener) {
        this.listener = listener;
    }

    @Override
    public void convert(@Nullable BaseViewHolder helper, final ImageInfo mInfo) {
        // The layout position is captured once here and used by every listener below. If the row
        // later moves, the callbacks still report the old position until it is rebound.
        int pos = helper.getLayoutPosition();
        if (mInfo != null) {
            // Stores the same position on the bean for code that reads it back later.
            mInfo.setPosition(pos);
            ((TextView) helper.getView(R.id.imgChicunTextView)).setText(mInfo.getImageSuffix() != ImageSuffix.UNKNOWN ? mInfo.getImageSuffix().getSuffix() : "");
            ((TextView) helper.getView(R.id.imgDaxiaoTextView)).setText(mInfo.getImgSizeStr());
            ImageView imageView = helper.getView(R.id.my_image_view);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Any image type other than IMAGE or IMAGECACHE starts no load, so the view keeps
            // whatever the recycled row last showed.
            if (mInfo.getImageType() == ImageType.IMAGE) {
                imageLoader.loadImage(new File(mInfo.getImgPath()), imageView, success -> {
                    if (!success) {//缩略图加载失败，显示默认图
                        imageView.setImageResource(R.drawable.ic_def);
                    }
                });
            } else if (mInfo.getImageType() == ImageType.IMAGECACHE) {
                imageLoader.loadImage(mInfo, imageView, success -> {
                    if (!success) {//缩略图加载失败，显示默认图
                        imageView.setImageResource(R.drawable.ic_def);
                    }
                });
            }
            CheckBox checkBox = helper.getView(R.id.cb_select);
            checkBox.setVisibility(editMode ? View.VISIBLE : View.GONE);
            // Clearing the listener before setChecked keeps the restored state of a recycled row
            // from firing the previous bean's callback.
            checkBox.setOnCheckedChangeListener(null);
            checkBox.setChecked(mInfo.isSelect());
            checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                mInfo.setSelect(isChecked);
                // The listener is called without a null check, so setListener must run before any
                // checkbox can be toggled.
                listener.onSelectChanged(mInfo, pos);
            });
            View view = helper.getView(R.id.ll_root);
            view.setOnClickListener(new ViewClickListener() {
                @Override
                public void onViewClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(mInfo, pos);
                    }
                }
            });
            // A long press reports the same onItemClick as a tap. Returning false leaves the event
            // unconsumed, so a normal click can follow when the finger lifts.
            view.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(mInfo, pos);
                    }
                    return false;
                }
            });
        }
    }

    /**
     * This follows the same size rules as the file lists. Example: itemCount 40 and 60 images
     * notifies range (40, 20) and sets itemCount to 60. A null list empties the grid.
     */
    public void setImageList(List<ImageInfo> imageList) {
        this.imageList = imageList;
        setNewData(imageList);
        if (this.imageList != null) {
            // The old size comes from the counter rather than the data, because setNewData above
            // has already replaced the data.
            int previousSize = itemCount.get();
            int size = this.imageList.size();
            if (previousSize == 0) {
                itemCount.set(size);
                notifyDataSetChanged();
            } else if (previousSize < size) {
                itemCount.set(size);
                notifyItemRangeChanged(previousSize, size - previousSize);
            } else if (previousSize > size) {
                itemCount.set(size);
                notifyDataSetChanged();
            }
        } else {
            itemCount.set(0);
            notifyDataSetChanged();
        }
    }
}
