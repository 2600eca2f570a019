/*
 * A search panel for dealers. The user enters optional filters (country, postal code, company
 * name, customer number) and a row limit. The search button copies these into the YEVHaendler
 * list, fetches, and shows the result in a table bound to that list. The constructor takes the
 * session from the list, fills the country combo box from session.getLaender(), fixes the
 * displayed columns and connects tblHaendler to the list through YJTableManager. Each search
 * starts from cleared filters, updates the warning about further rows, and selects the first row
 * when there is one. Whoever created the list reads the chosen row from it afterwards.
 */
package lanvevio.panels;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import lanvevio.YLanvevioSession;
import lanvevio.dbobjects.YEVHaendler;

import projektY.base.YException;
import projektY.database.YRowValues;
import projektY.swing.YComboBoxModel;
import projektY.swing.YJTableManager;

/**
 * Panel zum Suchen und Auswählen eines Händlers
 */
public class PanHaendlersuche extends JPanel {

    private Frame parent;
    private YLanvevioSession session;
    /**
     * This panel does not create the list. The caller passes it in and keeps reading from it, so
     * the filters, row limit and fetched rows set here are visible to the caller.
     */
    private YEVHaendler haendlerListe;


    /** Creates new form PanHaendlersuche */
    public PanHaendlersuche(Frame parent, YEVHaendler haendlerListe) throws YException {
        // initComponents has to run first because it creates the combo box and table that the rest
        // of the constructor configures.
        initComponents();
        this.parent = parent;
        // The panel uses the session of the list it is given. The cast fails if that session is
        // not a YLanvevioSession.
        this.session = (YLanvevioSession) haendlerListe.getSession();

        // Combo-Boxen ausfüllen
        cmbFilterLand.setModel(new YComboBoxModel(session.getLaender(), false));

        // Tabelle ausfüllen
        this.haendlerListe = haendlerListe;
        // These are the columns the table shows, in this order. They are set on the list before
        // the table manager is created from it.
        haendlerListe.setDispFields(new String[] { "firma", "land", "plz", "kundennr"});
        // tblHaendler gets its contents from the list through this manager; the panel adds no rows
        // to the table itself.
        YJTableManager.createTableManager(tblHaendler, haendlerListe, true);
    }

