-- The app frame's menus: pdapp_main_menu (front grid, drawer and deep links; javaclass relative
-- to "in.co.obtato.") and pdapp_contents (screens opened by notifications and the dimensions index).
CREATE TABLE pdapp_main_menu (
    _id INTEGER PRIMARY KEY,
    title TEXT NOT NULL,
    front_icon TEXT NOT NULL,
    type TEXT NOT NULL,
    javaclass TEXT NOT NULL,
    deep_link TEXT NOT NULL,
    location TEXT NOT NULL,
    pro TEXT NOT NULL
);
INSERT INTO pdapp_main_menu (title, front_icon, type, javaclass, deep_link, location, pro) VALUES
('Quick\nDimensions', 'menu_quick_dimensions', 'Piping Dimensions', 'piping.dimensions.quick.QuickDimensionsFragment', 'quick-dimensions', 'all', 'no'),
('Pipe\nDimensions', 'menu_pipe_dimensions', 'Piping Dimensions', 'piping.dimensions.pipes.PipeDimFragment', 'pipe-dimensions', 'all', 'no'),
('Fittings\nDimensions', 'menu_fittings_dimensions', 'Piping Dimensions', 'piping.dimensions.DimGridViewFragment', 'fittings-dimensions', 'all', 'no'),
('Pipe Fitters\nCalculator', 'menu_calculator', 'Calculators', 'piping.calculators.PipeFittersCalculator', 'pipe-fitters-calculator', 'all', 'no'),
('Units\nConverter', 'menu_units_converter', 'Tools', 'feelcom.tools.unitsconverter.FCUnitsConverter', 'units-converter', 'all', 'no'),
('Tip of\nthe Day', 'menu_tip', 'Tools', 'feelcom.tools.tip.FCTipOfTheDay', 'tip-of-the-day', 'front', 'no'),
('Software\nShortcuts', 'menu_shortcuts', 'Tools', 'feelcom.html.FCWebViewShortcuts', 'software-shortcuts', 'all', 'no'),
('Dimension\nSettings', 'menu_settings', 'Settings', 'piping.dimensions.DimSettingsFragment', 'dimension-settings', 'drawer', 'no'),
('Feedback', 'menu_feedback', 'Tools', 'feelcom.tools.feedback.FCFeedBackFragment', 'feedback', 'drawer', 'no'),
('Last Message', 'menu_feedback', 'Tools', 'feelcom.html.FCWebViewStringPrintEmail', 'last-message', 'drawer', 'no'),
('Valves\nDimensions', 'menu_valves', 'Piping Dimensions', 'piping.dimensions.fittings.DimValvesFragment', 'valves-dimensions', 'paid', 'yes');

CREATE TABLE pdapp_contents (
    _id INTEGER PRIMARY KEY,
    type TEXT NOT NULL,
    subject TEXT NOT NULL,
    javaclass TEXT NOT NULL,
    title TEXT NOT NULL,
    filter TEXT NOT NULL,
    deep_link TEXT NOT NULL
);
INSERT INTO pdapp_contents (type, subject, javaclass, title, filter, deep_link) VALUES
('Piping Dimensions', 'Fittings', 'piping.dimensions.fittings.DimBWFragment', 'Butt Weld Fittings', 'ASME B16.9', 'bw-fittings-dimensions'),
('Piping Dimensions', 'Fittings', 'piping.dimensions.fittings.DimSWFragment', 'Socket Weld Fittings', 'ASME B16.11', 'sw-fittings-dimensions'),
('Piping Dimensions', 'Fittings', 'piping.dimensions.fittings.DimTHFragment', 'Threaded Fittings', 'ASME B16.11', 'th-fittings-dimensions'),
('Piping Dimensions', 'Fittings', 'piping.dimensions.fittings.DimMSSFragment', 'MSS Fittings', 'MSS SP-97', 'mss-fittings-dimensions'),
('Piping Dimensions', 'Flanges', 'piping.dimensions.fittings.DimFlangesFragment', 'Flanges', 'ASME B16.5', 'flanges-dimensions'),
('Piping Dimensions', 'Flanges', 'piping.dimensions.fittings.DimBoltingFragment', 'Bolting', 'ASME B16.5', 'bolting-dimensions'),
('Piping Dimensions', 'Flanges', 'piping.dimensions.fittings.DimSPBFragment', 'Line Blanks', 'ASME B16.48', 'line-blanks-dimensions'),
('Piping Dimensions', 'Fittings', 'piping.dimensions.fittings.DimPABFragment', 'Plugs and Bushings', 'ASME B16.11', 'plugs-and-bushings-dimensions'),
('Piping Dimensions', 'Valves', 'piping.dimensions.fittings.DimValvesFragment', 'Valves', 'ASME B16.10', 'valves-dimensions'),
('Tools', 'Tools', 'feelcom.tools.unitsconverter.FCUnitsConverter', 'Units Converter', '', 'units-converter');
