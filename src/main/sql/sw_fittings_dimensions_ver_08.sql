-- Socket-welding fittings, ASME B16.11, classes 3000 and 6000: the fittings list, then one table per
-- fitting with each size and class as a row in inch and a row in mm. b: socket bore (max), c: socket
-- wall (average), d: bore, j: socket depth (min), a: center to bottom of socket.
CREATE TABLE fittings_details (_id INTEGER PRIMARY KEY, title TEXT, keyword TEXT, dbtable TEXT,
  reducing INTEGER, rating INTEGER, image TEXT, xlocations TEXT, ylocations TEXT, anchors TEXT,
  directions TEXT, column_offset INTEGER, column_count INTEGER, notes_page TEXT);
INSERT INTO fittings_details VALUES
 (1, '90° Elbow', 'sw_elbow90', 'sw_elbow90_dbtable', 0, 1, 'dim_swfittings', '300,150,450,150,450,150', '40,120,120,190,190,260', '2,2,2,2,2,2', '0,0,0,0,0,0', 5, 5, 'sw_elbow90_notes.html'),
 (2, '45° Elbow', 'sw_elbow45', 'sw_elbow45_dbtable', 0, 1, 'dim_swfittings', '300,150,450,150,450,150', '40,120,120,190,190,260', '2,2,2,2,2,2', '0,0,0,0,0,0', 5, 5, 'sw_elbow45_notes.html');

CREATE TABLE sw_elbow90_dbtable (_id INTEGER PRIMARY KEY, npd1 TEXT, dn1 TEXT, rating TEXT, units TEXT, b_socket_bore TEXT, c_socket_wall TEXT, d_bore TEXT, j_socket_depth TEXT, a_center_to_socket_bottom TEXT);
INSERT INTO sw_elbow90_dbtable (npd1, dn1, rating, units, b_socket_bore, c_socket_wall, d_bore, j_socket_depth, a_center_to_socket_bottom) VALUES
 ('1/2', '15', '3000', 'inch', '0.864', '0.184', '0.59', '0.38', '0.62'),
 ('1/2', '15', '3000', 'mm', '21.95', '4.67', '15.0', '10', '15.5'),
 ('1/2', '15', '6000', 'inch', '0.864', '0.235', '0.46', '0.38', '0.75'),
 ('1/2', '15', '6000', 'mm', '21.95', '5.97', '11.8', '10', '19.0'),
 ('1', '25', '3000', 'inch', '1.340', '0.224', '1.02', '0.50', '0.88'),
 ('1', '25', '3000', 'mm', '34.05', '5.69', '25.9', '13', '22.5'),
 ('1', '25', '6000', 'inch', '1.340', '0.312', '0.81', '0.50', '1.06'),
 ('1', '25', '6000', 'mm', '34.05', '7.92', '20.7', '13', '27.0'),
 ('2', '50', '3000', 'inch', '2.416', '0.273', '2.04', '0.62', '1.50'),
 ('2', '50', '3000', 'mm', '61.35', '6.93', '51.7', '16', '38.0'),
 ('2', '50', '6000', 'inch', '2.416', '0.430', '1.69', '0.62', '1.62'),
 ('2', '50', '6000', 'mm', '61.35', '10.92', '42.9', '16', '41.0');

CREATE TABLE sw_elbow45_dbtable (_id INTEGER PRIMARY KEY, npd1 TEXT, dn1 TEXT, rating TEXT, units TEXT, b_socket_bore TEXT, c_socket_wall TEXT, d_bore TEXT, j_socket_depth TEXT, a_center_to_socket_bottom TEXT);
INSERT INTO sw_elbow45_dbtable (npd1, dn1, rating, units, b_socket_bore, c_socket_wall, d_bore, j_socket_depth, a_center_to_socket_bottom) VALUES
 ('1/2', '15', '3000', 'inch', '0.864', '0.184', '0.59', '0.38', '0.44'),
 ('1/2', '15', '3000', 'mm', '21.95', '4.67', '15.0', '10', '11.0'),
 ('1/2', '15', '6000', 'inch', '0.864', '0.235', '0.46', '0.38', '0.50'),
 ('1/2', '15', '6000', 'mm', '21.95', '5.97', '11.8', '10', '12.5'),
 ('1', '25', '3000', 'inch', '1.340', '0.224', '1.02', '0.50', '0.56'),
 ('1', '25', '3000', 'mm', '34.05', '5.69', '25.9', '13', '14.0'),
 ('1', '25', '6000', 'inch', '1.340', '0.312', '0.81', '0.50', '0.69'),
 ('1', '25', '6000', 'mm', '34.05', '7.92', '20.7', '13', '17.5'),
 ('2', '50', '3000', 'inch', '2.416', '0.273', '2.04', '0.62', '1.00'),
 ('2', '50', '3000', 'mm', '61.35', '6.93', '51.7', '16', '25.5'),
 ('2', '50', '6000', 'inch', '2.416', '0.430', '1.69', '0.62', '1.12'),
 ('2', '50', '6000', 'mm', '61.35', '10.92', '42.9', '16', '28.5');
