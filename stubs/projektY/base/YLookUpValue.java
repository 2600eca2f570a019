// Replacement of the projektY library, written for this project from its callers.
package projektY.base;

/** One entry of a look-up domain: an int key and its label. */
public class YLookUpValue {

  private final int key;
  private final String label;

  public YLookUpValue(int key, String label) {
    this.key = key;
    this.label = label;
  }

  public int getKey() {
    return key;
  }

  /** The key as text, as filters take it. */
  public String getValue() {
    return String.valueOf(key);
  }

  @Override
  public String toString() {
    return label;
  }
}
