-- MSS fittings: concentric swage nipples (MSS SP-95, large by small end, STD and XS wall) and
-- sockolets (MSS SP-97, classes 3000 and 6000), each size a row in inch and a row in mm.
CREATE TABLE fittings_details (_id INTEGER PRIMARY KEY, title TEXT, keyword TEXT, dbtable TEXT,
  reducing INTEGER, rating INTEGER, image TEXT, xlocations TEXT, ylocations TEXT, anchors TEXT,
  directions TEXT, column_offset INTEGER, column_count INTEGER, notes_page TEXT);
INSERT INTO fittings_details VALUES
 (1, 'Swage Nipple (Concentric)', 'mss_swage', 'mss_swage_dbtable', 1, 1, 'dim_mssfittings', '300,150,450,150,450,150', '40,120,120,190,190,260', '2,2,2,2,2,2', '0,0,0,0,0,0', 7, 5, 'mss_swage_notes.html'),
 (2, 'Sockolet', 'mss_sockolet', 'mss_sockolet_dbtable', 0, 1, 'dim_mssfittings', '300,150,450,150,450', '40,120,120,190,190', '2,2,2,2,2', '0,0,0,0,0', 5, 4, 'mss_sockolet_notes.html');

CREATE TABLE mss_swage_dbtable (_id INTEGER PRIMARY KEY, npd1 TEXT, dn1 TEXT, npd2 TEXT, dn2 TEXT, rating TEXT, units TEXT, l_length TEXT, od_large_end TEXT, od_small_end TEXT, t_large_end TEXT, t_small_end TEXT);
INSERT INTO mss_swage_dbtable (npd1, dn1, npd2, dn2, rating, units, l_length, od_large_end, od_small_end, t_large_end, t_small_end) VALUES
 ('1', '25', '3/4', '20', 'STD', 'inch', '4.00', '1.315', '1.050', '0.133', '0.113'),
 ('1', '25', '3/4', '20', 'STD', 'mm', '102', '33.4', '26.7', '3.38', '2.87'),
 ('1', '25', '3/4', '20', 'XS', 'inch', '4.00', '1.315', '1.050', '0.179', '0.154'),
 ('1', '25', '3/4', '20', 'XS', 'mm', '102', '33.4', '26.7', '4.55', '3.91'),
 ('1', '25', '1/2', '15', 'STD', 'inch', '4.00', '1.315', '0.840', '0.133', '0.109'),
 ('1', '25', '1/2', '15', 'STD', 'mm', '102', '33.4', '21.3', '3.38', '2.77'),
 ('1', '25', '1/2', '15', 'XS', 'inch', '4.00', '1.315', '0.840', '0.179', '0.147'),
 ('1', '25', '1/2', '15', 'XS', 'mm', '102', '33.4', '21.3', '4.55', '3.73'),
 ('2', '50', '1-1/2', '40', 'STD', 'inch', '6.50', '2.375', '1.900', '0.154', '0.145'),
 ('2', '50', '1-1/2', '40', 'STD', 'mm', '165', '60.3', '48.3', '3.91', '3.68'),
 ('2', '50', '1-1/2', '40', 'XS', 'inch', '6.50', '2.375', '1.900', '0.218', '0.200'),
 ('2', '50', '1-1/2', '40', 'XS', 'mm', '165', '60.3', '48.3', '5.54', '5.08'),
 ('2', '50', '1', '25', 'STD', 'inch', '6.50', '2.375', '1.315', '0.154', '0.133'),
 ('2', '50', '1', '25', 'STD', 'mm', '165', '60.3', '33.4', '3.91', '3.38'),
 ('2', '50', '1', '25', 'XS', 'inch', '6.50', '2.375', '1.315', '0.218', '0.179'),
 ('2', '50', '1', '25', 'XS', 'mm', '165', '60.3', '33.4', '5.54', '4.55');

CREATE TABLE mss_sockolet_dbtable (_id INTEGER PRIMARY KEY, npd1 TEXT, dn1 TEXT, rating TEXT, units TEXT, a_height TEXT, b_socket_bore TEXT, j_socket_depth TEXT, d_bore TEXT);
INSERT INTO mss_sockolet_dbtable (npd1, dn1, rating, units, a_height, b_socket_bore, j_socket_depth, d_bore) VALUES
 ('1/2', '15', '3000', 'inch', '1.00', '0.864', '0.38', '0.59'),
 ('1/2', '15', '3000', 'mm', '25.4', '21.95', '10', '15.0'),
 ('1/2', '15', '6000', 'inch', '1.25', '0.864', '0.38', '0.46'),
 ('1/2', '15', '6000', 'mm', '31.8', '21.95', '10', '11.8'),
 ('1', '25', '3000', 'inch', '1.25', '1.340', '0.50', '1.02'),
 ('1', '25', '3000', 'mm', '31.8', '34.05', '13', '25.9'),
 ('1', '25', '6000', 'inch', '1.62', '1.340', '0.50', '0.81'),
 ('1', '25', '6000', 'mm', '41.1', '34.05', '13', '20.7'),
 ('2', '50', '3000', 'inch', '1.50', '2.416', '0.62', '2.04'),
 ('2', '50', '3000', 'mm', '38.1', '61.35', '16', '51.7'),
 ('2', '50', '6000', 'inch', '2.12', '2.416', '0.62', '1.69'),
 ('2', '50', '6000', 'mm', '53.8', '61.35', '16', '42.9');
