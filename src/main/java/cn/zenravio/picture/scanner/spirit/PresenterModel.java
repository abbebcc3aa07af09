/*
 * Turns runtime permission requests into a one-shot Observable. Permissions already granted are
 * filtered out, and the rest go to a headless PermissionFragment that is added once per activity
 * under a fixed tag. The fragment keeps the emitter until the system answers, then emits one
 * merged PermissionResult and completes. Subscription runs on the main thread, where the fragment
 * transaction and the permission request have to happen.
 */
package cn.zenravio.picture.scanner.spirit;

import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * 运行时权限申请: 已授予的直接返回, 其余通过界面上的一个无界面Fragment向系统申请, 合并为一个结果
 */
public class PresenterModel {

    private static final String TAG = "PresenterModel";
    private final FragmentActivity activity;

    public PresenterModel(FragmentActivity activity) {
        this.activity = activity;
    }

    public Observable<PermissionResult> requestPermission(String permission) {
        return requestPermissions(permission);
    }

    public Observable<PermissionResult> requestPermissions(String... permissions) {
        return Observable.create((ObservableEmitter<PermissionResult> emitter) -> {
            List<String> unGranted = new ArrayList<>();
            for (String permission : permissions) {
                // Only the ungranted permissions go to the system; for example, asking for read
                // and write while read is already granted prompts for write alone.
                if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                    unGranted.add(permission);
                }
            }
            if (unGranted.isEmpty()) {
                // Everything is granted, so no fragment is involved. The result names the first
                // permission asked, which means at least one must be passed; with none, this
                // lookup throws and the Observable delivers the error.
                emitter.onNext(new PermissionResult(permissions[0], true, false));
                emitter.onComplete();
                return;
            }
            getFragment().request(unGranted.toArray(new String[0]), emitter);
        }).subscribeOn(AndroidSchedulers.mainThread());
    }

    private PermissionFragment getFragment() {
        FragmentManager manager = activity.getSupportFragmentManager();
        PermissionFragment fragment = (PermissionFragment) manager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new PermissionFragment();
            // commitNow adds the fragment at once, so request can be called on it in the same step
            // and findFragmentByTag finds it next time.
            manager.beginTransaction().add(fragment, TAG).commitNow();
        }
        return fragment;
    }

    public static class PermissionFragment extends Fragment {
        private static final int REQUEST_CODE = 42;
        /**
         * Holds one pending request at a time; a second request before the answer replaces it, and
         * the first subscriber then gets no result.
         */
        private ObservableEmitter<PermissionResult> emitter;

        void request(String[] permissions, ObservableEmitter<PermissionResult> emitter) {
            this.emitter = emitter;
            requestPermissions(permissions, REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            // Results for another request code, or those arriving with no pending emitter, are
            // ignored.
            if (requestCode != REQUEST_CODE || emitter == null) {
                return;
            }
            // An empty result array counts as not granted.
            boolean granted = grantResults.length > 0;
            boolean rationale = false;
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                    // For example, read granted and write denied with a rationale gives granted
                    // false and rationale true.
                    rationale |= shouldShowRequestPermissionRationale(permissions[i]);
                }
            }
            ObservableEmitter<PermissionResult> e = emitter;
            // The field is cleared before emitting, so a repeated callback finds no emitter and
            // does nothing.
            emitter = null;
            e.onNext(new PermissionResult(permissions.length > 0 ? permissions[0] : "", granted, rationale));
            e.onComplete();
        }
    }
}
