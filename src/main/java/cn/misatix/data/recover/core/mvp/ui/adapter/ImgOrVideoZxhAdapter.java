/*
 * Feeds a grid that mixes image cells and date header rows, both held as ImageInfo and told apart
 * by item type. Plain image files are drawn by Glide from a file URI. IMAGECACHE items go through
 * an ImageFetcher with its own cache and fall back to ic_def on failure. addGroupedImages merges
 * batches keyed by yyyy-MM-dd dates into the current list, placing each batch under its matching
 * header or before the first older header. It sends range inserts rather than rebinding
 * everything. Edit mode and the all-selected flag are plain fields that clearSelection and
 * setEditMode change, followed by a full refresh.
 */
package cn.misatix.data.recover.core.mvp.ui.adapter;

import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import cn.zenravio.picture.scanner.spirit.DateHeaders;
import cn.zenravio.picture.scanner.spirit.GridSpanHelper;
import cn.zenravio.picture.scanner.spirit.ImageCache;
import cn.zenravio.picture.scanner.spirit.ImageFetcher;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import cn.zenravio.picture.scanner.spirit.R;
import cn.zenravio.picture.scanner.spirit.TimeUtils;
import cn.misatix.data.recover.core.recover.entity.ImageInfo;
import cn.misatix.data.recover.core.recover.util.ImageType;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;
import java.util.Map;

public class ImgOrVideoZxhAdapter extends BaseMultiItemQuickAdapter<ImageInfo, BaseViewHolder> {

    public boolean editMode = false;
    public boolean allSelected = false;
    public final int cellWidth, thumbWidth, thumbHeight;
    public final ImageFetcher imageLoader;
    public AppCompatActivity activity;
    public List<String> names;
    public ImageCallback callback;
    public String label="打印";

    public void setCallback(ImageCallback callback) {
        this.callback = callback;
    }

    public void setNames(List<String> names) {
        this.names = names;
    }

    public ImgOrVideoZxhAdapter(AppCompatActivity activity, @NonNull List<ImageInfo> data) {
        super(data);
        this.activity = activity;
        // Each item's getItemType picks the layout: item_images_video_list for image cells and
        // item_date for headers.
        addItemType(ImageInfo.TYPE_IMAGE, R.layout.item_images_video_list);
        addItemType(ImageInfo.TYPE_DATE, R.layout.item_date);
        cellWidth = activity.getResources().getDisplayMetrics().widthPixels / 4;
        thumbWidth = activity.getResources().getDisplayMetrics().widthPixels / 4;
        thumbHeight = thumbWidth;
        ImageCache.CacheParams cacheParams = new ImageCache.CacheParams(activity, activity.getCacheDir().getAbsolutePath());
        // Thumbnails are requested at half the cell size, for example 135 by 135 on a 1080 px wide
        // screen.
        imageLoader = new ImageFetcher(activity, thumbWidth / 2, thumbHeight / 2);
        imageLoader.addImageCache(activity.getSupportFragmentManager(), cacheParams);
    }

    /**
     * Leaves edit mode, clears the all-selected flag, then rebinds every row. The selection state
     * stored on the items is not touched here.
     */
    public void clearSelection() {
        this.editMode = false;
        this.allSelected = false;
        notifyDataSetChanged();
    }

    @Override
    public void onAttachedToRecyclerView(@Nullable RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Span setup for TYPE_DATE rows happens here because the RecyclerView is only known once
        // the adapter is attached.
        GridSpanHelper.setSpan(recyclerView, this, ImageInfo.TYPE_DATE);
    }

