/*
 * Swing main window for searching orders and editing one of them at a time. The constructor binds
 * two data objects to the screen: bestellungen, a list of orders, to the left table, and
 * bestellung, a single order, to the header panel and to the positions table through its
 * "bestellpos" detail list. A search turns the filter fields into named filter values on
 * bestellungen before fetching it. Loading a selected row passes that row's primary key to
 * bestellung.fetch, and saving or reverting is delegated to bestellung. The dealer filter id and
 * the two dealer dialogs are the state that handlers share. Every way out goes through
 * exitLanvevio, which writes the config file, disconnects the database and ends the JVM.
 */
package lanvevio;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.text.DateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

import lanvevio.dbobjects.YRLBestellungen;
import lanvevio.dbobjects.YROBestellung;
import lanvevio.dbobjects.YROHaendler;
import lanvevio.dbobjects.domains.YLUDBestellstatus;
import lanvevio.forms.DlgHaendler;
import lanvevio.forms.SDlgHaendler;

import projektY.base.YException;
import projektY.base.YLookUpValue;
import projektY.swing.Utils;
import projektY.swing.YComboBoxModel;
import projektY.swing.YJPanelManager;
import projektY.swing.YJTableManager;

/**
 * The constructor needs an open session, because it queries through the session right away and
 * reads its locale, calendar and config file; it throws YException when the data objects cannot be
 * created.
 */
public class FrmMain extends JFrame {
    
    /** 
     * Creates new form FrmMain 
     */
    public FrmMain(YLanvevioSession session) throws YException {
        // This must run first, because the table and panel managers below attach to components
        // that initComponents creates.
        initComponents();
        this.session = session;
        bestellungen = new YRLBestellungen(session);
        // The fetch handler later reads bestellungen.getActiveRow(), so the list has to be bound
        // to tblBestellungen before any handler runs.
        YJTableManager.createTableManager(this.tblBestellungen,bestellungen,true);
        bestellung = new YROBestellung(session);
        // The positions table shows the "bestellpos" detail list of the same bestellung instance,
        // so each bestellung.fetch also changes what this table shows, with no extra wiring.
        YJTableManager.createTableManager
            (this.tblPositionen,bestellung.getDetailList("bestellpos"),true);
        // Header components receive setName values in initComponents that match field names of the
        // order, e.g. lblHaendler is named "haendler", and the dealer handler reads the row object
        // under that same name.
        YJPanelManager.createPanelManager(this.panBestellkopf,bestellung);
        // MEDIUM style in the session locale is used only to prefill the from-date; the search
        // handler passes the field text on unparsed, so the shown format must be one the list's
        // filter accepts.
        DateFormat df = DateFormat.getDateInstance
                (DateFormat.MEDIUM,session.getLocale());
        // Datum auf den letzten Arbeitstag vor heute zurücksetzen:
        GregorianCalendar calendar = session.getCal();
        // Steps back from the session calendar to the most recent weekday before today, skipping
        // Saturday and Sunday. Monday goes to Sunday, then Saturday, and stops on Friday. Tuesday
        // stops on Monday. Sunday goes to Saturday and stops on Friday. Public holidays are not
        // considered.
        do { 
            // Because this is a do-while, at least one day is subtracted, so today is not picked
            // even when it is a weekday.
            calendar.add(Calendar.DAY_OF_MONTH,-1);
            int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
            if (dayOfWeek!=Calendar.SUNDAY && dayOfWeek!=Calendar.SATURDAY) break;
        } while (true);

        // Only the from-date is prefilled; the to-date stays empty, so the first search has no
        // upper date bound.
        fldBestelldatumAb.setText(df.format(calendar.getTime()));
        YLUDBestellstatus bestellstatus = new YLUDBestellstatus();
        cmbFilterStatus.setModel(new YComboBoxModel(bestellstatus, false));
        // When the "ausgeloest" status exists in the domain, the filter defaults to "up to" that
        // status (status_bis). If the lookup returns null, the box keeps the model's own default
        // and the checkbox stays unticked, so a later search filters on the exact status.
        YLookUpValue lookUpValue 
        = bestellstatus.lookUpObject(YLUDBestellstatus.Key.ausgeloest.asInt());
        if (lookUpValue != null) {
        	cbStatusBis.setSelected(true);
        	cmbFilterStatus.setSelectedItem(lookUpValue);
        }
        
        // Runs after pack() in initComponents, so the window already has its final size when it is
        // centered.
        Utils.centerWindow(this);
        // Both dialogs are created lazily on their first use. A haendlerId of 0 means no dealer
        // filter, because the search handler adds the filter only for ids above 0.
        dlgHaendler = null;
        sdlgHaendler = null;
        haendlerId = 0;
    }

