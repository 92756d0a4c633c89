-- Flanges, ASME B16.5, classes 150 and 300, each size a row in inch and a row in mm. o: outside
-- diameter, tf: thickness, w: bolt circle, bolts_no: number of bolts, bolt_hole: hole diameter,
-- r: raised face diameter, y: length through hub, x: hub diameter.
CREATE TABLE fittings_details (_id INTEGER PRIMARY KEY, title TEXT, keyword TEXT, dbtable TEXT,
  reducing INTEGER, rating INTEGER, image TEXT, xlocations TEXT, ylocations TEXT, anchors TEXT,
  directions TEXT, column_offset INTEGER, column_count INTEGER, notes_page TEXT);
INSERT INTO fittings_details VALUES
 (1, 'Weld Neck Flange', 'fl_weldneck', 'fl_weldneck_dbtable', 0, 1, 'dim_flanges', '300,150,450,150,450,150,450,150,450', '40,120,120,190,190,260,260,330,330', '2,2,2,2,2,2,2,2,2', '0,0,0,0,0,0,0,0,0', 5, 8, 'fl_weldneck_notes.html'),
 (2, 'Blind Flange', 'fl_blind', 'fl_blind_dbtable', 0, 1, 'dim_flanges', '300,150,450,150,450,150,450', '40,120,120,190,190,260,260', '2,2,2,2,2,2,2', '0,0,0,0,0,0,0', 5, 6, 'fl_blind_notes.html');

CREATE TABLE fl_weldneck_dbtable (_id INTEGER PRIMARY KEY, npd1 TEXT, dn1 TEXT, rating TEXT, units TEXT, o_outside_dia TEXT, tf_thickness TEXT, w_bolt_circle TEXT, bolts_no TEXT, bolt_hole TEXT, r_raised_face TEXT, y_length_thru_hub TEXT, x_hub_dia TEXT);
INSERT INTO fl_weldneck_dbtable (npd1, dn1, rating, units, o_outside_dia, tf_thickness, w_bolt_circle, bolts_no, bolt_hole, r_raised_face, y_length_thru_hub, x_hub_dia) VALUES
 ('1', '25', '150', 'inch', '4.25', '0.56', '3.12', '4', '0.62', '2.00', '2.19', '1.94'),
 ('1', '25', '150', 'mm', '110', '14.3', '79.4', '4', '15.7', '50.8', '55.6', '49'),
 ('1', '25', '300', 'inch', '4.88', '0.69', '3.50', '4', '0.75', '2.00', '2.44', '2.12'),
 ('1', '25', '300', 'mm', '125', '17.5', '88.9', '4', '19.1', '50.8', '62', '54'),
 ('2', '50', '150', 'inch', '6.00', '0.75', '4.75', '4', '0.75', '3.62', '2.44', '3.06'),
 ('2', '50', '150', 'mm', '150', '19.1', '120.7', '4', '19.1', '92.1', '62', '78'),
 ('2', '50', '300', 'inch', '6.50', '0.88', '5.00', '8', '0.75', '3.62', '2.69', '3.31'),
 ('2', '50', '300', 'mm', '165', '22.3', '127.0', '8', '19.1', '92.1', '68', '84'),
 ('4', '100', '150', 'inch', '9.00', '0.94', '7.50', '8', '0.75', '6.19', '3.00', '5.31'),
 ('4', '100', '150', 'mm', '230', '23.9', '190.5', '8', '19.1', '157.2', '76', '135'),
 ('4', '100', '300', 'inch', '10.00', '1.19', '7.88', '8', '0.88', '6.19', '3.31', '5.75'),
 ('4', '100', '300', 'mm', '255', '30.2', '200.2', '8', '22.4', '157.2', '84', '146');

CREATE TABLE fl_blind_dbtable (_id INTEGER PRIMARY KEY, npd1 TEXT, dn1 TEXT, rating TEXT, units TEXT, o_outside_dia TEXT, tf_thickness TEXT, w_bolt_circle TEXT, bolts_no TEXT, bolt_hole TEXT, r_raised_face TEXT);
INSERT INTO fl_blind_dbtable (npd1, dn1, rating, units, o_outside_dia, tf_thickness, w_bolt_circle, bolts_no, bolt_hole, r_raised_face) VALUES
 ('1', '25', '150', 'inch', '4.25', '0.56', '3.12', '4', '0.62', '2.00'),
 ('1', '25', '150', 'mm', '110', '14.3', '79.4', '4', '15.7', '50.8'),
 ('1', '25', '300', 'inch', '4.88', '0.69', '3.50', '4', '0.75', '2.00'),
 ('1', '25', '300', 'mm', '125', '17.5', '88.9', '4', '19.1', '50.8'),
 ('2', '50', '150', 'inch', '6.00', '0.75', '4.75', '4', '0.75', '3.62'),
 ('2', '50', '150', 'mm', '150', '19.1', '120.7', '4', '19.1', '92.1'),
 ('2', '50', '300', 'inch', '6.50', '0.88', '5.00', '8', '0.75', '3.62'),
 ('2', '50', '300', 'mm', '165', '22.3', '127.0', '8', '19.1', '92.1'),
 ('4', '100', '150', 'inch', '9.00', '0.94', '7.50', '8', '0.75', '6.19'),
 ('4', '100', '150', 'mm', '230', '23.9', '190.5', '8', '19.1', '157.2'),
 ('4', '100', '300', 'inch', '10.00', '1.19', '7.88', '8', '0.88', '6.19'),
 ('4', '100', '300', 'mm', '255', '30.2', '200.2', '8', '22.4', '157.2');
