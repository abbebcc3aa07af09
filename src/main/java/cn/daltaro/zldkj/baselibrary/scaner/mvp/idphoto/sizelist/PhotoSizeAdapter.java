package cn.daltaro.zldkj.baselibrary.scaner.mvp.idphoto.sizelist;

import androidx.annotation.NonNull;

import cn.zenravio.picture.scanner.spirit.AppRes;
import cn.misatix.data.http.core.bean.picture.PhotoSizeBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

/**
 * Adapter that highlights one selected size. Taps on ll_idphoto_size are reported as child clicks.
 */
public class PhotoSizeAdapter extends BaseQuickAdapter<PhotoSizeBean, BaseViewHolder> {

  /**
   * The first row is selected by default. An index outside the list leaves every row
   * unhighlighted.
   */
  public int selectedPosition = 0;

  public PhotoSizeAdapter() {
    super(AppRes.LayoutRes.item_idphoto_size);
    addChildClickViewIds(AppRes.IdRes.ll_idphoto_size);
  }

  @Override
  public void convert(@NonNull BaseViewHolder baseViewHolder, PhotoSizeBean photoSizeBean) {
    // Compared against the holder's position so that recycled views restyle on rebind. Both
    // branches set the same properties, so an old highlight cannot carry over.
    if (selectedPosition == baseViewHolder.getAdapterPosition()) {
      baseViewHolder
          .setBackgroundResource(AppRes.IdRes.ll_idphoto_size,
              AppRes.DrawableRes.p_shape_green_16);
      baseViewHolder
          .setTextColor(AppRes.IdRes.tv_name, getContext().getResources()
              .getColor(AppRes.ColorRes.white));
      baseViewHolder.setTextColor(AppRes.IdRes.tv_size, getContext().getResources()
          .getColor(AppRes.ColorRes.white));
      baseViewHolder.setGone(AppRes.IdRes.iv_selec, false);
    } else {
      baseViewHolder
          .setBackgroundResource(AppRes.IdRes.ll_idphoto_size,
              AppRes.DrawableRes.p_shape_white_16);
      baseViewHolder.setTextColor(AppRes.IdRes.tv_name, getContext().getResources()
          .getColor(AppRes.ColorRes.text_gray_333333));
      baseViewHolder.setTextColor(AppRes.IdRes.tv_size, getContext().getResources()
          .getColor(AppRes.ColorRes.text_gray_666666));
      baseViewHolder.setGone(AppRes.IdRes.iv_selec, false);
    }
    baseViewHolder.setText(AppRes.IdRes.tv_name, photoSizeBean.getTitle());
    baseViewHolder.setText(AppRes.IdRes.tv_size, photoSizeBean.getPrint_size());
  }

  public int getSelectedPosition() {
    return selectedPosition;
  }

  public void setSelectedPosition(int selectedPosition) {
    // The previous and the new row are both refreshed so the old highlight clears. Selecting the
    // same index again notifies that row twice.
    int tempPosition = this.selectedPosition;
    this.selectedPosition = selectedPosition;
    notifyItemChanged(tempPosition);
    notifyItemChanged(this.selectedPosition);
  }
}
