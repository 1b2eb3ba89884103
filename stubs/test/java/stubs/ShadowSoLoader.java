// Stand-in for SoLoader.init (the real SoLoader finds no native library dir under Robolectric): a shadow that
// loads nothing, as no React Native native library runs here.
package stubs;

import android.content.Context;

import com.facebook.soloader.SoLoader;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(SoLoader.class)
public class ShadowSoLoader {

  @Implementation
  protected static void init(Context context, boolean nativeExopackage) {
  }
}
