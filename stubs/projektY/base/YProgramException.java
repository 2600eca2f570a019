// Replacement of the projektY library, written for this project from its callers.
package projektY.base;

/** A programming error, named with the object where it was found. */
public class YProgramException extends YException {

  public YProgramException(Object source, String message) {
    super(source.getClass().getName() + ": " + message);
  }
}
