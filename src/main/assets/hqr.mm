# Pocket materia medica - remedy: keynotes; * bold, capitals red, ~ after the rule
Aconitum napellus: sudden onset; fear of death*; Worse cold dry wind; ~compare bell

Belladonna: sudden onset; throbbing heat*; Red hot face; ~compare acon
Arsenicum album: restless anxiety*; burning pains better heat; Worse after midnight; ~compare acon
