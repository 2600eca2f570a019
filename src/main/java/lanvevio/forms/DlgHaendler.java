package lanvevio.forms;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import lanvevio.dbobjects.YROHaendler;

import projektY.base.YException;
import projektY.swing.Utils;
import projektY.swing.YJPanelManager;

/**
 * Dialog zum Anzeigen und Korrigieren der Daten des Händlers einer Bestellung.
 */
public class DlgHaendler extends JDialog {


    /** Creates new form DlgHaendler */
    public DlgHaendler(Frame owner, YROHaendler haendler) throws YException {
        // Not modal, so the order stays usable while the dealer data are open.
        super(owner, false);
        initComponents();

        // The components are bound by their names. The edits go into the dealer row of the
        // order; the main window saves or reverts them with the order, the dialog writes nothing.
        // The manager refreshes the fields when the next order is fetched, so the dialog is reused.
        YJPanelManager.createPanelManager(panHaendler, haendler);

        pack();
        Utils.centerWindow(this);
    }

    // <editor-fold defaultstate="collapsed" desc=" Vom Formular-Editor generierter Code ">
    private void initComponents() {

        panHaendler = new JPanel();
        panFirma = new JPanel();
        fldFirma = new JTextField();
        scrlBeschreibung = new JScrollPane();
        txtBeschreibung = new JTextArea();
        cmbLand = new JComboBox();
        fldRegion = new JTextField();
        fldKundennr = new JTextField();
        cmbRabatt = new JComboBox();
        fldUstid = new JTextField();
        fldBlz = new JTextField();
        fldKontonummer = new JTextField();
        panAnsprechpartner = new JPanel();
        fldName = new JTextField();
        fldVorname = new JTextField();
        panKontaktdaten = new JPanel();
        fldTelefon = new JTextField();
        fldFax = new JTextField();
        fldEmail = new JTextField();
        panAnschrift = new JPanel();
        fldStrNr = new JTextField();
        cmbLandKz = new JComboBox();
        fldPlz = new JTextField();
        fldOrt = new JTextField();
        panLieferanschrift = new JPanel();
        fldLiefStrNr = new JTextField();
        cmbLiefLandKz = new JComboBox();
        fldLiefPlz = new JTextField();
        fldLiefOrt = new JTextField();
        panControl = new JPanel();
        cmdClose = new JButton();

        // Only hidden, because FrmMain shows the same dialog again for the next order.
        setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);

        panHaendler.setLayout(new GridBagLayout());

        // Left column: Firma and Ansprechpartner; right column: Kontaktdaten and both addresses.
        addGroup(panFirma, "Firma", 0, 0, 2, 1.0);
        fldFirma.setName("firma"); // NOI18N
        addRow(panFirma, 0, "Firma:", fldFirma);
        txtBeschreibung.setColumns(25);
        txtBeschreibung.setRows(4);
        txtBeschreibung.setName("beschreibung"); // NOI18N
        scrlBeschreibung.setViewportView(txtBeschreibung);
        addRow(panFirma, 1, "Beschreibung:", scrlBeschreibung);
        cmbLand.setName("land_id"); // NOI18N
        addRow(panFirma, 2, "Land:", cmbLand);
        fldRegion.setName("region"); // NOI18N
        addRow(panFirma, 3, "Region:", fldRegion);
        fldKundennr.setName("kundennr"); // NOI18N
        addRow(panFirma, 4, "Kundennr:", fldKundennr);
        cmbRabatt.setName("haendrab_id"); // NOI18N
        addRow(panFirma, 5, "Rabatt:", cmbRabatt);
        fldUstid.setName("ustid"); // NOI18N
        addRow(panFirma, 6, "USt-IdNr:", fldUstid);
        fldBlz.setName("blz"); // NOI18N
        addRow(panFirma, 7, "BLZ:", fldBlz);
        fldKontonummer.setName("kontonummer"); // NOI18N
        addRow(panFirma, 8, "Kontonummer:", fldKontonummer);

        addGroup(panAnsprechpartner, "Ansprechpartner", 0, 2, 1, 0.0);
        fldName.setName("name"); // NOI18N
        addRow(panAnsprechpartner, 0, "Name:", fldName);
        fldVorname.setName("vorname"); // NOI18N
        addRow(panAnsprechpartner, 1, "Vorname:", fldVorname);

        addGroup(panKontaktdaten, "Kontaktdaten", 1, 0, 1, 0.0);
        fldTelefon.setName("telefon"); // NOI18N
        addRow(panKontaktdaten, 0, "Telefon:", fldTelefon);
        fldFax.setName("fax"); // NOI18N
        addRow(panKontaktdaten, 1, "Fax:", fldFax);
        fldEmail.setName("email"); // NOI18N
        addRow(panKontaktdaten, 2, "eMail:", fldEmail);

