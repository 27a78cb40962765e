/*
 * Produces the text overlay for a CT image view. The constructor fills localized lookup tables,
 * the group tree, the runtime-variable assigners and an element list, then initLayout places 53
 * segments. build reads header elements through valueAccessor, derives each overlay string and
 * writes it with setSegStringAt. Every derived value X has a flag iC_X: build recomputes X only
 * while that flag is false, then sets it and clears the flags of values built from X, which sit
 * lower in build. Viewer state such as zoom, window settings, orientation, ROI results and
 * language arrives through the assigner inner classes, whose setValue clears the flag of the
 * string it feeds.
 */
package com.ge.med.StdAnno;

/**
 * Almost all state is per instance: segment strings, the derived-value cache and the lookup
 * tables. Only nbLocations and descriptions are static, so every instance shares them.
 */
public class CTApStyle extends ApStyle {

  /**
   * Number of tooltip columns, set to 53 in the static block. getNumberOfLocations returns it, and
   * it sizes the second dimension of descriptions. It equals the highest annotationKey used in
   * initLayout, 52, plus one.
   */
  private static int nbLocations = 0;
  /**
   * Tooltip texts indexed [row][column], with 11 rows and nbLocations columns. Column k lines up
   * with the segment whose annotationKey is k in initLayout. Rows are filled only at indexes 0 to
   * 6 and 10. Any cell never assigned stays null, including all of rows 7 to 9 and all of column
   * 23.
   */
  private static String[][] descriptions = null;

  static {
    // 5 + 48 = 53 columns, indexes 0 to 52, one for each annotationKey in initLayout. The static
    // block runs once when the class loads, before any constructor, so every instance reads this
    // same table.
    nbLocations = 5 + 48;
    // There are 11 languages
    descriptions = new String[11][nbLocations];

    // Column 0 lines up with segment ArasE (annotationKey 0), which build fills from the rasEast
    // runtime variable. Rows 0 to 5 and 10 are set. Rows 6 to 9 stay null, so getTooltip(6, 0)
    // returns null. Every column below uses the same row indexes that setI18n uses for groups in
    // the constructor.
    descriptions[0][0]  = "RAS east";
    descriptions[2][0]  = "est RAS";
    descriptions[1][0]  = "RAS Este";
    descriptions[4][0]  = "RAS Osten";
    descriptions[3][0]  = "RAS est";
    descriptions[5][0]  = "leste RAS";
    descriptions[10][0] = "RAS-\u0432\u043e\u0441\u0442\u043e\u043a";

    // Column 1 lines up with AHospName (key 1), which build fills from the cleaned hospital-name
    // element. It has the same row set as column 0: rows 0 to 5 and 10, with nothing in row 6.
    descriptions[0][1]  = "hospital name";
    descriptions[2][1]  = "nom de l'h\u00c3\u00b4pital";
    descriptions[1][1]  = "hospital";
    descriptions[4][1]  = "Krankenhausname";
    descriptions[3][1]  = "Nome ospedale";
    descriptions[5][1]  = "nome do hospital";
    descriptions[10][1] = "\u043d\u0430\u0437\u0432\u0430\u043d\u0438\u0435 \u043c\u0435\u0434\u0438\u0446\u0438\u043d\u0441\u043a\u043e\u0433\u043e \u0443\u0447\u0440\u0435\u0436\u0434\u0435\u043d\u0438\u044f";

    // Column 2 lines up with NE1 (key 2), the 'Acc Num:' text. Unlike most columns, rows 1 and 5
    // stay null here while row 6 gets a value. So getTooltip(1, 2) returns null but getTooltip(6,
    // 2) returns text.
    descriptions[0][2]  = "Accession number";
    descriptions[2][2]  = "Num\u00c3\u00a9ro d'acc\u00c3\u00a8s";
    descriptions[4][2]  = "Zugriffsnummer";
    descriptions[3][2]  = "Codice di accesso";
    descriptions[6][2]  = "Registreringsnummer";
    descriptions[10][2] = "\u0412\u0445\u043e\u0434\u044f\u0449\u0438\u0439 \u043d\u043e\u043c\u0435\u0440";


    // patient info
    descriptions[0][3]  = "patient name";
    // Column 3 lines up with AShortPatientName (key 3). build fills the patient columns 3 to 7 in
    // this same order, from the patient-name element down to the birth date.
    descriptions[2][3]  = "nom du patient";
    descriptions[1][3]  = "nombre del paciente";
    descriptions[4][3]  = "Patientenname";
    descriptions[3][3]  = "Nome paziente";
    descriptions[5][3]  = "nome do paciente";
    descriptions[10][3] = "\u0438\u043c\u044f \u043f\u0430\u0446\u0438\u0435\u043d\u0442\u0430";

    // Column 4 lines up with ASex (key 4). build makes that text 'M', 'F' or a space, and adds a
    // trailing space when an age is present.
    descriptions[0][4]  = "patient sex";
    descriptions[2][4]  = "sexe du patient";
    descriptions[1][4]  = "sexo del paciente";
    descriptions[4][4]  = "Geschl. des Patienten";
    descriptions[3][4]  = "Sesso paziente";
    descriptions[5][4]  = "sexo do paciente";
    descriptions[10][4] = "\u043f\u043e\u043b \u043f\u0430\u0446\u0438\u0435\u043d\u0442\u0430";

    // Column 5 lines up with AAge (key 5): the number from the first three characters of the age
    // element plus its unit letter, with 'Y' replaced by a space.
    descriptions[0][5]  = "patient age";
    descriptions[2][5]  = "\u00c3\u00a2ge du patient";
    descriptions[1][5]  = "edad del paciente";
    descriptions[4][5]  = "Alter des Patienten";
    descriptions[3][5]  = "Et\u00c3\u00a0 paziente";
    descriptions[5][5]  = "idade do paciente";
    descriptions[10][5] = "\u0432\u043e\u0437\u0440\u0430\u0441\u0442 \u043f\u0430\u0446\u0438\u0435\u043d\u0442\u0430";

    // Column 6 lines up with AShortPatID (key 6). Columns 4, 5 and 6 belong to segments that share
    // one ApLocation and differ only in the third coordinate: 0, 1 and 2.
    descriptions[0][6]  = "patient ID";
    descriptions[2][6]  = "ID du patient";
    descriptions[1][6]  = "ID del paciente";
    descriptions[4][6]  = "Patienten-ID";
    descriptions[3][6]  = "ID paziente";
    descriptions[5][6]  = "ID do paciente";
    descriptions[10][6] = "\u0438\u0434\u0435\u043d\u0442\u0438\u0444\u0438\u043a\u0430\u0442\u043e\u0440 \u043f\u0430\u0446\u0438\u0435\u043d\u0442\u0430";

    // Column 7 lines up with ABirthDate (key 7). The row 0 text ends in a space, which getTooltip
    // returns unchanged.
    descriptions[0][7]  = "patient birth date ";
    descriptions[2][7]  = "date de naissance du patient";
    descriptions[1][7]  = "fecha de nac. del paciente";
    descriptions[4][7]  = "Geb.datum des Patienten";
    descriptions[3][7]  = "Data di nascita paziente";
    descriptions[5][7]  = "data de nascimento do paciente";
    descriptions[10][7] = "\u0434\u0430\u0442\u0430 \u0440\u043e\u0436\u0434\u0435\u043d\u0438\u044f \u043f\u0430\u0446\u0438\u0435\u043d\u0442\u0430 ";

    // acquisition infos
    descriptions[0][8]  = "acquisition date";
    // Column 8 lines up with AAcqDate (key 8), whose date layout depends on the timedateFormat
    // runtime variable.
    descriptions[2][8]  = "date d'acquisition";
    descriptions[1][8]  = "fecha de adquisici\u00c3\u00b3n";
    descriptions[4][8]  = "Datum der Akquisition";
    descriptions[3][8]  = "Data di acquisizione";
    descriptions[5][8]  = "data da aquisi\u00c3\u00a7\u00c3\u00a3o";
    descriptions[10][8] = "\u0434\u0430\u0442\u0430 \u043f\u043e\u043b\u0443\u0447\u0435\u043d\u0438\u044f";

    // Column 9 lines up with NE6 (key 9). build prefixes the image height there with 'SEGM ' in
    // some cases. Rows 1 and 5 stay null in this column and row 6 is set.
    descriptions[0][9]  = "Image height";
    descriptions[2][9]  = "Hauteur d'image";
    descriptions[4][9]  = "Bildh\u00c3\u00b6he";
    descriptions[3][9]  = "Altezza immagine";
    descriptions[6][9]  = "Bildeh\u00c3\u00b8yde";
    descriptions[10][9] = "\u0412\u044b\u0441\u043e\u0442\u0430 \u0438\u0437\u043e\u0431\u0440\u0430\u0436\u0435\u043d\u0438\u044f";

    // Column 10 lines up with NE7 (key 10), which build fills with an optional 'E/' and a cardiac
    // reconstruction code. It has the same row set as column 9: 0, 2, 3, 4, 6 and 10.
    descriptions[0][10] = "special reconstruction algorithm";
    descriptions[2][10] = "Algorithme de reconstruction sp\u00c3\u00a9cial";
    descriptions[4][10] = "Spezieller Rekonstruktionsalgorithmus";
    descriptions[3][10] = "Algoritmo speciale di ricostruzione";
    descriptions[6][10] = "Spesiell rekonstruksjonsalgoritme";
    descriptions[10][10] = "\u0441\u043f\u0435\u0446\u0438\u0430\u043b\u044c\u043d\u044b\u0439 \u0430\u043b\u0433\u043e\u0440\u0438\u0442\u043c \u0440\u0435\u043a\u043e\u043d\u0441\u0442\u0440\u0443\u043a\u0446\u0438\u0438";

    // Column 11 lines up with AzoomFactor (key 11); getTooltip(0, 11) returns the row 0 text 'zoom
    // factor'. The segment itself is empty while the zoom lies strictly between 0.95 and 1.05.
    descriptions[0][11] = "zoom factor";
    descriptions[2][11] = "facteur de zoom";
    descriptions[1][11] = "factor de zoom";
    descriptions[4][11] = "Zoomfaktor";
    descriptions[3][11] = "Fattore di zoom";
    descriptions[5][11] = "fator de zoom";
    descriptions[10][11] = "\u043a\u043e\u044d\u0444\u0444\u0438\u0446\u0438\u0435\u043d\u0442 \u043c\u0430\u0441\u0448\u0442\u0430\u0431\u0438\u0440\u043e\u0432\u0430\u043d\u0438\u044f";

    // Column 12 lines up with AcurrentFL (key 12), the 'Fl:' text that FlipPossibilities gives for
    // the current orientation code.
    descriptions[0][12] = "current flip";
    descriptions[2][12] = "orientation courante";
    descriptions[1][12] = "girado actual";
    descriptions[4][12] = "Aktuelle Kippung";
    descriptions[3][12] = "Ribaltamento attuale";
    descriptions[5][12] = "orienta\u00c3\u00a7\u00c3\u00a3o atual";
    descriptions[10][12] = "\u0442\u0435\u043a\u0443\u0449\u0438\u0439 \u043f\u0435\u0440\u0435\u0432\u043e\u0440\u043e\u0442";

    // Column 13 lines up with AcurrentROT (key 13), the 'Ro:' text that RotatePossibilities gives
    // for the same orientation code.
    descriptions[0][13] = "current rotation";
    descriptions[2][13] = "rotation courante";
    descriptions[1][13] = "rotaci\u00c3\u00b3n actual";
    descriptions[4][13] = "Aktuelle Drehung";
    descriptions[3][13] = "Rotazione attuale";
    descriptions[5][13] = "rota\u00c3\u00a7\u00c3\u00a3o atual";
    descriptions[10][13] = "\u0442\u0435\u043a\u0443\u0449\u0438\u0439 \u043f\u043e\u0432\u043e\u0440\u043e\u0442";

    // Column 14 lines up with AviewFilterType (key 14). Rows 1 and 5 hold empty strings rather
    // than null, so getTooltip returns '' for them. Rows 7 to 9 still return null, and row 6 is
    // set.
    descriptions[0][14] = "viewing filter type";
    descriptions[2][14] = "Type de filtre de visualisation";
    descriptions[1][14] = "";
    descriptions[4][14] = "Filtertyp anzeigen";
    descriptions[3][14] = "Tipo filtro visualizzazione";
    descriptions[5][14] = "";
    descriptions[6][14] = "Viser filtertype";
    descriptions[10][14] = "\u043f\u0440\u043e\u0441\u043c\u043e\u0442\u0440 \u0442\u0438\u043f\u0430 \u0444\u0438\u043b\u044c\u0442\u0440\u0430";

    // Column 15 lines up with ArasN (key 15), copied from rasNorth. The four RAS columns 0, 15, 32
    // and 45 follow the order of their segments in initLayout rather than sitting together.
    descriptions[0][15] = "RAS north";
    descriptions[2][15]  = "nord RAS";
    descriptions[1][15]  = "RAS Norte";
    descriptions[4][15]  = "RAS Norden";
    descriptions[3][15]  = "RAS nord";
    descriptions[5][15]  = "norte RAS";
    descriptions[10][15] = "RAS-\u0441\u0435\u0432\u0435\u0440";

    // other infos
    descriptions[0][16]  = "manufacturer";
    // Column 16 lines up with AManufacturer (key 16). build fills that segment from the model-name
    // element and appends one space.
    descriptions[2][16]  = "constructeur";
    descriptions[1][16]  = "fabricante";
    descriptions[4][16]  = "Hersteller";
    descriptions[3][16]  = "Fabbricante";
    descriptions[5][16]  = "fabricante";
    descriptions[10][16] = "\u043f\u0440\u043e\u0438\u0437\u0432\u043e\u0434\u0438\u0442\u0435\u043b\u044c";

    // Column 17 lines up with AStationName (key 17), which shares AManufacturer's ApLocation with
    // third coordinate 1.
    descriptions[0][17]  = "station name";
    descriptions[2][17]  = "nom de syst\u00c3\u00a8me";
    descriptions[1][17]  = "n\u00c3\u00bamero de estaci\u00c3\u00b3n";
    descriptions[4][17]  = "Name der Station";
    descriptions[3][17]  = "Nome stazione di lavoro";
    descriptions[5][17]  = "nome do sistema";
    descriptions[10][17] = "\u0438\u043c\u044f \u0441\u0442\u0430\u043d\u0446\u0438\u0438";


    // Column 18 lines up with AEx (key 18), built as 'Ex: ' plus the cleaned exam number.
    descriptions[0][18]  = "exam number";
    descriptions[2][18]  = "num\u00c3\u00a9ro d'examen";
    descriptions[1][18]  = "n\u00c3\u00bamero de examen";
    descriptions[4][18]  = "Examnummer";
    descriptions[3][18]  = "Numero esame";
    descriptions[5][18]  = "n\u00c3\u00bamero do exame";
    descriptions[10][18] = "\u043d\u043e\u043c\u0435\u0440 \u0438\u0441\u0441\u043b\u0435\u0434\u043e\u0432\u0430\u043d\u0438\u044f";

    // Column 19 lines up with ASe (key 19): 'Se: ', the series number and, for any series code
    // other than 1, its SerieType label.
    descriptions[0][19]  = "series number";
    descriptions[2][19]  = "num\u00c3\u00a9ro de s\u00c3\u00a9rie";
    descriptions[1][19]  = "n\u00c3\u00bamero de serie";
    descriptions[4][19]  = "Seriennummer";
    descriptions[3][19]  = "Numero serie";
    descriptions[5][19]  = "n\u00c3\u00bamero da s\u00c3\u00a9rie";
    descriptions[10][19] = "\u043d\u043e\u043c\u0435\u0440 \u0441\u0435\u0440\u0438\u0438";

    // Column 20 lines up with AAnatomicalRef (key 20): the raw element text, or nothing when not
    // valued, followed by one space.
    descriptions[0][20] = "anatomical reference";
    descriptions[2][20] = "r\u00c3\u00a9f\u00c3\u00a9rence anatomique";
    descriptions[1][20] = "referencia anat\u00c3\u00b3mica";
    descriptions[4][20] = "Anatomischer Referenz";
    descriptions[3][20] = "Riferimento anatomico";
    descriptions[5][20] = "referencia anat\u00c3\u00b4mica";
    descriptions[10][20] = "\u0430\u043d\u0430\u0442\u043e\u043c\u0438\u0447\u0435\u0441\u043a\u0430\u044f \u0441\u0441\u044b\u043b\u043a\u0430";

    // Column 21 lines up with ASliceLocation (key 21): a signed location prefixed by R or L, A or
    // P, or S or I, chosen from the slice-normal axis.
    descriptions[0][21] = "slice location (acquisition)";
    descriptions[2][21] = "plan de coupe (acquisition)";
    descriptions[1][21] = "posici\u00c3\u00b3n del corte (adquisici\u00c3\u00b3n)";
    descriptions[4][21] = "Schichtposition (Akquisition)";
    descriptions[3][21] = "Posizione dello strato (acquisizione)";
    descriptions[5][21] = "Localiza\u00c3\u00a7\u00c3\u00a3o do corte (aquisi\u00c3\u00a7\u00c3\u00a3o)";
    descriptions[10][21] = "\u043f\u043e\u043b\u043e\u0436\u0435\u043d\u0438\u0435 \u0441\u0440\u0435\u0437\u0430 (\u043f\u043e\u043b\u0443\u0447\u0435\u043d\u0438\u0435)";

    // Column 22 lines up with AIm (key 22). No row of column 23, the blankLine segment's key, is
    // ever assigned, so getTooltip(r, 23) is null for every r.
    descriptions[0][22] = "image number";
    descriptions[2][22] = "num\u00c3\u00a9ro d'image";
    descriptions[1][22] = "n\u00c3\u00bamero de imagen";
    descriptions[4][22] = "Bildnummer";
    descriptions[3][22] = "Numero immagine";
    descriptions[5][22] = "n\u00c3\u00bamero da imagem";
    descriptions[10][22] = "\u043d\u043e\u043c\u0435\u0440 \u0438\u0437\u043e\u0431\u0440\u0430\u0436\u0435\u043d\u0438\u044f";

    // Column 24 lines up with AfovVal (key 24), the 'DFOV' value in centimetres computed from rows
    // times pixel size.
    descriptions[0][24] = "displayed field of view";
    descriptions[2][24] = "affichage du champ";
    descriptions[1][24] = "campo de visi\u00c3\u00b3n";
    descriptions[4][24] = "Bildfeld";
    descriptions[3][24] = "Campo di vista";
    descriptions[5][24] = "campo de vista";
    descriptions[10][24] = "\u043e\u0442\u043e\u0431\u0440\u0430\u0436\u0435\u043d\u043d\u043e\u0435 \u043f\u043e\u043b\u0435 \u0437\u0440\u0435\u043d\u0438\u044f";

    // Column 25 lines up with AConvolutionKernel (key 25). Columns 25 and 27 hold identical texts
    // in every row that is set.
    descriptions[0][25] = "reconstruction algorithm";
    descriptions[2][25] = "algorithme de reconstruction";
    descriptions[1][25] = "nucleo de convoluci\u00c3\u00b3n";
    descriptions[4][25] = "Rekonstruktionsalgorithmus";
    descriptions[3][25] = "Algoritmo di ricostruzione";
    descriptions[5][25] = "n\u00c3\u00bacleo da convolu\u00c3\u00a7\u00c3\u00a3o";
    descriptions[10][25] = "\u0430\u043b\u0433\u043e\u0440\u0438\u0442\u043c \u0440\u0435\u043a\u043e\u043d\u0441\u0442\u0440\u0443\u043a\u0446\u0438\u0438";

    // Column 26 lines up with AHeartRate (key 26). For non-cardiac images that segment shows
    // compression marks and filter names instead of a rate.
    descriptions[0][26] = "heart rate";
    descriptions[2][26] = "rythme cardiaque";
    descriptions[1][26] = "frecuencia cardiaca";
    descriptions[4][26] = "Herzfrequenz";
    descriptions[3][26] = "Frequenza cardiaca";
    descriptions[5][26] = "freq\u00c3\u00bc\u00c3\u00aancia card\u00c3\u00adaca";
    descriptions[10][26] = " \u0447\u0430\u0441\u0442\u043e\u0442\u0430 \u0441\u0435\u0440\u0434\u0435\u0447\u043d\u044b\u0445 \u0441\u043e\u043a\u0440\u0430\u0449\u0435\u043d\u0438\u0439";

    // Column 27 lines up with ASpecialReconAlgorithm (key 27). build fills it with an R-peak delay
    // in ms or %R, or leaves it empty.
    descriptions[0][27] = "reconstruction algorithm";
    descriptions[2][27] = "algorithme de reconstruction";
    descriptions[1][27] = "nucleo de convoluci\u00c3\u00b3n";
    descriptions[4][27] = "Rekonstruktionsalgorithmus";
    descriptions[3][27] = "Algoritmo di ricostruzione";
    descriptions[5][27] = "n\u00c3\u00bacleo da convolu\u00c3\u00a7\u00c3\u00a3o";
    descriptions[10][27] = "\u0430\u043b\u0433\u043e\u0440\u0438\u0442\u043c \u0440\u0435\u043a\u043e\u043d\u0441\u0442\u0440\u0443\u043a\u0446\u0438\u0438";

    // viewing tool cursors

    descriptions[0][28] = "report cursor R/L";
    // Column 28 lines up with ArepPixR (key 28). Columns 28 to 31 match ArepPixR, ArepPixA,
    // ArepPixS and ArepPixV, all four in group 23 Report_Cursor.
    descriptions[2][28] = "curseur de relev\u00c3\u00a9 D/G";
    descriptions[1][28] = "cursor R/L";
    descriptions[4][28] = "Reportkursor R/L";
    descriptions[3][28] = "Cursore di report R/L";
    descriptions[5][28] = "cursor indicador D/E";
    descriptions[10][28] = "\u043e\u0442\u0447\u0435\u0442\u043d\u044b\u0439 \u043a\u0443\u0440\u0441\u043e\u0440 R/L";

    // Column 29 lines up with ArepPixA (key 29). That segment also carries the reconstruction
    // flip/rotate annotation, appended after the cursor text.
    descriptions[0][29] = "report cursor A/P";
    descriptions[2][29] = "curseur de relev\u00c3\u00a9 A/P";
    descriptions[1][29] = "cursor A/P";
    descriptions[4][29] = "Reportkursor A/P";
    descriptions[3][29] = "Cursore di report A/P";
    descriptions[5][29] = "cursor indicador A/P";
    descriptions[10][29] = "\u043e\u0442\u0447\u0435\u0442\u043d\u044b\u0439 \u043a\u0443\u0440\u0441\u043e\u0440 A/P";

    // Column 30 lines up with ArepPixS (key 30). build empties it for series code 40 as well as
    // for codes 5, 7 and 58.
    descriptions[0][30] = "report cursor S/I";
    descriptions[2][30] = "curseur de relev\u00c3\u00a9 S/I";
    descriptions[1][30] = "cursor S/I";
    descriptions[4][30] = "Reportkursor S/I";
    descriptions[3][30] = "Cursore di report S/I";
    descriptions[5][30] = "cursor indicador S/I";
    descriptions[10][30] = "\u043e\u0442\u0447\u0435\u0442\u043d\u044b\u0439 \u043a\u0443\u0440\u0441\u043e\u0440 S/I";

    // Column 31 lines up with ArepPixV (key 31), filled from the reportPixel_V runtime variable.
    descriptions[0][31] = "report cursor value";
    descriptions[2][31] = "valeur de curseur de relev\u00c3\u00a9";
    descriptions[1][31] = "cursor value";
    descriptions[4][31] = "Reportkursorwert";
    descriptions[3][31] = "Valore cursore di report";
    descriptions[5][31] = "valor do cursor indicador";
    descriptions[10][31] = "\u0437\u043d\u0430\u0447\u0435\u043d\u0438\u0435 \u043e\u0442\u0447\u0435\u0442\u043d\u043e\u0433\u043e \u043a\u0443\u0440\u0441\u043e\u0440\u0430";

    // Column 32 lines up with ArasW (key 32). ArasW and ArasE are the only segments created with
    // third ApAppearance argument 1.
    descriptions[0][32]  = "RAS west";
    descriptions[2][32]  = "ouest RAS";
    descriptions[1][32]  = "RAS Oeste";
    descriptions[4][32]  = "RAS Westen";
    descriptions[3][32]  = "RAS ovest";
    descriptions[5][32]  = "oeste RAS";
    descriptions[10][32] = "RAS-\u0437\u0430\u043f\u0430\u0434";

    // Column 33 lines up with AMaterialType (key 33). Rows 1 to 6 hold empty strings, so only rows
    // 0 and 10 give a non-empty tooltip; rows 7 to 9 give null.
    descriptions[0][33] = "material density";
    descriptions[2][33] = "";
    descriptions[1][33] = "";
    descriptions[4][33] = "";
    descriptions[3][33] = "";
    descriptions[5][33] = "";
    descriptions[6][33] = "";
    descriptions[10][33] = "\u043f\u043b\u043e\u0442\u043d\u043e\u0441\u0442\u044c \u043c\u0430\u0442\u0435\u0440\u0438\u0430\u043b\u0430";

    //  localization strings related to CT kV/mA tags
    descriptions[0][34] = "kVp";
    // Column 34 lines up with AKvolt (key 34). Every row set here, row 6 included, holds the same
    // text.
    descriptions[2][34] = "kVp";
    descriptions[1][34] = "kVp";
    descriptions[4][34] = "kVp";
    descriptions[3][34] = "kVp";
    descriptions[5][34] = "kVp";
    descriptions[6][34] = "kVp";
    descriptions[10][34] = "kVp";

    // Column 35 lines up with ACurrent (key 35): 'mA ' with the tube current, or 'mA ~' with the
    // annotation value when that element is valued.
    descriptions[0][35] = "X-ray tube current";
    descriptions[2][35] = "courant du tube Xray";
    descriptions[1][35] = "corriente del tubo de rayos X";
    descriptions[4][35] = "R\u00c3\u00b6ntgenr\u00c3\u00b6hrenstrom";
    descriptions[3][35] = "Corrente tubo radiogeno";
    descriptions[5][35] = "Tubo de raio-X corrente";
    descriptions[10][35] = "\u0430\u043d\u043e\u0434\u043d\u044b\u0439 \u0442\u043e\u043a \u0440\u0435\u043d\u0442\u0433\u0435\u043d\u043e\u0432\u0441\u043a\u043e\u0439 \u0442\u0440\u0443\u0431\u043a\u0438";

    // Column 36 lines up with ASmartMamp (key 36), which joins the noise index, Smart mA and Auto
    // mA parts.
    descriptions[0][36]  = "actual current";
    descriptions[2][36]  = "courant r\u00c3\u00a9el";
    descriptions[1][36]  = "corriente real";
    descriptions[4][36]  = "Smart mA";
    descriptions[3][36]  = "mA intelligente";
    descriptions[5][36]  = "smart mA";
    descriptions[10][36] = "\u0434\u0435\u0439\u0441\u0442\u0432\u0438\u0442\u0435\u043b\u044c\u043d\u044b\u0439 \u0442\u043e\u043a";

    // scan info tags
    descriptions[0][37] = "scan field of view";
    // Column 37 lines up with ASFOV (key 37), the SfovType label for the scan field-of-view code.
    descriptions[2][37] = "champ d'acquisition";
    descriptions[1][37] = "campo de visi\u00c3\u00b3n del scanner";
    descriptions[4][37] = "Scan-Bildfeld";
    descriptions[3][37] = "Campo d'acquisizione";
    descriptions[5][37] = "campo de vis\u00c3\u00a3o do corte";
    descriptions[10][37] = "\u043f\u043e\u043b\u0435 \u0437\u0440\u0435\u043d\u0438\u044f \u0441\u043a\u0430\u043d\u0438\u0440\u043e\u0432\u0430\u043d\u0438\u044f";

    // Column 38 lines up with ASlThick (key 38). APitch, column 39, shares its ApLocation with
    // third coordinate 1.
    descriptions[0][38] = "slice thickness";
    descriptions[2][38] = "\u00c3\u00a9paisseur de coupe";
    descriptions[1][38] = "espesor del corte";
    descriptions[4][38] = "Schichtdicke";
    descriptions[3][38] = "Spessore dello strato";
    descriptions[5][38] = "espessura do corte";
    descriptions[10][38] = "\u0442\u043e\u043b\u0449\u0438\u043d\u0430 \u0441\u0440\u0435\u0437\u0430";

    // Column 39 lines up with APitch (key 39). Its content depends on the scanner model group, the
    // scan mode code and the fourth image-type value.
    descriptions[0][39] = "pitch ratio";
    descriptions[2][39] = "pitch ratio";
    descriptions[1][39] = "relaci\u00c3\u00b3n intensidad";
    descriptions[4][39] = "Pitch Ratio";
    descriptions[3][39] = "Rapporto di passo";
    descriptions[5][39] = "pitch ratio";
    descriptions[10][39] = "\u0448\u0430\u0433\u043e\u0432\u043e\u0435 \u043e\u0442\u043d\u043e\u0448\u0435\u043d\u0438\u0435";

    descriptions[0][40] = "gantry tilt";
    descriptions[2][40] = "inclinaison du statif";
    descriptions[1][40] = "inclinaci\u00c3\u00b3n del scanner";
    descriptions[4][40] = "Gantry-Neigung";
    descriptions[3][40] = "Inclinazione gantry";
    descriptions[5][40] = "inclina\u00c3\u00a7\u00c3\u00a3o do gantry";
    descriptions[10][40] = "\u043d\u0430\u043a\u043b\u043e\u043d \u0433\u0435\u043d\u0442\u0440\u0438";

    // Column 41 lines up with AScanOptions (key 41): rotation time, scan mode, acquisition time
    // and delta start, or the series description for combined images.
    descriptions[0][41] = "scan options";
    descriptions[2][41] = "options d'acquisition";
    descriptions[1][41] = "opciones de scan";
    descriptions[4][41] = "Scan Optionen";
    descriptions[3][41] = "Opzioni di scansione";
    descriptions[5][41] = "op\u00c3\u00a7\u00c3\u00b5es de corte";
    descriptions[10][41] = "\u043e\u043f\u0446\u0438\u0438 \u0441\u043a\u0430\u043d\u0438\u0440\u043e\u0432\u0430\u043d\u0438\u044f";

    // Column 42 lines up with AWindowWidth (key 42), one of the two segments with priority 10, the
    // highest in initLayout.
    descriptions[0][42] = "window width";
    descriptions[2][42] = "largeur de fen\u00c3\u00aatre (contraste)";
    descriptions[1][42] = "ancho de ventana";
    descriptions[4][42] = "Fensterbreite";
    descriptions[3][42] = "Larghezza finestra";
    descriptions[5][42] = "largura da janela (contraste)";
    descriptions[10][42] = "\u0448\u0438\u0440\u0438\u043d\u0430 \u043e\u043a\u043d\u0430";

    // Column 43 lines up with AWindowLevel (key 43), which shares AWindowWidth's ApLocation with
    // third coordinate 1.
    descriptions[0][43] = "window level";
    descriptions[2][43] = "luminosit\u00c3\u00a9";
    descriptions[1][43] = "nivel";
    descriptions[4][43] = "Fensterebene";
    descriptions[3][43] = "Livello finestra";
    descriptions[5][43] = "brilho";
    descriptions[10][43] = "\u0443\u0440\u043e\u0432\u0435\u043d\u044c \u043e\u043a\u043d\u0430";

    // Column 44 lines up with ASub_Optimall_Q_String (key 44). Every row set here is an empty
    // string, so getTooltip gives '' for rows 0 to 5 and 10 and null for rows 6 to 9.
    descriptions[0][44] = "";
    descriptions[2][44] = "";
    descriptions[1][44] = "";
    descriptions[4][44] = "";
    descriptions[3][44] = "";
    descriptions[5][44] = "";
    descriptions[10][44] = "";

    // Column 45 lines up with ArasS (key 45), which build copies from rasSouth.
    descriptions[0][45] = "RAS south";
    descriptions[2][45]  = "sud RAS";
    descriptions[1][45]  = "RAS Sur";
    descriptions[4][45]  = "RAS S\u00c3\u00bcden";
    descriptions[3][45]  = "RAS sud";
    descriptions[5][45]  = "sul RAS";
    descriptions[10][45] = "RAS-\u044e\u0433";

    // Columns 46 to 52 line up with the seven ROI segments ARoiResult1, 2, 3, 96, 97, 98 and 99,
    // in that order. All seven columns hold the same text in each row.
    descriptions[0][46] = "ROI result";
    descriptions[2][46] = "r\u00c3\u00a9sultat sur ROI";
    descriptions[1][46] = "resultado ROI";
    descriptions[4][46] = "ROI-Ergebnis";
    descriptions[3][46] = "Risultato ROI";
    descriptions[5][46] = "resultado da ROI";
    descriptions[10][46] = "\u0440\u0435\u0437\u0443\u043b\u044c\u0442\u0430\u0442 \u043e\u0431\u043b\u0430\u0441\u0442\u0438 \u0438\u043d\u0442\u0435\u0440\u0435\u0441\u0430";

    // Column 47 lines up with ARoiResult2, which build refills from roiResult2 whenever
    // varroiResult2.setValue clears iC_ARoiResult2.
    descriptions[0][47] = "ROI result";
    descriptions[2][47] = "r\u00c3\u00a9sultat sur ROI";
    descriptions[1][47] = "resultado ROI";
    descriptions[4][47] = "ROI-Ergebnis";
    descriptions[3][47] = "Risultato ROI";
    descriptions[5][47] = "resultado da ROI";
    descriptions[10][47] = "\u0440\u0435\u0437\u0443\u043b\u044c\u0442\u0430\u0442 \u043e\u0431\u043b\u0430\u0441\u0442\u0438 \u0438\u043d\u0442\u0435\u0440\u0435\u0441\u0430";

    // Column 48 lines up with ARoiResult3, copied from roiResult3.
    descriptions[0][48] = "ROI result";
    descriptions[2][48] = "r\u00c3\u00a9sultat sur ROI";
    descriptions[1][48] = "resultado ROI";
    descriptions[4][48] = "ROI-Ergebnis";
    descriptions[3][48] = "Risultato ROI";
    descriptions[5][48] = "resultado da ROI";
    descriptions[10][48] = "\u0440\u0435\u0437\u0443\u043b\u044c\u0442\u0430\u0442 \u043e\u0431\u043b\u0430\u0441\u0442\u0438 \u0438\u043d\u0442\u0435\u0440\u0435\u0441\u0430";

    // Column 49 lines up with ARoiResult96. The ROI keys jump from 3 to 96, but the columns stay
    // consecutive because they follow annotationKey, not the suffix.
    descriptions[0][49] = "ROI result";
    descriptions[2][49] = "r\u00c3\u00a9sultat sur ROI";
    descriptions[1][49] = "resultado ROI";
    descriptions[4][49] = "ROI-Ergebnis";
    descriptions[3][49] = "Risultato ROI";
    descriptions[5][49] = "resultado da ROI";
    descriptions[10][49] = "\u0440\u0435\u0437\u0443\u043b\u044c\u0442\u0430\u0442 \u043e\u0431\u043b\u0430\u0441\u0442\u0438 \u0438\u043d\u0442\u0435\u0440\u0435\u0441\u0430";

    // Column 50 lines up with ARoiResult97, copied from roiResult97.
    descriptions[0][50] = "ROI result";
    descriptions[2][50] = "r\u00c3\u00a9sultat sur ROI";
    descriptions[1][50] = "resultado ROI";
    descriptions[4][50] = "ROI-Ergebnis";
    descriptions[3][50] = "Risultato ROI";
    descriptions[5][50] = "resultado da ROI";
    descriptions[10][50] = "\u0440\u0435\u0437\u0443\u043b\u044c\u0442\u0430\u0442 \u043e\u0431\u043b\u0430\u0441\u0442\u0438 \u0438\u043d\u0442\u0435\u0440\u0435\u0441\u0430";

    // Column 51 lines up with ARoiResult98, copied from roiResult98.
    descriptions[0][51] = "ROI result";
    descriptions[2][51] = "r\u00c3\u00a9sultat sur ROI";
    descriptions[1][51] = "resultado ROI";
    descriptions[4][51] = "ROI-Ergebnis";
    descriptions[3][51] = "Risultato ROI";
    descriptions[5][51] = "resultado da ROI";
    descriptions[10][51] = "\u0440\u0435\u0437\u0443\u043b\u044c\u0442\u0430\u0442 \u043e\u0431\u043b\u0430\u0441\u0442\u0438 \u0438\u043d\u0442\u0435\u0440\u0435\u0441\u0430";

    // Column 52, the last index allowed by nbLocations, lines up with ARoiResult99.
    descriptions[0][52] = "ROI result";
    descriptions[2][52] = "r\u00c3\u00a9sultat sur ROI";
    descriptions[1][52] = "resultado ROI";
    descriptions[4][52] = "ROI-Ergebnis";
    descriptions[3][52] = "Risultato ROI";
    descriptions[5][52] = "resultado da ROI";
    descriptions[10][52] = "\u0440\u0435\u0437\u0443\u043b\u044c\u0442\u0430\u0442 \u043e\u0431\u043b\u0430\u0441\u0442\u0438 \u0438\u043d\u0442\u0435\u0440\u0435\u0441\u0430";
  }

    /**
     * Each ApStringHash maps a key, usually a locale string, to a text, and the constructor fills
     * it with putValue. build reads I18n_month1 to I18n_month12, FlipPossibilities,
     * RotatePossibilities, SerieType and SfovType.
     */
    ApStringHash I18n_descriptionLabel = new ApStringHash();

    ApStringHash I18n_tuningLabel = new ApStringHash();

    ApStringHash I18n_tablePos = new ApStringHash();

    ApStringHash I18n_planeLabel = new ApStringHash();

    ApStringHash I18n_series0Label = new ApStringHash();

    ApStringHash I18n_dataTypeLabel = new ApStringHash();

    ApStringHash I18n_scanRangeLabel = new ApStringHash();

    ApStringHash I18n_formatAbrv = new ApStringHash();

    ApStringHash I18n_examinationsLabel = new ApStringHash();

    ApStringHash I18n_feetFirst = new ApStringHash();

    ApStringHash I18n_thickSpaceAbrv = new ApStringHash();

    ApStringHash I18n_seriesNumberAbrv = new ApStringHash();

    /**
     * Maps an orientation code to a three-character rotation label; filled at the start of the
     * constructor's orientation entries.
     */
    ApStringHash ROTAnnotTable = new ApStringHash();

    ApStringHash I18n_archiveLabel = new ApStringHash();

    ApStringHash I18n_oprtarrLabel = new ApStringHash();

    ApStringHash I18n_creationDateLabel = new ApStringHash();

    ApStringHash I18n_operatorLabel = new ApStringHash();

    /**
     * Maps a two-character month number to an English abbreviation; filled in the constructor.
     */
    ApStringHash MonthTable = new ApStringHash();

    ApStringHash I18n_cinentLabel = new ApStringHash();

    ApStringHash I18n_azimuthLabel = new ApStringHash();

    ApStringHash I18n_examNumAbrv = new ApStringHash();

    ApStringHash I18n_positionLabel = new ApStringHash();

    ApStringHash I18n_imgsAbrv = new ApStringHash();

    ApStringHash I18n_series1Label = new ApStringHash();

    ApStringHash I18n_prescanOptsAbrv = new ApStringHash();

    ApStringHash I18n_decLeft = new ApStringHash();

    ApStringHash I18n_matrixLabel = new ApStringHash();

    /**
     * Maps a scan field-of-view code, as a decimal string, to its label; build reads it for ASFOV.
     */
    ApStringHash SfovType = new ApStringHash();

    ApStringHash I18n_reqnumLabel = new ApStringHash();

    ApStringHash I18n_dBdtLimitLabel = new ApStringHash();

    ApStringHash I18n_seriesNumberLabel = new ApStringHash();

    ApStringHash I18n_patId = new ApStringHash();

    ApStringHash I18n_headFirst = new ApStringHash();

    ApStringHash I18n_sexLabel = new ApStringHash();

    ApStringHash I18n_contrastLabel = new ApStringHash();

    ApStringHash I18n_thickAbrv = new ApStringHash();

    ApStringHash I18n_cardiacAcqLabel = new ApStringHash();

    ApStringHash I18n_examDescrLabel = new ApStringHash();

    ApStringHash RJlineSeparator = new ApStringHash();

    ApStringHash I18n_side = new ApStringHash();

    ApStringHash I18n_patName = new ApStringHash();

    /**
     * Maps each orientation code to its ordinal 0 to 7, stored as a string.
     */
    ApStringHash curOrientToIntTable = new ApStringHash();

    ApStringHash I18n_manufacturerAbrv = new ApStringHash();

    ApStringHash I18n_entryLabel = new ApStringHash();

    ApStringHash I18n_decRight = new ApStringHash();

    ApStringHash I18n_imagingOptionsLabel = new ApStringHash();

    ApStringHash I18n_midScanLabel = new ApStringHash();

    ApStringHash I18n_right = new ApStringHash();

    ApStringHash I18n_image0Label = new ApStringHash();

    ApStringHash I18n_referredByLabel = new ApStringHash();

    ApStringHash I18n_bsptiLabel = new ApStringHash();

    ApStringHash I18n_month9 = new ApStringHash();

    ApStringHash I18n_degreeLabel = new ApStringHash();

    ApStringHash I18n_patIdAbrv = new ApStringHash();

    ApStringHash I18n_supine = new ApStringHash();

    ApStringHash I18n_month8 = new ApStringHash();

    ApStringHash I18n_month7 = new ApStringHash();

    ApStringHash I18n_month6 = new ApStringHash();

    ApStringHash I18n_radiologistByLabel = new ApStringHash();

    ApStringHash I18n_month5 = new ApStringHash();

    ApStringHash I18n_month4 = new ApStringHash();

    ApStringHash I18n_month3 = new ApStringHash();

    ApStringHash I18n_month2 = new ApStringHash();

    ApStringHash I18n_flipLabel = new ApStringHash();

    ApStringHash I18n_month1 = new ApStringHash();

    ApStringHash I18n_reqnumAbrv = new ApStringHash();

    ApStringHash I18n_resAbrv = new ApStringHash();

    ApStringHash I18n_modalityAbrv = new ApStringHash();

    ApStringHash I18n_yesValue = new ApStringHash();

    ApStringHash I18n_usecLabel = new ApStringHash();

    ApStringHash I18n_seriesLabel = new ApStringHash();

    ApStringHash lineSeparator = new ApStringHash();

    ApStringHash ReconAlg = new ApStringHash();

    ApStringHash I18n_ageLabel = new ApStringHash();

    ApStringHash I18n_weightLabel = new ApStringHash();

    /**
     * Fills every lookup table, then sets up the 66 group names and the group tree, registers the
     * runtime-variable assigners, lists the header elements and finally calls initLayout. Tables
     * declared near the end of the class are already non-null here, because Java runs all instance
     * field initializers before the constructor body.
     */
    public CTApStyle() {
        // Label tables use the keys de, fr and it without a region, but region codes for the other
        // locales, so a lookup has to use the same form. For example, 'fr' finds a value and
        // 'fr_FR' does not. The month tables follow a different scheme.
        I18n_descriptionLabel.putValue("de",new String("Beschreibung") );
        I18n_descriptionLabel.putValue("en_US",new String("Description") );
        I18n_descriptionLabel.putValue("es_MX",new String("Descripci\u00c3\u00b3n") );
        I18n_descriptionLabel.putValue("fr",new String("Description") );
        I18n_descriptionLabel.putValue("it",new String("Descrizione") );
        I18n_descriptionLabel.putValue("pt_BR",new String("Descri\u00c3\u00a7\u00c3\u00a3o") );
        I18n_descriptionLabel.putValue("sv_SE",new String("Beskrivning") );
        I18n_descriptionLabel.putValue("pt_PT",new String("Descri\u00c3\u00a7\u00c3\u00a3o") );
        I18n_descriptionLabel.putValue("da_DK",new String("Beskrivelse") );
        I18n_descriptionLabel.putValue("fi_FI",new String("Kuvaus") );
        I18n_descriptionLabel.putValue("nb_NO",new String("Beskrivelse") );
        I18n_descriptionLabel.putValue("nl_NL",new String("Omschrijving") );
        I18n_descriptionLabel.putValue("ru_RU",new String("\u041e\u043f\u0438\u0441\u0430\u043d\u0438\u0435") );
        // Thirteen locale entries per label table, in the same order throughout. A new locale must
        // be added to each table, or lookups with it find nothing there.
        I18n_tuningLabel.putValue("de",new String("Abgleich") );
        I18n_tuningLabel.putValue("en_US",new String("Tuning") );
        I18n_tuningLabel.putValue("es_MX",new String("Sintonizar") );
        I18n_tuningLabel.putValue("fr",new String("R\u00c3\u00a9glage") );
        I18n_tuningLabel.putValue("it",new String("Tuning") );
        I18n_tuningLabel.putValue("pt_BR",new String("Sintonia") );
        I18n_tuningLabel.putValue("sv_SE",new String("Fininst\u00c3\u00a4llning") );
        I18n_tuningLabel.putValue("pt_PT",new String("Sintoniza\u00c3\u00a7\u00c3\u00a3o") );
        I18n_tuningLabel.putValue("da_DK",new String("Tuning") );
        I18n_tuningLabel.putValue("fi_FI",new String("S\u00c3\u00a4\u00c3\u00a4t\u00c3\u00b6") );
        I18n_tuningLabel.putValue("nb_NO",new String("Just.") );
        I18n_tuningLabel.putValue("nl_NL",new String("Afstemmen") );
        I18n_tuningLabel.putValue("ru_RU",new String("\u041d\u0430\u0441\u0442\u0440\u043e\u0439\u043a\u0430") );
        I18n_tablePos.putValue("de",new String("Tischposition") );
        I18n_tablePos.putValue("en_US",new String("Table Position") );
        I18n_tablePos.putValue("es_MX",new String("Posici\u00c3\u00b3n de la mesa") );
        I18n_tablePos.putValue("fr",new String("Position de la table") );
        I18n_tablePos.putValue("it",new String("Posizione tavolo") );
        I18n_tablePos.putValue("pt_BR",new String("Posi\u00c3\u00a7\u00c3\u00a3o da mesa") );
        I18n_tablePos.putValue("sv_SE",new String("Bordets position") );
        I18n_tablePos.putValue("pt_PT",new String("Posi\u00c3\u00a7\u00c3\u00a3o da mesa") );
        I18n_tablePos.putValue("da_DK",new String("Bordposition") );
        I18n_tablePos.putValue("fi_FI",new String("P\u00c3\u00b6yd\u00c3\u00a4n asent.") );
        I18n_tablePos.putValue("nb_NO",new String("Bordposisjon") );
        I18n_tablePos.putValue("nl_NL",new String("Tafelpositie") );
        I18n_tablePos.putValue("ru_RU",new String("\u041f\u043e\u043b\u043e\u0436\u0435\u043d\u0438\u0435 \u0441\u0442\u043e\u043b\u0430") );
        I18n_planeLabel.putValue("de",new String("Ebene") );
        I18n_planeLabel.putValue("en_US",new String("Plane") );
        I18n_planeLabel.putValue("es_MX",new String("Plano") );
        I18n_planeLabel.putValue("fr",new String("Plan") );
        I18n_planeLabel.putValue("it",new String("Piano") );
        I18n_planeLabel.putValue("pt_BR",new String("Plano") );
        I18n_planeLabel.putValue("sv_SE",new String("Plan") );
        I18n_planeLabel.putValue("pt_PT",new String("Plano") );
        I18n_planeLabel.putValue("da_DK",new String("Plan") );
        I18n_planeLabel.putValue("fi_FI",new String("Taso") );
        I18n_planeLabel.putValue("nb_NO",new String("Plan") );
        I18n_planeLabel.putValue("nl_NL",new String("Vlak") );
        I18n_planeLabel.putValue("ru_RU",new String("\u041f\u043b\u043e\u0441\u043a\u043e\u0441\u0442\u044c") );
        I18n_series0Label.putValue("de",new String("Keine Serie") );
        I18n_series0Label.putValue("en_US",new String("no series") );
        I18n_series0Label.putValue("es_MX",new String("sin serie") );
        I18n_series0Label.putValue("fr",new String("aucune s\u00c3\u00a9rie") );
        I18n_series0Label.putValue("it",new String("nessuna serie") );
        I18n_series0Label.putValue("pt_BR",new String("nenh s\u00c3\u00a9rie") );
        I18n_series0Label.putValue("sv_SE",new String("ingen serie") );
        I18n_series0Label.putValue("pt_PT",new String("sem s\u00c3\u00a9rie") );
        I18n_series0Label.putValue("da_DK",new String("ing. ser.") );
        I18n_series0Label.putValue("fi_FI",new String("ei sarjaa") );
        I18n_series0Label.putValue("nb_NO",new String("ing. serie") );
        I18n_series0Label.putValue("nl_NL",new String("geen serie") );
        I18n_series0Label.putValue("ru_RU",new String("\u043d\u0435\u0442 \u0441\u0435\u0440\u0438\u0438") );
        I18n_dataTypeLabel.putValue("de",new String("Datentyp") );
        I18n_dataTypeLabel.putValue("en_US",new String("Data type") );
        I18n_dataTypeLabel.putValue("es_MX",new String("Tipo de datos") );
        I18n_dataTypeLabel.putValue("fr",new String("Type donn\u00c3\u00a9es") );
        I18n_dataTypeLabel.putValue("it",new String("Tipo dati") );
        I18n_dataTypeLabel.putValue("pt_BR",new String("Tipo dos dados") );
        I18n_dataTypeLabel.putValue("sv_SE",new String("Datatyp") );
        I18n_dataTypeLabel.putValue("pt_PT",new String("Tipo de dados") );
        I18n_dataTypeLabel.putValue("da_DK",new String("Dattype") );
        I18n_dataTypeLabel.putValue("fi_FI",new String("Datatyyp.") );
        I18n_dataTypeLabel.putValue("nb_NO",new String("Datatype") );
        I18n_dataTypeLabel.putValue("nl_NL",new String("Datumtype") );
        I18n_dataTypeLabel.putValue("ru_RU",new String("\u0422\u0438\u043f \u0434\u0430\u043d\u043d\u044b\u0445") );
        I18n_scanRangeLabel.putValue("de",new String("Scan-Bereich") );
        I18n_scanRangeLabel.putValue("en_US",new String("Scan range") );
        I18n_scanRangeLabel.putValue("es_MX",new String("Rango explo.") );
        I18n_scanRangeLabel.putValue("fr",new String("Lim acq") );
        I18n_scanRangeLabel.putValue("it",new String("Gamma di Scans") );
        I18n_scanRangeLabel.putValue("pt_BR",new String("Varia\u00c3\u00a7\u00c3\u00a3o corte") );
        I18n_scanRangeLabel.putValue("sv_SE",new String("Skanningsomf\u00c3\u00a5ng") );
        I18n_scanRangeLabel.putValue("pt_PT",new String("Varia\u00c3\u00a7\u00c3\u00a3o do scan") );
        I18n_scanRangeLabel.putValue("da_DK",new String("Scanomr\u00c3\u00a5.") );
        I18n_scanRangeLabel.putValue("fi_FI",new String("Kuvausalue") );
        I18n_scanRangeLabel.putValue("nb_NO",new String("Skanneomr") );
        I18n_scanRangeLabel.putValue("nl_NL",new String("Scanbereik") );
        I18n_scanRangeLabel.putValue("ru_RU",new String("\u0414\u0438\u0430\u043f\u0430\u0437\u043e\u043d \u0441\u043a\u0430\u043d\u0438\u0440\u043e\u0432\u0430\u043d\u0438\u044f") );
        I18n_formatAbrv.putValue("de",new String("Fmt") );
        I18n_formatAbrv.putValue("en_US",new String("Fmt") );
        I18n_formatAbrv.putValue("es_MX",new String("Fmto") );
        I18n_formatAbrv.putValue("fr",new String("Frmt") );
        I18n_formatAbrv.putValue("it",new String("F.to") );
        I18n_formatAbrv.putValue("pt_BR",new String("Form") );
        I18n_formatAbrv.putValue("sv_SE",new String("Fmt") );
        I18n_formatAbrv.putValue("pt_PT",new String("Fmt") );
        I18n_formatAbrv.putValue("da_DK",new String("Fmt") );
        I18n_formatAbrv.putValue("fi_FI",new String("Muo") );
        I18n_formatAbrv.putValue("nb_NO",new String("Fmt") );
        I18n_formatAbrv.putValue("nl_NL",new String("Fmt") );
        I18n_formatAbrv.putValue("ru_RU",new String("\u0424\u043e\u0440\u043c\u0430\u0442") );
        I18n_examinationsLabel.putValue("de",new String("Untersuchungen") );
        I18n_examinationsLabel.putValue("en_US",new String("examinations") );
        I18n_examinationsLabel.putValue("es_MX",new String("ex\u00c3\u00a1menes") );
        I18n_examinationsLabel.putValue("fr",new String("examens") );
        I18n_examinationsLabel.putValue("it",new String("esami") );
        I18n_examinationsLabel.putValue("pt_BR",new String("Exames") );
        I18n_examinationsLabel.putValue("sv_SE",new String("unders\u00c3\u00b6kningar") );
        I18n_examinationsLabel.putValue("pt_PT",new String("Exames") );
        I18n_examinationsLabel.putValue("da_DK",new String("unders\u00c3\u00b8gel.") );
        I18n_examinationsLabel.putValue("fi_FI",new String("tutkimusta") );
        I18n_examinationsLabel.putValue("nb_NO",new String("unders\u00c3\u00b8kelser") );
        I18n_examinationsLabel.putValue("nl_NL",new String("onderzoeken") );
        I18n_examinationsLabel.putValue("ru_RU",new String("\u0438\u0441\u0441\u043b\u0435\u0434\u043e\u0432\u0430\u043d\u0438\u044f") );
        I18n_feetFirst.putValue("de",new String("Fuesse zuerst") );
        I18n_feetFirst.putValue("en_US",new String("Feet First") );
        I18n_feetFirst.putValue("es_MX",new String("Pies primero") );
        I18n_feetFirst.putValue("fr",new String("Pied Prem") );
        I18n_feetFirst.putValue("it",new String("Piedi per prima") );
        I18n_feetFirst.putValue("pt_BR",new String("P\u00c3\u00a9s primeiro") );
        I18n_feetFirst.putValue("sv_SE",new String("F\u00c3\u00b6tterna f\u00c3\u00b6rst") );
        I18n_feetFirst.putValue("pt_PT",new String("Primeiro p\u00c3\u00a9s") );
        I18n_feetFirst.putValue("da_DK",new String("Fod f\u00c3\u00b8rst") );
        I18n_feetFirst.putValue("fi_FI",new String("Jalat ensn") );
        I18n_feetFirst.putValue("nb_NO",new String("F\u00c3\u00b8tter f\u00c3\u00b8rst") );
        I18n_feetFirst.putValue("nl_NL",new String("Voeten eerst") );
        I18n_feetFirst.putValue("ru_RU",new String("\u041d\u043e\u0433\u0430\u043c\u0438 \u0432\u043f\u0435\u0440\u0435\u0434") );
        I18n_thickSpaceAbrv.putValue("de",new String("Dick/Abs") );
        I18n_thickSpaceAbrv.putValue("en_US",new String("Thck/Sp") );
        I18n_thickSpaceAbrv.putValue("es_MX",new String("Grs./esp") );
        I18n_thickSpaceAbrv.putValue("fr",new String("\u00c3\u0089pai/Esp") );
        I18n_thickSpaceAbrv.putValue("it",new String("Spes/Sp") );
        I18n_thickSpaceAbrv.putValue("pt_BR",new String("Gros/Esp") );
        I18n_thickSpaceAbrv.putValue("sv_SE",new String("Tjock/mellanr") );
        I18n_thickSpaceAbrv.putValue("pt_PT",new String("Thck/Sp") );
        I18n_thickSpaceAbrv.putValue("da_DK",new String("Thck/Sp") );
        I18n_thickSpaceAbrv.putValue("fi_FI",new String("Pks/sp") );
        I18n_thickSpaceAbrv.putValue("nb_NO",new String("Tyk/avs") );
        I18n_thickSpaceAbrv.putValue("nl_NL",new String("Thck/Sp") );
        I18n_thickSpaceAbrv.putValue("ru_RU",new String("\u0422\u043e\u043b\u0449./\u041f\u0440\u043e\u043c\u0435\u0436.") );
        I18n_seriesNumberAbrv.putValue("de",new String("Serien-Nr.") );
        I18n_seriesNumberAbrv.putValue("en_US",new String("Series no") );
        I18n_seriesNumberAbrv.putValue("es_MX",new String("Serie n\u00c2\u00ba") );
        I18n_seriesNumberAbrv.putValue("fr",new String("N\u00c2\u00b0 s\u00c3\u00a9rie") );
        I18n_seriesNumberAbrv.putValue("it",new String("N. serie") );
        I18n_seriesNumberAbrv.putValue("pt_BR",new String("S\u00c3\u00a9rie n\u00c2\u00ba") );
        I18n_seriesNumberAbrv.putValue("sv_SE",new String("Serienr") );
        I18n_seriesNumberAbrv.putValue("pt_PT",new String("N\u00c2\u00ba da s\u00c3\u00a9rie") );
        I18n_seriesNumberAbrv.putValue("da_DK",new String("Serienr.") );
        I18n_seriesNumberAbrv.putValue("fi_FI",new String("Sarjanro") );
        I18n_seriesNumberAbrv.putValue("nb_NO",new String("Serienr.") );
        I18n_seriesNumberAbrv.putValue("nl_NL",new String("Serienr") );
        I18n_seriesNumberAbrv.putValue("ru_RU",new String("\u041d\u043e\u043c\u0435\u0440 \u0441\u0435\u0440\u0438\u0438") );
        // Keys are the eight orientation codes: 0, 90, 180 or 270, optionally followed by F. The
        // same key set is used by curOrientToIntTable and FLAnnotTable. Values are padded to three
        // characters, so '90' maps to ' 90' and both '0' and '180F' map to three spaces.
        ROTAnnotTable.putValue("0",new String("   ") );
        ROTAnnotTable.putValue("0F",new String("   ") );
        ROTAnnotTable.putValue("90",new String(" 90") );
        ROTAnnotTable.putValue("90F",new String(" 90") );
        ROTAnnotTable.putValue("180",new String("180") );
        ROTAnnotTable.putValue("180F",new String("   ") );
        ROTAnnotTable.putValue("270",new String("270") );
        ROTAnnotTable.putValue("270F",new String(" 90") );
        I18n_archiveLabel.putValue("de",new String("Archiv") );
        I18n_archiveLabel.putValue("en_US",new String("Archive") );
        I18n_archiveLabel.putValue("es_MX",new String("Archivo") );
        I18n_archiveLabel.putValue("fr",new String("Archive") );
        I18n_archiveLabel.putValue("it",new String("Archivio") );
        I18n_archiveLabel.putValue("pt_BR",new String("Arquivam") );
        I18n_archiveLabel.putValue("sv_SE",new String("Arkiv") );
        I18n_archiveLabel.putValue("pt_PT",new String("Arquivo") );
        I18n_archiveLabel.putValue("da_DK",new String("Arkiv") );
        I18n_archiveLabel.putValue("fi_FI",new String("Arkisto") );
        I18n_archiveLabel.putValue("nb_NO",new String("Arkiv") );
        I18n_archiveLabel.putValue("nl_NL",new String("Archief") );
        I18n_archiveLabel.putValue("ru_RU",new String("\u0410\u0440\u0445\u0438\u0432\u0438\u0440\u043e\u0432\u0430\u043d\u0438\u0435") );
        I18n_oprtarrLabel.putValue("de",new String("Atemausl\u00c3\u00b6sungsfenster") );
        I18n_oprtarrLabel.putValue("en_US",new String("Respiratory Gating Trigger Window") );
        I18n_oprtarrLabel.putValue("es_MX",new String("Ventana de disparo de sincro. respiratoria") );
        I18n_oprtarrLabel.putValue("fr",new String("Fen\u00c3\u00aatre de d\u00c3\u00a9clenchement de synchro respiratoire") );
        I18n_oprtarrLabel.putValue("it",new String("Finestra di azionamento gating respiratorio") );
        I18n_oprtarrLabel.putValue("pt_BR",new String("Janela de disparo de sincroniza\u00c3\u00a7\u00c3\u00a3o respirat\u00c3\u00b3ria") );
        I18n_oprtarrLabel.putValue("sv_SE",new String("F\u00c3\u00b6nstret f\u00c3\u00b6r respiratorisk triggning/aktivering") );
        I18n_oprtarrLabel.putValue("pt_PT",new String("Janela de disparo de portagem respirat\u00c3\u00b3ria ") );
        I18n_oprtarrLabel.putValue("da_DK",new String("Vindue til resp. gating udl\u00c3\u00b8ser") );
        I18n_oprtarrLabel.putValue("fi_FI",new String("Hengitystie-Gating laukaisuikkuna") );
        I18n_oprtarrLabel.putValue("nb_NO",new String("Respiratory Gating Trigger-vindu") );
        I18n_oprtarrLabel.putValue("nl_NL",new String("Respiratory Gating Trigger Window") );
        I18n_oprtarrLabel.putValue("ru_RU",new String("\u041e\u043a\u043d\u043e \u0441\u0438\u043d\u0445\u0440\u043e\u043d\u0438\u0437\u0430\u0446\u0438\u0438 \u043f\u043e \u0434\u044b\u0445\u0430\u043d\u0438\u044e") );
        I18n_creationDateLabel.putValue("de",new String("Erstellungsdatum") );
        I18n_creationDateLabel.putValue("en_US",new String("Creation date") );
        I18n_creationDateLabel.putValue("es_MX",new String("Fecha de creaci\u00c3\u00b3n") );
        I18n_creationDateLabel.putValue("fr",new String("Date de cr\u00c3\u00a9ation") );
        I18n_creationDateLabel.putValue("it",new String("Data creazione") );
        I18n_creationDateLabel.putValue("pt_BR",new String("Data cria\u00c3\u00a7\u00c3\u00a3o") );
        I18n_creationDateLabel.putValue("sv_SE",new String("Datum skapad") );
        I18n_creationDateLabel.putValue("pt_PT",new String("Data de cria\u00c3\u00a7\u00c3\u00a3o") );
        I18n_creationDateLabel.putValue("da_DK",new String("Opret. dato") );
        I18n_creationDateLabel.putValue("fi_FI",new String("Luontipvm") );
        I18n_creationDateLabel.putValue("nb_NO",new String("Opprett.dato") );
        I18n_creationDateLabel.putValue("nl_NL",new String("Creatiedatum") );
        I18n_creationDateLabel.putValue("ru_RU",new String("\u0414\u0430\u0442\u0430 \u0441\u043e\u0437\u0434\u0430\u043d\u0438\u044f") );
        I18n_operatorLabel.putValue("de",new String("Bediener") );
        I18n_operatorLabel.putValue("en_US",new String("Operator") );
        I18n_operatorLabel.putValue("es_MX",new String("Operador") );
        I18n_operatorLabel.putValue("fr",new String("Op\u00c3\u00a9rateur") );
        I18n_operatorLabel.putValue("it",new String("Operatore") );
        I18n_operatorLabel.putValue("pt_BR",new String("Operador") );
        I18n_operatorLabel.putValue("sv_SE",new String("Operator") );
        I18n_operatorLabel.putValue("pt_PT",new String("Operador") );
        I18n_operatorLabel.putValue("da_DK",new String("Operat\u00c3\u00b8r") );
        I18n_operatorLabel.putValue("fi_FI",new String("K\u00c3\u00a4ytt\u00c3\u00a4j\u00c3\u00a4") );
        I18n_operatorLabel.putValue("nb_NO",new String("Operat\u00c3\u00b8r") );
        I18n_operatorLabel.putValue("nl_NL",new String("Operator") );
        I18n_operatorLabel.putValue("ru_RU",new String("\u041e\u043f\u0435\u0440\u0430\u0442\u043e\u0440") );
        // Both padded and zero-padded forms exist for months 1 to 9, so ' 7' and '07' both give
        // 'Jul'. Months 10 to 12 exist only as two digits. TableMonth, filled later, maps the
        // abbreviations back to the zero-padded form.
        MonthTable.putValue(" 1",new String("Jan") );
        MonthTable.putValue(" 2",new String("Feb") );
        MonthTable.putValue(" 3",new String("Mar") );
        MonthTable.putValue(" 4",new String("Apr") );
        MonthTable.putValue(" 5",new String("May") );
        MonthTable.putValue(" 6",new String("Jun") );
        MonthTable.putValue(" 7",new String("Jul") );
        MonthTable.putValue(" 8",new String("Aug") );
        MonthTable.putValue(" 9",new String("Sep") );
        MonthTable.putValue("01",new String("Jan") );
        MonthTable.putValue("02",new String("Feb") );
        MonthTable.putValue("03",new String("Mar") );
        MonthTable.putValue("04",new String("Apr") );
        MonthTable.putValue("05",new String("May") );
        MonthTable.putValue("06",new String("Jun") );
        MonthTable.putValue("07",new String("Jul") );
        MonthTable.putValue("08",new String("Aug") );
        MonthTable.putValue("09",new String("Sep") );
        MonthTable.putValue("10",new String("Oct") );
        MonthTable.putValue("11",new String("Nov") );
        MonthTable.putValue("12",new String("Dec") );
        I18n_cinentLabel.putValue("de",new String("Normalisierungsart") );
        I18n_cinentLabel.putValue("en_US",new String("Normalization Type") );
        I18n_cinentLabel.putValue("es_MX",new String("Tipo de normalizaci\u00c3\u00b3n") );
        I18n_cinentLabel.putValue("fr",new String("Type de normalisation") );
        I18n_cinentLabel.putValue("it",new String("Tipo di normalizzazione") );
        I18n_cinentLabel.putValue("pt_BR",new String("Tipo de normaliza\u00c3\u00a7\u00c3\u00a3o") );
        I18n_cinentLabel.putValue("sv_SE",new String("Normaliseringstyp") );
        I18n_cinentLabel.putValue("pt_PT",new String("Tipo de normaliza\u00c3\u00a7\u00c3\u00a3o") );
        I18n_cinentLabel.putValue("da_DK",new String("Normaliseringstype") );
        I18n_cinentLabel.putValue("fi_FI",new String("Normalisointityyppi") );
        I18n_cinentLabel.putValue("nb_NO",new String("Normaliseringstype") );
        I18n_cinentLabel.putValue("nl_NL",new String("Normalisatietype") );
        I18n_cinentLabel.putValue("ru_RU",new String("\u0422\u0438\u043f \u043d\u043e\u0440\u043c\u0430\u043b\u0438\u0437\u0430\u0446\u0438\u0438") );
        I18n_azimuthLabel.putValue("de",new String("Azimuth") );
        I18n_azimuthLabel.putValue("en_US",new String("Azimuth") );
        I18n_azimuthLabel.putValue("es_MX",new String("Acimut") );
        I18n_azimuthLabel.putValue("fr",new String("Azimuth") );
        I18n_azimuthLabel.putValue("it",new String("Azimuth") );
        I18n_azimuthLabel.putValue("pt_BR",new String("Azimute") );
        I18n_azimuthLabel.putValue("sv_SE",new String("Azimut") );
        I18n_azimuthLabel.putValue("pt_PT",new String("Azimute") );
        I18n_azimuthLabel.putValue("da_DK",new String("Azimuth") );
        I18n_azimuthLabel.putValue("fi_FI",new String("Atsim.") );
        I18n_azimuthLabel.putValue("nb_NO",new String("Asimut") );
        I18n_azimuthLabel.putValue("nl_NL",new String("Azimut") );
        I18n_azimuthLabel.putValue("ru_RU",new String("\u0410\u0437\u0438\u043c\u0443\u0442") );
        I18n_examNumAbrv.putValue("de",new String("Unters.-Nr.") );
        I18n_examNumAbrv.putValue("en_US",new String("Exam no") );
        I18n_examNumAbrv.putValue("es_MX",new String("Exam n\u00c2\u00ba") );
        I18n_examNumAbrv.putValue("fr",new String("N\u00c2\u00b0 Examen") );
        I18n_examNumAbrv.putValue("it",new String("N. esame") );
        I18n_examNumAbrv.putValue("pt_BR",new String("Exame n\u00c2\u00ba") );
        I18n_examNumAbrv.putValue("sv_SE",new String("Unders\u00c3\u00b6kningsnr") );
        I18n_examNumAbrv.putValue("pt_PT",new String("N\u00c2\u00ba do exame") );
        I18n_examNumAbrv.putValue("da_DK",new String("Unds.nr") );
        I18n_examNumAbrv.putValue("fi_FI",new String("Tutknro") );
        I18n_examNumAbrv.putValue("nb_NO",new String("Unders\u00c3\u00b8k.nr") );
        I18n_examNumAbrv.putValue("nl_NL",new String("Onderzoeksnr") );
        I18n_examNumAbrv.putValue("ru_RU",new String("\u041d\u043e\u043c\u0435\u0440 \u0438\u0441\u0441\u043b\u0435\u0434\u043e\u0432\u0430\u043d\u0438\u044f") );
        I18n_positionLabel.putValue("de",new String("Position") );
        I18n_positionLabel.putValue("en_US",new String("Position") );
        I18n_positionLabel.putValue("es_MX",new String("Posici\u00c3\u00b3n") );
        I18n_positionLabel.putValue("fr",new String("Position") );
        I18n_positionLabel.putValue("it",new String("Posizioni") );
        I18n_positionLabel.putValue("pt_BR",new String("Posi\u00c3\u00a7\u00c3\u00a3o") );
        I18n_positionLabel.putValue("sv_SE",new String("Position") );
        I18n_positionLabel.putValue("pt_PT",new String("Posi\u00c3\u00a7\u00c3\u00a3o") );
        I18n_positionLabel.putValue("da_DK",new String("Position") );
        I18n_positionLabel.putValue("fi_FI",new String("Asento") );
        I18n_positionLabel.putValue("nb_NO",new String("Posisjon") );
        I18n_positionLabel.putValue("nl_NL",new String("Positie") );
        I18n_positionLabel.putValue("ru_RU",new String("\u041f\u043e\u043b\u043e\u0436\u0435\u043d\u0438\u0435") );
        I18n_imgsAbrv.putValue("de",new String("Blder") );
        I18n_imgsAbrv.putValue("en_US",new String("Imgs") );
        I18n_imgsAbrv.putValue("es_MX",new String("Imgs") );
        I18n_imgsAbrv.putValue("fr",new String("Imges") );
        I18n_imgsAbrv.putValue("it",new String("Imm") );
        I18n_imgsAbrv.putValue("pt_BR",new String("Imgs") );
        I18n_imgsAbrv.putValue("sv_SE",new String("en serie") );
        I18n_imgsAbrv.putValue("pt_PT",new String("uma s\u00c3\u00a9rie") );
        I18n_imgsAbrv.putValue("da_DK",new String("\u00c3\u00a9n serie") );
        I18n_imgsAbrv.putValue("fi_FI",new String("1 sarja") );
        I18n_imgsAbrv.putValue("nb_NO",new String("en serie") );
        I18n_imgsAbrv.putValue("nl_NL",new String("\u00c3\u00a9\u00c3\u00a9n serie") );
        I18n_imgsAbrv.putValue("ru_RU",new String("\u0418\u0437\u043e\u0431\u0440.") );
        I18n_series1Label.putValue("de",new String("Eine Serie") );
        I18n_series1Label.putValue("en_US",new String("one series") );
        I18n_series1Label.putValue("es_MX",new String("una serie") );
        I18n_series1Label.putValue("fr",new String("une s\u00c3\u00a9rie") );
        I18n_series1Label.putValue("it",new String("una serie") );
        I18n_series1Label.putValue("pt_BR",new String("uma s\u00c3\u00a9rie") );
        I18n_series1Label.putValue("sv_SE",new String("en serie") );
        I18n_series1Label.putValue("pt_PT",new String("uma s\u00c3\u00a9rie") );
        I18n_series1Label.putValue("da_DK",new String("\u00c3\u00a9n serie") );
        I18n_series1Label.putValue("fi_FI",new String("1 sarja") );
        I18n_series1Label.putValue("nb_NO",new String("en serie") );
        I18n_series1Label.putValue("nl_NL",new String("\u00c3\u00a9\u00c3\u00a9n serie") );
        I18n_series1Label.putValue("ru_RU",new String("\u043e\u0434\u043d\u0430 \u0441\u0435\u0440\u0438\u044f") );
        I18n_prescanOptsAbrv.putValue("de",new String("Vorscan-Opt.") );
        I18n_prescanOptsAbrv.putValue("en_US",new String("Prescan Opts") );
        I18n_prescanOptsAbrv.putValue("es_MX",new String("Opcs preexplo.") );
        I18n_prescanOptsAbrv.putValue("fr",new String("Opts Pr\u00c3\u00a9acq") );
        I18n_prescanOptsAbrv.putValue("it",new String("Opz. Prescans") );
        I18n_prescanOptsAbrv.putValue("pt_BR",new String("Op\u00c3\u00a7\u00c3\u00b5es\u00c2\u00a0Pr\u00c3\u00a9-corte") );
        I18n_prescanOptsAbrv.putValue("sv_SE",new String("F\u00c3\u00b6rskanningsalt.") );
        I18n_prescanOptsAbrv.putValue("pt_PT",new String("Prescan Opts ") );
        I18n_prescanOptsAbrv.putValue("da_DK",new String("Pr\u00c3\u00a6scan Opts") );
        I18n_prescanOptsAbrv.putValue("fi_FI",new String("Esiskn. aset") );
        I18n_prescanOptsAbrv.putValue("nb_NO",new String("Forskann-alt.") );
        I18n_prescanOptsAbrv.putValue("nl_NL",new String("Prescan Opts") );
        I18n_prescanOptsAbrv.putValue("ru_RU",new String("\u041e\u043f\u0446\u0438\u0438 \u043f\u0440\u0435\u0434\u0432\u0430\u0440\u0438\u0442\u0435\u043b\u044c\u043d\u043e\u0433\u043e \u0441\u043a\u0430\u043d\u0438\u0440\u043e\u0432\u0430\u043d\u0438\u044f") );
        I18n_decLeft.putValue("de",new String("Linke Seitenlage") );
        I18n_decLeft.putValue("en_US",new String("Decubitus Left") );
        I18n_decLeft.putValue("es_MX",new String("Dec\u00c3\u00babito izdo.") );
        I18n_decLeft.putValue("fr",new String("D\u00c3\u00a9cubGche") );
        I18n_decLeft.putValue("it",new String("Decubito Sin.") );
        I18n_decLeft.putValue("pt_BR",new String("Dec\u00c3\u00babito Esq.") );
        I18n_decLeft.putValue("sv_SE",new String("Dekubitus v\u00c3\u00a4nster") );
        I18n_decLeft.putValue("pt_PT",new String("Dec\u00c3\u00babito esquerdo") );
        I18n_decLeft.putValue("da_DK",new String("Decubitus ven.") );
        I18n_decLeft.putValue("fi_FI",new String("Vasen makuu") );
        I18n_decLeft.putValue("nb_NO",new String("Ryggleie venst") );
        I18n_decLeft.putValue("nl_NL",new String("Decubitus links") );
        I18n_decLeft.putValue("ru_RU",new String("\u041b\u0435\u0436\u0430 \u043d\u0430 \u043b\u0435\u0432\u043e\u043c \u0431\u043e\u043a\u0443") );
        I18n_matrixLabel.putValue("de",new String("Matrix") );
        I18n_matrixLabel.putValue("en_US",new String("Matrix") );
        I18n_matrixLabel.putValue("es_MX",new String("Matriz") );
        I18n_matrixLabel.putValue("fr",new String("Matrice") );
        I18n_matrixLabel.putValue("it",new String("Matrice") );
        I18n_matrixLabel.putValue("pt_BR",new String("Matriz") );
        I18n_matrixLabel.putValue("sv_SE",new String("Matris") );
        I18n_matrixLabel.putValue("pt_PT",new String("Matriz") );
        I18n_matrixLabel.putValue("da_DK",new String("Matrix") );
        I18n_matrixLabel.putValue("fi_FI",new String("Matr.") );
        I18n_matrixLabel.putValue("nb_NO",new String("Matrise") );
        I18n_matrixLabel.putValue("nl_NL",new String("Matrix") );
        I18n_matrixLabel.putValue("ru_RU",new String("\u041c\u0430\u0442\u0440\u0438\u0446\u0430") );
        // Keys are decimal strings of codes, mostly powers of two from 1 to 2048, plus 17 and 2049
        // to 2052. build looks them up with the int scan_fov_type when that value is non-zero.
        SfovType.putValue("1",new String("Ped Head") );
        SfovType.putValue("2",new String("Head") );
        SfovType.putValue("4",new String("Small") );
        SfovType.putValue("8",new String("Medium") );
        SfovType.putValue("16",new String("Large") );
        SfovType.putValue("17",new String("Large Head") );
        SfovType.putValue("32",new String("Wild") );
        SfovType.putValue("64",new String("Shoulder L") );
        SfovType.putValue("128",new String("No Sfovtype") );
        SfovType.putValue("256",new String("Small Body") );
        SfovType.putValue("512",new String("Medium Body") );
        SfovType.putValue("1024",new String("Large Body") );
        SfovType.putValue("2048",new String("Ped Body") );
        SfovType.putValue("2049",new String("Small Head") );
        SfovType.putValue("2050",new String("Cardiac Small") );
        SfovType.putValue("2051",new String("Cardiac Medium") );
        SfovType.putValue("2052",new String("Cardiac Large") );
        I18n_reqnumLabel.putValue("de",new String("Aufnahme-Nr.") );
        I18n_reqnumLabel.putValue("en_US",new String("Requisition Number") );
        I18n_reqnumLabel.putValue("es_MX",new String("N\u00c3\u00bamero de acceso") );
        I18n_reqnumLabel.putValue("fr",new String("Num\u00c3\u00a9ro d'acc\u00c3\u00a8s") );
        I18n_reqnumLabel.putValue("it",new String("Numero di Richiesta") );
        I18n_reqnumLabel.putValue("pt_BR",new String("N\u00c3\u00bamero de acesso") );
        I18n_reqnumLabel.putValue("sv_SE",new String("Rekvisitionsnummer") );
        I18n_reqnumLabel.putValue("pt_PT",new String("N\u00c3\u00bamero de requisi\u00c3\u00a7\u00c3\u00a3o") );
        I18n_reqnumLabel.putValue("da_DK",new String("Rekvisitionsnr") );
        I18n_reqnumLabel.putValue("fi_FI",new String("L\u00c3\u00a4hetteen numero") );
        I18n_reqnumLabel.putValue("nb_NO",new String("Rekvisisjonsnr") );
        I18n_reqnumLabel.putValue("nl_NL",new String("Aanvraagnummer") );
        I18n_reqnumLabel.putValue("ru_RU",new String("\u041d\u043e\u043c\u0435\u0440 \u0437\u0430\u044f\u0432\u043a\u0438") );
        I18n_dBdtLimitLabel.putValue("de",new String("dB/dt Grwert") );
        I18n_dBdtLimitLabel.putValue("en_US",new String("dB/dt Limit") );
        I18n_dBdtLimitLabel.putValue("es_MX",new String("L\u00c3\u00admite dB/dt") );
        I18n_dBdtLimitLabel.putValue("fr",new String("Limite dB/dt") );
        I18n_dBdtLimitLabel.putValue("it",new String("Limite dB/dt") );
        I18n_dBdtLimitLabel.putValue("pt_BR",new String("Limite dB/dt") );
        I18n_dBdtLimitLabel.putValue("sv_SE",new String("dB/dt-gr\u00c3\u00a4ns") );
        I18n_dBdtLimitLabel.putValue("pt_PT",new String("Limite dB/dt ") );
        I18n_dBdtLimitLabel.putValue("da_DK",new String("dB/dt gr\u00c3\u00a6n.") );
        I18n_dBdtLimitLabel.putValue("fi_FI",new String("dB/dt-raja") );
        I18n_dBdtLimitLabel.putValue("nb_NO",new String("dB/dt-grense") );
        I18n_dBdtLimitLabel.putValue("nl_NL",new String("dB/dt Limiet") );
        I18n_dBdtLimitLabel.putValue("ru_RU",new String("\u041f\u0440\u0435\u0434\u0435\u043b dB/dt") );
        I18n_seriesNumberLabel.putValue("de",new String("Serien-Nr.") );
        I18n_seriesNumberLabel.putValue("en_US",new String("Series number") );
        I18n_seriesNumberLabel.putValue("es_MX",new String("N\u00c3\u00bamero de serie") );
        I18n_seriesNumberLabel.putValue("fr",new String("Num\u00c3\u00a9ro s\u00c3\u00a9rie") );
        I18n_seriesNumberLabel.putValue("it",new String("Numero serie") );
        I18n_seriesNumberLabel.putValue("pt_BR",new String("N\u00c2\u00ba de s\u00c3\u00a9rie") );
        I18n_seriesNumberLabel.putValue("sv_SE",new String("Serienummer") );
        I18n_seriesNumberLabel.putValue("pt_PT",new String("N\u00c3\u00bamero da s\u00c3\u00a9rie") );
        I18n_seriesNumberLabel.putValue("da_DK",new String("Serienummer") );
        I18n_seriesNumberLabel.putValue("fi_FI",new String("Sarjan numero") );
        I18n_seriesNumberLabel.putValue("nb_NO",new String("Serienummer") );
        I18n_seriesNumberLabel.putValue("nl_NL",new String("Serienummer") );
        I18n_seriesNumberLabel.putValue("ru_RU",new String("\u041d\u043e\u043c\u0435\u0440 \u0441\u0435\u0440\u0438\u0438") );
        I18n_patId.putValue("de",new String("Patienten-ID") );
        I18n_patId.putValue("en_US",new String("Patient ID") );
        I18n_patId.putValue("es_MX",new String("ID de paciente") );
        I18n_patId.putValue("fr",new String("ID Patient") );
        I18n_patId.putValue("it",new String("ID paziente") );
        I18n_patId.putValue("pt_BR",new String("ID do Paciente") );
        I18n_patId.putValue("sv_SE",new String("Patient ID") );
        I18n_patId.putValue("pt_PT",new String("ID do doente") );
        I18n_patId.putValue("da_DK",new String("Patient-id") );
        I18n_patId.putValue("fi_FI",new String("Potilas-ID") );
        I18n_patId.putValue("nb_NO",new String("Pasient-ID") );
        I18n_patId.putValue("nl_NL",new String("Pati\u00c3\u00abnt-ID") );
        I18n_patId.putValue("ru_RU",new String("\u0418\u0434\u0435\u043d\u0442\u0438\u0444\u0438\u043a\u0430\u0442\u043e\u0440 \u043f\u0430\u0446\u0438\u0435\u043d\u0442\u0430") );
        I18n_headFirst.putValue("de",new String("Kopf zuerst") );
        I18n_headFirst.putValue("en_US",new String("Head First") );
        I18n_headFirst.putValue("es_MX",new String("Cabeza primero") );
        I18n_headFirst.putValue("fr",new String("T\u00c3\u00aate Prem") );
        I18n_headFirst.putValue("it",new String("Testa per prima") );
        I18n_headFirst.putValue("pt_BR",new String("Cabe\u00c3\u00a7a primeira") );
        I18n_headFirst.putValue("sv_SE",new String("Huvudet f\u00c3\u00b6rst") );
        I18n_headFirst.putValue("pt_PT",new String("Primeiro cabe\u00c3\u00a7a") );
        I18n_headFirst.putValue("da_DK",new String("Hov. f\u00c3\u00b8rst") );
        I18n_headFirst.putValue("fi_FI",new String("P\u00c3\u00a4\u00c3\u00a4 ensin") );
        I18n_headFirst.putValue("nb_NO",new String("Hode f\u00c3\u00b8rst") );
        I18n_headFirst.putValue("nl_NL",new String("Hoofd eerst") );
        I18n_headFirst.putValue("ru_RU",new String("\u0413\u043e\u043b\u043e\u0432\u043e\u0439 \u0432\u043f\u0435\u0440\u0435\u0434") );
        I18n_sexLabel.putValue("de",new String("Geschl.") );
        I18n_sexLabel.putValue("en_US",new String("Sex") );
        I18n_sexLabel.putValue("es_MX",new String("Sexo") );
        I18n_sexLabel.putValue("fr",new String("Sexe") );
        I18n_sexLabel.putValue("it",new String("Sesso") );
        I18n_sexLabel.putValue("pt_BR",new String("Sex") );
        I18n_sexLabel.putValue("sv_SE",new String("K\u00c3\u00b6n") );
        I18n_sexLabel.putValue("pt_PT",new String("Sexo") );
        I18n_sexLabel.putValue("da_DK",new String("K\u00c3\u00b8n") );
        I18n_sexLabel.putValue("fi_FI",new String("Sukup.") );
        I18n_sexLabel.putValue("nb_NO",new String("Kj\u00c3\u00b8nn") );
        I18n_sexLabel.putValue("nl_NL",new String("Geslacht") );
        I18n_sexLabel.putValue("ru_RU",new String("\u041f\u043e\u043b") );
        I18n_contrastLabel.putValue("de",new String("Kontrast") );
        I18n_contrastLabel.putValue("en_US",new String("Contrast") );
        I18n_contrastLabel.putValue("es_MX",new String("Contraste") );
        I18n_contrastLabel.putValue("fr",new String("Contraste") );
        I18n_contrastLabel.putValue("it",new String("Contrasto") );
        I18n_contrastLabel.putValue("pt_BR",new String("Contraste") );
        I18n_contrastLabel.putValue("sv_SE",new String("Kontrast") );
        I18n_contrastLabel.putValue("pt_PT",new String("Contraste") );
        I18n_contrastLabel.putValue("da_DK",new String("Kontrast") );
        I18n_contrastLabel.putValue("fi_FI",new String("Kontr.") );
        I18n_contrastLabel.putValue("nb_NO",new String("Kontrast") );
        I18n_contrastLabel.putValue("nl_NL",new String("Contrast") );
        I18n_contrastLabel.putValue("ru_RU",new String("\u041a\u043e\u043d\u0442\u0440\u0430\u0441\u0442\u043d\u043e\u0441\u0442\u044c") );
        I18n_thickAbrv.putValue("de",new String("Dicke") );
        I18n_thickAbrv.putValue("en_US",new String("Thick") );
        I18n_thickAbrv.putValue("es_MX",new String("Grosor") );
        I18n_thickAbrv.putValue("fr",new String("\u00c3\u0089pais") );
        I18n_thickAbrv.putValue("it",new String("Spess.") );
        I18n_thickAbrv.putValue("pt_BR",new String("Grossur") );
        I18n_thickAbrv.putValue("sv_SE",new String("Tjock") );
        I18n_thickAbrv.putValue("pt_PT",new String("Espesso") );
        I18n_thickAbrv.putValue("da_DK",new String("Tyk") );
        I18n_thickAbrv.putValue("fi_FI",new String("Paksu") );
        I18n_thickAbrv.putValue("nb_NO",new String("Tykk.") );
        I18n_thickAbrv.putValue("nl_NL",new String("Dik") );
        I18n_thickAbrv.putValue("ru_RU",new String("\u0422\u043e\u043b\u0449\u0438\u043d\u0430") );
        I18n_cardiacAcqLabel.putValue("de",new String("Herz-Akq.") );
        I18n_cardiacAcqLabel.putValue("en_US",new String("Cardiac Acq") );
        I18n_cardiacAcqLabel.putValue("es_MX",new String("Adquis. Card.") );
        I18n_cardiacAcqLabel.putValue("fr",new String("Acqu. Cardiaque") );
        I18n_cardiacAcqLabel.putValue("it",new String("Acq. cardiaca") );
        I18n_cardiacAcqLabel.putValue("pt_BR",new String("Aquis. Card.") );
        I18n_cardiacAcqLabel.putValue("sv_SE",new String("Kardiell inf\u00c3\u00a5ngning") );
        I18n_cardiacAcqLabel.putValue("pt_PT",new String("Acq card\u00c3\u00adaco") );
        I18n_cardiacAcqLabel.putValue("da_DK",new String("Indhent kar.") );
        I18n_cardiacAcqLabel.putValue("fi_FI",new String("Syd\u00c3\u00a4nkuva") );
        I18n_cardiacAcqLabel.putValue("nb_NO",new String("Hjertetilegn") );
        I18n_cardiacAcqLabel.putValue("nl_NL",new String("Cardiaal Acq") );
        I18n_cardiacAcqLabel.putValue("ru_RU",new String("C\u0431\u043e\u0440 \u0434\u0430\u043d\u043d\u044b\u0445 Cardiac") );
        I18n_examDescrLabel.putValue("de",new String("Untersuchungsbeschreibung") );
        I18n_examDescrLabel.putValue("en_US",new String("Exam description") );
        I18n_examDescrLabel.putValue("es_MX",new String("Descripci\u00c3\u00b3n del examen") );
        I18n_examDescrLabel.putValue("fr",new String("Description examen") );
        I18n_examDescrLabel.putValue("it",new String("Descrizione esame") );
        I18n_examDescrLabel.putValue("pt_BR",new String("Descri\u00c3\u00a7\u00c3\u00a3o de exame") );
        I18n_examDescrLabel.putValue("sv_SE",new String("Beskrivning av unders\u00c3\u00b6kningen") );
        I18n_examDescrLabel.putValue("pt_PT",new String("Descri\u00c3\u00a7\u00c3\u00a3o do exame") );
        I18n_examDescrLabel.putValue("da_DK",new String("Unds. beskriv.") );
        I18n_examDescrLabel.putValue("fi_FI",new String("Tutkim. kuvaus") );
        I18n_examDescrLabel.putValue("nb_NO",new String("Unders\u00c3\u00b8k., beskr") );
        I18n_examDescrLabel.putValue("nl_NL",new String("Beschrijving onderzoek") );
        I18n_examDescrLabel.putValue("ru_RU",new String("\u041e\u043f\u0438\u0441\u0430\u043d\u0438\u0435 \u0438\u0441\u0441\u043b\u0435\u0434\u043e\u0432\u0430\u043d\u0438\u044f") );
        // Right-side separator: ' | ' with spaces on both sides for every locale. lineSeparator,
        // filled later, is '| ' with no leading space.
        RJlineSeparator.putValue("de",new String(" | ") );
        RJlineSeparator.putValue("en_US",new String(" | ") );
        RJlineSeparator.putValue("es_MX",new String(" | ") );
        RJlineSeparator.putValue("fr",new String(" | ") );
        RJlineSeparator.putValue("it",new String(" | ") );
        RJlineSeparator.putValue("pt_BR",new String(" | ") );
        RJlineSeparator.putValue("sv_SE",new String(" | ") );
        RJlineSeparator.putValue("pt_PT",new String(" | ") );
        RJlineSeparator.putValue("da_DK",new String(" | ") );
        RJlineSeparator.putValue("fi_FI",new String(" | ") );
        RJlineSeparator.putValue("nb_NO",new String(" | ") );
        RJlineSeparator.putValue("nl_NL",new String(" | ") );
        RJlineSeparator.putValue("ru_RU",new String(" | ") );
        I18n_side.putValue("de",new String("Seite") );
        I18n_side.putValue("en_US",new String("side") );
        I18n_side.putValue("es_MX",new String("al lado") );
        I18n_side.putValue("fr",new String("lat\u00c3\u00a9rale") );
        I18n_side.putValue("it",new String("laterale") );
        I18n_side.putValue("pt_BR",new String("lateral") );
        I18n_side.putValue("sv_SE",new String("sida") );
        I18n_side.putValue("pt_PT",new String("lado") );
        I18n_side.putValue("da_DK",new String("side") );
        I18n_side.putValue("fi_FI",new String("sivu") );
        I18n_side.putValue("nb_NO",new String("side") );
        I18n_side.putValue("nl_NL",new String("kant") );
        I18n_side.putValue("ru_RU",new String("\u0441\u0442\u043e\u0440\u043e\u043d\u0430") );
        I18n_patName.putValue("de",new String("Patientenname") );
        I18n_patName.putValue("en_US",new String("Patient Name") );
        I18n_patName.putValue("es_MX",new String("Nombre del paciente") );
        I18n_patName.putValue("fr",new String("Nom du patient") );
        I18n_patName.putValue("it",new String("Nome paziente") );
        I18n_patName.putValue("pt_BR",new String("Nome do Paciente") );
        I18n_patName.putValue("sv_SE",new String("Patientnamn") );
        I18n_patName.putValue("pt_PT",new String("Nome do doente") );
        I18n_patName.putValue("da_DK",new String("Patientnavn") );
        I18n_patName.putValue("fi_FI",new String("Potil. nimi") );
        I18n_patName.putValue("nb_NO",new String("Pasientnavn") );
        I18n_patName.putValue("nl_NL",new String("Pati\u00c3\u00abntnaam") );
        I18n_patName.putValue("ru_RU",new String("\u0418\u043c\u044f \u043f\u0430\u0446\u0438\u0435\u043d\u0442\u0430") );
        // The ordinal follows angle / 90 * 2 plus 1 for an F suffix. For example, '180F' gives 180
        // / 90 * 2 + 1 = 5 and '270' gives 6.
        curOrientToIntTable.putValue("0",new String("0") );
        curOrientToIntTable.putValue("0F",new String("1") );
        curOrientToIntTable.putValue("90",new String("2") );
        curOrientToIntTable.putValue("90F",new String("3") );
        curOrientToIntTable.putValue("180",new String("4") );
        curOrientToIntTable.putValue("180F",new String("5") );
        curOrientToIntTable.putValue("270",new String("6") );
        curOrientToIntTable.putValue("270F",new String("7") );
        I18n_manufacturerAbrv.putValue("de",new String("Herst") );
        I18n_manufacturerAbrv.putValue("en_US",new String("Manf") );
        I18n_manufacturerAbrv.putValue("es_MX",new String("Fabr.") );
        I18n_manufacturerAbrv.putValue("fr",new String("Fabr") );
        I18n_manufacturerAbrv.putValue("it",new String("Fabbr") );
        I18n_manufacturerAbrv.putValue("pt_BR",new String("Manf") );
        I18n_manufacturerAbrv.putValue("sv_SE",new String("Manf") );
        I18n_manufacturerAbrv.putValue("pt_PT",new String("Manf") );
        I18n_manufacturerAbrv.putValue("da_DK",new String("Manf") );
        I18n_manufacturerAbrv.putValue("fi_FI",new String("Manf") );
        I18n_manufacturerAbrv.putValue("nb_NO",new String("Levr") );
        I18n_manufacturerAbrv.putValue("nl_NL",new String("Manf") );
        I18n_manufacturerAbrv.putValue("ru_RU",new String("\u041f\u0440\u043e\u0438\u0437\u0432-\u043b\u044c") );
        I18n_entryLabel.putValue("de",new String("Eintrag") );
        I18n_entryLabel.putValue("en_US",new String("Entry") );
        I18n_entryLabel.putValue("es_MX",new String("Entrada") );
        I18n_entryLabel.putValue("fr",new String("Entr\u00c3\u00a9e") );
        I18n_entryLabel.putValue("it",new String("Entrata") );
        I18n_entryLabel.putValue("pt_BR",new String("Entrada") );
        I18n_entryLabel.putValue("sv_SE",new String("Post") );
        I18n_entryLabel.putValue("pt_PT",new String("Entrada") );
        I18n_entryLabel.putValue("da_DK",new String("Data") );
        I18n_entryLabel.putValue("fi_FI",new String("Tieto") );
        I18n_entryLabel.putValue("nb_NO",new String("Oppf\u00c3\u00b8r.") );
        I18n_entryLabel.putValue("nl_NL",new String("Invoer") );
        I18n_entryLabel.putValue("ru_RU",new String("\u0412\u0432\u043e\u0434") );
        I18n_decRight.putValue("de",new String("Rechte Seitenlage") );
        I18n_decRight.putValue("en_US",new String("Decubitus Right") );
        I18n_decRight.putValue("es_MX",new String("Dec\u00c3\u00babito dcho.") );
        I18n_decRight.putValue("fr",new String("D\u00c3\u00a9cubitusDrte") );
        I18n_decRight.putValue("it",new String("Decubito Dx.") );
        I18n_decRight.putValue("pt_BR",new String("Dec\u00c3\u00babito Dir.") );
        I18n_decRight.putValue("sv_SE",new String("Dekubitus h\u00c3\u00b6ger") );
        I18n_decRight.putValue("pt_PT",new String("Dec\u00c3\u00babito direito") );
        I18n_decRight.putValue("da_DK",new String("Decubitus h\u00c3\u00b8j.") );
        I18n_decRight.putValue("fi_FI",new String("Oikea makuu") );
        I18n_decRight.putValue("nb_NO",new String("Ryggleie h\u00c3\u00b8yre") );
        I18n_decRight.putValue("nl_NL",new String("Decubitus rechts") );
        I18n_decRight.putValue("ru_RU",new String("\u041b\u0435\u0436\u0430 \u043d\u0430 \u043f\u0440\u0430\u0432\u043e\u043c \u0431\u043e\u043a\u0443") );
        I18n_imagingOptionsLabel.putValue("de",new String("Bildgebungsopt.") );
        I18n_imagingOptionsLabel.putValue("en_US",new String("Imaging Options") );
        I18n_imagingOptionsLabel.putValue("es_MX",new String("Opciones de imagen") );
        I18n_imagingOptionsLabel.putValue("fr",new String("Options Imagerie") );
        I18n_imagingOptionsLabel.putValue("it",new String("Opzioni d'imaging") );
        I18n_imagingOptionsLabel.putValue("pt_BR",new String("Op\u00c3\u00a7\u00c3\u00b5es de imagem") );
        I18n_imagingOptionsLabel.putValue("sv_SE",new String("Bild\u00c3\u00a5tergivningsalternativ") );
        I18n_imagingOptionsLabel.putValue("pt_PT",new String("Op\u00c3\u00a7\u00c3\u00b5es de imagem") );
        I18n_imagingOptionsLabel.putValue("da_DK",new String("Billedindstilling.") );
        I18n_imagingOptionsLabel.putValue("fi_FI",new String("Kuvannusaset.") );
        I18n_imagingOptionsLabel.putValue("nb_NO",new String("Bildealternativ") );
        I18n_imagingOptionsLabel.putValue("nl_NL",new String("Beeldverwerkingsopties") );
        I18n_imagingOptionsLabel.putValue("ru_RU",new String("\u041e\u043f\u0446\u0438\u0438 \u0432\u0438\u0437\u0443\u0430\u043b\u0438\u0437\u0430\u0446\u0438\u0438") );
        I18n_midScanLabel.putValue("de",new String("Mitscan") );
        I18n_midScanLabel.putValue("en_US",new String("Midscan") );
        I18n_midScanLabel.putValue("es_MX",new String("MedExpl") );
        I18n_midScanLabel.putValue("fr",new String("Mi-Acq") );
        I18n_midScanLabel.putValue("it",new String("Scanmed") );
        I18n_midScanLabel.putValue("pt_BR",new String("scanMei") );
        I18n_midScanLabel.putValue("sv_SE",new String("MID-skanning") );
        I18n_midScanLabel.putValue("pt_PT",new String("Midscan   ") );
        I18n_midScanLabel.putValue("da_DK",new String("Midscan") );
        I18n_midScanLabel.putValue("fi_FI",new String("Keskik.") );
        I18n_midScanLabel.putValue("nb_NO",new String("Midskann") );
        I18n_midScanLabel.putValue("nl_NL",new String("Midscan") );
        I18n_midScanLabel.putValue("ru_RU",new String("Midscan") );
        I18n_right.putValue("de",new String("Rechts") );
        I18n_right.putValue("en_US",new String("right") );
        I18n_right.putValue("es_MX",new String("a la derecha") );
        I18n_right.putValue("fr",new String("\u00c3\u00a0 droite") );
        I18n_right.putValue("it",new String("destra") );
        I18n_right.putValue("pt_BR",new String("\u00c3\u00a0 direita") );
        I18n_right.putValue("sv_SE",new String("h\u00c3\u00b6ger") );
        I18n_right.putValue("pt_PT",new String("direita") );
        I18n_right.putValue("da_DK",new String("h\u00c3\u00b8j.") );
        I18n_right.putValue("fi_FI",new String("oikea") );
        I18n_right.putValue("nb_NO",new String("h\u00c3\u00b8yre") );
        I18n_right.putValue("nl_NL",new String("rechts") );
        I18n_right.putValue("ru_RU",new String("\u0432\u043f\u0440\u0430\u0432\u043e") );
        I18n_image0Label.putValue("de",new String("Kein Bild") );
        I18n_image0Label.putValue("en_US",new String("no image") );
        I18n_image0Label.putValue("es_MX",new String("sin imagen") );
        I18n_image0Label.putValue("fr",new String("aucune image") );
        I18n_image0Label.putValue("it",new String("nessuna immagine") );
        I18n_image0Label.putValue("pt_BR",new String("nenh imagem") );
        I18n_image0Label.putValue("sv_SE",new String("ingen bild") );
        I18n_image0Label.putValue("pt_PT",new String("sem imagens") );
        I18n_image0Label.putValue("da_DK",new String("intet bill") );
        I18n_image0Label.putValue("fi_FI",new String("ei kuvaa") );
        I18n_image0Label.putValue("nb_NO",new String("ing. bild") );
        I18n_image0Label.putValue("nl_NL",new String("geen afbeelding") );
        I18n_image0Label.putValue("ru_RU",new String("\u043d\u0435\u0442 \u0438\u0437\u043e\u0431\u0440\u0430\u0436\u0435\u043d\u0438\u044f") );
        I18n_referredByLabel.putValue("de",new String("Ueberweisender") );
        I18n_referredByLabel.putValue("en_US",new String("Referred by") );
        I18n_referredByLabel.putValue("es_MX",new String("M\u00c3\u00a9dico") );
        I18n_referredByLabel.putValue("fr",new String("M\u00c3\u00a9decin") );
        I18n_referredByLabel.putValue("it",new String("Medico ref.") );
        I18n_referredByLabel.putValue("pt_BR",new String("Indicado por") );
        I18n_referredByLabel.putValue("sv_SE",new String("Ordinerad av") );
        I18n_referredByLabel.putValue("pt_PT",new String("Reencaminhado por ") );
        I18n_referredByLabel.putValue("da_DK",new String("Referer. af") );
        I18n_referredByLabel.putValue("fi_FI",new String("L\u00c3\u00a4hett\u00c3\u00a4j\u00c3\u00a4") );
        I18n_referredByLabel.putValue("nb_NO",new String("Henv. av") );
        I18n_referredByLabel.putValue("nl_NL",new String("Verwezen door") );
        I18n_referredByLabel.putValue("ru_RU",new String("\u0421\u0441\u044b\u043b\u043a\u0430 \u043d\u0430") );
        I18n_bsptiLabel.putValue("de",new String("Blutunterdr\u00c3\u00bcckungszeit") );
        I18n_bsptiLabel.putValue("en_US",new String("Blood Null Time") );
        I18n_bsptiLabel.putValue("es_MX",new String("Tiempo de anulaci\u00c3\u00b3n de sangre") );
        I18n_bsptiLabel.putValue("fr",new String("Temps de suppression sang") );
        I18n_bsptiLabel.putValue("it",new String("Tempo soppr. sangue") );
        I18n_bsptiLabel.putValue("pt_BR",new String("Tempo de anula\u00c3\u00a7\u00c3\u00a3o de sangue") );
        I18n_bsptiLabel.putValue("sv_SE",new String("Nolltid f\u00c3\u00b6r blod") );
        I18n_bsptiLabel.putValue("pt_PT",new String("Hora Blood Null") );
        I18n_bsptiLabel.putValue("da_DK",new String("Blod nul-tid") );
        I18n_bsptiLabel.putValue("fi_FI",new String("Veri nolla-aika") );
        I18n_bsptiLabel.putValue("nb_NO",new String("Blodannull.tid") );
        I18n_bsptiLabel.putValue("nl_NL",new String("Bloed null-tijd") );
        I18n_bsptiLabel.putValue("ru_RU",new String("\u0412\u0440\u0435\u043c\u044f \u043f\u0443\u0441\u0442\u043e\u0433\u043e \u0437\u043d\u0430\u0447\u0435\u043d\u0438\u044f \u043a\u0440\u043e\u0432\u0438") );
        // Month-name tables key three locales with region codes (de_DE, fr_FR, it_IT), unlike the
        // label tables. build reads them with lang, whose default en_US is present in each. A lang
        // of 'de' finds no entry here. Several values carry a leading space, for example ' Sep'.
        I18n_month9.putValue("de_DE",new String(" Sep") );
        I18n_month9.putValue("en_US",new String(" Sep") );
        I18n_month9.putValue("es_MX",new String("sept") );
        I18n_month9.putValue("fr_FR",new String("sept") );
        I18n_month9.putValue("it_IT",new String("sett") );
        I18n_month9.putValue("pt_BR",new String(" set") );
        I18n_month9.putValue("sv_SE",new String("Sep") );
        I18n_month9.putValue("pt_PT",new String("Set") );
        I18n_month9.putValue("da_DK",new String("Sep") );
        I18n_month9.putValue("fi_FI",new String("Syy") );
        I18n_month9.putValue("nb_NO",new String("Sep") );
        I18n_month9.putValue("nl_NL",new String("Sep") );
        I18n_month9.putValue("ru_RU",new String("\u0421\u0435\u043d\u0442.") );
        I18n_degreeLabel.putValue("de",new String("Grad") );
        I18n_degreeLabel.putValue("en_US",new String("degrees") );
        I18n_degreeLabel.putValue("es_MX",new String("grados") );
        I18n_degreeLabel.putValue("fr",new String("degr\u00c3\u00a9s") );
        I18n_degreeLabel.putValue("it",new String("gradi") );
        I18n_degreeLabel.putValue("pt_BR",new String("graus") );
        I18n_degreeLabel.putValue("sv_SE",new String("grader") );
        I18n_degreeLabel.putValue("pt_PT",new String("graus") );
        I18n_degreeLabel.putValue("da_DK",new String("grader") );
        I18n_degreeLabel.putValue("fi_FI",new String("astetta") );
        I18n_degreeLabel.putValue("nb_NO",new String("grader") );
        I18n_degreeLabel.putValue("nl_NL",new String("graden") );
        I18n_degreeLabel.putValue("ru_RU",new String("\u0433\u0440\u0430\u0434\u0443\u0441\u044b") );
        I18n_patIdAbrv.putValue("de",new String("Pat.-ID") );
        I18n_patIdAbrv.putValue("en_US",new String("Pat. ID") );
        I18n_patIdAbrv.putValue("es_MX",new String("ID de pac.") );
        I18n_patIdAbrv.putValue("fr",new String("ID Pat") );
        I18n_patIdAbrv.putValue("it",new String("ID Paz.te") );
        I18n_patIdAbrv.putValue("pt_BR",new String("ID Pac.") );
        I18n_patIdAbrv.putValue("sv_SE",new String("Pat.-ID") );
        I18n_patIdAbrv.putValue("pt_PT",new String("Pat. ID") );
        I18n_patIdAbrv.putValue("da_DK",new String("Pat. id") );
        I18n_patIdAbrv.putValue("fi_FI",new String("Pot. ID") );
        I18n_patIdAbrv.putValue("nb_NO",new String("Pas. ID") );
        I18n_patIdAbrv.putValue("nl_NL",new String("Pat. ID") );
        I18n_patIdAbrv.putValue("ru_RU",new String("\u0418\u0434\u0435\u043d\u0442\u0438\u0444\u0438\u043a\u0430\u0442\u043e\u0440 \u043f\u0430\u0446-\u0442\u0430") );
        I18n_supine.putValue("de",new String("R\u00c3\u00bccken") );
        I18n_supine.putValue("en_US",new String("Supine") );
        I18n_supine.putValue("es_MX",new String("Supino") );
        I18n_supine.putValue("fr",new String("Dos") );
        I18n_supine.putValue("it",new String("Supino") );
        I18n_supine.putValue("pt_BR",new String("Supino") );
        I18n_supine.putValue("sv_SE",new String("Ryggl\u00c3\u00a4ge") );
        I18n_supine.putValue("pt_PT",new String("Supino") );
        I18n_supine.putValue("da_DK",new String("Rygleje") );
        I18n_supine.putValue("fi_FI",new String("Makuu") );
        I18n_supine.putValue("nb_NO",new String("Ryggleie") );
        I18n_supine.putValue("nl_NL",new String("Supinum") );
        I18n_supine.putValue("ru_RU",new String("\u041b\u0435\u0436\u0430 \u043d\u0430 \u0441\u043f\u0438\u043d\u0435") );
        I18n_month8.putValue("de_DE",new String(" Aug") );
        I18n_month8.putValue("en_US",new String(" Aug") );
        I18n_month8.putValue("es_MX",new String(" ago") );
        I18n_month8.putValue("fr_FR",new String("ao\u00c3\u00bbt") );
        I18n_month8.putValue("it_IT",new String(" ago") );
        I18n_month8.putValue("pt_BR",new String(" ago") );
        I18n_month8.putValue("sv_SE",new String("Aug") );
        I18n_month8.putValue("pt_PT",new String("Ago") );
        I18n_month8.putValue("da_DK",new String("Aug") );
        I18n_month8.putValue("fi_FI",new String("Elo") );
        I18n_month8.putValue("nb_NO",new String("Aug") );
        I18n_month8.putValue("nl_NL",new String("Aug") );
        I18n_month8.putValue("ru_RU",new String("\u0410\u0432\u0433.") );
        I18n_month7.putValue("de_DE",new String("Juli") );
        I18n_month7.putValue("en_US",new String(" Jul") );
        I18n_month7.putValue("es_MX",new String(" jul") );
        I18n_month7.putValue("fr_FR",new String("juil") );
        I18n_month7.putValue("it_IT",new String(" lug") );
        I18n_month7.putValue("pt_BR",new String(" jul") );
        I18n_month7.putValue("sv_SE",new String("Jul") );
        I18n_month7.putValue("pt_PT",new String("Jul") );
        I18n_month7.putValue("da_DK",new String("Jul") );
        I18n_month7.putValue("fi_FI",new String("Hei") );
        I18n_month7.putValue("nb_NO",new String("Jul") );
        I18n_month7.putValue("nl_NL",new String("Jul") );
        I18n_month7.putValue("ru_RU",new String("\u0418\u044e\u043b\u044c") );
        I18n_month6.putValue("de_DE",new String("Juni") );
        I18n_month6.putValue("en_US",new String(" Jun") );
        I18n_month6.putValue("es_MX",new String(" jun") );
        I18n_month6.putValue("fr_FR",new String("juin") );
        I18n_month6.putValue("it_IT",new String(" giu") );
        I18n_month6.putValue("pt_BR",new String(" jun") );
        I18n_month6.putValue("sv_SE",new String("Jun") );
        I18n_month6.putValue("pt_PT",new String("Jun") );
        I18n_month6.putValue("da_DK",new String("Jun") );
        I18n_month6.putValue("fi_FI",new String("Kes") );
        I18n_month6.putValue("nb_NO",new String("Jun") );
        I18n_month6.putValue("nl_NL",new String("Jun") );
        I18n_month6.putValue("ru_RU",new String("\u0418\u044e\u043d\u044c") );
        I18n_radiologistByLabel.putValue("de",new String("Radiologe") );
        I18n_radiologistByLabel.putValue("en_US",new String("Radiologist") );
        I18n_radiologistByLabel.putValue("es_MX",new String("Radi\u00c3\u00b3logo") );
        I18n_radiologistByLabel.putValue("fr",new String("Radiologue") );
        I18n_radiologistByLabel.putValue("it",new String("Radiologo") );
        I18n_radiologistByLabel.putValue("pt_BR",new String("Radiologista") );
        I18n_radiologistByLabel.putValue("sv_SE",new String("Radiolog") );
        I18n_radiologistByLabel.putValue("pt_PT",new String("Radiologista") );
        I18n_radiologistByLabel.putValue("da_DK",new String("Radiolog") );
        I18n_radiologistByLabel.putValue("fi_FI",new String("Radiologi") );
        I18n_radiologistByLabel.putValue("nb_NO",new String("Radiolog") );
        I18n_radiologistByLabel.putValue("nl_NL",new String("Radioloog") );
        I18n_radiologistByLabel.putValue("ru_RU",new String("\u0420\u0435\u043d\u0442\u0433\u0435\u043d\u043e\u043b\u043e\u0433") );
        I18n_month5.putValue("de_DE",new String(" Mai") );
        I18n_month5.putValue("en_US",new String(" May") );
        I18n_month5.putValue("es_MX",new String("mayo") );
        I18n_month5.putValue("fr_FR",new String(" mai") );
        I18n_month5.putValue("it_IT",new String(" mag") );
        I18n_month5.putValue("pt_BR",new String(" mai") );
        I18n_month5.putValue("sv_SE",new String("Maj") );
        I18n_month5.putValue("pt_PT",new String("Mai") );
        I18n_month5.putValue("da_DK",new String("Maj") );
        I18n_month5.putValue("fi_FI",new String("Tou") );
        I18n_month5.putValue("nb_NO",new String("Mai") );
        I18n_month5.putValue("nl_NL",new String("Mei") );
        I18n_month5.putValue("ru_RU",new String("\u041c\u0430\u0439") );
        I18n_month4.putValue("de_DE",new String(" Apr") );
        I18n_month4.putValue("en_US",new String(" Apr") );
        I18n_month4.putValue("es_MX",new String(" abr") );
        I18n_month4.putValue("fr_FR",new String(" avr") );
        I18n_month4.putValue("it_IT",new String(" apr") );
        I18n_month4.putValue("pt_BR",new String(" abr") );
        I18n_month4.putValue("sv_SE",new String("Apr") );
        I18n_month4.putValue("pt_PT",new String("Abr") );
        I18n_month4.putValue("da_DK",new String("Apr") );
        I18n_month4.putValue("fi_FI",new String("Huh") );
        I18n_month4.putValue("nb_NO",new String("Apr") );
        I18n_month4.putValue("nl_NL",new String("Apr") );
        I18n_month4.putValue("ru_RU",new String("\u0410\u043f\u0440.") );
        I18n_month3.putValue("de_DE",new String("M\u00c3\u00a4rz") );
        I18n_month3.putValue("en_US",new String(" Mar") );
        I18n_month3.putValue("es_MX",new String(" mar") );
        I18n_month3.putValue("fr_FR",new String(" mar") );
        I18n_month3.putValue("it_IT",new String(" mar") );
        I18n_month3.putValue("pt_BR",new String(" mar") );
        I18n_month3.putValue("sv_SE",new String("Mar") );
        I18n_month3.putValue("pt_PT",new String("Mar") );
        I18n_month3.putValue("da_DK",new String("Mar") );
        I18n_month3.putValue("fi_FI",new String("Maa") );
        I18n_month3.putValue("nb_NO",new String("Mar") );
        I18n_month3.putValue("nl_NL",new String("Mrt") );
        I18n_month3.putValue("ru_RU",new String("\u041c\u0430\u0440\u0442") );
        I18n_month2.putValue("de_DE",new String(" Feb") );
        I18n_month2.putValue("en_US",new String(" Feb") );
        I18n_month2.putValue("es_MX",new String(" feb") );
        I18n_month2.putValue("fr_FR",new String(" f\u00c3\u00a9v") );
        I18n_month2.putValue("it_IT",new String(" feb") );
        I18n_month2.putValue("pt_BR",new String(" fev") );
        I18n_month2.putValue("sv_SE",new String("Feb") );
        I18n_month2.putValue("pt_PT",new String("Fev") );
        I18n_month2.putValue("da_DK",new String("Feb") );
        I18n_month2.putValue("fi_FI",new String("Hel") );
        I18n_month2.putValue("nb_NO",new String("Feb") );
        I18n_month2.putValue("nl_NL",new String("Feb") );
        I18n_month2.putValue("ru_RU",new String("\u0424\u0435\u0432.") );
        I18n_flipLabel.putValue("de",new String("Kipp") );
        I18n_flipLabel.putValue("en_US",new String("Flip") );
        I18n_flipLabel.putValue("es_MX",new String("Ang.") );
        I18n_flipLabel.putValue("fr",new String("Basc") );
        I18n_flipLabel.putValue("it",new String("Rot") );
        I18n_flipLabel.putValue("pt_BR",new String("Vira") );
        I18n_flipLabel.putValue("sv_SE",new String("V\u00c3\u00a4nda") );
        I18n_flipLabel.putValue("pt_PT",new String("Girar") );
        I18n_flipLabel.putValue("da_DK",new String("Vend") );
        I18n_flipLabel.putValue("fi_FI",new String("K\u00c3\u00a4\u00c3\u00a4n") );
        I18n_flipLabel.putValue("nb_NO",new String("Vend") );
        I18n_flipLabel.putValue("nl_NL",new String("Kantelen") );
        I18n_flipLabel.putValue("ru_RU",new String("\u041f\u0435\u0440\u0435\u0432\u0435\u0440\u043d\u0443\u0442\u044c") );
        I18n_month1.putValue("de_DE",new String(" Jan") );
        I18n_month1.putValue("en_US",new String(" Jan") );
        I18n_month1.putValue("es_MX",new String(" ene") );
        I18n_month1.putValue("fr_FR",new String(" jan") );
        I18n_month1.putValue("it_IT",new String(" gen") );
        I18n_month1.putValue("pt_BR",new String(" jan") );
        I18n_month1.putValue("sv_SE",new String("Jan") );
        I18n_month1.putValue("pt_PT",new String("Jan") );
        I18n_month1.putValue("da_DK",new String("Jan") );
        I18n_month1.putValue("fi_FI",new String("Tam") );
        I18n_month1.putValue("nb_NO",new String("Jan") );
        I18n_month1.putValue("nl_NL",new String("Jan") );
        I18n_month1.putValue("ru_RU",new String("\u042f\u043d\u0432.") );
        I18n_reqnumAbrv.putValue("de",new String("Aufn.nr.") );
        I18n_reqnumAbrv.putValue("en_US",new String("Req. Number") );
        I18n_reqnumAbrv.putValue("es_MX",new String("N\u00c2\u00ba petic. de exam.") );
        I18n_reqnumAbrv.putValue("fr",new String("N\u00c2\u00ba dem. exam.") );
        I18n_reqnumAbrv.putValue("it",new String("N\u00c2\u00b0 richiesta") );
        I18n_reqnumAbrv.putValue("pt_BR",new String("N\u00c2\u00ba ped. exam.") );
        I18n_reqnumAbrv.putValue("sv_SE",new String("Rek.-nummer") );
        I18n_reqnumAbrv.putValue("pt_PT",new String("Req. N\u00c3\u00bamero") );
        I18n_reqnumAbrv.putValue("da_DK",new String("Rek. nummer") );
        I18n_reqnumAbrv.putValue("fi_FI",new String("L\u00c3\u00a4h. numero") );
        I18n_reqnumAbrv.putValue("nb_NO",new String("Rekv.nummer") );
        I18n_reqnumAbrv.putValue("nl_NL",new String("Req. Nummer") );
        I18n_reqnumAbrv.putValue("ru_RU",new String("\u041d\u043e\u043c\u0435\u0440 \u0437\u0430\u044f\u0432\u043a\u0438") );
        I18n_resAbrv.putValue("de",new String("Aufl") );
        I18n_resAbrv.putValue("en_US",new String("Res") );
        I18n_resAbrv.putValue("es_MX",new String("Res") );
        I18n_resAbrv.putValue("fr",new String("Res") );
        I18n_resAbrv.putValue("it",new String("Ris") );
        I18n_resAbrv.putValue("pt_BR",new String("Res") );
        I18n_resAbrv.putValue("sv_SE",new String("Res") );
        I18n_resAbrv.putValue("pt_PT",new String("Res") );
        I18n_resAbrv.putValue("da_DK",new String("Res") );
        I18n_resAbrv.putValue("fi_FI",new String("Res") );
        I18n_resAbrv.putValue("nb_NO",new String("Res") );
        I18n_resAbrv.putValue("nl_NL",new String("Res") );
        I18n_resAbrv.putValue("ru_RU",new String("\u0420\u0430\u0437\u0440\u0435\u0448.") );
        I18n_modalityAbrv.putValue("de",new String("Mod") );
        I18n_modalityAbrv.putValue("en_US",new String("Mod") );
        I18n_modalityAbrv.putValue("es_MX",new String("Moda") );
        I18n_modalityAbrv.putValue("fr",new String("Mod") );
        I18n_modalityAbrv.putValue("it",new String("Mod") );
        I18n_modalityAbrv.putValue("pt_BR",new String("Mod") );
        I18n_modalityAbrv.putValue("sv_SE",new String("Mod") );
        I18n_modalityAbrv.putValue("pt_PT",new String("Mod") );
        I18n_modalityAbrv.putValue("da_DK",new String("Mod") );
        I18n_modalityAbrv.putValue("fi_FI",new String("Mod") );
        I18n_modalityAbrv.putValue("nb_NO",new String("Mod") );
        I18n_modalityAbrv.putValue("nl_NL",new String("Mod") );
        I18n_modalityAbrv.putValue("ru_RU",new String("\u0420\u0435\u0436.") );
        I18n_yesValue.putValue("de",new String("Ja") );
        I18n_yesValue.putValue("en_US",new String("Yes") );
        I18n_yesValue.putValue("es_MX",new String("S\u00c3\u00ad") );
        I18n_yesValue.putValue("fr",new String("Oui") );
        I18n_yesValue.putValue("it",new String("S\u00c3\u00ac") );
        I18n_yesValue.putValue("pt_BR",new String("Sim") );
        I18n_yesValue.putValue("sv_SE",new String("Ja") );
        I18n_yesValue.putValue("pt_PT",new String("Sim") );
        I18n_yesValue.putValue("da_DK",new String("Ja") );
        I18n_yesValue.putValue("fi_FI",new String("Kyll\u00c3\u00a4") );
        I18n_yesValue.putValue("nb_NO",new String("Ja") );
        I18n_yesValue.putValue("nl_NL",new String("Ja") );
        I18n_yesValue.putValue("ru_RU",new String("\u0414\u0430") );
        I18n_usecLabel.putValue("de",new String("\u00c2\u00b5s") );
        I18n_usecLabel.putValue("en_US",new String("usec") );
        I18n_usecLabel.putValue("es_MX",new String("\u00c2\u00b5seg") );
        I18n_usecLabel.putValue("fr",new String("\u00c2\u00b5s") );
        I18n_usecLabel.putValue("it",new String("\u00c2\u00b5sec") );
        I18n_usecLabel.putValue("pt_BR",new String("\u00c2\u00b5seg") );
        I18n_usecLabel.putValue("sv_SE",new String("usec") );
        I18n_usecLabel.putValue("pt_PT",new String("usec") );
        I18n_usecLabel.putValue("da_DK",new String("usek") );
        I18n_usecLabel.putValue("fi_FI",new String("us") );
        I18n_usecLabel.putValue("nb_NO",new String("usec") );
        I18n_usecLabel.putValue("nl_NL",new String("usec") );
        I18n_usecLabel.putValue("ru_RU",new String("\u043c\u043a\u0441") );
        I18n_seriesLabel.putValue("de",new String("Serien") );
        I18n_seriesLabel.putValue("en_US",new String("series") );
        I18n_seriesLabel.putValue("es_MX",new String("series") );
        I18n_seriesLabel.putValue("fr",new String("s\u00c3\u00a9ries") );
        I18n_seriesLabel.putValue("it",new String("serie") );
        I18n_seriesLabel.putValue("pt_BR",new String("s\u00c3\u00a9ries") );
        I18n_seriesLabel.putValue("sv_SE",new String("serier") );
        I18n_seriesLabel.putValue("pt_PT",new String("s\u00c3\u00a9rie") );
        I18n_seriesLabel.putValue("da_DK",new String("serie") );
        I18n_seriesLabel.putValue("fi_FI",new String("sarja") );
        I18n_seriesLabel.putValue("nb_NO",new String("serie") );
        I18n_seriesLabel.putValue("nl_NL",new String("serie") );
        I18n_seriesLabel.putValue("ru_RU",new String("\u0441\u0435\u0440\u0438\u044f") );
        // Left-side separator: '| ' for every locale, one character shorter than RJlineSeparator.
        lineSeparator.putValue("de",new String("| ") );
        lineSeparator.putValue("en_US",new String("| ") );
        lineSeparator.putValue("es_MX",new String("| ") );
        lineSeparator.putValue("fr",new String("| ") );
        lineSeparator.putValue("it",new String("| ") );
        lineSeparator.putValue("pt_BR",new String("| ") );
        lineSeparator.putValue("sv_SE",new String("| ") );
        lineSeparator.putValue("pt_PT",new String("| ") );
        lineSeparator.putValue("da_DK",new String("| ") );
        lineSeparator.putValue("fi_FI",new String("| ") );
        lineSeparator.putValue("nb_NO",new String("| ") );
        lineSeparator.putValue("nl_NL",new String("| ") );
        lineSeparator.putValue("ru_RU",new String("| ") );
        // Keys are powers of two from 1 to 128, each mapped to a four-letter algorithm code.
        // build's shortReconAlg uses its own string comparisons and does not read this table.
        ReconAlg.putValue("1",new String("SMTH") );
        ReconAlg.putValue("2",new String("SOFT") );
        ReconAlg.putValue("4",new String("STND") );
        ReconAlg.putValue("8",new String("DETL") );
        ReconAlg.putValue("16",new String("BONE") );
        ReconAlg.putValue("32",new String("EDGE") );
        ReconAlg.putValue("64",new String("SHRP") );
        ReconAlg.putValue("128",new String("LUNG") );
        I18n_ageLabel.putValue("de",new String("Alt.") );
        I18n_ageLabel.putValue("en_US",new String("Age") );
        I18n_ageLabel.putValue("es_MX",new String("Edad") );
        I18n_ageLabel.putValue("fr",new String("Age") );
        I18n_ageLabel.putValue("it",new String("Et\u00c3\u00a0") );
        I18n_ageLabel.putValue("pt_BR",new String("Idade") );
        I18n_ageLabel.putValue("sv_SE",new String("\u00c3\u0085lder") );
        I18n_ageLabel.putValue("pt_PT",new String("Idade") );
        I18n_ageLabel.putValue("da_DK",new String("Alder") );
        I18n_ageLabel.putValue("fi_FI",new String("Ik\u00c3\u00a4") );
        I18n_ageLabel.putValue("nb_NO",new String("Alder") );
        I18n_ageLabel.putValue("nl_NL",new String("Leeftijd") );
        I18n_ageLabel.putValue("ru_RU",new String("\u0412\u043e\u0437\u0440\u0430\u0441\u0442") );
        I18n_weightLabel.putValue("de",new String("Gewicht") );
        I18n_weightLabel.putValue("en_US",new String("Weight") );
        I18n_weightLabel.putValue("es_MX",new String("Peso") );
        I18n_weightLabel.putValue("fr",new String("Poids") );
        I18n_weightLabel.putValue("it",new String("Peso") );
        I18n_weightLabel.putValue("pt_BR",new String("Peso") );
        I18n_weightLabel.putValue("sv_SE",new String("Vikt") );
        I18n_weightLabel.putValue("pt_PT",new String("Peso") );
        I18n_weightLabel.putValue("da_DK",new String("V\u00c3\u00a6gt") );
        I18n_weightLabel.putValue("fi_FI",new String("Paino") );
        I18n_weightLabel.putValue("nb_NO",new String("Vekt") );
        I18n_weightLabel.putValue("nl_NL",new String("Gewicht") );
        I18n_weightLabel.putValue("ru_RU",new String("\u0412\u0435\u0441") );
        // I18n_image1Label and the tables after it are declared near the end of the class. Their
        // initializers still run before this constructor body, so putValue is called on existing
        // objects.
        I18n_image1Label.putValue("de",new String("Ein Bild") );
        I18n_image1Label.putValue("en_US",new String("one image") );
        I18n_image1Label.putValue("es_MX",new String("una imagen") );
        I18n_image1Label.putValue("fr",new String("une image") );
        I18n_image1Label.putValue("it",new String("un'immagine") );
        I18n_image1Label.putValue("pt_BR",new String("uma imagem") );
        I18n_image1Label.putValue("sv_SE",new String("en bild") );
        I18n_image1Label.putValue("pt_PT",new String("uma image") );
        I18n_image1Label.putValue("da_DK",new String("\u00c3\u00a9t billede") );
        I18n_image1Label.putValue("fi_FI",new String("1 kuva") );
        I18n_image1Label.putValue("nb_NO",new String("ett bilde") );
        I18n_image1Label.putValue("nl_NL",new String("\u00c3\u00a9\u00c3\u00a9n afbeelding") );
        I18n_image1Label.putValue("ru_RU",new String("\u043e\u0434\u043d\u043e \u0438\u0437\u043e\u0431\u0440\u0430\u0436\u0435\u043d\u0438\u0435") );
        I18n_patNameAbrv.putValue("de",new String("Pat.name") );
        I18n_patNameAbrv.putValue("en_US",new String("Pat. name") );
        I18n_patNameAbrv.putValue("es_MX",new String("Nombre pac.") );
        I18n_patNameAbrv.putValue("fr",new String("Nom Pat") );
        I18n_patNameAbrv.putValue("it",new String("Nome Paz.te") );
        I18n_patNameAbrv.putValue("pt_BR",new String("Nome Pac.") );
        I18n_patNameAbrv.putValue("sv_SE",new String("Pat.-namn") );
        I18n_patNameAbrv.putValue("pt_PT",new String("Pat. Nome") );
        I18n_patNameAbrv.putValue("da_DK",new String("Pat. Navn") );
        I18n_patNameAbrv.putValue("fi_FI",new String("Pot. nimi") );
        I18n_patNameAbrv.putValue("nb_NO",new String("Pas.navn") );
        I18n_patNameAbrv.putValue("nl_NL",new String("Pat. Naam") );
        I18n_patNameAbrv.putValue("ru_RU",new String("\u0418\u043c\u044f \u043f\u0430\u0446-\u0442\u0430") );
        I18n_ppsAbrv.putValue("de",new String("PPS") );
        I18n_ppsAbrv.putValue("en_US",new String("PPS") );
        I18n_ppsAbrv.putValue("es_MX",new String("PPS") );
        I18n_ppsAbrv.putValue("fr",new String("PPS") );
        I18n_ppsAbrv.putValue("it",new String("PPS") );
        I18n_ppsAbrv.putValue("pt_BR",new String("PPS") );
        I18n_ppsAbrv.putValue("sv_SE",new String("PPS") );
        I18n_ppsAbrv.putValue("pt_PT",new String("PPS") );
        I18n_ppsAbrv.putValue("da_DK",new String("PPS") );
        I18n_ppsAbrv.putValue("fi_FI",new String("PPS") );
        I18n_ppsAbrv.putValue("nb_NO",new String("PPS") );
        I18n_ppsAbrv.putValue("nl_NL",new String("PPS") );
        I18n_ppsAbrv.putValue("ru_RU",new String("\u0412\u044b\u043f\u043e\u043b\u043d\u0435\u043d\u043d\u044b\u0439 \u0448\u0430\u0433 \u043f\u0440\u043e\u0446\u0435\u0434\u0443\u0440\u044b") );
        I18n_tagfaLabel.putValue("de",new String("Musterbezogener Rotationswinkel") );
        I18n_tagfaLabel.putValue("en_US",new String("Tag Flip Angle") );
        I18n_tagfaLabel.putValue("es_MX",new String("Grado de angulaci\u00c3\u00b3n de marca") );
        I18n_tagfaLabel.putValue("fr",new String("Angle de rotation rep\u00c3\u00a8res") );
        I18n_tagfaLabel.putValue("it",new String("Flip angle del rif.") );
        I18n_tagfaLabel.putValue("pt_BR",new String("\u00c3\u0082ngulo de desvio da marca") );
        I18n_tagfaLabel.putValue("sv_SE",new String("Tagga flipvinkel") );
        I18n_tagfaLabel.putValue("pt_PT",new String("\u00c3\u0082ngulo de invers\u00c3\u00a3o da etiqueta ") );
        I18n_tagfaLabel.putValue("da_DK",new String("M\u00c3\u00a6r.vendVink") );
        I18n_tagfaLabel.putValue("fi_FI",new String("Tag k\u00c3\u00a4\u00c3\u00a4nt\u00c3\u00b6kul") );
        I18n_tagfaLabel.putValue("nb_NO",new String("Mrklapp, vend.vink") );
        I18n_tagfaLabel.putValue("nl_NL",new String("Kantelhoek Tag ") );
        I18n_tagfaLabel.putValue("ru_RU",new String("\u0423\u0433\u043e\u043b \u043f\u0435\u0440\u0435\u0432\u043e\u0440\u043e\u0442\u0430 \u0442\u0435\u0433\u0430") );
        // Reverse of MonthTable: each English abbreviation maps to its two-digit month number, for
        // example 'Sep' to '09'.
        TableMonth.putValue("Jan",new String("01") );
        TableMonth.putValue("Feb",new String("02") );
        TableMonth.putValue("Mar",new String("03") );
        TableMonth.putValue("Apr",new String("04") );
        TableMonth.putValue("May",new String("05") );
        TableMonth.putValue("Jun",new String("06") );
        TableMonth.putValue("Jul",new String("07") );
        TableMonth.putValue("Aug",new String("08") );
        TableMonth.putValue("Sep",new String("09") );
        TableMonth.putValue("Oct",new String("10") );
        TableMonth.putValue("Nov",new String("11") );
        TableMonth.putValue("Dec",new String("12") );
        I18n_examLabel.putValue("de",new String("Unters.") );
        I18n_examLabel.putValue("en_US",new String("Exam") );
        I18n_examLabel.putValue("es_MX",new String("Examen") );
        I18n_examLabel.putValue("fr",new String("Examen") );
        I18n_examLabel.putValue("it",new String("Esame") );
        I18n_examLabel.putValue("pt_BR",new String("Exame") );
        I18n_examLabel.putValue("sv_SE",new String("Unders\u00c3\u00b6kning") );
        I18n_examLabel.putValue("pt_PT",new String("Exame") );
        I18n_examLabel.putValue("da_DK",new String("Unds.") );
        I18n_examLabel.putValue("fi_FI",new String("Tutk") );
        I18n_examLabel.putValue("nb_NO",new String("Unders\u00c3\u00b8k.") );
        I18n_examLabel.putValue("nl_NL",new String("Onderzoek") );
        I18n_examLabel.putValue("ru_RU",new String("\u0418\u0441\u0441\u043b\u0435\u0434\u043e\u0432\u0430\u043d\u0438\u0435") );
        I18n_examination0Label.putValue("de",new String("Keine Unters.") );
        I18n_examination0Label.putValue("en_US",new String("no examination") );
        I18n_examination0Label.putValue("es_MX",new String("sin examen") );
        I18n_examination0Label.putValue("fr",new String("aucun examen") );
        I18n_examination0Label.putValue("it",new String("nessun esame") );
        I18n_examination0Label.putValue("pt_BR",new String("nenhum exame") );
        I18n_examination0Label.putValue("sv_SE",new String("ingen unders\u00c3\u00b6kning") );
        I18n_examination0Label.putValue("pt_PT",new String("sem exames") );
        I18n_examination0Label.putValue("da_DK",new String("ingen unders.") );
        I18n_examination0Label.putValue("fi_FI",new String("tutk. lkm.") );
        I18n_examination0Label.putValue("nb_NO",new String("ingen unders\u00c3\u00b8k.") );
        I18n_examination0Label.putValue("nl_NL",new String("geen onderzoek") );
        I18n_examination0Label.putValue("ru_RU",new String("\u043d\u0435\u0442 \u0438\u0441\u0441\u043b\u0435\u0434\u043e\u0432\u0430\u043d\u0438\u044f") );
        I18n_tagorLabel.putValue("de",new String("Musterausrichtung") );
        I18n_tagorLabel.putValue("en_US",new String("Tag Orientation") );
        I18n_tagorLabel.putValue("es_MX",new String("Orientaci\u00c3\u00b3n de marca") );
        I18n_tagorLabel.putValue("fr",new String("Orientation rep\u00c3\u00a8res") );
        I18n_tagorLabel.putValue("it",new String("Orientazione del rif.") );
        I18n_tagorLabel.putValue("pt_BR",new String("Orienta\u00c3\u00a7\u00c3\u00a3o da marca") );
        I18n_tagorLabel.putValue("sv_SE",new String("Tagga orientering") );
        I18n_tagorLabel.putValue("pt_PT",new String("Orienta\u00c3\u00a7\u00c3\u00a3o da etiqueta") );
        I18n_tagorLabel.putValue("da_DK",new String("M\u00c3\u00a6rkeretning") );
        I18n_tagorLabel.putValue("fi_FI",new String("Tag suunta") );
        I18n_tagorLabel.putValue("nb_NO",new String("Merkelapp, retn") );
        I18n_tagorLabel.putValue("nl_NL",new String("Tagori\u00c3\u00abntatie") );
        I18n_tagorLabel.putValue("ru_RU",new String("\u041e\u0440\u0438\u0435\u043d\u0442\u0430\u0446\u0438\u044f \u0442\u0435\u0433\u0430") );
        I18n_fieldOfViewAbrv.putValue("de",new String("FOV") );
        I18n_fieldOfViewAbrv.putValue("en_US",new String("FOV") );
        I18n_fieldOfViewAbrv.putValue("es_MX",new String("FOV") );
        I18n_fieldOfViewAbrv.putValue("fr",new String("FOV") );
        I18n_fieldOfViewAbrv.putValue("it",new String("FOV") );
        I18n_fieldOfViewAbrv.putValue("pt_BR",new String("FOV") );
        I18n_fieldOfViewAbrv.putValue("sv_SE",new String("Bildf\u00c3\u00a4lt (FOV)") );
        I18n_fieldOfViewAbrv.putValue("pt_PT",new String("FOV") );
        I18n_fieldOfViewAbrv.putValue("da_DK",new String("FOV") );
        I18n_fieldOfViewAbrv.putValue("fi_FI",new String("FOV") );
        I18n_fieldOfViewAbrv.putValue("nb_NO",new String("FOV") );
        I18n_fieldOfViewAbrv.putValue("nl_NL",new String("FOV") );
        I18n_fieldOfViewAbrv.putValue("ru_RU",new String("\u041f\u043e\u043b\u0435 \u0437\u0440\u0435\u043d\u0438\u044f") );
        I18n_landmarkLabel.putValue("de",new String("Ref.marke") );
        I18n_landmarkLabel.putValue("en_US",new String("Landmark") );
        I18n_landmarkLabel.putValue("es_MX",new String("Centraje") );
        I18n_landmarkLabel.putValue("fr",new String("Rep\u00c3\u00a8re") );
        I18n_landmarkLabel.putValue("it",new String("Marcatura") );
        I18n_landmarkLabel.putValue("pt_BR",new String("Marca\u00c3\u00a7\u00c3\u00a3o") );
        I18n_landmarkLabel.putValue("sv_SE",new String("Riktm\u00c3\u00a4rke") );
        I18n_landmarkLabel.putValue("pt_PT",new String("Marco") );
        I18n_landmarkLabel.putValue("da_DK",new String("Landmark") );
        I18n_landmarkLabel.putValue("fi_FI",new String("Rajamerk") );
        I18n_landmarkLabel.putValue("nb_NO",new String("Orient.mrk") );
        I18n_landmarkLabel.putValue("nl_NL",new String("Ori\u00c3\u00abntatiepunt") );
        I18n_landmarkLabel.putValue("ru_RU",new String("\u041e\u0440\u0438\u0435\u043d\u0442\u0438\u0440") );
        I18n_gantryAbrv.putValue("de",new String("Gntry") );
        I18n_gantryAbrv.putValue("en_US",new String("Gntry") );
        I18n_gantryAbrv.putValue("es_MX",new String("Esta.") );
        I18n_gantryAbrv.putValue("fr",new String("Statf") );
        I18n_gantryAbrv.putValue("it",new String("G.try") );
        I18n_gantryAbrv.putValue("pt_BR",new String("Gntry") );
        I18n_gantryAbrv.putValue("sv_SE",new String("Gntry") );
        I18n_gantryAbrv.putValue("pt_PT",new String("Entrada") );
        I18n_gantryAbrv.putValue("da_DK",new String("Gntri") );
        I18n_gantryAbrv.putValue("fi_FI",new String("Gntry") );
        I18n_gantryAbrv.putValue("nb_NO",new String("Gntry") );
        I18n_gantryAbrv.putValue("nl_NL",new String("Gntry") );
        I18n_gantryAbrv.putValue("ru_RU",new String("\u0413\u0435\u043d\u0442\u0440\u0438") );
        I18n_imgAbrv.putValue("de",new String("Bild") );
        I18n_imgAbrv.putValue("en_US",new String("Img") );
        I18n_imgAbrv.putValue("es_MX",new String("Img") );
        I18n_imgAbrv.putValue("fr",new String("Imge") );
        I18n_imgAbrv.putValue("it",new String("Img") );
        I18n_imgAbrv.putValue("pt_BR",new String("Imag") );
        I18n_imgAbrv.putValue("sv_SE",new String("Bild") );
        I18n_imgAbrv.putValue("pt_PT",new String("Img") );
        I18n_imgAbrv.putValue("da_DK",new String("Img") );
        I18n_imgAbrv.putValue("fi_FI",new String("Img") );
        I18n_imgAbrv.putValue("nb_NO",new String("Bld") );
        I18n_imgAbrv.putValue("nl_NL",new String("Img") );
        I18n_imgAbrv.putValue("ru_RU",new String("\u0418\u0437\u043e\u0431\u0440.") );
        I18n_front.putValue("de",new String("Vorne") );
        I18n_front.putValue("en_US",new String("front") );
        I18n_front.putValue("es_MX",new String("al frente") );
        I18n_front.putValue("fr",new String("frontale") );
        I18n_front.putValue("it",new String("frontale") );
        I18n_front.putValue("pt_BR",new String("frontal") );
        I18n_front.putValue("sv_SE",new String("fram") );
        I18n_front.putValue("pt_PT",new String("frente") );
        I18n_front.putValue("da_DK",new String("front") );
        I18n_front.putValue("fi_FI",new String("etu") );
        I18n_front.putValue("nb_NO",new String("front") );
        I18n_front.putValue("nl_NL",new String("voorkant") );
        I18n_front.putValue("ru_RU",new String("\u0441\u043f\u0435\u0440\u0435\u0434\u0438") );
        I18n_nameLabel.putValue("de",new String("Name") );
        I18n_nameLabel.putValue("en_US",new String("Name") );
        I18n_nameLabel.putValue("es_MX",new String("Nombre") );
        I18n_nameLabel.putValue("fr",new String("Nom") );
        I18n_nameLabel.putValue("it",new String("Nome") );
        I18n_nameLabel.putValue("pt_BR",new String("Nome") );
        I18n_nameLabel.putValue("sv_SE",new String("Namn") );
        I18n_nameLabel.putValue("pt_PT",new String("Nome") );
        I18n_nameLabel.putValue("da_DK",new String("Navn") );
        I18n_nameLabel.putValue("fi_FI",new String("Nimi") );
        I18n_nameLabel.putValue("nb_NO",new String("Navn") );
        I18n_nameLabel.putValue("nl_NL",new String("Naam") );
        I18n_nameLabel.putValue("ru_RU",new String("\u0418\u043c\u044f") );
        I18n_seriesDescriptionLabel.putValue("de",new String("Serienbeschreibung") );
        I18n_seriesDescriptionLabel.putValue("en_US",new String("Series description") );
        I18n_seriesDescriptionLabel.putValue("es_MX",new String("Descrip. de serie") );
        I18n_seriesDescriptionLabel.putValue("fr",new String("Description s\u00c3\u00a9rie") );
        I18n_seriesDescriptionLabel.putValue("it",new String("Descrizione serie") );
        I18n_seriesDescriptionLabel.putValue("pt_BR",new String("Descri\u00c3\u00a7\u00c3\u00a3o de s\u00c3\u00a9rie") );
        I18n_seriesDescriptionLabel.putValue("sv_SE",new String("Seriebeskrivning") );
        I18n_seriesDescriptionLabel.putValue("pt_PT",new String("Descri\u00c3\u00a7\u00c3\u00a3o da s\u00c3\u00a9rie") );
        I18n_seriesDescriptionLabel.putValue("da_DK",new String("Seriebeskrivelse") );
        I18n_seriesDescriptionLabel.putValue("fi_FI",new String("Sarjan kuvaus") );
        I18n_seriesDescriptionLabel.putValue("nb_NO",new String("Seriebeskrivelse") );
        I18n_seriesDescriptionLabel.putValue("nl_NL",new String("Seriebeschrijving") );
        I18n_seriesDescriptionLabel.putValue("ru_RU",new String("\u041e\u043f\u0438\u0441\u0430\u043d\u0438\u0435 \u0441\u0435\u0440\u0438\u0438") );
        I18n_matrixAbrv.putValue("de",new String("Matrx") );
        I18n_matrixAbrv.putValue("en_US",new String("Matrx") );
        I18n_matrixAbrv.putValue("es_MX",new String("Matrz") );
        I18n_matrixAbrv.putValue("fr",new String("Matrc") );
        I18n_matrixAbrv.putValue("it",new String("Mt.ce") );
        I18n_matrixAbrv.putValue("pt_BR",new String("Matrz") );
        I18n_matrixAbrv.putValue("sv_SE",new String("Matris") );
        I18n_matrixAbrv.putValue("pt_PT",new String("Matrx") );
        I18n_matrixAbrv.putValue("da_DK",new String("Matrx") );
        I18n_matrixAbrv.putValue("fi_FI",new String("Matr.") );
        I18n_matrixAbrv.putValue("nb_NO",new String("Matr") );
        I18n_matrixAbrv.putValue("nl_NL",new String("Matrx") );
        I18n_matrixAbrv.putValue("ru_RU",new String("\u041c\u0430\u0442\u0440.") );
        // Keys match the numeric codes build assigns to se_typVar, so ASe can print a label for a
        // code. For example, a series type of 'SCOUT' gives code 3, and the label stored under '3'
        // is 'SCOUT'. Code 4, which build assigns for 'REFMT', prints this table's '4' entry.
        SerieType.putValue("1",new String("PROSP") );
        SerieType.putValue("2",new String("RETRO") );
        SerieType.putValue("3",new String("SCOUT") );
        SerieType.putValue("4",new String("RFMT") );
        SerieType.putValue("5",new String("SSAVE") );
        SerieType.putValue("6",new String("XENON") );
        SerieType.putValue("7",new String("3D") );
        SerieType.putValue("8",new String("SERV") );
        SerieType.putValue("9",new String("PJN") );
        SerieType.putValue("21",new String("COMB") );
        SerieType.putValue("22",new String("PROC") );
        SerieType.putValue("40",new String("CTINT") );
        SerieType.putValue("39",new String("FLUORO") );
        I18n_rtpointLabel.putValue("de",new String("Atemausl\u00c3\u00b6sungspunkt") );
        I18n_rtpointLabel.putValue("en_US",new String("Respiratory Gating Trigger Point") );
        I18n_rtpointLabel.putValue("es_MX",new String("Punto de disparo de sincro. respiratoria") );
        I18n_rtpointLabel.putValue("fr",new String("Point de d\u00c3\u00a9clenchement de synchro respiratoire") );
        I18n_rtpointLabel.putValue("it",new String("Punto di azionamento gating respiratorio") );
        I18n_rtpointLabel.putValue("pt_BR",new String("Ponto de disparo de sincroniza\u00c3\u00a7\u00c3\u00a3o respirat\u00c3\u00b3ria") );
        I18n_rtpointLabel.putValue("sv_SE",new String("Respiratorisk triggnings-/aktiveringspunkt") );
        I18n_rtpointLabel.putValue("pt_PT",new String("Ponto de disparo de portagem respirat\u00c3\u00b3ria ") );
        I18n_rtpointLabel.putValue("da_DK",new String("Punkt for resp. gating udl\u00c3\u00b8ser") );
        I18n_rtpointLabel.putValue("fi_FI",new String("Hengitystie-Gating laukaisupiste") );
        I18n_rtpointLabel.putValue("nb_NO",new String("Respiratory Gating Trigger-pkt") );
        I18n_rtpointLabel.putValue("nl_NL",new String("Respiratory Gating Trigger Point") );
        I18n_rtpointLabel.putValue("ru_RU",new String("\u0422\u043e\u0447\u043a\u0430 \u0441\u0438\u043d\u0445\u0440\u043e\u043d\u0438\u0437\u0430\u0446\u0438\u0438 \u043f\u043e \u0434\u044b\u0445\u0430\u043d\u0438\u044e") );
        I18n_archiveAbrv.putValue("de",new String("A") );
        I18n_archiveAbrv.putValue("en_US",new String("A") );
        I18n_archiveAbrv.putValue("es_MX",new String("A") );
        I18n_archiveAbrv.putValue("fr",new String("A") );
        I18n_archiveAbrv.putValue("it",new String("A") );
        I18n_archiveAbrv.putValue("pt_BR",new String("A") );
        I18n_archiveAbrv.putValue("sv_SE",new String("A") );
        I18n_archiveAbrv.putValue("pt_PT",new String("A") );
        I18n_archiveAbrv.putValue("da_DK",new String("A") );
        I18n_archiveAbrv.putValue("fi_FI",new String("A") );
        I18n_archiveAbrv.putValue("nb_NO",new String("A") );
        I18n_archiveAbrv.putValue("nl_NL",new String("A") );
        I18n_archiveAbrv.putValue("ru_RU",new String("A") );
        // Only the four flipped codes have entries: '0F' and '90F' give 'LR', '180F' and '270F'
        // give 'TB'. build builds AcurrentFL from this table, so orientation '90F' yields 'Fl:LR'.
        FlipPossibilities.putValue("0F",new String("LR") );
        FlipPossibilities.putValue("90F",new String("LR") );
        FlipPossibilities.putValue("180F",new String("TB") );
        FlipPossibilities.putValue("270F",new String("TB") );
        I18n_dateLabel.putValue("de",new String("Datum") );
        I18n_dateLabel.putValue("en_US",new String("Date") );
        I18n_dateLabel.putValue("es_MX",new String("Fecha") );
        I18n_dateLabel.putValue("fr",new String("Date") );
        I18n_dateLabel.putValue("it",new String("Data") );
        I18n_dateLabel.putValue("pt_BR",new String("Data") );
        I18n_dateLabel.putValue("sv_SE",new String("Datum") );
        I18n_dateLabel.putValue("pt_PT",new String("Data") );
        I18n_dateLabel.putValue("da_DK",new String("Dato") );
        I18n_dateLabel.putValue("fi_FI",new String("Pvm") );
        I18n_dateLabel.putValue("nb_NO",new String("Dato") );
        I18n_dateLabel.putValue("nl_NL",new String("Datum") );
        I18n_dateLabel.putValue("ru_RU",new String("\u0414\u0430\u0442\u0430") );
        // Entries exist for '90', '180', '270', '90F' and '270F', with '90F' and '270F' both
        // giving '90'. build's AcurrentROT turns orientation '270F' into 'Ro:90'.
        RotatePossibilities.putValue("90",new String("90") );
        RotatePossibilities.putValue("180",new String("180") );
        RotatePossibilities.putValue("270",new String("270") );
        RotatePossibilities.putValue("90F",new String("90") );
        RotatePossibilities.putValue("270F",new String("90") );
        // Position codes are powers of two: 1, 2, 4 and 8.
        Position.putValue("1",new String("Supine") );
        Position.putValue("2",new String("Prone") );
        Position.putValue("4",new String("Decubitus Left") );
        Position.putValue("8",new String("Decubitus Right") );
        I18n_numberAbrv.putValue("de",new String("Nr.") );
        I18n_numberAbrv.putValue("en_US",new String("Nb") );
        I18n_numberAbrv.putValue("es_MX",new String("N\u00c2\u00ba") );
        I18n_numberAbrv.putValue("fr",new String("Nb") );
        I18n_numberAbrv.putValue("it",new String("N.") );
        I18n_numberAbrv.putValue("pt_BR",new String("N\u00c2\u00ba") );
        I18n_numberAbrv.putValue("sv_SE",new String("Nb") );
        I18n_numberAbrv.putValue("pt_PT",new String("Nb") );
        I18n_numberAbrv.putValue("da_DK",new String("Nb") );
        I18n_numberAbrv.putValue("fi_FI",new String("Nb") );
        I18n_numberAbrv.putValue("nb_NO",new String("Nb") );
        I18n_numberAbrv.putValue("nl_NL",new String("Nb") );
        I18n_numberAbrv.putValue("ru_RU",new String("\u041a\u043e\u043b-\u0432\u043e") );
        I18n_examination1Label.putValue("de",new String("Eine Unters.") );
        I18n_examination1Label.putValue("en_US",new String("one examination") );
        I18n_examination1Label.putValue("es_MX",new String("un examen") );
        I18n_examination1Label.putValue("fr",new String("un examen") );
        I18n_examination1Label.putValue("it",new String("un esame") );
        I18n_examination1Label.putValue("pt_BR",new String("um exame") );
        I18n_examination1Label.putValue("sv_SE",new String("en unders\u00c3\u00b6kning") );
        I18n_examination1Label.putValue("pt_PT",new String("um exame") );
        I18n_examination1Label.putValue("da_DK",new String("\u00c3\u00a9n unders\u00c3\u00b8gel.") );
        I18n_examination1Label.putValue("fi_FI",new String("yksi tutkimus") );
        I18n_examination1Label.putValue("nb_NO",new String("en unders\u00c3\u00b8kelse") );
        I18n_examination1Label.putValue("nl_NL",new String("\u00c3\u00a9\u00c3\u00a9n onderzoek") );
        I18n_examination1Label.putValue("ru_RU",new String("\u043e\u0434\u043d\u043e \u0438\u0441\u0441\u043b\u0435\u0434\u043e\u0432\u0430\u043d\u0438\u0435") );
        I18n_tagLabel.putValue("de",new String("Muster") );
        I18n_tagLabel.putValue("en_US",new String("Tag") );
        I18n_tagLabel.putValue("es_MX",new String("Marca") );
        I18n_tagLabel.putValue("fr",new String("Rep\u00c3\u00a8res") );
        I18n_tagLabel.putValue("it",new String("Rif.") );
        I18n_tagLabel.putValue("pt_BR",new String("Marca") );
        I18n_tagLabel.putValue("sv_SE",new String("Tagga") );
        I18n_tagLabel.putValue("pt_PT",new String("Etiqueta") );
        I18n_tagLabel.putValue("da_DK",new String("M\u00c3\u00a6r") );
        I18n_tagLabel.putValue("fi_FI",new String("Tag") );
        I18n_tagLabel.putValue("nb_NO",new String("Mrklapp") );
        I18n_tagLabel.putValue("nl_NL",new String("Tag") );
        I18n_tagLabel.putValue("ru_RU",new String("\u0422\u0435\u0433") );
        I18n_locationAbrv.putValue("de",new String("Pos.") );
        I18n_locationAbrv.putValue("en_US",new String("Loc") );
        I18n_locationAbrv.putValue("es_MX",new String("Ubic.") );
        I18n_locationAbrv.putValue("fr",new String("Emp") );
        I18n_locationAbrv.putValue("it",new String("Pos") );
        I18n_locationAbrv.putValue("pt_BR",new String("Loc") );
        I18n_locationAbrv.putValue("sv_SE",new String("Plats") );
        I18n_locationAbrv.putValue("pt_PT",new String("Loc") );
        I18n_locationAbrv.putValue("da_DK",new String("Loc") );
        I18n_locationAbrv.putValue("fi_FI",new String("Sij") );
        I18n_locationAbrv.putValue("nb_NO",new String("Lok") );
        I18n_locationAbrv.putValue("nl_NL",new String("Loc") );
        I18n_locationAbrv.putValue("ru_RU",new String("\u041f\u043e\u043b\u043e\u0436.") );
        I18n_imgMatrxAbrv.putValue("de",new String("Bildmatrix") );
        I18n_imgMatrxAbrv.putValue("en_US",new String("Img Matrx") );
        I18n_imgMatrxAbrv.putValue("es_MX",new String("Matriz img.") );
        I18n_imgMatrxAbrv.putValue("fr",new String("Matrice Imge") );
        I18n_imgMatrxAbrv.putValue("it",new String("Mat.ce Im") );
        I18n_imgMatrxAbrv.putValue("pt_BR",new String("Matriz Imag") );
        I18n_imgMatrxAbrv.putValue("sv_SE",new String("Bildmatris") );
        I18n_imgMatrxAbrv.putValue("pt_PT",new String("Img Matrx") );
        I18n_imgMatrxAbrv.putValue("da_DK",new String("Img Matrx") );
        I18n_imgMatrxAbrv.putValue("fi_FI",new String("Img matr.") );
        I18n_imgMatrxAbrv.putValue("nb_NO",new String("Img Matrx") );
        I18n_imgMatrxAbrv.putValue("nl_NL",new String("Img Matrx") );
        I18n_imgMatrxAbrv.putValue("ru_RU",new String("\u041c\u0430\u0442\u0440\u0438\u0446\u0430 \u0438\u0437\u043e\u0431\u0440.") );
        I18n_imgCenterAbrv.putValue("de",new String("Bd.ztr") );
        I18n_imgCenterAbrv.putValue("en_US",new String("Im Ctr") );
        I18n_imgCenterAbrv.putValue("es_MX",new String("Ctr im") );
        I18n_imgCenterAbrv.putValue("fr",new String("Ctr Im") );
        I18n_imgCenterAbrv.putValue("it",new String("Cnt Im") );
        I18n_imgCenterAbrv.putValue("pt_BR",new String("Im Ctr") );
        I18n_imgCenterAbrv.putValue("sv_SE",new String("Bildctr") );
        I18n_imgCenterAbrv.putValue("pt_PT",new String("Im Ctr") );
        I18n_imgCenterAbrv.putValue("da_DK",new String("Im Ctr") );
        I18n_imgCenterAbrv.putValue("fi_FI",new String("Im kes") );
        I18n_imgCenterAbrv.putValue("nb_NO",new String("Im Ctr") );
        I18n_imgCenterAbrv.putValue("nl_NL",new String("Im Ctr") );
        I18n_imgCenterAbrv.putValue("ru_RU",new String("\u0418\u0437\u043e\u0431\u0440. Ctr") );
        I18n_seriesAbrv.putValue("de",new String("Serie") );
        I18n_seriesAbrv.putValue("en_US",new String("Ser") );
        I18n_seriesAbrv.putValue("es_MX",new String("Ser") );
        I18n_seriesAbrv.putValue("fr",new String("S\u00c3\u00a9r") );
        I18n_seriesAbrv.putValue("it",new String("Ser") );
        I18n_seriesAbrv.putValue("pt_BR",new String("S\u00c3\u00a9r") );
        I18n_seriesAbrv.putValue("sv_SE",new String("Ser") );
        I18n_seriesAbrv.putValue("pt_PT",new String("Ser") );
        I18n_seriesAbrv.putValue("da_DK",new String("Ser") );
        I18n_seriesAbrv.putValue("fi_FI",new String("Sar") );
        I18n_seriesAbrv.putValue("nb_NO",new String("Ser") );
        I18n_seriesAbrv.putValue("nl_NL",new String("Ser") );
        I18n_seriesAbrv.putValue("ru_RU",new String("\u0421\u0435\u0440.") );
        I18n_triggerDelayAbrv.putValue("de",new String("VERZ\u00c3\u0096G") );
        I18n_triggerDelayAbrv.putValue("en_US",new String("TDEL") );
        I18n_triggerDelayAbrv.putValue("es_MX",new String("PLZDIS") );
        I18n_triggerDelayAbrv.putValue("fr",new String("TDEL") );
        I18n_triggerDelayAbrv.putValue("it",new String("RITSIN") );
        I18n_triggerDelayAbrv.putValue("pt_BR",new String("TDEL") );
        I18n_triggerDelayAbrv.putValue("sv_SE",new String("TDEL") );
        I18n_triggerDelayAbrv.putValue("pt_PT",new String("TDEL") );
        I18n_triggerDelayAbrv.putValue("da_DK",new String("TDEL") );
        I18n_triggerDelayAbrv.putValue("fi_FI",new String("TDEL") );
        I18n_triggerDelayAbrv.putValue("nb_NO",new String("TDEL") );
        I18n_triggerDelayAbrv.putValue("nl_NL",new String("TDEL") );
        I18n_triggerDelayAbrv.putValue("ru_RU",new String("\u0417\u0430\u0434\u0435\u0440\u0436\u043a\u0430 \u0432\u0440\u0435\u043c\u0435\u043d\u0438") );
        I18n_scoutRangeLabel.putValue("de",new String("Scout-Bereich") );
        I18n_scoutRangeLabel.putValue("en_US",new String("Scout range") );
        I18n_scoutRangeLabel.putValue("es_MX",new String("Rango scout") );
        I18n_scoutRangeLabel.putValue("fr",new String("Limites Scout") );
        I18n_scoutRangeLabel.putValue("it",new String("Gamma di Scout") );
        I18n_scoutRangeLabel.putValue("pt_BR",new String("Varia\u00c3\u00a7\u00c3\u00a3o de Explorador") );
        I18n_scoutRangeLabel.putValue("sv_SE",new String("Scout-omf\u00c3\u00a5ng") );
        I18n_scoutRangeLabel.putValue("pt_PT",new String("Varia\u00c3\u00a7\u00c3\u00a3o do scout ") );
        I18n_scoutRangeLabel.putValue("da_DK",new String("Arb.bill.omr.") );
        I18n_scoutRangeLabel.putValue("fi_FI",new String("Scout-alue") );
        I18n_scoutRangeLabel.putValue("nb_NO",new String("Speideomr.") );
        I18n_scoutRangeLabel.putValue("nl_NL",new String("Scoutbereik") );
        I18n_scoutRangeLabel.putValue("ru_RU",new String("\u0414\u0438\u0430\u043f\u0430\u0437\u043e\u043d \u0442\u043e\u043f\u043e\u0433\u0440\u0430\u043c\u043c\u044b") );
        I18n_coilLabel.putValue("de",new String("Spule") );
        I18n_coilLabel.putValue("en_US",new String("Coil") );
        I18n_coilLabel.putValue("es_MX",new String("Bobina") );
        I18n_coilLabel.putValue("fr",new String("Antenne") );
        I18n_coilLabel.putValue("it",new String("Bobina") );
        I18n_coilLabel.putValue("pt_BR",new String("Bobina") );
        I18n_coilLabel.putValue("sv_SE",new String("Spole") );
        I18n_coilLabel.putValue("pt_PT",new String("Bobina") );
        I18n_coilLabel.putValue("da_DK",new String("Spole") );
        I18n_coilLabel.putValue("fi_FI",new String("Kela") );
        I18n_coilLabel.putValue("nb_NO",new String("Coil") );
        I18n_coilLabel.putValue("nl_NL",new String("Spoel") );
        I18n_coilLabel.putValue("ru_RU",new String("\u041a\u0430\u0442\u0443\u0448\u043a\u0430") );
        I18n_prone.putValue("de",new String("Bauch") );
        I18n_prone.putValue("en_US",new String("Prone") );
        I18n_prone.putValue("es_MX",new String("Prono") );
        I18n_prone.putValue("fr",new String("Ventre") );
        I18n_prone.putValue("it",new String("Prono") );
        I18n_prone.putValue("pt_BR",new String("Prono") );
        I18n_prone.putValue("sv_SE",new String("P\u00c3\u00a5 rygg") );
        I18n_prone.putValue("pt_PT",new String("Prona\u00c3\u00a7\u00c3\u00a3o") );
        I18n_prone.putValue("da_DK",new String("Ligg.") );
        I18n_prone.putValue("fi_FI",new String("Pysty") );
        I18n_prone.putValue("nb_NO",new String("Mageleie") );
        I18n_prone.putValue("nl_NL",new String("Vatbaar") );
        I18n_prone.putValue("ru_RU",new String("\u041b\u0435\u0436\u0430 \u043d\u0430 \u0436\u0438\u0432\u043e\u0442\u0435") );
        I18n_echoLabel.putValue("de",new String("Echo") );
        I18n_echoLabel.putValue("en_US",new String("Echo") );
        I18n_echoLabel.putValue("es_MX",new String("Eco") );
        I18n_echoLabel.putValue("fr",new String("Echo") );
        I18n_echoLabel.putValue("it",new String("Eco") );
        I18n_echoLabel.putValue("pt_BR",new String("Eco") );
        I18n_echoLabel.putValue("sv_SE",new String("Eko") );
        I18n_echoLabel.putValue("pt_PT",new String("Eco") );
        I18n_echoLabel.putValue("da_DK",new String("Ekko") );
        I18n_echoLabel.putValue("fi_FI",new String("Kaik") );
        I18n_echoLabel.putValue("nb_NO",new String("Ekko") );
        I18n_echoLabel.putValue("nl_NL",new String("Echo") );
        I18n_echoLabel.putValue("ru_RU",new String("\u042d\u0445\u043e-\u0441\u0438\u0433\u043d\u0430\u043b") );
        I18n_left.putValue("de",new String("Links") );
        I18n_left.putValue("en_US",new String("left") );
        I18n_left.putValue("es_MX",new String("a la izquierda") );
        I18n_left.putValue("fr",new String("\u00c3\u00a0 gauche") );
        I18n_left.putValue("it",new String("sinistra") );
        I18n_left.putValue("pt_BR",new String("\u00c3\u00a0 esquerda") );
        I18n_left.putValue("sv_SE",new String("v\u00c3\u00a4nster") );
        I18n_left.putValue("pt_PT",new String("esquerda") );
        I18n_left.putValue("da_DK",new String("ven.") );
        I18n_left.putValue("fi_FI",new String("vas") );
        I18n_left.putValue("nb_NO",new String("venst") );
        I18n_left.putValue("nl_NL",new String("links") );
        I18n_left.putValue("ru_RU",new String("\u0432\u043b\u0435\u0432\u043e") );
        // Unflipped codes give three spaces; flipped codes give 'L/R' for 0F and 90F and 'T/B' for
        // 180F and 270F, the same split as FlipPossibilities.
        FLAnnotTable.putValue("0",new String ("   ") );
        FLAnnotTable.putValue("0F",new String("L/R") );
        FLAnnotTable.putValue("90",new String("   ") );
        FLAnnotTable.putValue("90F",new String("L/R") );
        FLAnnotTable.putValue("180",new String("   ") );
        FLAnnotTable.putValue("180F",new String("T/B") );
        FLAnnotTable.putValue("270",new String("   ") );
        FLAnnotTable.putValue("270F",new String("T/B") );
        I18n_algAbrv.putValue("de",new String("Alg") );
        I18n_algAbrv.putValue("en_US",new String("Alg") );
        I18n_algAbrv.putValue("es_MX",new String("Alg") );
        I18n_algAbrv.putValue("fr",new String("Alg") );
        I18n_algAbrv.putValue("it",new String("Alg") );
        I18n_algAbrv.putValue("pt_BR",new String("Alg") );
        I18n_algAbrv.putValue("sv_SE",new String("Alg") );
        I18n_algAbrv.putValue("pt_PT",new String("Alg") );
        I18n_algAbrv.putValue("da_DK",new String("Alg") );
        I18n_algAbrv.putValue("fi_FI",new String("Alg") );
        I18n_algAbrv.putValue("nb_NO",new String("Alg") );
        I18n_algAbrv.putValue("nl_NL",new String("Alg") );
        I18n_algAbrv.putValue("ru_RU",new String("\u0410\u043b\u0433\u043e\u0440.") );
        I18n_historyLabel.putValue("de",new String("Krankengesch.") );
        I18n_historyLabel.putValue("en_US",new String("History") );
        I18n_historyLabel.putValue("es_MX",new String("Historial") );
        I18n_historyLabel.putValue("fr",new String("Historique") );
        I18n_historyLabel.putValue("it",new String("Anamnesi") );
        I18n_historyLabel.putValue("pt_BR",new String("Hist\u00c3\u00b3rico") );
        I18n_historyLabel.putValue("sv_SE",new String("Historik") );
        I18n_historyLabel.putValue("pt_PT",new String("Hist\u00c3\u00b3rico") );
        I18n_historyLabel.putValue("da_DK",new String("Histo.") );
        I18n_historyLabel.putValue("fi_FI",new String("Histor.") );
        I18n_historyLabel.putValue("nb_NO",new String("Hist.") );
        I18n_historyLabel.putValue("nl_NL",new String("Geschiedenis") );
        I18n_historyLabel.putValue("ru_RU",new String("\u0418\u0441\u0442\u043e\u0440\u0438\u044f") );
        I18n_cineimLabel.putValue("de",new String("Interpolationsmethode") );
        I18n_cineimLabel.putValue("en_US",new String("Interpolation Method") );
        I18n_cineimLabel.putValue("es_MX",new String("M\u00c3\u00a9todo de interpolaci\u00c3\u00b3n") );
        I18n_cineimLabel.putValue("fr",new String("M\u00c3\u00a9thode d'interpolation") );
        I18n_cineimLabel.putValue("it",new String("Metodo di interpolazione") );
        I18n_cineimLabel.putValue("pt_BR",new String("M\u00c3\u00a9todo de interpola\u00c3\u00a7\u00c3\u00a3o") );
        I18n_cineimLabel.putValue("sv_SE",new String("Interpoleringsmetod") );
        I18n_cineimLabel.putValue("pt_PT",new String("M\u00c3\u00a9todo de interpola\u00c3\u00a7\u00c3\u00a3o") );
        I18n_cineimLabel.putValue("da_DK",new String("Interpoleringsmeto.") );
        I18n_cineimLabel.putValue("fi_FI",new String("Interpolaatiomenet.") );
        I18n_cineimLabel.putValue("nb_NO",new String("Innf\u00c3\u00b8yingsmetode") );
        I18n_cineimLabel.putValue("nl_NL",new String("Interpolatiemethode") );
        I18n_cineimLabel.putValue("ru_RU",new String("\u041c\u0435\u0442\u043e\u0434 \u0438\u043d\u0442\u0435\u0440\u043f\u043e\u043b\u044f\u0446\u0438\u0438") );
        I18n_psdAbrv.putValue("de",new String("PSD") );
        I18n_psdAbrv.putValue("en_US",new String("PSD") );
        I18n_psdAbrv.putValue("es_MX",new String("PSD") );
        I18n_psdAbrv.putValue("fr",new String("PSD") );
        I18n_psdAbrv.putValue("it",new String("PSD") );
        I18n_psdAbrv.putValue("pt_BR",new String("PSD") );
        I18n_psdAbrv.putValue("sv_SE",new String("PSD") );
        I18n_psdAbrv.putValue("pt_PT",new String("PSD") );
        I18n_psdAbrv.putValue("da_DK",new String("PSD") );
        I18n_psdAbrv.putValue("fi_FI",new String("PSD") );
        I18n_psdAbrv.putValue("nb_NO",new String("PSD") );
        I18n_psdAbrv.putValue("nl_NL",new String("PSD") );
        I18n_psdAbrv.putValue("ru_RU",new String("\u0412\u044b\u043f\u043e\u043b\u043d\u0435\u043d\u043d\u044b\u0439 \u0448\u0430\u0433 \u043f\u0440\u043e\u0446\u0435\u0434\u0443\u0440\u044b") );
        I18n_imagesLabel.putValue("de",new String("Bilder") );
        I18n_imagesLabel.putValue("en_US",new String("images") );
        I18n_imagesLabel.putValue("es_MX",new String("im\u00c3\u00a1genes") );
        I18n_imagesLabel.putValue("fr",new String("images") );
        I18n_imagesLabel.putValue("it",new String("immagini") );
        I18n_imagesLabel.putValue("pt_BR",new String("imagens") );
        I18n_imagesLabel.putValue("sv_SE",new String("bilder") );
        I18n_imagesLabel.putValue("pt_PT",new String("imagens") );
        I18n_imagesLabel.putValue("da_DK",new String("bill.") );
        I18n_imagesLabel.putValue("fi_FI",new String("kuvat") );
        I18n_imagesLabel.putValue("nb_NO",new String("bilder") );
        I18n_imagesLabel.putValue("nl_NL",new String("afbeeldingen") );
        I18n_imagesLabel.putValue("ru_RU",new String("\u0438\u0437\u043e\u0431\u0440\u0430\u0436\u0435\u043d\u0438\u044f") );
        I18n_vertical.putValue("de",new String("vertikal") );
        I18n_vertical.putValue("en_US",new String("vertical") );
        I18n_vertical.putValue("es_MX",new String("sentado") );
        I18n_vertical.putValue("fr",new String("assis") );
        I18n_vertical.putValue("it",new String("seduto") );
        I18n_vertical.putValue("pt_BR",new String("sentado") );
        I18n_vertical.putValue("sv_SE",new String("lodr\u00c3\u00a4tt") );
        I18n_vertical.putValue("pt_PT",new String("vertical") );
        I18n_vertical.putValue("da_DK",new String("vertikal") );
        I18n_vertical.putValue("fi_FI",new String("pysty") );
        I18n_vertical.putValue("nb_NO",new String("vertikal") );
        I18n_vertical.putValue("nl_NL",new String("verticaal") );
        I18n_vertical.putValue("ru_RU",new String("\u0432\u0435\u0440\u0442\u0438\u043a\u0430\u043b\u044c\u043d\u044b\u0439") );
        I18n_month12.putValue("de_DE",new String(" Dez") );
        I18n_month12.putValue("en_US",new String(" Dec") );
        I18n_month12.putValue("es_MX",new String(" dic") );
        I18n_month12.putValue("fr_FR",new String(" d\u00c3\u00a9c") );
        I18n_month12.putValue("it_IT",new String(" dic") );
        I18n_month12.putValue("pt_BR",new String(" dez") );
        I18n_month12.putValue("sv_SE",new String("Dec") );
        I18n_month12.putValue("pt_PT",new String("Dez") );
        I18n_month12.putValue("da_DK",new String("Dec") );
        I18n_month12.putValue("fi_FI",new String("Jou") );
        I18n_month12.putValue("nb_NO",new String("Des") );
        I18n_month12.putValue("nl_NL",new String("Dec") );
        I18n_month12.putValue("ru_RU",new String("\u0414\u0435\u043a.") );
        I18n_month11.putValue("de_DE",new String(" Nov") );
        I18n_month11.putValue("en_US",new String(" Nov") );
        I18n_month11.putValue("es_MX",new String(" nov") );
        I18n_month11.putValue("fr_FR",new String(" nov") );
        I18n_month11.putValue("it_IT",new String(" nov") );
        I18n_month11.putValue("pt_BR",new String(" nov") );
        I18n_month11.putValue("sv_SE",new String("Nov") );
        I18n_month11.putValue("pt_PT",new String("Nov") );
        I18n_month11.putValue("da_DK",new String("Nov") );
        I18n_month11.putValue("fi_FI",new String("Mar") );
        I18n_month11.putValue("nb_NO",new String("Nov") );
        I18n_month11.putValue("nl_NL",new String("Nov") );
        I18n_month11.putValue("ru_RU",new String("\u041d\u043e\u044f\u0431.") );
        I18n_center.putValue("de",new String("Mitte") );
        I18n_center.putValue("en_US",new String("center") );
        I18n_center.putValue("es_MX",new String("en el centro") );
        I18n_center.putValue("fr",new String("centrale") );
        I18n_center.putValue("it",new String("centrale") );
        I18n_center.putValue("pt_BR",new String("central") );
        I18n_center.putValue("sv_SE",new String("centrera") );
        I18n_center.putValue("pt_PT",new String("centro") );
        I18n_center.putValue("da_DK",new String("center") );
        I18n_center.putValue("fi_FI",new String("keski") );
        I18n_center.putValue("nb_NO",new String("senter") );
        I18n_center.putValue("nl_NL",new String("midden") );
        I18n_center.putValue("ru_RU",new String("\u0446\u0435\u043d\u0442\u0440") );
        I18n_month10.putValue("de_DE",new String(" Okt") );
        I18n_month10.putValue("en_US",new String(" Oct") );
        I18n_month10.putValue("es_MX",new String(" oct") );
        I18n_month10.putValue("fr_FR",new String(" oct") );
        I18n_month10.putValue("it_IT",new String(" ott") );
        I18n_month10.putValue("pt_BR",new String(" out") );
        I18n_month10.putValue("sv_SE",new String("Okt") );
        I18n_month10.putValue("pt_PT",new String("Out") );
        I18n_month10.putValue("da_DK",new String("Okt") );
        I18n_month10.putValue("fi_FI",new String("Lok") );
        I18n_month10.putValue("nb_NO",new String("Okt") );
        I18n_month10.putValue("nl_NL",new String("Okt") );
        I18n_month10.putValue("ru_RU",new String("\u041e\u043a\u0442.") );
        // nbGroups, groupOn and groupName are inherited from ApStyle. The 66 slots cover every
        // group number used here; the highest is 65, for 'none'. groupOn starts with Java's
        // default false in every slot.
        nbGroups = 66;
        groupOn = new boolean[nbGroups];
        groupName = new String[nbGroups];
        // A named slot's index equals the number passed to the ApGroup of the same name below and
        // the groupNumber of segments in initLayout. For example, slot 13 'Right_Marker' is
        // ArasE's group and slot 50 'Windowing' is the window segments' group.
        groupName[22] = "partial";
        groupName[65] = "none";
        groupName[5] = "System_Name";
        groupName[23] = "Report_Cursor";
        groupName[0] = "all";
        groupName[13] = "Right_Marker";
        groupName[15] = "Scan_Time";
        groupName[55] = "Scan_Parameters";
        groupName[12] = "Left_Marker";
        groupName[19] = "Display_Parameters";
        groupName[1] = "Hospital_Name";
        groupName[50] = "Windowing";
        groupName[21] =  "Graphic_Results";
        groupName[18] = "View_Parameters";
        groupName[56] = "Date_Of_Birth";
        groupName[6] = "Scan_Date";
        groupName[10] = "Top_Marker";
        groupName[3] = "Patient_Id";
        groupName[11] = "Bottom_Marker";
        groupName[7] = "scan_bottom";
        groupName[49] = "Filter";
        groupName[57] = "Accession_Number";
        groupName[9] = "scan_top";
        groupName[2] = "Patient_Name";
        groupName[4] = "ESI_Information";
        // Slots with no group get '' so no entry of groupName is left null.
        groupName[8] = "";
        groupName[14] = "";
        groupName[16] = "";
        groupName[17] = "";
        groupName[20] = "";
        groupName[24] = "";
        groupName[25] = "";
        groupName[26] = "";
        groupName[27] = "";
        groupName[28] = "";
        groupName[29] = "";
        groupName[30] = "";
        groupName[31] = "";
        groupName[32] = "";
        groupName[33] = "";
        groupName[34] = "";
        groupName[35] = "";
        groupName[36] = "";
        groupName[37] = "";
        groupName[38] = "";
        groupName[39] = "";
        groupName[40] = "";
        groupName[41] = "";
        groupName[42] = "";
        groupName[43] = "";
        groupName[44] = "";
        groupName[45] = "";
        groupName[46] = "";
        groupName[47] = "";
        groupName[48] = "";
        groupName[51] = "";
        groupName[52] = "";
        groupName[53] = "";
        groupName[54] = "";
        groupName[58] = "";
        groupName[59] = "";
        groupName[60] = "";
        groupName[61] = "";
        groupName[62] = "";
        groupName[63] = "";
        groupName[64] = "";
        ApGroup top=null;
        // 'partial' (22) is one of three top groups. Each top group goes to both addTopGroup and
        // addGroup; child groups go only to addGroup.
        ApGroup g1=new ApGroup(this,"partial",22);
        addTopGroup(g1);
        addGroup(g1);
        // addChild records a child by name, and here the name is added before the child ApGroup is
        // built. The link is therefore by name, which lets later top groups list a group already
        // built under 'partial' without building it again.
        g1.addChild("View_Parameters");
        ApGroup g2=new ApGroup(this,"View_Parameters",18);
        // setI18n uses the same row indexes as descriptions: 0, 1, 2, 3, 4, 5 and 10. Row 0
        // repeats the group name, and several other rows of this group get an empty string.
        g2.setI18n(0,"View_Parameters");
        g2.setI18n(2,"");
        g2.setI18n(1,"");
        g2.setI18n(4,"");
        g2.setI18n(3,"");
        g2.setI18n(5,"");
        g2.setI18n(10,"\u041f\u0430\u0440\u0430\u043c\u0435\u0442\u0440\u044b_\u043f\u0440\u043e\u0441\u043c\u043e\u0442\u0440\u0430");
        addGroup(g2);
        g1.addChild("ESI_Information");
        // ESI_Information (4) holds the six segments AEx, ASe, AAnatomicalRef, ASliceLocation, AIm
        // and blankLine. All non-zero rows give it the same short text.
        ApGroup g3=new ApGroup(this,"ESI_Information",4);
        g3.setI18n(0,"ESI_Information");
        g3.setI18n(2,"esi");
        g3.setI18n(1,"esi");
        g3.setI18n(4,"esi");
        g3.setI18n(3,"esi");
        g3.setI18n(5,"esi");
        g3.setI18n(10,"esi");
        addGroup(g3);
        g1.addChild("Graphic_Results");
        // Graphic_Results, Windowing, Report_Cursor, Display_Parameters, Filter and
        // Accession_Number receive no setI18n call, unlike the other named child groups.
        ApGroup g4=new ApGroup(this,"Graphic_Results",21);
        addGroup(g4);
        g1.addChild("Bottom_Marker");
        // The four marker groups 11, 10, 13 and 12 hold ArasS, ArasN, ArasE and ArasW, one RAS
        // segment each.
        ApGroup g5=new ApGroup(this,"Bottom_Marker",11);
        g5.setI18n(0,"bottom");
        g5.setI18n(2,"bas");
        g5.setI18n(1,"abajo");
        g5.setI18n(4,"Unten");
        g5.setI18n(3,"basso");
        g5.setI18n(5,"baixo");
        g5.setI18n(10,"\u043d\u0438\u0437");
        addGroup(g5);
        g1.addChild("Windowing");
        ApGroup g6=new ApGroup(this,"Windowing",50);
        addGroup(g6);
        g1.addChild("Top_Marker");
        ApGroup g7=new ApGroup(this,"Top_Marker",10);
        g7.setI18n(0,"top");
        g7.setI18n(2,"haut");
        g7.setI18n(1,"arriba.");
        g7.setI18n(4,"Oben");
        g7.setI18n(3,"alto");
        g7.setI18n(5,"cima");
        g7.setI18n(10,"\u0432\u0435\u0440\u0445");
        addGroup(g7);
        g1.addChild("Right_Marker");
        ApGroup g8=new ApGroup(this,"Right_Marker",13);
        g8.setI18n(0,"right");
        g8.setI18n(2,"droite");
        g8.setI18n(1,"derecha");
        g8.setI18n(4,"Rechts");
        g8.setI18n(3,"destra");
        g8.setI18n(5,"direita");
        g8.setI18n(10,"\u0432\u043f\u0440\u0430\u0432\u043e");
        addGroup(g8);
        g1.addChild("Patient_Name");
        ApGroup g9=new ApGroup(this,"Patient_Name",2);
        g9.setI18n(0,"Patient_Name");
        g9.setI18n(2,"Nom_du_patient");
        g9.setI18n(1,"Nombre_del_paciente");
        g9.setI18n(4,"Patientenname");
        g9.setI18n(3,"nome_paziente");
        g9.setI18n(5,"here");
        g9.setI18n(10,"\u0438\u043c\u044f_\u043f\u0430\u0446\u0438\u0435\u043d\u0442\u0430");
        addGroup(g9);
        g1.addChild("Scan_Date");
        ApGroup g10=new ApGroup(this,"Scan_Date",6);
        g10.setI18n(0,"date");
        g10.setI18n(2,"date");
        g10.setI18n(1,"fecha");
        g10.setI18n(4,"Datum");
        g10.setI18n(3,"data");
        g10.setI18n(5,"data");
        g10.setI18n(10,"\u0434\u0430\u0442\u0430");
        addGroup(g10);
        g1.addChild("Left_Marker");
        ApGroup g11=new ApGroup(this,"Left_Marker",12);
        g11.setI18n(0,"left");
        g11.setI18n(2,"gauche");
        g11.setI18n(1,"izquierda");
        g11.setI18n(4,"Links");
        g11.setI18n(3,"sinistra");
        g11.setI18n(5,"esquerda");
        g11.setI18n(10,"\u0432\u043b\u0435\u0432\u043e");
        addGroup(g11);
        // 'none' (65) lists only Windowing, so the groups reachable from it contain just
        // AWindowWidth and AWindowLevel. Windowing is also a child of 'partial' and 'all'.
        ApGroup g12=new ApGroup(this,"none",65);
        addTopGroup(g12);
        addGroup(g12);
        g12.addChild("Windowing");
        // 'all' (0) lists all 22 named groups that are not top groups. Groups already built under
        // 'partial' are added by name only.
        ApGroup g13=new ApGroup(this,"all",0);
        addTopGroup(g13);
        addGroup(g13);
        g13.addChild("System_Name");
        ApGroup g14=new ApGroup(this,"System_Name",5);
        g14.setI18n(0,"system");
        g14.setI18n(2,"syst\u00c3\u00a8me");
        g14.setI18n(1,"sistema");
        g14.setI18n(4,"System");
        g14.setI18n(3,"sistema");
        g14.setI18n(5,"sistema");
        g14.setI18n(10,"\u0441\u0438\u0441\u0442\u0435\u043c\u0430");
        addGroup(g14);
        g13.addChild("Report_Cursor");
        ApGroup g15=new ApGroup(this,"Report_Cursor",23);
        addGroup(g15);
        // Right_Marker was built under 'partial'; only its name is added here. The same holds for
        // Left_Marker, Windowing, Graphic_Results, View_Parameters, Scan_Date, Top_Marker,
        // Bottom_Marker, Patient_Name and ESI_Information.
        g13.addChild("Right_Marker");
        g13.addChild("Scan_Time");
        ApGroup g16=new ApGroup(this,"Scan_Time",15);
        g16.setI18n(0,"time");
        g16.setI18n(2,"heure");
        g16.setI18n(1,"hora");
        g16.setI18n(4,"Zeit");
        g16.setI18n(3,"ora");
        g16.setI18n(5,"hora");
        g16.setI18n(10,"\u0432\u0440\u0435\u043c\u044f");
        addGroup(g16);
        g13.addChild("Scan_Parameters");
        // Scan_Parameters is listed under 'all' only, not under 'partial'. The 12 segments with
        // groupNumber 55, such as AKvolt, APitch and AHeartRate, are reachable only through 'all'.
        ApGroup g17=new ApGroup(this,"Scan_Parameters",55);
        g17.setI18n(0,"scan");
        g17.setI18n(2,"acquisition");
        g17.setI18n(1,"exploraciC3n");
        g17.setI18n(4,"Scan");
        g17.setI18n(3,"scansione");
        g17.setI18n(5,"corte");
        g17.setI18n(10,"\u0441\u043a\u0430\u043d\u0438\u0440\u043e\u0432\u0430\u043d\u0438\u0435");
        addGroup(g17);
        g13.addChild("Left_Marker");
        g13.addChild("Display_Parameters");
        ApGroup g18=new ApGroup(this,"Display_Parameters",19);
        addGroup(g18);
        g13.addChild("Hospital_Name");
        ApGroup g19=new ApGroup(this,"Hospital_Name",1);
        g19.setI18n(0,"hospital");
        g19.setI18n(2,"hospital");
        g19.setI18n(1,"hospital");
        g19.setI18n(4,"Krankenhaus");
        g19.setI18n(3,"ospedale");
        g19.setI18n(5,"hospital");
        g19.setI18n(10,"\u043c\u0435\u0434\u0438\u0446\u0438\u043d\u0441\u043a\u043e\u0435 \u0443\u0447\u0440\u0435\u0436\u0434\u0435\u043d\u0438\u0435");
        addGroup(g19);
        g13.addChild("Windowing");
        g13.addChild("Graphic_Results");
        g13.addChild("View_Parameters");
        g13.addChild("Date_Of_Birth");
        ApGroup g20=new ApGroup(this,"Date_Of_Birth",56);
        g20.setI18n(0,"Date_Of_Birth");
        g20.setI18n(2,"date de naissance du patient");
        g20.setI18n(1,"fecha de nac. del paciente");
        g20.setI18n(4,"Geb.datum des Patienten");
        g20.setI18n(3,"Data di nascita paziente");
        g20.setI18n(5,"data de nascimento do paciente");
        g20.setI18n(10,"\u0414\u0430\u0442\u0430_\u0440\u043e\u0436\u0434\u0435\u043d\u0438\u044f");
        addGroup(g20);
        g13.addChild("Scan_Date");
        g13.addChild("Top_Marker");
        g13.addChild("Patient_Id");
        ApGroup g21=new ApGroup(this,"Patient_Id",3);
        g21.setI18n(0,"Patient_Id");
        g21.setI18n(2,"ID_de_paciente");
        g21.setI18n(1,"ID_de_paciente");
        g21.setI18n(4,"Patienten-ID");
        g21.setI18n(3,"ID_paziente");
        g21.setI18n(5,"nome_do_paciente");
        g21.setI18n(10,"\u0418\u0434\u0435\u043d\u0442\u0438\u0444\u0438\u043a\u0430\u0442\u043e\u0440_\u043f\u0430\u0446\u0438\u0435\u043d\u0442\u0430");
        addGroup(g21);
        g13.addChild("Bottom_Marker");
        g13.addChild("scan_bottom");
        ApGroup g22=new ApGroup(this,"scan_bottom",7);
        g22.setI18n(0,"scan_bottom");
        g22.setI18n(2,"bas_de_coupe");
        g22.setI18n(1,"parte_inferior_exploraci\u00c3\u00b3n");
        g22.setI18n(4,"Scan-Param.endzeilen");
        g22.setI18n(3,"info_scansione_finali");
        g22.setI18n(5,"\u00c3\u00a1rea_inferior_scan");
        g22.setI18n(10,"\u0441\u043a\u0430\u043d\u0438\u0440\u043e\u0432\u0430\u0442\u044c_\u043d\u0438\u0437");
        addGroup(g22);
        g13.addChild("Filter");
        ApGroup g23=new ApGroup(this,"Filter",49);
        addGroup(g23);
        g13.addChild("Accession_Number");
        ApGroup g24=new ApGroup(this,"Accession_Number",57);
        addGroup(g24);
        g13.addChild("scan_top");
        ApGroup g25=new ApGroup(this,"scan_top",9);
        g25.setI18n(0,"scan");
        g25.setI18n(2,"acquisition");
        g25.setI18n(1,"exploraci\u00c3\u00b3n");
        g25.setI18n(4,"Scan");
        g25.setI18n(3,"scansione");
        g25.setI18n(5,"corte");
        g25.setI18n(10,"\u0441\u043a\u0430\u043d\u0438\u0440\u043e\u0432\u0430\u043d\u0438\u0435");
        addGroup(g25);
        g13.addChild("Patient_Name");
        g13.addChild("ESI_Information");
        // assigners is inherited from ApStyle. Each entry maps a runtime-variable name to an
        // inner-class object whose setValue stores the value and sets its flags. For example,
        // 'zoomFactor' maps to varzoomFactor, which also clears iC_AzoomFactor.
        varGEMS_obplane obplaneAssigner = new varGEMS_obplane();
        assigners.put("GEMS_obplane",obplaneAssigner);
        varrasWest rasWestAssigner = new varrasWest();
        assigners.put("rasWest",rasWestAssigner);
        // 'lang' is the only assigner here that clears a flag build reads deep in a chain:
        // iC_MonthOfBirth, which in turn clears iC_ABirthDate.
        varlang langAssigner = new varlang();
        assigners.put("lang",langAssigner);
        varroiResult3 roiResult3Assigner = new varroiResult3();
        assigners.put("roiResult3",roiResult3Assigner);
        varroiResult2 roiResult2Assigner = new varroiResult2();
        assigners.put("roiResult2",roiResult2Assigner);
        varroiResult1 roiResult1Assigner = new varroiResult1();
        assigners.put("roiResult1",roiResult1Assigner);
        varwindowTitle windowTitleAssigner = new varwindowTitle();
        assigners.put("windowTitle",windowTitleAssigner);
        varrasSouth rasSouthAssigner = new varrasSouth();
        assigners.put("rasSouth",rasSouthAssigner);
        varrasEast rasEastAssigner = new varrasEast();
        assigners.put("rasEast",rasEastAssigner);
        varareDimsDefined areDimsDefinedAssigner = new varareDimsDefined();
        assigners.put("areDimsDefined",areDimsDefinedAssigner);
        vardfov_rect_str dfovRectStrAssigner = new vardfov_rect_str();
        assigners.put("dfov_rect_str",dfovRectStrAssigner);
        varrasNorth rasNorthAssigner = new varrasNorth();
        assigners.put("rasNorth",rasNorthAssigner);
        varisGEMS_obplaneDefined obplaneDefinedAssigner = new varisGEMS_obplaneDefined();
        assigners.put("isGEMS_obplaneDefined",obplaneDefinedAssigner);
        varzoomFactor zoomFactorAssigner = new varzoomFactor();
        assigners.put("zoomFactor",zoomFactorAssigner);
        varstretchDescription stretchDescriptionAssigner = new varstretchDescription();
        assigners.put("stretchDescription",stretchDescriptionAssigner);
        // The four high-numbered ROI variables register the same way as roiResult1 to 3. Each
        // clears its own ARoiResult flag.
        varroiResult99 roiResult99Assigner = new varroiResult99();
        assigners.put("roiResult99",roiResult99Assigner);
        varroiResult98 roiResult98Assigner = new varroiResult98();
        assigners.put("roiResult98",roiResult98Assigner);
        varroiResult97 roiResult97Assigner = new varroiResult97();
        assigners.put("roiResult97",roiResult97Assigner);
        varroiResult96 roiResult96Assigner = new varroiResult96();
        assigners.put("roiResult96",roiResult96Assigner);
        varClipPatientName clipPatientNameAssigner = new varClipPatientName();
        assigners.put("ClipPatientName",clipPatientNameAssigner);
        varnonCOMBimage nonCombImageAssigner = new varnonCOMBimage();
        assigners.put("nonCOMBimage",nonCombImageAssigner);
        varwindowWidth windowWidthAssigner = new varwindowWidth();
        assigners.put("windowWidth",windowWidthAssigner);
        varreportPixel_V reportPixelVAssigner = new varreportPixel_V();
        assigners.put("reportPixel_V",reportPixelVAssigner);
        varreportPixel_S reportPixelSAssigner = new varreportPixel_S();
        assigners.put("reportPixel_S",reportPixelSAssigner);
        varreportPixel_R reportPixelRAssigner = new varreportPixel_R();
        assigners.put("reportPixel_R",reportPixelRAssigner);
        varisOldscnpcngDefined oldscnpcngDefinedAssigner = new varisOldscnpcngDefined();
        assigners.put("isOldscnpcngDefined",oldscnpcngDefinedAssigner);
        varcurrentOrientation currentOrientationAssigner = new varcurrentOrientation();
        assigners.put("currentOrientation",currentOrientationAssigner);
        varreportPixel_A reportPixelAAssigner = new varreportPixel_A();
        assigners.put("reportPixel_A",reportPixelAAssigner);
        varwindowLevel windowLevelAssigner = new varwindowLevel();
        assigners.put("windowLevel",windowLevelAssigner);
        varisB_valueDefined bValueDefinedAssigner = new varisB_valueDefined();
        assigners.put("isB_valueDefined",bValueDefinedAssigner);
        varfovStrDefined fovStrDefinedAssigner = new varfovStrDefined();
        assigners.put("fovStrDefined",fovStrDefinedAssigner);
        // 'timedateFormat' changes the layout of three segments at once, AAcqDate, ABirthDate and
        // AScanOptions, so its setValue clears all three flags.
        vartimedateFormat timedateFormatAssigner = new vartimedateFormat();
        assigners.put("timedateFormat",timedateFormatAssigner);
        varcurrentFilterDescription currentFilterDescriptionAssigner = new varcurrentFilterDescription();
        assigners.put("currentFilterDescription",currentFilterDescriptionAssigner);
        // dicomElements is inherited and has 101 slots. Each entry is a 'group,element' pair in
        // decimal, the same pair of numbers build passes as the first two arguments of
        // valueAccessor.getValue. For example, '8,128' matches the hospital-name read.
        dicomElements = new String[101];
        dicomElements[0] = "83,4128";
        dicomElements[1] = "8,50";
        dicomElements[2] = "83,4160";
        dicomElements[3] = "8,4192";
        dicomElements[4] = "8,51";
        dicomElements[5] = "69,16";
        dicomElements[6] = "24,4433";
        dicomElements[7] = "40,17";
        dicomElements[8] = "32,4161";
        dicomElements[9] = "83,4253";
        dicomElements[10] = "67,4135";
        dicomElements[11] = "24,20736";
        dicomElements[12] = "83,4129";
        dicomElements[13] = "24,4432";
        dicomElements[14] = "25,4202";
        dicomElements[15] = "39,4127";
        dicomElements[16] = "83,4211";
        dicomElements[17] = "25,4135";
        dicomElements[18] = "25,4153";
        dicomElements[19] = "40,16";
        dicomElements[20] = "25,4167";
        dicomElements[21] = "69,4145";
        dicomElements[22] = "8,128";
        dicomElements[23] = "16,48";
        dicomElements[24] = "8,34";
        dicomElements[25] = "83,4213";
        dicomElements[26] = "8,35";
        dicomElements[27] = "24,4384";
        dicomElements[28] = "83,4193";
        dicomElements[29] = "24,34";
        dicomElements[30] = "73,4118";
        dicomElements[31] = "83,4235";
        dicomElements[32] = "83,4234";
        dicomElements[33] = "32,50";
        dicomElements[34] = "69,4159";
        dicomElements[35] = "16,4112";
        dicomElements[36] = "32,55";
        dicomElements[37] = "8,8465";
        dicomElements[38] = "8,49";
        dicomElements[39] = "40,4180";
        dicomElements[40] = "69,4147";
        dicomElements[41] = "8,4208";
        dicomElements[42] = "39,4128";
        dicomElements[43] = "69,4146";
        dicomElements[44] = "69,4144";
        dicomElements[45] = "25,4134";
        dicomElements[46] = "83,4201";
        dicomElements[47] = "83,4161";
        dicomElements[48] = "67,4199";
        dicomElements[49] = "16,16";
        dicomElements[50] = "39,4124";
        dicomElements[51] = "32,19";
        dicomElements[52] = "24,4352";
        dicomElements[53] = "32,16";
        dicomElements[54] = "8,4112";
        dicomElements[55] = "32,17";
        dicomElements[56] = "8,80";
        dicomElements[57] = "16,4144";
        dicomElements[58] = "40,16";
        // Index 58 repeats index 19. build also reads that pair twice, once into imageHeight and
        // once into drows.
        dicomElements[59] = "8,33";
        dicomElements[60] = "67,4197";
        dicomElements[61] = "83,4232";
        dicomElements[62] = "83,4221";
        dicomElements[63] = "8,4158";
        dicomElements[64] = "69,4129";
        dicomElements[65] = "69,4115";
        dicomElements[66] = "83,4227";
        dicomElements[67] = "24,4624";
        dicomElements[68] = "8,22";
        dicomElements[69] = "8,4240";
        dicomElements[70] = "8,144";
        dicomElements[71] = "83,4202";
        dicomElements[72] = "25,4162";
        dicomElements[73] = "24,80";
        dicomElements[74] = "24,4160";
        dicomElements[75] = "83,4192";
        dicomElements[76] = "32,37160";
        dicomElements[77] = "9,4122";
        dicomElements[78] = "83,4233";
        dicomElements[79] = "32,4160";
        dicomElements[80] = "67,4126";
        dicomElements[81] = "69,4130";
        dicomElements[82] = "69,4097";
        dicomElements[83] = "24,96";
        dicomElements[84] = "8,48";
        dicomElements[85] = "25,4131";
        dicomElements[86] = "16,64";
        dicomElements[87] = "75,4097";
        dicomElements[88] = "69,4155";
        dicomElements[89] = "24,144";
        dicomElements[90] = "40,48";
        dicomElements[91] = "83,4236";
        dicomElements[92] = "41,4098";
        dicomElements[93] = "8,8";
        dicomElements[94] = "67,4206";
        dicomElements[95] = "73,4107";
        dicomElements[96] = "67,4196";
        // Indexes 97 and 98 both hold '67,4139'. build reads that element twice, into
        // scan_options__0 and into scan_options.
        dicomElements[97] = "67,4139";
        dicomElements[98] = "67,4139";
        dicomElements[99] = "16,32";
        dicomElements[100] = "8,32";
        // Runs last, so segments are registered only after the tables, groups and assigners exist.
        initLayout();
    }

    // Builds the CT annotation segment layout in initLayout() and registers each
    // segment with setSeg(ApSeg).

    void initLayout() {
        Object o = null;
        
        // Every segment follows the same recipe before setSeg: location, appearance,
        // annotationKey, priority, name and groupNumber. build writes a segment with the
        // ApLocation coordinates in the order second, first, third: ArasE at ApLocation(0,0,0) is
        // written with setSegStringAt(0, 0, 0), AHospName at ApLocation(0,1,0) with
        // setSegStringAt(1, 0, 0).
        ApSeg arasE = new ApSeg();
        arasE.location =  new ApLocation(0,0,0);
        arasE.appearance = new ApAppearance(1,0,1,"#ffffff");
        arasE.annotationKey = 0;
        arasE.priority = 9;
        arasE.name = "ArasE";
        arasE.groupNumber = 13;
        this.setSeg(arasE);

        // AHospName: group 1 Hospital_Name, priority 7, tooltip column 1; build writes it at (1,
        // 0, 0).
        ApSeg aHospName = new ApSeg();
        aHospName.location =  new ApLocation(0,1,0);
        aHospName.appearance = new ApAppearance(1,0,0,"#ffffff");
        aHospName.annotationKey = 1;
        aHospName.priority = 7;
        aHospName.name = "AHospName";
        aHospName.groupNumber = 1;
        this.setSeg(aHospName);

        // NE1: group 57 Accession_Number, written at (1, 1, 0). Its text is empty when the
        // accession number is blank.
        ApSeg ne1 = new ApSeg();
        ne1.location =  new ApLocation(1,1,0);
        ne1.appearance = new ApAppearance(1,0,0,"#ffffff");
        ne1.annotationKey = 2;
        ne1.priority = 7;
        ne1.name = "NE1";
        ne1.groupNumber = 57;
        this.setSeg(ne1);

        // AShortPatientName: group 2 Patient_Name, priority 9, written at (1, 2, 0). It shows the
        // clipped name with a comma after the first word.
        ApSeg aShortPatientName = new ApSeg();
        aShortPatientName.location =  new ApLocation(2,1,0);
        aShortPatientName.appearance = new ApAppearance(1,0,0,"#ffffff");
        aShortPatientName.annotationKey = 3;
        aShortPatientName.priority = 9;
        aShortPatientName.name = "AShortPatientName";
        aShortPatientName.groupNumber = 2;
        this.setSeg(aShortPatientName);

        // ASex, AAge and AShortPatID share first coordinate 3 and second coordinate 1 and differ
        // only in the third (0, 1 and 2). build writes them at (1,3,0), (1,3,1) and (1,3,2). All
        // three are in group 3 Patient_Id with priority 5.
        ApSeg aSex = new ApSeg();
        aSex.location =  new ApLocation(3,1,0);
        aSex.appearance = new ApAppearance(1,0,0,"#ffffff");
        aSex.annotationKey = 4;
        aSex.priority = 5;
        aSex.name = "ASex";
        aSex.groupNumber = 3;
        this.setSeg(aSex);

        // AAge is the second of the three patient-ID segments; its text ends with a space when a
        // patient ID follows.
        ApSeg aAge = new ApSeg();
        aAge.location =  new ApLocation(3,1,1);
        aAge.appearance = new ApAppearance(1,0,0,"#ffffff");
        aAge.annotationKey = 5;
        aAge.priority = 5;
        aAge.name = "AAge";
        aAge.groupNumber = 3;
        this.setSeg(aAge);

        // AShortPatID is the last of the three and holds at most 16 ID characters plus '*'.
        ApSeg aShortPatID = new ApSeg();
        aShortPatID.location =  new ApLocation(3,1,2);
        aShortPatID.appearance = new ApAppearance(1,0,0,"#ffffff");
        aShortPatID.annotationKey = 6;
        aShortPatID.priority = 5;
        aShortPatID.name = "AShortPatID";
        aShortPatID.groupNumber = 3;
        this.setSeg(aShortPatID);

        // ABirthDate: group 56 Date_Of_Birth, written at (1, 4, 0). It stays empty when the
        // birth-date element is blank.
        ApSeg aBirthDate = new ApSeg();
        aBirthDate.location =  new ApLocation(4,1,0);
        aBirthDate.appearance = new ApAppearance(1,0,0,"#ffffff");
        aBirthDate.annotationKey = 7;
        aBirthDate.priority = 7;
        aBirthDate.name = "ABirthDate";
        aBirthDate.groupNumber = 56;
        this.setSeg(aBirthDate);

        // AAcqDate: group 6 Scan_Date, priority 5, written at (1, 5, 0).
        ApSeg aAcqDate = new ApSeg();
        aAcqDate.location =  new ApLocation(5,1,0);
        aAcqDate.appearance = new ApAppearance(1,0,0,"#ffffff");
        aAcqDate.annotationKey = 8;
        aAcqDate.priority = 5;
        aAcqDate.name = "AAcqDate";
        aAcqDate.groupNumber = 6;
        this.setSeg(aAcqDate);

        // NE6: group 19 Display_Parameters, priority 5, shared with ASex, AAge, AShortPatID,
        // AAcqDate, AManufacturer and AStationName.
        ApSeg ne6 = new ApSeg();
        ne6.location =  new ApLocation(6,1,0);
        ne6.appearance = new ApAppearance(1,0,0,"#ffffff");
        ne6.annotationKey = 9;
        ne6.priority = 5;
        ne6.name = "NE6";
        ne6.groupNumber = 19;
        this.setSeg(ne6);

        // NE7: group 55 Scan_Parameters, written at (1, 7, 0). It is empty unless EKG gating type
        // 2 or a cardiac reconstruction code is present.
        ApSeg ne7 = new ApSeg();
        ne7.location =  new ApLocation(7,1,0);
        ne7.appearance = new ApAppearance(1,0,0,"#ffffff");
        ne7.annotationKey = 10;
        ne7.priority = 7;
        ne7.name = "NE7";
        ne7.groupNumber = 55;
        this.setSeg(ne7);

        // AzoomFactor, AcurrentFL and AcurrentROT form group 18 View_Parameters, with first
        // coordinates 8, 9 and 10 and second coordinate 1. All three are driven by runtime
        // variables rather than by header elements.
        ApSeg azoomFactor = new ApSeg();
        azoomFactor.location =  new ApLocation(8,1,0);
        azoomFactor.appearance = new ApAppearance(1,0,0,"#ffffff");
        azoomFactor.annotationKey = 11;
        azoomFactor.priority = 9;
        azoomFactor.name = "AzoomFactor";
        azoomFactor.groupNumber = 18;
        this.setSeg(azoomFactor);

        // AcurrentFL is written at (1, 9, 0) whenever varcurrentOrientation clears its flag.
        ApSeg acurrentFL = new ApSeg();
        acurrentFL.location =  new ApLocation(9,1,0);
        acurrentFL.appearance = new ApAppearance(1,0,0,"#ffffff");
        acurrentFL.annotationKey = 12;
        acurrentFL.priority = 9;
        acurrentFL.name = "AcurrentFL";
        acurrentFL.groupNumber = 18;
        this.setSeg(acurrentFL);

        // AcurrentROT is written at (1, 10, 0); the same orientation setter refreshes it.
        ApSeg acurrentROT = new ApSeg();
        acurrentROT.location =  new ApLocation(10,1,0);
        acurrentROT.appearance = new ApAppearance(1,0,0,"#ffffff");
        acurrentROT.annotationKey = 13;
        acurrentROT.priority = 9;
        acurrentROT.name = "AcurrentROT";
        acurrentROT.groupNumber = 18;
        this.setSeg(acurrentROT);

        // AviewFilterType: group 49 Filter, written at (1, 11, 0) from the filter and stretch
        // descriptions.
        ApSeg aviewFilterType = new ApSeg();
        aviewFilterType.location =  new ApLocation(11,1,0);
        aviewFilterType.appearance = new ApAppearance(1,0,0,"#ffffff");
        aviewFilterType.annotationKey = 14;
        aviewFilterType.priority = 7;
        aviewFilterType.name = "AviewFilterType";
        aviewFilterType.groupNumber = 49;
        this.setSeg(aviewFilterType);

        // ArasN: group 10 Top_Marker, written at (2, 0, 0). It is the only segment with second
        // coordinate 2.
        ApSeg arasN = new ApSeg();
        arasN.location =  new ApLocation(0,2,0);
        arasN.appearance = new ApAppearance(1,0,0,"#ffffff");
        arasN.annotationKey = 15;
        arasN.priority = 9;
        arasN.name = "ArasN";
        arasN.groupNumber = 10;
        this.setSeg(arasN);

        // AManufacturer and AStationName form group 5 System_Name and are written at (3, 0, 0) and
        // (3, 0, 1).
        ApSeg aManufacturer = new ApSeg();
        aManufacturer.location =  new ApLocation(0,3,0);
        aManufacturer.appearance = new ApAppearance(1,0,0,"#ffffff");
        aManufacturer.annotationKey = 16;
        aManufacturer.priority = 5;
        aManufacturer.name = "AManufacturer";
        aManufacturer.groupNumber = 5;
        this.setSeg(aManufacturer);

        ApSeg aStationName = new ApSeg();
        aStationName.location =  new ApLocation(0,3,1);
        aStationName.appearance = new ApAppearance(1,0,0,"#ffffff");
        aStationName.annotationKey = 17;
        aStationName.priority = 5;
        aStationName.name = "AStationName";
        aStationName.groupNumber = 5;
        this.setSeg(aStationName);

        // AEx through blankLine, with first coordinates 1 to 5 and second coordinate 3, all belong
        // to group 4 ESI_Information with priority 9.
        ApSeg aEx = new ApSeg();
        aEx.location =  new ApLocation(1,3,0);
        aEx.appearance = new ApAppearance(1,0,0,"#ffffff");
        aEx.annotationKey = 18;
        aEx.priority = 9;
        aEx.name = "AEx";
        aEx.groupNumber = 4;
        this.setSeg(aEx);

        // ASe is written at (3, 2, 0); its text changes with both the series number and the
        // derived series code.
        ApSeg aSe = new ApSeg();
        aSe.location =  new ApLocation(2,3,0);
        aSe.appearance = new ApAppearance(1,0,0,"#ffffff");
        aSe.annotationKey = 19;
        aSe.priority = 9;
        aSe.name = "ASe";
        aSe.groupNumber = 4;
        this.setSeg(aSe);

        // AAnatomicalRef and ASliceLocation share first coordinate 3, with third coordinates 0 and
        // 1, and are written at (3,3,0) and (3,3,1).
        ApSeg aAnatomicalRef = new ApSeg();
        aAnatomicalRef.location =  new ApLocation(3,3,0);
        aAnatomicalRef.appearance = new ApAppearance(1,0,0,"#ffffff");
        aAnatomicalRef.annotationKey = 20;
        aAnatomicalRef.priority = 9;
        aAnatomicalRef.name = "AAnatomicalRef";
        aAnatomicalRef.groupNumber = 4;
        this.setSeg(aAnatomicalRef);

        ApSeg aSliceLocation = new ApSeg();
        aSliceLocation.location =  new ApLocation(3,3,1);
        aSliceLocation.appearance = new ApAppearance(1,0,0,"#ffffff");
        aSliceLocation.annotationKey = 21;
        aSliceLocation.priority = 9;
        aSliceLocation.name = "ASliceLocation";
        aSliceLocation.groupNumber = 4;
        this.setSeg(aSliceLocation);

        // AIm is written at (3, 4, 0) with the image number, a contrast mark and, for helical
        // shuttle scans, '/PN:' plus the pass number.
        ApSeg aIm = new ApSeg();
        aIm.location =  new ApLocation(4,3,0);
        aIm.appearance = new ApAppearance(1,0,0,"#ffffff");
        aIm.annotationKey = 22;
        aIm.priority = 9;
        aIm.name = "AIm";
        aIm.groupNumber = 4;
        this.setSeg(aIm);

        // blankLine has no tooltip text, since column 23 is never set. build writes a single space
        // to it once, on the first pass.
        ApSeg blankLine = new ApSeg();
        blankLine.location =  new ApLocation(5,3,0);
        blankLine.appearance = new ApAppearance(1,0,0,"#ffffff");
        blankLine.annotationKey = 23;
        blankLine.priority = 9;
        blankLine.name = "blankLine";
        blankLine.groupNumber = 4;
        this.setSeg(blankLine);

        // AfovVal and AConvolutionKernel join NE6 in group 19 Display_Parameters, at (3,6,0) and
        // (3,7,0).
        ApSeg afovVal = new ApSeg();
        afovVal.location =  new ApLocation(6,3,0);
        afovVal.appearance = new ApAppearance(1,0,0,"#ffffff");
        afovVal.annotationKey = 24;
        afovVal.priority = 7;
        afovVal.name = "AfovVal";
        afovVal.groupNumber = 19;
        this.setSeg(afovVal);

        ApSeg aConvolutionKernel = new ApSeg();
        aConvolutionKernel.location =  new ApLocation(7,3,0);
        aConvolutionKernel.appearance = new ApAppearance(1,0,0,"#ffffff");
        aConvolutionKernel.annotationKey = 25;
        aConvolutionKernel.priority = 7;
        aConvolutionKernel.name = "AConvolutionKernel";
        aConvolutionKernel.groupNumber = 19;
        this.setSeg(aConvolutionKernel);

        // AHeartRate and ASpecialReconAlgorithm are in group 55 and written at (3,8,0) and
        // (3,9,0). Both change form when a cardiac reconstruction code is present.
        ApSeg aHeartRate = new ApSeg();
        aHeartRate.location =  new ApLocation(8,3,0);
        aHeartRate.appearance = new ApAppearance(1,0,0,"#ffffff");
        aHeartRate.annotationKey = 26;
        aHeartRate.priority = 7;
        aHeartRate.name = "AHeartRate";
        aHeartRate.groupNumber = 55;
        this.setSeg(aHeartRate);

        ApSeg aSpecialReconAlgorithm = new ApSeg();
        aSpecialReconAlgorithm.location =  new ApLocation(9,3,0);
        aSpecialReconAlgorithm.appearance = new ApAppearance(1,0,0,"#ffffff");
        aSpecialReconAlgorithm.annotationKey = 27;
        aSpecialReconAlgorithm.priority = 7;
        aSpecialReconAlgorithm.name = "ASpecialReconAlgorithm";
        aSpecialReconAlgorithm.groupNumber = 55;
        this.setSeg(aSpecialReconAlgorithm);

        // The four report-cursor segments ArepPixR, ArepPixA, ArepPixS and ArepPixV use first
        // coordinates 10 to 13 with second coordinate 3. All are in group 23 Report_Cursor.
        ApSeg arepPixR = new ApSeg();
        arepPixR.location =  new ApLocation(10,3,0);
        arepPixR.appearance = new ApAppearance(1,0,0,"#ffffff");
        arepPixR.annotationKey = 28;
        arepPixR.priority = 9;
        arepPixR.name = "ArepPixR";
        arepPixR.groupNumber = 23;
        this.setSeg(arepPixR);

        ApSeg arepPixA = new ApSeg();
        arepPixA.location =  new ApLocation(11,3,0);
        arepPixA.appearance = new ApAppearance(1,0,0,"#ffffff");
        arepPixA.annotationKey = 29;
        arepPixA.priority = 9;
        arepPixA.name = "ArepPixA";
        arepPixA.groupNumber = 23;
        this.setSeg(arepPixA);

        ApSeg arepPixS = new ApSeg();
        arepPixS.location =  new ApLocation(12,3,0);
        arepPixS.appearance = new ApAppearance(1,0,0,"#ffffff");
        arepPixS.annotationKey = 30;
        arepPixS.priority = 9;
        arepPixS.name = "ArepPixS";
        arepPixS.groupNumber = 23;
        this.setSeg(arepPixS);

        ApSeg arepPixV = new ApSeg();
        arepPixV.location =  new ApLocation(13,3,0);
        arepPixV.appearance = new ApAppearance(1,0,0,"#ffffff");
        arepPixV.annotationKey = 31;
        arepPixV.priority = 9;
        arepPixV.name = "ArepPixV";
        arepPixV.groupNumber = 23;
        this.setSeg(arepPixV);

        // ArasW: group 12 Left_Marker, written at (4, 0, 0), with the same third ApAppearance
        // argument, 1, as ArasE.
        ApSeg arasW = new ApSeg();
        arasW.location =  new ApLocation(0,4,0);
        arasW.appearance = new ApAppearance(1,0,1,"#ffffff");
        arasW.annotationKey = 32;
        arasW.priority = 9;
        arasW.name = "ArasW";
        arasW.groupNumber = 12;
        this.setSeg(arasW);

        // Segments with second coordinate 5 use first coordinates -8 to 0. build writes
        // AMaterialType with setSegStringAt(5, -8, 0), so the negative value passes through
        // unchanged.
        ApSeg aMaterialType = new ApSeg();
        aMaterialType.location =  new ApLocation(-8,5,0);
        aMaterialType.appearance = new ApAppearance(1,0,0,"#ffffff");
        aMaterialType.annotationKey = 33;
        aMaterialType.priority = 7;
        aMaterialType.name = "AMaterialType";
        aMaterialType.groupNumber = 55;
        this.setSeg(aMaterialType);

        // AKvolt is at first coordinate -7, directly after AMaterialType.
        ApSeg aKvolt = new ApSeg();
        aKvolt.location =  new ApLocation(-7,5,0);
        aKvolt.appearance = new ApAppearance(1,0,0,"#ffffff");
        aKvolt.annotationKey = 34;
        aKvolt.priority = 7;
        aKvolt.name = "AKvolt";
        aKvolt.groupNumber = 55;
        this.setSeg(aKvolt);

        // ACurrent is at first coordinate -6, in group 55 like its neighbours.
        ApSeg aCurrent = new ApSeg();
        aCurrent.location =  new ApLocation(-6,5,0);
        aCurrent.appearance = new ApAppearance(1,0,0,"#ffffff");
        aCurrent.annotationKey = 35;
        aCurrent.priority = 7;
        aCurrent.name = "ACurrent";
        aCurrent.groupNumber = 55;
        this.setSeg(aCurrent);

        // ASmartMamp is at first coordinate -5.
        ApSeg aSmartMamp = new ApSeg();
        aSmartMamp.location =  new ApLocation(-5,5,0);
        aSmartMamp.appearance = new ApAppearance(1,0,0,"#ffffff");
        aSmartMamp.annotationKey = 36;
        aSmartMamp.priority = 7;
        aSmartMamp.name = "ASmartMamp";
        aSmartMamp.groupNumber = 55;
        this.setSeg(aSmartMamp);

        // ASFOV is at first coordinate -4.
        ApSeg aSFOV = new ApSeg();
        aSFOV.location =  new ApLocation(-4,5,0);
        aSFOV.appearance = new ApAppearance(1,0,0,"#ffffff");
        aSFOV.annotationKey = 37;
        aSFOV.priority = 7;
        aSFOV.name = "ASFOV";
        aSFOV.groupNumber = 55;
        this.setSeg(aSFOV);

        // ASlThick and APitch share first coordinate -3, with third coordinates 0 and 1.
        ApSeg aSlThick = new ApSeg();
        aSlThick.location =  new ApLocation(-3,5,0);
        aSlThick.appearance = new ApAppearance(1,0,0,"#ffffff");
        aSlThick.annotationKey = 38;
        aSlThick.priority = 7;
        aSlThick.name = "ASlThick";
        aSlThick.groupNumber = 55;
        this.setSeg(aSlThick);

        ApSeg aPitch = new ApSeg();
        aPitch.location =  new ApLocation(-3,5,1);
        aPitch.appearance = new ApAppearance(1,0,0,"#ffffff");
        aPitch.annotationKey = 39;
        aPitch.priority = 7;
        aPitch.name = "APitch";
        aPitch.groupNumber = 55;
        this.setSeg(aPitch);

        // AGanTilt is at first coordinate -2.
        ApSeg aGanTilt = new ApSeg();
        aGanTilt.location =  new ApLocation(-2,5,0);
        aGanTilt.appearance = new ApAppearance(1,0,0,"#ffffff");
        aGanTilt.annotationKey = 40;
        aGanTilt.priority = 7;
        aGanTilt.name = "AGanTilt";
        aGanTilt.groupNumber = 55;
        this.setSeg(aGanTilt);

        // AScanOptions sits with the scan segments but belongs to group 15 Scan_Time rather than
        // 55.
        ApSeg aScanOptions = new ApSeg();
        aScanOptions.location =  new ApLocation(-1,5,0);
        aScanOptions.appearance = new ApAppearance(1,0,0,"#ffffff");
        aScanOptions.annotationKey = 41;
        aScanOptions.priority = 7;
        aScanOptions.name = "AScanOptions";
        aScanOptions.groupNumber = 15;
        this.setSeg(aScanOptions);

        // AWindowWidth and AWindowLevel have priority 10, the highest in this layout, and form
        // group 50 Windowing. They are written at (5,0,0) and (5,0,1).
        ApSeg aWindowWidth = new ApSeg();
        aWindowWidth.location =  new ApLocation(0,5,0);
        aWindowWidth.appearance = new ApAppearance(1,0,0,"#ffffff");
        aWindowWidth.annotationKey = 42;
        aWindowWidth.priority = 10;
        aWindowWidth.name = "AWindowWidth";
        aWindowWidth.groupNumber = 50;
        this.setSeg(aWindowWidth);

        ApSeg aWindowLevel = new ApSeg();
        aWindowLevel.location =  new ApLocation(0,5,1);
        aWindowLevel.appearance = new ApAppearance(1,0,0,"#ffffff");
        aWindowLevel.annotationKey = 43;
        aWindowLevel.priority = 10;
        aWindowLevel.name = "AWindowLevel";
        aWindowLevel.groupNumber = 50;
        this.setSeg(aWindowLevel);

        // ASub_Optimall_Q_String is the only segment with second coordinate 6 and a negative first
        // coordinate (-3). It is in group 55.
        ApSeg aSubOptimallQString = new ApSeg();
        aSubOptimallQString.location =  new ApLocation(-3,6,0);
        aSubOptimallQString.appearance = new ApAppearance(1,0,0,"#ffffff");
        aSubOptimallQString.annotationKey = 44;
        aSubOptimallQString.priority = 7;
        aSubOptimallQString.name = "ASub_Optimall_Q_String";
        aSubOptimallQString.groupNumber = 55;
        this.setSeg(aSubOptimallQString);

        // ArasS: group 11 Bottom_Marker, written at (6, 0, 0).
        ApSeg arasS = new ApSeg();
        arasS.location =  new ApLocation(0,6,0);
        arasS.appearance = new ApAppearance(1,0,0,"#ffffff");
        arasS.annotationKey = 45;
        arasS.priority = 9;
        arasS.name = "ArasS";
        arasS.groupNumber = 11;
        this.setSeg(arasS);

        // The seven ROI segments use second coordinate 7 and first coordinates -6 to 0, are all in
        // group 21 Graphic_Results, and have keys 46 to 52.
        ApSeg aRoiResult1 = new ApSeg();
        aRoiResult1.location =  new ApLocation(-6,7,0);
        aRoiResult1.appearance = new ApAppearance(1,0,0,"#ffffff");
        aRoiResult1.annotationKey = 46;
        aRoiResult1.priority = 9;
        aRoiResult1.name = "ARoiResult1";
        aRoiResult1.groupNumber = 21;
        this.setSeg(aRoiResult1);

        ApSeg aRoiResult2 = new ApSeg();
        aRoiResult2.location =  new ApLocation(-5,7,0);
        aRoiResult2.appearance = new ApAppearance(1,0,0,"#ffffff");
        aRoiResult2.annotationKey = 47;
        aRoiResult2.priority = 9;
        aRoiResult2.name = "ARoiResult2";
        aRoiResult2.groupNumber = 21;
        this.setSeg(aRoiResult2);

        ApSeg aRoiResult3 = new ApSeg();
        aRoiResult3.location =  new ApLocation(-4,7,0);
        aRoiResult3.appearance = new ApAppearance(1,0,0,"#ffffff");
        aRoiResult3.annotationKey = 48;
        aRoiResult3.priority = 9;
        aRoiResult3.name = "ARoiResult3";
        aRoiResult3.groupNumber = 21;
        this.setSeg(aRoiResult3);

        ApSeg aRoiResult96 = new ApSeg();
        aRoiResult96.location =  new ApLocation(-3,7,0);
        aRoiResult96.appearance = new ApAppearance(1,0,0,"#ffffff");
        aRoiResult96.annotationKey = 49;
        aRoiResult96.priority = 9;
        aRoiResult96.name = "ARoiResult96";
        aRoiResult96.groupNumber = 21;
        this.setSeg(aRoiResult96);

        ApSeg aRoiResult97 = new ApSeg();
        aRoiResult97.location =  new ApLocation(-2,7,0);
        aRoiResult97.appearance = new ApAppearance(1,0,0,"#ffffff");
        aRoiResult97.annotationKey = 50;
        aRoiResult97.priority = 9;
        aRoiResult97.name = "ARoiResult97";
        aRoiResult97.groupNumber = 21;
        this.setSeg(aRoiResult97);

        ApSeg aRoiResult98 = new ApSeg();
        aRoiResult98.location =  new ApLocation(-1,7,0);
        aRoiResult98.appearance = new ApAppearance(1,0,0,"#ffffff");
        aRoiResult98.annotationKey = 51;
        aRoiResult98.priority = 9;
        aRoiResult98.name = "ARoiResult98";
        aRoiResult98.groupNumber = 21;
        this.setSeg(aRoiResult98);

        ApSeg aRoiResult99 = new ApSeg();
        aRoiResult99.location =  new ApLocation(0,7,0);
        aRoiResult99.appearance = new ApAppearance(1,0,0,"#ffffff");
        aRoiResult99.annotationKey = 52;
        aRoiResult99.priority = 9;
        aRoiResult99.name = "ARoiResult99";
        aRoiResult99.groupNumber = 21;
        this.setSeg(aRoiResult99);

    }

	/**
	 * iC_ flags mark a derived value as current. iV_ flags copy isValued from the element read in
	 * build. All start false, so the first build computes every value and writes every segment.
	 */
	boolean iC_ARoiResult2;
	String ARoiResult2;
	boolean iC_ARoiResult1;
	String ARoiResult1;
	boolean iC_AEkgGatingType;
	String AEkgGatingType;
	boolean iV_helicalshuttleflag;
	String helicalshuttleflag;
	boolean iV_acq_time;
	int acq_time;
	boolean iC_brhc_s;
	double brhc_s;
	boolean iC_brhc_r;
	double brhc_r;
	boolean iC_noiseIndex;
	int noiseIndex;
	boolean iC_ACurrent;
	String ACurrent;
	boolean iC_npProsImageFilter;
	String npProsImageFilter;
	boolean iC_AHospName;
	String AHospName;
	boolean iC_scanopmode;
	int scanopmode;
	boolean iV_IterativeReconAnnotation;
	String IterativeReconAnnotation;
	boolean iC_AConvolutionKernel;
	String AConvolutionKernel;
	boolean iC_brhc_a;
	double brhc_a;
	boolean iV_g45_manufid;
	String g45_manufid;
	boolean iC_shortReconAlg;
	String shortReconAlg;
	boolean iC_tempResolution;
	double tempResolution;
	boolean iV_current;
	String current;
	boolean iV_imageWidth;
	int imageWidth;
	boolean iC_thin_thick;
	int thin_thick;
	boolean iC_NpFluoroImage;
	boolean NpFluoroImage;
	/**
	 * The RAS labels default to a single space. varrasWest, varrasSouth, varrasEast and
	 * varrasNorth replace them.
	 */
	String rasWest = " ";
	/**
	 * Default locale key. Each I18n_ table filled in the constructor has an en_US entry, so
	 * lookups with this default find a value.
	 */
	String lang = "en_US";
	boolean iC_GEMSA_CT_Single;
	boolean GEMSA_CT_Single;
	boolean iV_loc;
	String loc;
	boolean iV_MARs_Annot;
	String MARs_Annot;
	boolean iC_ASe;
	String ASe;
	boolean iV_scan_pitch_ratio;
	String scan_pitch_ratio;
	boolean iC_p_bdate;
	String p_bdate;
	/**
	 * ROI texts start empty. build copies them unchanged into ARoiResult1 to 3.
	 */
	String roiResult3 = "";
	String roiResult2 = "";
	String roiResult1 = "";
	boolean iC_ASex;
	String ASex;
	boolean iC_pflag;
	String pflag;
	boolean iC_AGanTilt;
	String AGanTilt;
	boolean iC_ASlThickJVS;
	boolean iV_table_speed_nt_rchng_target_flag;
	String table_speed_nt_rchng_target_flag;
	boolean iC_fused_thick;
	int fused_thick;
	boolean iC_AStationName;
	String AStationName;
	boolean iC_agen;
	String agen;
	boolean iV_recondataset;
	int recondataset;
	boolean iC_rotationtime;
	double rotationtime;
	boolean iV_smart_noise_index;
	int smart_noise_index;
	boolean iV_Multi_Energy_Image_Type;
	String Multi_Energy_Image_Type;
	boolean iC_p_byear;
	int p_byear;
	boolean iV_gantry_period_sec_rev;
	String gantry_period_sec_rev;
	boolean iC_age;
	int age;
	boolean iV_scan_fov_type;
	int scan_fov_type;
	boolean iC_AMulti_Energy_KV_Unit_Label;
	String AMulti_Energy_KV_Unit_Label;
	boolean iV_drows;
	int drows;
	boolean iV_viewcompression;
	int viewcompression;
	boolean iV_avg_heartRate;
	String avg_heartRate;
	boolean iC_ARoiResult99;
	String ARoiResult99;
	boolean iC_ARoiResult98;
	String ARoiResult98;
	boolean iV_hospname;
	String hospname;
	boolean iC_ARoiResult97;
	String ARoiResult97;
	String rasSouth = " ";
	boolean iC_ARoiResult96;
	String ARoiResult96;
	boolean iV_birthDate;
	String birthDate;
	boolean iV_acq_date;
	int acq_date;
	String rasEast = " ";
	boolean iC_AMARs_Annot;
	String AMARs_Annot;
	boolean iC_p_bmon;
	int p_bmon;
	boolean iC_GEMSA_CT_Model;
	boolean GEMSA_CT_Model;
	boolean iC_serieType;
	String serieType;
	boolean iV_Monochromatic_Energy;
	int Monochromatic_Energy;
	boolean iV_gantilt;
	String gantilt;
	boolean iV_highResolutionFlag;
	String highResolutionFlag;
	boolean iV_ScanOpMode;
	String ScanOpMode;
	boolean iC_ProcessedImage;
	boolean iC_ABirthDate;
	String ABirthDate;
	boolean iC_endValue;
	boolean iV_EkgGatingType;
	int EkgGatingType;
	boolean iC_AWindowWidth;
	String AWindowWidth;
	boolean iV_Material_Type2;
	String Material_Type2;
	boolean iV_Material_Type1;
	String Material_Type1;
	boolean iV_ULHC;
	String ULHC;
	String rasNorth = " ";
	boolean iV_RPeakTimeDelay;
	int RPeakTimeDelay;
	boolean iV_patage;
	String patage;
	boolean iC_urhc_s;
	double urhc_s;
	boolean iC_urhc_r;
	double urhc_r;
	String AMaterial_Type2;

/**
 * Forwards to ApStyle unchanged. The runtime-variable names this class defines are the keys the
 * constructor puts into assigners. Each assigner's setValue is what clears the matching iC_ flag,
 * so a changed value reaches its segment on the next build.
 */
public void setRTVar(String name, String value) {
    super.setRTVar(name, value);
}

/**
 * int variant. The int runtime variables here are windowWidth, windowLevel, ClipPatientName and
 * GEMS_obplane, whose assigners extend intAssigner.
 */
public void setRTVar(String name, int value) {
    super.setRTVar(name, value);
}

/**
 * boolean variant, for fovStrDefined, isB_valueDefined, isOldscnpcngDefined, nonCOMBimage,
 * isGEMS_obplaneDefined and areDimsDefined.
 */
public void setRTVar(String name, boolean value) {
    super.setRTVar(name, value);
}

/**
 * double variant; zoomFactor is the only double runtime variable registered here.
 */
public void setRTVar(String name, double value) {
    super.setRTVar(name, value);
}

/**
 * Returns the static column count, 53, the same for every instance.
 */
public int getNumberOfLocations() {
    return nbLocations;
}

/**
 * Returns descriptions[location][line] when location is 0 to 10 and line is 0 to 52; otherwise
 * falls through to null. A cell never set also yields null, for example getTooltip(7, 0) or
 * getTooltip(0, 23), while getTooltip(0, 11) returns 'zoom factor'.
 */
public String getTooltip(int location, int line) {
    if ((location >= 0) && (location < descriptions.length))
    if ((line >= 0) && (line < descriptions[location].length))
    return descriptions[location][line];
    return null;
}

// Reads the DICOM elements and recomputes every annotation whose cached value has been invalidated.
public void build(ApStyle style) {
    // The RAS labels only copy runtime variables. setSegStringAt is called only when a value is
    // recomputed, so between recomputes each segment keeps the string written last.
    if (!this.iC_ArasE) {
    this.ArasE = this.rasEast;
    this.iC_ArasE = true;
    setSegStringAt(0, 0, 0, this.ArasE);
    }
    // Elements are read on every build, even when the derived value is cached, so iV_ flags and
    // raw fields always reflect the current element. In this method a last argument of 0 goes with
    // apdInteger, 1 with apdFloat and 2 with apdString.
    ApDicomElement hospNameElement = this.valueAccessor.getValue(8, 128, 0, 2);
    this.hospname = hospNameElement.apdString;
    this.iV_hospname = hospNameElement.isValued;
    // The hospital name is shown after clean; the raw value stays in hospname.
    if (!this.iC_AHospName) {
    this.AHospName = clean(this.hospname);
    this.iC_AHospName = true;
    setSegStringAt(1, 0, 0, this.AHospName);
    }
    // The accession number feeds RequisitionNum, which feeds NE1; each step clears the next flag
    // so the chain refreshes in one pass.
    ApDicomElement accessionElement = this.valueAccessor.getValue(8, 80, 0, 2);
    this.AccessionNumber = accessionElement.apdString;
    this.iV_AccessionNumber = accessionElement.isValued;
    // Clearing iC_NE1 here works only because the NE1 block comes after this one in build. This
    // order rule holds for every flag cleared in build.
    if (!this.iC_RequisitionNum) {
    this.RequisitionNum = clean(this.AccessionNumber);
    this.iC_RequisitionNum = true;
    this.iC_NE1 = false;
    }
    if (!this.iC_NE1) {
    // For example, a requisition number of '12345' gives 'Acc Num:12345'; a blank one gives an
    // empty segment.
    this.NE1 = (isBlank(this.RequisitionNum) ? "" : new StringBuffer().append("Acc Num:").append(this.RequisitionNum).toString());
    this.iC_NE1 = true;
    setSegStringAt(1, 1, 0, this.NE1);
    }
    // The exam number is read this early because ALongPatientName uses it for its fallback name,
    // and AEx uses it further down.
    ApDicomElement examNumberElement = this.valueAccessor.getValue(32, 16, 0, 2);
    this.ex_no = examNumberElement.apdString;
    this.iV_ex_no = examNumberElement.isValued;
    ApDicomElement patientNameElement = this.valueAccessor.getValue(16, 16, 0, 2);
    this.patname = patientNameElement.apdString;
    this.iV_patname = patientNameElement.isValued;
    if (!this.iC_patientName) {
    // Keeps the raw patname when its cleaned form is not empty; otherwise stores the cleaned,
    // empty form. Either way ALongPatientName and the window title are marked for recompute.
    this.patientName = (!clean(this.patname).equals("") ? this.patname : clean(this.patname));
    this.iC_patientName = true;
    this.iC_AwindowTitle = false;
    this.iC_ALongPatientName = false;
    }
    if (!this.iC_ALongPatientName) {
    // A blank name becomes 'no_name_' plus the exam number when that element is valued. Otherwise
    // the raw name is used, with each '^' replaced by a space and then cleaned, so 'A^B' becomes
    // 'A B'.
    this.ALongPatientName = (isBlank(this.patientName) ? "no_name_" + (this.iV_ex_no ? this.ex_no : "") : clean(replace(this.patname, "^", " ")));
    this.iC_ALongPatientName = true;
    this.iC_APatientName = false;
    }
    if (!this.iC_APatientName) {
    // Clips to the ClipPatientName limit, default 24. A 30-character name keeps midstr(name, 0,
    // 23) and gets '*' appended, 24 characters in all. Names at or under the limit pass unchanged.
    this.APatientName = (strlen(this.ALongPatientName) > this.ClipPatientName ? midstr(this.ALongPatientName, 0, this.ClipPatientName - 1) + "*" : this.ALongPatientName);
    this.iC_APatientName = true;
    this.iC_AShortPatientName = false;
    }
    if (!this.iC_AShortPatientName) {
    // Replaces the first space with ', ', so 'A B C' becomes 'A, B C'. A name without a space
    // passes unchanged, including one already clipped with '*'.
    this.AShortPatientName = (strindex(this.APatientName, " ") != -1 ? midstr(this.APatientName, 0, strindex(this.APatientName, " ")) + ", " + midstr(this.APatientName, strindex(this.APatientName, " ") + 1, strlen(this.APatientName)) : this.APatientName);
    this.iC_AShortPatientName = true;
    setSegStringAt(1, 2, 0, this.AShortPatientName);
    }
    // The age element supplies a three-character number and, from position 3, a unit letter. Both
    // age and agen derive from patage.
    ApDicomElement patientAgeElement = this.valueAccessor.getValue(16, 4112, 0, 2);
    this.patage = patientAgeElement.apdString;
    this.iV_patage = patientAgeElement.isValued;
    if (!this.iC_age) {
    // The number is read from the first three characters, so '045Y' gives 45. A blank element
    // gives 0.
    this.age = (isBlank(this.patage) ? 0 : toInt(midstr(this.patage, 0, 3)));
    this.iC_age = true;
    this.iC_page = false;
    }
    if (!this.iC_page) {
    // Negative ages become 0. page clears ASex as well as AAge, because ASex adds a trailing space
    // only when page is above 0.
    this.page = (this.age > 0 ? this.age : 0);
    this.iC_page = true;
    this.iC_AAge = false;
    this.iC_ASex = false;
    }
    ApDicomElement patientSexElement = this.valueAccessor.getValue(16, 64, 0, 2);
    this.patsex = patientSexElement.apdString;
    this.iV_patsex = patientSexElement.isValued;
    if (!this.iC_Patsex) {
    // Only cleaned values 'M' and 'F' survive; anything else, including a blank element, becomes a
    // single space.
    this.Patsex = (clean(this.patsex).equals("M") ? "M" : clean(this.patsex).equals("F") ? "F" : " ");
    this.iC_Patsex = true;
    this.iC_ASex = false;
    }
    if (!this.iC_ASex) {
    // For example, 'M' with page 45 gives 'M ', and 'F' with no age gives 'F'.
    this.ASex = (this.Patsex + (this.page > 0 ? " " : ""));
    this.iC_ASex = true;
    setSegStringAt(1, 3, 0, this.ASex);
    }
    // The patient ID is read before the AAge block because AAge adds a space only when an ID
    // follows.
    ApDicomElement patientIdElement = this.valueAccessor.getValue(16, 32, 0, 2);
    this.patid = patientIdElement.apdString;
    this.iV_patid = patientIdElement.isValued;
    if (!this.iC_agen) {
    // The unit letter comes from position 3, so '045Y' gives 'Y'. A blank age element gives a
    // single space.
    this.agen = (isBlank(this.patage) ? " " : midstr(this.patage, 3, 3));
    this.iC_agen = true;
    this.iC_page_n = false;
    }
    if (!this.iC_page_n) {
    // 'Y' is replaced by a space, so years show as a bare number; other unit letters such as 'M'
    // are kept.
    this.page_n = (this.agen.equals("Y") ? " " : this.agen);
    this.iC_page_n = true;
    this.iC_AAge = false;
    }
    if (!this.iC_AAge) {
    // For example, '045Y' with a patient ID gives '45  ' (number, space for the year unit, space
    // before the ID); '006M' with no ID gives '6M'. An age of 0 shows nothing before the optional
    // space.
    this.AAge = ((this.page > 0 ? this.page + this.page_n : "") + (isBlank(this.patid) ? "" : " "));
    this.iC_AAge = true;
    setSegStringAt(1, 3, 1, this.AAge);
    }
    if (!this.iC_AShortPatID) {
    // An ID over 16 characters keeps its first 16 and gets '*', 17 in all. A blank ID gives ''.
    this.AShortPatID = (isBlank(this.patid) ? "" : strlen(this.patid) > 16 ? midstr(this.patid, 0, 16) + "*" : this.patid);
    this.iC_AShortPatID = true;
    setSegStringAt(1, 3, 2, this.AShortPatID);
    }
    // The birth date is split by position: year from characters 0 to 3, month from 4 to 5, day
    // from 6 to 7. Each part has its own flag, and each clears iC_ABirthDate.
    ApDicomElement birthDateElement = this.valueAccessor.getValue(16, 48, 0, 2);
    this.birthDate = birthDateElement.apdString;
    this.iV_birthDate = birthDateElement.isValued;
    if (!this.iC_p_bmon) {
    // The month number selects a month table below; a blank element gives 0, which selects no
    // month.
    this.p_bmon = (isBlank(this.birthDate) ? 0 : toInt(midstr(this.birthDate, 4, 2)));
    this.iC_p_bmon = true;
    this.iC_MonthOfBirth = false;
    }
    if (!this.iC_MonthOfBirth) {
    // Months 1 to 12 pick I18n_month1 to I18n_month12 looked up with lang; any other number gives
    // ''. varlang clears this flag, so a language change re-translates the month and, through
    // iC_ABirthDate, the whole date.
    this.MonthOfBirth = (this.p_bmon == 1 ? this.I18n_month1.getValue(this.lang) : this.p_bmon == 2 ? this.I18n_month2.getValue(this.lang) : this.p_bmon == 3 ? this.I18n_month3.getValue(this.lang) : this.p_bmon == 4 ? this.I18n_month4.getValue(this.lang) : this.p_bmon == 5 ? this.I18n_month5.getValue(this.lang) : this.p_bmon == 6 ? this.I18n_month6.getValue(this.lang) : this.p_bmon == 7 ? this.I18n_month7.getValue(this.lang) : this.p_bmon == 8 ? this.I18n_month8.getValue(this.lang) : this.p_bmon == 9 ? this.I18n_month9.getValue(this.lang) : this.p_bmon == 10 ? this.I18n_month10.getValue(this.lang) : this.p_bmon == 11 ? this.I18n_month11.getValue(this.lang) : this.p_bmon == 12 ? this.I18n_month12.getValue(this.lang) : "");
    this.iC_MonthOfBirth = true;
    this.iC_ABirthDate = false;
    }
    if (!this.iC_p_bdate) {
    // The day stays a two-character string, so a leading zero is kept; the year below is parsed to
    // an int.
    this.p_bdate = (isBlank(this.birthDate) ? "" : midstr(this.birthDate, 6, 2));
    this.iC_p_bdate = true;
    this.iC_ABirthDate = false;
    }
    if (!this.iC_p_byear) {
    // The year is parsed from the first four characters; a blank element gives 0.
    this.p_byear = (isBlank(this.birthDate) ? 0 : toInt(midstr(this.birthDate, 0, 4)));
    this.iC_p_byear = true;
    this.iC_ABirthDate = false;
    }
    if (!this.iC_ABirthDate) {
    // timedateFormat '1' or '4' puts the month first, '2' or '5' the day first, and any other
    // value the year first. With format '1', month 3 and lang en_US the text is 'DOB:' then '
    // Mar', the day and the year, each separated by a space. A blank element gives ''.
    this.ABirthDate = (isBlank(this.birthDate) ? "" : new StringBuffer().append("DOB:").append(this.timedateFormat.equals("1") || this.timedateFormat.equals("4") ? new StringBuffer().append(this.MonthOfBirth).append(" ").append(this.p_bdate).append(" ").append(this.p_byear).toString() : this.timedateFormat.equals("2") || this.timedateFormat.equals("5") ? new StringBuffer().append(" ").append(this.p_bdate).append(" ").append(this.MonthOfBirth).append(" ").append(this.p_byear).toString() : new StringBuffer().append(" ").append(this.p_byear).append(" ").append(this.MonthOfBirth).append(" ").append(this.p_bdate).toString()).toString());
    this.iC_ABirthDate = true;
    setSegStringAt(1, 4, 0, this.ABirthDate);
    }
    // The acquisition date is read as an integer and handed to dateFormat unchanged.
    ApDicomElement acqDateElement = this.valueAccessor.getValue(8, 34, 0, 0);
    this.acq_date = acqDateElement.apdInteger;
    this.iV_acq_date = acqDateElement.isValued;
    if (!this.iC_AAcqDate) {
    // Uses the same format codes as ABirthDate with dateFormat patterns: 'MMM dd yyyy', 'dd MMM
    // yyyy' or 'yyyy MMM dd'. It is empty when the element is not valued.
    this.AAcqDate = (this.iV_acq_date ? this.timedateFormat.equals("1") || this.timedateFormat.equals("4") ? dateFormat("MMM dd yyyy", this.acq_date) : this.timedateFormat.equals("2") || this.timedateFormat.equals("5") ? dateFormat("dd MMM yyyy", this.acq_date) : dateFormat("yyyy MMM dd", this.acq_date) : "");
    this.iC_AAcqDate = true;
    setSegStringAt(1, 5, 0, this.AAcqDate);
    }
    // recondataset feeds three flags in this method: SegmentAnnotation (value 1), reconAlg (value
    // 4) and eflag (values 5 or 6).
    ApDicomElement reconDataSetElement = this.valueAccessor.getValue(25, 4202, 0, 0);
    this.recondataset = reconDataSetElement.apdInteger;
    this.iV_recondataset = reconDataSetElement.isValued;
    ApDicomElement segmentNumberElement = this.valueAccessor.getValue(25, 4162, 0, 0);
    this.segnum = segmentNumberElement.apdInteger;
    this.iV_segnum = segmentNumberElement.isValued;
    if (!this.iC_SegmentAnnotation) {
    // && binds tighter than ||, so this reads as (segnum valued and at least 1) or (recondataset
    // valued and equal to 1). Either case yields 'SEGM '.
    this.SegmentAnnotation = ((this.iV_segnum) && (this.segnum >= 1) || ((this.iV_recondataset) && (this.recondataset == 1)) ? "SEGM " : "");
    this.iC_SegmentAnnotation = true;
    this.iC_NE6 = false;
    }
    // The same element is read again later into drows for the field-of-view value.
    ApDicomElement imageHeightElement = this.valueAccessor.getValue(40, 16, 0, 0);
    this.imageHeight = imageHeightElement.apdInteger;
    this.iV_imageHeight = imageHeightElement.isValued;
    if (!this.iC_ImageHeight) {
    // ImageHeight feeds NE6 and the corner sums brhc_a, brhc_s and brhc_r, so all their flags are
    // cleared.
    this.ImageHeight = this.imageHeight;
    this.iC_ImageHeight = true;
    this.iC_endValue = false;
    this.iC_NE6 = false;
    this.iC_brhc_a = false;
    this.iC_brhc_s = false;
    this.iC_brhc_r = false;
    }
    // Two elements combine into one cardiac code: the reconstruction type and the sector count,
    // whose first two characters pick a digit.
    ApDicomElement cardiacReconElement = this.valueAccessor.getValue(69, 4144, 0, 2);
    this.cardiac_recon = cardiacReconElement.apdString;
    this.iV_cardiac_recon = cardiacReconElement.isValued;
    ApDicomElement reconSectorsElement = this.valueAccessor.getValue(73, 4107, 0, 2);
    this.recon_sectors = reconSectorsElement.apdString;
    this.iV_recon_sectors = reconSectorsElement.isValued;
    if (!this.iC_cardiacSectors) {
    // Only the first two characters of the sector element are kept, for example '04'.
    this.cardiacSectors = (this.iV_recon_sectors ? midstr(this.recon_sectors, 0, 2) : "");
    this.iC_cardiacSectors = true;
    this.iC_cardiacRecon = false;
    }
    if (!this.iC_cardiacRecon) {
    // '01' gives 'SSEG', '02' gives 'SST' and '03' gives 'SSB' plus a digit from cardiacSectors
    // ('02' to '04' give '2' to '4', anything else nothing). With '03' and sectors '04' the result
    // is 'SSB4'. Other values, or no element, give ''.
    this.cardiacRecon = (this.iV_cardiac_recon ? this.cardiac_recon.equals("01") ? "SSEG" : this.cardiac_recon.equals("02") ? "SST" : this.cardiac_recon.equals("03") ? new StringBuffer().append("SSB").append(this.cardiacSectors.equals("02") ? "2" : this.cardiacSectors.equals("03") ? "3" : this.cardiacSectors.equals("04") ? "4" : "").toString() : "" : "");
    this.iC_cardiacRecon = true;
    // A non-blank cardiacRecon switches NE6, NE7, AHeartRate, AScanOptions and
    // ASpecialReconAlgorithm to their cardiac forms, so all their flags are cleared.
    this.iC_NE7 = false;
    this.iC_AScanOptions = false;
    this.iC_NE6 = false;
    this.iC_AHeartRate = false;
    this.iC_ASpecialReconAlgorithm = false;
    }
    // The image-type element supplies up to four parts through split with indexes 0 to 3, each
    // cleaned into ct_type_1v to ct_type_4v.
    ApDicomElement imageTypeElement = this.valueAccessor.getValue(8, 8, 0, 2);
    this.dicomImageType = imageTypeElement.apdString;
    this.iV_dicomImageType = imageTypeElement.isValued;
    if (!this.iC_ct_type_3v) {
    // The third part is taken first because notLocalizerType depends on it and clears many display
    // flags.
    this.ct_type_3v = clean(split(this.dicomImageType, 2));
    this.iC_ct_type_3v = true;
    this.iC_serieType = false;
    this.iC_notLocalizerType = false;
    }
    if (!this.iC_notLocalizerType) {
    // True when the third part is blank or is anything other than 'LOCALIZER'. A false value
    // blanks most acquisition segments below.
    this.notLocalizerType = ((isBlank(this.ct_type_3v)) || (!clean(this.ct_type_3v).equals("LOCALIZER")));
    this.iC_notLocalizerType = true;
    this.iC_AHeartRate = false;
    this.iC_ASlThickJVS = false;
    this.iC_AGanTilt = false;
    this.iC_AfovVal = false;
    this.iC_AConvKernel = false;
    this.iC_NE6 = false;
    this.iC_ASliceLocation = false;
    this.iC_ASFOV = false;
    this.iC_APitch = false;
    this.iC_ASmartMamp = false;
    }
    if (!this.iC_ct_type_1v) {
    // The first part is compared with 'ORIGINAL' and 'DERIVED' when choosing serieType.
    this.ct_type_1v = clean(split(this.dicomImageType, 0));
    this.iC_ct_type_1v = true;
    this.iC_serieType = false;
    }
    if (!this.iC_ct_type_2v) {
    this.ct_type_2v = clean(split(this.dicomImageType, 1));
    this.iC_ct_type_2v = true;
    this.iC_serieType = false;
    }
    if (!this.iC_ct_type_4v) {
    // The fourth part affects more segments than the others: NpAdditionImage, APitch, AGanTilt,
    // ReconMode and serieType all read it.
    this.ct_type_4v = clean(split(this.dicomImageType, 3));
    this.iC_ct_type_4v = true;
    this.iC_NpAdditionImage = false;
    this.iC_AGanTilt = false;
    this.iC_APitch = false;
    this.iC_ASlThickJVS = false;
    this.iC_ReconMode = false;
    this.iC_serieType = false;
    }
    // Compared with one fixed SOP class UID string in serieType to tell otherwise unmatched images
    // apart.
    ApDicomElement sopClassUidElement = this.valueAccessor.getValue(8, 22, 0, 2);
    this.sop_class_uid = sopClassUidElement.apdString;
    this.iV_sop_class_uid = sopClassUidElement.isValued;
    // Derives a short series label from the first three image-type parts, with the fourth part and
    // the SOP class UID as tie-breakers.
    if (!this.iC_serieType) {
    // Empty first three parts give 'SSAVE'. ORIGINAL/PRIMARY gives 'PROSP' for AXIAL and 'SCOUT'
    // for LOCALIZER. ORIGINAL/SECONDARY with AXIAL or SEGMENTED gives 'RETRO'. DERIVED/SECONDARY
    // gives 'REFMT' for REFORMATTED and 'PROC' for PROCESSED. Unmatched cases often fall back to
    // the first 8 characters of the third part. A first part that is neither ORIGINAL nor DERIVED
    // gives ' '.
    this.serieType = (this.ct_type_1v.equals("") && this.ct_type_2v.equals("") && this.ct_type_3v.equals("") ? "SSAVE" : this.ct_type_1v.equals("ORIGINAL") ? this.ct_type_2v.equals("PRIMARY") ? this.ct_type_3v.equals("AXIAL") ? "PROSP" : this.ct_type_3v.equals("LOCALIZER") ? "SCOUT" : this.ct_type_3v.equals("CTINTERVENTION") ? this.ct_type_4v.equals("") ? "CTINT" : midstr(this.ct_type_4v, 0, 8) : this.sop_class_uid.equals("1.2.840.10008.5.1.4.1.1.7") ? "SSAVE" : midstr(this.ct_type_3v, 0, 8) : this.ct_type_2v.equals("SECONDARY") ? this.ct_type_3v.equals("SEGMENTED") ? "RETRO" : this.ct_type_3v.equals("AXIAL") ? "RETRO" : this.ct_type_3v.equals("CTINTERVENTION") ? "CTINT" : this.sop_class_uid.equals("1.2.840.10008.5.1.4.1.1.7") ? "SSAVE" : midstr(this.ct_type_3v, 0, 8) : midstr(this.ct_type_2v, 0, 5) : this.ct_type_1v.equals("DERIVED") ? this.ct_type_2v.equals("PRIMARY") ? this.sop_class_uid.equals("1.2.840.10008.5.1.4.1.1.7") ? "SSAVE" : midstr(this.ct_type_3v, 0, 8) : this.ct_type_2v.equals("SECONDARY") ? this.ct_type_3v.equals("REFORMATTED") ? "REFMT" : this.ct_type_3v.equals("PROCESSED") ? "PROC" : this.sop_class_uid.equals("1.2.840.10008.5.1.4.1.1.7") ? this.ct_type_3v.equals("3D") ? "3D" : this.ct_type_3v.equals("COMBINED") ? "COMB" : "SSAVE" : "" : " " : " ");
    this.iC_serieType = true;
    this.iC_se_typVar = false;
    }
    if (!this.iC_se_typVar) {
    // Turns the label into the numeric code used below, for example 'RETRO' to 2 and 'CTINT' to
    // 40. Any label not listed, such as a truncated image-type part, gives -1. These codes match
    // the keys of the SerieType table.
    this.se_typVar = (this.serieType.equals("PROSP") ? 1 : this.serieType.equals("RETRO") ? 2 : this.serieType.equals("SCOUT") ? 3 : this.serieType.equals("REFMT") ? 4 : this.serieType.equals("SSAVE") ? 5 : this.serieType.equals("XENON") ? 6 : this.serieType.equals("3D") ? 7 : this.serieType.equals("SERV") ? 8 : this.serieType.equals("PJN") ? 9 : this.serieType.equals("COMB") ? 21 : this.serieType.equals("PROC") ? 22 : this.serieType.equals("CTINT") ? 40 : this.serieType.equals("FLUORO") ? 39 : -1);
    this.iC_se_typVar = true;
    this.iC_ArepPixS = false;
    this.iC_ArepPixR = false;
    this.iC_slicelocation = false;
    this.iC_combImage = false;
    this.iC_NpFluoroImage = false;
    this.iC_sliceorientation = false;
    this.iC_ReconMode = false;
    this.iC_ProcessedImage = false;
    this.iC_ct_retro = false;
    this.iC_ASe = false;
    this.iC_ArepPixA = false;
    this.iC_CombinedImage = false;
    this.iC_ArepPixV = false;
    }
    // The series-type element is read only for its isValued flag; combImage, CombinedImage and
    // NpFluoroImage require it to be present.
    ApDicomElement seriesTypeElement = this.valueAccessor.getValue(9, 4122, 0, 0);
    this.se_typ = seriesTypeElement.apdInteger;
    this.iV_se_typ = seriesTypeElement.isValued;
    if (!this.iC_combImage) {
    // True for derived codes 21 (COMB) and 22 (PROC) when the element is valued. CombinedImage
    // below accepts only 21.
    this.combImage = ((this.iV_se_typ) && ((this.se_typVar == 21) || (this.se_typVar == 22)));
    this.iC_combImage = true;
    this.iC_notCombImage = false;
    }
    if (!this.iC_notCombImage) {
    // The negation is stored as its own value with its own flag, so the many blocks it gates get
    // cleared in one place.
    this.notCombImage = (!this.combImage);
    this.iC_notCombImage = true;
    this.iC_AHeartRate = false;
    this.iC_ASlThickJVS = false;
    this.iC_AGanTilt = false;
    this.iC_AScanOptions = false;
    this.iC_AfovVal = false;
    this.iC_AConvKernel = false;
    this.iC_NE6 = false;
    this.iC_APitch = false;
    this.iC_ASFOV = false;
    this.iC_ACurrent = false;
    this.iC_ASmartMamp = false;
    this.iC_AKvolt = false;
    }
    if (!this.iC_NE6) {
    // Adds 'SEGM ' only for images that are not combined, not localizer and not cardiac, then
    // appends ImageHeight as an int. For example, segnum 2 and height 512 give 'SEGM 512', and a
    // cardiac image of the same height gives '512'.
    this.NE6 = (((this.notCombImage) && (this.notLocalizerType) && (isBlank(this.cardiacRecon)) ? this.SegmentAnnotation : "") + this.ImageHeight);
    this.iC_NE6 = true;
    setSegStringAt(1, 6, 0, this.NE6);
    }
    ApDicomElement ekgGatingTypeElement = this.valueAccessor.getValue(73, 4118, 0, 0);
    this.EkgGatingType = ekgGatingTypeElement.apdInteger;
    this.iV_EkgGatingType = ekgGatingTypeElement.isValued;
    if (!this.iC_AEkgGatingType) {
    // Gating type 2 adds the prefix 'E/'; any other value, or no element, adds nothing.
    this.AEkgGatingType = ((this.iV_EkgGatingType) && (this.EkgGatingType == 2) ? "E/" : "");
    this.iC_AEkgGatingType = true;
    this.iC_NE7 = false;
    }
    if (!this.iC_NE7) {
    // For example, 'E/' plus 'SSB4' gives 'E/SSB4'. Without gating or cardiac code the segment is
    // empty.
    this.NE7 = (this.AEkgGatingType + (!isBlank(this.cardiacRecon) ? this.cardiacRecon : ""));
    this.iC_NE7 = true;
    setSegStringAt(1, 7, 0, this.NE7);
    }
    if (!this.iC_AzoomFactor) {
    // Empty while 0.95 < zoom < 1.05; outside that band 'MF:' plus one decimal. For example, zoom
    // 2.0 gives 'MF:2.0'. Only varzoomFactor clears this flag after the first pass.
    this.AzoomFactor = ((!(this.zoomFactor <= 0.95D)) && (!(this.zoomFactor >= 1.05D)) ? "" : new StringBuffer().append("MF:").append(decimalFormat("###0.0", this.zoomFactor)).toString());
    this.iC_AzoomFactor = true;
    setSegStringAt(1, 8, 0, this.AzoomFactor);
    }
    if (!this.iC_AcurrentFL) {
    // Looks the orientation code up in FlipPossibilities, so '0F' gives 'Fl:LR'. A blank lookup
    // result leaves the segment empty.
    this.AcurrentFL = (isBlank(this.FlipPossibilities.getValue(this.currentOrientation)) ? "" : new StringBuffer().append("Fl:").append(this.FlipPossibilities.getValue(this.currentOrientation)).toString());
    this.iC_AcurrentFL = true;
    setSegStringAt(1, 9, 0, this.AcurrentFL);
    }
    if (!this.iC_AcurrentROT) {
    // Same pattern with RotatePossibilities: '180' gives 'Ro:180' and '90F' gives 'Ro:90'.
    this.AcurrentROT = (isBlank(this.RotatePossibilities.getValue(this.currentOrientation)) ? "" : new StringBuffer().append("Ro:").append(this.RotatePossibilities.getValue(this.currentOrientation)).toString());
    this.iC_AcurrentROT = true;
    setSegStringAt(1, 10, 0, this.AcurrentROT);
    }
    if (!this.iC_AviewFilterType) {
    // 'FLT:' plus the filter description unless it is blank or equals 'test', then ' GSE:' plus
    // the stretch description unless blank. Either part may be absent.
    this.AviewFilterType = (new StringBuffer().append(!isBlank(this.currentFilterDescription) && !this.currentFilterDescription.equals("test") ? new StringBuffer().append("FLT:").append(this.currentFilterDescription).toString() : "").append(!isBlank(this.stretchDescription) ? new StringBuffer().append(" GSE:").append(this.stretchDescription).toString() : "").toString());
    this.iC_AviewFilterType = true;
    setSegStringAt(1, 11, 0, this.AviewFilterType);
    }
    if (!this.iC_ArasN) {
    // Copies rasNorth; varrasNorth clears this flag.
    this.ArasN = this.rasNorth;
    this.iC_ArasN = true;
    setSegStringAt(2, 0, 0, this.ArasN);
    }
    // The model name is read here and used again further down, where it decides the
    // GEMSA_CT_Single and GEMSA_CT_Dual groups.
    ApDicomElement modelNameElement = this.valueAccessor.getValue(8, 4240, 0, 2);
    this.ModelName = modelNameElement.apdString;
    this.iV_ModelName = modelNameElement.isValued;
    if (!this.iC_AManufacturer) {
    // Shows the cleaned model name plus one space; this is the element read into ModelName.
    this.AManufacturer = new StringBuffer().append(clean(this.ModelName)).append(" ").toString();
    this.iC_AManufacturer = true;
    setSegStringAt(3, 0, 0, this.AManufacturer);
    }
    ApDicomElement stationNameElement = this.valueAccessor.getValue(8, 4112, 0, 2);
    this.stationName = stationNameElement.apdString;
    this.iV_stationName = stationNameElement.isValued;
    if (!this.iC_AStationName) {
    // For example, station 'CT01' gives ' SYS#CT01', with the leading space separating it from
    // AManufacturer.
    this.AStationName = new StringBuffer().append(" SYS#").append(clean(this.stationName)).toString();
    this.iC_AStationName = true;
    setSegStringAt(3, 0, 1, this.AStationName);
    }
    if (!this.iC_AEx) {
    // The exam number read near the top is reused here, cleaned, after 'Ex: '.
    this.AEx = new StringBuffer().append("Ex: ").append(clean(this.ex_no)).toString();
    this.iC_AEx = true;
    setSegStringAt(3, 1, 0, this.AEx);
    }
    ApDicomElement seriesNumberElement = this.valueAccessor.getValue(32, 17, 0, 2);
    this.se_no = seriesNumberElement.apdString;
    this.iV_se_no = seriesNumberElement.isValued;
    if (!this.iC_ASe) {
    // Code 1 (PROSP) gets only a trailing space; any other code gets a space and its SerieType
    // label. For example, series 4 with code 3 gives 'Se: 4 SCOUT'.
    this.ASe = new StringBuffer().append("Se: ").append(clean(this.se_no)).append(this.se_typVar != 1 ? new StringBuffer().append(" ").append(this.SerieType.getValue(this.se_typVar)).toString() : " ").toString();
    this.iC_ASe = true;
    setSegStringAt(3, 2, 0, this.ASe);
    }
    ApDicomElement anatomicalRefElement = this.valueAccessor.getValue(32, 4160, 0, 2);
    this.anref = anatomicalRefElement.apdString;
    this.iV_anref = anatomicalRefElement.isValued;
    if (!this.iC_AAnatomicalRef) {
    // The raw element is shown without clean, followed by one space.
    this.AAnatomicalRef = new StringBuffer().append(this.iV_anref ? this.anref : "").append(" ").toString();
    this.iC_AAnatomicalRef = true;
    setSegStringAt(3, 3, 0, this.AAnatomicalRef);
    }
    // ULHC supplies three numbers through split indexes 0 to 2. The first two are negated into
    // ulhc_r and ulhc_a; the third is kept as ulhc_s.
    ApDicomElement ulhcElement = this.valueAccessor.getValue(32, 50, 0, 2);
    this.ULHC = ulhcElement.apdString;
    this.iV_ULHC = ulhcElement.isValued;
    if (!this.iC_ulhc_s) {
    // The third number is used as is; 0 when the element is not valued.
    this.ulhc_s = (this.iV_ULHC ? toFloat(split(this.ULHC, 2)) : 0.0D);
    this.iC_ulhc_s = true;
    this.iC_endValue = false;
    this.iC_urhc_s = false;
    this.iC_sct_start_ras = false;
    this.iC_ctr_S = false;
    this.iC_sct_start = false;
    this.iC_slicelocation = false;
    }
    // pixelSpacing gives pixel sizes for ordinary images; deriveDescr gives them for combined
    // images built by the GEMScombined rule.
    ApDicomElement pixelSpacingElement = this.valueAccessor.getValue(40, 48, 0, 2);
    this.pixelSpacing = pixelSpacingElement.apdString;
    this.iV_pixelSpacing = pixelSpacingElement.isValued;
    ApDicomElement deriveDescrElement = this.valueAccessor.getValue(8, 8465, 0, 2);
    this.deriveDescr = deriveDescrElement.apdString;
    this.iV_deriveDescr = deriveDescrElement.isValued;
    if (!this.iC_CombinedImage) {
    // Unlike combImage, this accepts only code 21, so a PROC image (22) counts as not combined for
    // pixel sizes and slice location.
    this.CombinedImage = ((this.iV_se_typ) && (this.se_typVar == 21));
    this.iC_CombinedImage = true;
    this.iC_GEMScombined = false;
    this.iC_notCombinedImage = false;
    }
    if (!this.iC_GEMScombined) {
    // Requires a combined image whose deriveDescr is not blank and whose first split part is
    // 'COMBINED'. Only then are pixel sizes read from deriveDescr.
    this.GEMScombined = ((this.CombinedImage) && (!isBlank(this.deriveDescr)) && (split(this.deriveDescr, 0).equals("COMBINED")));
    this.iC_GEMScombined = true;
    this.iC_pixelSizeY = false;
    this.iC_pixelSizeX = false;
    }
    if (!this.iC_notCombinedImage) {
    // Its negation gates the choice between pixelSpacing and deriveDescr and also ASliceLocation.
    this.notCombinedImage = (!this.CombinedImage);
    this.iC_notCombinedImage = true;
    this.iC_pixelSizeY = false;
    this.iC_ASliceLocation = false;
    this.iC_pixelSizeX = false;
    }
    if (!this.iC_pixelSizeY) {
    // Non-combined images take split part 0 of pixelSpacing. Combined images take part 2 of
    // deriveDescr when GEMScombined holds, else 0. The Y size scales ImageHeight and drows.
    this.pixelSizeY = (this.notCombinedImage ? this.iV_pixelSpacing ? toFloat(split(this.pixelSpacing, 0)) : 0.0D : this.GEMScombined ? toFloat(split(this.deriveDescr, 2)) : 0.0D);
    this.iC_pixelSizeY = true;
    this.iC_endValue = false;
    this.iC_brhc_a = false;
    this.iC_Adfov = false;
    this.iC_brhc_s = false;
    this.iC_brhc_r = false;
    }
    // URBRHC supplies six numbers: parts 0 to 2 scale the width terms and parts 3 to 5 the height
    // terms of the corner sums, and together they give the slice normal.
    ApDicomElement urbrhcElement = this.valueAccessor.getValue(32, 55, 0, 2);
    this.URBRHC = urbrhcElement.apdString;
    this.iV_URBRHC = urbrhcElement.isValued;
    if (!this.iC_pixelSizeX) {
    // Mirrors pixelSizeY with the other parts: pixelSpacing part 1, or deriveDescr part 1.
    this.pixelSizeX = (this.notCombinedImage ? this.iV_pixelSpacing ? toFloat(split(this.pixelSpacing, 1)) : 0.0D : this.GEMScombined ? toFloat(split(this.deriveDescr, 1)) : 0.0D);
    this.iC_pixelSizeX = true;
    this.iC_endValue = false;
    this.iC_urhc_s = false;
    this.iC_urhc_r = false;
    this.iC_urhc_a = false;
    }
    ApDicomElement imageWidthElement = this.valueAccessor.getValue(40, 17, 0, 0);
    this.imageWidth = imageWidthElement.apdInteger;
    this.iV_imageWidth = imageWidthElement.isValued;
    if (!this.iC_ImageWidth) {
    // ImageWidth multiplies pixelSizeX in the three urhc sums, so all three flags are cleared.
    this.ImageWidth = this.imageWidth;
    this.iC_ImageWidth = true;
    this.iC_endValue = false;
    this.iC_urhc_s = false;
    this.iC_urhc_r = false;
    this.iC_urhc_a = false;
    }
    if (!this.iC_urhc_s) {
    // Adds the width extent scaled by URBRHC part 2. For example, ulhc_s 10, pixelSizeX 0.5, width
    // 512 and part 2 equal to 0 give 10. Without URBRHC the value is 0.
    this.urhc_s = (this.iV_URBRHC ? this.ulhc_s + this.pixelSizeX * this.ImageWidth * toFloat(split(this.URBRHC, 2)) : 0.0D);
    this.iC_urhc_s = true;
    this.iC_brhc_s = false;
    }
    if (!this.iC_brhc_s) {
    // Continues with the height extent scaled by part 5. From the example above, with pixelSizeY
    // 0.5, height 512 and part 5 equal to -1, brhc_s is 10 - 256 = -246.
    this.brhc_s = (this.iV_URBRHC ? this.urhc_s + this.pixelSizeY * this.ImageHeight * toFloat(split(this.URBRHC, 5)) : 0.0D);
    this.iC_brhc_s = true;
    this.iC_ctr_S = false;
    this.iC_slicelocation = false;
    }
    ApDicomElement locationElement = this.valueAccessor.getValue(32, 4161, 0, 2);
    this.loc = locationElement.apdString;
    this.iV_loc = locationElement.isValued;
    if (!this.iC_ulhc_a) {
    // Negated first-axis value of ULHC; the a and r sums below subtract their extents because
    // these values were negated.
    this.ulhc_a = (this.iV_ULHC ? -toFloat(split(this.ULHC, 1)) : 0.0D);
    this.iC_ulhc_a = true;
    this.iC_ctr_A = false;
    this.iC_slicelocation = false;
    this.iC_urhc_a = false;
    }
    if (!this.iC_urhc_a) {
    // Subtracts the width extent scaled by URBRHC part 1.
    this.urhc_a = (this.iV_URBRHC ? this.ulhc_a - this.pixelSizeX * this.ImageWidth * toFloat(split(this.URBRHC, 1)) : 0.0D);
    this.iC_urhc_a = true;
    this.iC_brhc_a = false;
    }
    if (!this.iC_brhc_a) {
    // Subtracts the height extent scaled by part 4. brhc_a is paired with ulhc_a for the midpoint
    // in slicelocation.
    this.brhc_a = (this.iV_URBRHC ? this.urhc_a - this.pixelSizeY * this.ImageHeight * toFloat(split(this.URBRHC, 4)) : 0.0D);
    this.iC_brhc_a = true;
    this.iC_ctr_A = false;
    this.iC_slicelocation = false;
    }
    if (!this.iC_ulhc_r) {
    // Negated first ULHC number; the r chain uses URBRHC parts 0 and 3.
    this.ulhc_r = (this.iV_ULHC ? -toFloat(split(this.ULHC, 0)) : 0.0D);
    this.iC_ulhc_r = true;
    this.iC_urhc_r = false;
    this.iC_ctr_R = false;
    this.iC_slicelocation = false;
    }
    if (!this.iC_urhc_r) {
    // Subtracts the width extent scaled by URBRHC part 0.
    this.urhc_r = (this.iV_URBRHC ? this.ulhc_r - this.pixelSizeX * this.ImageWidth * toFloat(split(this.URBRHC, 0)) : 0.0D);
    this.iC_urhc_r = true;
    this.iC_brhc_r = false;
    }
    if (!this.iC_brhc_r) {
    // Subtracts the height extent scaled by part 3 to finish the r corner.
    this.brhc_r = (this.iV_URBRHC ? this.urhc_r - this.pixelSizeY * this.ImageHeight * toFloat(split(this.URBRHC, 3)) : 0.0D);
    this.iC_brhc_r = true;
    this.iC_ctr_R = false;
    this.iC_slicelocation = false;
    }
    // A valued float here overrides the location element for ordinary series and adds '~' to
    // ASliceLocation.
    ApDicomElement impreciseLocElement = this.valueAccessor.getValue(41, 4098, 0, 1);
    this.imprecise_loc = impreciseLocElement.apdFloat;
    this.iV_imprecise_loc = impreciseLocElement.isValued;
    if (!this.iC_slicenormal_a) {
    // The three slicenormal values are absolute cross-product components of the vectors in URBRHC
    // parts 0 to 2 and 3 to 5. For parts (1,0,0, 0,1,0): a = |0*0 - 0*1| = 0.
    this.slicenormal_a = (this.iV_URBRHC ? fabs(toFloat(split(this.URBRHC, 3)) * toFloat(split(this.URBRHC, 2)) - toFloat(split(this.URBRHC, 5)) * toFloat(split(this.URBRHC, 0))) : 0.0D);
    this.iC_slicenormal_a = true;
    this.iC_SliceOrientation = false;
    this.iC_slicenormal_axis = false;
    }
    if (!this.iC_slicenormal_s) {
    // For the same example, s = |1*1 - 0*0| = 1, so the normal points along s.
    this.slicenormal_s = (this.iV_URBRHC ? fabs(toFloat(split(this.URBRHC, 0)) * toFloat(split(this.URBRHC, 4)) - toFloat(split(this.URBRHC, 1)) * toFloat(split(this.URBRHC, 3))) : 0.0D);
    this.iC_slicenormal_s = true;
    this.iC_SliceOrientation = false;
    this.iC_slicenormal_axis = false;
    }
    if (!this.iC_slicenormal_r) {
    // For the same example, r = |0*0 - 0*1| = 0.
    this.slicenormal_r = (this.iV_URBRHC ? fabs(toFloat(split(this.URBRHC, 1)) * toFloat(split(this.URBRHC, 5)) - toFloat(split(this.URBRHC, 2)) * toFloat(split(this.URBRHC, 4))) : 0.0D);
    this.iC_slicenormal_r = true;
    this.iC_SliceOrientation = false;
    this.iC_slicenormal_axis = false;
    }
    if (!this.iC_slicenormal_axis) {
    // Index of the largest component: 0 for r, 1 for a, 2 for s. With r = 0, a = 0, s = 1 the axis
    // is 2. When all three are equal the result is 0.
    this.slicenormal_axis = (this.slicenormal_r < this.slicenormal_a ? this.slicenormal_a < this.slicenormal_s ? 2 : 1 : this.slicenormal_r < this.slicenormal_s ? 2 : 0);
    this.iC_slicenormal_axis = true;
    this.iC_ASliceLocation = false;
    this.iC_slicelocation = false;
    }
    if (!this.iC_slicelocation) {
    // Series codes other than 4, 21 and 22 use imprecise_loc when valued, else the location
    // element. Codes 4, 21 and 22 use the midpoint of the two corners along the normal axis. For
    // axis 2 with ulhc_s 10 and brhc_s -246 that is -118.
    this.slicelocation = ((this.se_typVar != 4) && (this.se_typVar != 21) && (this.se_typVar != 22) ? this.iV_imprecise_loc ? (float) this.imprecise_loc : toFloat(this.loc) : this.slicenormal_axis == 0 ? (this.ulhc_r + this.brhc_r) / 2.0D : this.slicenormal_axis == 1 ? (this.ulhc_a + this.brhc_a) / 2.0D : (this.ulhc_s + this.brhc_s) / 2.0D);
    this.iC_slicelocation = true;
    this.iC_ASliceLocation = false;
    }
    if (!this.iC_NpFluoroImage) {
    // True only for series code 40 with the series-type element valued. ArepPixS, AGanTilt and
    // ASliceLocation are blanked through its negation.
    this.NpFluoroImage = ((this.iV_se_typ) && (this.se_typVar == 40));
    this.iC_NpFluoroImage = true;
    this.iC_notNpFluoroImage = false;
    }
    if (!this.iC_notNpFluoroImage) {
    // Kept as its own value so the three blocks it gates can be cleared from one place.
    this.notNpFluoroImage = (!this.NpFluoroImage);
    this.iC_notNpFluoroImage = true;
    this.iC_AGanTilt = false;
    this.iC_ArepPixS = false;
    this.iC_ASliceLocation = false;
    }
    if (!this.iC_approxLocSign) {
    // '~' marks a location taken from the imprecise element.
    this.approxLocSign = (this.iV_imprecise_loc ? "~" : "");
    this.iC_approxLocSign = true;
    this.iC_ASliceLocation = false;
    }
    if (!this.iC_SliceOrientation) {
    // A component above 0.996 picks 'Sag ' for r, 'Cor ' for a or 'Ax' for s, tested in that
    // order. Otherwise 'O'. The axial example gives 'Ax'.
    this.SliceOrientation = (this.slicenormal_r > 0.996D ? "Sag " : this.slicenormal_a > 0.996D ? "Cor " : this.slicenormal_s > 0.996D ? "Ax" : "O");
    this.iC_SliceOrientation = true;
    this.iC_ct_plane = false;
    this.iC_sliceorientation = false;
    }
    if (!this.iC_sliceorientation) {
    // The orientation text is shown only for series code 4; every other code gets a single space.
    this.sliceorientation = (this.se_typVar == 4 ? this.SliceOrientation : " ");
    this.iC_sliceorientation = true;
    this.iC_ASliceLocation = false;
    }
    if (!this.iC_ASliceLocation) {
    // The letter follows axis and sign: L/R for axis 0, P/A for 1, I/S for 2, with the absolute
    // value to two decimals, then the '~' mark, a space and the orientation text. For example,
    // -118 on axis 2 with an imprecise location gives 'I118.00~' followed by two spaces. Combined,
    // localizer and code-40 images show ''.
    this.ASliceLocation = ((this.notCombinedImage) && (this.notLocalizerType) && (this.notNpFluoroImage) ? this.slicenormal_axis == 0 ? this.slicelocation < 0.0D ? new StringBuffer().append("L").append(decimalFormat("###0.00", fabs(this.slicelocation))).append(this.approxLocSign).append(" ").append(this.sliceorientation).toString() : new StringBuffer().append("R").append(decimalFormat("###0.00", this.slicelocation)).append(this.approxLocSign).append(" ").append(this.sliceorientation).toString() : this.slicenormal_axis == 1 ? this.slicelocation < 0.0D ? new StringBuffer().append("P").append(decimalFormat("###0.00", fabs(this.slicelocation))).append(this.approxLocSign).append(" ").append(this.sliceorientation).toString() : new StringBuffer().append("A").append(decimalFormat("###0.00", this.slicelocation)).append(this.approxLocSign).append(" ").append(this.sliceorientation).toString() : this.slicelocation < 0.0D ? new StringBuffer().append("I").append(decimalFormat("###0.00", fabs(this.slicelocation))).append(this.approxLocSign).append(" ").append(this.sliceorientation).toString() : new StringBuffer().append("S").append(decimalFormat("###0.00", this.slicelocation)).append(this.approxLocSign).append(" ").append(this.sliceorientation).toString() : "");
    this.iC_ASliceLocation = true;
    setSegStringAt(3, 3, 1, this.ASliceLocation);
    }
    // The pass number is appended to AIm only for helical shuttle scans.
    ApDicomElement passNumberElement = this.valueAccessor.getValue(32, 37160, 0, 0);
    this.passnumber = passNumberElement.apdInteger;
    this.iV_passnumber = passNumberElement.isValued;
    ApDicomElement contrastRouteElement = this.valueAccessor.getValue(24, 4160, 0, 2);
    this.contrast_route = contrastRouteElement.apdString;
    this.iV_contrast_route = contrastRouteElement.isValued;
    if (!this.iC_Contrast) {
    // 'Oral' gives a space, 'IV' and 'Oral & IV' give '+C', and anything else or no element gives
    // ''.
    this.Contrast = (this.iV_contrast_route ? clean(this.contrast_route).equals("Oral") ? " " : clean(this.contrast_route).equals("IV") ? "+C" : clean(this.contrast_route).equals("Oral & IV") ? "+C" : "" : "");
    this.iC_Contrast = true;
    this.iC_AIm = false;
    }
    ApDicomElement imageNumberElement = this.valueAccessor.getValue(32, 19, 0, 2);
    this.im_no = imageNumberElement.apdString;
    this.iV_im_no = imageNumberElement.isValued;
    // The shuttle flag is parsed with toFloat and compared with 1.0 here, in APitch and in
    // scanOpMode.
    ApDicomElement helicalShuttleElement = this.valueAccessor.getValue(83, 4128, 0, 2);
    this.helicalshuttleflag = helicalShuttleElement.apdString;
    this.iV_helicalshuttleflag = helicalShuttleElement.isValued;
    if (!this.iC_AIm) {
    // For example, image 12 with IV contrast gives 'Im: 12+C', and with the shuttle flag at 1 and
    // pass 3 gives 'Im: 12+C/PN:3'.
    this.AIm = ((this.iV_helicalshuttleflag) && (toFloat(this.helicalshuttleflag) == 1.0D) ? new StringBuffer().append("Im: ").append(clean(this.im_no)).append(this.Contrast).append("/PN:").append(String.valueOf(this.passnumber)).toString() : new StringBuffer().append("Im: ").append(clean(this.im_no)).append(this.Contrast).toString());
    this.iC_AIm = true;
    setSegStringAt(3, 4, 0, this.AIm);
    }
    if (!this.iC_blankLine) {
    // A constant single space, written once; nothing in this class clears iC_blankLine afterwards.
    this.blankLine = " ";
    this.iC_blankLine = true;
    setSegStringAt(3, 5, 0, this.blankLine);
    }
    // Reads the same element as imageHeight, as an int, for the field-of-view computation.
    ApDicomElement rowsElement = this.valueAccessor.getValue(40, 16, 0, 0);
    this.drows = rowsElement.apdInteger;
    this.iV_drows = rowsElement.isValued;
    if (!this.iC_Adfov) {
    // Rows times pixelSizeY, narrowed to float precision. For example, 512 rows at 0.5 give 256.0.
    // Without the element the value is 0.
    this.Adfov = ((float)(this.iV_drows ? this.drows * this.pixelSizeY : 0.0D));
    this.iC_Adfov = true;
    this.iC_AfovVal = false;
    }
    if (!this.iC_AfovVal) {
    // Divides by 10 and prints one decimal, so 256 gives 'DFOV 25.6cm'. It is blank for combined
    // or localizer images.
    this.AfovVal = ((this.notCombImage) && (this.notLocalizerType) ? new StringBuffer().append("DFOV ").append(decimalFormat("###0.0", this.Adfov / 10.0D)).append("cm").toString() : "");
    this.iC_AfovVal = true;
    setSegStringAt(3, 6, 0, this.AfovVal);
    }
    if (!this.iC_eflag) {
    // '/E' for recondataset 5 or 6; it is appended last in recflag.
    this.eflag = ((this.iV_recondataset) && ((this.recondataset == 5) || (this.recondataset == 6)) ? "/E" : "");
    this.iC_eflag = true;
    this.iC_recflag = false;
    }
    ApDicomElement marsAnnotElement = this.valueAccessor.getValue(83, 4253, 0, 2);
    this.MARs_Annot = marsAnnotElement.apdString;
    this.iV_MARs_Annot = marsAnnotElement.isValued;
    if (!this.iC_AMARs_Annot) {
    // The raw element text, appended directly after the short algorithm code.
    this.AMARs_Annot = (this.iV_MARs_Annot ? this.MARs_Annot : "");
    this.iC_AMARs_Annot = true;
    this.iC_shortReconAlg = false;
    }
    ApDicomElement convolutionKernelElement = this.valueAccessor.getValue(24, 4624, 0, 2);
    this.convolutionKernel = convolutionKernelElement.apdString;
    this.iV_convolutionKernel = convolutionKernelElement.isValued;
    if (!this.iC_conv_alg) {
    // The cleaned kernel name, compared against a fixed list in shortReconAlg.
    this.conv_alg = (this.iV_convolutionKernel ? clean(this.convolutionKernel) : "");
    this.iC_conv_alg = true;
    this.iC_shortReconAlg = false;
    }
    if (!this.iC_shortReconAlg) {
    // Known kernel names become short codes: 'BONEPLUS' gives 'BONE+', and both 'STANDARD' and
    // 'STAND' give 'STND'. Unknown names pass through unchanged. AMARs_Annot is then appended.
    this.shortReconAlg = new StringBuffer().append(this.conv_alg.equals("SMOOTH") ? "SMTH" : this.conv_alg.equals("SOFT") ? "SOFT" : this.conv_alg.equals("HD SOFT") ? "HD SOFT" : this.conv_alg.equals("HD ULTRA") ? "HD ULTRA" : this.conv_alg.equals("BONEPLUS") ? "BONE+" : (this.conv_alg.equals("STANDARD")) || (this.conv_alg.equals("STAND")) ? "STND" : this.conv_alg.equals("DETAIL") ? "DETL" : this.conv_alg.equals("BONE") ? "BONE" : this.conv_alg.equals("EDGE") ? "EDGE" : this.conv_alg.equals("SHARP") ? "SHRP" : this.conv_alg.equals("LUNG") ? "LUNG" : this.conv_alg.equals("EXPERIMENTAL2") ? "EXP2" : this.conv_alg.equals("EXPERIMENTAL3") ? "EXP3" : this.conv_alg.equals("EXPERIMENTAL4") ? "EXP4" : this.conv_alg.equals("EXPERIMENTAL5") ? "EXP5" : this.conv_alg.equals("EXPERIMENTAL6") ? "EXP6" : this.conv_alg.equals("EXPERIMENTAL7") ? "EXP7" : this.conv_alg).append(this.AMARs_Annot).toString();
    this.iC_shortReconAlg = true;
    this.iC_reconAlg = false;
    }
    ApDicomElement scanOpModeElement = this.valueAccessor.getValue(24, 34, 0, 2);
    this.ScanOpMode = scanOpModeElement.apdString;
    this.iV_ScanOpMode = scanOpModeElement.isValued;
    if (!this.iC_scanopmode) {
    // Each known mode string maps to a power-of-two code. 'HELICAL MODE' and 'CARDIAC MODE' both
    // give 4096, and the two 'STATIC XROFF' spellings both give 64. An unknown string or no
    // element gives 0.
    this.scanopmode = (this.iV_ScanOpMode ? clean(this.ScanOpMode).equals("AXIAL MODE") ? 1 : clean(this.ScanOpMode).equals("DYNAMIC MODE") ? 2 : clean(this.ScanOpMode).equals("SCOUT MODE") ? 4 : clean(this.ScanOpMode).equals("AXIAL XRON MODE") ? 8 : clean(this.ScanOpMode).equals("AXIAL XROFF MODE") ? 16 : clean(this.ScanOpMode).equals("STATIC XRON MODE") ? 32 : clean(this.ScanOpMode).equals("STATIC XROFF MOD") ? 64 : clean(this.ScanOpMode).equals("STATIC XROFF MODE") ? 64 : clean(this.ScanOpMode).equals("TUBE HEAT MODE") ? 128 : clean(this.ScanOpMode).equals("DAS MODE") ? 256 : clean(this.ScanOpMode).equals("TUBE CAL MODE") ? 512 : clean(this.ScanOpMode).equals("BIOPSY MODE") ? 1024 : clean(this.ScanOpMode).equals("CINE MODE") ? 2048 : clean(this.ScanOpMode).equals("HELICAL MODE") ? 4096 : clean(this.ScanOpMode).equals("CARDIAC MODE") ? 4096 : clean(this.ScanOpMode).equals("ROTGENCAL MODE") ? 8192 : clean(this.ScanOpMode).equals("HELICALPLUS MODE") ? 16384 : clean(this.ScanOpMode).equals("FLUORO MODE") ? 32768 : clean(this.ScanOpMode).equals("ASYMMETRIC MODE") ? 65536 : clean(this.ScanOpMode).equals("RESPIRATORY") ? 131072 : clean(this.ScanOpMode).equals("ASYMRESP MODE") ? 262144 : 0 : 0);
    this.iC_scanopmode = true;
    this.iC_AScanOptions = false;
    this.iC_reconAlg = false;
    this.iC_APitch = false;
    this.iC_ASlThickJVS = false;
    this.iC_ReconMode = false;
    this.iC_scanOpMode = false;
    }
    if (!this.iC_reconAlg) {
    // Adds '/+' only for helical code 4096 with recondataset 4, so 'STND' becomes 'STND/+'.
    this.reconAlg = new StringBuffer().append(this.shortReconAlg).append((this.scanopmode == 4096) && (this.iV_recondataset) && (this.recondataset == 4) ? "/+" : "").toString();
    this.iC_reconAlg = true;
    this.iC_recflag = false;
    }
    if (!this.iC_GEMSA_CT_Single) {
    // True when the cleaned model name equals one of five listed names. It selects the APitch
    // layout and, through GEMSA_CT_Model, other blocks.
    this.GEMSA_CT_Single = ((!isBlank(this.ModelName)) && ((clean(this.ModelName).equals("CT/e")) || (clean(this.ModelName).equals("ProSpeed")) || (clean(this.ModelName).equals("ProSpeed FI")) || (clean(this.ModelName).equals("ProSpeed AI")) || (clean(this.ModelName).equals("HiSpeed"))));
    this.iC_GEMSA_CT_Single = true;
    this.iC_APitch = false;
    this.iC_ASlThickJVS = false;
    this.iC_GEMSA_CT_Model = false;
    }
    if (!this.iC_GEMSA_CT_Dual) {
    // True for a second list of five names. Only this group reads beamThickness for fused and thin
    // widths and gets the '/1i', '/2i' or '/A' suffixes in ReconMode.
    this.GEMSA_CT_Dual = ((!isBlank(this.ModelName)) && ((clean(this.ModelName).equals("CT/e Dual")) || (clean(this.ModelName).equals("HiSpeed NX/i")) || (clean(this.ModelName).equals("ProSpeed AII")) || (clean(this.ModelName).equals("ProSpeed EII")) || (clean(this.ModelName).equals("ProSpeed FII"))));
    this.iC_GEMSA_CT_Dual = true;
    this.iC_fused_thick = false;
    this.iC_thin_thick = false;
    this.iC_APitch = false;
    this.iC_ASlThickJVS = false;
    this.iC_ReconMode = false;
    this.iC_GEMSA_CT_Model = false;
    }
    if (!this.iC_GEMSA_CT_Model) {
    // True for either list. It enables the model-specific parts of pflag, iflag, npAutomAMode and
    // npProsImgFilter, and the two-decimal slice thickness.
    this.GEMSA_CT_Model = ((this.GEMSA_CT_Single) || (this.GEMSA_CT_Dual));
    this.iC_GEMSA_CT_Model = true;
    this.iC_pflag = false;
    this.iC_npAutomAMode = false;
    this.iC_iflag = false;
    this.iC_npProsImgFilter = false;
    this.iC_ASlThick = false;
    }
    // The manufacturer id is compared with one fixed string in pflag, iflag and ReconMode; when it
    // is not valued, ReconMode is empty.
    ApDicomElement manufIdElement = this.valueAccessor.getValue(69, 16, 0, 2);
    this.g45_manufid = manufIdElement.apdString;
    this.iV_g45_manufid = manufIdElement.isValued;
    ApDicomElement motionCorrElement = this.valueAccessor.getValue(67, 4197, 0, 0);
    this.np_motionCorr = motionCorrElement.apdInteger;
    this.iV_np_motionCorr = motionCorrElement.isValued;
    ApDicomElement perisFlagElement = this.valueAccessor.getValue(69, 4130, 0, 0);
    this.perisflag = perisFlagElement.apdInteger;
    this.iV_perisflag = perisFlagElement.isValued;
    if (!this.iC_pflag) {
    // Two independent sources can each add '/P': the perisflag for the fixed manufacturer id and
    // the motion-correction flag for the model group. With both set the result is '/P/P'.
    this.pflag = (new StringBuffer().append(this.iV_g45_manufid ? this.g45_manufid.equals("GEMS_HELIOS_01") ? this.perisflag == 1 ? "/P" : "" : "" : "").append(this.GEMSA_CT_Model ? this.iV_np_motionCorr ? this.np_motionCorr == 1 ? "/P" : "" : "" : "").toString());
    this.iC_pflag = true;
    this.iC_recflag = false;
    }
    ApDicomElement iboCorrElement = this.valueAccessor.getValue(67, 4199, 0, 0);
    this.np_IBOCorr = iboCorrElement.apdInteger;
    this.iV_np_IBOCorr = iboCorrElement.isValued;
    ApDicomElement iboneFlagElement = this.valueAccessor.getValue(69, 4129, 0, 0);
    this.iboneflag = iboneFlagElement.apdInteger;
    this.iV_iboneflag = iboneFlagElement.isValued;
    if (!this.iC_iflag) {
    // Same two-source pattern for '/I', using iboneflag and the IBO correction flag.
    this.iflag = (new StringBuffer().append(this.iV_g45_manufid ? this.g45_manufid.equals("GEMS_HELIOS_01") ? this.iboneflag == 1 ? "/I" : "" : "" : "").append(this.GEMSA_CT_Model ? this.iV_np_IBOCorr ? this.np_IBOCorr == 1 ? "/I" : "" : "" : "").toString());
    this.iC_iflag = true;
    this.iC_recflag = false;
    }
    if (!this.iC_recflag) {
    this.recflag = new StringBuffer().append(this.reconAlg).append(this.iflag).append(this.pflag).append(this.eflag).toString();
    this.iC_recflag = true;
    this.iC_AConvKernel = false;
    }
    ApDicomElement iterativeReconAnnotationElement = this.valueAccessor.getValue(83, 4160, 0, 2);
    this.IterativeReconAnnotation = iterativeReconAnnotationElement.apdString;
    this.iV_IterativeReconAnnotation = iterativeReconAnnotationElement.isValued;
    ApDicomElement reconImgFilterElement = this.valueAccessor.getValue(69, 4155, 0, 2);
    this.recon_img_filter = reconImgFilterElement.apdString;
    this.iV_recon_img_filter = reconImgFilterElement.isValued;
    ApDicomElement iterativeReconModeElement = this.valueAccessor.getValue(83, 4161, 0, 2);
    this.IterativeReconMode = iterativeReconModeElement.apdString;
    this.iV_IterativeReconMode = iterativeReconModeElement.isValued;
    if (!this.iC_AConvKernel) {
    // For non-combined, non-localizer images: recflag, then '/' and the image filter when that is
    // valued and not empty. In every case '/' and the iterative annotation is appended when
    // valued, or else the iterative mode.
    this.AConvKernel = (((this.notCombImage) && (this.notLocalizerType) ? (this.iV_recon_img_filter) && (!String.valueOf(this.recon_img_filter).equals("")) ? new StringBuffer().append(this.recflag).append("/").append(this.recon_img_filter).toString() : this.recflag : "") + (this.iV_IterativeReconAnnotation ? new StringBuffer().append("/").append(this.IterativeReconAnnotation).toString() : this.iV_IterativeReconMode ? new StringBuffer().append("/").append(this.IterativeReconMode).toString() : ""));
    this.iC_AConvKernel = true;
    this.iC_AConvolutionKernel = false;
    }
    if (!this.iC_AConvolutionKernel) {
    // Keeps at most the first 32 characters for the segment.
    this.AConvolutionKernel = midstr(this.AConvKernel, 0, 32);
    this.iC_AConvolutionKernel = true;
    setSegStringAt(3, 7, 0, this.AConvolutionKernel);
    }
    ApDicomElement prosImgFilterElement = this.valueAccessor.getValue(67, 4196, 0, 2);
    this.np_prosImgFilter = prosImgFilterElement.apdString;
    this.iV_np_prosImgFilter = prosImgFilterElement.isValued;
    if (!this.iC_npANRFilter) {
    // The filter element has two parts: part 1 is the ANR filter and part 0 the image filter.
    this.npANRFilter = (this.iV_np_prosImgFilter ? clean(split(this.np_prosImgFilter, 1)) : "");
    this.iC_npANRFilter = true;
    this.iC_npProsImgFilter = false;
    }
    if (!this.iC_npProsImageFilter) {
    // Part 0, cleaned; empty when the element is not valued.
    this.npProsImageFilter = (this.iV_np_prosImgFilter ? clean(split(this.np_prosImgFilter, 0)) : "");
    this.iC_npProsImageFilter = true;
    this.iC_npProsImgFilter = false;
    }
    if (!this.iC_npProsImgFilter) {
    // Only the model group shows filters. Each part is shown unless blank or 'NONE', the first
    // followed by a space, so parts 'A' and 'NONE' give 'A '.
    this.npProsImgFilter = (this.GEMSA_CT_Model ? new StringBuffer().append(!isBlank(this.npProsImageFilter) && (!clean(this.npProsImageFilter).equals("NONE")) ? new StringBuffer().append(clean(this.npProsImageFilter)).append(" ").toString() : "").append(!isBlank(this.npANRFilter) && (!clean(this.npANRFilter).equals("NONE")) ? clean(this.npANRFilter) : "").toString() : "");
    this.iC_npProsImgFilter = true;
    this.iC_AHeartRate = false;
    }
    ApDicomElement avgHeartRateElement = this.valueAccessor.getValue(69, 4145, 0, 2);
    this.avg_heartRate = avgHeartRateElement.apdString;
    this.iV_avg_heartRate = avgHeartRateElement.isValued;
    if (!this.iC_avgHeartRate) {
    // The ' ABPM' suffix is appended whether or not the element is valued.
    this.avgHeartRate = new StringBuffer().append(this.avg_heartRate).append(" ABPM").toString();
    this.iC_avgHeartRate = true;
    this.iC_AHeartRate = false;
    }
    ApDicomElement viewCompressionElement = this.valueAccessor.getValue(25, 4167, 0, 0);
    this.viewcompression = viewCompressionElement.apdInteger;
    this.iV_viewcompression = viewCompressionElement.isValued;
    if (!this.iC_ViewCompression) {
    this.ViewCompression = this.viewcompression;
    this.iC_ViewCompression = true;
    this.iC_CompressMode = false;
    }
    if (!this.iC_CompressMode) {
    // Below 1500 gives ''; 1501 to 1999 gives '*'; 1500 itself and 2000 or more give '**'.
    this.CompressMode = (this.ViewCompression < 1500 ? "" : (this.ViewCompression > 1500) && (this.ViewCompression < 2000) ? "*" : "**");
    this.iC_CompressMode = true;
    this.iC_AHeartRate = false;
    }
    if (!this.iC_AHeartRate) {
    // Cardiac images show the average heart rate. Other non-combined, non-localizer images show
    // the compression mark followed by the filter text, for example '*A '.
    this.AHeartRate = (!isBlank(this.cardiacRecon) ? !isBlank(this.avgHeartRate) ? this.avgHeartRate : "" : (this.notCombImage) && (this.notLocalizerType) ? new StringBuffer().append(this.CompressMode).append(this.npProsImgFilter).toString() : "");
    this.iC_AHeartRate = true;
    setSegStringAt(3, 8, 0, this.AHeartRate);
    }
    ApDicomElement rPeakDelayElement = this.valueAccessor.getValue(69, 4147, 0, 2);
    this.rpeak_delay = rPeakDelayElement.apdString;
    this.iV_rpeak_delay = rPeakDelayElement.isValued;
    if (!this.iC_rPeakDelay) {
    // The raw delay text with ' %R' appended; used only for cardiac images when no time delay is
    // valued.
    this.rPeakDelay = new StringBuffer().append(this.rpeak_delay).append(" %R").toString();
    this.iC_rPeakDelay = true;
    this.iC_ASpecialReconAlgorithm = false;
    }
    ApDicomElement rPeakTimeDelayElement = this.valueAccessor.getValue(69, 4159, 0, 0);
    this.RPeakTimeDelay = rPeakTimeDelayElement.apdInteger;
    this.iV_RPeakTimeDelay = rPeakTimeDelayElement.isValued;
    if (!this.iC_ASpecialReconAlgorithm) {
    // A valued time delay wins, for example 350 gives '350 ms'. Otherwise cardiac images show
    // rPeakDelay and all others ''.
    this.ASpecialReconAlgorithm = (this.iV_RPeakTimeDelay ? new StringBuffer().append(this.RPeakTimeDelay).append(" ms").toString() : !isBlank(this.cardiacRecon) ? !isBlank(this.rPeakDelay) ? this.rPeakDelay : "" : "");
    this.iC_ASpecialReconAlgorithm = true;
    setSegStringAt(3, 9, 0, this.ASpecialReconAlgorithm);
    }
    if (!this.iC_ArepPixR) {
    // Empty for series codes 7, 5 and 58; otherwise the reportPixel_R runtime variable.
    // varreportPixel_R clears this flag.
    this.ArepPixR = ((this.se_typVar == 7) || (this.se_typVar == 5) || (this.se_typVar == 58) ? "" : this.reportPixel_R);
    this.iC_ArepPixR = true;
    setSegStringAt(3, 10, 0, this.ArepPixR);
    }
    ApDicomElement reconFlipRotateElement = this.valueAccessor.getValue(83, 4192, 0, 2);
    this.reconFlipRotateAnno = reconFlipRotateElement.apdString;
    this.iV_reconFlipRotateAnno = reconFlipRotateElement.isValued;
    if (!this.iC_AreconFlipRotateAnno) {
    // The raw flip/rotate annotation, appended after the A cursor text.
    this.AreconFlipRotateAnno = (this.iV_reconFlipRotateAnno ? this.reconFlipRotateAnno : "");
    this.iC_AreconFlipRotateAnno = true;
    this.iC_ArepPixA = false;
    }
    if (!this.iC_ArepPixA) {
    // The cursor part is dropped for codes 7, 5 and 58, but the flip/rotate annotation is still
    // appended.
    this.ArepPixA = (new StringBuffer().append((this.se_typVar == 7) || (this.se_typVar == 5) || (this.se_typVar == 58) ? "" : this.reportPixel_A).append(this.AreconFlipRotateAnno).toString());
    this.iC_ArepPixA = true;
    setSegStringAt(3, 11, 0, this.ArepPixA);
    }
    if (!this.iC_ArepPixS) {
    // Also empty for code-40 images, through notNpFluoroImage.
    this.ArepPixS = ((this.se_typVar == 7) || (this.se_typVar == 5) || (this.se_typVar == 58) || (!this.notNpFluoroImage) ? "" : this.reportPixel_S);
    this.iC_ArepPixS = true;
    setSegStringAt(3, 12, 0, this.ArepPixS);
    }
    if (!this.iC_ArepPixV) {
    // Same code test as ArepPixR, with reportPixel_V.
    this.ArepPixV = ((this.se_typVar == 7) || (this.se_typVar == 5) || (this.se_typVar == 58) ? "" : this.reportPixel_V);
    this.iC_ArepPixV = true;
    setSegStringAt(3, 13, 0, this.ArepPixV);
    }
    if (!this.iC_ArasW) {
    // Copies rasWest; varrasWest clears this flag.
    this.ArasW = this.rasWest;
    this.iC_ArasW = true;
    setSegStringAt(4, 0, 0, this.ArasW);
    }
    ApDicomElement materialType1Element = this.valueAccessor.getValue(83, 4234, 0, 2);
    this.Material_Type1 = materialType1Element.apdString;
    this.iV_Material_Type1 = materialType1Element.isValued;
    if (!this.iC_AMaterial_Type1) {
    // Each material part is the raw element text when valued, else ''.
    this.AMaterial_Type1 = (this.iV_Material_Type1 ? this.Material_Type1 : "");
    this.iC_AMaterial_Type1 = true;
    this.iC_AMaterialType = false;
    }
    ApDicomElement materialType2Element = this.valueAccessor.getValue(83, 4235, 0, 2);
    this.Material_Type2 = materialType2Element.apdString;
    this.iV_Material_Type2 = materialType2Element.isValued;
    if (!this.iC_AMaterial_Type2) {
    this.AMaterial_Type2 = (this.iV_Material_Type2 ? this.Material_Type2 : "");
    this.iC_AMaterial_Type2 = true;
    this.iC_AMaterialType = false;
    }
    ApDicomElement multiEnergyImageTypeElement = this.valueAccessor.getValue(83, 4211, 0, 2);
    this.Multi_Energy_Image_Type = multiEnergyImageTypeElement.apdString;
    this.iV_Multi_Energy_Image_Type = multiEnergyImageTypeElement.isValued;
    if (!this.iC_AMaterialType) {
    // Only when the image-type element reads exactly 'Material Density' is the text built, as
    // first(second), for example 'A(B)'. Otherwise ''.
    this.AMaterialType = (this.iV_Multi_Energy_Image_Type ? this.Multi_Energy_Image_Type.equals("Material Density") ? new StringBuffer().append(this.AMaterial_Type1).append("(").append(this.AMaterial_Type2).append(")").toString() : "" : "");
    this.iC_AMaterialType = true;
    setSegStringAt(5, -8, 0, this.AMaterialType);
    }
    ApDicomElement kvUnitLabelElement = this.valueAccessor.getValue(83, 4233, 0, 2);
    this.Multi_Energy_KV_Unit_Label = kvUnitLabelElement.apdString;
    this.iV_Multi_Energy_KV_Unit_Label = kvUnitLabelElement.isValued;
    ApDicomElement monochromaticEnergyElement = this.valueAccessor.getValue(83, 4213, 0, 0);
    this.Monochromatic_Energy = monochromaticEnergyElement.apdInteger;
    this.iV_Monochromatic_Energy = monochromaticEnergyElement.isValued;
    if (!this.iC_AMulti_Energy_KV_Unit_Label) {
    // A valued unit label takes over AKvolt entirely.
    this.AMulti_Energy_KV_Unit_Label = (this.iV_Multi_Energy_KV_Unit_Label ? this.Multi_Energy_KV_Unit_Label : "");
    this.iC_AMulti_Energy_KV_Unit_Label = true;
    this.iC_AKvolt = false;
    }
    ApDicomElement kvAnnotNameElement = this.valueAccessor.getValue(83, 4232, 0, 2);
    this.Multi_Energy_KV_Annot_Name = kvAnnotNameElement.apdString;
    this.iV_Multi_Energy_KV_Annot_Name = kvAnnotNameElement.isValued;
    ApDicomElement kvoltElement = this.valueAccessor.getValue(24, 96, 0, 2);
    this.kvolt = kvoltElement.apdString;
    this.iV_kvolt = kvoltElement.isValued;
    if (!this.iC_kvoltFloat) {
    // The tube voltage text parsed to a number; 0 when absent.
    this.kvoltFloat = (this.iV_kvolt ? toFloat(this.kvolt) : 0.0D);
    this.iC_kvoltFloat = true;
    this.iC_AKvolt = false;
    }
    if (!this.iC_AKvolt) {
    // With unit 'kV': 'kV ' plus the annotation name. With any other unit: the unit, two spaces
    // and the energy. With no unit: 'kV ' plus the voltage without decimals for non-combined
    // images, so '120' gives 'kV 120', and '' when the voltage is 0.
    this.AKvolt = (this.iV_Multi_Energy_KV_Unit_Label ? this.AMulti_Energy_KV_Unit_Label.equals("kV") ? new StringBuffer().append(this.AMulti_Energy_KV_Unit_Label).append(" ").append(this.Multi_Energy_KV_Annot_Name).toString() : new StringBuffer().append(this.AMulti_Energy_KV_Unit_Label).append(" ").append(" ").append(this.Monochromatic_Energy).toString() : (this.notCombImage) && (this.kvoltFloat > 0.0D) ? new StringBuffer().append("kV ").append(decimalFormat("###0", this.kvoltFloat)).toString() : "");
    this.iC_AKvolt = true;
    setSegStringAt(5, -7, 0, this.AKvolt);
    }
    ApDicomElement currentElement = this.valueAccessor.getValue(24, 4433, 0, 2);
    this.current = currentElement.apdString;
    this.iV_current = currentElement.isValued;
    if (!this.iC_currentFloat) {
    // The tube current parsed to a number; 0 when absent.
    this.currentFloat = (this.iV_current ? toFloat(this.current) : 0.0D);
    this.iC_currentFloat = true;
    this.iC_ACurrent = false;
    }
    ApDicomElement annotationMaElement = this.valueAccessor.getValue(83, 4227, 0, 0);
    this.Annotation_mA = annotationMaElement.apdInteger;
    this.iV_Annotation_mA = annotationMaElement.isValued;
    if (!this.iC_ACurrent) {
    // A valued annotation current gives 'mA ~' plus that value. Otherwise non-combined images with
    // a positive current give 'mA ' plus the rounded value, for example 'mA 200'.
    this.ACurrent = (this.iV_Annotation_mA ? new StringBuffer().append("mA ~").append(this.Annotation_mA).toString() : (this.notCombImage) && (this.currentFloat > 0.0D) ? new StringBuffer().append("mA ").append(decimalFormat("###0", this.currentFloat)).toString() : "");
    this.iC_ACurrent = true;
    setSegStringAt(5, -6, 0, this.ACurrent);
    }
    ApDicomElement smartScanFlagElement = this.valueAccessor.getValue(39, 4128, 0, 0);
    this.smart_scan_flag = smartScanFlagElement.apdInteger;
    this.iV_smart_scan_flag = smartScanFlagElement.isValued;
    ApDicomElement odmElement = this.valueAccessor.getValue(83, 4202, 0, 0);
    this.odm_On_Off = odmElement.apdInteger;
    this.iV_odm_On_Off = odmElement.isValued;
    ApDicomElement automAModeElement = this.valueAccessor.getValue(67, 4206, 0, 2);
    this.np_automAMode = automAModeElement.apdString;
    this.iV_np_automAMode = automAModeElement.isValued;
    if (!this.iC_npAutomAMode) {
    // Model-group images map 'IQ' to 'IQ', 'LOWDOSE' to 'LO', 'NORMAL' to 'N' and 'MAXMA' to
    // 'MAX'; anything else gives ''.
    this.npAutomAMode = (this.GEMSA_CT_Model ? isBlank(this.np_automAMode) ? "" : clean(this.np_automAMode).equals("IQ") ? "IQ" : clean(this.np_automAMode).equals("LOWDOSE") ? "LO" : clean(this.np_automAMode).equals("NORMAL") ? "N" : clean(this.np_automAMode).equals("MAXMA") ? "MAX" : "" : "");
    this.iC_npAutomAMode = true;
    this.iC_ASmartMamp = false;
    }
    ApDicomElement smartMampElement = this.valueAccessor.getValue(39, 4124, 0, 0);
    this.smart_mamp = smartMampElement.apdInteger;
    this.iV_smart_mamp = smartMampElement.isValued;
    if (!this.iC_SmartMA) {
    // Taken only when the smart-scan flag is 1, 2 or 4 and the mA element is valued; otherwise 0.
    this.SmartMA = (((this.iV_smart_scan_flag) && ((this.smart_scan_flag == 1) || (this.smart_scan_flag == 2) || (this.smart_scan_flag == 4))) && (this.iV_smart_mamp) ? this.smart_mamp : 0);
    this.iC_SmartMA = true;
    this.iC_ASmartMamp = false;
    }
    ApDicomElement smartNoiseIndexElement = this.valueAccessor.getValue(39, 4127, 0, 0);
    this.smart_noise_index = smartNoiseIndexElement.apdInteger;
    this.iV_smart_noise_index = smartNoiseIndexElement.isValued;
    if (!this.iC_noiseIndex) {
    // Same gate as SmartMA, using the noise-index element.
    this.noiseIndex = (((this.iV_smart_scan_flag) && ((this.smart_scan_flag == 1) || (this.smart_scan_flag == 2) || (this.smart_scan_flag == 4))) && (this.iV_smart_noise_index) ? this.smart_noise_index : 0);
    this.iC_noiseIndex = true;
    this.iC_ASmartMamp = false;
    }
    if (!this.iC_ASmartMamp) {
    // The noise index is shown divided by 10, with '~' for flags 2 or 4 and '*' when the on/off
    // element equals 1, so 115 with flag 2 gives 'Noise Index: 11.5~'. Then ' ODM and Smart mA:4'
    // for 4, ' Smart mA:' plus any other positive value, and ' Auto mA:' with the mode.
    this.ASmartMamp = ((this.notCombImage) && (this.notLocalizerType) ? new StringBuffer().append(this.noiseIndex > 0 ? new StringBuffer().append("Noise Index: ").append(decimalFormat("###0.0", this.noiseIndex / 10.0D)).append((this.smart_scan_flag == 2) || (this.smart_scan_flag == 4) ? "~" : "").append((this.iV_odm_On_Off) && (this.odm_On_Off == 1) ? "*" : "").toString() : "").append(this.SmartMA == 4 ? new StringBuffer().append(" ODM and Smart mA:").append(this.SmartMA).toString() : this.SmartMA > 0 ? new StringBuffer().append(" Smart mA:").append(this.SmartMA).toString() : "").append(!this.npAutomAMode.equals("") ? new StringBuffer().append(" Auto mA:").append(clean(this.npAutomAMode)).toString() : "").toString() : "");
    this.iC_ASmartMamp = true;
    setSegStringAt(5, -5, 0, this.ASmartMamp);
    }
    ApDicomElement scanFovTypeElement = this.valueAccessor.getValue(25, 4153, 0, 0);
    this.scan_fov_type = scanFovTypeElement.apdInteger;
    this.iV_scan_fov_type = scanFovTypeElement.isValued;
    if (!this.iC_ASFOV) {
    // Non-combined, non-localizer images with a non-zero code show the SfovType label, for example
    // 16 gives 'Large'. Otherwise a single space.
    this.ASFOV = ((this.notCombImage) && (this.notLocalizerType) && (this.scan_fov_type != 0) ? this.SfovType.getValue(this.scan_fov_type) : " ");
    this.iC_ASFOV = true;
    setSegStringAt(5, -4, 0, this.ASFOV);
    }
    ApDicomElement sliceThicknessElement = this.valueAccessor.getValue(24, 80, 0, 2);
    this.slthick = sliceThicknessElement.apdString;
    this.iV_slthick = sliceThicknessElement.isValued;
    if (!this.iC_slthickFloat) {
    // Also clears the pitch-ratio flag, since the slice thickness is its divisor.
    this.slthickFloat = (this.iV_slthick ? toFloat(this.slthick) : 0.0D);
    this.iC_slthickFloat = true;
    this.iC_npPitchRatioFloat = false;
    this.iC_ASlThick = false;
    }
    if (!this.iC_ASlThick) {
    // Model-group images use two decimals, others three, so 5 gives '5.00mm' or '5.000mm'. A
    // thickness of 0 gives ''.
    this.ASlThick = (this.slthickFloat > 0.0D ? new StringBuffer().append(this.GEMSA_CT_Model ? decimalFormat("###0.00", this.slthickFloat) : decimalFormat("###0.000", this.slthickFloat)).append("mm").toString() : "");
    this.iC_ASlThick = true;
    setSegStringAt(5, -3, 0, this.ASlThick);
    }
    ApDicomElement reconModeElement = this.valueAccessor.getValue(69, 4115, 0, 0);
    this.reconmode = reconModeElement.apdInteger;
    this.iV_reconmode = reconModeElement.isValued;
    if (!this.iC_reconMode) {
    // A plain copy of the integer element; its flag in turn clears ReconMode.
    this.reconMode = this.reconmode;
    this.iC_reconMode = true;
    this.iC_ReconMode = false;
    }
    ApDicomElement beamThicknessElement = this.valueAccessor.getValue(75, 4097, 0, 2);
    this.beamThickness = beamThicknessElement.apdString;
    this.iV_beamThickness = beamThicknessElement.isValued;
    if (!this.iC_thin_thick) {
    // The thin width is beamThickness part 1, parsed as an int, for dual-model images only.
    this.thin_thick = (this.GEMSA_CT_Dual ? !isBlank(this.beamThickness) ? toInt(split(this.beamThickness, 1)) : 0 : 0);
    this.iC_thin_thick = true;
    this.iC_ReconMode = false;
    }
    if (!this.iC_fused_thick) {
    // The fused width is part 0 plus part 1, so parts 5 and 5 give 10.
    this.fused_thick = (this.GEMSA_CT_Dual ? !isBlank(this.beamThickness) ? toInt(split(this.beamThickness, 0)) + toInt(split(this.beamThickness, 1)) : 0 : 0);
    this.iC_fused_thick = true;
    this.iC_ReconMode = false;
    }
    ApDicomElement detectorRowsElement = this.valueAccessor.getValue(69, 4097, 0, 0);
    this.num_detector_macro_rows = detectorRowsElement.apdInteger;
    this.iV_num_detector_macro_rows = detectorRowsElement.isValued;
    // Two parts are joined, but only when the manufacturer id is valued: a detector-mode suffix
    // for the fixed id, then a dual-model suffix.
    if (!this.iC_ReconMode) {
    // Mode codes map to suffixes such as 0 or 7 to '/1i', 12 to '/16i' and 3 to 6 to '/1i HiRes'.
    // Codes 15 and 17 double when the multi-energy type is '1'. ' <rows> row' is added for valid
    // codes. For the dual group, series codes 1 or 2 with modes 0, 2048 or 131072 give '/1i' for
    // ADD images, else '/2i'. Modes 65536 or 262144 give '/A' fused ':' thin.
    this.ReconMode = (this.iV_g45_manufid ? new StringBuffer().append(this.g45_manufid.equals("GEMS_HELIOS_01") ? new StringBuffer().append(this.reconMode == 0 ? "/1i" : this.reconMode == 7 ? "/1i" : this.reconMode == 1 ? "/2i" : this.reconMode == 8 ? "/2i" : this.reconMode == 2 ? "/4i" : (this.reconMode >= 3) && (this.reconMode <= 6) ? "/1i HiRes" : this.reconMode == 9 ? "/6i" : this.reconMode == 10 ? "/8i" : this.reconMode == 11 ? "/12i" : this.reconMode == 12 ? "/16i" : this.reconMode == 13 ? "/3i" : this.reconMode == 14 ? "/24i" : this.reconMode == 15 ? (this.iV_Multi_Energy_Image_Type) && (clean(this.Multi_Energy_Image_Type).equals("1")) ? "/64i" : "/32i" : this.reconMode == 16 ? "/48i" : this.reconMode == 17 ? (this.iV_Multi_Energy_Image_Type) && (clean(this.Multi_Energy_Image_Type).equals("1")) ? "/128i" : "/64i" : this.reconMode == 18 ? "/96i" : this.reconMode == 19 ? "/128i" : this.reconMode == 20 ? "/160i" : this.reconMode == 21 ? "/176i" : this.reconMode == 22 ? "/192i" : this.reconMode == 23 ? "/208i" : this.reconMode == 24 ? "/224i" : this.reconMode == 25 ? "/240i" : this.reconMode == 26 ? "/256i" : "").append((!this.iV_num_detector_macro_rows) || (this.num_detector_macro_rows <= 0) || (this.reconMode < 0) || ((this.reconMode >= 3) && (this.reconMode <= 6)) || (this.reconMode > 26) ? "" : new StringBuffer().append(" ").append(this.num_detector_macro_rows).append(" row").toString()).toString() : "").append(this.GEMSA_CT_Dual ? (this.se_typVar != 1) && (this.se_typVar != 2) || (this.scanopmode != 0) && (this.scanopmode != 2048) && (this.scanopmode != 131072) ? (this.se_typVar != 1) && (this.se_typVar != 2) || (this.scanopmode != 65536) && (this.scanopmode != 262144) ? "" : new StringBuffer().append("/A").append(this.fused_thick).append(":").append(this.thin_thick).toString() : this.ct_type_4v.equals("ADD") ? "/1i" : "/2i" : "").toString() : "");
    this.iC_ReconMode = true;
    this.iC_APitch = false;
    this.iC_ASlThickJVS = false;
    }
    ApDicomElement tableSpeedElement = this.valueAccessor.getValue(25, 4131, 0, 2);
    this.tablespeed = tableSpeedElement.apdString;
    this.iV_tablespeed = tableSpeedElement.isValued;
    if (!this.iC_TableSpeed) {
    // The table-speed text parsed to a number; 0 when absent.
    this.TableSpeed = (this.iV_tablespeed ? toFloat(this.tablespeed) : 0.0D);
    this.iC_TableSpeed = true;
    this.iC_npPitchRatioFloat = false;
    this.iC_APitch = false;
    this.iC_ASlThickJVS = false;
    }
    ApDicomElement tableSpeedFlagElement = this.valueAccessor.getValue(83, 4129, 0, 2);
    this.table_speed_nt_rchng_target_flag = tableSpeedFlagElement.apdString;
    this.iV_table_speed_nt_rchng_target_flag = tableSpeedFlagElement.isValued;
    if (!this.iC_NpAdditionImage) {
    // True when the fourth image-type part starts with 'ADD'.
    this.NpAdditionImage = "ADD".equals(midstr(this.ct_type_4v, 0, 3));
    this.iC_NpAdditionImage = true;
    this.iC_APitch = false;
    this.iC_ASlThickJVS = false;
    }
    ApDicomElement gantryPeriodElement = this.valueAccessor.getValue(25, 4135, 0, 2);
    this.gantry_period_sec_rev = gantryPeriodElement.apdString;
    this.iV_gantry_period_sec_rev = gantryPeriodElement.isValued;
    if (!this.iC_rotationtime) {
    // The gantry period parsed to a number; it feeds the pitch ratio and the first part of
    // AScanOptions.
    this.rotationtime = (this.iV_gantry_period_sec_rev ? toFloat(this.gantry_period_sec_rev) : 0.0D);
    this.iC_rotationtime = true;
    this.iC_npPitchRatioFloat = false;
    this.iC_AScanOptions = false;
    }
    if (!this.iC_npPitchRatioFloat) {
    // Speed times rotation time over thickness, but only when all three exceed 0.00001. For
    // example, 20 * 0.5 / 5 = 2.0.
    this.npPitchRatioFloat = ((this.slthickFloat > 0.00001D) && (this.TableSpeed > 0.00001D) && (this.rotationtime > 0.00001D) ? this.TableSpeed * this.rotationtime / this.slthickFloat : 0.0D);
    this.iC_npPitchRatioFloat = true;
    this.iC_npHelicalPitch = false;
    }
    if (!this.iC_npHelicalPitch) {
    // A ratio above 0.01 prints as '/' plus one decimal and ':1', so 2.0 gives '/2.0:1'.
    this.npHelicalPitch = (this.npPitchRatioFloat > 0.01D ? new StringBuffer().append("/").append(decimalFormat("###0.0", this.npPitchRatioFloat)).append(":1").toString() : "");
    this.iC_npHelicalPitch = true;
    this.iC_APitch = false;
    this.iC_ASlThickJVS = false;
    }
    ApDicomElement scanPitchRatioElement = this.valueAccessor.getValue(67, 4135, 0, 2);
    this.scan_pitch_ratio = scanPitchRatioElement.apdString;
    this.iV_scan_pitch_ratio = scanPitchRatioElement.isValued;
    if (!this.iC_helical_scan_mode) {
    // The cleaned pitch-ratio text, shown after the table speed in APitch.
    this.helical_scan_mode = (this.iV_scan_pitch_ratio ? clean(this.scan_pitch_ratio) : "");
    this.iC_helical_scan_mode = true;
    this.iC_APitch = false;
    this.iC_ASlThickJVS = false;
    }
    // Computed only for non-combined, non-localizer images, with one layout for the
    // GEMSA_CT_Single group and another for all others.
    if (!this.iC_APitch) {
    // Single group: the helical pitch for modes 4096 or 16384 unless an ADD image, plus ' /' and
    // the fourth part for ADD images not starting 'GSI'. Other models in mode 4096: '/' plus table
    // speed and pitch text, with '~' marks when both shuttle flags equal 1; otherwise ReconMode.
    // Then ' ' and the fourth part unless dual ADD, DIGITALTILT or GSI.
    this.APitch = ((this.notCombImage) && (this.notLocalizerType) ? this.GEMSA_CT_Single ? new StringBuffer().append((this.scanopmode == 4096) || (this.scanopmode == 16384) ? !this.NpAdditionImage ? this.npHelicalPitch : "" : "").append((this.NpAdditionImage) && (!midstr(clean(this.ct_type_4v), 0, 3).equals("GSI")) ? new StringBuffer().append(" /").append(clean(this.ct_type_4v)).toString() : "").toString() : new StringBuffer().append(this.scanopmode == 4096 ? this.iV_helicalshuttleflag ? toFloat(this.helicalshuttleflag) == 1.0D ? toFloat(this.table_speed_nt_rchng_target_flag) == 1.0D ? new StringBuffer().append("/").append(decimalFormat("###0.00", this.TableSpeed)).append("~").append(" ").append(this.helical_scan_mode).append("~").toString() : new StringBuffer().append("/").append(decimalFormat("###0.00", this.TableSpeed)).append(" ").append(this.helical_scan_mode).toString() : new StringBuffer().append("/").append(decimalFormat("###0.00", this.TableSpeed)).append(" ").append(this.helical_scan_mode).toString() : new StringBuffer().append("/").append(decimalFormat("###0.00", this.TableSpeed)).append(" ").append(this.helical_scan_mode).toString() : this.ReconMode).append((this.GEMSA_CT_Dual) && (clean(this.ct_type_4v).equals("ADD")) ? "" : clean(this.ct_type_4v).equals("DIGITALTILT") ? "" : !midstr(clean(this.ct_type_4v), 0, 3).equals("GSI") ? new StringBuffer().append(" ").append(clean(this.ct_type_4v)).toString() : "").toString() : "");
    this.iC_APitch = true;
    setSegStringAt(5, -3, 1, this.APitch);
    }
    ApDicomElement gantryTiltElement = this.valueAccessor.getValue(24, 4384, 0, 2);
    this.gantilt = gantryTiltElement.apdString;
    this.iV_gantilt = gantryTiltElement.isValued;
    if (!this.iC_tmp_gantilt) {
    // The tilt text parsed to a number; 0 when absent.
    this.tmp_gantilt = (this.iV_gantilt ? toFloat(this.gantilt) : 0.0D);
    this.iC_tmp_gantilt = true;
    this.iC_Gantry_tilt_ras = false;
    this.iC_Gantry_tilt = false;
    }
    if (!this.iC_Gantry_tilt_ras) {
    // Negative tilt gives 'I', positive gives 'S', and zero gives ''.
    this.Gantry_tilt_ras = (this.tmp_gantilt < 0.0D ? "I" : this.tmp_gantilt > 0.0D ? "S" : "");
    this.iC_Gantry_tilt_ras = true;
    this.iC_AGanTilt = false;
    }
    ApDicomElement highResolutionElement = this.valueAccessor.getValue(83, 4193, 0, 2);
    this.highResolutionFlag = highResolutionElement.apdString;
    this.iV_highResolutionFlag = highResolutionElement.isValued;
    if (!this.iC_Gantry_tilt) {
    // The absolute tilt, so -15 becomes 15.
    this.Gantry_tilt = (this.tmp_gantilt < 0.0D ? this.tmp_gantilt * -1.0D : this.tmp_gantilt);
    this.iC_Gantry_tilt = true;
    this.iC_AGanTilt = false;
    }
    ApDicomElement gsiPresetElement = this.valueAccessor.getValue(83, 4236, 0, 2);
    this.GSI_ScanModePreset = gsiPresetElement.apdString;
    this.iV_GSI_ScanModePreset = gsiPresetElement.isValued;
    if (!this.iC_AGanTilt) {
    // For example, -15 gives 'Tilt: I15.0', with '(D)' for DIGITALTILT. Then ' HR' when the
    // high-resolution flag is '1'; otherwise the preset and ' MONO', each when present.
    this.AGanTilt = (new StringBuffer().append((this.notCombImage) && (this.notLocalizerType) && (this.notNpFluoroImage) ? new StringBuffer().append("Tilt: ").append(this.Gantry_tilt_ras).append(decimalFormat("###0.0", this.Gantry_tilt)).toString() : "").append(clean(this.ct_type_4v).equals("DIGITALTILT") ? "(D)" : "").append(!isBlank(this.highResolutionFlag) && (this.iV_highResolutionFlag) && (clean(this.highResolutionFlag).equals("1")) ? " HR" : new StringBuffer().append(!isBlank(this.GSI_ScanModePreset) && (this.iV_GSI_ScanModePreset) ? new StringBuffer().append(" ").append(this.GSI_ScanModePreset).toString() : "").append(!isBlank(this.Multi_Energy_Image_Type) && (this.iV_Multi_Energy_Image_Type) && (clean(this.Multi_Energy_Image_Type).equals("MONO")) ? new StringBuffer().append(" ").append(this.Multi_Energy_Image_Type).toString() : "").toString()).toString());
    this.iC_AGanTilt = true;
    setSegStringAt(5, -2, 0, this.AGanTilt);
    }
    // The same element is read twice; scan_options__0 supplies the value and scan_options only its
    // valued flag.
    ApDicomElement scanOptions0Element = this.valueAccessor.getValue(67, 4139, 0, 0);
    this.scan_options__0 = scanOptions0Element.apdInteger;
    this.iV_scan_options__0 = scanOptions0Element.isValued;
    ApDicomElement scanOptionsElement = this.valueAccessor.getValue(67, 4139, 0, 0);
    this.scan_options = scanOptionsElement.apdInteger;
    this.iV_scan_options = scanOptionsElement.isValued;
    if (!this.iC_rottyp) {
    // The rotation type is the scan-options value when valued, else 0; a value of 4 adds '+' in
    // scanOpMode.
    this.rottyp = (this.iV_scan_options ? this.scan_options__0 : 0);
    this.iC_rottyp = true;
    this.iC_scanOpMode = false;
    }
    if (!this.iC_scanOpMode) {
    // 2048 gives '/CI'. 4096 gives 'HES' plus '+' or a space for shuttle scans, else '/HE' with an
    // optional '+'. 16384 gives '/HE+', 131072 and 262144 give '/RG', and other modes ''.
    this.scanOpMode = (this.scanopmode == 2048 ? "/CI" : this.scanopmode == 4096 ? (this.iV_helicalshuttleflag) && (toFloat(this.helicalshuttleflag) == 1.0D) ? new StringBuffer().append("HES").append(this.rottyp == 4 ? "+" : " ").toString() : new StringBuffer().append("/HE").append(this.rottyp == 4 ? "+" : "").toString() : this.scanopmode == 16384 ? "/HE+" : (this.scanopmode == 131072) || (this.scanopmode == 262144) ? "/RG" : "");
    this.iC_scanOpMode = true;
    this.iC_AScanOptions = false;
    }
    ApDicomElement deltaStartElement = this.valueAccessor.getValue(67, 4126, 0, 2);
    this.delta_start_time = deltaStartElement.apdString;
    this.iV_delta_start_time = deltaStartElement.isValued;
    if (!this.iC_deltastart) {
    // The delta start time parsed to a number; printed only for modes 4096, 2048, 16384 and 32768.
    this.deltastart = (this.iV_delta_start_time ? toFloat(this.delta_start_time) : 0.0D);
    this.iC_deltastart = true;
    this.iC_AScanOptions = false;
    }
    ApDicomElement acqTimeElement = this.valueAccessor.getValue(8, 50, 0, 0);
    this.acq_time = acqTimeElement.apdInteger;
    this.iV_acq_time = acqTimeElement.isValued;
    ApDicomElement seriesDescElement = this.valueAccessor.getValue(8, 4158, 0, 2);
    this.se_desc = seriesDescElement.apdString;
    this.iV_se_desc = seriesDescElement.isValued;
    ApDicomElement tempResolutionElement = this.valueAccessor.getValue(69, 4146, 0, 1);
    this.temp_resolution = tempResolutionElement.apdFloat;
    this.iV_temp_resolution = tempResolutionElement.isValued;
    if (!this.iC_tempResolution) {
    // The float element narrowed to float precision; printed only for cardiac images.
    this.tempResolution = ((float)this.temp_resolution);
    this.iC_tempResolution = true;
    this.iC_AScanOptions = false;
    }
    // Combined images show only their cleaned series description; all others get the composite
    // text.
    if (!this.iC_AScanOptions) {
    // Rotation time 0.5 prints '0.5'; 0.75 prints '0.75', since (int)(7.5) / 10 = 0.7 differs from
    // it. Then 's' with one or two spaces, '/CH ' for cardiac or the scan mode, the acquisition
    // time (12-hour for formats 1 to 3, else 24-hour), '/' and the delta start for listed modes,
    // and '/' and the temporal resolution for cardiac.
    this.AScanOptions = (this.notCombImage ? new StringBuffer().append(this.rotationtime > 0.0D ? new StringBuffer().append((int)(this.rotationtime * 10.0D) / 10.0F != this.rotationtime ? decimalFormat("###0.00", (int)(this.rotationtime * 100.0D) / 100.0F) : decimalFormat("###0.0", this.rotationtime)).append((this.iV_acq_time) && (isBlank(this.cardiacRecon)) && (isBlank(this.scanOpMode)) ? "s  " : "s ").toString() : "").append(!isBlank(this.cardiacRecon) ? "/CH " : !isBlank(this.scanOpMode) ? new StringBuffer().append(clean(this.scanOpMode)).append(" ").toString() : "").append(this.iV_acq_time ? this.timedateFormat.equals("1") || this.timedateFormat.equals("2") || this.timedateFormat.equals("3") ? clean(timeFormat("hh:mm:ss aa", this.acq_time)) : clean(timeFormat("HH:mm:ss", this.acq_time)) : "").append((this.scanopmode != 4096) && (this.scanopmode != 2048) && (this.scanopmode != 16384) && (this.scanopmode != 32768) ? "" : new StringBuffer().append("/").append(decimalFormat("##00.00", 5, this.deltastart)).toString()).append(!isBlank(this.cardiacRecon) ? new StringBuffer().append("/").append(decimalFormat("###0.00", this.tempResolution)).toString() : "").toString() : clean(this.se_desc));
    this.iC_AScanOptions = true;
    setSegStringAt(5, -1, 0, this.AScanOptions);
    }
    if (!this.iC_AWindowWidth) {
    // With the default windowWidth of 50 this gives 'W:50 '; varwindowWidth clears the flag.
    this.AWindowWidth = new StringBuffer().append("W:").append(decimalFormat("###0", this.windowWidth)).append(" ").toString();
    this.iC_AWindowWidth = true;
    setSegStringAt(5, 0, 0, this.AWindowWidth);
    }
    ApDicomElement rescaleTypeElement = this.valueAccessor.getValue(40, 4180, 0, 2);
    this.Rescale_Type = rescaleTypeElement.apdString;
    this.iV_Rescale_Type = rescaleTypeElement.isValued;
    if (!this.iC_AWindowLevel) {
    // With the default windowLevel of 400 this gives 'L:400 '. The rescale type is appended only
    // for 'Material Density' images with that element valued.
    this.AWindowLevel = new StringBuffer().append("L:").append(decimalFormat("###0", this.windowLevel)).append(" ").append(this.iV_Multi_Energy_Image_Type ? this.Multi_Energy_Image_Type.equals("Material Density") ? this.iV_Rescale_Type ? this.Rescale_Type : "" : "" : "").toString();
    this.iC_AWindowLevel = true;
    setSegStringAt(5, 0, 1, this.AWindowLevel);
    }
    ApDicomElement imageCheckElement = this.valueAccessor.getValue(83, 4201, 0, 2);
    this.imageCheck_flag = imageCheckElement.apdString;
    this.iV_imageCheck_flag = imageCheckElement.isValued;
    ApDicomElement subOptimalQElement = this.valueAccessor.getValue(83, 4221, 0, 2);
    this.Sub_Optimall_Q_String = subOptimalQElement.apdString;
    this.iV_Sub_Optimall_Q_String = subOptimalQElement.isValued;
    if (!this.iC_ASub_Optimall_Q_String) {
    // The first non-blank of the two elements wins: the sub-optimal quality text, then the
    // image-check flag; '' when neither applies.
    this.ASub_Optimall_Q_String = ((this.iV_Sub_Optimall_Q_String) && (!isBlank(this.Sub_Optimall_Q_String)) ? this.Sub_Optimall_Q_String : (this.iV_imageCheck_flag) && (!isBlank(this.imageCheck_flag)) ? this.imageCheck_flag : "");
    this.iC_ASub_Optimall_Q_String = true;
    setSegStringAt(6, -3, 0, this.ASub_Optimall_Q_String);
    }
    if (!this.iC_ArasS) {
    // Copies rasSouth; varrasSouth clears this flag.
    this.ArasS = this.rasSouth;
    this.iC_ArasS = true;
    setSegStringAt(6, 0, 0, this.ArasS);
    }
    if (!this.iC_ARoiResult1) {
    // Each ROI segment is a straight copy of its runtime variable, refreshed only after its
    // assigner clears the flag.
    this.ARoiResult1 = this.roiResult1;
    this.iC_ARoiResult1 = true;
    setSegStringAt(7, -6, 0, this.ARoiResult1);
    }
    if (!this.iC_ARoiResult2) {
    this.ARoiResult2 = this.roiResult2;
    this.iC_ARoiResult2 = true;
    setSegStringAt(7, -5, 0, this.ARoiResult2);
    }
    if (!this.iC_ARoiResult3) {
    this.ARoiResult3 = this.roiResult3;
    this.iC_ARoiResult3 = true;
    setSegStringAt(7, -4, 0, this.ARoiResult3);
    }
    if (!this.iC_ARoiResult96) {
    // The high-numbered ROI texts follow the same copy rule at first coordinates -3 to 0.
    this.ARoiResult96 = this.roiResult96;
    this.iC_ARoiResult96 = true;
    setSegStringAt(7, -3, 0, this.ARoiResult96);
    }
    if (!this.iC_ARoiResult97) {
    this.ARoiResult97 = this.roiResult97;
    this.iC_ARoiResult97 = true;
    setSegStringAt(7, -2, 0, this.ARoiResult97);
    }
    if (!this.iC_ARoiResult98) {
    this.ARoiResult98 = this.roiResult98;
    this.iC_ARoiResult98 = true;
    setSegStringAt(7, -1, 0, this.ARoiResult98);
    }
    if (!this.iC_ARoiResult99) {
    this.ARoiResult99 = this.roiResult99;
    this.iC_ARoiResult99 = true;
    setSegStringAt(7, 0, 0, this.ARoiResult99);
    }
}


  // Change-tracking flags and default values for a set of CT annotation style fields, plus the
  // inner assigner classes that read and write those fields through the ApStyle base class.

   
   boolean  iC_ARoiResult3;
   /**
    * Flags for roiResult3: set by varroiResult3.setValue; build reads only iC_ARoiResult3.
    */
   boolean  iV_roiResult3;
   boolean  iC_roiResult3;

  boolean  iV_rasSouth;
   boolean           iC_rasSouth;
  boolean  iV_rasEast;


  
   boolean  iC_rasNorth;
  boolean  iV_dfov_rect_str;
   boolean           iC_dfov_rect_str;
   String            dfov_rect_str;
  boolean  iV_rasNorth;
   boolean           iC_rasEast;
  boolean  iC_AWindowLevel;
  boolean  iV_isGEMS_obplaneDefined;
   boolean           iC_isGEMS_obplaneDefined;
   boolean           iC_rasWest;
	boolean  iV_rasWest;
   boolean           areDimsDefined;
  boolean  iV_areDimsDefined;
    boolean           fovStrDefined;
   String            currentFilterDescription = "   ";
   boolean           iC_zoomFactor;
   /**
    * Default clip length for APatientName; names longer than 24 characters are cut to 23 plus '*'.
    */
   int         ClipPatientName = 24;
   boolean           iV_windowLevel;
   boolean           isB_valueDefined;
   boolean           iC_currentFilterDescription;
     /**
      * The default of 1.0 falls inside the 0.95 to 1.05 band, so AzoomFactor starts empty.
      */
     double            zoomFactor = 1.0;
  
   boolean           iC_areDimsDefined;
   /**
    * The default '1' gives month-first dates and 12-hour times in AScanOptions.
    */
   String            timedateFormat = "1";
	/**
	 * Default window level, shown as 'L:400 ' until varwindowLevel replaces it.
	 */
	int      windowLevel = 400;
   boolean           iV_nonCOMBimage;
   boolean           iC_nonCOMBimage;
   boolean           iC_windowLevel;
   String            reportPixel_A = " ";
   boolean           iV_reportPixel_A;
   boolean           nonCOMBimage;
   String            reportPixel_V = " ";
   boolean           iC_reportPixel_A;
   boolean           iC_isOldscnpcngDefined;
   boolean           iV_isOldscnpcngDefined;
   boolean           iC_reportPixel_V;
	/**
	 * Default window width, shown as 'W:50 ' until varwindowWidth replaces it.
	 */
	int      windowWidth = 50;
   boolean           iV_windowWidth;
   String            reportPixel_S = " ";
   boolean           isOldscnpcngDefined;
  boolean           iV_reportPixel_V;
    String         windowTitle = " ";
   String            reportPixel_R = " ";
   boolean           iV_reportPixel_S;
   /**
    * Three spaces, which match none of the orientation keys in FlipPossibilities or
    * RotatePossibilities.
    */
   String            currentOrientation = "   ";
   int      GEMS_obplane;
  
     boolean           iV_fovStrDefined;
   boolean           iV_isB_valueDefined;
   boolean           iC_AzoomFactor;
   boolean           iC_AviewFilterType;
   boolean           iV_currentFilterDescription;
   String            roiResult99 = "";
   boolean           iC_roiResult99;
   String            roiResult98 = "";
   boolean           iC_roiResult98;
   boolean           iC_windowTitle;
   String            roiResult97 = "";
   boolean           iC_roiResult97;
   boolean           iC_ClipPatientName;
  boolean  iV_timedateFormat;
   boolean           iC_timedateFormat;
   String            roiResult96 = "";
   boolean           iC_roiResult96;
   boolean           iC_AScanOptions;
   boolean           iC_isB_valueDefined;	
     
   boolean           iC_reportPixel_R;
   boolean           iC_PatEntry;
   boolean           iV_reportPixel_R;
   boolean           iC_reportPixel_S;
   boolean           iC_AAcqDate;
   boolean           iC_GEMS_obplane;
   boolean           iV_ClipPatientName;
   boolean           iC_currentOrientation;
   boolean           iC_AcurrentROT;
   boolean           iC_AcurrentFL;
   boolean           iC_MonthOfBirth;
   String            stretchDescription = "   ";
   boolean           iC_lang;
   boolean           iC_PatPosition;
   boolean           iV_windowTitle;
  boolean  iC_windowWidth;
  
   boolean           iV_stretchDescription;
   
   boolean           iV_GEMS_obplane;
   boolean           iC_APatientName;
   boolean           iV_lang;
	 
   boolean           iC_roiResult2;
   boolean           iV_roiResult1;
  boolean  iV_zoomFactor;
   boolean           iC_roiResult1;
   boolean           iV_roiResult2;
   boolean           iV_roiResult97;
   boolean           iC_ArepPixR;
   boolean           iV_roiResult96;
   boolean           iC_ArepPixV;
   boolean           iV_roiResult99;
   boolean           iC_ArepPixS;
   boolean           iV_roiResult98;
   boolean           iC_stretchDescription;
   
   boolean           isGEMS_obplaneDefined;
   boolean           iC_ArepPixA;
   boolean           iC_ArasN;
   boolean           iC_ArasE;
   boolean           iC_ArasS;
   boolean           iC_ArasW;
		  boolean            iV_currentOrientation;
  
	  boolean           iC_fovStrDefined;
  
   /**
    * The only double runtime variable. setValue stores the zoom and clears iC_AzoomFactor, so the
    * next build rewrites segment (1, 8, 0). The setter does not run build itself.
    */
   class varzoomFactor extends doubleAssigner {
    public void setValue(double x) {
     zoomFactor = x;
    iC_zoomFactor = true;
    iV_zoomFactor = true;
   iC_AzoomFactor = false;
    }

    public double getDoubleValue()  {
      return (zoomFactor);
    }
  }	
   /**
    * Like the other boolean assigners, this one stores the value and sets its iC_ and iV_ flags
    * but clears no segment flag.
    */
   class varfovStrDefined extends booleanAssigner {
    public void setValue(boolean x) {
     fovStrDefined = x;
    iC_fovStrDefined = true;
    iV_fovStrDefined = true;
    }

    public boolean getBooleanValue()  {
      return (fovStrDefined);
    }
  }
  class varisB_valueDefined extends booleanAssigner {
    public void setValue(boolean x) {
     isB_valueDefined = x;
    iC_isB_valueDefined = true;
    iV_isB_valueDefined = true;
    }

    public boolean getBooleanValue()  {
      return (isB_valueDefined);
    }
  }
    /**
     * Clears iC_AWindowLevel so the next build rewrites 'L:' with the new level.
     */
    class varwindowLevel extends intAssigner {
    public void setValue(int x) {
     windowLevel = x;
    iC_windowLevel = true;
    iV_windowLevel = true;
   iC_AWindowLevel = false;
    }

    public int getIntValue()  {
      return (windowLevel);
    }
  }
  /**
   * Clears iC_ArepPixA; the new text appears only if the series code is not 7, 5 or 58.
   */
  class varreportPixel_A extends StringAssigner {
    public void setValue(String x) {
     reportPixel_A = x;
    iC_reportPixel_A = true;
    iV_reportPixel_A = true;
   iC_ArepPixA = false;
    }

    public String getStringValue()  {
      return (reportPixel_A);
    }
  }
  
  
/**
 * One orientation value feeds two segments, so both iC_AcurrentROT and iC_AcurrentFL are cleared.
 */
class varcurrentOrientation extends StringAssigner {
    public void setValue(String x) {
     currentOrientation = x;
    iC_currentOrientation = true;
    iV_currentOrientation = true;
   iC_AcurrentROT = false;
   iC_AcurrentFL = false;
    }

    public String getStringValue()  {
      return (currentOrientation);
    }
  }
  
    class varisOldscnpcngDefined extends booleanAssigner {
    public void setValue(boolean x) {
     isOldscnpcngDefined = x;
    iC_isOldscnpcngDefined = true;
    iV_isOldscnpcngDefined = true;
    }

    public boolean getBooleanValue()  {
      return (isOldscnpcngDefined);
    }
  }

/**
 * Clears iC_ArepPixR so the R cursor value is copied on the next build.
 */
class varreportPixel_R extends StringAssigner {
    public void setValue(String x) {
     reportPixel_R = x;
    iC_reportPixel_R = true;
    iV_reportPixel_R = true;
    iC_ArepPixR = false;
    }

    public String getStringValue()  {
      return (reportPixel_R);
    }
  }

  /**
   * Clears iC_ArepPixS; code-40 images still show nothing there.
   */
  class varreportPixel_S extends StringAssigner {
    public void setValue(String x) {
     reportPixel_S = x;
    iC_reportPixel_S = true;
    iV_reportPixel_S = true;
    iC_ArepPixS = false;
    }

    public String getStringValue()  {
      return (reportPixel_S);
    }
  }

 
  /**
   * Clears iC_ArepPixV so the value cursor text is copied on the next build.
   */
  class varreportPixel_V extends StringAssigner {
    public void setValue(String x) {
     reportPixel_V = x;
    iC_reportPixel_V = true;
    iV_reportPixel_V = true;
    iC_ArepPixV = false;
    }

    public String getStringValue()  {
      return (reportPixel_V);
    }
  }

   /**
    * Clears iC_AWindowWidth so 'W:' is rebuilt with the new width.
    */
   class varwindowWidth extends intAssigner {
    public void setValue(int x) {
     windowWidth = x;
    iC_windowWidth = true;
    iV_windowWidth = true;
   iC_AWindowWidth = false;
    }

    public int getIntValue()  {
      return (windowWidth);
    }
  }

  class varnonCOMBimage extends booleanAssigner {
    public void setValue(boolean x) {
     nonCOMBimage = x;
    iC_nonCOMBimage = true;
    iV_nonCOMBimage = true;
    }

    public boolean getBooleanValue()  {
      return (nonCOMBimage);
    }
  }

   /**
    * Clearing iC_APatientName starts a chain: that block clears iC_AShortPatientName, so a new
    * limit reaches segment (1, 2, 0) in one build.
    */
   class varClipPatientName extends intAssigner {
    public void setValue(int x) {
     ClipPatientName = x;
    iC_ClipPatientName = true;
    iV_ClipPatientName = true;
   iC_APatientName = false;
    }

    public int getIntValue()  {
      return (ClipPatientName);
    }
  }


  /**
   * Clears iC_ARoiResult96; the text goes unchanged to segment (7, -3, 0).
   */
  class varroiResult96 extends StringAssigner {
    public void setValue(String x) {
     roiResult96 = x;
    iC_roiResult96 = true;
    iV_roiResult96 = true;
    iC_ARoiResult96 = false;
    }

    public String getStringValue()  {
      return (roiResult96);
    }
  }

  /**
   * Clears iC_ARoiResult97 for segment (7, -2, 0).
   */
  class varroiResult97 extends StringAssigner {
    public void setValue(String x) {
     roiResult97 = x;
    iC_roiResult97 = true;
    iV_roiResult97 = true;
    iC_ARoiResult97 = false;
    }

    public String getStringValue()  {
      return (roiResult97);
    }
  }

  /**
   * Clears iC_ARoiResult98 for segment (7, -1, 0).
   */
  class varroiResult98 extends StringAssigner {
    public void setValue(String x) {
     roiResult98 = x;
    iC_roiResult98 = true;
    iV_roiResult98 = true;
    iC_ARoiResult98 = false;
    }

    public String getStringValue()  {
      return (roiResult98);
    }
  }

  /**
   * Clears iC_ARoiResult99 for segment (7, 0, 0).
   */
  class varroiResult99 extends StringAssigner {
    public void setValue(String x) {
     roiResult99 = x;
    iC_roiResult99 = true;
    iV_roiResult99 = true;
    iC_ARoiResult99 = false;
    }

    public String getStringValue()  {
      return (roiResult99);
    }
  }

   /**
    * Shares iC_AviewFilterType with the filter description, so either setter rebuilds the whole
    * filter text.
    */
   class varstretchDescription extends StringAssigner {
    public void setValue(String x) {
     stretchDescription = x;
    iC_stretchDescription = true;
    iV_stretchDescription = true;
   iC_AviewFilterType = false;
    }

    public String getStringValue()  {
      return (stretchDescription);
    }
  }
    
 class varisGEMS_obplaneDefined extends booleanAssigner {
    public void setValue(boolean x) {
     isGEMS_obplaneDefined = x;
    iC_isGEMS_obplaneDefined = true;
    iV_isGEMS_obplaneDefined = true;
    }

    public boolean getBooleanValue()  {
      return (isGEMS_obplaneDefined);
    }
  }
  
   /**
    * Clears iC_ArasN so the new label is written at (2, 0, 0).
    */
   class varrasNorth extends StringAssigner {
    public void setValue(String x) {
     rasNorth = x;
    iC_rasNorth = true;
    iV_rasNorth = true;
    iC_ArasN = false;
    }

    public String getStringValue()  {
      return (rasNorth);
    }
  }

  /**
   * Stores the string and its flags; no segment flag is cleared.
   */
  class vardfov_rect_str extends StringAssigner {
    public void setValue(String x) {
     dfov_rect_str = x;
    iC_dfov_rect_str = true;
    iV_dfov_rect_str = true;
    }

    public String getStringValue()  {
      return (dfov_rect_str);
    }
  }

 class varareDimsDefined extends booleanAssigner {
    public void setValue(boolean x) {
     areDimsDefined = x;
    iC_areDimsDefined = true;
    iV_areDimsDefined = true;
    }

    public boolean getBooleanValue()  {
      return (areDimsDefined);
    }
  }


  
  /**
   * Clears iC_ArasE so the new label is written at (0, 0, 0).
   */
  class varrasEast extends StringAssigner {
    public void setValue(String x) {
     rasEast = x;
    iC_rasEast = true;
    iV_rasEast = true;
    iC_ArasE = false;
    }

    public String getStringValue()  {
      return (rasEast);
    }
  }
  
   
   /**
    * Clears iC_ArasS so the new label is written at (6, 0, 0).
    */
   class varrasSouth extends StringAssigner {
    public void setValue(String x) {
     rasSouth = x;
    iC_rasSouth = true;
    iV_rasSouth = true;
    iC_ArasS = false;
    }

    public String getStringValue()  {
      return (rasSouth);
    }
  }

 /**
  * Stores the title and its flags; build's patientName block clears a separate iC_AwindowTitle
  * flag.
  */
 class varwindowTitle extends StringAssigner {
    public void setValue(String x) {
     windowTitle = x;
    iC_windowTitle = true;
    iV_windowTitle = true;
    }

    public String getStringValue()  {
      return (windowTitle);
    }
  }
  /**
   * Clears iC_ARoiResult1 for segment (7, -6, 0).
   */
  class varroiResult1 extends StringAssigner {
    public void setValue(String x) {
     roiResult1 = x;
    iC_roiResult1 = true;
    iV_roiResult1 = true;
    iC_ARoiResult1 = false;
    }

    public String getStringValue()  {
      return (roiResult1);
    }
  }
  /**
   * Clears iC_ARoiResult2 for segment (7, -5, 0).
   */
  class varroiResult2 extends StringAssigner {
    public void setValue(String x) {
     roiResult2 = x;
    iC_roiResult2 = true;
    iV_roiResult2 = true;
    iC_ARoiResult2 = false;
    }

    public String getStringValue()  {
      return (roiResult2);
    }
  }
  /**
   * Clears iC_ARoiResult3 for segment (7, -4, 0).
   */
  class varroiResult3 extends StringAssigner {
    public void setValue(String x) {
     roiResult3 = x;
    iC_roiResult3 = true;
    iV_roiResult3 = true;
    iC_ARoiResult3 = false;
    }

    public String getStringValue()  {
      return (roiResult3);
    }
  }
  
  /**
   * Of the three flags cleared, build computes only MonthOfBirth, and that block clears
   * iC_ABirthDate. A new language therefore changes the birth-date month text on the next build.
   */
  class varlang extends StringAssigner {
    public void setValue(String x) {
     lang = x;
    iC_lang = true;
    iV_lang = true;
    iC_PatPosition = false;
    iC_MonthOfBirth = false;
    iC_PatEntry = false;
    }

    public String getStringValue()  {
      return (lang);
    }
  }
 /**
  * Clears iC_ArasW so the new label is written at (4, 0, 0).
  */
 class varrasWest extends StringAssigner {
    public void setValue(String x) {
     rasWest = x;
    iC_rasWest = true;
    iV_rasWest = true;
    iC_ArasW = false;
    }

    public String getStringValue()  {
      return (rasWest);
    }
  }
    /**
     * int variant with no segment flag to clear.
     */
    class varGEMS_obplane extends intAssigner {
    public void setValue(int x) {
     GEMS_obplane = x;
    iC_GEMS_obplane = true;
    iV_GEMS_obplane = true;
    }

    public int getIntValue()  {
      return (GEMS_obplane);
    }
  }

   /**
    * Clears the three date- and time-bearing segments, so a format switch rewrites AAcqDate,
    * ABirthDate and AScanOptions together.
    */
   class vartimedateFormat extends StringAssigner {
    public void setValue(String x) {
     timedateFormat = x;
    iC_timedateFormat = true;
    iV_timedateFormat = true;
   iC_AScanOptions = false;
   iC_AAcqDate = false;
   iC_ABirthDate = false;
    }

    public String getStringValue()  {
      return (timedateFormat);
    }
  }
 /**
  * Clears iC_AviewFilterType; the value 'test' is treated like a blank and hides the 'FLT:' part.
  */
 class varcurrentFilterDescription extends StringAssigner {
    public void setValue(String x) {
     currentFilterDescription = x;
    iC_currentFilterDescription = true;
    iV_currentFilterDescription = true;
   iC_AviewFilterType = false;
    }

    public String getStringValue()  {
      return (currentFilterDescription);
    }
  }

    /*
     * Fields the tables, the layout and build() use that no other part declares. The tables are
     * filled by the constructor; the flags start false, so the first build() computes every value.
     */
    ApStringHash FLAnnotTable = new ApStringHash();
    /**
     * Tables read by build's orientation segments; both hold only some of the eight orientation
     * codes.
     */
    ApStringHash FlipPossibilities = new ApStringHash();
    ApStringHash I18n_algAbrv = new ApStringHash();
    ApStringHash I18n_archiveAbrv = new ApStringHash();
    ApStringHash I18n_center = new ApStringHash();
    ApStringHash I18n_cineimLabel = new ApStringHash();
    ApStringHash I18n_coilLabel = new ApStringHash();
    ApStringHash I18n_dateLabel = new ApStringHash();
    ApStringHash I18n_echoLabel = new ApStringHash();
    ApStringHash I18n_examLabel = new ApStringHash();
    ApStringHash I18n_examination0Label = new ApStringHash();
    ApStringHash I18n_examination1Label = new ApStringHash();
    ApStringHash I18n_fieldOfViewAbrv = new ApStringHash();
    ApStringHash I18n_front = new ApStringHash();
    ApStringHash I18n_gantryAbrv = new ApStringHash();
    ApStringHash I18n_historyLabel = new ApStringHash();
    ApStringHash I18n_image1Label = new ApStringHash();
    ApStringHash I18n_imagesLabel = new ApStringHash();
    ApStringHash I18n_imgAbrv = new ApStringHash();
    ApStringHash I18n_imgCenterAbrv = new ApStringHash();
    ApStringHash I18n_imgMatrxAbrv = new ApStringHash();
    ApStringHash I18n_landmarkLabel = new ApStringHash();
    ApStringHash I18n_left = new ApStringHash();
    ApStringHash I18n_locationAbrv = new ApStringHash();
    ApStringHash I18n_matrixAbrv = new ApStringHash();
    ApStringHash I18n_month10 = new ApStringHash();
    ApStringHash I18n_month11 = new ApStringHash();
    ApStringHash I18n_month12 = new ApStringHash();
    ApStringHash I18n_nameLabel = new ApStringHash();
    ApStringHash I18n_numberAbrv = new ApStringHash();
    ApStringHash I18n_patNameAbrv = new ApStringHash();
    ApStringHash I18n_ppsAbrv = new ApStringHash();
    ApStringHash I18n_prone = new ApStringHash();
    ApStringHash I18n_psdAbrv = new ApStringHash();
    ApStringHash I18n_rtpointLabel = new ApStringHash();
    ApStringHash I18n_scoutRangeLabel = new ApStringHash();
    ApStringHash I18n_seriesAbrv = new ApStringHash();
    ApStringHash I18n_seriesDescriptionLabel = new ApStringHash();
    ApStringHash I18n_tagLabel = new ApStringHash();
    ApStringHash I18n_tagfaLabel = new ApStringHash();
    ApStringHash I18n_tagorLabel = new ApStringHash();
    ApStringHash I18n_triggerDelayAbrv = new ApStringHash();
    ApStringHash I18n_vertical = new ApStringHash();
    ApStringHash Position = new ApStringHash();
    ApStringHash RotatePossibilities = new ApStringHash();
    /**
     * Read by ASe with the int se_typVar.
     */
    ApStringHash SerieType = new ApStringHash();
    ApStringHash TableMonth = new ApStringHash();
    /**
     * CombinedImage covers code 21 only, while combImage covers 21 and 22; each gates different
     * blocks.
     */
    boolean CombinedImage;
    boolean GEMSA_CT_Dual;
    boolean GEMScombined;
    boolean NpAdditionImage;
    boolean combImage;
    boolean iC_AAge;
    boolean iC_AAnatomicalRef;
    boolean iC_AConvKernel;
    boolean iC_AEx;
    boolean iC_AHeartRate;
    boolean iC_AIm;
    boolean iC_AKvolt;
    boolean iC_ALongPatientName;
    boolean iC_AManufacturer;
    boolean iC_AMaterialType;
    boolean iC_AMaterial_Type1;
    boolean iC_AMaterial_Type2;
    boolean iC_APitch;
    boolean iC_ASFOV;
    boolean iC_AShortPatID;
    boolean iC_AShortPatientName;
    boolean iC_ASlThick;
    boolean iC_ASliceLocation;
    boolean iC_ASmartMamp;
    boolean iC_ASpecialReconAlgorithm;
    boolean iC_ASub_Optimall_Q_String;
    boolean iC_Adfov;
    boolean iC_AfovVal;
    boolean iC_AreconFlipRotateAnno;
    boolean iC_AwindowTitle;
    boolean iC_CombinedImage;
    boolean iC_CompressMode;
    boolean iC_Contrast;
    boolean iC_GEMSA_CT_Dual;
    boolean iC_GEMScombined;
    boolean iC_Gantry_tilt;
    boolean iC_Gantry_tilt_ras;
    boolean iC_ImageHeight;
    boolean iC_ImageWidth;
    boolean iC_NE1;
    boolean iC_NE6;
    boolean iC_NE7;
    boolean iC_NpAdditionImage;
    boolean iC_Patsex;
    boolean iC_ReconMode;
    boolean iC_RequisitionNum;
    boolean iC_SegmentAnnotation;
    boolean iC_SliceOrientation;
    boolean iC_SmartMA;
    boolean iC_TableSpeed;
    boolean iC_ViewCompression;
    boolean iC_approxLocSign;
    boolean iC_avgHeartRate;
    boolean iC_blankLine;
    boolean iC_cardiacRecon;
    boolean iC_cardiacSectors;
    boolean iC_combImage;
    boolean iC_conv_alg;
    boolean iC_ct_plane;
    boolean iC_ct_retro;
    boolean iC_ct_type_1v;
    boolean iC_ct_type_2v;
    boolean iC_ct_type_3v;
    boolean iC_ct_type_4v;
    boolean iC_ctr_A;
    boolean iC_ctr_R;
    boolean iC_ctr_S;
    boolean iC_currentFloat;
    boolean iC_deltastart;
    boolean iC_eflag;
    boolean iC_helical_scan_mode;
    boolean iC_iflag;
    boolean iC_kvoltFloat;
    boolean iC_notCombImage;
    boolean iC_notCombinedImage;
    boolean iC_notLocalizerType;
    boolean iC_notNpFluoroImage;
    boolean iC_npANRFilter;
    boolean iC_npAutomAMode;
    boolean iC_npHelicalPitch;
    boolean iC_npPitchRatioFloat;
    boolean iC_npProsImgFilter;
    boolean iC_page;
    boolean iC_page_n;
    boolean iC_patientName;
    boolean iC_pixelSizeX;
    boolean iC_pixelSizeY;
    boolean iC_rPeakDelay;
    boolean iC_recflag;
    boolean iC_reconAlg;
    boolean iC_reconMode;
    boolean iC_rottyp;
    boolean iC_scanOpMode;
    boolean iC_sct_start;
    boolean iC_sct_start_ras;
    boolean iC_se_typVar;
    boolean iC_slicelocation;
    boolean iC_slicenormal_a;
    boolean iC_slicenormal_axis;
    boolean iC_slicenormal_r;
    boolean iC_slicenormal_s;
    boolean iC_sliceorientation;
    boolean iC_slthickFloat;
    boolean iC_tmp_gantilt;
    boolean iC_ulhc_a;
    boolean iC_ulhc_r;
    boolean iC_ulhc_s;
    boolean iC_urhc_a;
    boolean iV_AccessionNumber;
    boolean iV_Annotation_mA;
    boolean iV_GSI_ScanModePreset;
    boolean iV_IterativeReconMode;
    boolean iV_ModelName;
    boolean iV_Multi_Energy_KV_Annot_Name;
    boolean iV_Multi_Energy_KV_Unit_Label;
    boolean iV_Rescale_Type;
    boolean iV_Sub_Optimall_Q_String;
    /**
     * Gates every corner sum and every slice-normal component; without it they are 0.
     */
    boolean iV_URBRHC;
    boolean iV_anref;
    boolean iV_beamThickness;
    boolean iV_cardiac_recon;
    boolean iV_contrast_route;
    boolean iV_convolutionKernel;
    boolean iV_delta_start_time;
    boolean iV_deriveDescr;
    boolean iV_dicomImageType;
    boolean iV_ex_no;
    boolean iV_iboneflag;
    boolean iV_im_no;
    boolean iV_imageCheck_flag;
    boolean iV_imageHeight;
    boolean iV_imprecise_loc;
    boolean iV_kvolt;
    boolean iV_np_IBOCorr;
    boolean iV_np_automAMode;
    boolean iV_np_motionCorr;
    boolean iV_np_prosImgFilter;
    boolean iV_num_detector_macro_rows;
    boolean iV_odm_On_Off;
    boolean iV_passnumber;
    boolean iV_patid;
    boolean iV_patname;
    boolean iV_patsex;
    boolean iV_perisflag;
    boolean iV_pixelSpacing;
    boolean iV_reconFlipRotateAnno;
    boolean iV_recon_img_filter;
    boolean iV_recon_sectors;
    boolean iV_reconmode;
    boolean iV_rpeak_delay;
    boolean iV_scan_options;
    boolean iV_scan_options__0;
    boolean iV_se_desc;
    boolean iV_se_no;
    boolean iV_se_typ;
    boolean iV_segnum;
    boolean iV_slthick;
    boolean iV_smart_mamp;
    boolean iV_smart_scan_flag;
    boolean iV_sop_class_uid;
    boolean iV_stationName;
    boolean iV_tablespeed;
    boolean iV_temp_resolution;
    boolean notCombImage;
    boolean notCombinedImage;
    boolean notLocalizerType;
    boolean notNpFluoroImage;
    String AAcqDate;
    String AAge;
    String AAnatomicalRef;
    String AConvKernel;
    String AEx;
    String AHeartRate;
    String AIm;
    String AKvolt;
    String ALongPatientName;
    String AManufacturer;
    String AMaterialType;
    String AMaterial_Type1;
    String APatientName;
    String APitch;
    String ARoiResult3;
    String ASFOV;
    String AScanOptions;
    String AShortPatID;
    String AShortPatientName;
    String ASlThick;
    String ASliceLocation;
    String ASmartMamp;
    String ASpecialReconAlgorithm;
    String ASub_Optimall_Q_String;
    String AWindowLevel;
    String AccessionNumber;
    String AcurrentFL;
    String AcurrentROT;
    String AfovVal;
    String ArasE;
    String ArasN;
    String ArasS;
    String ArasW;
    String AreconFlipRotateAnno;
    String ArepPixA;
    String ArepPixR;
    String ArepPixS;
    String ArepPixV;
    String AviewFilterType;
    String AzoomFactor;
    String CompressMode;
    String Contrast;
    String GSI_ScanModePreset;
    String Gantry_tilt_ras;
    String IterativeReconMode;
    String ModelName;
    String MonthOfBirth;
    String Multi_Energy_KV_Annot_Name;
    String Multi_Energy_KV_Unit_Label;
    String NE1;
    String NE6;
    String NE7;
    String Patsex;
    String ReconMode;
    String RequisitionNum;
    String Rescale_Type;
    String SegmentAnnotation;
    String SliceOrientation;
    String Sub_Optimall_Q_String;
    String URBRHC;
    String anref;
    String approxLocSign;
    String avgHeartRate;
    String beamThickness;
    String blankLine;
    String cardiacRecon;
    String cardiacSectors;
    String cardiac_recon;
    String contrast_route;
    String conv_alg;
    String convolutionKernel;
    String ct_type_1v;
    String ct_type_2v;
    String ct_type_3v;
    String ct_type_4v;
    String delta_start_time;
    String deriveDescr;
    String dicomImageType;
    String eflag;
    String ex_no;
    String helical_scan_mode;
    String iflag;
    String im_no;
    String imageCheck_flag;
    String kvolt;
    String npANRFilter;
    String npAutomAMode;
    String npHelicalPitch;
    String npProsImgFilter;
    String np_automAMode;
    String np_prosImgFilter;
    String page_n;
    String patid;
    String patientName;
    String patname;
    String patsex;
    String pixelSpacing;
    String rPeakDelay;
    String recflag;
    String reconAlg;
    String reconFlipRotateAnno;
    String recon_img_filter;
    String recon_sectors;
    String rpeak_delay;
    String scanOpMode;
    String se_desc;
    String se_no;
    String sliceorientation;
    String slthick;
    String sop_class_uid;
    String stationName;
    String tablespeed;
    int Annotation_mA;
    int ImageHeight;
    int ImageWidth;
    int SmartMA;
    int ViewCompression;
    int iboneflag;
    int imageHeight;
    int np_IBOCorr;
    int np_motionCorr;
    int num_detector_macro_rows;
    int odm_On_Off;
    int page;
    int passnumber;
    int perisflag;
    int reconMode;
    int reconmode;
    int rottyp;
    int scan_options;
    int scan_options__0;
    int se_typ;
    /**
     * Numeric series code from se_typVar's block: 1 to 9, 21, 22, 39 or 40, or -1 when unmatched.
     */
    int se_typVar;
    int segnum;
    /**
     * 0, 1 or 2 for the r, a or s axis; it picks the letters and the corner pair used for the
     * slice location.
     */
    int slicenormal_axis;
    int smart_mamp;
    int smart_scan_flag;
    /**
     * Rows times pixelSizeY, in the units of the pixel spacing; AfovVal divides it by 10.
     */
    double Adfov;
    double Gantry_tilt;
    double TableSpeed;
    double currentFloat;
    double deltastart;
    double imprecise_loc;
    double kvoltFloat;
    double npPitchRatioFloat;
    double pixelSizeX;
    double pixelSizeY;
    /**
     * For ordinary series, the stored or imprecise location; for codes 4, 21 and 22, the midpoint
     * between two corners.
     */
    double slicelocation;
    double slicenormal_a;
    double slicenormal_r;
    double slicenormal_s;
    double slthickFloat;
    double temp_resolution;
    double tmp_gantilt;
    double ulhc_a;
    double ulhc_r;
    double ulhc_s;
    double urhc_a;
}
