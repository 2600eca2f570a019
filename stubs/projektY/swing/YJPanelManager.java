// Replacement of the projektY library, written for this project from its callers.
package projektY.swing;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.JTextComponent;

import projektY.base.YUserException;
import projektY.database.YColumnDefinition;
import projektY.database.YRowObject;

/**
 * Binds the components of a panel to the fields of a record by their names: labels show the
 * value, text components and combo boxes also write the user's edits back. Refreshed on fetch and
 * revert.
 */
public class YJPanelManager {

  private final List<Runnable> refreshers = new ArrayList<Runnable>();
  private final Locale locale;
  private boolean refreshing;

  private YJPanelManager(YRowObject row) {
    locale = row.getSession().getLocale();
  }

  public static YJPanelManager createPanelManager(JPanel panel, YRowObject row) {
    YJPanelManager manager = new YJPanelManager(row);
    manager.bind(panel, row);
    row.addChangeListener(manager::refresh);
    manager.refresh();
    return manager;
  }

  private void bind(Container container, YRowObject row) {
    for (Component component : container.getComponents()) {
      YColumnDefinition field = component.getName() == null ? null : row.getFieldValue(component.getName());
      if (field == null) {
        if (component instanceof Container)
          bind((Container) component, row);
      } else if (component instanceof JLabel) {
        JLabel label = (JLabel) component;
        refreshers.add(() -> label.setText(field.format(field.getValue(), locale)));
      } else if (component instanceof JTextComponent) {
        bindText((JTextComponent) component, field);
      } else if (component instanceof JComboBox) {
        bindComboBox((JComboBox<?>) component, field);
      }
    }
  }

  private void bindText(JTextComponent text, YColumnDefinition field) {
    text.setEditable(!field.isReadOnly());
    refreshers.add(() -> text.setText(field.format(field.getValue(), locale)));
    text.getDocument().addDocumentListener(new DocumentListener() {
      public void insertUpdate(DocumentEvent e) {
        edited();
      }

      public void removeUpdate(DocumentEvent e) {
        edited();
      }

      public void changedUpdate(DocumentEvent e) {
      }

      private void edited() {
        if (refreshing)
          return;
        try {
          field.setValue(field.parse(text.getText(), locale));
        } catch (YUserException e) {
          // the field keeps its last valid value until the text can be read
        }
      }
    });
  }

  @SuppressWarnings({"unchecked", "rawtypes"})
  private void bindComboBox(JComboBox comboBox, YColumnDefinition field) {
    comboBox.setModel(new YComboBoxModel(field.getLookUpItems(), false));
    comboBox.setEnabled(!field.isReadOnly());
    refreshers.add(() -> comboBox.setSelectedItem(field.lookUp(field.getValue())));
    comboBox.addActionListener(e -> {
      if (!refreshing)
        field.setValue(field.keyOf(comboBox.getSelectedItem()));
    });
  }

  private void refresh() {
    refreshing = true;
    try {
      for (Runnable refresher : refreshers)
        refresher.run();
    } finally {
      refreshing = false;
    }
  }
}
