/*
 * Checks under Robolectric that the manifest, the generated R class and the resource files agree.
 * Tests share the Application and its Resources, look each resource up by its R id and compare
 * names, values and theme attributes to fixed expectations, so changing a resource value means
 * changing its assertion here. The themed helper resolves one attribute through a style.
 */
package com.jallanor.plateup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.util.TypedValue;
import java.io.InputStream;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
  private final Application app = RuntimeEnvironment.getApplication();
  private final Resources res = app.getResources();

  @Test
  public void appLoadsFromItsManifest() {
    ApplicationInfo info = app.getApplicationInfo();
    // Equal ids show the manifest label references the string resource rather than literal text;
    // the next line checks what that reference resolves to.
    assertEquals(R.string.app_name, info.labelRes);
    assertEquals("plateup", info.loadLabel(app.getPackageManager()).toString());
    assertEquals(R.style.AppTheme, info.theme);
  }

  @Test
  public void everyIdNamesItsResource() throws Exception {
    // Reflection walks every nested R class and each of its fields, so newly added resources are
    // checked without editing this loop.
    for (Class<?> type : R.class.getClasses()) {
      for (Field field : type.getFields()) {
        // R turns dots in style names into underscores, so Theme_App_SplashScreen becomes
        // Theme.App.SplashScreen again before comparing with the name the framework reports.
        String name = type == R.style.class ? field.getName().replace('_', '.') : field.getName();
        assertEquals("com.jallanor.plateup:" + type.getSimpleName() + "/" + name,
            res.getResourceName(field.getInt(null)));
      }
    }
  }

  @Test
  public void valuesResolve() {
    assertEquals("plateup", res.getString(R.string.app_name));
    assertEquals("1.0.0", res.getString(R.string.expo_runtime_version));
    assertEquals("contain", res.getString(R.string.expo_splash_screen_resize_mode));
    assertEquals("false", res.getString(R.string.expo_splash_screen_status_bar_translucent));
    assertEquals("light", res.getString(R.string.expo_system_ui_user_interface_style));
    assertEquals("localhost", res.getString(R.string.react_native_dev_server_ip));
    assertEquals(8081, res.getInteger(R.integer.react_native_dev_server_port));
    assertEquals(0xff023c69, res.getColor(R.color.colorPrimary, null));
    assertEquals(0xff01223c, res.getColor(R.color.colorPrimaryDark, null));
    assertEquals(0xffffffff, res.getColor(R.color.iconBackground, null));
    assertEquals(0xfffafafa, res.getColor(R.color.splashscreen_background, null));
  }

  @Test
  public void themesGiveTheirColours() {
    assertEquals(0xff023c69, themed(R.style.AppTheme, android.R.attr.colorPrimary));
    assertEquals(0xff01223c, themed(R.style.AppTheme, android.R.attr.colorPrimaryDark));
    assertEquals(0xff023c69, themed(R.style.Theme_App_SplashScreen, android.R.attr.colorPrimary));
    assertEquals(0xfffafafa, themed(R.style.Theme_App_SplashScreen, android.R.attr.windowBackground));
  }

  @Test
  public void artLoadsById() throws Exception {
    assertNotNull(res.getDrawable(R.drawable.splashscreen_logo, null));
    assertNotNull(res.getDrawable(R.mipmap.ic_launcher, null));
    // Only the first byte is read, so the check is that the file starts with '<'.
    try (InputStream in = res.openRawResource(R.raw.keep)) {
      assertEquals('<', in.read());
    }
  }

  @Test(expected = Resources.NotFoundException.class)
  public void idThatRDoesNotHoldIsRefused() {
    // Passes only while no resource in R is assigned this id.
    res.getString(0x7f110000);
  }

  private int themed(int style, int attr) {
    // A new theme per call stops styles applied in earlier lookups from layering onto this one.
    Resources.Theme theme = res.newTheme();
    theme.applyStyle(style, true);
    TypedValue value = new TypedValue();
    // Passing true follows references, so value.data holds the final colour rather than the id of
    // a colour resource.
    theme.resolveAttribute(attr, value, true);
    return value.data;
  }
}
