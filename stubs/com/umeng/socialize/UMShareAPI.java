/*
 * Stand-in for Umeng share's sign-in entry (com.umeng.socialize.UMShareAPI, not served). Every platform counts as
 * installed; sign-in hands back the profile written in the stand-in settings file (stubs/standin.properties, keys
 * umeng.profile.*); removing a sign-in always succeeds.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class UMShareAPI {
    public static final int ACTION_AUTHORIZE = 0;
    public static final int ACTION_DELETE = 1;
    public static final int ACTION_GET_PROFILE = 2;
    private static final UMShareAPI INSTANCE = new UMShareAPI();

    public static UMShareAPI get(Activity activity) {
        return INSTANCE;
    }

    /**
     * Answers the listener before returning; the real call hands over to the platform's app and
     * answers later.
     */
    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        listener.onStart(platform);
        Properties settings = new Properties();
        try (Reader reader = new InputStreamReader(new FileInputStream(
                System.getProperty("standin.settings", "stubs/standin.properties")), StandardCharsets.UTF_8)) {
            settings.load(reader);
        } catch (Exception e) {
            listener.onError(platform, ACTION_GET_PROFILE, e);
            return;
        }
        Map<String, String> profile = new HashMap<>();
        for (String name : settings.stringPropertyNames()) {
            if (name.startsWith("umeng.profile.")) {
                profile.put(name.substring("umeng.profile.".length()), settings.getProperty(name));
            }
        }
        listener.onComplete(platform, ACTION_GET_PROFILE, profile);
    }

    public void deleteOauth(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        listener.onStart(platform);
        listener.onComplete(platform, ACTION_DELETE, new HashMap<>());
    }

    /**
     * Nothing waits on a result here; the real method passes the result on to the pending sign-in.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
