// Stand-in for the Mars xlog native library (libmarsxlog, which can't be had): a Robolectric shadow of XLog's
// natives. appenderOpen opens a plain-text log file "<nameprefix>.log" in its log dir; logWrite buffers lines at or
// above the level (android.util.Log priorities), echoed to the console when that is open; flush and close write out.
package stubs;

import com.garsadex.atrust.xlog.XLog;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.UncheckedIOException;

@Implements(XLog.class)
public class ShadowXLog {
  private static BufferedWriter writer;
  private static int level;
  private static boolean console;

  @Implementation
  protected static void appenderOpen(int level, int mode, String cacheDir, String nameprefix, String pubkey,
      int compressmode, String logDir) {
    try {
      new File(logDir).mkdirs();
      writer = new BufferedWriter(new FileWriter(new File(logDir, nameprefix + ".log"), true));
      ShadowXLog.level = level;
    } catch (IOException e) {
      throw new UncheckedIOException(e);
    }
  }

  @Implementation
  protected static void setConsoleLogOpen(boolean open) {
    console = open;
  }

  @Implementation
  protected static void logWrite(int level, String tag, String msg) {
    if (writer == null || level < ShadowXLog.level) {
      return;
    }
    String line = String.format("[%d][%s] %s", level, tag, msg);
    if (console) {
      System.out.println(line);
    }
    try {
      writer.write(line);
      writer.newLine();
    } catch (IOException e) {
      throw new UncheckedIOException(e);
    }
  }

  @Implementation
  protected void flush(boolean isSync) {
    try {
      if (writer != null) {
        writer.flush();
      }
    } catch (IOException e) {
      throw new UncheckedIOException(e);
    }
  }

  @Implementation
  protected void close() {
    flush(true);
    writer = null;
  }

  @Implementation
  protected int getLogLevel() {
    return level;
  }

  @Implementation
  protected void setLogLevel(int level) {
    ShadowXLog.level = level;
  }

  @Resetter
  public static void reset() {
    writer = null;
    console = false;
  }
}
