/*
 * Binds photo size items for the paged list, showing the title plus print and pixel sizes.
 * Implementing LoadMoreModule provides the getLoadMoreModule used for paging, and the make button
 * is the clickable child.
 */
package cn.daltaro.zldkj.baselibrary.scaner.mvp.idphoto.sizelist;

import androidx.annotation.NonNull;

import cn.zenravio.picture.scanner.spirit.R;
import cn.misatix.data.http.core.bean.picture.PhotoSizeBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class PhotoSizeListAdapter extends BaseQuickAdapter<PhotoSizeBean, BaseViewHolder>
    implements LoadMoreModule {

  public PhotoSizeListAdapter() {
    super(R.layout.item_idphoto_size1);
    addChildClickViewIds(R.id.tv_make);
  }

  @Override
  public void convert(@NonNull BaseViewHolder baseViewHolder, PhotoSizeBean photoSizeBean) {
    baseViewHolder.setText(R.id.tv_name, photoSizeBean.getTitle());
    // Print size and pixel size share one text view, joined by three spaces.
    baseViewHolder.setText(R.id.tv_size,
        photoSizeBean.getPrint_size() + "   " + photoSizeBean.getPixel_size());
  }
}
