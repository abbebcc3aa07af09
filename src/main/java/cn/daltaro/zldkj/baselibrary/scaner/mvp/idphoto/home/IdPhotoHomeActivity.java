/*
 * Lets the user choose an ID photo size and start the camera with it. The size list from
 * showSizeList fills a horizontal chip row and selects its first entry. Every selection, whether
 * from a chip or from showSelectedSize, stores selectedSize, highlights its chip and asks the
 * presenter for that size's details, which showSpecDetail prints. The 拍照制作 button goes to the
 * presenter only once a size is chosen. openCamera, the view callback for the camera, starts
 * PicTakePictureActivity with that size.
 */
package cn.daltaro.zldkj.baselibrary.scaner.mvp.idphoto.home;

import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import cn.daltaro.zldkj.baselibrary.scaner.mvp.idphoto.sizelist.IdPhotoSizeListActivity;
import cn.daltaro.zldkj.baselibrary.scaner.mvp.idphoto.sizelist.PhotoSizeAdapter;
import cn.daltaro.zldkj.baselibrary.scaner.mvp.takepicture.PicTakePictureActivity;
import cn.misatix.data.business.base.base.BaseActivity;
import cn.misatix.data.http.core.bean.picture.PhotoSizeBean;
import cn.zenravio.picture.scanner.spirit.PhotoSizeContract;
import cn.zenravio.picture.scanner.spirit.PhotoSizePresenter;
import cn.zenravio.picture.scanner.spirit.R;

/**
 * ID photo entry: the sizes as chips (the first chosen), the chosen size's details, 更多规格 opens
 * the size list (its choice comes back as PhotoSizeUpdateEvent), 拍照制作 opens the camera in ID
 * photo form with the chosen size.
 */
public class IdPhotoHomeActivity extends BaseActivity<PhotoSizePresenter> implements PhotoSizeContract.PhotoSizeContractView {

    public PhotoSizeAdapter adapter;
    public TextView specText;
    public PhotoSizeBean selectedSize;

    @Override
    public int getLayoutId() {
        return R.layout.activity_id_photo_home;
    }

    @Override
    public void inject() {
        if (mPresenter == null) {
            mPresenter = new PhotoSizePresenter();
        }
    }

    @Override
    public void initWindowAndViews() {
        ((TextView) findViewById(R.id.tv_navigation_bar_center)).setText("证件照");
        specText = findViewById(R.id.tv_spec);
        RecyclerView sizes = findViewById(R.id.rv_size);
        sizes.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        adapter = new PhotoSizeAdapter();
        sizes.setAdapter(adapter);
        // A chip click reuses showSelectedSize, so the highlight, the stored size and the detail
        // request are all handled in one place.
        adapter.setOnItemChildClickListener((a, view, position) -> showSelectedSize(adapter.getItem(position)));
        findViewById(R.id.iv_navigation_bar_left).setOnClickListener(v -> finish());
        findViewById(R.id.tv_more).setOnClickListener(v -> startActivity(IdPhotoSizeListActivity.class));
        findViewById(R.id.tv_take_photo).setOnClickListener(v -> {
            // selectedSize is null until the first size arrives, and openCamera reads it, so taps
            // before then are ignored.
            if (selectedSize != null) {
                mPresenter.onCaptureClick();
            }
        });
    }

    @Override
    public void initEventAndData() {
        mPresenter.loadSizeList("");
    }

    @Override
    public void showSizeList(List<PhotoSizeBean> list) {
        adapter.setList(list);
        // An empty list leaves nothing selected, so the capture button stays inert.
        if (!list.isEmpty()) {
            showSelectedSize(list.get(0));
        }
    }

    @Override
    public void showSelectedSize(PhotoSizeBean data) {
        // Finds the chip with the same code_id. The loop does not stop early, so if codes repeat
        // the last match wins. A size missing from the list is added in front: with codes [3, 5,
        // 8] and a choice of 12, the list becomes [12, 3, 5, 8] and position 0 is selected.
        int position = -1;
        for (int i = 0; i < adapter.getData().size(); i++) {
            if (adapter.getData().get(i).getCode_id() == data.getCode_id()) {
                position = i;
            }
        }
        if (position < 0) {
            adapter.addData(0, data);
            position = 0;
        }
        adapter.setSelectedPosition(position);
        selectedSize = data;
        mPresenter.loadSpecDetail(data.getCode_id());
    }

    @Override
    public void showSpecDetail(PhotoSizeBean data) {
        // Builds three lines: the title, then print size and pixel size separated by three spaces,
        // then the resolution.
        specText.setText(data.getTitle() + "\n" + data.getPrint_size() + "   " + data.getPixel_size() + "\n" + data.getResolution());
    }

    @Override
    public void openCamera() {
        Bundle bundle = new Bundle();
        bundle.putInt(PicTakePictureActivity.KEY_TAKE_FORM, PicTakePictureActivity.FORM_ID_PHOTO);
        bundle.putString(PicTakePictureActivity.KEY_TITLE, selectedSize.getTitle());
        bundle.putSerializable(PicTakePictureActivity.KEY_DATA, selectedSize);
        startActivity(PicTakePictureActivity.class, bundle);
    }

    @Override
    public void showActionResult(String result) {
        // Finishes only when the result equals this class's simple name, IdPhotoHomeActivity.
        if (IdPhotoHomeActivity.class.getSimpleName().equals(result)) {
            finish();
        }
    }

    @Override
    public void refreshUserInfo() {
    }
}
