/*
 * Maps one dealer row together with four embedded row objects: the contact person, the contact
 * data, the postal address and the delivery address, each linked by its own foreign key. Selected
 * fields of each embedded object appear on the dealer as alias fields, and country and discount
 * are looked up in the lists the session fetched at start.
 */
package lanvevio.dbobjects;

import lanvevio.YLanvevioSession;

import projektY.base.YException;
import projektY.database.YColumnDefinition.FieldType;
import projektY.database.YRowObject;

/**
 * Repräsentiert einen Händler mit Ansprechpartner, Kontaktdaten, Anschrift
 * und Lieferanschrift.
 */
public class YROHaendler extends YRowObject {

  public YROHaendler(YLanvevioSession session) throws YException {
    super(session, 27);
    setLabel("Händler");
    setName("haendler");

    addPkField("haendler_id", false);

    addDBField("firma", FieldType.STRING);
    addDBField("beschreibung", FieldType.STRING);
    // land_id and haendrab_id are required and are chosen from session.getLaender and
    // session.getHaendlerrabatte, so both lists must exist before this constructor runs.
    addLookUpDBField("land_id", session.getLaender(), "land_id").setLabel("Land").setNotNull(true);
    addDBField("region", FieldType.STRING);
    addDBField("kundennr", FieldType.STRING);
    addLookUpDBField("haendrab_id", session.getHaendlerrabatte(), "haendrab_id").setLabel("Rabatt").setNotNull(true);
    addDBField("ustid", FieldType.STRING);

    addDBField("blz", FieldType.STRING);
    addDBField("kontonummer", FieldType.STRING);

    // rowObject is reassigned for each embedded object, and every alias takes its field value from
    // the object assigned at that point.
    YRowObject rowObject = new YROPerson(session, "ansprechpartner");
    addRowObject(rowObject, "pers_id");
    addAliasField("name", rowObject.getFieldValue("name")).setLabel("Name");
    addAliasField("vorname", rowObject.getFieldValue("vorname")).setLabel("Vorname");

    rowObject = new YROKontaktdaten(session);
    addRowObject(rowObject, "kontdat_id");
    addAliasField("telefon", rowObject.getFieldValue("telefon")).setLabel("Telefon");
    addAliasField("fax", rowObject.getFieldValue("fax")).setLabel("Fax");
    // Of the contact aliases, only email is marked not null.
    addAliasField("email", rowObject.getFieldValue("email")).setLabel("eMail").setNotNull(true);

    rowObject = new YROAnschrift(session, "anschrift");
    addRowObject(rowObject, "anschr_id");
    addAliasField("str_nr", rowObject.getFieldValue("str_nr")).setLabel("Straße/Nr.");
    addAliasField("land_kz", rowObject.getFieldValue("land_kz")).setLabel("Landeskennzeichen");
    addAliasField("plz", rowObject.getFieldValue("plz")).setLabel("PLZ");
    addAliasField("ort", rowObject.getFieldValue("ort")).setLabel("Ort");

    // The delivery address is a second YROAnschrift named lieferanschrift, so its aliases carry
    // the lief_ prefix to stay apart from the postal address aliases.
    rowObject = new YROAnschrift(session, "lieferanschrift");
    addRowObject(rowObject, "liefanschr_id");
    addAliasField("lief_str_nr", rowObject.getFieldValue("str_nr")).setLabel("Straße/Nr.");
    addAliasField("lief_land_kz", rowObject.getFieldValue("land_kz")).setLabel("Landeskennzeichen");
    addAliasField("lief_plz", rowObject.getFieldValue("plz")).setLabel("PLZ");
    addAliasField("lief_ort", rowObject.getFieldValue("ort")).setLabel("Ort");

    setTableName("haendler");

    setToStringField("firma");
    finalizeDefinition();
  }
}
