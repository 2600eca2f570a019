/*
 * Tests opening a session and building the main window from it. components collects every
 * component below a container, depth first, and the other test classes use it to find fields.
 */
package lanvevio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.text.DateFormat;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

import projektY.base.YException;

public class StartTest {

  /**
   * Recurses into each child that is a Container, so nested panels and scroll panes are included;
   * the container itself is not.
   */
  static List<Component> components(Container container) {
    List<Component> all = new ArrayList<Component>();
    for (Component c : container.getComponents()) {
      all.add(c);
      if (c instanceof Container)
        all.addAll(components((Container) c));
    }
    return all;
  }

  @Test
  public void sessionOpensAndMainWindowIsBuiltFromIt() throws Exception {
    YLanvevioSession session = TestDb.freshSession();
    // Values from the test data: the test user's id and the number of countries and of dealer
    // discounts.
    assertEquals(7, session.getBenutzerId());
    assertEquals(3, session.getLaender().getRowCount());
    assertEquals(2, session.getHaendlerrabatte().getRowCount());

    FrmMain frmMain = new FrmMain(session);
    List<Component> all = components(frmMain.getContentPane());
    // Computes the expected preset start date, the last weekday before today in the German medium
    // date format. For example, on a Monday it is the Friday before.
    LocalDate day = LocalDate.now().minusDays(1);
    while (day.getDayOfWeek() == DayOfWeek.SATURDAY || day.getDayOfWeek() == DayOfWeek.SUNDAY)
      day = day.minusDays(1);
    String ab = DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.GERMANY)
        .format(Date.from(day.atStartOfDay(ZoneId.systemDefault()).toInstant()));
    // The window is only checked for some text field holding that date, some selected check box,
    // and some combo box showing ausgelöst, not for which field holds them.
    assertTrue(all.stream().anyMatch(c -> c instanceof JTextField && ab.equals(((JTextField) c).getText())));
    assertTrue(all.stream().anyMatch(c -> c instanceof JCheckBox && ((JCheckBox) c).isSelected()));
    assertTrue(all.stream().anyMatch(c -> c instanceof JComboBox
        && "ausgel\u00f6st".equals(String.valueOf(((JComboBox<?>) c).getSelectedItem()))));
    frmMain.dispose();
  }

  @Test
  public void unknownUserIsRefused() throws Exception {
    // Called only to reset the database before the login attempt.
    TestDb.freshSession();
    YLanvevioDatabase db = new YLanvevioDatabase("org.postgresql.Driver", TestDb.URL, Locale.GERMANY);
    // A user name that is not in the database must make the session constructor throw.
    assertThrows(YException.class, () -> new YLanvevioSession(db, "niemand", "x", null));
  }
}
