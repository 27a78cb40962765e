package com.ge.med.StdAnno;

/**
 * Annotation style for CT images. The constructor does all the work. It fills the lookup tables,
 * declares 66 annotation groups, links them into three top groups, registers the variable
 * assigners and lists dicomElements. Only after all of that does it call initLayout.
 */
public class CTApStyle extends ApStyle {

    /**
     * Every table whose name starts with I18n_ maps a locale code to display text. Each one
     * receives the same thirteen locale keys, so every locale has an entry in every label table.
     * The month tables are the exception; they use a different key form for three languages (see
     * I18n_month9).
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
     * Maps an orientation code to the rotation text. Codes are "0", "90", "180" and "270", each
     * with an optional "F" suffix. Every value is exactly three characters wide.
     */
    ApStringHash ROTAnnotTable = new ApStringHash();

    ApStringHash I18n_archiveLabel = new ApStringHash();

    ApStringHash I18n_oprtarrLabel = new ApStringHash();

    ApStringHash I18n_creationDateLabel = new ApStringHash();

    ApStringHash I18n_operatorLabel = new ApStringHash();

    /**
     * Maps a two-character month field to an English three-letter name. Months 1 to 9 are accepted
     * either space-padded or zero-padded.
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
     * Maps a decimal code, written as a string, to fixed English text. Nothing here is localized.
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

    /**
     * Separator text keyed by locale. Unlike lineSeparator, it has a space on both sides.
     */
    ApStringHash RJlineSeparator = new ApStringHash();

    ApStringHash I18n_side = new ApStringHash();

    ApStringHash I18n_patName = new ApStringHash();

    /**
     * Turns one of the eight orientation codes into a small integer, written as a string. The keys
     * are the same eight used by ROTAnnotTable and FLAnnotTable.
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

    /**
     * The month tables use "de_DE", "fr_FR" and "it_IT" as keys, where the label tables use "de",
     * "fr" and "it". A label-style locale code finds no entry here for those three languages, and
     * the reverse is also true.
     */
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

    /**
     * Separator text keyed by locale. It is two characters, "| ", with no leading space.
     * RJlineSeparator is the three-character form.
     */
    ApStringHash lineSeparator = new ApStringHash();

    /**
     * Maps a decimal code to a four-letter reconstruction label. Every key is a power of two from
     * 1 to 128.
     */
    ApStringHash ReconAlg = new ApStringHash();

    ApStringHash I18n_ageLabel = new ApStringHash();

    ApStringHash I18n_weightLabel = new ApStringHash();

