/*
 * Finds the launcher activity by querying the package manager for MAIN/LAUNCHER in this package,
 * so the test follows whatever the manifest declares rather than a hard-coded class. It starts
 * that activity and checks that the sign-in fields and buttons exist.
 */
package com.zalrirex;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LauncherSmokeTest {

    @Test
    public void launcherFromManifestOpensWithItsViews() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage("com.zalrirex");
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(launch, 0);
        // The first match is used, so the test needs at least one launcher activity in the
        // manifest.
        Class<? extends Activity> launcher = Class.forName(found.get(0).activityInfo.name)
                .asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher).setup().get();
        for (int id : new int[]{R.id.et_userName, R.id.et_password, R.id.btn_login, R.id.btn_signUp,
                R.id.forgotpasswordtvid, R.id.googleloginbtnid}) {
            assertNotNull(activity.findViewById(id));
        }
    }
}
