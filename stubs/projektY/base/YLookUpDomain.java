// Replacement of the projektY library, written for this project from its callers.
package projektY.base;

import java.util.ArrayList;
import java.util.List;

/** A fixed, ordered list of look-up values; subclasses add their entries. */
public class YLookUpDomain {

  private final List<YLookUpValue> values = new ArrayList<YLookUpValue>();

  protected void addValue(int key, String label) {
    values.add(new YLookUpValue(key, label));
  }

  public List<YLookUpValue> getValues() {
    return values;
  }

  /** The entry with this key, or null. */
  public YLookUpValue lookUpObject(int key) {
    for (YLookUpValue value : values) {
      if (value.getKey() == key)
        return value;
    }
    return null;
  }
}
