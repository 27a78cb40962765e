package com.ge.med.StdAnno;

/**
 * Static table of display labels for this style, addressed as descriptions[row][location]. Both
 * fields are private and are filled once, when the class is initialized. Every cell that is not
 * assigned below stays null.
 */
public class MRApStyle extends ApStyle{

    private static int nbLocations=0;
    private static String[][] descriptions = null;

    static {
        // This is the length of every row, so valid location indexes are 0 to 92. A new entry at
        // index 93 or above needs this raised first. Otherwise the assignment throws
        // ArrayIndexOutOfBoundsException during class initialization, which surfaces as
        // ExceptionInInitializerError, and any later use of the class fails with
        // NoClassDefFoundError.
        nbLocations = 93;
        // There are 11 rows, 0 to 10. Rows 7, 8 and 9 are never assigned, so they are entirely
        // null. Row 6 holds text only at locations 2, 15 and 90. Rows 0 to 5 and row 10 are filled
        // at most locations. The order in which rows are assigned within a group does not matter,
        // because each assignment writes its own cell.
        descriptions = new String[11][nbLocations];


        // The four RAS direction labels are not adjacent. They sit at locations 0, 30, 55 and 83,
        // so code that walks them needs those exact indexes.
        descriptions[0][0] = "RAS east";
        descriptions[2][0] = "est RAS";
        descriptions[1][0] = "RAS Este";
        descriptions[4][0] = "RAS Osten";
        descriptions[3][0] = "RAS est";
        descriptions[5][0] = "leste RAS";
        descriptions[10][0] = "RAS-восток";

        descriptions[0][1] = "hospital name";
        descriptions[2][1] = "nom de l'hÃ´pital";
        descriptions[1][1] = "hospital";
        descriptions[4][1] = "Krankenhausname";
        descriptions[3][1] = "Nome ospedale";
        descriptions[5][1] = "nome do hospital";
        descriptions[10][1] = "название медицинского учреждения";

        // Location 2 has no entry for rows 1 and 5, so those cells are null. It is one of the few
        // locations with a row 6 entry.
        descriptions[0][2] = "Accession number";
        descriptions[2][2] = "NumÃ©ro d'accÃ¨s";
        descriptions[4][2] = "Zugriffsnummer";
        descriptions[3][2] = "Codice di accesso";
        descriptions[6][2] = "Registreringsnummer";
        descriptions[10][2] = "Входящий номер";

        descriptions[0][3] = "patient name";
        descriptions[2][3] = "nom du patient";
        descriptions[1][3] = "nombre del paciente";
        descriptions[4][3] = "Patientenname";
        descriptions[3][3] = "Nome paziente";
        descriptions[5][3] = "nome do paciente";
        descriptions[10][3] = "имя пациента";

        descriptions[0][4] = "patient sex";
        descriptions[2][4] = "sexe du patient";
        descriptions[1][4] = "sexo del paciente";
        descriptions[4][4] = "Geschl. des Patienten";
        descriptions[3][4] = "Sesso paziente";
        descriptions[5][4] = "sexo do paciente";
        descriptions[10][4] = "пол пациента";

        descriptions[0][5] = "patient age";
        descriptions[2][5] = "Ã¢ge du patient";
        descriptions[1][5] = "edad del paciente";
        descriptions[4][5] = "Alter des Patienten";
        descriptions[3][5] = "Et\u00c3\u00a0 paziente";
        descriptions[5][5] = "idade do paciente";
        descriptions[10][5] = "возраст пациента";

        descriptions[0][6] = "patient ID";
        descriptions[2][6] = "ID du patient";
        descriptions[1][6] = "ID del paciente";
        descriptions[4][6] = "Patienten-ID";
        descriptions[3][6] = "ID paziente";
        descriptions[5][6] = "ID do paciente";
        // This value starts with a space. It is kept as written, so an exact match must include
        // it.
        descriptions[10][6] = " идентификатор пациента";

        // This value ends with a space, as does the row 10 text at this location. An exact string
        // comparison against it has to include that space.
        descriptions[0][7] = "patient birth date ";
        descriptions[2][7] = "date de naissance du patient";
        descriptions[1][7] = "fecha de nac. del paciente";
        descriptions[4][7] = "Geb.datum des Patienten";
        descriptions[3][7] = "Data di nascita paziente";
        descriptions[5][7] = "data de nascimento do paciente";
        descriptions[10][7] = "дата рождения пациента ";

        descriptions[0][8] = "acquisition date";
        descriptions[2][8] = "date d'acquisition";
        descriptions[1][8] = "fecha de adquisiciÃ³n";
        descriptions[4][8] = "Datum der Akquisition";
        descriptions[3][8] = "Data di acquisizione";
        descriptions[5][8] = "data da aquisiÃ§Ã£o";
        descriptions[10][8] = "дата получения";

        descriptions[0][9] = "acquisition time";
        descriptions[2][9] = "heure de l'acquisition";
        descriptions[1][9] = "hora de adquisiciÃ³n";
        descriptions[4][9] = "Uhrzeit der Akquisition";
        descriptions[3][9] = "Ora di acquisizione";
        descriptions[5][9] = "tempo da aquisiÃ§Ã£o";
        descriptions[10][9] = "время получения";

        descriptions[0][10] = "zoom factor";
        descriptions[2][10] = "facteur de zoom";
        descriptions[1][10] = "factor de zoom";
        descriptions[4][10] = "Zoomfaktor";
        descriptions[3][10] = "Fattore di zoom";
        descriptions[5][10] = "fator de zoom";
        descriptions[10][10] = "коэффициент масштабирования";

        descriptions[0][11] = "current flip";
        descriptions[2][11] = "orientation courante";
        descriptions[1][11] = "girado actual";
        descriptions[4][11] = "Aktuelle Kippung";
        descriptions[3][11] = "Ribaltamento attuale";
        descriptions[5][11] = "orientaÃ§Ã£o atual";
        descriptions[10][11] = "текущий переворот";

        // Location 12 is skipped. From 11 to 23 only odd indexes are filled, so 12, 14, 16, 18, 20
        // and 22 are null in every row.
        descriptions[0][13] = "current rotation";
        descriptions[2][13] = "rotation courante";
        descriptions[1][13] = "rotaciÃ³n actual";
        descriptions[4][13] = "Aktuelle Drehung";
        descriptions[3][13] = "Rotazione attuale";
        descriptions[5][13] = "rotaÃ§Ã£o atual";
        descriptions[10][13] = "текущий поворот";

        descriptions[0][15] = "viewing filter type";            
        descriptions[2][15] = "Type de filtre de visualisation";
        // Rows 1 and 5 get an empty string here, not null. A caller that tests for null will treat
        // these cells as present but blank, unlike cells that were never assigned.
        descriptions[1][15] = "";            
        descriptions[4][15] = "Filtertyp anzeigen";
        descriptions[3][15] = "Tipo filtro visualizzazione";
        // Same empty string as row 1 for this location.
        descriptions[5][15] = "";
        descriptions[6][15] = "Viser filtertype";
        descriptions[10][15] = "просмотр типа фильтра";
        
        descriptions[0][17] = "report cursor R/L";
        descriptions[2][17] = "curseur de relevÃ© D/G";
        descriptions[1][17] = "cursor R/L";
        descriptions[4][17] = "Reportkursor R/L";
        descriptions[3][17] = "Cursore di report R/L";
        descriptions[5][17] = "cursor indicador D/E";
        descriptions[10][17] = "отчетный курсор R/L";

        descriptions[0][19] = "report cursor A/P";
        descriptions[2][19] = "curseur de relevÃ© A/P";
        descriptions[1][19] = "cursor A/P";
        descriptions[4][19] = "Reportkursor A/P";
        descriptions[3][19] = "Cursore di report A/P";
        descriptions[5][19] = "cursor indicador A/P";
        descriptions[10][19] = "отчетный курсор A/P";

        descriptions[0][21] = "report cursor S/I";
        descriptions[2][21] = "curseur de relevÃ© S/I";
        descriptions[1][21] = "cursor S/I";
        descriptions[4][21] = "Reportkursor S/I";
        descriptions[3][21] = "Cursore di report S/I";
        descriptions[5][21] = "cursor indicador S/I";
        descriptions[10][21] = "отчетный курсор S/I";

        descriptions[0][23] = "report cursor value";
        descriptions[2][23] = "valeur de curseur de relevÃ©";
        descriptions[1][23] = "cursor value";
        descriptions[4][23] = "Reportkursorwert";
        descriptions[3][23] = "Valore cursore di report";
        descriptions[5][23] = "valor do cursor indicador";
        descriptions[10][23] = "значение отчетного курсора";

        // Locations 24 to 29 are never assigned and read as null in every row. Indexes continue
        // here at 30 and then run without gaps through 36.
        descriptions[0][30] = "RAS north";
        descriptions[2][30] = "nord RAS";
        descriptions[1][30] = "RAS Norte";
        descriptions[4][30] = "RAS Norden";
        descriptions[3][30] = "RAS nord";
        descriptions[5][30] = "norte RAS";
        descriptions[10][30] = "RAS-север";

        descriptions[0][31] = "manufacturer";
        descriptions[2][31] = "constructeur";
        descriptions[1][31] = "fabricante";
        descriptions[4][31] = "Hersteller";
        descriptions[3][31] = "Fabbricante";
        descriptions[5][31] = "fabricante";
        descriptions[10][31] = "производитель";

        descriptions[0][32] = "model name";
        descriptions[2][32] = "nom de modÃ¨le";
        // This value ends with a space, unlike the other rows at this location.
        descriptions[1][32] = "modelo ";
        descriptions[4][32] = "Modellbezeichnung";
        descriptions[3][32] = "Nome modello";
        descriptions[5][32] = "nome do modelo";
        descriptions[10][32] = "имя модели";

        descriptions[0][33] = "exam number";
        descriptions[2][33] = "numÃ©ro d'examen";
        descriptions[1][33] = "nÃºmero de examen";
        descriptions[4][33] = "Examnummer";
        descriptions[3][33] = "Numero esame";
        descriptions[5][33] = "nÃºmero do exame";
        descriptions[10][33] = "номер исследования";

        descriptions[0][34] = "series number";
        descriptions[2][34] = "numÃ©ro de sÃ©rie";
        descriptions[1][34] = "nÃºmero de serie";
        descriptions[4][34] = "Seriennummer";
        descriptions[3][34] = "Numero serie";
        descriptions[5][34] = "nÃºmero da sÃ©rie";
        descriptions[10][34] = "Номер серии";

        descriptions[0][35] = "image number";
        descriptions[2][35] = "numÃ©ro d'image";
        descriptions[1][35] = "nÃºmero de imagen";
        descriptions[4][35] = "Bildnummer";
        descriptions[3][35] = "Numero immagine";
        descriptions[5][35] = "nÃºmero da imagem";
        descriptions[10][35] = "номер изображения";

        descriptions[0][36] = "image plane";
        descriptions[2][36] = "plan de l'image";
        descriptions[1][36] = "Plano de la imagen";
        descriptions[4][36] = "Bildebene";
        descriptions[3][36] = "Piano dell'immagine";
        descriptions[5][36] = "plano de imagem";
        descriptions[10][36] = "плоскость изображения";

        // Location 37 is skipped before this entry. Locations 39, 41 and 44 are skipped further
        // on, and all of them read as null in every row.
        descriptions[0][38] = "heart rate";
        descriptions[2][38] = "rythme cardiaque";
        descriptions[1][38] = "frecuencia cardiaca";
        descriptions[4][38] = "Herzfrequenz";
        descriptions[3][38] = "Frequenza cardiaca";
        descriptions[5][38] = "freq\u00c3\u00bc\u00c3\u00aancia card\u00c3\u00adaca";
        descriptions[10][38] = "частота сердечных сокращений";

        descriptions[0][40] = "trigger delay";
        descriptions[2][40] = "retard de dÃ©clenchement";
        descriptions[1][40] = "retraseo de disparo";
        descriptions[4][40] = "AuslÃ¶severzÃ¶gerung";
        descriptions[3][40] = "Ritardo sincr.";
        descriptions[5][40] = "atraso do disparo";
        descriptions[10][40] = "задержка триггера";

        // Rows 0 to 5 carry the same text at this location. Only row 10 differs.
        descriptions[0][42] = "Motion Encoding Factor";
        descriptions[2][42] = "Motion Encoding Factor";
        descriptions[1][42] = "Motion Encoding Factor";
        descriptions[4][42] = "Motion Encoding Factor";
        descriptions[3][42] = "Motion Encoding Factor";
        descriptions[5][42] = "Motion Encoding Factor";
        descriptions[10][42] = "Коэффициент кодирования движения";

        descriptions[0][43] = "cardiac phase";
        descriptions[2][43] = "phase cardiaque";
        descriptions[1][43] = "fase cardiaca";
        descriptions[4][43] = "Herzphase";
        descriptions[3][43] = "Fase cardiaca";
        descriptions[5][43] = "fase card\u00c3\u00adaca";
        descriptions[10][43] = "сердечная фаза";

        descriptions[0][45] = "flow axis, velocity encoding";
        descriptions[2][45] = "direction du flux, vitesse d'encodage";
        descriptions[1][45] = "eje de flujo, cidificado en velocidad";
        descriptions[4][45] = "Flu\u00c3\u009fachse, Geschwindigkeitscodierung";
        descriptions[3][45] = "Asse di flusso, codifica della velocit\u00c3\u00a0";
        descriptions[5][45] = "eixo de fluxo, codificaÃ§Ã£o de velocidade";
        descriptions[10][45] = "ось потока, кодирование скорости";

        // Rows 0, 1 and 2 share the same text here. The other rows differ.
        descriptions[0][46] = "Bvalue";
        descriptions[2][46] = "Bvalue";
        descriptions[1][46] = "Bvalue";
        descriptions[4][46] = "B-Wert";
        descriptions[3][46] = "ValoreB";
        descriptions[5][46] = "Valor B";
        descriptions[10][46] = "значение B";

        descriptions[0][47] = "prep pulse";
        descriptions[2][47] = "impulsion prÃ©paratoire";
        descriptions[1][47] = "pulso prep";
        descriptions[4][47] = "Vorbereitungsimpuls";
        descriptions[3][47] = "Impulso di prep.";
        descriptions[5][47] = "pulso prep";
        descriptions[10][47] = "подг. импульс";
        
        descriptions[0][48] = "bolus chasing";
        descriptions[2][48] = "bolus chasing";
        descriptions[1][48] = "seguimiento del bolo";
        descriptions[4][48] = "Boluschasing";
        descriptions[3][48] = "Bolus chasing";
        descriptions[5][48] = "acompanhamento do bolo";
        descriptions[10][48] = "отслеживание болюса";

        descriptions[0][49] = "echo train length";
        descriptions[2][49] = "longueur du train d'Ã©chos";
        descriptions[1][49] = "longitud del tren de ecos";
        descriptions[4][49] = "EchofolgenlÃ¤nge";
        descriptions[3][49] = "Lunghezza del treno di echi";
        descriptions[5][49] = "comprimento do trem de eco";
        descriptions[10][49] = "длина серии эхо-сигналов";

        descriptions[0][50] = "number of shots";
        descriptions[2][50] = "nombre de dÃ©clenchements";
        descriptions[1][50] = "n\u00c3\u00bamero de disparos";
        descriptions[4][50] = "Anzahl der AuslÃ¶sungen";
        descriptions[3][50] = "Numero di shot";
        descriptions[5][50] = "n\u00c3\u00bamero de disparos";
        descriptions[10][50] = "количество снимков";

        descriptions[0][51] = "view per segment";
        descriptions[2][51] = "vue par segment";
        descriptions[1][51] = "ver por segmentos";
        descriptions[4][51] = "Ansichten pro Segment";
        descriptions[3][51] = "Viste per segmento";
        descriptions[5][51] = "visualizaÃ§Ãµes por segmento";
        descriptions[10][51] = "просмотр по сегментам";
        
        descriptions[0][52] = "Rapid frame";
        descriptions[2][52] = "Trame rapide";
        descriptions[1][52] = "Imagen rÃ¡pida";
        descriptions[4][52] = "Schnelles Bild";
        descriptions[3][52] = "Fotogramma rapido";
        descriptions[5][52] = "Quadro rÃ¡pido";
        descriptions[10][52] = "Быстрый кадр";
         
        descriptions[0][53] = "threshold";
        descriptions[2][53] = "seuil";
        descriptions[1][53] = "umbral";
        descriptions[4][53] = "Schwellenwert";
        descriptions[3][53] = "Soglia";
        descriptions[5][53] = "limite";
        descriptions[10][53] = "порог";

        descriptions[0][54] = "projection angles";
        descriptions[2][54] = "angles de projection";
        descriptions[1][54] = "Ã¡ngulos de proyecciÃ³n";
        descriptions[4][54] = "Projektionswinkel";
        descriptions[3][54] = "Angoli di proiezione";        
        descriptions[5][54] = "Ã¢ngulos de projeÃ§Ã£o";
        descriptions[10][54] = "углы проекции";

        descriptions[0][55] = "RAS west";
        descriptions[2][55] = "ouest RAS";
        descriptions[1][55] = "RAS Oeste";
        descriptions[4][55] = "RAS Westen";
        descriptions[3][55] = "RAS ovest";
        descriptions[5][55] = "oeste RAS";
        descriptions[10][55] = "RAS-запад";

        descriptions[0][56] = "pulsed sequence";
        descriptions[2][56] = "sÃ©quence pulsÃ©e";
        descriptions[1][56] = "secuencia pulsada";
        descriptions[4][56] = "Impulsfolge";
        descriptions[3][56] = "Sequenza di impulsi";
        descriptions[5][56] = "seq\u00c3\u00bc\u00c3\u00aancia de pulso";
        descriptions[10][56] = "импульсная последовательность";

        descriptions[0][57] = "sequence name";
        descriptions[2][57] = "nom de la sÃ©quence";
        descriptions[1][57] = "nombre de la secuencia";
        descriptions[4][57] = "Sequenzname";
        descriptions[3][57] = "Nome sequenza";
        descriptions[5][57] = "nome da seq\u00c3\u00bc\u00c3\u00aancia";
        descriptions[10][57] = "имя последовательности";

        descriptions[0][58] = "sequence variant";
        descriptions[2][58] = "type de sÃ©quence";
        descriptions[1][58] = "Variante de secuencia";
        descriptions[4][58] = "Sequenz Variante";
        descriptions[3][58] = "Tipo di sequenza";
        descriptions[5][58] = "Variante da seq\u00c3\u00bc\u00c3\u00aancia";
        descriptions[10][58] = "вариант последовательности";

        descriptions[0][59] = "scanning sequence";
        descriptions[2][59] = "sÃ©quence de coupes";
        descriptions[1][59] = "Secuencia de scan";
        descriptions[4][59] = "Aufnahmen Sequenz";
        descriptions[3][59] = "Sequenza di acquisizione";
        descriptions[5][59] = "seq\u00c3\u00bc\u00c3\u00aancia de pulso";
        descriptions[10][59] = "последовательность сканирования";

        descriptions[0][60] = "flip angle";
        descriptions[2][60] = "angle de bascule";
        descriptions[1][60] = "Angulo de flip";
        descriptions[4][60] = "Flip Winkel";
        descriptions[3][60] = "Angolo di rotazione";
        descriptions[5][60] = "Ã¢ngulo de desvio";
        descriptions[10][60] = "угол переворота";

        descriptions[0][61] = "repetition time";
        descriptions[2][61] = "temps de rÃ©pÃ©tition";
        descriptions[1][61] = "tiempo de repeticiÃ³n";
        descriptions[4][61] = "Wiederholungszeit";
        descriptions[3][61] = "Tempo di ripetizione";
        descriptions[5][61] = "tempo de repetiÃ§Ã£o";
        descriptions[10][61] = "время повторения";

        descriptions[0][62] = "echo time";
        descriptions[2][62] = "temps d'Ã©cho";
        descriptions[1][62] = "tiempo de eco";
        descriptions[4][62] = "Echozeit";
        descriptions[3][62] = "Tempo di eco";
        descriptions[5][62] = "tempo de eco";
        descriptions[10][62] = "время эхо-сигнала";

        descriptions[0][63] = "echo number";
        descriptions[2][63] = "nombre d'Ã©chos";
        descriptions[1][63] = "n\u00c3\u00bamero de eco";
        descriptions[4][63] = "Echozahl";
        descriptions[3][63] = "Numero di echi";
        descriptions[5][63] = "n\u00c3\u00bamero de ecos";
        descriptions[10][63] = "номер эхо-сигнала";

        descriptions[0][64] = "bandwidth";
        descriptions[2][64] = "largeur de bande";
        descriptions[1][64] = "ancho de banda";
        descriptions[4][64] = "Bandbreite";
        descriptions[3][64] = "Larghezza di banda";
        descriptions[5][64] = "largura de faixa";
        descriptions[10][64] = "полоса пропускания";

        descriptions[0][65] = "receiver type";
        descriptions[2][65] = "type de receveur";
        descriptions[1][65] = "Tipo de receptor";
        descriptions[4][65] = "EmpfÃ¤ngertyp";
        descriptions[3][65] = "Tipo di ricevitore";
        descriptions[5][65] = "Tipo de receptor";
        descriptions[10][65] = "тип приемника";

        descriptions[0][66] = "inversion time";
        descriptions[2][66] = "temps d'inversion";
        descriptions[1][66] = "tiempo de inversiÃ³n";
        descriptions[4][66] = "Inversionszeit";
        descriptions[3][66] = "Tempo di inversione";
        descriptions[5][66] = "tempo de inversÃ£o";
        descriptions[10][66] = "время инверсии";

        descriptions[0][67] = "coil type";
        descriptions[2][67] = "type d'antenne";
        descriptions[1][67] = "tipo de bobina";
        descriptions[4][67] = "Spulenart";
        descriptions[3][67] = "Tipo bobina";
        descriptions[5][67] = "tipo de bobina";
        descriptions[10][67] = "тип катушки";

        // Location 68 is skipped before this entry and is null in every row.
        descriptions[0][69] = "reconstruction diameter";
        descriptions[2][69] = "diamÃ¨tre de reconstruction";
        descriptions[1][69] = "diÃ¡metro de reconstrucciÃ³n";
        descriptions[4][69] = "Rekonstruktionsdurchmesser";
        descriptions[3][69] = "diametro ricostruzione";
        descriptions[5][69] = "diÃ¢metro de reconstruÃ§Ã£o";
        descriptions[10][69] = "диаметр реконструкции";

        descriptions[0][70] = "slice thickness";
        descriptions[2][70] = "Ã©paisseur de coupe";
        descriptions[1][70] = "espesor de corte";
        descriptions[4][70] = "Schichtdicke";
        descriptions[3][70] = "Spessore della fetta";
        descriptions[5][70] = "espessura do corte";
        descriptions[10][70] = "толщина среза";

        descriptions[0][71] = "space between the slices";
        descriptions[2][71] = "distance inter coupes";
        descriptions[1][71] = "espacio entre cortes";
        descriptions[4][71] = "Schichtabstand";
        descriptions[3][71] = "Spazi tra le fette";
        descriptions[5][71] = "espaÃ§o entre os cortes";
        descriptions[10][71] = "расстояние между срезами";

        descriptions[0][72] = "scan location";
        descriptions[2][72] = "position de coupe";
        descriptions[1][72] = "localizacion de scan";
        descriptions[4][72] = "Scan-Position";
        descriptions[3][72] = "Posizione di scansione";
        descriptions[5][72] = "localizaÃ§Ã£o do scan";
        descriptions[10][72] = "положение сканирования";

        descriptions[0][73] = "scan time";
        descriptions[2][73] = "temps d'acquisition";
        descriptions[1][73] = "hora de scan";
        descriptions[4][73] = "Scan-Zeit";
        descriptions[3][73] = "Tempo scans.";
        descriptions[5][73] = "tempo do scan";
        descriptions[10][73] = "время сканирования";

        descriptions[0][74] = "locations before pause";
        descriptions[2][74] = "position avant la pause";
        descriptions[1][74] = "localizaciÃ³n antes de la pausa";
        descriptions[4][74] = "Position vor der Pause";
        descriptions[3][74] = "Posizioni prima della pausa";
        descriptions[5][74] = "localizaÃ§Ãµes antes da pausa";
        descriptions[10][74] = "положения перед паузой";

        descriptions[0][75] = "slabs";
        descriptions[2][75] = "slabs";
        descriptions[1][75] = "slabs";
        descriptions[4][75] = "Scheiben";
        descriptions[3][75] = "Pacchetti";
        descriptions[5][75] = "blocos";
        descriptions[10][75] = "блоки";

        descriptions[0][76] = "acquisition matrix";
        descriptions[2][76] = "matrice d'acquisition";
        descriptions[1][76] = "matriz de adquisiciÃ³n";
        descriptions[4][76] = "Akquisitionsmatrix";
        descriptions[3][76] = "Matrice di acquisizione";
        descriptions[5][76] = "matriz de aquisiÃ§Ã£o";
        descriptions[10][76] = "матрица получения";

        descriptions[0][77] = "number of excitations";
        descriptions[2][77] = "nombre d'excitations";
        descriptions[1][77] = "numero de excitaciones";
        descriptions[4][77] = "Anregungszahl";
        descriptions[3][77] = "Numero di eccitazioni";
        descriptions[5][77] = "n\u00c3\u00bamero de excita\u00c3\u00a7\u00c3\u00b5es";
        descriptions[10][77] = "число возбуждений";

        descriptions[0][78] = "imaging options";
        descriptions[2][78] = "option d'images";
        descriptions[1][78] = "opciones de visualizaciÃ³n";
        descriptions[4][78] = "Bildgebungsoptionen";
        descriptions[3][78] = "Opzioni di imaging";
        descriptions[5][78] = "opÃ§Ãµes de imagens";
        descriptions[10][78] = "Опции визуализации";

        descriptions[0][79] = "scan options";
        descriptions[2][79] = "options de scan";
        descriptions[1][79] = "Opciones de scan";
        descriptions[4][79] = "Scan Optionen";
        descriptions[3][79] = "Opzioni di acquisizione";
        descriptions[5][79] = "Variante da seq\u00c3\u00bc\u00c3\u00aancia";
        descriptions[10][79] = "опции сканирования";

        descriptions[0][80] = "series description";
        descriptions[2][80] = "description de la sÃ©rie";
        descriptions[1][80] = "descripciÃ³n de serie";
        descriptions[4][80] = "Serienbeschreibung";
        descriptions[3][80] = "Descrizione serie";
        descriptions[5][80] = "descriÃ§Ã£o de sÃ©ries";
        descriptions[10][80] = "Описание серии";

        descriptions[0][81] = "ramped direction";
        descriptions[2][81] = "direction de la rampe";
        descriptions[1][81] = "direciÃ³n en rampa";
        descriptions[4][81] = "Richtung des SÃ¤gezahns";
        descriptions[3][81] = "Direzione a rampa";
        descriptions[5][81] = "direÃ§Ã£o ramped";
        descriptions[10][81] = "наклонное направление";


        // Location 82 is skipped before this entry. Locations 84 and 85 are skipped after it. All
        // three read as null in every row.
        descriptions[0][83] = "RAS south";
        descriptions[2][83] = "sud RAS";
        descriptions[1][83] = "RAS Sur";
        descriptions[4][83] = "RAS SÃ¼den";
        descriptions[3][83] = "RAS sud";
        descriptions[5][83] = "sul RAS";
        descriptions[10][83] = "RAS-юг";

        descriptions[0][86] = "mag transfer";
        descriptions[2][86] = "transfert de magnÃ©tisation";
        descriptions[1][86] = "transferencia meg";
        descriptions[4][86] = "Amplit.-\u00c3\u009cbertragung";
        descriptions[3][86] = "Trasferimento di mag.";
        descriptions[5][86] = "transferÃªncia mag";
        descriptions[10][86] = "передача увелич.";

        // Locations 87, 88 and 89 hold identical text in every row. Looking a label up by its text
        // cannot tell these three apart; only the index does.
        descriptions[0][87] = "ROI result";
        descriptions[2][87] = "rÃ©sultat sur ROI";
        descriptions[1][87] = "resultado ROI";
        descriptions[4][87] = "ROI-Ergebnis";
        descriptions[3][87] = "Risultato ROI";
        descriptions[5][87] = "resultado da ROI";
        descriptions[10][87] = "результат области интереса";

        descriptions[0][88] = "ROI result";
        descriptions[2][88] = "rÃ©sultat sur ROI";
        descriptions[1][88] = "resultado ROI";
        descriptions[4][88] = "ROI-Ergebnis";
        descriptions[3][88] = "Risultato ROI";
        descriptions[5][88] = "resultado da ROI";
        descriptions[10][88] = "результат области интереса";

        descriptions[0][89] = "ROI result";
        descriptions[2][89] = "rÃ©sultat sur ROI";
        descriptions[1][89] = "resultado ROI";
        descriptions[4][89] = "ROI-Ergebnis";
        descriptions[3][89] = "Risultato ROI";
        descriptions[5][89] = "resultado da ROI";
        descriptions[10][89] = "результат области интереса";

        // Like location 2, this has row 6 but no row 1 or row 5 entry, so those two cells read as
        // null.
        descriptions[0][90] = "Frequency Direction";
        descriptions[2][90] = "Direction de frÃ©quence";
        descriptions[4][90] = "Frequenzrichtung";
        descriptions[3][90] = "Direzione frequenza";
        descriptions[6][90] = "Frekvensretning";
        descriptions[10][90] = "Направление частоты";
        
        descriptions[0][91] = "window width";
        descriptions[2][91] = "largeur de fenÃªtre (contraste)";
        descriptions[1][91] = "ancho de ventana";
        descriptions[4][91] = "Fensterbreite";
        descriptions[3][91] = "Larghezza finestra";
        descriptions[5][91] = "largura da janela (contraste)";
        descriptions[10][91] = "ширина окна";
        
        // Location 92 is the highest index used and the last slot that nbLocations = 93 allows.
        descriptions[0][92] = "window level";
        descriptions[2][92] = "luminositÃ©";
        descriptions[1][92] = "nivel";
        descriptions[4][92] = "Fensterebene";
        descriptions[3][92] = "Livello finestra";
        descriptions[5][92] = "brilho";
        descriptions[10][92] = "уровень окна";
        
    }

 
}
