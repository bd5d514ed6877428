/*
 * Walks every generated R id through reflection and checks that each one resolves back to its own
 * type and name. Fonts are also checked for their leading header value, bundled images for a real
 * size, and two fixed values are pinned.
 */
package rw.smartbarber.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import java.io.DataInputStream;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {
  @Test
  public void everyIdInRResolvesToItsResource() throws Exception {
    Resources resources = RuntimeEnvironment.getApplication().getResources();
    for (Class<?> type : R.class.getDeclaredClasses()) {
      for (Field field : type.getDeclaredFields()) {
        // R fields are static, so the instance argument is null.
        int id = field.getInt(null);
        // Resource names come back as package:type/entry, so only the package prefix is stripped.
        // Dots become underscores to match R field names: style/Theme.App.SplashScreen becomes
        // style/Theme_App_SplashScreen.
        String name = resources.getResourceName(id).replaceFirst("^rw\\.smartbarber\\.app:", "");
        assertEquals(type.getSimpleName() + "/" + field.getName(), name.replace('.', '_'));
        if (field.getName().contains("_fonts_")) {
          try (DataInputStream font = new DataInputStream(resources.openRawResource(id))) {
            // readInt reads the first four bytes big-endian.
            assertEquals(field.getName(), 0x00010000, font.readInt());
          }
        } else if (field.getName().startsWith("node_modules_")) {
          Bitmap icon = BitmapFactory.decodeResource(resources, id);
          // A product above 1 rejects a 1×1 image, so a 2×1 icon passes.
          assertTrue(field.getName(), icon.getWidth() * icon.getHeight() > 1);
        }
      }
    }
    assertEquals("smartbarber", resources.getString(R.string.app_name));
    assertEquals(8081, resources.getInteger(R.integer.react_native_dev_server_port));
  }
}