    /**
     * Shared exit path for the menu item and for closing the window. A failed config write is
     * reported, and the finally block still disconnects and ends the process. Any TIMEOUT entry
     * changed during the session is persisted only here.
     */
    private void exitLanvevio() {
        try {
            this.session.getConfigFile().write();
        } catch (YException e) {
            JOptionPane.showMessageDialog(this,e.toString(),
                    "Fehler",JOptionPane.ERROR_MESSAGE);
            // This return does not skip the finally block, so after the error dialog is closed the
            // process still disconnects and exits.
            return;
        } finally {
            this.session.getDatabase().disconnect();
            // System.exit does not return, so code after exitLanvevio() in a caller is never
            // reached.
            System.exit(0);
        }
    }
    
    /**
     * This method is called from within the constructor to
     * initialize the form.
     */
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {
        tabMain = new JTabbedPane();
        panBestellungen = new JPanel();
        spltBestellungen = new JSplitPane();
        panUebersicht = new JPanel();
        panFilter = new JPanel();
        jLabel1 = new JLabel();
        cmdDatumLeeren = new JButton();
        fldBestelldatumAb = new JTextField();
        fldBestelldatumBis = new JTextField();
        cmdBestellungen = new JButton();
        jLabel4 = new JLabel();
        jLabel6 = new JLabel();
        lblFilterHaendler = new JLabel();
        cmdFilterHaendler = new JButton();
        cmdFilterAlleHaendler = new JButton();
        cbStatusBis = new JCheckBox();
        cmbFilterStatus = new JComboBox<>();
        scrlBestellungen = new JScrollPane();
        tblBestellungen = new JTable();
        panBestellung = new JPanel();
        panBestellkopf = new JPanel();
        jLabel2 = new JLabel();
        jLabel3 = new JLabel();
        lblHaendler = new JLabel();
        lblBestelldatum = new JLabel();
        lblEingangsstempel = new JLabel();
        jScrollPane1 = new JScrollPane();
        jTextArea1 = new JTextArea();
        jScrollPane2 = new JScrollPane();
        jTextArea2 = new JTextArea();
        jLabel5 = new JLabel();
        lblWunschtermin = new JLabel();
        cmbStatus = new JComboBox<>();
        cmdHaendlerdaten = new JButton();
        jLabel7 = new JLabel();
        lblSumme = new JLabel();
        scrlPositionen = new JScrollPane();
        tblPositionen = new JTable();
        jToolBar1 = new JToolBar();
        cmdFetchBestellung = new JButton();
        jPanel5 = new JPanel();
        cmdPostBestellung = new JButton();
        cmdRevertBestellung = new JButton();
        mnuMain = new JMenuBar();
        mnuDatei = new JMenu();
        mniBeenden = new JMenuItem();
        mnuEinstellungen = new JMenu();
        mniTimeout = new JMenuItem();

        // Window listeners run before the default close operation, so formWindowClosing calls
        // exitLanvevio, which ends the process itself. Unlike the Beenden menu item, this path does
        // not check for unsaved changes.
        setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(java.awt.event.WindowEvent evt) {
                formWindowClosing(evt);
            }
        });

        panBestellungen.setLayout(new java.awt.BorderLayout());

        // The divider starts at 400 pixels. A resize weight of 0.6 gives 60% of any extra width to
        // the order list and 40% to the order detail side.
        spltBestellungen.setDividerLocation(400);
        spltBestellungen.setDividerSize(5);
        spltBestellungen.setResizeWeight(0.6);

        panUebersicht.setLayout(new java.awt.BorderLayout());

        // Filter grid: row 0 holds the from and to date fields in columns 1 and 2 and the clear
        // button in column 4. Row 1 holds the dealer label across columns 1 and 2, the dealer
        // search in column 3 and the dealer reset in column 4. Row 2 holds the "bis" checkbox in
        // column 1 and the status box across columns 2 to 4. Row 3 holds only the search button.
        panFilter.setLayout(new java.awt.GridBagLayout());

        jLabel1.setText("Bestelldatum ab/bis:");
        java.awt.GridBagConstraints gridBagConstraints;
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(3, 5, 3, 4);
        panFilter.add(jLabel1, gridBagConstraints);

        cmdDatumLeeren.setIcon(new javax.swing.ImageIcon(getClass().getResource("/lanvevio/symbols/leeren.png"))); // NOI18N
        cmdDatumLeeren.setToolTipText("Datumsfelder leeren");
        cmdDatumLeeren.setMaximumSize(new java.awt.Dimension(28, 28));
        cmdDatumLeeren.setMinimumSize(new java.awt.Dimension(28, 28));
        cmdDatumLeeren.setPreferredSize(new java.awt.Dimension(28, 28));
        cmdDatumLeeren.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cmdDatumLeerenActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints.insets = new java.awt.Insets(3, 0, 3, 3);
        panFilter.add(cmdDatumLeeren, gridBagConstraints);

        fldBestelldatumAb.setMinimumSize(new java.awt.Dimension(4, 24));
        fldBestelldatumAb.setPreferredSize(new java.awt.Dimension(80, 24));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        // The from field gets weight 1.0 and the to field 0.1, so almost all of any extra width in
        // the filter row goes to the from-date column.
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(3, 0, 3, 3);
        panFilter.add(fldBestelldatumAb, gridBagConstraints);

        fldBestelldatumBis.setMinimumSize(new java.awt.Dimension(4, 24));
        fldBestelldatumBis.setPreferredSize(new java.awt.Dimension(80, 24));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 0.1;
        gridBagConstraints.insets = new java.awt.Insets(3, 0, 3, 0);
        panFilter.add(fldBestelldatumBis, gridBagConstraints);

        cmdBestellungen.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12)); // NOI18N
        cmdBestellungen.setIcon(new javax.swing.ImageIcon(getClass().getResource("/lanvevio/symbols/suchen.png"))); // NOI18N
        cmdBestellungen.setToolTipText("Bestellungen holen");
        cmdBestellungen.setMargin(new java.awt.Insets(2, 4, 2, 4));
        cmdBestellungen.setMaximumSize(new java.awt.Dimension(28, 28));
        cmdBestellungen.setMinimumSize(new java.awt.Dimension(28, 28));
        cmdBestellungen.setPreferredSize(new java.awt.Dimension(28, 28));
        cmdBestellungen.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cmdBestellungenActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 4;
        // gridy 3 puts the search button on its own row, right-aligned below the status filter.
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 5, 3);
        panFilter.add(cmdBestellungen, gridBagConstraints);

        jLabel4.setText("Händler:");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 5, 0, 0);
        panFilter.add(jLabel4, gridBagConstraints);

        jLabel6.setText("Status:");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 5, 0, 0);
        panFilter.add(jLabel6, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        panFilter.add(lblFilterHaendler, gridBagConstraints);

        cmdFilterHaendler.setIcon(new javax.swing.ImageIcon(getClass().getResource("/lanvevio/symbols/suchen.png"))); // NOI18N
        cmdFilterHaendler.setToolTipText("Händler suchen ...");
        // Not focusable, so clicking this button leaves keyboard focus in the filter fields.
        cmdFilterHaendler.setFocusable(false);
        cmdFilterHaendler.setHorizontalTextPosition(SwingConstants.CENTER);
        cmdFilterHaendler.setMaximumSize(new java.awt.Dimension(28, 28));
        cmdFilterHaendler.setMinimumSize(new java.awt.Dimension(28, 28));
        cmdFilterHaendler.setPreferredSize(new java.awt.Dimension(28, 28));
        cmdFilterHaendler.setVerticalTextPosition(SwingConstants.BOTTOM);
        cmdFilterHaendler.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cmdFilterHaendlerActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 3, 3);
        panFilter.add(cmdFilterHaendler, gridBagConstraints);

        cmdFilterAlleHaendler.setIcon(new javax.swing.ImageIcon(getClass().getResource("/lanvevio/symbols/leeren.png"))); // NOI18N
        cmdFilterAlleHaendler.setFocusable(false);
        cmdFilterAlleHaendler.setHorizontalTextPosition(SwingConstants.CENTER);
        cmdFilterAlleHaendler.setMaximumSize(new java.awt.Dimension(28, 28));
        cmdFilterAlleHaendler.setMinimumSize(new java.awt.Dimension(28, 28));
        cmdFilterAlleHaendler.setPreferredSize(new java.awt.Dimension(28, 28));
        cmdFilterAlleHaendler.setVerticalTextPosition(SwingConstants.BOTTOM);
        cmdFilterAlleHaendler.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cmdFilterAlleHaendlerActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 3, 3);
        panFilter.add(cmdFilterAlleHaendler, gridBagConstraints);

        cbStatusBis.setText("bis");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 3, 4);
        panFilter.add(cbStatusBis, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 3, 3);
        // With cbStatusBis ticked, the status chosen here is sent as "status_bis"; otherwise it is
        // sent as "status".
        panFilter.add(cmbFilterStatus, gridBagConstraints);

        panUebersicht.add(panFilter, BorderLayout.NORTH);

        scrlBestellungen.setViewportView(tblBestellungen);

        panUebersicht.add(scrlBestellungen, BorderLayout.CENTER);

        spltBestellungen.setLeftComponent(panUebersicht);

        panBestellung.setLayout(new java.awt.GridBagLayout());

        jLabel2.setText("Absender:");

        jLabel3.setText("Bestelldatum/Eingangsstempel:");

        // These setName values ("haendler", "bestelldatum", "eingangsstempel", "mitteilung",
        // "vermerk", "lieferdatum", "status", "summe") give the header components their names
        // inside panBestellkopf, which is bound to bestellung in the constructor.
        lblHaendler.setName("haendler"); // NOI18N

        lblBestelldatum.setName("bestelldatum"); // NOI18N

        lblEingangsstempel.setName("eingangsstempel"); // NOI18N

        jScrollPane1.setBorder(BorderFactory.createTitledBorder("Mitteilung des Absenders"));

        jTextArea1.setColumns(20);
        jTextArea1.setRows(5);
        jTextArea1.setName("mitteilung"); // NOI18N
        jScrollPane1.setViewportView(jTextArea1);

        jScrollPane2.setBorder(BorderFactory.createTitledBorder("Interner Vermerk"));

        jTextArea2.setColumns(20);
        jTextArea2.setRows(5);
        jTextArea2.setName("vermerk"); // NOI18N
        jScrollPane2.setViewportView(jTextArea2);

        jLabel5.setText("Wunschtermin/Status:");

        lblWunschtermin.setName("lieferdatum"); // NOI18N

        cmbStatus.setName("status"); // NOI18N

        cmdHaendlerdaten.setText("Händlerdaten ...");
        // Starts disabled. Only a successful order fetch enables it, so the dealer handler does
        // not run before an order has been loaded.
        cmdHaendlerdaten.setEnabled(false);
        cmdHaendlerdaten.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cmdHaendlerdatenActionPerformed(evt);
            }
        });

        jLabel7.setText("Bestellsumme:");

        lblSumme.setHorizontalAlignment(SwingConstants.RIGHT);
        lblSumme.setName("summe"); // NOI18N

        // GroupLayout for the order header. Sender on top, then order date and receipt stamp, then
        // the sender message and internal note side by side, then desired date and status, and
        // finally the total with the dealer button.
        GroupLayout panBestellkopfLayout = new GroupLayout(panBestellkopf);
        panBestellkopf.setLayout(panBestellkopfLayout);
        panBestellkopfLayout.setHorizontalGroup(
            panBestellkopfLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(panBestellkopfLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(panBestellkopfLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(panBestellkopfLayout.createSequentialGroup()
                        .addComponent(jLabel2)
                        .addGap(36, 36, 36)
                        .addComponent(lblHaendler))
                    .addGroup(panBestellkopfLayout.createSequentialGroup()
                        .addComponent(jLabel3)
                        .addGap(18, 18, 18)
                        .addComponent(lblBestelldatum)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 305, Short.MAX_VALUE)
                        .addComponent(lblEingangsstempel))
                    .addGroup(panBestellkopfLayout.createSequentialGroup()
                        .addGroup(panBestellkopfLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(panBestellkopfLayout.createSequentialGroup()
                                .addComponent(jLabel5)
                                .addGap(93, 93, 93)
                                .addComponent(lblWunschtermin)
                                .addGap(0, 35, Short.MAX_VALUE))
                            .addComponent(jScrollPane1))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(panBestellkopfLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(cmbStatus, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 158, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jScrollPane2, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                    .addGroup(GroupLayout.Alignment.TRAILING, panBestellkopfLayout.createSequentialGroup()
                        .addComponent(jLabel7)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(lblSumme, GroupLayout.PREFERRED_SIZE, 69, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 192, Short.MAX_VALUE)
                        .addComponent(cmdHaendlerdaten)))
                .addContainerGap())
        );
        panBestellkopfLayout.setVerticalGroup(
            panBestellkopfLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, panBestellkopfLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(panBestellkopfLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel2)
                    .addComponent(lblHaendler))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(panBestellkopfLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel3)
                    .addComponent(lblBestelldatum)
                    .addComponent(lblEingangsstempel))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(panBestellkopfLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addComponent(jScrollPane2, GroupLayout.DEFAULT_SIZE, 115, Short.MAX_VALUE)
                    .addComponent(jScrollPane1))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(panBestellkopfLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel5)
                    .addComponent(lblWunschtermin)
                    .addComponent(cmbStatus, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(5, 5, 5)
                .addGroup(panBestellkopfLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(cmdHaendlerdaten)
                    .addComponent(jLabel7)
                    .addComponent(lblSumme))
                .addContainerGap())
        );

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        // The header takes row 1 at its preferred height. The positions table in row 2 has weighty
        // 1.0, so it receives all extra vertical space.
        panBestellung.add(panBestellkopf, gridBagConstraints);

        scrlPositionen.setViewportView(tblPositionen);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        panBestellung.add(scrlPositionen, gridBagConstraints);

        jToolBar1.setFloatable(false);
        jToolBar1.setRollover(true);
        jToolBar1.setBorderPainted(false);
        jToolBar1.setMargin(new java.awt.Insets(5, 5, 5, 0));
        jToolBar1.setOpaque(false);

        cmdFetchBestellung.setIcon(new javax.swing.ImageIcon(getClass().getResource("/lanvevio/symbols/uebergeben.png"))); // NOI18N
        cmdFetchBestellung.setToolTipText("Ausgewählte Bestellung holen");
        cmdFetchBestellung.setFocusable(false);
        cmdFetchBestellung.setHorizontalTextPosition(SwingConstants.CENTER);
        cmdFetchBestellung.setVerticalTextPosition(SwingConstants.BOTTOM);
        cmdFetchBestellung.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cmdFetchBestellungActionPerformed(evt);
            }
        });
        jToolBar1.add(cmdFetchBestellung);

        // Fixed 14 pixel spacer that separates the fetch button from the save and revert buttons
        // in the toolbar.
        jPanel5.setMaximumSize(new java.awt.Dimension(14, 0));
        jPanel5.setMinimumSize(new java.awt.Dimension(14, 0));
        jPanel5.setPreferredSize(new java.awt.Dimension(14, 0));
        jToolBar1.add(jPanel5);

        cmdPostBestellung.setIcon(new javax.swing.ImageIcon(getClass().getResource("/lanvevio/symbols/speichern.png"))); // NOI18N
        cmdPostBestellung.setToolTipText("Änderungen speichern");
        cmdPostBestellung.setFocusable(false);
        cmdPostBestellung.setHorizontalTextPosition(SwingConstants.CENTER);
        cmdPostBestellung.setVerticalTextPosition(SwingConstants.BOTTOM);
        cmdPostBestellung.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cmdPostBestellungActionPerformed(evt);
            }
        });
        jToolBar1.add(cmdPostBestellung);

        cmdRevertBestellung.setIcon(new javax.swing.ImageIcon(getClass().getResource("/lanvevio/symbols/verwerfen.png"))); // NOI18N
        cmdRevertBestellung.setToolTipText("Änderungen zurücknehmen");
        cmdRevertBestellung.setFocusable(false);
        cmdRevertBestellung.setHorizontalTextPosition(SwingConstants.CENTER);
        cmdRevertBestellung.setVerticalTextPosition(SwingConstants.BOTTOM);
        cmdRevertBestellung.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cmdRevertBestellungActionPerformed(evt);
            }
        });
        jToolBar1.add(cmdRevertBestellung);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        panBestellung.add(jToolBar1, gridBagConstraints);

        spltBestellungen.setRightComponent(panBestellung);

        panBestellungen.add(spltBestellungen, BorderLayout.CENTER);

        // The window has a single tab, which holds the split pane with the order list and the
        // order detail.
        tabMain.addTab("Bestellungen", panBestellungen);

        getContentPane().add(tabMain, BorderLayout.CENTER);

        mnuDatei.setMnemonic('d');
        mnuDatei.setText("Musterfirma Shop");

        mniBeenden.setIcon(new javax.swing.ImageIcon(getClass().getResource("/lanvevio/symbols/beenden.png"))); // NOI18N
        mniBeenden.setMnemonic('e');
        mniBeenden.setText("Beenden");
        mniBeenden.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mniBeendenActionPerformed(evt);
            }
        });
        mnuDatei.add(mniBeenden);

        mnuMain.add(mnuDatei);

        mnuEinstellungen.setMnemonic('E');
        mnuEinstellungen.setText("Einstellungen");

        mniTimeout.setIcon(new javax.swing.ImageIcon(getClass().getResource("/lanvevio/symbols/timeout.png"))); // NOI18N
        mniTimeout.setText("Timeout");
        mniTimeout.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mniTimeoutActionPerformed(evt);
            }
        });
        mnuEinstellungen.add(mniTimeout);

        mnuMain.add(mnuEinstellungen);

        setJMenuBar(mnuMain);

        // pack() sets the window to its preferred size, which the constructor's centerWindow call
        // then uses.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Sucht die Bestellungen gemäß der ausgewählten Filterbedingungen.
     * @param evt 
     */
    private void cmdBestellungenActionPerformed(ActionEvent evt) {//GEN-FIRST:event_cmdBestellungenActionPerformed
        // Builds the filter anew on every search. Clearing first means that a field emptied since
        // the last search, or a dealer reset, no longer restricts the result.
        try {
            bestellungen.clearFilterValues();
            String text = fldBestelldatumAb.getText();
            // An empty field adds no key, so a search with both date fields cleared has no date
            // bounds at all.
            if (text.length() > 0) {
                bestellungen.setFilterValue("bestelldatum_ab", text);
            }
            text = fldBestelldatumBis.getText();
            if (text.length() > 0) {
                bestellungen.setFilterValue("bestelldatum_bis", text);
            }

           	// Only positive ids are sent; 0, set at start or by the reset button, leaves out the
           	// dealer condition.
           	if (haendlerId > 0) {
        		bestellungen.setFilterValue("haendler_id", 
        			String.valueOf(haendlerId));
        	}

            // The combo model built from YLUDBestellstatus yields YLookUpValue items; with no
            // selection the result is null and no status key is set.
            YLookUpValue lookUpValue 
            	= (YLookUpValue)cmbFilterStatus.getSelectedItem();
            if (lookUpValue != null) {
	            // The checkbox decides which one of the two status keys is sent; both are never
	            // set in the same search.
	            if (cbStatusBis.isSelected()) {
	            	bestellungen.setFilterValue("status_bis", 
	            			lookUpValue.getValue());
	            } else {
	            	bestellungen.setFilterValue("status", 
	            			lookUpValue.getValue());
	            }
            }

            // Runs the query with the filters gathered above; the bound table shows the result. A
            // YException from any step, including setFilterValue, ends in the error dialog.
            bestellungen.fetch();
        } catch(YException e) {
            JOptionPane.showMessageDialog(this,e.toString(),
                "Fehler",JOptionPane.ERROR_MESSAGE);
        }
    }//GEN-LAST:event_cmdBestellungenActionPerformed

    /** 
     * Die ausgewählte Bestellung wird aus der Datenbank beschafft.
     * @param evt 
     */
    private void cmdFetchBestellungActionPerformed(ActionEvent evt) {//GEN-FIRST:event_cmdFetchBestellungActionPerformed
        try {
            // A negative row means no order is active in the list, so the user is told to search
            // and select first.
            int iRow = bestellungen.getActiveRow();
            if (iRow < 0) {
                JOptionPane.showMessageDialog(this,
                    "Bitte erst Bestellungen suchen\nund eine davon auswählen !");
                return;
            }
            
            // Unsaved edits, including dealer data, are only discarded after the user confirms
            // with OK. A cancel, or closing the question, leaves the current order loaded.
            if (bestellung.hasChanged()) {
                int answer = JOptionPane.showConfirmDialog(this,
                    "Änderungen an der aktuellen Bestellung,\n" +
                    "inklusive Händlerdaten verwerfen ?",
                    "Ungesicherte Änderungen",
                    JOptionPane.OK_CANCEL_OPTION);
                if (answer!=JOptionPane.OK_OPTION) return;
            } 
            
            // Loads the order whose primary key sits in the selected list row. Because bestellung
            // is bound to the header panel and the positions table, both show the new order after
            // this call.
            bestellung.fetch(bestellungen.getPkAsInt(iRow));
            // Enabled only after the fetch has succeeded, so the dealer handler has a loaded order
            // whose "haendler" row object it can read.
            cmdHaendlerdaten.setEnabled(true);
        } catch(YException e) {
            // Disabled again on any failure in this handler, including a failing hasChanged check,
            // so dealer data cannot be opened after an error.
            cmdHaendlerdaten.setEnabled(false);
            JOptionPane.showMessageDialog(this,e.toString(),
                    "Fehler",JOptionPane.ERROR_MESSAGE);
        }
    }//GEN-LAST:event_cmdFetchBestellungActionPerformed

    /**
     * Anzeigen und evtl. Korrektur der Daten des Bestellungs-Händlers.
     * @param evt 
     */
    private void cmdHaendlerdatenActionPerformed(ActionEvent evt) {//GEN-FIRST:event_cmdHaendlerdatenActionPerformed
        try {
            // Reads the dealer row object attached to the loaded order; the cast expects that the
            // object under "haendler" is a YROHaendler.
            YROHaendler haendler = 
                (YROHaendler)bestellung.getRowObject("haendler");
            // The dialog is built once, with the haendler object of this first call. Later clicks
            // reuse the same instance and only set its title from the current haendler's
            // toString().
            if (dlgHaendler == null) {
                dlgHaendler = new DlgHaendler(this,haendler);
            }
            dlgHaendler.setTitle(haendler.toString());
            dlgHaendler.setVisible(true);
        } catch(YException e) {
            JOptionPane.showMessageDialog(this,e.toString(),
                    "Fehler",JOptionPane.ERROR_MESSAGE);
        } 
    }//GEN-LAST:event_cmdHaendlerdatenActionPerformed

    /**
     * Die Bestellung wird in die Datenbank geschrieben.
     * @param evt 
     */
    private void cmdPostBestellungActionPerformed(ActionEvent evt) {//GEN-FIRST:event_cmdPostBestellungActionPerformed
        try {
            // Writes the order through bestellung. The confirmation is shown only when post
            // returns without throwing; a YException skips it and shows the error instead.
            bestellung.post();
            JOptionPane.showMessageDialog(this,
                "Die Änderungen wurden, sofern es welche gab, gespeichert.");
        } catch(YException e) {
            JOptionPane.showMessageDialog(this,e.toString(),
                "Fehler",JOptionPane.ERROR_MESSAGE);
        } 
    }//GEN-LAST:event_cmdPostBestellungActionPerformed

    /**
     * Es werden alle Änderungen an der Bestellung rückgängig gemacht.
     * @param evt 
     */
    private void cmdRevertBestellungActionPerformed(ActionEvent evt) {//GEN-FIRST:event_cmdRevertBestellungActionPerformed
        try {
            // Undoes pending edits of the loaded order through bestellung; errors are reported and
            // change nothing here.
            bestellung.revert();
        } catch(YException e) {
            JOptionPane.showMessageDialog(this,e.toString(),
                    "Fehler",JOptionPane.ERROR_MESSAGE);
        } 
    }//GEN-LAST:event_cmdRevertBestellungActionPerformed

    /**
     * Es wird ein Händler ausgewählt, nach dem die Liste gefiltert werden soll.
     * @param evt 
     */
    private void cmdFilterHaendlerActionPerformed(ActionEvent evt) {//GEN-FIRST:event_cmdFilterHaendlerActionPerformed
        try {
            // Created once with the session and reused, so the dialog keeps its own state between
            // searches.
            if (sdlgHaendler == null) {
            	sdlgHaendler = new SDlgHaendler(this,session);                    	
            }
            sdlgHaendler.setVisible(true);
            // This local variable shadows the field, which is why the assignment below uses
            // this.haendlerId. It is read right after setVisible(true) returns. A value of 0 or
            // less leaves the previous dealer filter and its label unchanged.
            int haendlerId = sdlgHaendler.getHaendlerId();
            if (haendlerId > 0) {
	            this.haendlerId = haendlerId;
	            lblFilterHaendler.setText(sdlgHaendler.getHaendler());
            }
        } catch(YException e) {
            JOptionPane.showMessageDialog(this,e.toString(),
                    "Fehler",JOptionPane.ERROR_MESSAGE);
        } 
    }//GEN-LAST:event_cmdFilterHaendlerActionPerformed

    /** 
     * Es wird nicht nach speziellen Händlern gefiltert.
     * @param evt 
     */
    private void cmdFilterAlleHaendlerActionPerformed(ActionEvent evt) {//GEN-FIRST:event_cmdFilterAlleHaendlerActionPerformed
    	// Resets to the no-filter value 0 that the search handler skips. The change takes effect
    	// only on the next search.
    	haendlerId = 0;
        lblFilterHaendler.setText("");
    }//GEN-LAST:event_cmdFilterAlleHaendlerActionPerformed

    /**
     * Das Programm wird beendet.
     * @param evt 
     */
    private void mniBeendenActionPerformed(ActionEvent evt) {//GEN-FIRST:event_mniBeendenActionPerformed
        try {
            // Exit is refused while the order has unsaved changes, so the user has to save or
            // revert first. If hasChanged throws, the error is shown and control falls through to
            // exitLanvevio, so the program still ends.
            if (bestellung.hasChanged()) {
                JOptionPane.showMessageDialog(this,
                        "Änderungen bitte speichern oder verwerfen !",
                        "Ungesicherte Änderungen",JOptionPane.INFORMATION_MESSAGE);
                return;
            }
        } catch(YException e) {
            JOptionPane.showMessageDialog(this,e.toString(),
                    "Fehler",JOptionPane.ERROR_MESSAGE);
        }
        exitLanvevio();
    }//GEN-LAST:event_mniBeendenActionPerformed

    /**
     * Korrektes Beenden des PPMShops bei gewaltsamem Abbruch.
     * @param evt 
     */
    private void formWindowClosing(WindowEvent evt) {//GEN-FIRST:event_formWindowClosing
        // Runs the same exit path as the menu item, but without its unsaved-changes check.
        exitLanvevio();
    }//GEN-LAST:event_formWindowClosing

    /** 
     * Es kann das Zeitintervall (in Minuten) angegeben werden, nach dem 
     * automatisch eine erneute Anmeldung verlangt wird.
     * @param evt 
     */
    private void mniTimeoutActionPerformed(ActionEvent evt) {//GEN-FIRST:event_mniTimeoutActionPerformed
        // The stored TIMEOUT text becomes the input dialog's default, so confirming it unchanged
        // is caught by the equality check below.
        String currentTimeout = session.getConfigFile().findValue("TIMEOUT");
        String timeout = JOptionPane.showInputDialog(this,
                "Setzen Sie hier die Zeit (in Minuten), nach der " + 
                "eine Neuanmeldung erforderlich wird.\n" + 
                "Benutzen Sie diese Funktion um das Risiko unberechtigter " + 
                "Zugriffe zu minimieren.", currentTimeout);
        // JOptionPane.showInputDialog returns null on cancel, which leaves the timeout as it is.
        if (timeout == null) return;
        // Re-entering the current value skips both the database call and the config update.
        if (timeout.equals(currentTimeout)) return;
        try {
            int intTimeout;
            if (timeout.length() == 0) {
                intTimeout = 0;
            } else {
                // parseInt accepts an optional sign and digits only. "15" gives 15, while " 15" or
                // "1.5" throw NumberFormatException and end in the "Ungültige Zahl" message with
                // nothing changed. A negative entry such as "-5" parses and is passed on.
                intTimeout = Integer.parseInt(timeout);
            }
            // Minutes are multiplied by 60, so an entry of 15 is passed as 900 and an empty entry
            // as 0. Entries above 35791394 wrap around in this int multiplication.
            session.getDatabase().setTimeout(intTimeout * 60);
            // The raw entered text is stored, so an empty string is kept for "off". The entry is
            // only set after setTimeout has accepted the value; the file itself is written in
            // exitLanvevio.
            session.getConfigFile().setEntry("TIMEOUT",timeout);
            // 0, from an empty or "0" entry, is reported as the timeout being switched off; any
            // other accepted value is reported as newly set.
            if (intTimeout == 0) {
                JOptionPane.showMessageDialog(this,
                        "Das Timeout wurde ausgeschaltet.");
            } else {
                JOptionPane.showMessageDialog(this,
                        "Das Timeout wurde neu gesetzt.");
            }
        } catch(NumberFormatException e) {
            JOptionPane.showMessageDialog(this,"Ungültige Zahl: " + timeout, 
                    "Fehler",JOptionPane.ERROR_MESSAGE);
        }
    }//GEN-LAST:event_mniTimeoutActionPerformed

    private void cmdDatumLeerenActionPerformed(ActionEvent evt) {//GEN-FIRST:event_cmdDatumLeerenActionPerformed
        // setText(null) leaves the field empty, so getText() returns "" and the search handler
        // adds neither date key.
        fldBestelldatumAb.setText(null);
        fldBestelldatumBis.setText(null);
    }//GEN-LAST:event_cmdDatumLeerenActionPerformed


    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JCheckBox cbStatusBis;
    /**
     * Raw type; the constructor installs a YComboBoxModel whose items the search handler casts to
     * YLookUpValue.
     */
    private JComboBox cmbFilterStatus;
    /**
     * Named "status" for the header panel binding; no model is set for it in this class.
     */
    private JComboBox cmbStatus;
    private JButton cmdBestellungen;
    private JButton cmdFetchBestellung;
    private JButton cmdFilterAlleHaendler;
    private JButton cmdFilterHaendler;
    private JButton cmdHaendlerdaten;
    private JButton cmdPostBestellung;
    private JButton cmdRevertBestellung;
    private JTextField fldBestelldatumAb;
    private JTextField fldBestelldatumBis;
    private JButton cmdDatumLeeren;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JPanel jPanel5;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane2;
    private JTextArea jTextArea1;
    private JTextArea jTextArea2;
    private JToolBar jToolBar1;
    private JLabel lblBestelldatum;
    private JLabel lblEingangsstempel;
    private JLabel lblFilterHaendler;
    private JLabel lblHaendler;
    private JLabel lblSumme;
    private JLabel lblWunschtermin;
    private JMenuItem mniBeenden;
    private JMenuItem mniTimeout;
    private JMenu mnuDatei;
    private JMenu mnuEinstellungen;
    private JMenuBar mnuMain;
    private JPanel panBestellkopf;
    private JPanel panBestellung;
    private JPanel panBestellungen;
    private JPanel panFilter;
    private JPanel panUebersicht;
    private JScrollPane scrlBestellungen;
    private JScrollPane scrlPositionen;
    private JSplitPane spltBestellungen;
    private JTabbedPane tabMain;
    private JTable tblBestellungen;
    private JTable tblPositionen;
    // End of variables declaration//GEN-END:variables
    private YLanvevioSession session;
    /**
     * The order list bound to tblBestellungen. Filter values are rebuilt on every search, and its
     * active row selects the order to load.
     */
    private YRLBestellungen bestellungen;
    /**
     * The one order shown on the right. Its header fields and "bestellpos" positions are bound to
     * the screen, and hasChanged guards both loading another order and the Beenden exit.
     */
    private YROBestellung bestellung;
    /**
     * Null until the first dealer search, then reused for later searches.
     */
    private SDlgHaendler sdlgHaendler;
    /**
     * Null until the first click on the dealer data button; afterwards it keeps the haendler
     * object it was created with.
     */
    private DlgHaendler dlgHaendler;
    /**
     * Dealer id for the search filter. 0 means no dealer filter; a positive id is set from the
     * dealer search dialog and cleared to 0 by the reset button.
     */
    private int haendlerId;
}
