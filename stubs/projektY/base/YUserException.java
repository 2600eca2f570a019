// Replacement of the projektY library, written for this project from its callers.
package projektY.base;

/** A mistake of the user; the text is shown as it is. */
public class YUserException extends YException {

  public YUserException(String message) {
    super(message);
  }

  @Override
  public String toString() {
    return getMessage();
  }
}
