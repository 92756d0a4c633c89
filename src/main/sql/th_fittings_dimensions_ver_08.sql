-- Threaded fittings, ASME B16.11, classes 2000, 3000 and 6000: the fittings list, then one table per
-- fitting with each size and class as a row in inch and a row in mm. a, c: center to end; h: outside
-- diameter of band.
CREATE TABLE fittings_details (_id INTEGER PRIMARY KEY, title TEXT, keyword TEXT, dbtable TEXT,
  reducing INTEGER, rating INTEGER, image TEXT, xlocations TEXT, ylocations TEXT, anchors TEXT,
  directions TEXT, column_offset INTEGER, column_count INTEGER, notes_page TEXT);
INSERT INTO fittings_details VALUES
 (1, '90° Elbow', 'th_elbow90', 'th_elbow90_dbtable', 0, 1, 'dim_thfittings', '300,150,450', '40,120,120', '2,2,2', '0,0,0', 5, 2, 'th_elbow90_notes.html'),
 (2, '45° Elbow', 'th_elbow45', 'th_elbow45_dbtable', 0, 1, 'dim_thfittings', '300,150,450', '40,120,120', '2,2,2', '0,0,0', 5, 2, 'th_elbow45_notes.html');

CREATE TABLE th_elbow90_dbtable (_id INTEGER PRIMARY KEY, npd1 TEXT, dn1 TEXT, rating TEXT, units TEXT, a_center_to_end TEXT, h_band_od TEXT);
INSERT INTO th_elbow90_dbtable (npd1, dn1, rating, units, a_center_to_end, h_band_od) VALUES
 ('1/2', '15', '2000', 'inch', '1.12', '1.31'),
 ('1/2', '15', '2000', 'mm', '28', '33'),
 ('1/2', '15', '3000', 'inch', '1.31', '1.50'),
 ('1/2', '15', '3000', 'mm', '33', '38'),
 ('1/2', '15', '6000', 'inch', '1.50', '1.81'),
 ('1/2', '15', '6000', 'mm', '38', '46'),
 ('1', '25', '2000', 'inch', '1.50', '1.81'),
 ('1', '25', '2000', 'mm', '38', '46'),
 ('1', '25', '3000', 'inch', '1.75', '2.19'),
 ('1', '25', '3000', 'mm', '44', '56'),
 ('1', '25', '6000', 'inch', '2.00', '2.44'),
 ('1', '25', '6000', 'mm', '51', '62'),
 ('2', '50', '2000', 'inch', '2.38', '2.94'),
 ('2', '50', '2000', 'mm', '60', '75'),
 ('2', '50', '3000', 'inch', '2.50', '3.31'),
 ('2', '50', '3000', 'mm', '64', '84'),
 ('2', '50', '6000', 'inch', '3.25', '4.00'),
 ('2', '50', '6000', 'mm', '83', '102');

CREATE TABLE th_elbow45_dbtable (_id INTEGER PRIMARY KEY, npd1 TEXT, dn1 TEXT, rating TEXT, units TEXT, c_center_to_end TEXT, h_band_od TEXT);
INSERT INTO th_elbow45_dbtable (npd1, dn1, rating, units, c_center_to_end, h_band_od) VALUES
 ('1/2', '15', '2000', 'inch', '0.88', '1.31'),
 ('1/2', '15', '2000', 'mm', '22', '33'),
 ('1/2', '15', '3000', 'inch', '1.00', '1.50'),
 ('1/2', '15', '3000', 'mm', '25', '38'),
 ('1/2', '15', '6000', 'inch', '1.12', '1.81'),
 ('1/2', '15', '6000', 'mm', '28', '46'),
 ('1', '25', '2000', 'inch', '1.12', '1.81'),
 ('1', '25', '2000', 'mm', '28', '46'),
 ('1', '25', '3000', 'inch', '1.31', '2.19'),
 ('1', '25', '3000', 'mm', '33', '56'),
 ('1', '25', '6000', 'inch', '1.38', '2.44'),
 ('1', '25', '6000', 'mm', '35', '62'),
 ('2', '50', '2000', 'inch', '1.69', '2.94'),
 ('2', '50', '2000', 'mm', '43', '75'),
 ('2', '50', '3000', 'inch', '1.73', '3.31'),
 ('2', '50', '3000', 'mm', '44', '84'),
 ('2', '50', '6000', 'inch', '2.05', '4.00'),
 ('2', '50', '6000', 'mm', '52', '102');
