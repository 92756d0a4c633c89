-- Butt-welding fittings, ASME B16.9: the fittings list, then one table per fitting with each size
-- as a row in inch and a row in mm. od: outside diameter at bevel; a, c, m, h: center-to-end and
-- end-to-end dimensions.
CREATE TABLE fittings_details (_id INTEGER PRIMARY KEY, title TEXT, keyword TEXT, dbtable TEXT,
  reducing INTEGER, rating INTEGER, image TEXT, xlocations TEXT, ylocations TEXT, anchors TEXT,
  directions TEXT, column_offset INTEGER, column_count INTEGER, notes_page TEXT);
INSERT INTO fittings_details VALUES
 (1, '90° Long Radius Elbow', 'bw_elbow90lr', 'bw_elbow90lr_dbtable', 0, 0, 'dim_bwfittings', '300,150,450', '40,120,120', '2,2,2', '0,0,0', 4, 2, 'bw_elbow90lr_notes.html'),
 (2, 'Equal Tee', 'bw_tee', 'bw_tee_dbtable', 0, 0, 'dim_bwfittings', '300,150,450,150', '40,120,120,190', '2,2,2,2', '0,0,0,0', 4, 3, 'bw_tee_notes.html'),
 (3, 'Concentric Reducer', 'bw_conreducer', 'bw_conreducer_dbtable', 1, 0, 'dim_bwfittings', '300,150,450,150', '40,120,120,190', '2,2,2,2', '0,0,0,0', 6, 3, 'bw_conreducer_notes.html');

CREATE TABLE bw_elbow90lr_dbtable (_id INTEGER PRIMARY KEY, npd1 TEXT, dn1 TEXT, units TEXT, od TEXT, a_center_to_end TEXT);
INSERT INTO bw_elbow90lr_dbtable (npd1, dn1, units, od, a_center_to_end) VALUES
 ('1', '25', 'inch', '1.315', '1.50'),
 ('1', '25', 'mm', '33.4', '38.1'),
 ('2', '50', 'inch', '2.375', '3.00'),
 ('2', '50', 'mm', '60.3', '76.2'),
 ('4', '100', 'inch', '4.500', '6.00'),
 ('4', '100', 'mm', '114.3', '152.4');

CREATE TABLE bw_tee_dbtable (_id INTEGER PRIMARY KEY, npd1 TEXT, dn1 TEXT, units TEXT, od TEXT, c_center_to_end_run TEXT, m_center_to_end_outlet TEXT);
INSERT INTO bw_tee_dbtable (npd1, dn1, units, od, c_center_to_end_run, m_center_to_end_outlet) VALUES
 ('1', '25', 'inch', '1.315', '1.50', '1.50'),
 ('1', '25', 'mm', '33.4', '38.1', '38.1'),
 ('2', '50', 'inch', '2.375', '2.50', '2.50'),
 ('2', '50', 'mm', '60.3', '63.5', '63.5'),
 ('4', '100', 'inch', '4.500', '4.12', '4.12'),
 ('4', '100', 'mm', '114.3', '104.8', '104.8');

CREATE TABLE bw_conreducer_dbtable (_id INTEGER PRIMARY KEY, npd1 TEXT, dn1 TEXT, npd2 TEXT, dn2 TEXT, units TEXT, od_large_end TEXT, od_small_end TEXT, h_end_to_end TEXT);
INSERT INTO bw_conreducer_dbtable (npd1, dn1, npd2, dn2, units, od_large_end, od_small_end, h_end_to_end) VALUES
 ('1', '25', '3/4', '20', 'inch', '1.315', '1.050', '2.00'),
 ('1', '25', '3/4', '20', 'mm', '33.4', '26.7', '50.8'),
 ('1', '25', '1/2', '15', 'inch', '1.315', '0.840', '2.00'),
 ('1', '25', '1/2', '15', 'mm', '33.4', '21.3', '50.8'),
 ('2', '50', '1-1/2', '40', 'inch', '2.375', '1.900', '3.00'),
 ('2', '50', '1-1/2', '40', 'mm', '60.3', '48.3', '76.2'),
 ('2', '50', '1', '25', 'inch', '2.375', '1.315', '3.00'),
 ('2', '50', '1', '25', 'mm', '60.3', '33.4', '76.2'),
 ('4', '100', '3', '80', 'inch', '4.500', '3.500', '4.00'),
 ('4', '100', '3', '80', 'mm', '114.3', '88.9', '101.6'),
 ('4', '100', '2', '50', 'inch', '4.500', '2.375', '4.00'),
 ('4', '100', '2', '50', 'mm', '114.3', '60.3', '101.6');
