package lanvevio;

import java.awt.EventQueue;
import java.awt.Image;
import java.net.URL;
import java.util.Locale;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.UIManager;

import lanvevio.swing.DlgPasswd;

import projektY.base.YException;
import projektY.swing.DlgConnect;
import projektY.utils.YConfigFile;

/**
 * Diese Klasse stellt die Main-Klasse des Programmes dar. Sie verwaltet einen
 * Login-Dialog, eine Datenbankanbindung und eine Session. Nachdem der
 * Login-Dialog erfolgreich beendet wurde, wird das Hauptfenster der Anwendung
 * erzeugt und gestartet.
 */
public class Main {

  private static YConfigFile configFile; 
  private static YLanvevioSession session;
  private static DlgConnect     dlgConnect;

  /**
   * Die Methode main ist die Startmethode des Programmes. Sie verwaltet einen
   * Login-Dialog, eine Datenbankanbindung und eine Session. Nachdem der
   * Login-Dialog erfolgreich beendet wurde, wird das Hauptfenster der Anwendung
   * erzeugt und gestartet.
   * 
   * @param args Parameter; "-l" als erster Parameter schaltet das SQL-Log ein
   */
  public static void main(String[] args) {
    // The look and feel is set before any window exists, so the login dialog and the splash
    // already use it. A failure only shows a message, and the default look stays.
    if (isWindows()) {
      try {
        UIManager.setLookAndFeel("com.sun.java.swing.plaf.windows.WindowsLookAndFeel");
      } catch (Exception e) {
        JOptionPane.showMessageDialog(null, e.getMessage(), " Fehler", JOptionPane.ERROR_MESSAGE);
      }
    }
    if (isLinux()) {
      try { // lädt das eigene L&F für Linux
        UIManager.setLookAndFeel("velometrikLAF.VelometrikLookAndFeel");
      } catch (Exception e) {
        JOptionPane.showMessageDialog(null, e.getMessage(), " Fehler", JOptionPane.ERROR_MESSAGE);
      }
    }

    JFrame loginFenster = new JFrame();
    // A missing or unreadable config file does not stop the program. configFile stays null, and
    // both the connect dialog and the timeout code below accept that.
    try {
      configFile = new YConfigFile("popometer.conf");
    } catch (YException e1) {
      configFile = null;
      JOptionPane.showMessageDialog(null, e1.getMessage(), " Fehler", JOptionPane.ERROR_MESSAGE);
    } // try-catch
    dlgConnect = new DlgConnect(loginFenster, "Anmelden", configFile, true);

    // Cancelling the login dialog ends the program with status 0 before any database object is
    // created.
    if (!dlgConnect.execute()) 
      System.exit(0);

    
    SplashScreen splashScreen = new SplashScreen();
    // The splash runs on its own thread for five seconds while the database and session are built
    // here.
    splashScreen.showFor(5);

    try {
      final YLanvevioDatabase database = new YLanvevioDatabase(dlgConnect.getDriver(), dlgConnect.getURL(),
          Locale.getDefault());
      if (args.length > 0 && args[0].equals("-l"))
        database.setSqlLog(true);
      
      session = new YLanvevioSession(database, dlgConnect.getUser(), dlgConnect.getPassword(), configFile);

      // The main window is built on the Swing event thread, and only after the session exists.
      EventQueue.invokeLater(new Runnable() {
        public void run() {
          try {
            FrmMain frmMain = new FrmMain(session);
            frmMain.setTitle("Sattelshop Kasse");
            frmMain.setIconImage(getIconImage());
            // The password listener is registered only here. Until then, a lost connection makes
            // ensureConnection throw, because no listener exists.
            database.setPasswdRequestListener(new DlgPasswd(frmMain));
            // Timeout einstellen:
            String strTimeout = configFile != null ? configFile.findValue("TIMEOUT") : "";  // Timeout in Minuten
            // TIMEOUT is given in minutes. An empty or non-numeric value keeps the default of 20.
            // For example, "15" gives 15 * 60 = 900 passed to setTimeout.
            int    intTimeout = 20;
            if (strTimeout.length() > 0) {
              try {               
                intTimeout = Integer.parseInt(strTimeout);
              } catch (NumberFormatException e) {
              }
            }
            database.setTimeout(intTimeout * 60);
            
           frmMain.setVisible(true);
          } catch (YException ex) {
            JOptionPane.showMessageDialog(null, ex.getMessage(), " Fehler", JOptionPane.ERROR_MESSAGE);
            System.exit(1);
          }
        }
      });
    } catch (YException e) {
      // If the database or the session cannot be opened, the program ends with status 1.
      JOptionPane.showMessageDialog(null, e.toString(), " Fehler", JOptionPane.ERROR_MESSAGE);
      System.exit(1);
    }
  }

  /**
   * Gibt das Image-Symbol der Anwendung zurück oder null, falls es nicht
   * gefunden wird.
   */
  protected static Image getIconImage() {
    // The path is relative to the lanvevio package, because the lookup goes through Main.class.
    URL imgURL = Main.class.getResource("symbols/Velometrik-Kasse-64x64.png");
    if (imgURL != null)
      return new ImageIcon(imgURL).getImage();
    else
      return null;
  }

  public static boolean isWindows() {
    // Matches any os.name that contains "win" after lowercasing, such as "Windows 10".
    String os = System.getProperty("os.name").toLowerCase();
    return (os.indexOf("win") >= 0);
  }

  public static boolean isLinux() {
    String os = System.getProperty("os.name").toLowerCase();
    return (os.indexOf("linux") >= 0);
  }
}
