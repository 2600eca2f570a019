// Replacement of the projektY library, written for this project from its callers.
package projektY.swing;

import java.awt.Window;

public class Utils {

  /** Puts the window in the middle of the screen. */
  public static void centerWindow(Window window) {
    window.setLocationRelativeTo(null);
  }
}
