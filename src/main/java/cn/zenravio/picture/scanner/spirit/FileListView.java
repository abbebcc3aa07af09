/*
 * Callbacks from the recovery list adapters to their screen. The two onSelectChanged overloads
 * serve picture rows and file rows.
 */
package cn.zenravio.picture.scanner.spirit;

import androidx.appcompat.app.AppCompatActivity;

import cn.misatix.data.http.core.bean.other.FileSelectBean;
import cn.misatix.data.recover.core.recover.entity.ImageInfo;

/**
 * What the recovery list adapters report to their screen: a row's selection changed, a picture
 * cell was tapped.
 */
public interface FileListView {

    void onSelectChanged(ImageInfo imageInfo, int position);

    void onItemClick(ImageInfo imageInfo, int position);

    void onSelectChanged(FileSelectBean fileSelectBean, int position);

    /**
     * Lets an adapter ask whether rows can be selected right now.
     */
    boolean isSelectable();

    AppCompatActivity getHostActivity();
}
