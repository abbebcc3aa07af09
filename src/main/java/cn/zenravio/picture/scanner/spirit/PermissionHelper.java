/*
 * Checks camera and write-storage permission state through PermissionUtils. It also builds the
 * PermissionItem entries that describe these permissions for the permission dialog. The list
 * builders return new single-item lists. filterUngranted narrows any list to the items whose
 * permission is not yet granted.
 */
package cn.zenravio.picture.scanner.spirit;

import android.Manifest;

import com.blankj.utilcode.util.PermissionUtils;

import java.util.ArrayList;
import java.util.List;

public class PermissionHelper {
    /**
     * 当前是否拥有相机权限
     */
    public static boolean hasCameraPermission() {
        return PermissionUtils.isGranted(new String[]{Manifest.permission.CAMERA});
    }

    /**
     * 是否拥有存储权限（写入）
     */
    public static boolean hasStoragePermission() {
        return PermissionUtils.isGranted(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});
    }

    public static List<PermissionItem> getCameraPermissionList() {
        List<PermissionItem> items = new ArrayList<>();
        items.add(buildCameraPermissionItem());
        return items;
    }

    /**
     * Each call returns a new, unselected item with the camera permission string, title,
     * description and icon filled in.
     */
    public static PermissionItem buildCameraPermissionItem() {
        PermissionItem item = new PermissionItem();
        item.setTitle("相机权限");
        item.setDescription("用于您主动发起的拍照，并生成待处理的照片");
        item.setIconRes(R.mipmap.permisson_camera);
        item.setSelected(false);
        item.setPermission(Manifest.permission.CAMERA);
        return item;
    }

    public static PermissionItem buildStoragePermissionItem() {
        PermissionItem storage = new PermissionItem();
        storage.setTitle("存储权限");
        storage.setDescription("用于缓存、保存处理后的照片、导出指定的文件。");
        storage.setIconRes(R.mipmap.permisson_write);
        storage.setSelected(false);
        storage.setPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return storage;
    }

    /**
     * 存储权限
     */
    public static List<PermissionItem> getStoragePermissionList() {
        List<PermissionItem> items = new ArrayList<>();
        items.add(buildStoragePermissionItem());
        return items;
    }

    /**
     * 过滤掉已经授权了的权限
     */
    public static List<PermissionItem> filterUngranted(List<PermissionItem> list) {
        // Returns a new list in input order and leaves the input untouched. For example, [camera,
        // storage] with camera already granted gives [storage], and an empty input gives an empty
        // list.
        List<PermissionItem> items = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            // Each item's permission is checked on its own, so a granted item is dropped even if
            // others are still pending.
            if (!PermissionUtils.isGranted(new String[]{list.get(i).getPermission()})) {
                items.add(list.get(i));
            }
        }
        return items;
    }

}
