package com.ge.med.StdAnno;

/**
 * Holds, per language row, the text for each numbered location, as descriptions[row][location].
 * Only this static block writes the table. An entry it skips stays null, which is not the same as
 * the empty strings stored in some slots.
 */
public class CTApStyle extends ApStyle {
  private static int nbLocations = 0;
  /**
   * These declarations must stay above the static block. Java runs static initializers in source
   * order, so moving them below it would reset the table to null and the count to 0 after the
   * block has filled them.
   */
  private static String[][] descriptions = null;

  static {
    // 5 + 48 = 53 location slots, so valid indexes run from 0 to 52. A write to index 53 or beyond
    // throws ArrayIndexOutOfBoundsException while the class initializes. That surfaces as
    // ExceptionInInitializerError and leaves the class unusable, so raise this count before adding
    // a location.
    nbLocations = 5 + 48;
    // There are 11 languages
    descriptions = new String[11][nbLocations];

    // Row 0 carries the English text. It is the only row written for every location this block
    // fills; the other rows skip some locations and leave null there.
    descriptions[0][0]  = "RAS east";
    descriptions[2][0]  = "est RAS";
    descriptions[1][0]  = "RAS Este";
    descriptions[4][0]  = "RAS Osten";
    descriptions[3][0]  = "RAS est";
    descriptions[5][0]  = "leste RAS";
    descriptions[10][0] = "RAS-\u0432\u043e\u0441\u0442\u043e\u043a";

    descriptions[0][1]  = "hospital name";
    descriptions[2][1]  = "nom de l'h\u00c3\u00b4pital";
    descriptions[1][1]  = "hospital";
    descriptions[4][1]  = "Krankenhausname";
    descriptions[3][1]  = "Nome ospedale";
    descriptions[5][1]  = "nome do hospital";
    descriptions[10][1] = "\u043d\u0430\u0437\u0432\u0430\u043d\u0438\u0435 \u043c\u0435\u0434\u0438\u0446\u0438\u043d\u0441\u043a\u043e\u0433\u043e \u0443\u0447\u0440\u0435\u0436\u0434\u0435\u043d\u0438\u044f";

    descriptions[0][2]  = "Accession number";
    descriptions[2][2]  = "Num\u00c3\u00a9ro d'acc\u00c3\u00a8s";
    descriptions[4][2]  = "Zugriffsnummer";
    descriptions[3][2]  = "Codice di accesso";
    // Row 6 gets text only at locations 2, 9, 10, 14, 33 and 34, so all its other entries are
    // null. Locations 2, 9 and 10 also have no entry in row 1 or row 5, so those stay null too.
    descriptions[6][2]  = "Registreringsnummer";
    descriptions[10][2] = "\u0412\u0445\u043e\u0434\u044f\u0449\u0438\u0439 \u043d\u043e\u043c\u0435\u0440";


    // patient info
    descriptions[0][3]  = "patient name";
    descriptions[2][3]  = "nom du patient";
    descriptions[1][3]  = "nombre del paciente";
    descriptions[4][3]  = "Patientenname";
    descriptions[3][3]  = "Nome paziente";
    descriptions[5][3]  = "nome do paciente";
    descriptions[10][3] = "\u0438\u043c\u044f \u043f\u0430\u0446\u0438\u0435\u043d\u0442\u0430";

    descriptions[0][4]  = "patient sex";
    descriptions[2][4]  = "sexe du patient";
    descriptions[1][4]  = "sexo del paciente";
    descriptions[4][4]  = "Geschl. des Patienten";
    descriptions[3][4]  = "Sesso paziente";
    descriptions[5][4]  = "sexo do paciente";
    descriptions[10][4] = "\u043f\u043e\u043b \u043f\u0430\u0446\u0438\u0435\u043d\u0442\u0430";

    descriptions[0][5]  = "patient age";
    descriptions[2][5]  = "\u00c3\u00a2ge du patient";
    descriptions[1][5]  = "edad del paciente";
    descriptions[4][5]  = "Alter des Patienten";
    descriptions[3][5]  = "Et\u00c3\u00a0 paziente";
    descriptions[5][5]  = "idade do paciente";
    descriptions[10][5] = "\u0432\u043e\u0437\u0440\u0430\u0441\u0442 \u043f\u0430\u0446\u0438\u0435\u043d\u0442\u0430";

    descriptions[0][6]  = "patient ID";
    descriptions[2][6]  = "ID du patient";
    descriptions[1][6]  = "ID del paciente";
    descriptions[4][6]  = "Patienten-ID";
    descriptions[3][6]  = "ID paziente";
    descriptions[5][6]  = "ID do paciente";
    descriptions[10][6] = "\u0438\u0434\u0435\u043d\u0442\u0438\u0444\u0438\u043a\u0430\u0442\u043e\u0440 \u043f\u0430\u0446\u0438\u0435\u043d\u0442\u0430";

    descriptions[0][7]  = "patient birth date ";
    descriptions[2][7]  = "date de naissance du patient";
    descriptions[1][7]  = "fecha de nac. del paciente";
    descriptions[4][7]  = "Geb.datum des Patienten";
    descriptions[3][7]  = "Data di nascita paziente";
    descriptions[5][7]  = "data de nascimento do paciente";
    descriptions[10][7] = "\u0434\u0430\u0442\u0430 \u0440\u043e\u0436\u0434\u0435\u043d\u0438\u044f \u043f\u0430\u0446\u0438\u0435\u043d\u0442\u0430 ";

    // acquisition infos
    descriptions[0][8]  = "acquisition date";
    descriptions[2][8]  = "date d'acquisition";
    descriptions[1][8]  = "fecha de adquisici\u00c3\u00b3n";
    descriptions[4][8]  = "Datum der Akquisition";
    descriptions[3][8]  = "Data di acquisizione";
    descriptions[5][8]  = "data da aquisi\u00c3\u00a7\u00c3\u00a3o";
    descriptions[10][8] = "\u0434\u0430\u0442\u0430 \u043f\u043e\u043b\u0443\u0447\u0435\u043d\u0438\u044f";

    descriptions[0][9]  = "Image height";
    descriptions[2][9]  = "Hauteur d'image";
    descriptions[4][9]  = "Bildh\u00c3\u00b6he";
    descriptions[3][9]  = "Altezza immagine";
    descriptions[6][9]  = "Bildeh\u00c3\u00b8yde";
    descriptions[10][9] = "\u0412\u044b\u0441\u043e\u0442\u0430 \u0438\u0437\u043e\u0431\u0440\u0430\u0436\u0435\u043d\u0438\u044f";

    descriptions[0][10] = "special reconstruction algorithm";
    descriptions[2][10] = "Algorithme de reconstruction sp\u00c3\u00a9cial";
    descriptions[4][10] = "Spezieller Rekonstruktionsalgorithmus";
    descriptions[3][10] = "Algoritmo speciale di ricostruzione";
    descriptions[6][10] = "Spesiell rekonstruksjonsalgoritme";
    descriptions[10][10] = "\u0441\u043f\u0435\u0446\u0438\u0430\u043b\u044c\u043d\u044b\u0439 \u0430\u043b\u0433\u043e\u0440\u0438\u0442\u043c \u0440\u0435\u043a\u043e\u043d\u0441\u0442\u0440\u0443\u043a\u0446\u0438\u0438";

    descriptions[0][11] = "zoom factor";
    descriptions[2][11] = "facteur de zoom";
    descriptions[1][11] = "factor de zoom";
    descriptions[4][11] = "Zoomfaktor";
    descriptions[3][11] = "Fattore di zoom";
    descriptions[5][11] = "fator de zoom";
    descriptions[10][11] = "\u043a\u043e\u044d\u0444\u0444\u0438\u0446\u0438\u0435\u043d\u0442 \u043c\u0430\u0441\u0448\u0442\u0430\u0431\u0438\u0440\u043e\u0432\u0430\u043d\u0438\u044f";

    descriptions[0][12] = "current flip";
    descriptions[2][12] = "orientation courante";
    descriptions[1][12] = "girado actual";
    descriptions[4][12] = "Aktuelle Kippung";
    descriptions[3][12] = "Ribaltamento attuale";
    descriptions[5][12] = "orienta\u00c3\u00a7\u00c3\u00a3o atual";
    descriptions[10][12] = "\u0442\u0435\u043a\u0443\u0449\u0438\u0439 \u043f\u0435\u0440\u0435\u0432\u043e\u0440\u043e\u0442";

    descriptions[0][13] = "current rotation";
    descriptions[2][13] = "rotation courante";
    descriptions[1][13] = "rotaci\u00c3\u00b3n actual";
    descriptions[4][13] = "Aktuelle Drehung";
    descriptions[3][13] = "Rotazione attuale";
    descriptions[5][13] = "rota\u00c3\u00a7\u00c3\u00a3o atual";
    descriptions[10][13] = "\u0442\u0435\u043a\u0443\u0449\u0438\u0439 \u043f\u043e\u0432\u043e\u0440\u043e\u0442";

    descriptions[0][14] = "viewing filter type";
    descriptions[2][14] = "Type de filtre de visualisation";
    // Rows 1 and 5 store an empty string here rather than leaving null, so a lookup for them
    // returns "".
    descriptions[1][14] = "";
    descriptions[4][14] = "Filtertyp anzeigen";
    descriptions[3][14] = "Tipo filtro visualizzazione";
    descriptions[5][14] = "";
    descriptions[6][14] = "Viser filtertype";
    descriptions[10][14] = "\u043f\u0440\u043e\u0441\u043c\u043e\u0442\u0440 \u0442\u0438\u043f\u0430 \u0444\u0438\u043b\u044c\u0442\u0440\u0430";

    // The RAS direction entries are spread over locations 0 (east), 15 (north), 32 (west) and 45
    // (south). A change to one direction has to be repeated at the other three indexes.
    descriptions[0][15] = "RAS north";
    descriptions[2][15]  = "nord RAS";
    descriptions[1][15]  = "RAS Norte";
    descriptions[4][15]  = "RAS Norden";
    descriptions[3][15]  = "RAS nord";
    descriptions[5][15]  = "norte RAS";
    descriptions[10][15] = "RAS-\u0441\u0435\u0432\u0435\u0440";

    // other infos
    descriptions[0][16]  = "manufacturer";
    descriptions[2][16]  = "constructeur";
    descriptions[1][16]  = "fabricante";
    descriptions[4][16]  = "Hersteller";
    descriptions[3][16]  = "Fabbricante";
    descriptions[5][16]  = "fabricante";
    descriptions[10][16] = "\u043f\u0440\u043e\u0438\u0437\u0432\u043e\u0434\u0438\u0442\u0435\u043b\u044c";

    descriptions[0][17]  = "station name";
    descriptions[2][17]  = "nom de syst\u00c3\u00a8me";
    descriptions[1][17]  = "n\u00c3\u00bamero de estaci\u00c3\u00b3n";
    descriptions[4][17]  = "Name der Station";
    descriptions[3][17]  = "Nome stazione di lavoro";
    descriptions[5][17]  = "nome do sistema";
    descriptions[10][17] = "\u0438\u043c\u044f \u0441\u0442\u0430\u043d\u0446\u0438\u0438";


    descriptions[0][18]  = "exam number";
    descriptions[2][18]  = "num\u00c3\u00a9ro d'examen";
    descriptions[1][18]  = "n\u00c3\u00bamero de examen";
    descriptions[4][18]  = "Examnummer";
    descriptions[3][18]  = "Numero esame";
    descriptions[5][18]  = "n\u00c3\u00bamero do exame";
    descriptions[10][18] = "\u043d\u043e\u043c\u0435\u0440 \u0438\u0441\u0441\u043b\u0435\u0434\u043e\u0432\u0430\u043d\u0438\u044f";

    descriptions[0][19]  = "series number";
    descriptions[2][19]  = "num\u00c3\u00a9ro de s\u00c3\u00a9rie";
    descriptions[1][19]  = "n\u00c3\u00bamero de serie";
    descriptions[4][19]  = "Seriennummer";
    descriptions[3][19]  = "Numero serie";
    descriptions[5][19]  = "n\u00c3\u00bamero da s\u00c3\u00a9rie";
    descriptions[10][19] = "\u043d\u043e\u043c\u0435\u0440 \u0441\u0435\u0440\u0438\u0438";

    descriptions[0][20] = "anatomical reference";
    descriptions[2][20] = "r\u00c3\u00a9f\u00c3\u00a9rence anatomique";
    descriptions[1][20] = "referencia anat\u00c3\u00b3mica";
    descriptions[4][20] = "Anatomischer Referenz";
    descriptions[3][20] = "Riferimento anatomico";
    descriptions[5][20] = "referencia anat\u00c3\u00b4mica";
    descriptions[10][20] = "\u0430\u043d\u0430\u0442\u043e\u043c\u0438\u0447\u0435\u0441\u043a\u0430\u044f \u0441\u0441\u044b\u043b\u043a\u0430";

    descriptions[0][21] = "slice location (acquisition)";
    descriptions[2][21] = "plan de coupe (acquisition)";
    descriptions[1][21] = "posici\u00c3\u00b3n del corte (adquisici\u00c3\u00b3n)";
    descriptions[4][21] = "Schichtposition (Akquisition)";
    descriptions[3][21] = "Posizione dello strato (acquisizione)";
    descriptions[5][21] = "Localiza\u00c3\u00a7\u00c3\u00a3o do corte (aquisi\u00c3\u00a7\u00c3\u00a3o)";
    descriptions[10][21] = "\u043f\u043e\u043b\u043e\u0436\u0435\u043d\u0438\u0435 \u0441\u0440\u0435\u0437\u0430 (\u043f\u043e\u043b\u0443\u0447\u0435\u043d\u0438\u0435)";

    descriptions[0][22] = "image number";
    descriptions[2][22] = "num\u00c3\u00a9ro d'image";
    descriptions[1][22] = "n\u00c3\u00bamero de imagen";
    descriptions[4][22] = "Bildnummer";
    descriptions[3][22] = "Numero immagine";
    descriptions[5][22] = "n\u00c3\u00bamero da imagem";
    descriptions[10][22] = "\u043d\u043e\u043c\u0435\u0440 \u0438\u0437\u043e\u0431\u0440\u0430\u0436\u0435\u043d\u0438\u044f";

    // Location 23 is never assigned for any language, so descriptions[row][23] is null in every
    // row.
    descriptions[0][24] = "displayed field of view";
    descriptions[2][24] = "affichage du champ";
    descriptions[1][24] = "campo de visi\u00c3\u00b3n";
    descriptions[4][24] = "Bildfeld";
    descriptions[3][24] = "Campo di vista";
    descriptions[5][24] = "campo de vista";
    descriptions[10][24] = "\u043e\u0442\u043e\u0431\u0440\u0430\u0436\u0435\u043d\u043d\u043e\u0435 \u043f\u043e\u043b\u0435 \u0437\u0440\u0435\u043d\u0438\u044f";

    descriptions[0][25] = "reconstruction algorithm";
    descriptions[2][25] = "algorithme de reconstruction";
    descriptions[1][25] = "nucleo de convoluci\u00c3\u00b3n";
    descriptions[4][25] = "Rekonstruktionsalgorithmus";
    descriptions[3][25] = "Algoritmo di ricostruzione";
    descriptions[5][25] = "n\u00c3\u00bacleo da convolu\u00c3\u00a7\u00c3\u00a3o";
    descriptions[10][25] = "\u0430\u043b\u0433\u043e\u0440\u0438\u0442\u043c \u0440\u0435\u043a\u043e\u043d\u0441\u0442\u0440\u0443\u043a\u0446\u0438\u0438";

    descriptions[0][26] = "heart rate";
    descriptions[2][26] = "rythme cardiaque";
    descriptions[1][26] = "frecuencia cardiaca";
    descriptions[4][26] = "Herzfrequenz";
    descriptions[3][26] = "Frequenza cardiaca";
    descriptions[5][26] = "freq\u00c3\u00bc\u00c3\u00aancia card\u00c3\u00adaca";
    descriptions[10][26] = " \u0447\u0430\u0441\u0442\u043e\u0442\u0430 \u0441\u0435\u0440\u0434\u0435\u0447\u043d\u044b\u0445 \u0441\u043e\u043a\u0440\u0430\u0449\u0435\u043d\u0438\u0439";

    // Location 27 repeats location 25 word for word in every row. The two are separate strings, so
    // editing one does not change the other.
    descriptions[0][27] = "reconstruction algorithm";
    descriptions[2][27] = "algorithme de reconstruction";
    descriptions[1][27] = "nucleo de convoluci\u00c3\u00b3n";
    descriptions[4][27] = "Rekonstruktionsalgorithmus";
    descriptions[3][27] = "Algoritmo di ricostruzione";
    descriptions[5][27] = "n\u00c3\u00bacleo da convolu\u00c3\u00a7\u00c3\u00a3o";
    descriptions[10][27] = "\u0430\u043b\u0433\u043e\u0440\u0438\u0442\u043c \u0440\u0435\u043a\u043e\u043d\u0441\u0442\u0440\u0443\u043a\u0446\u0438\u0438";

    // viewing tool cursors

    descriptions[0][28] = "report cursor R/L";
    descriptions[2][28] = "curseur de relev\u00c3\u00a9 D/G";
    descriptions[1][28] = "cursor R/L";
    descriptions[4][28] = "Reportkursor R/L";
    descriptions[3][28] = "Cursore di report R/L";
    descriptions[5][28] = "cursor indicador D/E";
    descriptions[10][28] = "\u043e\u0442\u0447\u0435\u0442\u043d\u044b\u0439 \u043a\u0443\u0440\u0441\u043e\u0440 R/L";

    descriptions[0][29] = "report cursor A/P";
    descriptions[2][29] = "curseur de relev\u00c3\u00a9 A/P";
    descriptions[1][29] = "cursor A/P";
    descriptions[4][29] = "Reportkursor A/P";
    descriptions[3][29] = "Cursore di report A/P";
    descriptions[5][29] = "cursor indicador A/P";
    descriptions[10][29] = "\u043e\u0442\u0447\u0435\u0442\u043d\u044b\u0439 \u043a\u0443\u0440\u0441\u043e\u0440 A/P";

    descriptions[0][30] = "report cursor S/I";
    descriptions[2][30] = "curseur de relev\u00c3\u00a9 S/I";
    descriptions[1][30] = "cursor S/I";
    descriptions[4][30] = "Reportkursor S/I";
    descriptions[3][30] = "Cursore di report S/I";
    descriptions[5][30] = "cursor indicador S/I";
    descriptions[10][30] = "\u043e\u0442\u0447\u0435\u0442\u043d\u044b\u0439 \u043a\u0443\u0440\u0441\u043e\u0440 S/I";

    descriptions[0][31] = "report cursor value";
    descriptions[2][31] = "valeur de curseur de relev\u00c3\u00a9";
    descriptions[1][31] = "cursor value";
    descriptions[4][31] = "Reportkursorwert";
    descriptions[3][31] = "Valore cursore di report";
    descriptions[5][31] = "valor do cursor indicador";
    descriptions[10][31] = "\u0437\u043d\u0430\u0447\u0435\u043d\u0438\u0435 \u043e\u0442\u0447\u0435\u0442\u043d\u043e\u0433\u043e \u043a\u0443\u0440\u0441\u043e\u0440\u0430";

    descriptions[0][32]  = "RAS west";
    descriptions[2][32]  = "ouest RAS";
    descriptions[1][32]  = "RAS Oeste";
    descriptions[4][32]  = "RAS Westen";
    descriptions[3][32]  = "RAS ovest";
    descriptions[5][32]  = "oeste RAS";
    descriptions[10][32] = "RAS-\u0437\u0430\u043f\u0430\u0434";

    descriptions[0][33] = "material density";
    // Only rows 0 and 10 have text for location 33. Rows 1 to 6 hold empty strings.
    descriptions[2][33] = "";
    descriptions[1][33] = "";
    descriptions[4][33] = "";
    descriptions[3][33] = "";
    descriptions[5][33] = "";
    descriptions[6][33] = "";
    descriptions[10][33] = "\u043f\u043b\u043e\u0442\u043d\u043e\u0441\u0442\u044c \u043c\u0430\u0442\u0435\u0440\u0438\u0430\u043b\u0430";

    //  localization strings related to CT kV/mA tags
    descriptions[0][34] = "kVp";
    descriptions[2][34] = "kVp";
    descriptions[1][34] = "kVp";
    descriptions[4][34] = "kVp";
    descriptions[3][34] = "kVp";
    descriptions[5][34] = "kVp";
    descriptions[6][34] = "kVp";
    descriptions[10][34] = "kVp";

    descriptions[0][35] = "X-ray tube current";
    descriptions[2][35] = "courant du tube Xray";
    descriptions[1][35] = "corriente del tubo de rayos X";
    descriptions[4][35] = "R\u00c3\u00b6ntgenr\u00c3\u00b6hrenstrom";
    descriptions[3][35] = "Corrente tubo radiogeno";
    descriptions[5][35] = "Tubo de raio-X corrente";
    descriptions[10][35] = "\u0430\u043d\u043e\u0434\u043d\u044b\u0439 \u0442\u043e\u043a \u0440\u0435\u043d\u0442\u0433\u0435\u043d\u043e\u0432\u0441\u043a\u043e\u0439 \u0442\u0440\u0443\u0431\u043a\u0438";

    descriptions[0][36]  = "actual current";
    descriptions[2][36]  = "courant r\u00c3\u00a9el";
    descriptions[1][36]  = "corriente real";
    descriptions[4][36]  = "Smart mA";
    descriptions[3][36]  = "mA intelligente";
    descriptions[5][36]  = "smart mA";
    descriptions[10][36] = "\u0434\u0435\u0439\u0441\u0442\u0432\u0438\u0442\u0435\u043b\u044c\u043d\u044b\u0439 \u0442\u043e\u043a";

    // scan info tags
    descriptions[0][37] = "scan field of view";
    descriptions[2][37] = "champ d'acquisition";
    descriptions[1][37] = "campo de visi\u00c3\u00b3n del scanner";
    descriptions[4][37] = "Scan-Bildfeld";
    descriptions[3][37] = "Campo d'acquisizione";
    descriptions[5][37] = "campo de vis\u00c3\u00a3o do corte";
    descriptions[10][37] = "\u043f\u043e\u043b\u0435 \u0437\u0440\u0435\u043d\u0438\u044f \u0441\u043a\u0430\u043d\u0438\u0440\u043e\u0432\u0430\u043d\u0438\u044f";

    descriptions[0][38] = "slice thickness";
    descriptions[2][38] = "\u00c3\u00a9paisseur de coupe";
    descriptions[1][38] = "espesor del corte";
    descriptions[4][38] = "Schichtdicke";
    descriptions[3][38] = "Spessore dello strato";
    descriptions[5][38] = "espessura do corte";
    descriptions[10][38] = "\u0442\u043e\u043b\u0449\u0438\u043d\u0430 \u0441\u0440\u0435\u0437\u0430";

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

    descriptions[0][41] = "scan options";
    descriptions[2][41] = "options d'acquisition";
    descriptions[1][41] = "opciones de scan";
    descriptions[4][41] = "Scan Optionen";
    descriptions[3][41] = "Opzioni di scansione";
    descriptions[5][41] = "op\u00c3\u00a7\u00c3\u00b5es de corte";
    descriptions[10][41] = "\u043e\u043f\u0446\u0438\u0438 \u0441\u043a\u0430\u043d\u0438\u0440\u043e\u0432\u0430\u043d\u0438\u044f";

    descriptions[0][42] = "window width";
    descriptions[2][42] = "largeur de fen\u00c3\u00aatre (contraste)";
    descriptions[1][42] = "ancho de ventana";
    descriptions[4][42] = "Fensterbreite";
    descriptions[3][42] = "Larghezza finestra";
    descriptions[5][42] = "largura da janela (contraste)";
    descriptions[10][42] = "\u0448\u0438\u0440\u0438\u043d\u0430 \u043e\u043a\u043d\u0430";

    descriptions[0][43] = "window level";
    descriptions[2][43] = "luminosit\u00c3\u00a9";
    descriptions[1][43] = "nivel";
    descriptions[4][43] = "Fensterebene";
    descriptions[3][43] = "Livello finestra";
    descriptions[5][43] = "brilho";
    descriptions[10][43] = "\u0443\u0440\u043e\u0432\u0435\u043d\u044c \u043e\u043a\u043d\u0430";

    // Location 44 holds an empty string in every row written. Row 6 is not written here, so it
    // stays null at this location.
    descriptions[0][44] = "";
    descriptions[2][44] = "";
    descriptions[1][44] = "";
    descriptions[4][44] = "";
    descriptions[3][44] = "";
    descriptions[5][44] = "";
    descriptions[10][44] = "";

    descriptions[0][45] = "RAS south";
    descriptions[2][45]  = "sud RAS";
    descriptions[1][45]  = "RAS Sur";
    descriptions[4][45]  = "RAS S\u00c3\u00bcden";
    descriptions[3][45]  = "RAS sud";
    descriptions[5][45]  = "sul RAS";
    descriptions[10][45] = "RAS-\u044e\u0433";

    // Locations 46 to 52 carry the same text within each row, and each copy has to be edited on
    // its own. Location 52 is the highest index the array allows, so another location needs
    // nbLocations raised first.
    descriptions[0][46] = "ROI result";
    descriptions[2][46] = "r\u00c3\u00a9sultat sur ROI";
    descriptions[1][46] = "resultado ROI";
    descriptions[4][46] = "ROI-Ergebnis";
    descriptions[3][46] = "Risultato ROI";
    descriptions[5][46] = "resultado da ROI";
    descriptions[10][46] = "\u0440\u0435\u0437\u0443\u043b\u044c\u0442\u0430\u0442 \u043e\u0431\u043b\u0430\u0441\u0442\u0438 \u0438\u043d\u0442\u0435\u0440\u0435\u0441\u0430";

    descriptions[0][47] = "ROI result";
    descriptions[2][47] = "r\u00c3\u00a9sultat sur ROI";
    descriptions[1][47] = "resultado ROI";
    descriptions[4][47] = "ROI-Ergebnis";
    descriptions[3][47] = "Risultato ROI";
    descriptions[5][47] = "resultado da ROI";
    descriptions[10][47] = "\u0440\u0435\u0437\u0443\u043b\u044c\u0442\u0430\u0442 \u043e\u0431\u043b\u0430\u0441\u0442\u0438 \u0438\u043d\u0442\u0435\u0440\u0435\u0441\u0430";

    descriptions[0][48] = "ROI result";
    descriptions[2][48] = "r\u00c3\u00a9sultat sur ROI";
    descriptions[1][48] = "resultado ROI";
    descriptions[4][48] = "ROI-Ergebnis";
    descriptions[3][48] = "Risultato ROI";
    descriptions[5][48] = "resultado da ROI";
    descriptions[10][48] = "\u0440\u0435\u0437\u0443\u043b\u044c\u0442\u0430\u0442 \u043e\u0431\u043b\u0430\u0441\u0442\u0438 \u0438\u043d\u0442\u0435\u0440\u0435\u0441\u0430";

    descriptions[0][49] = "ROI result";
    descriptions[2][49] = "r\u00c3\u00a9sultat sur ROI";
    descriptions[1][49] = "resultado ROI";
    descriptions[4][49] = "ROI-Ergebnis";
    descriptions[3][49] = "Risultato ROI";
    descriptions[5][49] = "resultado da ROI";
    descriptions[10][49] = "\u0440\u0435\u0437\u0443\u043b\u044c\u0442\u0430\u0442 \u043e\u0431\u043b\u0430\u0441\u0442\u0438 \u0438\u043d\u0442\u0435\u0440\u0435\u0441\u0430";

    descriptions[0][50] = "ROI result";
    descriptions[2][50] = "r\u00c3\u00a9sultat sur ROI";
    descriptions[1][50] = "resultado ROI";
    descriptions[4][50] = "ROI-Ergebnis";
    descriptions[3][50] = "Risultato ROI";
    descriptions[5][50] = "resultado da ROI";
    descriptions[10][50] = "\u0440\u0435\u0437\u0443\u043b\u044c\u0442\u0430\u0442 \u043e\u0431\u043b\u0430\u0441\u0442\u0438 \u0438\u043d\u0442\u0435\u0440\u0435\u0441\u0430";

    descriptions[0][51] = "ROI result";
    descriptions[2][51] = "r\u00c3\u00a9sultat sur ROI";
    descriptions[1][51] = "resultado ROI";
    descriptions[4][51] = "ROI-Ergebnis";
    descriptions[3][51] = "Risultato ROI";
    descriptions[5][51] = "resultado da ROI";
    descriptions[10][51] = "\u0440\u0435\u0437\u0443\u043b\u044c\u0442\u0430\u0442 \u043e\u0431\u043b\u0430\u0441\u0442\u0438 \u0438\u043d\u0442\u0435\u0440\u0435\u0441\u0430";

    descriptions[0][52] = "ROI result";
    descriptions[2][52] = "r\u00c3\u00a9sultat sur ROI";
    descriptions[1][52] = "resultado ROI";
    descriptions[4][52] = "ROI-Ergebnis";
    descriptions[3][52] = "Risultato ROI";
    descriptions[5][52] = "resultado da ROI";
    descriptions[10][52] = "\u0440\u0435\u0437\u0443\u043b\u044c\u0442\u0430\u0442 \u043e\u0431\u043b\u0430\u0441\u0442\u0438 \u0438\u043d\u0442\u0435\u0440\u0435\u0441\u0430";
  }
}
