CREATE TABLE benutzer (
  benutzer_id integer PRIMARY KEY,
  name varchar(63) NOT NULL
);

CREATE TABLE laender (
  land_id integer PRIMARY KEY,
  land_kz varchar(3) NOT NULL,
  land varchar(60) NOT NULL,
  mwstsatz integer
);

CREATE TABLE haendlerrabatte (
  haendrab_id integer PRIMARY KEY,
  bezeichnung varchar(60) NOT NULL
);

CREATE TABLE personen (
  pers_id integer PRIMARY KEY,
  name varchar(60),
  vorname varchar(60)
);

CREATE TABLE kontaktdaten (
  kontdat_id integer PRIMARY KEY,
  telefon varchar(40),
  fax varchar(40),
  mobil varchar(40),
  email varchar(100)
);

CREATE TABLE anschriften (
  anschr_id integer PRIMARY KEY,
  str_nr varchar(100),
  land_kz varchar(3),
  plz varchar(10),
  ort varchar(60)
);

CREATE TABLE haendler (
  haendler_id integer PRIMARY KEY,
  firma varchar(100) NOT NULL,
  beschreibung text,
  land_id integer NOT NULL REFERENCES laender,
  region varchar(60),
  kundennr varchar(20),
  haendrab_id integer NOT NULL REFERENCES haendlerrabatte,
  ustid varchar(20),
  blz varchar(20),
  kontonummer varchar(34),
  pers_id integer REFERENCES personen,
  kontdat_id integer REFERENCES kontaktdaten,
  anschr_id integer REFERENCES anschriften,
  liefanschr_id integer REFERENCES anschriften
);

CREATE TABLE bestellungen (
  bestellung_id integer PRIMARY KEY,
  eingangsstempel timestamp NOT NULL DEFAULT now(),
  bestelldatum date,
  lieferdatum date,
  sofort boolean NOT NULL DEFAULT false,
  mitteilung text,
  vermerk varchar(500),
  status smallint NOT NULL DEFAULT 1,
  haendler_id integer NOT NULL REFERENCES haendler
);

CREATE TABLE bestellpos (
  bestellpos_id integer PRIMARY KEY,
  bestellung_id integer NOT NULL REFERENCES bestellungen,
  pos_nr integer NOT NULL,
  ausfuehrung_id integer,
  bezeichnung varchar(200) NOT NULL,
  wawinummer varchar(40) NOT NULL,
  menge integer NOT NULL,
  ekpreis numeric(10,2) NOT NULL,
  preiseinheit integer NOT NULL DEFAULT 1,
  gesamtpreis numeric(10,2) NOT NULL
);

CREATE SEQUENCE seq_benutzer;
CREATE SEQUENCE seq_laender;
CREATE SEQUENCE seq_haendlerrabatte;
CREATE SEQUENCE seq_personen;
CREATE SEQUENCE seq_kontaktdaten;
CREATE SEQUENCE seq_anschriften;
CREATE SEQUENCE seq_haendler;
CREATE SEQUENCE seq_bestellungen;
CREATE SEQUENCE seq_bestellpos;

INSERT INTO laender (land_id, land_kz, land, mwstsatz) VALUES (1, 'DE', 'Deutschland', 19);
INSERT INTO laender (land_id, land_kz, land, mwstsatz) VALUES (2, 'AT', 'Österreich', 20);
INSERT INTO laender (land_id, land_kz, land, mwstsatz) VALUES (3, 'CH', 'Schweiz', 8);
SELECT setval('seq_laender', 3);

INSERT INTO haendlerrabatte (haendrab_id, bezeichnung) VALUES (1, 'Standard');
INSERT INTO haendlerrabatte (haendrab_id, bezeichnung) VALUES (2, 'Großhändler');
SELECT setval('seq_haendlerrabatte', 2);
