/*
 * Checks that PresenterModel turns runtime permission requests into PermissionResult emissions
 * inside a real TestHostActivity under Robolectric. The first request has to reach the system and
 * reports only once the activity receives a denial. The second asks for permissions already
 * granted to the shadow application and reports granted with no activity callback at all. Both
 * subscriptions append to one shared list, so the list's size tells which request each emission
 * came from.
 */
package cn.zenravio.picture.scanner.spirit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import cn.misatix.data.business.base.base.TestHostActivity;

@RunWith(RobolectricTestRunner.class)
public class PresenterModelTest {

    @Test
    public void reportsRefusedThenGranted() {
        TestHostActivity activity = Robolectric.buildActivity(TestHostActivity.class).setup().get();
        PresenterModel model = new PresenterModel(activity);
        List<PermissionResult> results = new ArrayList<>();

        model.requestPermission(Manifest.permission.CAMERA).subscribe(results::add);
        // The request is issued only when queued main-thread work runs; without idling,
        // getLastRequestedPermission could still be null.
        ShadowLooper.idleMainLooper();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, request.requestedPermissions[0]);
        // The denial is delivered through the activity's own callback, and the assertion right
        // after shows the result arrives synchronously, with no further idling.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(1, results.size());
        assertFalse(results.get(0).granted);

        // Both permissions are granted before asking, so no request round trip is needed and
        // idling alone must produce the result.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        model.requestPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(results::add);
        ShadowLooper.idleMainLooper();
        // The count goes from 1 to 2, so the two-permission request yields a single combined
        // result, not one per permission.
        assertEquals(2, results.size());
        assertTrue(results.get(1).granted);
    }
}
