/*
 * A modal password prompt. requestPassword puts the user name in the label, shows the dialog and
 * waits until OK, Abbrechen or closing the window hides it. It then copies the typed characters
 * into the caller's vector, but only if OK was pressed. The confirmed flag is the state shared
 * between the two button handlers and requestPassword. It is reset at the start of each request,
 * and the field is emptied at the end, so the same dialog can be used for the next request.
 */
package lanvevio.swing;

import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Arrays;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;

import lanvevio.PasswdRequestListener;

import projektY.swing.Utils;

/**
 * Modaler Dialog, der beim Wiederherstellen der Datenbankverbindung das
 * Passwort des Benutzers erfragt.
 */
public class DlgPasswd extends JDialog implements PasswdRequestListener {

    /**
     * Set to true only by the OK handler. It is false after Abbrechen, after closing the window,
     * and at the start of every request.
     */
    private boolean confirmed;


    /** Creates new form DlgPasswd */
    public DlgPasswd(Frame owner) {
        super(owner, true);
        // Must run before the default button is set, because cmdOK is created inside
        // initComponents.
        initComponents();
        // Enter in the password field confirms.
        getRootPane().setDefaultButton(cmdOK);
    }


    /**
     * Returns true and appends the characters to password, after anything it already holds, only
     * when OK was pressed. On cancel or close the vector is left unchanged and false is returned.
     * OK on an empty field gives true and adds nothing.
     */
    public boolean requestPassword(Vector<Character> password, String user) {
        // Reset before showing; otherwise, if the window is closed, an OK from the previous
        // request would count for this one.
        confirmed = false;
        // The label changes with each user, so the pack below resizes the dialog to fit a longer
        // name.
        lblUser.setText("Passwort f\u00fcr Benutzer " + user + ":");
        pack();
        Utils.centerWindow(this);
        // Modal: blocks until OK, Abbrechen or closing the window hides the dialog.
        setVisible(true);
        // Read before the check, so the same array is wiped whether or not it was used.
        char[] chars = fldPasswd.getPassword();
        if (confirmed) {
            for (char c : chars)
                password.add(Character.valueOf(c));
        }
        // Das Passwort nicht im Dialog zurücklassen:
        Arrays.fill(chars, '\0');
        // Empties the field so the next request starts blank.
        fldPasswd.setText("");
        return confirmed;
    }

    // <editor-fold defaultstate="collapsed" desc=" Vom Formular-Editor generierter Code ">
    private void initComponents() {

        lblUser = new JLabel();
        fldPasswd = new JPasswordField();
        panControl = new JPanel();
        cmdOK = new JButton();
        cmdCancel = new JButton();

        // Closing the window counts as Abbrechen.
        setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);
        setTitle("Anmelden");
        getContentPane().setLayout(new GridBagLayout());

        lblUser.setText("Passwort f\u00fcr Benutzer:");
        // With default gridx and gridy, the label takes the first cell, above the field.
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(10, 10, 5, 10);
        getContentPane().add(lblUser, gridBagConstraints);

        fldPasswd.setColumns(20);
        GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 1;
        // Only the field stretches with the dialog width; the label and the buttons keep their
        // preferred size.
        gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.insets = new Insets(0, 10, 5, 10);
        getContentPane().add(fldPasswd, gridBagConstraints1);

        panControl.setLayout(new FlowLayout(FlowLayout.RIGHT));

        cmdOK.setText("OK");
        cmdOK.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cmdOKActionPerformed(evt);
            }
        });
        panControl.add(cmdOK);

        cmdCancel.setText("Abbrechen");
        cmdCancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cmdCancelActionPerformed(evt);
            }
        });
        panControl.add(cmdCancel);

        GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
        gridBagConstraints2.gridx = 0;
        gridBagConstraints2.gridy = 2;
        // EAST keeps the button panel at the right edge, under the field.
        gridBagConstraints2.anchor = GridBagConstraints.EAST;
        gridBagConstraints2.insets = new Insets(0, 5, 5, 5);
        getContentPane().add(panControl, gridBagConstraints2);

        // Gives an initial size; requestPassword packs again after the label has changed.
        pack();
    }// </editor-fold>

    // <editor-fold defaultstate="collapsed" desc=" Vom Formular-Editor generierte Variablen ">
    private JButton cmdCancel;
    private JButton cmdOK;
    private JPasswordField fldPasswd;
    private JLabel lblUser;
    private JPanel panControl;
    // </editor-fold>

    private void cmdOKActionPerformed(ActionEvent evt) {//GEN-FIRST:event_cmdOKActionPerformed
        // Set before hiding, because hiding lets the blocked setVisible in requestPassword return,
        // and it then reads this flag.
        confirmed = true;
        setVisible(false);
    }//GEN-LAST:event_cmdOKActionPerformed

    private void cmdCancelActionPerformed(ActionEvent evt) {//GEN-FIRST:event_cmdCancelActionPerformed
        // Same result as closing the window.
        confirmed = false;
        setVisible(false);
    }//GEN-LAST:event_cmdCancelActionPerformed
}
