/*
 * Checks the path from launcher to running activity. The launch intent must resolve to
 * MainActivity with the splash theme set in the manifest. After a full Robolectric lifecycle, that
 * activity must be resumed with AppTheme applied.
 */
package rw.smartbarber.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.util.TypedValue;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
  @Test
  public void launcherStartsMainActivityFromSplashThemeToAppTheme() throws Exception {
    Context context = RuntimeEnvironment.getApplication();
    // The launch intent comes from the manifest's launcher entry, so this also fails if that entry
    // is missing or points elsewhere.
    Intent intent = context.getPackageManager().getLaunchIntentForPackage("rw.smartbarber.app");
    assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
    assertEquals(R.style.Theme_App_SplashScreen,
        context.getPackageManager().getActivityInfo(intent.getComponent(), 0).theme);

    // setup() drives create, start and resume, so onCreate's theme swap has already run here.
    MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    assertTrue(activity.isResumed());
    assertEquals(R.style.AppTheme, activity.getThemeResId());
    TypedValue primary = new TypedValue();
    // The final true resolves references, so primary.data holds the colour value itself rather
    // than a resource id.
    activity.getTheme().resolveAttribute(android.R.attr.colorPrimary, primary, true);
    assertEquals(context.getColor(R.color.colorPrimary), primary.data);
  }
}