        addGroup(panAnschrift, "Anschrift", 1, 1, 1, 1.0);
        fldStrNr.setName("str_nr"); // NOI18N
        addRow(panAnschrift, 0, "Stra\u00dfe/Nr.:", fldStrNr);
        cmbLandKz.setName("land_kz"); // NOI18N
        addRow(panAnschrift, 1, "Land:", cmbLandKz);
        fldPlz.setName("plz"); // NOI18N
        addRow(panAnschrift, 2, "PLZ:", fldPlz);
        fldOrt.setName("ort"); // NOI18N
        addRow(panAnschrift, 3, "Ort:", fldOrt);

        addGroup(panLieferanschrift, "Lieferanschrift", 1, 2, 1, 0.0);
        fldLiefStrNr.setName("lief_str_nr"); // NOI18N
        addRow(panLieferanschrift, 0, "Stra\u00dfe/Nr.:", fldLiefStrNr);
        cmbLiefLandKz.setName("lief_land_kz"); // NOI18N
        addRow(panLieferanschrift, 1, "Land:", cmbLiefLandKz);
        fldLiefPlz.setName("lief_plz"); // NOI18N
        addRow(panLieferanschrift, 2, "PLZ:", fldLiefPlz);
        fldLiefOrt.setName("lief_ort"); // NOI18N
        addRow(panLieferanschrift, 3, "Ort:", fldLiefOrt);

        getContentPane().add(panHaendler, BorderLayout.CENTER);

        panControl.setLayout(new FlowLayout(FlowLayout.RIGHT));

        cmdClose.setText("Schlie\u00dfen");
        cmdClose.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cmdCloseActionPerformed(evt);
            }
        });
        panControl.add(cmdClose);

        getContentPane().add(panControl, BorderLayout.SOUTH);

        pack();
    }// </editor-fold>

    /**
     * Adds a group with a titled border to panHaendler at the given cell.
     */
    private void addGroup(JPanel group, String title, int gridx, int gridy, int gridheight, double weighty) {
        group.setBorder(BorderFactory.createTitledBorder(title));
        group.setLayout(new GridBagLayout());
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = gridx;
        gridBagConstraints.gridy = gridy;
        gridBagConstraints.gridheight = gridheight;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = weighty;
        gridBagConstraints.insets = new Insets(5, 5, 0, 5);
        panHaendler.add(group, gridBagConstraints);
    }

    /**
     * Adds a label and its component as one row of a group. A scroll pane takes the spare
     * height of the group.
     */
    private void addRow(JPanel group, int row, String label, JComponent component) {
        boolean grows = component instanceof JScrollPane;
        if (component instanceof JTextField)
            ((JTextField) component).setColumns(15);

        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = row;
        gridBagConstraints.anchor = grows ? GridBagConstraints.NORTHWEST : GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(2, 5, 2, 4);
        group.add(new JLabel(label), gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = row;
        gridBagConstraints.fill = grows ? GridBagConstraints.BOTH : GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = grows ? 1.0 : 0.0;
        gridBagConstraints.insets = new Insets(2, 0, 2, 5);
        group.add(component, gridBagConstraints);
    }

    // <editor-fold defaultstate="collapsed" desc=" Vom Formular-Editor generierte Variablen ">
    private JComboBox cmbLand;
    private JComboBox cmbLandKz;
    private JComboBox cmbLiefLandKz;
    private JComboBox cmbRabatt;
    private JButton cmdClose;
    private JTextField fldBlz;
    private JTextField fldEmail;
    private JTextField fldFax;
    private JTextField fldFirma;
    private JTextField fldKontonummer;
    private JTextField fldKundennr;
    private JTextField fldLiefOrt;
    private JTextField fldLiefPlz;
    private JTextField fldLiefStrNr;
    private JTextField fldName;
    private JTextField fldOrt;
    private JTextField fldPlz;
    private JTextField fldRegion;
    private JTextField fldStrNr;
    private JTextField fldTelefon;
    private JTextField fldUstid;
    private JTextField fldVorname;
    private JPanel panAnschrift;
    private JPanel panAnsprechpartner;
    private JPanel panControl;
    private JPanel panFirma;
    private JPanel panHaendler;
    private JPanel panKontaktdaten;
    private JPanel panLieferanschrift;
    private JScrollPane scrlBeschreibung;
    private JTextArea txtBeschreibung;
    // </editor-fold>

    private void cmdCloseActionPerformed(ActionEvent evt) {//GEN-FIRST:event_cmdCloseActionPerformed
        // Only hides; the edits stay in the order until it is saved or reverted.
        setVisible(false);
    }//GEN-LAST:event_cmdCloseActionPerformed
}
