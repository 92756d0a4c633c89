-- Flange bolting, ASME B16.5, classes 150 and 300, each flange size a row in inch and a row in mm:
-- number of stud bolts, bolt diameter and stud bolt length.
CREATE TABLE fittings_details (_id INTEGER PRIMARY KEY, title TEXT, keyword TEXT, dbtable TEXT,
  reducing INTEGER, rating INTEGER, image TEXT, xlocations TEXT, ylocations TEXT, anchors TEXT,
  directions TEXT, column_offset INTEGER, column_count INTEGER, notes_page TEXT);
INSERT INTO fittings_details VALUES
 (1, 'Stud Bolts - Raised Face', 'bolt_studrf', 'bolt_studrf_dbtable', 0, 1, 'dim_bolting', '300,150,450,150', '40,120,120,190', '2,2,2,2', '0,0,0,0', 5, 3, 'bolt_studrf_notes.html'),
 (2, 'Stud Bolts - Ring Joint', 'bolt_studrtj', 'bolt_studrtj_dbtable', 0, 1, 'dim_bolting', '300,150,450,150', '40,120,120,190', '2,2,2,2', '0,0,0,0', 5, 3, 'bolt_studrtj_notes.html');

CREATE TABLE bolt_studrf_dbtable (_id INTEGER PRIMARY KEY, npd1 TEXT, dn1 TEXT, rating TEXT, units TEXT, bolts_no TEXT, bolt_dia TEXT, stud_length TEXT);
INSERT INTO bolt_studrf_dbtable (npd1, dn1, rating, units, bolts_no, bolt_dia, stud_length) VALUES
 ('1', '25', '150', 'inch', '4', '1/2', '2.50'),
 ('1', '25', '150', 'mm', '4', 'M14', '65'),
 ('1', '25', '300', 'inch', '4', '5/8', '3.00'),
 ('1', '25', '300', 'mm', '4', 'M16', '75'),
 ('2', '50', '150', 'inch', '4', '5/8', '3.25'),
 ('2', '50', '150', 'mm', '4', 'M16', '85'),
 ('2', '50', '300', 'inch', '8', '5/8', '3.25'),
 ('2', '50', '300', 'mm', '8', 'M16', '85'),
 ('4', '100', '150', 'inch', '8', '5/8', '3.50'),
 ('4', '100', '150', 'mm', '8', 'M16', '90'),
 ('4', '100', '300', 'inch', '8', '3/4', '4.25'),
 ('4', '100', '300', 'mm', '8', 'M20', '110');

CREATE TABLE bolt_studrtj_dbtable (_id INTEGER PRIMARY KEY, npd1 TEXT, dn1 TEXT, rating TEXT, units TEXT, bolts_no TEXT, bolt_dia TEXT, stud_length TEXT);
INSERT INTO bolt_studrtj_dbtable (npd1, dn1, rating, units, bolts_no, bolt_dia, stud_length) VALUES
 ('1', '25', '150', 'inch', '4', '1/2', '3.00'),
 ('1', '25', '150', 'mm', '4', 'M14', '75'),
 ('1', '25', '300', 'inch', '4', '5/8', '3.50'),
 ('1', '25', '300', 'mm', '4', 'M16', '90'),
 ('2', '50', '150', 'inch', '4', '5/8', '3.75'),
 ('2', '50', '150', 'mm', '4', 'M16', '95'),
 ('2', '50', '300', 'inch', '8', '5/8', '4.00'),
 ('2', '50', '300', 'mm', '8', 'M16', '100'),
 ('4', '100', '150', 'inch', '8', '5/8', '4.00'),
 ('4', '100', '150', 'mm', '8', 'M16', '100'),
 ('4', '100', '300', 'inch', '8', '3/4', '4.75'),
 ('4', '100', '300', 'mm', '8', 'M20', '120');
