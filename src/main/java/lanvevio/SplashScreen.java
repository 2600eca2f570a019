/*
 * Shows a borderless window with a fixed image, centred on screen, for a limited time. The
 * constructor only builds and sizes the window; showFor starts a SplashThread that shows it,
 * sleeps and then disposes it, and wipeOut interrupts that sleep so the window closes early.
 */
package lanvevio;

import java.awt.BorderLayout;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JWindow;

import projektY.swing.Utils;

/**
 *  Klasse, die einen SplashScreen beim Programmstart liefert.
 */
public class SplashScreen extends JWindow {
  private JLabel     lblBild    = null;
  private SplashThread splashThread = null;

  public SplashScreen() {
    JPanel contentPane;
    ImageIcon imageIcon = new ImageIcon(getClass().getResource("/lanvevio/symbols/splashscreen.png"));
    contentPane = new JPanel();
    lblBild = new JLabel();
    lblBild.setIcon(imageIcon);
    contentPane.setLayout(new BorderLayout());
    contentPane.add(lblBild);

    setContentPane(contentPane);
    this.pack();
    Utils.centerWindow(this);
  }

  /**
   * Innere Klasse, die die Lebenszeit des Splashscreens überwacht.
   */
  private class SplashThread extends Thread {
    private int sekunden;

    public SplashThread(int sekunden) {
      this.sekunden = sekunden;
    }

    public void run() {
      SplashScreen.this.setVisible(true);

      try {
        // For showFor(5) this sleeps 5000 ms; an interrupt from wipeOut ends the sleep early, and
        // the exception is swallowed so that dispose below still runs.
        Thread.sleep(sekunden * 1000);  // Angabe der Sleep-Zeit in Millisekunden
      } catch (InterruptedException e) {
      }

      SplashScreen.this.dispose();
    }
  }

  public void showFor(int sekunden) {
    splashThread = new SplashThread(sekunden);
    splashThread.start();
  }

  /**
   * Does nothing if showFor has not been called yet, because splashThread is still null.
   */
  public void wipeOut() {
    if (splashThread != null)
      splashThread.interrupt();
  }

}
