/*
 * Binds photo size items with single-choice highlighting. selectedPosition marks the highlighted
 * row. convert styles each row by comparing it with the holder's adapter position.
 * setSelectedPosition re-binds the old and new rows so only one stays highlighted.
 */
package cn.daltaro.zldkj.baselibrary.scaner.mvp.idphoto.sizelist;

import androidx.annotation.NonNull;

import cn.zenravio.picture.scanner.spirit.R;
import cn.misatix.data.http.core.bean.picture.PhotoSizeBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class PhotoSizeAdapter extends BaseQuickAdapter<PhotoSizeBean, BaseViewHolder> {

  /**
   * Starts at 0, so the first row appears selected before any choice is made.
   */
  public int selectedPosition = 0;

  public PhotoSizeAdapter() {
    super(R.layout.item_idphoto_size);
    addChildClickViewIds(R.id.ll_idphoto_size);
  }

  @Override
  public void convert(@NonNull BaseViewHolder baseViewHolder, PhotoSizeBean photoSizeBean) {
    // Compares against the holder's current adapter position, so the style follows the row's
    // position rather than the bean.
    if (selectedPosition == baseViewHolder.getAdapterPosition()) {
      baseViewHolder
          .setBackgroundResource(R.id.ll_idphoto_size,
              R.drawable.p_shape_green_16);
      baseViewHolder
          .setTextColor(R.id.tv_name, getContext().getResources()
              .getColor(R.color.white));
      baseViewHolder.setTextColor(R.id.tv_size, getContext().getResources()
          .getColor(R.color.white));
      // setGone false shows the check icon on the selected row; other rows hide it.
      baseViewHolder.setGone(R.id.iv_selec, false);
    } else {
      baseViewHolder
          .setBackgroundResource(R.id.ll_idphoto_size,
              R.drawable.p_shape_white_16);
      baseViewHolder.setTextColor(R.id.tv_name, getContext().getResources()
          .getColor(R.color.text_gray_333333));
      baseViewHolder.setTextColor(R.id.tv_size, getContext().getResources()
          .getColor(R.color.text_gray_666666));
      baseViewHolder.setGone(R.id.iv_selec, true);
    }
    baseViewHolder.setText(R.id.tv_name, photoSizeBean.getTitle());
    baseViewHolder.setText(R.id.tv_size, photoSizeBean.getPrint_size());
  }

  public int getSelectedPosition() {
    return selectedPosition;
  }

  /**
   * Both the previous and the new row are notified so the old highlight is cleared. Choosing the
   * same position notifies that one row twice.
   */
  public void setSelectedPosition(int selectedPosition) {
    int previousPosition = this.selectedPosition;
    this.selectedPosition = selectedPosition;
    notifyItemChanged(previousPosition);
    notifyItemChanged(this.selectedPosition);
  }
}
