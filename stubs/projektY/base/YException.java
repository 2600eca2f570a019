// Replacement of the projektY library, written for this project from its callers.
package projektY.base;

/** An error of the projektY layer; its message is shown to the user. */
public class YException extends Exception {

  public YException(String message) {
    super(message);
  }
}
