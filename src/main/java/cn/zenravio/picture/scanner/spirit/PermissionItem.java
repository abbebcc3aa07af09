/*
 * Plain holder for one entry in the permission dialog: an icon resource, the Manifest permission
 * string that PermissionHelper.filterUngranted checks, a title, a description and a selected flag.
 */
package cn.zenravio.picture.scanner.spirit;

/**
 * 权限申请弹窗中的权限
 */

public class PermissionItem {
    /**
     * Drawable resource id, set from R.mipmap by PermissionHelper; it stays 0 until setIconRes is
     * called.
     */
    public int iconRes;
    public String permission;
    public String description;
    public String title;
    public boolean selected;

    public PermissionItem() {
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    public int getIconRes() {
        return iconRes;
    }

    public String getPermission() {
        return permission;
    }

    public void setPermission(String permission) {
        this.permission = permission;
    }

    public boolean isSelected() {
        return selected;
    }

    public String getDescription() {
        return description;
    }


    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
