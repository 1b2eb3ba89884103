package testing;

import java.security.Permission;

/**
 * Turns System.exit into a SecurityException so a test can see the app end its process. It lives outside
 * com.garsadex so that Robolectric doesn't instrument its checks.
 */
public class NoExitSecurityManager extends SecurityManager {
  public volatile Integer exitStatus;

  @Override
  public void checkPermission(Permission perm) {
  }

  @Override
  public void checkExit(int status) {
    exitStatus = status;
    throw new SecurityException();
  }
}