    /**
     * The steps run in a fixed order. Tables are filled first, then group slots and groups, then
     * assigners and dicomElements. initLayout must stay last so that it runs after everything
     * above is in place.
     */
    public CTApStyle() {
        // The thirteen locale keys are always written in the same order: de, en_US, es_MX, fr, it,
        // pt_BR, sv_SE, pt_PT, da_DK, fi_FI, nb_NO, nl_NL, ru_RU. A new label table should use
        // these exact keys so it stays aligned with the others.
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
        // Several locales reuse the en_US text ("Tuning" in it and da_DK). The entry is still
        // required, because every table carries all thirteen keys.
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
        // series0Label, series1Label and seriesLabel each hold a whole phrase, not a number plus a
        // word. For en_US they read "no series", "one series" and "series". The
        // image0/image1/images and examination0/examination1/examinations tables follow the same
        // pattern.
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
        // The abbreviations are short in most locales ("Fmt"). ru_RU holds the full word, so text
        // built from this table can be wider in that locale.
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
        // Short form of I18n_seriesNumberLabel. Both tables carry the same thirteen keys, so
        // either can be used for any locale. In some locales (de) the two texts are identical.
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
        // Blank entries are three spaces, not empty strings, so any column built from this table
        // keeps a fixed width. For example, "90" gives " 90", "180" gives "180" and "0" gives
        // three spaces.
        ROTAnnotTable.putValue("0",new String("   ") );
        // "0F", "180F" and "0" all give blank text. These are exactly the codes that
        // RotatePossibilities leaves out, so the two tables must change together.
        ROTAnnotTable.putValue("0F",new String("   ") );
        ROTAnnotTable.putValue("90",new String(" 90") );
        ROTAnnotTable.putValue("90F",new String(" 90") );
        ROTAnnotTable.putValue("180",new String("180") );
        // "180F" is blank and "270F" shows " 90". These values agree with RotatePossibilities,
        // which lists "270F" as "90" and has no "180F" entry.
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
        // Months 1 to 9 appear twice: once with a leading space (" 1") and once with a leading
        // zero ("01"). A two-character field in either style finds the same name. For example, "
        // 7" and "07" both give "Jul".
        MonthTable.putValue(" 1",new String("Jan") );
        MonthTable.putValue(" 2",new String("Feb") );
        MonthTable.putValue(" 3",new String("Mar") );
        MonthTable.putValue(" 4",new String("Apr") );
        MonthTable.putValue(" 5",new String("May") );
        MonthTable.putValue(" 6",new String("Jun") );
        MonthTable.putValue(" 7",new String("Jul") );
        MonthTable.putValue(" 8",new String("Aug") );
        MonthTable.putValue(" 9",new String("Sep") );
        // Zero-padded forms of months 1 to 9. These map to the same names as the space-padded keys
        // above.
        MonthTable.putValue("01",new String("Jan") );
        MonthTable.putValue("02",new String("Feb") );
        MonthTable.putValue("03",new String("Mar") );
        MonthTable.putValue("04",new String("Apr") );
        MonthTable.putValue("05",new String("May") );
        MonthTable.putValue("06",new String("Jun") );
        MonthTable.putValue("07",new String("Jul") );
        MonthTable.putValue("08",new String("Aug") );
        MonthTable.putValue("09",new String("Sep") );
        // Months 10 to 12 have only this form, because two digits need no padding. Single-digit
        // forms such as "1" with no pad are not keys.
        MonthTable.putValue("10",new String("Oct") );
        MonthTable.putValue("11",new String("Nov") );
        MonthTable.putValue("12",new String("Dec") );
        // Despite the field name, every entry is normalization text. The field name is only what
        // callers use to reach it.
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
        // Short form used where the exam number is shown inline. It carries the same thirteen keys
        // as the other label tables.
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
        // For this label, the de, fr, sv_SE and da_DK entries reuse the en_US word "Position".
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
        // The one-count phrase in the series family. It pairs with I18n_series0Label and
        // I18n_seriesLabel and carries the same thirteen keys.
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
        // pt_PT and nl_NL reuse the en_US text here. The ru_RU text is much longer than the
        // others, so fixed-width layouts should not assume the en_US length.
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
        // Localized text for a left decubitus position. The Position table further down holds only
        // fixed English text for the same codes.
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
        // Keys are decimal strings and are looked up whole. "16" gives "Large" and "17" gives
        // "Large Head". Because 17 is its own key, the table cannot be read as one flag per bit.
        SfovType.putValue("1",new String("Ped Head") );
        SfovType.putValue("2",new String("Head") );
        SfovType.putValue("4",new String("Small") );
        SfovType.putValue("8",new String("Medium") );
        SfovType.putValue("16",new String("Large") );
        SfovType.putValue("17",new String("Large Head") );
        SfovType.putValue("32",new String("Wild") );
        SfovType.putValue("64",new String("Shoulder L") );
        // "128" is the one key whose text says no type applies. It is still an ordinary entry, so
        // a lookup for 128 finds text like any other key.
        SfovType.putValue("128",new String("No Sfovtype") );
        SfovType.putValue("256",new String("Small Body") );
        SfovType.putValue("512",new String("Medium Body") );
        SfovType.putValue("1024",new String("Large Body") );
        SfovType.putValue("2048",new String("Ped Body") );
        // 2049 to 2052 follow 2048 but are separate keys, not combinations of 2048 with the low
        // bits. "2050" gives its own text and is not built from "2048" plus "2".
        SfovType.putValue("2049",new String("Small Head") );
        SfovType.putValue("2050",new String("Cardiac Small") );
        SfovType.putValue("2051",new String("Cardiac Medium") );
        SfovType.putValue("2052",new String("Cardiac Large") );
        // Full form. I18n_reqnumAbrv holds the short form, keyed by the same thirteen locales.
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
        // Full form of I18n_seriesNumberAbrv. Both carry the same thirteen keys.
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
        // Full form. I18n_patIdAbrv holds the short form, keyed by the same thirteen locales.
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
        // The same three-character text for every locale. The table still carries all thirteen
        // keys, so a lookup by any supported locale finds an entry.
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
        // Full form. I18n_patNameAbrv holds the short form, keyed by the same thirteen locales.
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
        // The value is the angle divided by 90, times two, plus one when the code ends in "F". For
        // example, "270F" gives 3 * 2 + 1 = 7 and "90" gives 1 * 2 + 0 = 2. The eight results run
        // from 0 to 7 with no gaps or repeats.
        curOrientToIntTable.putValue("0",new String("0") );
        curOrientToIntTable.putValue("0F",new String("1") );
        curOrientToIntTable.putValue("90",new String("2") );
        curOrientToIntTable.putValue("90F",new String("3") );
        curOrientToIntTable.putValue("180",new String("4") );
        curOrientToIntTable.putValue("180F",new String("5") );
        curOrientToIntTable.putValue("270",new String("6") );
        curOrientToIntTable.putValue("270F",new String("7") );
        // en_US and several other locales share the text "Manf". Only de, es_MX, fr, it, nb_NO and
        // ru_RU differ.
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
        // Month text widths differ by locale. en_US, es_MX, it_IT and pt_BR entries are four
        // characters each, where three-letter names get a leading space (" Sep", "sept"). sv_SE,
        // pt_PT, da_DK, fi_FI, nb_NO and nl_NL entries are three letters with no pad. Code that
        // lines up dates cannot assume one width for all locales.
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
        // Short form of I18n_patId. It carries the same thirteen keys.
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
        // Localized text for the supine position. Position.putValue("1", ...) below holds the
        // fixed English text for the same state.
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
        // The fr_FR entry here has no leading space, while other fr_FR months such as " avr" do.
        // Widths can differ between months even within one locale.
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
        // de_DE uses the four-letter "Juli" where most months in that locale are a space plus
        // three letters. The width is still four characters.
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
        // Abbreviated flip text keyed by locale. FLAnnotTable and FlipPossibilities hold the
        // orientation-side flip data.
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
        // Short form of I18n_reqnumLabel. It carries the same thirteen keys.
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
        // The same "Mod" text in every locale except es_MX and ru_RU. Each key is still written
        // out.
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
        // en_US uses plain ASCII "usec". Some other locales use a micro sign, so the text length
        // in characters can differ from the en_US form.
        I18n_usecLabel.putValue("de",new String("\u00c2\u00b5s") );
        I18n_usecLabel.putValue("en_US",new String("usec") );
        I18n_usecLabel.putValue("es_MX",new String("grados") );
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
        // The same two-character text for every locale.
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
        // Each code is a single power of two. A value that is not exactly one of these eight
        // strings has no entry; for example, "3" is not a key.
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
        // The one-count phrase in the image family. It pairs with I18n_image0Label and
        // I18n_imagesLabel.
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
        // Short form of I18n_patName. It carries the same thirteen keys.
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
        // The same "PPS" text in every locale except ru_RU, which holds a full phrase.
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
        // The inverse of MonthTable. It maps the English three-letter name back to a zero-padded
        // two-digit month, so "Jul" gives "07" and "Dec" gives "12". Only English names are keys.
        // The fi_FI November text in I18n_month11 is "Mar", the same string as the March key here,
        // so passing that text in would return "03".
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
        // The zero-count phrase in the examination family. It pairs with I18n_examination1Label
        // and I18n_examinationsLabel.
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
        // Most locales keep "FOV". sv_SE and ru_RU hold longer text, so the field width varies by
        // locale.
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
        // Short form of I18n_matrixLabel. It carries the same thirteen keys.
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
        // Keys are decimal strings. They cover 1 to 9, then 21, 22, 39 and 40, with nothing in
        // between. 40 is put before 39, but each key is independent, so the order of these calls
        // does not change what a lookup finds.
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
        // A single letter, "A", for every locale. It is the short form of I18n_archiveLabel.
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
        // Only the four flipped codes have entries. Unflipped codes such as "0" and "90" have no
        // entry here. The values must agree with FLAnnotTable: "LR" here goes with "L/R" there,
        // and "TB" with "T/B".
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
        // Lists only the codes whose rotation text in ROTAnnotTable is not blank. "0", "0F" and
        // "180F" are left out. Each value equals that ROTAnnotTable text with its leading pad
        // removed; for example, "90F" gives "90" here and " 90" there.
        RotatePossibilities.putValue("90",new String("90") );
        RotatePossibilities.putValue("180",new String("180") );
        RotatePossibilities.putValue("270",new String("270") );
        RotatePossibilities.putValue("90F",new String("90") );
        RotatePossibilities.putValue("270F",new String("90") );
        // Fixed English text keyed by the codes 1, 2, 4 and 8. Localized forms of the same
        // positions live in I18n_supine, I18n_prone, I18n_decLeft and I18n_decRight.
        Position.putValue("1",new String("Supine") );
        Position.putValue("2",new String("Prone") );
        Position.putValue("4",new String("Decubitus Left") );
        Position.putValue("8",new String("Decubitus Right") );
        // Short "number" text. Most locales share "Nb", while de, es_MX, it, pt_BR and ru_RU
        // differ.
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
        // Short location text keyed by the same thirteen locales. Widths range from three
        // characters to five or more.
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
        // Most locales keep "TDEL". de, es_MX, it and ru_RU hold other text, and the ru_RU entry
        // is a full phrase.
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
        // Unflipped codes give three spaces and flipped codes give "L/R" or "T/B". Every value is
        // three characters wide, matching ROTAnnotTable. The eight keys are the same eight as in
        // curOrientToIntTable.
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
        // The same "PSD" text in every locale except ru_RU.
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
        // Month tables are filled in descending order from 9 down to 1, then 12, 11 and 10. All
        // twelve exist, each with the thirteen month-style keys.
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
        // The fi_FI November text is "Mar", which differs from the fi_FI March text "Maa". It does
        // equal the English "Mar" used as a TableMonth key.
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
        // nbGroups must be set before the two arrays below, because both are sized from it. Every
        // group number used further down must be below 66, with 65 as the highest.
        nbGroups = 66;
        // Java fills a new boolean array with false, so every group starts switched off until
        // something sets it.
        groupOn = new boolean[nbGroups];
        groupName = new String[nbGroups];
        // Each slot holds the name of the group with that number. The number given to each ApGroup
        // constructor below must match this slot. For example, "partial" sits in slot 22 and is
        // built as ApGroup(this, "partial", 22).
        groupName[22] = "partial";
        groupName[65] = "none";
        groupName[5] = "System_Name";
        groupName[23] = "Report_Cursor";
        // Slot 0 is "all" and slot 65 is "none". These two, together with "partial" in slot 22,
        // are the only names used as top groups.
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
        // Unnamed slots get an empty string rather than staying null. Together with the named
        // slots, every index from 0 to 65 is written exactly once, so groupName never holds a null
        // entry after this block.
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
        // First of the three top groups. Like the other two, it is passed to addTopGroup and to
        // addGroup. Child groups are passed only to addGroup.
        ApGroup g1=new ApGroup(this,"partial",22);
        addTopGroup(g1);
        addGroup(g1);
        // The child is named before its ApGroup is built two lines down. Renaming a group
        // therefore means changing this addChild string, the ApGroup constructor argument and the
        // groupName slot together.
        g1.addChild("View_Parameters");
        ApGroup g2=new ApGroup(this,"View_Parameters",18);
        // Only slots 0 to 5 and 10 are set, here and in every other group that calls setI18n. Slot
        // 0 does not always repeat the group name: Bottom_Marker uses "bottom" in slot 0.
        g2.setI18n(0,"View_Parameters");
        // View_Parameters has empty strings in slots 1 to 5. Only slots 0 and 10 hold text for
        // this group.
        g2.setI18n(2,"");
        g2.setI18n(1,"");
        g2.setI18n(4,"");
        g2.setI18n(3,"");
        g2.setI18n(5,"");
        g2.setI18n(10,"\u041f\u0430\u0440\u0430\u043c\u0435\u0442\u0440\u044b_\u043f\u0440\u043e\u0441\u043c\u043e\u0442\u0440\u0430");
        addGroup(g2);
        g1.addChild("ESI_Information");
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
        ApGroup g4=new ApGroup(this,"Graphic_Results",21);
        // Graphic_Results, Windowing, Report_Cursor, Display_Parameters, Filter and
        // Accession_Number are built without any setI18n call. The top groups partial, none and
        // all also get none.
        addGroup(g4);
        // The partial group ends up with ten children. Each of them is also a child of all, so a
        // child group can belong to more than one parent.
        g1.addChild("Bottom_Marker");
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
        // The none group has a single child, Windowing. Windowing is the only group listed under
        // all three top groups.
        ApGroup g12=new ApGroup(this,"none",65);
        addTopGroup(g12);
        addGroup(g12);
        g12.addChild("Windowing");
        // The all group lists every named group except the three top groups themselves: 22
        // children in total. A new child group should be added here as well as built.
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
        // Right_Marker was already built under partial, so it is only linked here by name. A
        // second ApGroup with the same name is not created. Left_Marker, Windowing,
        // Graphic_Results, View_Parameters, Scan_Date, Top_Marker, Bottom_Marker, Patient_Name and
        // ESI_Information are reused the same way.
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
        // scan_top carries the same text as Scan_Parameters in slots 0, 2, 3, 4, 5 and 10. Two
        // different groups can therefore show the same label; tell them apart by name or number,
        // not by text.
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
        // Each assigner is registered under its class name with the "var" prefix removed; for
        // example, varGEMS_obplane goes under "GEMS_obplane". A new assigner should follow the
        // same pattern, with a key spelled exactly as the variable it assigns.
        varGEMS_obplane obplaneAssigner = new varGEMS_obplane();
        assigners.put("GEMS_obplane",obplaneAssigner);
        varrasWest rasWestAssigner = new varrasWest();
        assigners.put("rasWest",rasWestAssigner);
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
        vartimedateFormat timedateFormatAssigner = new vartimedateFormat();
        assigners.put("timedateFormat",timedateFormatAssigner);
        varcurrentFilterDescription currentFilterDescriptionAssigner = new varcurrentFilterDescription();
        assigners.put("currentFilterDescription",currentFilterDescriptionAssigner);
        // The array size must be one more than the highest index written. Indices 0 to 100 are all
        // filled here, so its length is 101. Each entry is two numbers joined by a comma with no
        // spaces, for example "83,4128".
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
        dicomElements[97] = "67,4139";
        dicomElements[98] = "67,4139";
        dicomElements[99] = "16,32";
        dicomElements[100] = "8,32";
        // Kept as the last step so that every table, group slot, group link, assigner and
        // dicomElements entry set above already exists when the layout is initialized.
        initLayout();
    }
}
