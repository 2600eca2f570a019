INSERT INTO benutzer VALUES (7, 'postgres');
INSERT INTO personen VALUES (1, 'Huber', 'Anna'), (2, 'Gruber', 'Sepp'), (3, 'Meier', 'Urs');
INSERT INTO kontaktdaten VALUES (1, '030 1234', '030 1235', NULL, 'anna@radhaus.de'),
  (2, '0662 777', NULL, NULL, 'sepp@bikegruber.at'), (3, '044 555', NULL, NULL, 'urs@velo.ch');
INSERT INTO anschriften VALUES (1, 'Hauptstr. 1', 'DE', '10115', 'Berlin'), (2, 'Lager 5', 'DE', '10117', 'Berlin'),
  (3, 'Ring 3', 'AT', '5020', 'Salzburg'), (4, 'Gasse 9', 'CH', '8001', 'Zürich'), (5, 'Weg 2', 'DE', '80331', 'München');
INSERT INTO haendler (haendler_id, firma, land_id, kundennr, haendrab_id, pers_id, kontdat_id, anschr_id, liefanschr_id) VALUES
  (1, 'Radhaus Berlin', 1, 'K100', 1, 1, 1, 1, 2),
  (2, 'Bike Gruber', 2, 'K200', 2, 2, 2, 3, NULL),
  (3, 'Velo Zürich', 3, 'K300', 1, 3, 3, 4, NULL),
  (4, 'Radhaus München', 1, 'K101', 1, NULL, NULL, 5, NULL);
INSERT INTO bestellungen (bestellung_id, eingangsstempel, bestelldatum, lieferdatum, sofort, mitteilung, vermerk, status, haendler_id) VALUES
  (1, '2026-12-01 09:00', '2026-12-01', '2026-12-10', false, 'Bitte schnell', NULL, 1, 1),
  (2, '2026-12-02 10:00', '2026-12-02', NULL, true, NULL, 'geprüft', 2, 2),
  (3, '2026-12-03 11:00', '2026-12-03', NULL, true, NULL, NULL, 3, 1),
  (4, '2026-12-04 12:00', '2026-12-04', '2026-12-20', false, NULL, NULL, 1, 3),
  (5, '2026-12-05 08:00', '2026-12-05', NULL, true, NULL, NULL, 4, 4);
INSERT INTO bestellpos (bestellpos_id, bestellung_id, pos_nr, bezeichnung, wawinummer, menge, ekpreis, preiseinheit, gesamtpreis) VALUES
  (1, 1, 2, 'Sattel Sport', 'W-2', 1, 49.90, 1, 49.90),
  (2, 1, 1, 'Sattel Tour', 'W-1', 2, 30.00, 1, 60.00),
  (3, 2, 1, 'Sattelstütze', 'W-3', 3, 20.50, 1, 61.50),
  (4, 2, 2, 'Sattelklemme', 'W-4', 4, 5.00, 1, 20.00),
  (5, 4, 1, 'Sattel Damen', 'W-5', 1, 45.00, 1, 45.00);
SELECT setval('seq_personen', 3), setval('seq_kontaktdaten', 3), setval('seq_anschriften', 5),
  setval('seq_haendler', 4), setval('seq_bestellungen', 5), setval('seq_bestellpos', 5), setval('seq_benutzer', 7);
