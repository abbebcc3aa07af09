/*
 * Holds the names of two custom permissions as constants nested in Permission, each prefixed with
 * this package's name.
 */
package cn.zenravio.picture.scanner.spirit;

public final class AppPermissions {

    public static final class Permission {

        public static final String JPUSH_MESSAGE_PERMISSION = "cn.zenravio.picture.scanner.spirit.permission.JPUSH_MESSAGE";
        public static final String TT_PANGOLIN_PERMISSION = "cn.zenravio.picture.scanner.spirit.openadsdk.permission.TT_PANGOLIN";
    }
}
