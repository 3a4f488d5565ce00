/*
 * Packages the manifest and res directory into an APK with aapt, then checks that its badging
 * matches BuildConfig and that every field of every nested R class is named in the resource dump.
 */
package com.solbenia.nock2all;

import static org.junit.Assert.*;

import java.lang.reflect.Field;
import org.junit.Test;

public class ResourcesTest {
  static String aapt(String command) throws Exception {
    // Splitting on spaces means no argument may contain one; merging stderr returns errors as
    // text.
    Process process = new ProcessBuilder(("aapt " + command).split(" ")).redirectErrorStream(true).start();
    return new String(process.getInputStream().readAllBytes());
  }

  @Test
  public void packageHoldsBuildConfigAndEveryResourceOfR() throws Exception {
    // The leading space lets the path be appended straight after "-F" and "dump badging".
    String apk = " target/nock2all.ap_";
    // Packaging must print nothing.
    assertEquals("", aapt("package -f -M src/main/AndroidManifest.xml -S src/main/res"
        + " -I /usr/share/android-framework-res/framework-res.apk -F" + apk));
    assertTrue(aapt("dump badging" + apk).startsWith("package: name='" + BuildConfig.APPLICATION_ID
        + "' versionCode='" + BuildConfig.VERSION_CODE + "' versionName='" + BuildConfig.VERSION_NAME + "'"));
    String resources = aapt("dump resources" + apk);
    for (Class<?> type : R.class.getClasses()) {
      for (Field field : type.getFields()) {
        // A field icon in nested class drawable gives "drawable/icon:".
        String name = type.getSimpleName() + "/" + field.getName() + ":";
        assertTrue(name, resources.contains(name));
      }
    }
  }
}