    @Override
    public void convert(@Nullable BaseViewHolder helper, ImageInfo mInfo) {
        switch (mInfo.getItemType()) {
            case ImageInfo.TYPE_IMAGE:
                ImageView imageView = helper.getView(R.id.my_image_view);
                if (mInfo.getImageType() == ImageType.IMAGE) {
                    String path = mInfo.getImgPath();
                    Glide.with(imageView).load(Uri.parse("file://" + path)).into(imageView);
                } else if (mInfo.getImageType() == ImageType.IMAGECACHE) {
                    imageLoader.loadImage(mInfo, imageView, success -> {
                        if (!success) {//缩略图加载失败，显示默认图
                            imageView.setImageResource(R.drawable.ic_def);
                        }
                    });
                }
                break;
            case ImageInfo.TYPE_DATE:
                // Header rows show the date string kept in the item's name, which is the same key
                // addGroupedImages matches against.
                helper.setText(R.id.tv_date, mInfo.getName());
                break;
            default:
                break;
        }
    }

    public boolean isEditMode() {
        return editMode;
    }

    public interface ImageCallback {
        void onChanged();
    }

    /**
     * Replaces the whole list through the base adapter's setList. No headers are added here, so
     * callers must include them.
     */
    public void setImages(List<ImageInfo> images) {
        setList(images);
    }

    /**
     * Each map key is a yyyy-MM-dd date and its value holds that date's images. Entries are
     * handled in the map's iteration order, and each scan sees the list as already grown by
     * earlier entries. The image lists passed in are modified, because a header may be inserted at
     * their front.
     */
    public void addGroupedImages(Map<String, List<ImageInfo>> groupedImages) {
        for (Map.Entry<String, List<ImageInfo>> entry : groupedImages.entrySet()) {
            String date = entry.getKey();
            List<ImageInfo> images = entry.getValue();

            // 检查现有列表中是否已存在这个日期
            boolean dateExists = false;
            // Scans from the top for either the header with the same date or the first header with
            // an older date. Newest-first order is kept only if the list was already in that
            // order.
            for (int i = 0; i < getData().size(); i++) {
                ImageInfo item = getData().get(i);
                if (item.getItemType() == ImageInfo.TYPE_DATE && item.getName().equals(date)) {
                    dateExists = true;
                    // 在日期后添加新照片
                    if (i < getData().size() - 1) {
                        getData().addAll(i + 1, images);
                        notifyItemRangeInserted(i + 1, images.size());
                    } else {
                        getData().addAll(images);
                        notifyItemRangeInserted(i + 1, images.size());
                    }
                    break;
                } else if (item.getItemType() == ImageInfo.TYPE_DATE) {
                    // 比较日期大小，插入到合适的位置
                    if (TimeUtils.parseTimeMillis(date, "yyyy-MM-dd") >
                            TimeUtils.parseTimeMillis(item.getName(), "yyyy-MM-dd")) {
                        // 添加日期分割符和照片
                        images.add(0, DateHeaders.createDateHeader(date));
                        // The new header and images go before this older header. Example: a header
                        // at 6 and 2 images insert 3 rows at 6 to 8.
                        getData().addAll(i, images);
                        notifyItemRangeInserted(i, images.size());
                        dateExists = true;
                        break;
                    }
                }
            }

            // 如果日期不存在，添加到列表末尾
            if (!dateExists) {
                images.add(0, DateHeaders.createDateHeader(date));
                getData().addAll(images);
                notifyItemRangeInserted(getData().size() - images.size(), images.size());
            }
        }
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        notifyDataSetChanged();
    }

    public boolean isAllSelected() {
        return allSelected;
    }

    /**
     * Hides the frame by setting GONE and also shrinking it to 0 by 0. Shows it as match-parent
     * wide and wrap-content high. A null frame is ignored. setLayoutParams is called so the
     * changed params take effect.
     */
    private void updateLayoutVisibility(FrameLayout frameLayout, boolean isVisible) {
        if (frameLayout == null) {
            return;
        }
        ViewGroup.LayoutParams params = frameLayout.getLayoutParams();
        if (isVisible) {
            frameLayout.setVisibility(View.VISIBLE);
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        } else {
            frameLayout.setVisibility(View.GONE);
            params.width = 0;
            params.height = 0;
        }
        frameLayout.setLayoutParams(params);
    }

}
