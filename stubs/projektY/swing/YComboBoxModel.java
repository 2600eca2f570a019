// Replacement of the projektY library, written for this project from its callers.
package projektY.swing;

import java.util.List;

import javax.swing.DefaultComboBoxModel;

import projektY.base.YLookUpDomain;
import projektY.database.YRowObjectList;

/**
 * The rows of a list (as YRowValues) or the entries of a domain (as YLookUpValues); nothing is
 * selected at first.
 */
public class YComboBoxModel extends DefaultComboBoxModel<Object> {

  public YComboBoxModel(YRowObjectList list, boolean withEmpty) {
    this(list.getRows(), withEmpty);
  }

  public YComboBoxModel(YLookUpDomain domain, boolean withEmpty) {
    this(domain.getValues(), withEmpty);
  }

  YComboBoxModel(List<?> items, boolean withEmpty) {
    if (withEmpty)
      addElement("");
    for (Object item : items)
      addElement(item);
    setSelectedItem(null);
  }
}
