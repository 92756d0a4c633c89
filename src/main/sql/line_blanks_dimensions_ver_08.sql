-- Line blanks for raised-face flanges, ASME B16.48, classes 150 and 300, each size a row in inch and
-- a row in mm. a: blank outside diameter, c: center to center (bolt circle), t: thickness.
CREATE TABLE fittings_details (_id INTEGER PRIMARY KEY, title TEXT, keyword TEXT, dbtable TEXT,
  reducing INTEGER, rating INTEGER, image TEXT, xlocations TEXT, ylocations TEXT, anchors TEXT,
  directions TEXT, column_offset INTEGER, column_count INTEGER, notes_page TEXT);
INSERT INTO fittings_details VALUES
 (1, 'Spectacle Blind', 'lb_spectacle', 'lb_spectacle_dbtable', 0, 1, 'dim_lineblanks', '300,150,450,150', '40,120,120,190', '2,2,2,2', '0,0,0,0', 5, 3, 'lb_spectacle_notes.html'),
 (2, 'Paddle Blank', 'lb_paddle', 'lb_paddle_dbtable', 0, 1, 'dim_lineblanks', '300,150,450', '40,120,120', '2,2,2', '0,0,0', 5, 2, 'lb_paddle_notes.html');

CREATE TABLE lb_spectacle_dbtable (_id INTEGER PRIMARY KEY, npd1 TEXT, dn1 TEXT, rating TEXT, units TEXT, a_blank_od TEXT, c_center_to_center TEXT, t_thickness TEXT);
INSERT INTO lb_spectacle_dbtable (npd1, dn1, rating, units, a_blank_od, c_center_to_center, t_thickness) VALUES
 ('1', '25', '150', 'inch', '2.62', '3.12', '0.25'),
 ('1', '25', '150', 'mm', '66.5', '79.4', '6.4'),
 ('1', '25', '300', 'inch', '2.88', '3.50', '0.25'),
 ('1', '25', '300', 'mm', '73.0', '88.9', '6.4'),
 ('2', '50', '150', 'inch', '4.12', '4.75', '0.25'),
 ('2', '50', '150', 'mm', '104.8', '120.7', '6.4'),
 ('2', '50', '300', 'inch', '4.38', '5.00', '0.38'),
 ('2', '50', '300', 'mm', '111.1', '127.0', '9.5'),
 ('4', '100', '150', 'inch', '6.88', '7.50', '0.38'),
 ('4', '100', '150', 'mm', '174.6', '190.5', '9.5'),
 ('4', '100', '300', 'inch', '7.12', '7.88', '0.50'),
 ('4', '100', '300', 'mm', '181.0', '200.2', '12.7');

CREATE TABLE lb_paddle_dbtable (_id INTEGER PRIMARY KEY, npd1 TEXT, dn1 TEXT, rating TEXT, units TEXT, a_blank_od TEXT, t_thickness TEXT);
INSERT INTO lb_paddle_dbtable (npd1, dn1, rating, units, a_blank_od, t_thickness) VALUES
 ('1', '25', '150', 'inch', '2.62', '0.25'),
 ('1', '25', '150', 'mm', '66.5', '6.4'),
 ('1', '25', '300', 'inch', '2.88', '0.25'),
 ('1', '25', '300', 'mm', '73.0', '6.4'),
 ('2', '50', '150', 'inch', '4.12', '0.25'),
 ('2', '50', '150', 'mm', '104.8', '6.4'),
 ('2', '50', '300', 'inch', '4.38', '0.38'),
 ('2', '50', '300', 'mm', '111.1', '9.5'),
 ('4', '100', '150', 'inch', '6.88', '0.38'),
 ('4', '100', '150', 'mm', '174.6', '9.5'),
 ('4', '100', '300', 'inch', '7.12', '0.50'),
 ('4', '100', '300', 'mm', '181.0', '12.7');