    // <editor-fold defaultstate="collapsed" desc=" Vom Formular-Editor generierter Code ">
    private void initComponents() {

        panFilter = new JPanel();
        jLabel1 = new JLabel();
        cmdRequery = new JButton();
        cmbFilterLand = new JComboBox();
        jLabel4 = new JLabel();
        fldFilterPLZ = new JTextField();
        jLabel6 = new JLabel();
        fldFilterName = new JTextField();
        jLabel7 = new JLabel();
        fldMaxResults = new JTextField();
        jLabel2 = new JLabel();
        fldFilterKundennr = new JTextField();
        scrlHaendler = new JScrollPane();
        tblHaendler = new JTable();
        panWeitere = new JPanel();
        lblMoreResults = new JLabel();

        // In the outer grid, the filter block sits on top, the table is in row 1 and takes all
        // extra height through weighty, and the warning strip is in row 2.
        setLayout(new GridBagLayout());

        // In the filter grid, customer number is row 1, postal code row 2, company name row 3, and
        // the row limit row 4 with the search button in column 2. The text fields span columns 1
        // and 2, except the limit field, which leaves column 2 free for the button.
        panFilter.setLayout(new GridBagLayout());

        jLabel1.setFont(new Font("Dialog", Font.PLAIN, 12));
        jLabel1.setText("Land:");
        GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        gridBagConstraints1.insets = new Insets(5, 0, 5, 4);
        panFilter.add(jLabel1, gridBagConstraints1);

        cmdRequery.setFont(new Font("Dialog", Font.PLAIN, 12));
        // The icon is loaded from the classpath resource /lanvevio/symbols/suchen.png, so that
        // file must be packaged with the classes.
        cmdRequery.setIcon(new ImageIcon(getClass().getResource("/lanvevio/symbols/suchen.png")));
        cmdRequery.setToolTipText("Suchen !");
        cmdRequery.setMargin(new Insets(2, 4, 2, 4));
        // Setting equal minimum, maximum and preferred sizes keeps the button a fixed 28 by 28
        // square whatever the grid offers.
        cmdRequery.setMaximumSize(new Dimension(28, 28));
        cmdRequery.setMinimumSize(new Dimension(28, 28));
        cmdRequery.setPreferredSize(new Dimension(28, 28));
        cmdRequery.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cmdRequeryActionPerformed(evt);
            }
        });

        GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
        gridBagConstraints2.gridx = 2;
        gridBagConstraints2.gridy = 4;
        gridBagConstraints2.anchor = GridBagConstraints.EAST;
        gridBagConstraints2.insets = new Insets(0, 4, 0, 0);
        panFilter.add(cmdRequery, gridBagConstraints2);

        GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
        gridBagConstraints3.gridwidth = 2;
        gridBagConstraints3.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints3.weightx = 1.0;
        gridBagConstraints3.insets = new Insets(5, 0, 5, 0);
        panFilter.add(cmbFilterLand, gridBagConstraints3);

        jLabel4.setFont(new Font("Dialog", Font.PLAIN, 12));
        jLabel4.setText("PLZ:");
        GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
        gridBagConstraints4.gridx = 0;
        gridBagConstraints4.gridy = 2;
        gridBagConstraints4.anchor = GridBagConstraints.WEST;
        gridBagConstraints4.insets = new Insets(0, 0, 3, 4);
        panFilter.add(jLabel4, gridBagConstraints4);

        fldFilterPLZ.setMinimumSize(new Dimension(4, 24));
        fldFilterPLZ.setPreferredSize(new Dimension(64, 24));
        GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
        gridBagConstraints5.gridx = 1;
        gridBagConstraints5.gridy = 2;
        gridBagConstraints5.gridwidth = 2;
        gridBagConstraints5.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints5.anchor = GridBagConstraints.WEST;
        gridBagConstraints5.insets = new Insets(0, 0, 3, 0);
        panFilter.add(fldFilterPLZ, gridBagConstraints5);

        jLabel6.setFont(new Font("Dialog", Font.PLAIN, 12));
        jLabel6.setText("Firmenname:");
        GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
        gridBagConstraints6.gridx = 0;
        gridBagConstraints6.gridy = 3;
        gridBagConstraints6.anchor = GridBagConstraints.WEST;
        gridBagConstraints6.insets = new Insets(0, 0, 5, 4);
        panFilter.add(jLabel6, gridBagConstraints6);

        fldFilterName.setMinimumSize(new Dimension(4, 24));
        fldFilterName.setPreferredSize(new Dimension(4, 24));
        GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
        gridBagConstraints7.gridx = 1;
        gridBagConstraints7.gridy = 3;
        gridBagConstraints7.gridwidth = 2;
        gridBagConstraints7.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints7.insets = new Insets(0, 0, 5, 0);
        panFilter.add(fldFilterName, gridBagConstraints7);

        jLabel7.setFont(new Font("Dialog", Font.PLAIN, 12));
        jLabel7.setText("Max. Anzahl:");
        GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
        gridBagConstraints8.gridx = 0;
        gridBagConstraints8.gridy = 4;
        gridBagConstraints8.anchor = GridBagConstraints.WEST;
        gridBagConstraints8.insets = new Insets(0, 0, 0, 4);
        panFilter.add(jLabel7, gridBagConstraints8);

        fldMaxResults.setHorizontalAlignment(SwingConstants.RIGHT);
        // The default limit of 50 is only a starting text; the field is read again at every
        // search.
        fldMaxResults.setText("50");
        fldMaxResults.setMinimumSize(new Dimension(4, 24));
        fldMaxResults.setPreferredSize(new Dimension(64, 24));
        GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
        gridBagConstraints9.gridx = 1;
        gridBagConstraints9.gridy = 4;
        gridBagConstraints9.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints9.anchor = GridBagConstraints.WEST;
        panFilter.add(fldMaxResults, gridBagConstraints9);

        jLabel2.setFont(new Font("Dialog", Font.PLAIN, 12));
        jLabel2.setText("Kundennr:");
        GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
        gridBagConstraints10.gridx = 0;
        gridBagConstraints10.gridy = 1;
        gridBagConstraints10.anchor = GridBagConstraints.WEST;
        gridBagConstraints10.insets = new Insets(0, 0, 3, 0);
        panFilter.add(jLabel2, gridBagConstraints10);

        fldFilterKundennr.setMinimumSize(new Dimension(4, 24));
        fldFilterKundennr.setPreferredSize(new Dimension(4, 24));
        GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
        gridBagConstraints11.gridx = 1;
        gridBagConstraints11.gridy = 1;
        gridBagConstraints11.gridwidth = 2;
        gridBagConstraints11.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints11.insets = new Insets(0, 0, 3, 0);
        panFilter.add(fldFilterKundennr, gridBagConstraints11);

        GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
        gridBagConstraints12.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints12.weightx = 1.0;
        gridBagConstraints12.insets = new Insets(0, 5, 5, 5);
        add(panFilter, gridBagConstraints12);

        scrlHaendler.setViewportView(tblHaendler);

        GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
        gridBagConstraints13.gridx = 0;
        gridBagConstraints13.gridy = 1;
        gridBagConstraints13.fill = GridBagConstraints.BOTH;
        gridBagConstraints13.weightx = 1.0;
        gridBagConstraints13.weighty = 1.0;
        gridBagConstraints13.insets = new Insets(0, 5, 5, 5);
        add(scrlHaendler, gridBagConstraints13);

        // The fixed size keeps the strip's height while the label is hidden, so the table does not
        // change size when the warning appears or disappears.
        panWeitere.setMinimumSize(new Dimension(238, 28));
        panWeitere.setPreferredSize(new Dimension(238, 28));
        panWeitere.setLayout(new GridBagLayout());

        lblMoreResults.setFont(new Font("Dialog", Font.PLAIN, 12));
        lblMoreResults.setForeground(new Color(255, 51, 51));
        lblMoreResults.setHorizontalAlignment(SwingConstants.CENTER);
        lblMoreResults.setText("Es wurden weitere H\u00e4ndler gefunden.");
        lblMoreResults.setBorder(BorderFactory.createLineBorder(new Color(255, 51, 51)));
        // The warning stays hidden until a search reports more rows through hasMoreRows.
        lblMoreResults.setVisible(false);
        GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
        gridBagConstraints14.fill = GridBagConstraints.BOTH;
        gridBagConstraints14.weightx = 1.0;
        gridBagConstraints14.weighty = 1.0;
        panWeitere.add(lblMoreResults, gridBagConstraints14);

        GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
        gridBagConstraints15.gridx = 0;
        gridBagConstraints15.gridy = 2;
        gridBagConstraints15.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints15.weightx = 1.0;
        gridBagConstraints15.insets = new Insets(0, 5, 5, 5);
        add(panWeitere, gridBagConstraints15);
    }// </editor-fold>

    // <editor-fold defaultstate="collapsed" desc=" Vom Formular-Editor generierte Variablen ">
    private JButton cmdRequery;
    private JComboBox cmbFilterLand;
    private JTextField fldFilterKundennr;
    private JTextField fldFilterName;
    private JTextField fldFilterPLZ;
    private JTextField fldMaxResults;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel4;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel lblMoreResults;
    private JPanel panFilter;
    private JPanel panWeitere;
    private JScrollPane scrlHaendler;
    private JTable tblHaendler;
    // </editor-fold>


    private void cmdRequeryActionPerformed(ActionEvent evt) {//GEN-FIRST:event_cmdRequeryActionPerformed
        // s is declared outside the try so the NumberFormatException handler can show the text
        // that failed. The row limit is the only value passed to Integer.parseInt here.
        String s = null;

        try {
            // Clearing first means a field left empty drops its condition from the previous
            // search. For example, after searching with postal code "80", emptying that field and
            // searching again sends no postal code filter.
            haendlerListe.clearFilterValues();

            // Land
            Object o = cmbFilterLand.getSelectedItem();
            // With nothing selected, no country filter is set. Otherwise the selected item is
            // treated as a row from getLaender, and its land_id is passed as a string.
            if (o != null)
                haendlerListe.setFilterValue("land_id", ((YRowValues) o).getAsString("land_id"));

            // PLZ
            s = fldFilterPLZ.getText();
            // Empty text adds no postal code filter. The company name and customer number below
            // follow the same rule.
            if (s.length() > 0)
                haendlerListe.setFilterValue("plz", s);

            // Firmenname
            s = fldFilterName.getText();
            if (s.length() > 0)
                haendlerListe.setFilterValue("firma", s);

            // Kundennummer
            s = fldFilterKundennr.getText();
            if (s.length() > 0)
                haendlerListe.setFilterValue("kundennr", s);

            // Maximale Anzahl
            s = fldMaxResults.getText();
            // An empty field gives 0. Text such as "abc" or "12x" throws before fetch, so the
            // table keeps its old rows even though the filters were already replaced.
            haendlerListe.setMaxRows(s.length() == 0 ? 0 : Integer.parseInt(s));

            // Datensätze anfordern
            haendlerListe.fetch();
            // This is set after every fetch, so a warning from an earlier search disappears when
            // hasMoreRows is false.
            lblMoreResults.setVisible(haendlerListe.hasMoreRows());

            // Erste Zeile auswählen
            if (haendlerListe.getRowCount() > 0)
                tblHaendler.getSelectionModel().setSelectionInterval(0, 0);
        }
        catch (NumberFormatException e) {
            // With a null parent the message is not tied to this panel's window. The text shows
            // the rejected input, for example "Ungültige Zahl: abc".
            JOptionPane.showMessageDialog(null, "Ungültige Zahl: " + s, "Fehler", JOptionPane.ERROR_MESSAGE);
        }
        catch (YException e) {
            // Errors raised by the list while filtering or fetching are shown as text. The warning
            // label and table selection keep their previous state.
            JOptionPane.showMessageDialog(null, e.toString(), "Fehler", JOptionPane.ERROR_MESSAGE);
        }
    }//GEN-LAST:event_cmdRequeryActionPerformed

}
