/*
 * Reads the finished ID photo and the chosen size from the intent, decodes the base64 image, saves
 * it to a temporary path and displays it. The saved path is what moves on: openResult wraps it in
 * a one-item JSON list, adds the size as JSON, starts the result screen at index 0 and closes this
 * one.
 */
package cn.daltaro.zldkj.baselibrary.scaner.mvp.idphoto.preview;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.GsonUtils;

import java.util.ArrayList;
import java.util.List;

import cn.daltaro.zldkj.baselibrary.scaner.mvp.idphoto.result.IdPhotoResultActivity;
import cn.misatix.data.business.base.base.BaseActivity;
import cn.misatix.data.http.core.bean.idphoto.IdPhotoBean;
import cn.misatix.data.http.core.bean.idphoto.IdcBean;
import cn.misatix.data.http.core.bean.picture.PhotoSizeBean;
import cn.zenravio.picture.scanner.spirit.BitmapUtils;
import cn.zenravio.picture.scanner.spirit.BlankContract;
import cn.zenravio.picture.scanner.spirit.BlankPresenter;
import cn.zenravio.picture.scanner.spirit.R;
import cn.zenravio.picture.scanner.spirit.TempFileNamer;

/**
 * Shows the ID photo the server made (key_path_data, base64 picture) at the chosen size (key_data);
 * 下一步 opens IdPhotoResultActivity with that photo.
 */
public class IdPhotoPreviewActivity extends BaseActivity<BlankPresenter> implements BlankContract.View2 {

    public IdPhotoBean idPhotoBean;
    public PhotoSizeBean photoSizeBean;
    public String photoPath;

    @Override
    public int getLayoutId() {
        return R.layout.activity_id_photo_preview;
    }

    @Override
    public void inject() {
        if (mPresenter == null) {
            mPresenter = new BlankPresenter();
        }
    }

    @Override
    public void initWindowAndViews() {
        // Both extras are required. The title comes from the size here, and initEventAndData,
        // which runs after this method, reads the image from idPhotoBean.
        idPhotoBean = (IdPhotoBean) getIntent().getSerializableExtra("key_path_data");
        photoSizeBean = (PhotoSizeBean) getIntent().getSerializableExtra("key_data");
        ((TextView) findViewById(R.id.tv_navigation_bar_center)).setText(photoSizeBean.getTitle());
        findViewById(R.id.iv_navigation_bar_left).setOnClickListener(v -> finish());
        findViewById(R.id.tv_next).setOnClickListener(v -> openResult());
    }

    @Override
    public void initEventAndData() {
        Bitmap bitmap = BitmapUtils.decodeBase64(idPhotoBean.getImage());
        // The file is written during onCreate, before any tap on 下一步 can be handled, so openResult
        // always has a saved path to pass on.
        photoPath = TempFileNamer.nextPath();
        BitmapUtils.saveBitmap(bitmap, photoPath, 100);
        ((ImageView) findViewById(R.id.iv_photo)).setImageBitmap(bitmap);
    }

    private void openResult() {
        IdcBean idcBean = new IdcBean();
        idcBean.setPath(photoPath);
        List<IdcBean> list = new ArrayList<>();
        list.add(idcBean);
        Bundle bundle = new Bundle();
        // The result screen takes its pictures as a JSON list of IdcBean; here that list has a
        // single entry holding only the saved path.
        bundle.putString(IdPhotoResultActivity.KEY_PIC_IDS, GsonUtils.toJson(list));
        bundle.putString(IdPhotoResultActivity.KEY_PIC_SIZE, GsonUtils.toJson(photoSizeBean));
        bundle.putInt(IdPhotoResultActivity.KEY_PIC_CUR_INDEX, 0);
        startActivity(IdPhotoResultActivity.class, bundle);
        // Finishing removes the preview from the back stack, so going back from the result screen
        // skips it.
        finish();
    }
}
