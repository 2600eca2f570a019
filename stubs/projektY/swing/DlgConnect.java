// Replacement of the projektY library, written for this project from its callers.
package projektY.swing;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.WindowConstants;

import projektY.utils.YConfigFile;

/**
 * The login dialog: server, database, user and password; the first three are preset from the
 * config file's SERVER, DATABASE and USER.
 */
public class DlgConnect extends JDialog {

  private final JTextField fldServer = new JTextField(20);
  private final JTextField fldDatabase = new JTextField(20);
  private final JTextField fldUser = new JTextField(20);
  private final JPasswordField fldPassword = new JPasswordField(20);
  private boolean ok;

  public DlgConnect(JFrame owner, String title, YConfigFile config, boolean modal) {
    super(owner, title, modal);
    if (config != null) {
      fldServer.setText(config.findValue("SERVER"));
      fldDatabase.setText(config.findValue("DATABASE"));
      fldUser.setText(config.findValue("USER"));
    }
    JPanel panel = new JPanel(new GridBagLayout());
    addRow(panel, 0, "Server:", fldServer);
    addRow(panel, 1, "Datenbank:", fldDatabase);
    addRow(panel, 2, "Benutzer:", fldUser);
    addRow(panel, 3, "Passwort:", fldPassword);
    JButton cmdOk = new JButton("OK");
    JButton cmdCancel = new JButton("Abbrechen");
    cmdOk.addActionListener(e -> close(true));
    cmdCancel.addActionListener(e -> close(false));
    JPanel buttons = new JPanel();
    buttons.add(cmdOk);
    buttons.add(cmdCancel);
    GridBagConstraints c = new GridBagConstraints();
    c.gridy = 4;
    c.gridwidth = 2;
    panel.add(buttons, c);
    setContentPane(panel);
    getRootPane().setDefaultButton(cmdOk);
    setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
    pack();
    Utils.centerWindow(this);
  }

  private void addRow(JPanel panel, int row, String label, JTextField field) {
    GridBagConstraints c = new GridBagConstraints();
    c.gridy = row;
    c.anchor = GridBagConstraints.WEST;
    c.insets = new Insets(4, 6, 4, 6);
    panel.add(new JLabel(label), c);
    c.gridx = 1;
    panel.add(field, c);
  }

  private void close(boolean ok) {
    this.ok = ok;
    setVisible(false);
  }

  /** Shows the dialog; true on OK, false on cancel. */
  public boolean execute() {
    ok = false;
    if (fldUser.getText().length() > 0)
      fldPassword.requestFocusInWindow();
    setVisible(true);
    return ok;
  }

  public String getDriver() {
    return "org.postgresql.Driver";
  }

  public String getURL() {
    return "jdbc:postgresql://" + fldServer.getText().trim() + "/" + fldDatabase.getText().trim();
  }

  public String getUser() {
    return fldUser.getText().trim();
  }

  public String getPassword() {
    return new String(fldPassword.getPassword());
  }
}
