package lanvevio;

import java.util.Vector;

/**
 * Implementations fill the passed vector with the password characters. The caller empties the
 * vector after a successful login, so implementations must not keep a reference to it.
 */
public interface PasswdRequestListener {

  /**
   * Diese Methode muss von einer implementierenden Klasse realisiert werden.
   * Sie wird aufgerufen, wenn die Verbindung zur Datenbank unterbrochen wurde
   * und ein Anmelden ohne Passwort nicht möglich ist. Der Vector "password"
   * wird mit dem Passwort des Benutzers "user" gefüllt. Falls das zurückzugebende
   * Passwort gültig ist, muss true zurückgegeben werden. Zumindest in diesem 
   * Fall kann dann eine Verbindung mit dem zurückgegebenen Passwort aufgebaut
   * werden.
   * Wenn die Verbindung mit dem Passwort nicht aufgebaut werden kann, wird 
   * eine Exception geworfen.
   */
  public boolean requestPassword(Vector<Character> password, String user);
  
}
