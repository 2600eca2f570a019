/*
 * A modal dialog for picking a dealer. It builds a YEVHaendler list from the session, places a
 * PanHaendlersuche search panel over that list in the centre, and puts Close and Select buttons
 * below it. Select reads the list's active row into haendlerId and haendler, then hides the
 * dialog. Close resets both fields to 0 and null. Because the dialog is modal, the caller's
 * setVisible(true) blocks until either button hides it. The caller then reads the choice through
 * getHaendlerId and getHaendler, where 0 and null mean nothing was chosen.
 */
package lanvevio.forms;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import lanvevio.YLanvevioSession;
import lanvevio.dbobjects.YEVHaendler;
import lanvevio.panels.PanHaendlersuche;

import projektY.base.YException;
import projektY.database.YRowValues;
import projektY.swing.Utils;

public class SDlgHaendler extends JDialog {

    /**
     * The same list object is handed to the panel, so the rows the panel fetches, and the row
     * active there, are what cmdSelectActionPerformed reads.
     */
    private YEVHaendler haendlerListe;
    private String haendler;
    private int haendlerId;


    /** Creates new form SDlgHaendler */
    public SDlgHaendler(Frame parent, YLanvevioSession session) throws YException {
        super(parent, true);
        initComponents();

        haendlerListe = new YEVHaendler(session);
        add(new PanHaendlersuche(parent, haendlerListe), BorderLayout.CENTER);

        pack();
        Utils.centerWindow(this);

        // Starting with no selection means a caller that reads the getters after the window was
        // closed through its title bar gets null and 0.
        haendler = null;
        haendlerId = 0;
    }


    public String getHaendler() {
        return haendler;
    }


    public int getHaendlerId() {
        return haendlerId;
    }

    // <editor-fold defaultstate="collapsed" desc=" Vom Formular-Editor generierter Code ">
    private void initComponents() {

        panControl = new JPanel();
        cmdClose = new JButton();
        jPanel1 = new JPanel();
        cmdSelect = new JButton();

        // Closing through the title bar disposes the dialog without touching haendler or
        // haendlerId.
        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        setTitle("H\u00e4ndlersuche");

        panControl.setLayout(new GridBagLayout());

        cmdClose.setText("Schlie\u00dfen");
        cmdClose.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cmdCloseActionPerformed(evt);
            }
        });

        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.insets = new Insets(0, 3, 5, 0);
        panControl.add(cmdClose, gridBagConstraints);

        GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.weightx = 0.1;
        panControl.add(jPanel1, gridBagConstraints1);

        cmdSelect.setText("Ausw\u00e4hlen");
        cmdSelect.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cmdSelectActionPerformed(evt);
            }
        });

        GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
        gridBagConstraints2.insets = new Insets(0, 0, 5, 3);
        panControl.add(cmdSelect, gridBagConstraints2);

        getContentPane().add(panControl, BorderLayout.SOUTH);

        pack();
    }// </editor-fold>

    // <editor-fold defaultstate="collapsed" desc=" Vom Formular-Editor generierte Variablen ">
    private JButton cmdClose;
    private JButton cmdSelect;
    private JPanel jPanel1;
    private JPanel panControl;
    // </editor-fold>

    private void cmdSelectActionPerformed(ActionEvent evt) {//GEN-FIRST:event_cmdSelectActionPerformed

        try {
            YRowValues rowValues;
            rowValues = haendlerListe.getActiveRowValues();
            // A null row means nothing has been fetched or selected yet. The dialog stays open so
            // the user can search first.
            if (rowValues == null ) {
                JOptionPane.showMessageDialog(this, "Bitte erst einen Händler suchen und auswählen!");
                return;
            }
            haendlerId = rowValues.getAsInt("haendler_id");
            // The display name is whatever the row's toString returns, not a single named column.
            haendler = rowValues.toString();
            // Hiding rather than disposing ends the modal setVisible(true) call while keeping the
            // dialog and its fields readable by the caller.
            setVisible(false);
        }
        catch (YException e) {
            // On a YException the dialog stays open and the fields keep their previous values, so
            // the user can retry.
            JOptionPane.showMessageDialog(this, e.toString(), "Fehler", JOptionPane.ERROR_MESSAGE);
            return;
        }
    }//GEN-LAST:event_cmdSelectActionPerformed

    private void cmdCloseActionPerformed(ActionEvent evt) {//GEN-FIRST:event_cmdCloseActionPerformed
        // Close also clears an earlier selection, so the caller never sees a choice the user
        // backed out of.
        haendlerId = 0;
        haendler = null;
        setVisible(false);
    }//GEN-LAST:event_cmdCloseActionPerformed
}
