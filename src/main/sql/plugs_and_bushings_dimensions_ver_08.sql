-- Threaded plugs, ASME B16.11, each size a row in inch and a row in mm. a: length of thread,
-- b: height of square, c: width of square across flats, g: height of hex, f: width of hex across flats.
CREATE TABLE fittings_details (_id INTEGER PRIMARY KEY, title TEXT, keyword TEXT, dbtable TEXT,
  reducing INTEGER, rating INTEGER, image TEXT, xlocations TEXT, ylocations TEXT, anchors TEXT,
  directions TEXT, column_offset INTEGER, column_count INTEGER, notes_page TEXT);
INSERT INTO fittings_details VALUES
 (1, 'Square Head Plug', 'pab_sqplug', 'pab_sqplug_dbtable', 0, 0, 'dim_plugsbushings', '300,150,450,150', '40,120,120,190', '2,2,2,2', '0,0,0,0', 4, 3, 'pab_sqplug_notes.html'),
 (2, 'Hex Head Plug', 'pab_hexplug', 'pab_hexplug_dbtable', 0, 0, 'dim_plugsbushings', '300,150,450,150', '40,120,120,190', '2,2,2,2', '0,0,0,0', 4, 3, 'pab_hexplug_notes.html');

CREATE TABLE pab_sqplug_dbtable (_id INTEGER PRIMARY KEY, npd1 TEXT, dn1 TEXT, units TEXT, a_thread_length TEXT, b_square_height TEXT, c_square_flats TEXT);
INSERT INTO pab_sqplug_dbtable (npd1, dn1, units, a_thread_length, b_square_height, c_square_flats) VALUES
 ('1/2', '15', 'inch', '0.56', '0.38', '0.56'),
 ('1/2', '15', 'mm', '14', '10', '14'),
 ('1', '25', 'inch', '0.75', '0.50', '0.81'),
 ('1', '25', 'mm', '19', '13', '21'),
 ('2', '50', 'inch', '0.88', '0.62', '1.25'),
 ('2', '50', 'mm', '22', '16', '32');

CREATE TABLE pab_hexplug_dbtable (_id INTEGER PRIMARY KEY, npd1 TEXT, dn1 TEXT, units TEXT, a_thread_length TEXT, g_hex_height TEXT, f_hex_flats TEXT);
INSERT INTO pab_hexplug_dbtable (npd1, dn1, units, a_thread_length, g_hex_height, f_hex_flats) VALUES
 ('1/2', '15', 'inch', '0.56', '0.25', '0.88'),
 ('1/2', '15', 'mm', '14', '6', '22'),
 ('1', '25', 'inch', '0.75', '0.31', '1.38'),
 ('1', '25', 'mm', '19', '8', '35'),
 ('2', '50', 'inch', '0.88', '0.38', '2.25'),
 ('2', '50', 'mm', '22', '10', '57');
