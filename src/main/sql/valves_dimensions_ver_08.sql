-- Valves, ASME B16.10 face-to-face and end-to-end, classes 150 and 300, each size a row in inch and a
-- row in mm: raised face, ring joint and butt-welding ends.
CREATE TABLE fittings_details (_id INTEGER PRIMARY KEY, title TEXT, keyword TEXT, dbtable TEXT,
  reducing INTEGER, rating INTEGER, image TEXT, xlocations TEXT, ylocations TEXT, anchors TEXT,
  directions TEXT, column_offset INTEGER, column_count INTEGER, notes_page TEXT);
INSERT INTO fittings_details VALUES
 (1, 'Gate Valve', 'valve_gate', 'valve_gate_dbtable', 0, 1, 'dim_valves', '300,150,450,150', '40,120,120,190', '2,2,2,2', '0,0,0,0', 5, 3, 'valve_gate_notes.html'),
 (2, 'Globe Valve', 'valve_globe', 'valve_globe_dbtable', 0, 1, 'dim_valves', '300,150,450,150', '40,120,120,190', '2,2,2,2', '0,0,0,0', 5, 3, 'valve_globe_notes.html');

CREATE TABLE valve_gate_dbtable (_id INTEGER PRIMARY KEY, npd1 TEXT, dn1 TEXT, rating TEXT, units TEXT, rf_face_to_face TEXT, rtj_end_to_end TEXT, bw_end_to_end TEXT);
INSERT INTO valve_gate_dbtable (npd1, dn1, rating, units, rf_face_to_face, rtj_end_to_end, bw_end_to_end) VALUES
 ('1', '25', '150', 'inch', '5.00', '5.50', '5.00'),
 ('1', '25', '150', 'mm', '127', '140', '127'),
 ('1', '25', '300', 'inch', '6.50', '7.00', '6.50'),
 ('1', '25', '300', 'mm', '165', '178', '165'),
 ('2', '50', '150', 'inch', '7.00', '7.50', '8.50'),
 ('2', '50', '150', 'mm', '178', '191', '216'),
 ('2', '50', '300', 'inch', '8.50', '9.12', '8.50'),
 ('2', '50', '300', 'mm', '216', '232', '216'),
 ('4', '100', '150', 'inch', '9.00', '9.50', '11.50'),
 ('4', '100', '150', 'mm', '229', '241', '292'),
 ('4', '100', '300', 'inch', '12.00', '12.50', '12.00'),
 ('4', '100', '300', 'mm', '305', '318', '305');

CREATE TABLE valve_globe_dbtable (_id INTEGER PRIMARY KEY, npd1 TEXT, dn1 TEXT, rating TEXT, units TEXT, rf_face_to_face TEXT, rtj_end_to_end TEXT, bw_end_to_end TEXT);
INSERT INTO valve_globe_dbtable (npd1, dn1, rating, units, rf_face_to_face, rtj_end_to_end, bw_end_to_end) VALUES
 ('1', '25', '150', 'inch', '5.00', '5.50', '5.00'),
 ('1', '25', '150', 'mm', '127', '140', '127'),
 ('1', '25', '300', 'inch', '8.00', '8.50', '8.00'),
 ('1', '25', '300', 'mm', '203', '216', '203'),
 ('2', '50', '150', 'inch', '8.00', '8.50', '8.00'),
 ('2', '50', '150', 'mm', '203', '216', '203'),
 ('2', '50', '300', 'inch', '10.50', '11.12', '10.50'),
 ('2', '50', '300', 'mm', '267', '283', '267'),
 ('4', '100', '150', 'inch', '11.50', '12.00', '11.50'),
 ('4', '100', '150', 'mm', '292', '305', '292'),
 ('4', '100', '300', 'inch', '14.00', '14.50', '14.00'),
 ('4', '100', '300', 'mm', '356', '368', '356');
