package lanvevio.dbobjects;

import lanvevio.YLanvevioSession;
import lanvevio.dbobjects.domains.YLUDBestellstatus;

import projektY.base.YException;
import projektY.database.YColumnDefinition.FieldType;
import projektY.database.YRowObject;

/**
 * Das Row-Objekt stellt eine Bestellung dar, die zu einem Händler
 * gehört. Sie besteht aus einer Liste der Positionen, die bestellt wurden und
 * die als Unterobjekt enthalten ist.
 */
public class YROBestellung extends YRowObject {

  private YLanvevioSession session;
  private YPDLBestellpos bestellpos;

  public YROBestellung(YLanvevioSession session) throws YException {
    super(session, 10);
    this.session = session;

    setLabel("Bestellung");

    addPkField("bestellung_id", false);

    addDBField("eingangsstempel", FieldType.STRING).setReadOnly();
    addLookUpDomainField("status", new YLUDBestellstatus());
    addDBField("bestelldatum", FieldType.DATE).setReadOnly();
    // lieferdatum is a DATE here, unlike the text column of the same name in YRLBestellungen.
    addDBField("lieferdatum", FieldType.DATE).setReadOnly();
    addDBField("mitteilung", FieldType.STRING).setReadOnly();
    addDBField("vermerk", FieldType.STRING);
    addDBField("summe", FieldType.FLOAT).setReadOnly();
    YROHaendler haendler = new YROHaendler(session);
    // The dealer is loaded through haendler_id, and its firma is exposed as the alias field
    // haendler.
    addRowObject(haendler, "haendler_id");
    addAliasField("haendler", haendler.getFieldValue("firma"));
    // summe is the sum of gesamtpreis over this order's positions. SQL SUM gives null for an order
    // without positions.
    setSQLSelect("SELECT *, (SELECT SUM(gesamtpreis) FROM bestellpos WHERE bestellung_id=bestellungen.bestellung_id) AS summe FROM bestellungen");

    setTableName("bestellungen");

    // Hinzufügen der Liste der Bestellpositionen:
    bestellpos = new YPDLBestellpos(session, this);
    // The detail list is added before finalizeDefinition, with this order as its parent row.
    addDetailList(bestellpos);

    finalizeDefinition();
  }
}
