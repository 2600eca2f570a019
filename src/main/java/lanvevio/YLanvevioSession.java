package lanvevio;

import lanvevio.dbobjects.YRLHaendlerrabatte;
import lanvevio.dbobjects.YRLLaender;

import projektY.base.YException;
import projektY.database.YSQLQuery;
import projektY.database.YSession;
import projektY.utils.YConfigFile;

/**
 * 
 * Diese Klasse dient der Verwaltung der Session. Es handelt sich um eine
 * Erweiterung der Klasse YSession. Der wichtigste Unterschied: referenzierte
 * Tabellen werden sogleich angelegt und zentral im Objekt YLanvevioSession
 * verwaltet.
 */
public class YLanvevioSession extends YSession {

  private int      benutzerId;
  private boolean  isAdmin;
  private boolean  checkedAdmin;
  private YConfigFile configFile;

  // Verwaltete Datenbanktabellen:
  private YRLLaender         laender;
  private YRLHaendlerrabatte haendlerrabatte;



  /**
   * Erzeugt eine neue Session.
   * 
   * @param database
   * @param yuser
   * @param ypassword
   * @param configFile
   * @throws YException
   */
  public YLanvevioSession(YLanvevioDatabase database, String yuser, String ypassword, YConfigFile configFile) throws YException {
    // login runs after the base constructor. laender and haendlerrabatte are fetched at once,
    // because YROHaendler and YROAnschrift use them as lookups.
    super(database, yuser, ypassword);
    this.configFile = configFile;
    // benutzerId is 0 when no benutzer row matches the user name.
    this.benutzerId = database.login(yuser, ypassword);
    this.checkedAdmin = false;
    laender = new YRLLaender(this);
    laender.fetch();
    haendlerrabatte = new YRLHaendlerrabatte(this);
    haendlerrabatte.fetch();
  }

  /**
   * Liefert die benutzer_id des angemeldeten Benutzers zurück.
   */
  public int getBenutzerId() {
    return this.benutzerId;
  }
  
  /**
   * Liefert das Konfigurations-File zurück.
   */
  public YConfigFile getConfigFile() {
    return configFile;
  }

  /**
   * Gibt zurück, ob der Benutzer eine Admin in der Datenbank ist.
   */
  protected boolean isAdmin() throws YException {
    // The superuser check queries pg_roles only once per session. Later calls return the cached
    // result.
    if (!checkedAdmin) {
      YSQLQuery sqlQuery =  new YSQLQuery(getDatabase());
      try {
        sqlQuery.execute("SELECT rolname, rolsuper FROM pg_roles "
                       + "WHERE rolname = '" + String.valueOf(getUser()).replace("'", "''") + "' AND rolsuper = TRUE");
        // True only if pg_roles has a superuser row for this user name. Quotes in the name are
        // doubled as in login.
        isAdmin = sqlQuery.next();
        checkedAdmin = true;
      } finally {
        sqlQuery.close();
      }
    } 
    return isAdmin;
  }
  
  /**
   * Liefert das Objekt Ländertabelle zurück.
   */
  public YRLLaender getLaender() {
    return laender;
  }
  
  /**
   * Liefert das Objekt Haendlerrabatte zurück.
   */
  public YRLHaendlerrabatte getHaendlerrabatte() {
    return haendlerrabatte;
  }
}
