package com.ge.med.StdAnno;

/**
 * Annotation style for MR images. The constructor fills every lookup table, the group tree, the
 * assigners and the DICOM element list, then calls initLayout. Tables whose names start with I18n_
 * are keyed by locale code. The others are keyed by a numeric code written as a decimal string, so
 * the key "2" and the key "02" are different entries.
 */
public class MRApStyle extends ApStyle {
	/**
	 * Each of these holds one table filled in the constructor. Lookup is by exact string key, so
	 * the key form used here must match what callers pass.
	 */
	ApStringHash I18n_descriptionLabel = new ApStringHash();
	ApStringHash FracEcho = new ApStringHash();
	ApStringHash AllSerieType = new ApStringHash();
	ApStringHash I18n_tuningLabel = new ApStringHash();
	ApStringHash I18n_tablePos = new ApStringHash();
	ApStringHash I18n_planeLabel = new ApStringHash();
	ApStringHash I18n_series0Label = new ApStringHash();
	ApStringHash I18n_dataTypeLabel = new ApStringHash();
	ApStringHash I18n_scanRangeLabel = new ApStringHash();
	ApStringHash CType = new ApStringHash();
	ApStringHash I18n_formatAbrv = new ApStringHash();
	ApStringHash Flax = new ApStringHash();
	ApStringHash I18n_examinationsLabel = new ApStringHash();
	ApStringHash I18n_feetFirst = new ApStringHash();
	ApStringHash I18n_thickSpaceAbrv = new ApStringHash();
	ApStringHash I18n_seriesNumberAbrv = new ApStringHash();
	ApStringHash ROTAnnotTable = new ApStringHash();
	ApStringHash I18n_archiveLabel = new ApStringHash();
	ApStringHash I18n_oprtarrLabel = new ApStringHash();
	ApStringHash I18n_creationDateLabel = new ApStringHash();
	ApStringHash I18n_operatorLabel = new ApStringHash();
	ApStringHash MonthTable = new ApStringHash();
	ApStringHash I18n_cinentLabel = new ApStringHash();
	ApStringHash I18n_azimuthLabel = new ApStringHash();
	ApStringHash RcvrType = new ApStringHash();
	ApStringHash I18n_examNumAbrv = new ApStringHash();
	ApStringHash I18n_positionLabel = new ApStringHash();
	ApStringHash I18n_imgsAbrv = new ApStringHash();
	ApStringHash I18n_series1Label = new ApStringHash();
	ApStringHash I18n_prescanOptsAbrv = new ApStringHash();
	ApStringHash I18n_decLeft = new ApStringHash();
	ApStringHash I18n_matrixLabel = new ApStringHash();
	ApStringHash Contig = new ApStringHash();
	ApStringHash ProjAlg = new ApStringHash();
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
	ApStringHash ImgMode = new ApStringHash();
	ApStringHash RJlineSeparator = new ApStringHash();
	ApStringHash I18n_side = new ApStringHash();
	ApStringHash I18n_patName = new ApStringHash();
	/**
	 * The only table here with Integer values; every other table holds strings.
	 */
	ApIntHash curOrientToIntTable = new ApIntHash();
	ApStringHash Sex = new ApStringHash();
	ApStringHash I18n_manufacturerAbrv = new ApStringHash();
	ApStringHash I18n_entryLabel = new ApStringHash();
	ApStringHash I18n_decRight = new ApStringHash();
	ApStringHash I18n_imagingOptionsLabel = new ApStringHash();
	ApStringHash I18n_midScanLabel = new ApStringHash();
	ApStringHash I18n_right = new ApStringHash();
	ApStringHash Metabolite = new ApStringHash();
	ApStringHash I18n_image0Label = new ApStringHash();
	ApStringHash I18n_referredByLabel = new ApStringHash();
	ApStringHash I18n_bsptiLabel = new ApStringHash();
	ApStringHash FreqDirTable = new ApStringHash();
	ApStringHash I18n_month9 = new ApStringHash();
	ApStringHash I18n_degreeLabel = new ApStringHash();
	ApStringHash I18n_patIdAbrv = new ApStringHash();
	ApStringHash I18n_supine = new ApStringHash();
	ApStringHash I18n_month8 = new ApStringHash();
	ApStringHash I18n_month7 = new ApStringHash();
	ApStringHash ImageType = new ApStringHash();
	ApStringHash PSeq = new ApStringHash();
	ApStringHash I18n_month6 = new ApStringHash();
	ApStringHash I18n_radiologistByLabel = new ApStringHash();
	ApStringHash I18n_month5 = new ApStringHash();
	ApStringHash I18n_month4 = new ApStringHash();
	ApStringHash I18n_month3 = new ApStringHash();
	ApStringHash I18n_month2 = new ApStringHash();
	ApStringHash I18n_flipLabel = new ApStringHash();
	ApStringHash I18n_month1 = new ApStringHash();

	/**
	 * All tables are filled here, once per instance. Each label table lists the same 13 locale
	 * codes, so adding a locale means adding a row to every I18n_ table. Values are wrapped in new
	 * String, which makes a distinct object, so compare looked-up text with equals and never with
	 * ==.
	 */
	public MRApStyle() {
		// I18n table parts

		I18n_descriptionLabel.putValue("de", new String("Beschreibung"));
		I18n_descriptionLabel.putValue("en_US", new String("Description"));
		I18n_descriptionLabel.putValue("es_MX", new String("DescripciÃ³n"));
		I18n_descriptionLabel.putValue("fr", new String("Description"));
		I18n_descriptionLabel.putValue("it", new String("Descrizione"));
		I18n_descriptionLabel.putValue("pt_BR", new String("DescriÃ§Ã£o"));
		I18n_descriptionLabel.putValue("sv_SE", new String("Beskrivning"));
		I18n_descriptionLabel.putValue("pt_PT", new String("DescriÃ§Ã£o"));
		I18n_descriptionLabel.putValue("da_DK", new String("Beskrivelse"));
		I18n_descriptionLabel.putValue("fi_FI", new String("Kuvaus"));
		I18n_descriptionLabel.putValue("nb_NO", new String("Beskrivelse"));
		I18n_descriptionLabel.putValue("nl_NL", new String("Omschrijving"));
		I18n_descriptionLabel.putValue("ru_RU", new String("Описание"));

		// Values start with "/" and read as suffixes.
		FracEcho.putValue("1", new String("/Fr"));
		FracEcho.putValue("2", new String("/Ef"));
		FracEcho.putValue("3", new String("/FE"));
		FracEcho.putValue("4", new String("/?"));

		// Matches SerieType except for the extra key "0", which gives the same text as "1". Code 0
		// therefore resolves here but not in SerieType. Codes 10 to 20 and 23 to 39 have no entry
		// in either table.
		AllSerieType.putValue("0", new String("PROSP"));
		AllSerieType.putValue("1", new String("PROSP"));
		AllSerieType.putValue("2", new String("RETRO"));
		AllSerieType.putValue("3", new String("SCOUT"));
		AllSerieType.putValue("4", new String("RFMT"));
		AllSerieType.putValue("5", new String("SSAVE"));
		AllSerieType.putValue("6", new String("XENON"));
		AllSerieType.putValue("7", new String("3D"));
		AllSerieType.putValue("8", new String("SERV"));
		AllSerieType.putValue("9", new String("PJN"));
		AllSerieType.putValue("21", new String("COMB"));
		AllSerieType.putValue("22", new String("PROC"));
		AllSerieType.putValue("40", new String("CTINT"));

		I18n_tuningLabel.putValue("de", new String("Abgleich"));
		I18n_tuningLabel.putValue("en_US", new String("Tuning"));
		I18n_tuningLabel.putValue("es_MX", new String("Sintonizar"));
		I18n_tuningLabel.putValue("fr", new String("RÃ©glage"));
		I18n_tuningLabel.putValue("it", new String("Tuning"));
		I18n_tuningLabel.putValue("pt_BR", new String("Sintonia"));
		I18n_tuningLabel.putValue("sv_SE", new String("FininstÃ¤llning"));
		I18n_tuningLabel.putValue("pt_PT", new String("SintonizaÃ§Ã£o"));
		I18n_tuningLabel.putValue("da_DK", new String("Tuning"));
		I18n_tuningLabel.putValue("fi_FI", new String("SÃ¤Ã¤tÃ¶"));
		I18n_tuningLabel.putValue("nb_NO", new String("Just."));
		I18n_tuningLabel.putValue("nl_NL", new String("Afstemmen"));
		I18n_tuningLabel.putValue("ru_RU", new String("Настройка"));

		I18n_tablePos.putValue("de", new String("Tischposition"));
		I18n_tablePos.putValue("en_US", new String("Table Position"));
		I18n_tablePos.putValue("es_MX", new String("PosiciÃ³n de la mesa"));
		I18n_tablePos.putValue("fr", new String("Position de la table"));
		I18n_tablePos.putValue("it", new String("Posizione tavolo"));
		I18n_tablePos.putValue("pt_BR", new String("PosiÃ§Ã£o da mesa"));
		I18n_tablePos.putValue("sv_SE", new String("Bordets position"));
		I18n_tablePos.putValue("pt_PT", new String("PosiÃ§Ã£o da mesa"));
		I18n_tablePos.putValue("da_DK", new String("Bordposition"));
		I18n_tablePos.putValue("fi_FI", new String("PÃ¶ydÃ¤n asent."));
		I18n_tablePos.putValue("nb_NO", new String("Bordposisjon"));
		I18n_tablePos.putValue("nl_NL", new String("Tafelpositie"));
		I18n_tablePos.putValue("ru_RU", new String("Положение стола"));

		I18n_planeLabel.putValue("de", new String("Ebene"));
		I18n_planeLabel.putValue("en_US", new String("Plane"));
		I18n_planeLabel.putValue("es_MX", new String("Plano"));
		I18n_planeLabel.putValue("fr", new String("Plan"));
		I18n_planeLabel.putValue("it", new String("Piano"));
		I18n_planeLabel.putValue("pt_BR", new String("Plano"));
		I18n_planeLabel.putValue("sv_SE", new String("Plan"));
		I18n_planeLabel.putValue("pt_PT", new String("Plano"));
		I18n_planeLabel.putValue("da_DK", new String("Plan"));
		I18n_planeLabel.putValue("fi_FI", new String("Taso"));
		I18n_planeLabel.putValue("nb_NO", new String("Plan"));
		I18n_planeLabel.putValue("nl_NL", new String("Vlak"));
		I18n_planeLabel.putValue("ru_RU", new String("Плоскость"));

		// The en_US texts of I18n_series0Label, I18n_series1Label and I18n_seriesLabel are "no
		// series", "one series" and "series". The three tables cover a count of zero, one and
		// more. The image0, image1 and images tables and the examination0, examination1 and
		// examinations tables follow the same pattern.
		I18n_series0Label.putValue("de", new String("Keine Serie"));
		I18n_series0Label.putValue("en_US", new String("no series"));
		I18n_series0Label.putValue("es_MX", new String("sin serie"));
		I18n_series0Label.putValue("fr", new String("aucune s\u00c3\u00a9rie"));
		I18n_series0Label.putValue("it", new String("nessuna serie"));
		I18n_series0Label.putValue("pt_BR", new String("nenh s\u00c3\u00a9rie"));
		I18n_series0Label.putValue("sv_SE", new String("ingen serie"));
		I18n_series0Label.putValue("pt_PT", new String("sem s\u00c3\u00a9rie"));
		I18n_series0Label.putValue("da_DK", new String("ing. ser."));
		I18n_series0Label.putValue("fi_FI", new String("ei sarjaa"));
		I18n_series0Label.putValue("nb_NO", new String("ing. serie"));
		I18n_series0Label.putValue("nl_NL", new String("geen serie"));
		I18n_series0Label.putValue("ru_RU", new String("нет серии"));

		I18n_dataTypeLabel.putValue("de", new String("Datentyp"));
		I18n_dataTypeLabel.putValue("en_US", new String("Data type"));
		I18n_dataTypeLabel.putValue("es_MX", new String("Tipo de datos"));
		I18n_dataTypeLabel.putValue("fr", new String("Type donn\u00c3\u00a9es"));
		I18n_dataTypeLabel.putValue("it", new String("Tipo dati"));
		I18n_dataTypeLabel.putValue("pt_BR", new String("Tipo dos dados"));
		I18n_dataTypeLabel.putValue("sv_SE", new String("Datatyp"));
		I18n_dataTypeLabel.putValue("pt_PT", new String("Tipo de dados"));
		I18n_dataTypeLabel.putValue("da_DK", new String("Dattype"));
		I18n_dataTypeLabel.putValue("fi_FI", new String("Datatyyp."));
		I18n_dataTypeLabel.putValue("nb_NO", new String("Datatype"));
		I18n_dataTypeLabel.putValue("nl_NL", new String("Datumtype"));
		I18n_dataTypeLabel.putValue("ru_RU", new String("Тип данных"));

		I18n_scanRangeLabel.putValue("de", new String("Scan-Bereich"));
		I18n_scanRangeLabel.putValue("en_US", new String("Scan range"));
		I18n_scanRangeLabel.putValue("es_MX", new String("Rango explo."));
		I18n_scanRangeLabel.putValue("fr", new String("Lim acq"));
		I18n_scanRangeLabel.putValue("it", new String("Gamma di Scans"));
		I18n_scanRangeLabel.putValue("pt_BR", new String("VariaÃ§Ã£o corte"));
		I18n_scanRangeLabel.putValue("sv_SE", new String("SkanningsomfÃ¥ng"));
		I18n_scanRangeLabel.putValue("pt_PT", new String("VariaÃ§Ã£o do scan"));
		I18n_scanRangeLabel.putValue("da_DK", new String("ScanomrÃ¥."));
		I18n_scanRangeLabel.putValue("fi_FI", new String("Kuvausalue"));
		I18n_scanRangeLabel.putValue("nb_NO", new String("Skanneomr"));
		I18n_scanRangeLabel.putValue("nl_NL", new String("Scanbereik"));
		I18n_scanRangeLabel.putValue("ru_RU", new String("Диапазон сканирования"));

		// Only codes 1 to 3 have entries.
		CType.putValue("1", new String("Head"));
		CType.putValue("2", new String("Body"));
		CType.putValue("3", new String("Surface"));

		I18n_formatAbrv.putValue("de", new String("Fmt"));
		I18n_formatAbrv.putValue("en_US", new String("Fmt"));
		I18n_formatAbrv.putValue("es_MX", new String("Fmto"));
		I18n_formatAbrv.putValue("fr", new String("Frmt"));
		I18n_formatAbrv.putValue("it", new String("F.to"));
		I18n_formatAbrv.putValue("pt_BR", new String("Form"));
		I18n_formatAbrv.putValue("sv_SE", new String("Fmt"));
		I18n_formatAbrv.putValue("pt_PT", new String("Fmt"));
		I18n_formatAbrv.putValue("da_DK", new String("Fmt"));
		I18n_formatAbrv.putValue("fi_FI", new String("Muo"));
		I18n_formatAbrv.putValue("nb_NO", new String("Fmt"));
		I18n_formatAbrv.putValue("nl_NL", new String("Fmt"));
		I18n_formatAbrv.putValue("ru_RU", new String("Формат"));

		// Keys are single bits, 1, 2, 4, 8 and so on up to 128, except "7". "7" is 1+2+4, the sum
		// of the S/I, A/P and R/L keys, and reads "ALL". Lookup is by exact key, so other sums
		// such as "3" or "6" have no entry.
		Flax.putValue("1", new String("S/I"));
		Flax.putValue("2", new String("A/P"));
		Flax.putValue("4", new String("R/L"));
		Flax.putValue("7", new String("ALL"));
		Flax.putValue("8", new String("SLC"));
		Flax.putValue("16", new String("DTI"));
		Flax.putValue("32", new String("DW"));
		Flax.putValue("64", new String("3in1"));
		Flax.putValue("128", new String("Tetra"));

		I18n_examinationsLabel.putValue("de", new String("Untersuchungen"));
		I18n_examinationsLabel.putValue("en_US", new String("examinations"));
		I18n_examinationsLabel.putValue("es_MX", new String("exÃ¡menes"));
		I18n_examinationsLabel.putValue("fr", new String("examens"));
		I18n_examinationsLabel.putValue("it", new String("esami"));
		I18n_examinationsLabel.putValue("pt_BR", new String("Exames"));
		I18n_examinationsLabel.putValue("sv_SE", new String("unders\u00c3\u00b6kningar"));
		I18n_examinationsLabel.putValue("pt_PT", new String("Exames"));
		I18n_examinationsLabel.putValue("da_DK", new String("unders\u00c3\u00b8gel."));
		I18n_examinationsLabel.putValue("fi_FI", new String("tutkimusta"));
		I18n_examinationsLabel.putValue("nb_NO", new String("unders\u00c3\u00b8kelser"));
		I18n_examinationsLabel.putValue("nl_NL", new String("onderzoeken"));
		I18n_examinationsLabel.putValue("ru_RU", new String("исследования"));

		I18n_feetFirst.putValue("de", new String("Fuesse zuerst"));
		I18n_feetFirst.putValue("en_US", new String("Feet First"));
		I18n_feetFirst.putValue("es_MX", new String("Pies primero"));
		I18n_feetFirst.putValue("fr", new String("Pied Prem"));
		I18n_feetFirst.putValue("it", new String("Piedi per prima"));
		I18n_feetFirst.putValue("pt_BR", new String("P\u00c3\u00a9s primeiro"));
		I18n_feetFirst.putValue("sv_SE", new String("F\u00c3\u00b6tterna f\u00c3\u00b6rst"));
		I18n_feetFirst.putValue("pt_PT", new String("Primeiro p\u00c3\u00a9s"));
		I18n_feetFirst.putValue("da_DK", new String("Fod f\u00c3\u00b8rst"));
		I18n_feetFirst.putValue("fi_FI", new String("Jalat ensn"));
		I18n_feetFirst.putValue("nb_NO", new String("F\u00c3\u00b8tter f\u00c3\u00b8rst"));
		I18n_feetFirst.putValue("nl_NL", new String("Voeten eerst"));
		I18n_feetFirst.putValue("ru_RU", new String("Ногами вперед"));

		I18n_thickSpaceAbrv.putValue("de", new String("Dick/Abs"));
		I18n_thickSpaceAbrv.putValue("en_US", new String("Thck/Sp"));
		I18n_thickSpaceAbrv.putValue("es_MX", new String("Grs./esp"));
		I18n_thickSpaceAbrv.putValue("fr", new String("\u00c3\u0089pai/Esp"));
		I18n_thickSpaceAbrv.putValue("it", new String("Spes/Sp"));
		I18n_thickSpaceAbrv.putValue("pt_BR", new String("Gros/Esp"));
		I18n_thickSpaceAbrv.putValue("sv_SE", new String("Tjock/mellanr"));
		I18n_thickSpaceAbrv.putValue("pt_PT", new String("Thck/Sp"));
		I18n_thickSpaceAbrv.putValue("da_DK", new String("Thck/Sp"));
		I18n_thickSpaceAbrv.putValue("fi_FI", new String("Pks/sp"));
		I18n_thickSpaceAbrv.putValue("nb_NO", new String("Tyk/avs"));
		I18n_thickSpaceAbrv.putValue("nl_NL", new String("Thck/Sp"));
		I18n_thickSpaceAbrv.putValue("ru_RU", new String("Толщ./Промеж."));

		I18n_seriesNumberAbrv.putValue("de", new String("Serien-Nr."));
		I18n_seriesNumberAbrv.putValue("en_US", new String("Series no"));
		I18n_seriesNumberAbrv.putValue("es_MX", new String("Serie nÂº"));
		I18n_seriesNumberAbrv.putValue("fr", new String("N\u00c2\u00b0 s\u00c3\u00a9rie"));
		I18n_seriesNumberAbrv.putValue("it", new String("N. serie"));
		I18n_seriesNumberAbrv.putValue("pt_BR", new String("S\u00c3\u00a9rie n\u00c2\u00ba"));
		I18n_seriesNumberAbrv.putValue("sv_SE", new String("Serienr"));
		I18n_seriesNumberAbrv.putValue("pt_PT", new String("N\u00c2\u00ba da s\u00c3\u00a9rie"));
		I18n_seriesNumberAbrv.putValue("da_DK", new String("Serienr."));
		I18n_seriesNumberAbrv.putValue("fi_FI", new String("Sarjanro"));
		I18n_seriesNumberAbrv.putValue("nb_NO", new String("Serienr."));
		I18n_seriesNumberAbrv.putValue("nl_NL", new String("Serienr"));
		I18n_seriesNumberAbrv.putValue("ru_RU", new String(" Номер серии"));

		// The same eight keys as curOrientToIntTable. Every value is exactly three characters,
		// blanks included, so each key renders to the same width. A flipped key shows the rotation
		// text from this table and the flip text from FLAnnotTable. "180F" shows no rotation, and
		// "270F" shows " 90" beside a T/B flip.
		ROTAnnotTable.putValue("0", new String("   "));
		ROTAnnotTable.putValue("0F", new String("   "));
		ROTAnnotTable.putValue("90", new String(" 90"));
		ROTAnnotTable.putValue("90F", new String(" 90"));
		ROTAnnotTable.putValue("180", new String("180"));
		ROTAnnotTable.putValue("180F", new String("   "));
		ROTAnnotTable.putValue("270", new String("270"));
		ROTAnnotTable.putValue("270F", new String(" 90"));

		I18n_archiveLabel.putValue("de", new String("Archiv"));
		I18n_archiveLabel.putValue("en_US", new String("Archive"));
		I18n_archiveLabel.putValue("es_MX", new String("Archivo"));
		I18n_archiveLabel.putValue("fr", new String("Archive"));
		I18n_archiveLabel.putValue("it", new String("Archivio"));
		I18n_archiveLabel.putValue("pt_BR", new String("Arquivam"));
		I18n_archiveLabel.putValue("sv_SE", new String("Arkiv"));
		I18n_archiveLabel.putValue("pt_PT", new String("Arquivo"));
		I18n_archiveLabel.putValue("da_DK", new String("Arkiv"));
		I18n_archiveLabel.putValue("fi_FI", new String("Arkisto"));
		I18n_archiveLabel.putValue("nb_NO", new String("Arkiv"));
		I18n_archiveLabel.putValue("nl_NL", new String("Archief"));
		I18n_archiveLabel.putValue("ru_RU", new String("Архивирование"));

		I18n_oprtarrLabel.putValue("de", new String("Atemausl\u00c3\u00b6sungsfenster"));
		I18n_oprtarrLabel.putValue("en_US", new String("Respiratory Gating Trigger Window"));
		I18n_oprtarrLabel.putValue("es_MX", new String("Ventana de disparo de sincro. respiratoria"));
		I18n_oprtarrLabel.putValue("fr", new String("FenÃªtre de dÃ©clenchement de synchro respiratoire"));
		I18n_oprtarrLabel.putValue("it", new String("Finestra di azionamento gating respiratorio"));
		I18n_oprtarrLabel.putValue("pt_BR", new String("Janela de disparo de sincronizaÃ§Ã£o respiratÃ³ria"));
		I18n_oprtarrLabel.putValue("sv_SE", new String("F\u00c3\u00b6nstret f\u00c3\u00b6r respiratorisk triggning/aktivering"));
		I18n_oprtarrLabel.putValue("pt_PT", new String("Janela de disparo de portagem respiratÃ³ria "));
		I18n_oprtarrLabel.putValue("da_DK", new String("Vindue til resp. gating udl\u00c3\u00b8ser"));
		I18n_oprtarrLabel.putValue("fi_FI", new String("Hengitystie-Gating laukaisuikkuna"));
		I18n_oprtarrLabel.putValue("nb_NO", new String("Respiratory Gating Trigger-vindu"));
		I18n_oprtarrLabel.putValue("nl_NL", new String("Respiratory Gating Trigger Window"));
		I18n_oprtarrLabel.putValue("ru_RU", new String("Окно синхронизации по дыханию"));

		I18n_creationDateLabel.putValue("de", new String("Erstellungsdatum"));
		I18n_creationDateLabel.putValue("en_US", new String("Creation date"));
		I18n_creationDateLabel.putValue("es_MX", new String("Fecha de creaciÃ³n"));
		I18n_creationDateLabel.putValue("fr", new String("Date de crÃ©ation"));
		I18n_creationDateLabel.putValue("it", new String("Data creazione"));
		I18n_creationDateLabel.putValue("pt_BR", new String("Data criaÃ§Ã£o"));
		I18n_creationDateLabel.putValue("sv_SE", new String("Datum skapad"));
		I18n_creationDateLabel.putValue("pt_PT", new String("Data de criaÃ§Ã£o"));
		I18n_creationDateLabel.putValue("da_DK", new String("Opret. dato"));
		I18n_creationDateLabel.putValue("fi_FI", new String("Luontipvm"));
		I18n_creationDateLabel.putValue("nb_NO", new String("Opprett.dato"));
		I18n_creationDateLabel.putValue("nl_NL", new String("Creatiedatum"));
		I18n_creationDateLabel.putValue("ru_RU", new String("Дата создания"));

		I18n_operatorLabel.putValue("de", new String("Bediener"));
		I18n_operatorLabel.putValue("en_US", new String("Operator"));
		I18n_operatorLabel.putValue("es_MX", new String("Operador"));
		I18n_operatorLabel.putValue("fr", new String("Op\u00c3\u00a9rateur"));
		I18n_operatorLabel.putValue("it", new String("Operatore"));
		I18n_operatorLabel.putValue("pt_BR", new String("Operador"));
		I18n_operatorLabel.putValue("sv_SE", new String("Operator"));
		I18n_operatorLabel.putValue("pt_PT", new String("Operador"));
		I18n_operatorLabel.putValue("da_DK", new String("Operat\u00c3\u00b8r"));
		I18n_operatorLabel.putValue("fi_FI", new String("K\u00c3\u00a4ytt\u00c3\u00a4j\u00c3\u00a4"));
		I18n_operatorLabel.putValue("nb_NO", new String("Operat\u00c3\u00b8r"));
		I18n_operatorLabel.putValue("nl_NL", new String("Operator"));
		I18n_operatorLabel.putValue("ru_RU", new String("Оператор"));

		// A month can be written as "3", " 3" or "03", and all three give "Mar". Months 10 to 12
		// exist only in two-digit form, since they need no padding. Any other key, such as "13" or
		// "00", has no entry.
		MonthTable.putValue("1", new String("Jan"));
		MonthTable.putValue("2", new String("Feb"));
		MonthTable.putValue("3", new String("Mar"));
		MonthTable.putValue("4", new String("Apr"));
		MonthTable.putValue("5", new String("May"));
		MonthTable.putValue("6", new String("Jun"));
		MonthTable.putValue("7", new String("Jul"));
		MonthTable.putValue("8", new String("Aug"));
		MonthTable.putValue("9", new String("Sep"));
		MonthTable.putValue(" 1", new String("Jan"));
		MonthTable.putValue(" 2", new String("Feb"));
		MonthTable.putValue(" 3", new String("Mar"));
		MonthTable.putValue(" 4", new String("Apr"));
		MonthTable.putValue(" 5", new String("May"));
		MonthTable.putValue(" 6", new String("Jun"));
		MonthTable.putValue(" 7", new String("Jul"));
		MonthTable.putValue(" 8", new String("Aug"));
		MonthTable.putValue(" 9", new String("Sep"));
		MonthTable.putValue("01", new String("Jan"));
		MonthTable.putValue("02", new String("Feb"));
		MonthTable.putValue("03", new String("Mar"));
		MonthTable.putValue("04", new String("Apr"));
		MonthTable.putValue("05", new String("May"));
		MonthTable.putValue("06", new String("Jun"));
		MonthTable.putValue("07", new String("Jul"));
		MonthTable.putValue("08", new String("Aug"));
		MonthTable.putValue("09", new String("Sep"));
		MonthTable.putValue("10", new String("Oct"));
		MonthTable.putValue("11", new String("Nov"));
		MonthTable.putValue("12", new String("Dec"));

		I18n_cinentLabel.putValue("de", new String("Normalisierungsart"));
		I18n_cinentLabel.putValue("en_US", new String("Normalization Type"));
		I18n_cinentLabel.putValue("es_MX", new String("Tipo de normalizaciÃ³n"));
		I18n_cinentLabel.putValue("fr", new String("Type de normalisation"));
		I18n_cinentLabel.putValue("it", new String("Tipo di normalizzazione"));
		I18n_cinentLabel.putValue("pt_BR", new String("Tipo de normalizaÃ§Ã£o"));
		I18n_cinentLabel.putValue("sv_SE", new String("Normaliseringstyp"));
		I18n_cinentLabel.putValue("pt_PT", new String("Tipo de normalizaÃ§Ã£o"));
		I18n_cinentLabel.putValue("da_DK", new String("Normaliseringstype"));
		I18n_cinentLabel.putValue("fi_FI", new String("Normalisointityyppi"));
		I18n_cinentLabel.putValue("nb_NO", new String("Normaliseringstype"));
		I18n_cinentLabel.putValue("nl_NL", new String("Normalisatietype"));
		I18n_cinentLabel.putValue("ru_RU", new String(" Тип нормализации"));

		I18n_azimuthLabel.putValue("de", new String("Azimuth"));
		I18n_azimuthLabel.putValue("en_US", new String("Azimuth"));
		I18n_azimuthLabel.putValue("es_MX", new String("Acimut"));
		I18n_azimuthLabel.putValue("fr", new String("Azimuth"));
		I18n_azimuthLabel.putValue("it", new String("Azimuth"));
		I18n_azimuthLabel.putValue("pt_BR", new String("Azimute"));
		I18n_azimuthLabel.putValue("sv_SE", new String("Azimut"));
		I18n_azimuthLabel.putValue("pt_PT", new String("Azimute"));
		I18n_azimuthLabel.putValue("da_DK", new String("Azimuth"));
		I18n_azimuthLabel.putValue("fi_FI", new String("Atsim."));
		I18n_azimuthLabel.putValue("nb_NO", new String("Asimut"));
		I18n_azimuthLabel.putValue("nl_NL", new String("Azimut"));
		I18n_azimuthLabel.putValue("ru_RU", new String("Азимут"));

		// Codes 0 and 1 both give an empty string, so only code 2 adds text.
		RcvrType.putValue("0", new String(""));
		RcvrType.putValue("1", new String(""));
		RcvrType.putValue("2", new String("/F"));

		I18n_examNumAbrv.putValue("de", new String("Unters.-Nr."));
		I18n_examNumAbrv.putValue("en_US", new String("Exam no"));
		I18n_examNumAbrv.putValue("es_MX", new String("Exam nÂº"));
		I18n_examNumAbrv.putValue("fr", new String("NÂ° Examen"));
		I18n_examNumAbrv.putValue("it", new String("N. esame"));
		I18n_examNumAbrv.putValue("pt_BR", new String("Exame n\u00c2\u00ba"));
		I18n_examNumAbrv.putValue("sv_SE", new String("Unders\u00c3\u00b6kningsnr"));
		I18n_examNumAbrv.putValue("pt_PT", new String("N\u00c2\u00ba do exame"));
		I18n_examNumAbrv.putValue("da_DK", new String("Unds.nr"));
		I18n_examNumAbrv.putValue("fi_FI", new String("Tutknro"));
		I18n_examNumAbrv.putValue("nb_NO", new String("Unders\u00c3\u00b8k.nr"));
		I18n_examNumAbrv.putValue("nl_NL", new String("Onderzoeksnr"));
		I18n_examNumAbrv.putValue("ru_RU", new String("Номер исследования"));

		I18n_positionLabel.putValue("de", new String("Position"));
		I18n_positionLabel.putValue("en_US", new String("Position"));
		I18n_positionLabel.putValue("es_MX", new String("PosiciÃ³n"));
		I18n_positionLabel.putValue("fr", new String("Position"));
		I18n_positionLabel.putValue("it", new String("Posizioni"));
		I18n_positionLabel.putValue("pt_BR", new String("PosiÃ§Ã£o"));
		I18n_positionLabel.putValue("sv_SE", new String("Position"));
		I18n_positionLabel.putValue("pt_PT", new String("PosiÃ§Ã£o"));
		I18n_positionLabel.putValue("da_DK", new String("Position"));
		I18n_positionLabel.putValue("fi_FI", new String("Asento"));
		I18n_positionLabel.putValue("nb_NO", new String("Posisjon"));
		I18n_positionLabel.putValue("nl_NL", new String("Positie"));
		I18n_positionLabel.putValue("ru_RU", new String("Положение"));

		I18n_imgsAbrv.putValue("de", new String("Blder"));
		I18n_imgsAbrv.putValue("en_US", new String("Imgs"));
		I18n_imgsAbrv.putValue("es_MX", new String("Imgs"));
		I18n_imgsAbrv.putValue("fr", new String("Imges"));
		I18n_imgsAbrv.putValue("it", new String("Imm"));
		I18n_imgsAbrv.putValue("pt_BR", new String("Imgs"));
		I18n_imgsAbrv.putValue("sv_SE", new String("Bilder"));
		I18n_imgsAbrv.putValue("pt_PT", new String("Imgs"));
		I18n_imgsAbrv.putValue("da_DK", new String("Imgs"));
		I18n_imgsAbrv.putValue("fi_FI", new String("Imgs"));
		I18n_imgsAbrv.putValue("nb_NO", new String("Bild"));
		I18n_imgsAbrv.putValue("nl_NL", new String("Imgs"));
		I18n_imgsAbrv.putValue("ru_RU", new String("Изобр."));

		I18n_series1Label.putValue("de", new String("Eine Serie"));
		I18n_series1Label.putValue("en_US", new String("one series"));
		I18n_series1Label.putValue("es_MX", new String("una serie"));
		I18n_series1Label.putValue("fr", new String("une s\u00c3\u00a9rie"));
		I18n_series1Label.putValue("it", new String("una serie"));
		I18n_series1Label.putValue("pt_BR", new String("uma s\u00c3\u00a9rie"));
		I18n_series1Label.putValue("sv_SE", new String("en serie"));
		I18n_series1Label.putValue("pt_PT", new String("uma s\u00c3\u00a9rie"));
		I18n_series1Label.putValue("da_DK", new String("Ã©n serie"));
		I18n_series1Label.putValue("fi_FI", new String("1 sarja"));
		I18n_series1Label.putValue("nb_NO", new String("en serie"));
		I18n_series1Label.putValue("nl_NL", new String("\u00c3\u00a9\u00c3\u00a9n serie"));
		I18n_series1Label.putValue("ru_RU", new String("одна серия"));

		I18n_prescanOptsAbrv.putValue("de", new String("Vorscan-Opt."));
		I18n_prescanOptsAbrv.putValue("en_US", new String("Prescan Opts"));
		I18n_prescanOptsAbrv.putValue("es_MX", new String("Opcs preexplo."));
		I18n_prescanOptsAbrv.putValue("fr", new String("Opts PrÃ©acq"));
		I18n_prescanOptsAbrv.putValue("it", new String("Opz. Prescans"));
		I18n_prescanOptsAbrv.putValue("pt_BR", new String("Op\u00c3\u00a7\u00c3\u00b5es\u00c2\u00a0Pr\u00c3\u00a9-corte"));
		I18n_prescanOptsAbrv.putValue("sv_SE", new String("F\u00c3\u00b6rskanningsalt."));
		I18n_prescanOptsAbrv.putValue("pt_PT", new String("Prescan Opts "));
		I18n_prescanOptsAbrv.putValue("da_DK", new String("Pr\u00c3\u00a6scan Opts"));
		I18n_prescanOptsAbrv.putValue("fi_FI", new String("Esiskn. aset"));
		I18n_prescanOptsAbrv.putValue("nb_NO", new String("Forskann-alt."));
		I18n_prescanOptsAbrv.putValue("nl_NL", new String("Prescan Opts"));
		I18n_prescanOptsAbrv.putValue("ru_RU", new String("Опции предварительного сканирования"));

		I18n_decLeft.putValue("de", new String("Linke Seitenlage"));
		I18n_decLeft.putValue("en_US", new String("Decubitus Left"));
		I18n_decLeft.putValue("es_MX", new String("DecÃºbito izdo."));
		I18n_decLeft.putValue("fr", new String("DÃ©cubGche"));
		I18n_decLeft.putValue("it", new String("Decubito Sin."));
		I18n_decLeft.putValue("pt_BR", new String("DecÃºbito Esq."));
		I18n_decLeft.putValue("sv_SE", new String("Dekubitus v\u00c3\u00a4nster"));
		I18n_decLeft.putValue("pt_PT", new String("DecÃºbito esquerdo"));
		I18n_decLeft.putValue("da_DK", new String("Decubitus ven."));
		I18n_decLeft.putValue("fi_FI", new String("Vasen makuu"));
		I18n_decLeft.putValue("nb_NO", new String("Ryggleie venst"));
		I18n_decLeft.putValue("nl_NL", new String("Decubitus links"));
		I18n_decLeft.putValue("ru_RU", new String("Лежа на левом боку"));

		I18n_matrixLabel.putValue("de", new String("Matrix"));
		I18n_matrixLabel.putValue("en_US", new String("Matrix"));
		I18n_matrixLabel.putValue("es_MX", new String("Matriz"));
		I18n_matrixLabel.putValue("fr", new String("Matrice"));
		I18n_matrixLabel.putValue("it", new String("Matrice"));
		I18n_matrixLabel.putValue("pt_BR", new String("Matriz"));
		I18n_matrixLabel.putValue("sv_SE", new String("Matris"));
		I18n_matrixLabel.putValue("pt_PT", new String("Matriz"));
		I18n_matrixLabel.putValue("da_DK", new String("Matrix"));
		I18n_matrixLabel.putValue("fi_FI", new String("Matr."));
		I18n_matrixLabel.putValue("nb_NO", new String("Matrise"));
		I18n_matrixLabel.putValue("nl_NL", new String("Matrix"));
		I18n_matrixLabel.putValue("ru_RU", new String("Матрица"));

		// Values start with "/" and read as suffixes, like FracEcho.
		Contig.putValue("0", new String("/I"));
		Contig.putValue("1", new String("/C"));
		Contig.putValue("2", new String("/?"));

		// Only codes 2 and 3 have entries.
		ProjAlg.putValue("2", new String("Min Pixel"));
		ProjAlg.putValue("3", new String("Max Pixel"));

		I18n_reqnumLabel.putValue("de", new String("Aufnahme-Nr."));
		I18n_reqnumLabel.putValue("en_US", new String("Requisition Number"));
		I18n_reqnumLabel.putValue("es_MX", new String("N\u00c3\u00bamero de acceso"));
		I18n_reqnumLabel.putValue("fr", new String("Num\u00c3\u00a9ro d'acc\u00c3\u00a8s"));
		I18n_reqnumLabel.putValue("it", new String("Numero di Richiesta"));
		I18n_reqnumLabel.putValue("pt_BR", new String("N\u00c3\u00bamero de acesso"));
		I18n_reqnumLabel.putValue("sv_SE", new String("Rekvisitionsnummer"));
		I18n_reqnumLabel.putValue("pt_PT", new String("N\u00c3\u00bamero de requisi\u00c3\u00a7\u00c3\u00a3o"));
		I18n_reqnumLabel.putValue("da_DK", new String("Rekvisitionsnr"));
		I18n_reqnumLabel.putValue("fi_FI", new String("L\u00c3\u00a4hetteen numero"));
		I18n_reqnumLabel.putValue("nb_NO", new String("Rekvisisjonsnr"));
		I18n_reqnumLabel.putValue("nl_NL", new String("Aanvraagnummer"));
		I18n_reqnumLabel.putValue("ru_RU", new String("Номер заявки"));

		I18n_dBdtLimitLabel.putValue("de", new String("dB/dt Grwert"));
		I18n_dBdtLimitLabel.putValue("en_US", new String("dB/dt Limit"));
		I18n_dBdtLimitLabel.putValue("es_MX", new String("L\u00c3\u00admite dB/dt"));
		I18n_dBdtLimitLabel.putValue("fr", new String("Limite dB/dt"));
		I18n_dBdtLimitLabel.putValue("it", new String("Limite dB/dt"));
		I18n_dBdtLimitLabel.putValue("pt_BR", new String("Limite dB/dt"));
		I18n_dBdtLimitLabel.putValue("sv_SE", new String("dB/dt-gr\u00c3\u00a4ns"));
		I18n_dBdtLimitLabel.putValue("pt_PT", new String("Limite dB/dt "));
		I18n_dBdtLimitLabel.putValue("da_DK", new String("dB/dt gr\u00c3\u00a6n."));
		I18n_dBdtLimitLabel.putValue("fi_FI", new String("dB/dt-raja"));
		I18n_dBdtLimitLabel.putValue("nb_NO", new String("dB/dt-grense"));
		I18n_dBdtLimitLabel.putValue("nl_NL", new String("dB/dt Limiet"));
		I18n_dBdtLimitLabel.putValue("ru_RU", new String("Предел dB/dt"));

		I18n_seriesNumberLabel.putValue("de", new String("Serien-Nr."));
		I18n_seriesNumberLabel.putValue("en_US", new String("Series number"));
		I18n_seriesNumberLabel.putValue("es_MX", new String("N\u00c3\u00bamero de serie"));
		I18n_seriesNumberLabel.putValue("fr", new String("Num\u00c3\u00a9ro s\u00c3\u00a9rie"));
		I18n_seriesNumberLabel.putValue("it", new String("Numero serie"));
		I18n_seriesNumberLabel.putValue("pt_BR", new String("N\u00c2\u00ba de s\u00c3\u00a9rie"));
		I18n_seriesNumberLabel.putValue("sv_SE", new String("Serienummer"));
		I18n_seriesNumberLabel.putValue("pt_PT", new String("N\u00c3\u00bamero da s\u00c3\u00a9rie"));
		I18n_seriesNumberLabel.putValue("da_DK", new String("Serienummer"));
		I18n_seriesNumberLabel.putValue("fi_FI", new String("Sarjan numero"));
		I18n_seriesNumberLabel.putValue("nb_NO", new String("Serienummer"));
		I18n_seriesNumberLabel.putValue("nl_NL", new String("Serienummer"));
		I18n_seriesNumberLabel.putValue("ru_RU", new String("номер серии"));

		I18n_patId.putValue("de", new String("Patienten-ID"));
		I18n_patId.putValue("en_US", new String("Patient ID"));
		I18n_patId.putValue("es_MX", new String("ID de paciente"));
		I18n_patId.putValue("fr", new String("ID Patient"));
		I18n_patId.putValue("it", new String("ID paziente"));
		I18n_patId.putValue("pt_BR", new String("ID do Paciente"));
		I18n_patId.putValue("sv_SE", new String("Patient ID"));
		I18n_patId.putValue("pt_PT", new String("ID do doente"));
		I18n_patId.putValue("da_DK", new String("Patient-id"));
		I18n_patId.putValue("fi_FI", new String("Potilas-ID"));
		I18n_patId.putValue("nb_NO", new String("Pasient-ID"));
		I18n_patId.putValue("nl_NL", new String("Pati\u00c3\u00abnt-ID"));
		I18n_patId.putValue("ru_RU", new String("Идентификатор пациента"));

		I18n_headFirst.putValue("de", new String("Kopf zuerst"));
		I18n_headFirst.putValue("en_US", new String("Head First"));
		I18n_headFirst.putValue("es_MX", new String("Cabeza primero"));
		I18n_headFirst.putValue("fr", new String("T\u00c3\u00aate Prem"));
		I18n_headFirst.putValue("it", new String("Testa per prima"));
		I18n_headFirst.putValue("pt_BR", new String("Cabe\u00c3\u00a7a primeira"));
		I18n_headFirst.putValue("sv_SE", new String("Huvudet f\u00c3\u00b6rst"));
		I18n_headFirst.putValue("pt_PT", new String("Primeiro cabe\u00c3\u00a7a"));
		I18n_headFirst.putValue("da_DK", new String("Hov. f\u00c3\u00b8rst"));
		I18n_headFirst.putValue("fi_FI", new String("P\u00c3\u00a4\u00c3\u00a4 ensin"));
		I18n_headFirst.putValue("nb_NO", new String("Hode f\u00c3\u00b8rst"));
		I18n_headFirst.putValue("nl_NL", new String("Hoofd eerst"));
		I18n_headFirst.putValue("ru_RU", new String("Головой вперед"));

		I18n_sexLabel.putValue("de", new String("Geschl."));
		I18n_sexLabel.putValue("en_US", new String("Sex"));
		I18n_sexLabel.putValue("es_MX", new String("Sexo"));
		I18n_sexLabel.putValue("fr", new String("Sexe"));
		I18n_sexLabel.putValue("it", new String("Sesso"));
		I18n_sexLabel.putValue("pt_BR", new String("Sex"));
		I18n_sexLabel.putValue("sv_SE", new String("K\u00c3\u00b6n"));
		I18n_sexLabel.putValue("pt_PT", new String("Sexo"));
		I18n_sexLabel.putValue("da_DK", new String("K\u00c3\u00b8n"));
		I18n_sexLabel.putValue("fi_FI", new String("Sukup."));
		I18n_sexLabel.putValue("nb_NO", new String("Kj\u00c3\u00b8nn"));
		I18n_sexLabel.putValue("nl_NL", new String("Geslacht"));
		I18n_sexLabel.putValue("ru_RU", new String("Пол"));

		I18n_contrastLabel.putValue("de", new String("Kontrast"));
		I18n_contrastLabel.putValue("en_US", new String("Contrast"));
		I18n_contrastLabel.putValue("es_MX", new String("Contraste"));
		I18n_contrastLabel.putValue("fr", new String("Contraste"));
		I18n_contrastLabel.putValue("it", new String("Contrasto"));
		I18n_contrastLabel.putValue("pt_BR", new String("Contraste"));
		I18n_contrastLabel.putValue("sv_SE", new String("Kontrast"));
		I18n_contrastLabel.putValue("pt_PT", new String("Contraste"));
		I18n_contrastLabel.putValue("da_DK", new String("Kontrast"));
		I18n_contrastLabel.putValue("fi_FI", new String("Kontr."));
		I18n_contrastLabel.putValue("nb_NO", new String("Kontrast"));
		I18n_contrastLabel.putValue("nl_NL", new String("Contrast"));
		I18n_contrastLabel.putValue("ru_RU", new String("Контрастность"));

		I18n_thickAbrv.putValue("de", new String("Dicke"));
		I18n_thickAbrv.putValue("en_US", new String("Thick"));
		I18n_thickAbrv.putValue("es_MX", new String("Grosor"));
		I18n_thickAbrv.putValue("fr", new String("\u00c3\u0089pais"));
		I18n_thickAbrv.putValue("it", new String("Spess."));
		I18n_thickAbrv.putValue("pt_BR", new String("Grossur"));
		I18n_thickAbrv.putValue("sv_SE", new String("Tjock"));
		I18n_thickAbrv.putValue("pt_PT", new String("Espesso"));
		I18n_thickAbrv.putValue("da_DK", new String("Tyk"));
		I18n_thickAbrv.putValue("fi_FI", new String("Paksu"));
		I18n_thickAbrv.putValue("nb_NO", new String("Tykk."));
		I18n_thickAbrv.putValue("nl_NL", new String("Dik"));
		I18n_thickAbrv.putValue("ru_RU", new String("Толщина"));

		I18n_cardiacAcqLabel.putValue("de", new String("Herz-Akq."));
		I18n_cardiacAcqLabel.putValue("en_US", new String("Cardiac Acq"));
		I18n_cardiacAcqLabel.putValue("es_MX", new String("Adquis. Card."));
		I18n_cardiacAcqLabel.putValue("fr", new String("Acqu. Cardiaque"));
		I18n_cardiacAcqLabel.putValue("it", new String("Acq. cardiaca"));
		I18n_cardiacAcqLabel.putValue("pt_BR", new String("Aquis. Card."));
		I18n_cardiacAcqLabel.putValue("sv_SE", new String("Kardiell infÃ¥ngning"));
		I18n_cardiacAcqLabel.putValue("pt_PT", new String("Acq card\u00c3\u00adaco"));
		I18n_cardiacAcqLabel.putValue("da_DK", new String("Indhent kar."));
		I18n_cardiacAcqLabel.putValue("fi_FI", new String("Syd\u00c3\u00a4nkuva"));
		I18n_cardiacAcqLabel.putValue("nb_NO", new String("Hjertetilegn"));
		I18n_cardiacAcqLabel.putValue("nl_NL", new String("Cardiaal Acq"));
		I18n_cardiacAcqLabel.putValue("ru_RU", new String("C\u0431\u043e\u0440 \u0434\u0430\u043d\u043d\u044b\u0445 Cardiac"));

		I18n_examDescrLabel.putValue("de", new String("Untersuchungsbeschreibung"));
		I18n_examDescrLabel.putValue("en_US", new String("Exam description"));
		I18n_examDescrLabel.putValue("es_MX", new String("Descripci\u00c3\u00b3n del examen"));
		I18n_examDescrLabel.putValue("fr", new String("Description examen"));
		I18n_examDescrLabel.putValue("it", new String("Descrizione esame"));
		I18n_examDescrLabel.putValue("pt_BR", new String("Descri\u00c3\u00a7\u00c3\u00a3o de exame"));
		I18n_examDescrLabel.putValue("sv_SE", new String("Beskrivning av unders\u00c3\u00b6kningen"));
		I18n_examDescrLabel.putValue("pt_PT", new String("Descri\u00c3\u00a7\u00c3\u00a3o do exame"));
		I18n_examDescrLabel.putValue("da_DK", new String("Unds. beskriv."));
		I18n_examDescrLabel.putValue("fi_FI", new String("Tutkim. kuvaus"));
		I18n_examDescrLabel.putValue("nb_NO", new String("Unders\u00c3\u00b8k., beskr"));
		I18n_examDescrLabel.putValue("nl_NL", new String("Beschrijving onderzoek"));
		I18n_examDescrLabel.putValue("ru_RU", new String("Описание исследования"));

		// Non-empty values end in "/" and act as prefixes to the text that follows. Code 1 gives
		// an empty string, so it adds nothing. Codes 3, 5, 7 and 8 have no entry.
		ImgMode.putValue("1", new String(""));
		ImgMode.putValue("2", new String("3D/"));
		ImgMode.putValue("4", new String("Cine/"));
		ImgMode.putValue("6", new String("MRS/"));
		ImgMode.putValue("9", new String("M3D/"));

		// Identical for every locale. This separator has a space on both sides, three characters
		// in all. lineSeparator below has two characters with no leading space; keep the two
		// distinct.
		RJlineSeparator.putValue("de", new String(" | "));
		RJlineSeparator.putValue("en_US", new String(" | "));
		RJlineSeparator.putValue("es_MX", new String(" | "));
		RJlineSeparator.putValue("fr", new String(" | "));
		RJlineSeparator.putValue("it", new String(" | "));
		RJlineSeparator.putValue("pt_BR", new String(" | "));
		RJlineSeparator.putValue("sv_SE", new String(" | "));
		RJlineSeparator.putValue("pt_PT", new String(" | "));
		RJlineSeparator.putValue("da_DK", new String(" | "));
		RJlineSeparator.putValue("fi_FI", new String(" | "));
		RJlineSeparator.putValue("nb_NO", new String(" | "));
		RJlineSeparator.putValue("nl_NL", new String(" | "));
		RJlineSeparator.putValue("ru_RU", new String(" | "));

		I18n_side.putValue("de", new String("Seite"));
		I18n_side.putValue("en_US", new String("side"));
		I18n_side.putValue("es_MX", new String("al lado"));
		I18n_side.putValue("fr", new String("lat\u00c3\u00a9rale"));
		I18n_side.putValue("it", new String("laterale"));
		I18n_side.putValue("pt_BR", new String("lateral"));
		I18n_side.putValue("sv_SE", new String("sida"));
		I18n_side.putValue("pt_PT", new String("lado"));
		I18n_side.putValue("da_DK", new String("side"));
		I18n_side.putValue("fi_FI", new String("sivu"));
		I18n_side.putValue("nb_NO", new String("side"));
		I18n_side.putValue("nl_NL", new String("kant"));
		I18n_side.putValue("ru_RU", new String("сторона"));

		I18n_patName.putValue("de", new String("Patientenname"));
		I18n_patName.putValue("en_US", new String("Patient Name"));
		I18n_patName.putValue("es_MX", new String("Nombre del paciente"));
		I18n_patName.putValue("fr", new String("Nom du patient"));
		I18n_patName.putValue("it", new String("Nome paziente"));
		I18n_patName.putValue("pt_BR", new String("Nome do Paciente"));
		I18n_patName.putValue("sv_SE", new String("Patientnamn"));
		I18n_patName.putValue("pt_PT", new String("Nome do doente"));
		I18n_patName.putValue("da_DK", new String("Patientnavn"));
		I18n_patName.putValue("fi_FI", new String("Potil. nimi"));
		I18n_patName.putValue("nb_NO", new String("Pasientnavn"));
		I18n_patName.putValue("nl_NL", new String("Pati\u00c3\u00abntnaam"));
		I18n_patName.putValue("ru_RU", new String("Имя пациента"));

		// Numbers the eight orientation keys 0 to 7 in order: the rotation divided by 90, times 2,
		// plus 1 for an "F" key. For example, "180" is 2*2 = 4 and "270F" is 3*2+1 = 7. The keys
		// match ROTAnnotTable, FLAnnotTable, FlipPossibilities and RotatePossibilities, so a new
		// orientation key has to go into all of them.
		curOrientToIntTable.putValue("0", new Integer(0));
		curOrientToIntTable.putValue("0F", new Integer(1));
		curOrientToIntTable.putValue("90", new Integer(2));
		curOrientToIntTable.putValue("90F", new Integer(3));
		curOrientToIntTable.putValue("180", new Integer(4));
		curOrientToIntTable.putValue("180F", new Integer(5));
		curOrientToIntTable.putValue("270", new Integer(6));
		curOrientToIntTable.putValue("270F", new Integer(7));

		// Code 3 gives "?", so only codes 1 to 3 resolve.
		Sex.putValue("1", new String("M"));
		Sex.putValue("2", new String("F"));
		Sex.putValue("3", new String("?"));

		I18n_manufacturerAbrv.putValue("de", new String("Herst"));
		I18n_manufacturerAbrv.putValue("en_US", new String("Manf"));
		I18n_manufacturerAbrv.putValue("es_MX", new String("Fabr."));
		I18n_manufacturerAbrv.putValue("fr", new String("Fabr"));
		I18n_manufacturerAbrv.putValue("it", new String("Fabbr"));
		I18n_manufacturerAbrv.putValue("pt_BR", new String("Manf"));
		I18n_manufacturerAbrv.putValue("sv_SE", new String("Manf"));
		I18n_manufacturerAbrv.putValue("pt_PT", new String("Manf"));
		I18n_manufacturerAbrv.putValue("da_DK", new String("Manf"));
		I18n_manufacturerAbrv.putValue("fi_FI", new String("Manf"));
		I18n_manufacturerAbrv.putValue("nb_NO", new String("Levr"));
		I18n_manufacturerAbrv.putValue("nl_NL", new String("Manf"));
		I18n_manufacturerAbrv.putValue("ru_RU", new String("Произв-ль"));

		I18n_entryLabel.putValue("de", new String("Eintrag"));
		I18n_entryLabel.putValue("en_US", new String("Entry"));
		I18n_entryLabel.putValue("es_MX", new String("Entrada"));
		I18n_entryLabel.putValue("fr", new String("Entr\u00c3\u00a9e"));
		I18n_entryLabel.putValue("it", new String("Entrata"));
		I18n_entryLabel.putValue("pt_BR", new String("Entrada"));
		I18n_entryLabel.putValue("sv_SE", new String("Post"));
		I18n_entryLabel.putValue("pt_PT", new String("Entrada"));
		I18n_entryLabel.putValue("da_DK", new String("Data"));
		I18n_entryLabel.putValue("fi_FI", new String("Tieto"));
		I18n_entryLabel.putValue("nb_NO", new String("Oppf\u00c3\u00b8r."));
		I18n_entryLabel.putValue("nl_NL", new String("Invoer"));
		I18n_entryLabel.putValue("ru_RU", new String("Ввод"));

		I18n_decRight.putValue("de", new String("Rechte Seitenlage"));
		I18n_decRight.putValue("en_US", new String("Decubitus Right"));
		I18n_decRight.putValue("es_MX", new String("DecÃºbito dcho."));
		I18n_decRight.putValue("fr", new String("D\u00c3\u00a9cubitusDrte"));
		I18n_decRight.putValue("it", new String("Decubito Dx."));
		I18n_decRight.putValue("pt_BR", new String("Dec\u00c3\u00babito Dir."));
		I18n_decRight.putValue("sv_SE", new String("Dekubitus h\u00c3\u00b6ger"));
		I18n_decRight.putValue("pt_PT", new String("DecÃºbito direito"));
		I18n_decRight.putValue("da_DK", new String("Decubitus h\u00c3\u00b8j."));
		I18n_decRight.putValue("fi_FI", new String("Oikea makuu"));
		I18n_decRight.putValue("nb_NO", new String("Ryggleie h\u00c3\u00b8yre"));
		I18n_decRight.putValue("nl_NL", new String("Decubitus rechts"));
		I18n_decRight.putValue("ru_RU", new String("Лежа на правом боку"));

		I18n_imagingOptionsLabel.putValue("de", new String("Bildgebungsopt."));
		I18n_imagingOptionsLabel.putValue("en_US", new String("Imaging Options"));
		I18n_imagingOptionsLabel.putValue("es_MX", new String("Opciones de imagen"));
		I18n_imagingOptionsLabel.putValue("fr", new String("Options Imagerie"));
		I18n_imagingOptionsLabel.putValue("it", new String("Opzioni d'imaging"));
		I18n_imagingOptionsLabel.putValue("pt_BR", new String("Op\u00c3\u00a7\u00c3\u00b5es de imagem"));
		I18n_imagingOptionsLabel.putValue("sv_SE", new String("Bild\u00c3\u00a5tergivningsalternativ"));
		I18n_imagingOptionsLabel.putValue("pt_PT", new String("Op\u00c3\u00a7\u00c3\u00b5es de imagem"));
		I18n_imagingOptionsLabel.putValue("da_DK", new String("Billedindstilling"));
		I18n_imagingOptionsLabel.putValue("fi_FI", new String("Kuvannusaset."));
		I18n_imagingOptionsLabel.putValue("nb_NO", new String("Bildealternativ"));
		I18n_imagingOptionsLabel.putValue("nl_NL", new String("Beeldverwerkingsopties"));
		I18n_imagingOptionsLabel.putValue("ru_RU", new String("Опции визуализации"));

		I18n_midScanLabel.putValue("de", new String("Mitscan"));
		I18n_midScanLabel.putValue("en_US", new String("Midscan"));
		I18n_midScanLabel.putValue("es_MX", new String("MedExpl"));
		I18n_midScanLabel.putValue("fr", new String("Mi-Acq"));
		I18n_midScanLabel.putValue("it", new String("Scanmed"));
		I18n_midScanLabel.putValue("pt_BR", new String("scanMei"));
		I18n_midScanLabel.putValue("sv_SE", new String("MID-skanning"));
		I18n_midScanLabel.putValue("pt_PT", new String("Midscan   "));
		I18n_midScanLabel.putValue("da_DK", new String("Midscan"));
		I18n_midScanLabel.putValue("fi_FI", new String("Keskik."));
		I18n_midScanLabel.putValue("nb_NO", new String("Midskann"));
		I18n_midScanLabel.putValue("nl_NL", new String("Midscan"));
		I18n_midScanLabel.putValue("ru_RU", new String("Midscan"));

		I18n_right.putValue("de", new String("Rechts"));
		I18n_right.putValue("en_US", new String("right"));
		I18n_right.putValue("es_MX", new String("a la derecha"));
		I18n_right.putValue("fr", new String("\u00c3\u00a0 droite"));
		I18n_right.putValue("it", new String("destra"));
		I18n_right.putValue("pt_BR", new String("\u00c3\u00a0 direita"));
		I18n_right.putValue("sv_SE", new String("h\u00c3\u00b6ger"));
		I18n_right.putValue("pt_PT", new String("direita"));
		I18n_right.putValue("da_DK", new String("h\u00c3\u00b8j."));
		I18n_right.putValue("fi_FI", new String("oikea"));
		I18n_right.putValue("nb_NO", new String("h\u00c3\u00b8yre"));
		I18n_right.putValue("nl_NL", new String("rechts"));
		I18n_right.putValue("ru_RU", new String("вправо"));

		// Values are padded to three characters, so "Cr" is stored with a leading space to match
		// the width of "H2O" and "Lac".
		Metabolite.putValue("0", new String(" NA"));
		Metabolite.putValue("1", new String(" Cr"));
		Metabolite.putValue("2", new String(" Ch"));
		Metabolite.putValue("3", new String(" mI"));
		Metabolite.putValue("4", new String("H2O"));
		Metabolite.putValue("5", new String("Lac"));

		// The zero-count form for images. I18n_image1Label and I18n_imagesLabel give the one and
		// many forms.
		I18n_image0Label.putValue("de", new String("Kein Bild"));
		I18n_image0Label.putValue("en_US", new String("no image"));
		I18n_image0Label.putValue("es_MX", new String("sin imagen"));
		I18n_image0Label.putValue("fr", new String("aucune image"));
		I18n_image0Label.putValue("it", new String("nessuna immagine"));
		I18n_image0Label.putValue("pt_BR", new String("nenh imagem"));
		I18n_image0Label.putValue("sv_SE", new String("ingen bild"));
		I18n_image0Label.putValue("pt_PT", new String("sem imagens"));
		I18n_image0Label.putValue("da_DK", new String("intet bill"));
		I18n_image0Label.putValue("fi_FI", new String("ei kuvaa"));
		I18n_image0Label.putValue("nb_NO", new String("ing. bild"));
		I18n_image0Label.putValue("nl_NL", new String("geen afbeelding"));
		I18n_image0Label.putValue("ru_RU", new String("нет изображения"));

		I18n_referredByLabel.putValue("de", new String("Ueberweisender"));
		I18n_referredByLabel.putValue("en_US", new String("Referred by"));
		I18n_referredByLabel.putValue("es_MX", new String("M\u00c3\u00a9dico"));
		I18n_referredByLabel.putValue("fr", new String("M\u00c3\u00a9decin"));
		I18n_referredByLabel.putValue("it", new String("Medico ref."));
		I18n_referredByLabel.putValue("pt_BR", new String("Indicado por"));
		I18n_referredByLabel.putValue("sv_SE", new String("Ordinerad av"));
		I18n_referredByLabel.putValue("pt_PT", new String("Reencaminhado por "));
		I18n_referredByLabel.putValue("da_DK", new String("Referer. af"));
		I18n_referredByLabel.putValue("fi_FI", new String("L\u00c3\u00a4hett\u00c3\u00a4j\u00c3\u00a4"));
		I18n_referredByLabel.putValue("nb_NO", new String("Henv. av"));
		I18n_referredByLabel.putValue("nl_NL", new String("Verwezen door"));
		I18n_referredByLabel.putValue("ru_RU", new String("Ссылка на"));

		I18n_bsptiLabel.putValue("de", new String("Blutunterdr\u00c3\u00bcckungszeit"));
		I18n_bsptiLabel.putValue("en_US", new String("Blood Null Time"));
		I18n_bsptiLabel.putValue("es_MX", new String("Tiempo de anulaci\u00c3\u00b3n de sangre"));
		I18n_bsptiLabel.putValue("fr", new String("Temps de suppression sang"));
		I18n_bsptiLabel.putValue("it", new String("Tempo soppr. sangue"));
		I18n_bsptiLabel.putValue("pt_BR", new String("Tempo de anula\u00c3\u00a7\u00c3\u00a3o de sangue"));
		I18n_bsptiLabel.putValue("sv_SE", new String("Nolltid f\u00c3\u00b6r blod"));
		I18n_bsptiLabel.putValue("pt_PT", new String("Hora Blood Null"));
		I18n_bsptiLabel.putValue("da_DK", new String("Blod nul-tid"));
		I18n_bsptiLabel.putValue("fi_FI", new String("Veri nolla-aika"));
		I18n_bsptiLabel.putValue("nb_NO", new String("Blodannull.tid"));
		I18n_bsptiLabel.putValue("nl_NL", new String("Bloed null-tijd"));
		I18n_bsptiLabel.putValue("ru_RU", new String("Время пустого значения крови"));

		// Codes 0 to 4 are contiguous. Every value is two characters.
		FreqDirTable.putValue("0", new String("v>"));
		FreqDirTable.putValue("1", new String("vV"));
		FreqDirTable.putValue("2", new String("v<"));
		FreqDirTable.putValue("3", new String("v^"));
		FreqDirTable.putValue("4", new String("v?"));

		// Unlike the other label tables, the month-name tables key German, French and Italian as
		// "de_DE", "fr_FR" and "it_IT" rather than "de", "fr" and "it". A caller must use the key
		// form of the table it reads. A "de" lookup finds nothing in I18n_month1 to I18n_month12,
		// and a "de_DE" lookup finds nothing in the other label tables.
		I18n_month9.putValue("de_DE", new String("Sep"));
		I18n_month9.putValue("en_US", new String("Sep"));
		I18n_month9.putValue("es_MX", new String("sept"));
		I18n_month9.putValue("fr_FR", new String("sept"));
		I18n_month9.putValue("it_IT", new String("sett"));
		I18n_month9.putValue("pt_BR", new String("set"));
		I18n_month9.putValue("sv_SE", new String("Sep"));
		I18n_month9.putValue("pt_PT", new String("Set"));
		I18n_month9.putValue("da_DK", new String("Sep"));
		I18n_month9.putValue("fi_FI", new String("Syy"));
		I18n_month9.putValue("nb_NO", new String("Sep"));
		I18n_month9.putValue("nl_NL", new String("Sep"));
		I18n_month9.putValue("ru_RU", new String("Сент."));

		I18n_degreeLabel.putValue("de", new String("Grad"));
		I18n_degreeLabel.putValue("en_US", new String("degrees"));
		I18n_degreeLabel.putValue("es_MX", new String("grados"));
		I18n_degreeLabel.putValue("fr", new String("degr\u00c3\u00a9s"));
		I18n_degreeLabel.putValue("it", new String("gradi"));
		I18n_degreeLabel.putValue("pt_BR", new String("graus"));
		I18n_degreeLabel.putValue("sv_SE", new String("grader"));
		I18n_degreeLabel.putValue("pt_PT", new String("graus"));
		I18n_degreeLabel.putValue("da_DK", new String("grader"));
		I18n_degreeLabel.putValue("fi_FI", new String("astetta"));
		I18n_degreeLabel.putValue("nb_NO", new String("grader"));
		I18n_degreeLabel.putValue("nl_NL", new String("graden"));
		I18n_degreeLabel.putValue("ru_RU", new String("градусы"));

		I18n_patIdAbrv.putValue("de", new String("Pat.-ID"));
		I18n_patIdAbrv.putValue("en_US", new String("Pat. ID"));
		I18n_patIdAbrv.putValue("es_MX", new String("ID de pac."));
		I18n_patIdAbrv.putValue("fr", new String("ID Pat"));
		I18n_patIdAbrv.putValue("it", new String("ID Paz.te"));
		I18n_patIdAbrv.putValue("pt_BR", new String("ID Pac."));
		I18n_patIdAbrv.putValue("sv_SE", new String("Pat.-ID"));
		I18n_patIdAbrv.putValue("pt_PT", new String("Pat. ID"));
		I18n_patIdAbrv.putValue("da_DK", new String("Pat. id"));
		I18n_patIdAbrv.putValue("fi_FI", new String("Pot. ID"));
		I18n_patIdAbrv.putValue("nb_NO", new String("Pas. ID"));
		I18n_patIdAbrv.putValue("nl_NL", new String("Pat. ID"));
		I18n_patIdAbrv.putValue("ru_RU", new String("Идентификатор пац-та"));

		I18n_supine.putValue("de", new String("R\u00c3\u00bccken"));
		I18n_supine.putValue("en_US", new String("Supine"));
		I18n_supine.putValue("es_MX", new String("Supino"));
		I18n_supine.putValue("fr", new String("Dos"));
		I18n_supine.putValue("it", new String("Supino"));
		I18n_supine.putValue("pt_BR", new String("Supino"));
		I18n_supine.putValue("sv_SE", new String("Ryggl\u00c3\u00a4ge"));
		I18n_supine.putValue("pt_PT", new String("Supino"));
		I18n_supine.putValue("da_DK", new String("Rygleje"));
		I18n_supine.putValue("fi_FI", new String("Makuu"));
		I18n_supine.putValue("nb_NO", new String("Ryggleie"));
		I18n_supine.putValue("nl_NL", new String("Supinum"));
		I18n_supine.putValue("ru_RU", new String("Лежа на спине"));

		I18n_month8.putValue("de_DE", new String("Aug"));
		I18n_month8.putValue("en_US", new String("Aug"));
		I18n_month8.putValue("es_MX", new String("ago"));
		I18n_month8.putValue("fr_FR", new String("aoÃ»t"));
		I18n_month8.putValue("it_IT", new String("ago"));
		I18n_month8.putValue("pt_BR", new String("ago"));
		I18n_month8.putValue("sv_SE", new String("Aug"));
		I18n_month8.putValue("pt_PT", new String("Ago"));
		I18n_month8.putValue("da_DK", new String("Aug"));
		I18n_month8.putValue("fi_FI", new String("Elo"));
		I18n_month8.putValue("nb_NO", new String("Aug"));
		I18n_month8.putValue("nl_NL", new String("Aug"));
		I18n_month8.putValue("ru_RU", new String("Авг."));

		I18n_month7.putValue("de_DE", new String("Juli"));
		I18n_month7.putValue("en_US", new String("Jul"));
		I18n_month7.putValue("es_MX", new String("jul"));
		I18n_month7.putValue("fr_FR", new String("juil"));
		I18n_month7.putValue("it_IT", new String("lug"));
		I18n_month7.putValue("pt_BR", new String("jul"));
		I18n_month7.putValue("sv_SE", new String("Jul"));
		I18n_month7.putValue("pt_PT", new String("Jul"));
		I18n_month7.putValue("da_DK", new String("Jul"));
		I18n_month7.putValue("fi_FI", new String("Hei"));
		I18n_month7.putValue("nb_NO", new String("Jul"));
		I18n_month7.putValue("nl_NL", new String("Jul"));
		I18n_month7.putValue("ru_RU", new String("Июль"));

		// Only code 1 has an entry. Its value keeps a trailing space.
		ImageType.putValue("1", new String("PHA "));

		// Keys are not contiguous; 24, 36 to 44, 46, 47, 50 to 54, 61 to 63 and 68 to 81 have no
		// entry. Codes 1 and 7 both give "IR", and 10 and 14 both give "SPGR", so text cannot be
		// mapped back to a single code. Code 3 gives an empty string rather than no entry.
		PSeq.putValue("0", new String("SE"));
		PSeq.putValue("1", new String("IR"));
		PSeq.putValue("2", new String("RM"));
		PSeq.putValue("3", new String(""));
		PSeq.putValue("4", new String("GR"));
		PSeq.putValue("5", new String("MPGR"));
		PSeq.putValue("6", new String("IR/s"));
		PSeq.putValue("7", new String("IR"));
		PSeq.putValue("8", new String("3D/GR"));
		PSeq.putValue("9", new String("Cine/GR"));
		PSeq.putValue("10", new String("SPGR"));
		PSeq.putValue("11", new String("SSFP"));
		PSeq.putValue("12", new String("TOF"));
		PSeq.putValue("13", new String("PC"));
		PSeq.putValue("14", new String("SPGR"));
		PSeq.putValue("15", new String("TOF/GR"));
		PSeq.putValue("16", new String("TOF/SPGR"));
		PSeq.putValue("17", new String("PC/GR"));
		PSeq.putValue("18", new String("PC/SPGR"));
		PSeq.putValue("19", new String("FSE"));
		PSeq.putValue("20", new String("FGR"));
		PSeq.putValue("21", new String("FMPGR"));
		PSeq.putValue("22", new String("FSPGR"));
		PSeq.putValue("23", new String("FMPSPGR"));
		PSeq.putValue("25", new String("MIXED"));
		PSeq.putValue("26", new String("FSEIR"));
		PSeq.putValue("27", new String("STEAM"));
		PSeq.putValue("28", new String("PRESS"));
		PSeq.putValue("29", new String("PROBE-P"));
		PSeq.putValue("30", new String("PROBE-S"));
		PSeq.putValue("31", new String("PRESS_CSI"));
		PSeq.putValue("32", new String("STEAM_CSI"));
		PSeq.putValue("33", new String("FID_CSI"));
		PSeq.putValue("34", new String("ECHO_CSI"));
		PSeq.putValue("35", new String("SPINECHO_CSI"));
		PSeq.putValue("45", new String("LOC"));
		PSeq.putValue("48", new String("LOC-FSE"));
		PSeq.putValue("49", new String("LSDI"));
		PSeq.putValue("55", new String("FRFSE-XL"));
		PSeq.putValue("56", new String("FSE-XL"));
		PSeq.putValue("57", new String("FIESTA"));
		PSeq.putValue("58", new String("T1flair"));
		PSeq.putValue("59", new String("T2flair"));
		PSeq.putValue("60", new String("FSEIR-XL"));
		PSeq.putValue("64", new String("FIESTA-C"));
		PSeq.putValue("65", new String("TRICKS"));
		PSeq.putValue("66", new String("VIBRANT"));
		PSeq.putValue("67", new String("LAVA"));
		PSeq.putValue("82", new String("EZstep"));
		PSeq.putValue("83", new String("LAVA-DE"));
		PSeq.putValue("84", new String("MX T2 BODY"));
		PSeq.putValue("85", new String("VIBRANT-DE"));

		I18n_month6.putValue("de_DE", new String("Juni"));
		I18n_month6.putValue("en_US", new String("Jun"));
		I18n_month6.putValue("es_MX", new String("jun"));
		I18n_month6.putValue("fr_FR", new String("juin"));
		I18n_month6.putValue("it_IT", new String("giu"));
		I18n_month6.putValue("pt_BR", new String("jun"));
		I18n_month6.putValue("sv_SE", new String("Jun"));
		I18n_month6.putValue("pt_PT", new String("Jun"));
		I18n_month6.putValue("da_DK", new String("Jun"));
		I18n_month6.putValue("fi_FI", new String("Kes"));
		I18n_month6.putValue("nb_NO", new String("Jun"));
		I18n_month6.putValue("nl_NL", new String("Jun"));
		I18n_month6.putValue("ru_RU", new String("Июнь"));

		I18n_radiologistByLabel.putValue("de", new String("Radiologe"));
		I18n_radiologistByLabel.putValue("en_US", new String("Radiologist"));
		I18n_radiologistByLabel.putValue("es_MX", new String("Radi\u00c3\u00b3logo"));
		I18n_radiologistByLabel.putValue("fr", new String("Radiologue"));
		I18n_radiologistByLabel.putValue("it", new String("Radiologo"));
		I18n_radiologistByLabel.putValue("pt_BR", new String("Radiologista"));
		I18n_radiologistByLabel.putValue("sv_SE", new String("Radiolog"));
		I18n_radiologistByLabel.putValue("pt_PT", new String("Radiologista"));
		I18n_radiologistByLabel.putValue("da_DK", new String("Radiolog"));
		I18n_radiologistByLabel.putValue("fi_FI", new String("Radiologi"));
		I18n_radiologistByLabel.putValue("nb_NO", new String("Radiolog"));
		I18n_radiologistByLabel.putValue("nl_NL", new String("Radioloog"));
		I18n_radiologistByLabel.putValue("ru_RU", new String("Рентгенолог"));

		I18n_month5.putValue("de_DE", new String("Mai"));
		I18n_month5.putValue("en_US", new String("May"));
		I18n_month5.putValue("es_MX", new String("mayo"));
		I18n_month5.putValue("fr_FR", new String("mai"));
		I18n_month5.putValue("it_IT", new String("mag"));
		I18n_month5.putValue("pt_BR", new String("mai"));
		I18n_month5.putValue("sv_SE", new String("Maj"));
		I18n_month5.putValue("pt_PT", new String("Mai"));
		I18n_month5.putValue("da_DK", new String("Maj"));
		I18n_month5.putValue("fi_FI", new String("Tou"));
		I18n_month5.putValue("nb_NO", new String("Mai"));
		I18n_month5.putValue("nl_NL", new String("Mei"));
		I18n_month5.putValue("ru_RU", new String("Май"));

		I18n_month4.putValue("de_DE", new String("Apr"));
		I18n_month4.putValue("en_US", new String("Apr"));
		I18n_month4.putValue("es_MX", new String("abr"));
		I18n_month4.putValue("fr_FR", new String("avr"));
		I18n_month4.putValue("it_IT", new String("apr"));
		I18n_month4.putValue("pt_BR", new String("abr"));
		I18n_month4.putValue("sv_SE", new String("Apr"));
		I18n_month4.putValue("pt_PT", new String("Abr"));
		I18n_month4.putValue("da_DK", new String("Apr"));
		I18n_month4.putValue("fi_FI", new String("Huh"));
		I18n_month4.putValue("nb_NO", new String("Apr"));
		I18n_month4.putValue("nl_NL", new String("Apr"));
		I18n_month4.putValue("ru_RU", new String("Апр."));

		I18n_month3.putValue("de_DE", new String("M\u00c3\u00a4rz"));
		I18n_month3.putValue("en_US", new String("Mar"));
		I18n_month3.putValue("es_MX", new String("mar"));
		I18n_month3.putValue("fr_FR", new String("mar"));
		I18n_month3.putValue("it_IT", new String("mar"));
		I18n_month3.putValue("pt_BR", new String("mar"));
		I18n_month3.putValue("sv_SE", new String("Mar"));
		I18n_month3.putValue("pt_PT", new String("Mar"));
		I18n_month3.putValue("da_DK", new String("Mar"));
		I18n_month3.putValue("fi_FI", new String("Maa"));
		I18n_month3.putValue("nb_NO", new String("Mar"));
		I18n_month3.putValue("nl_NL", new String("Mrt"));
		I18n_month3.putValue("ru_RU", new String("Март"));

		I18n_month2.putValue("de_DE", new String("Feb"));
		I18n_month2.putValue("en_US", new String("Feb"));
		I18n_month2.putValue("es_MX", new String("feb"));
		I18n_month2.putValue("fr_FR", new String("fÃ©v"));
		I18n_month2.putValue("it_IT", new String("feb"));
		I18n_month2.putValue("pt_BR", new String("fev"));
		I18n_month2.putValue("sv_SE", new String("Feb"));
		I18n_month2.putValue("pt_PT", new String("Fev"));
		I18n_month2.putValue("da_DK", new String("Feb"));
		I18n_month2.putValue("fi_FI", new String("Hel"));
		I18n_month2.putValue("nb_NO", new String("Feb"));
		I18n_month2.putValue("nl_NL", new String("Feb"));
		I18n_month2.putValue("ru_RU", new String("Фев."));

		I18n_flipLabel.putValue("de", new String("Kipp"));
		I18n_flipLabel.putValue("en_US", new String("Flip"));
		I18n_flipLabel.putValue("es_MX", new String("Ang."));
		I18n_flipLabel.putValue("fr", new String("Basc"));
		I18n_flipLabel.putValue("it", new String("Rot"));
		I18n_flipLabel.putValue("pt_BR", new String("Vira"));
		I18n_flipLabel.putValue("sv_SE", new String("V\u00c3\u00a4nda"));
		I18n_flipLabel.putValue("pt_PT", new String("Girar"));
		I18n_flipLabel.putValue("da_DK", new String("Vend"));
		I18n_flipLabel.putValue("fi_FI", new String("KÃ¤Ã¤n"));
		I18n_flipLabel.putValue("nb_NO", new String("Vend"));
		I18n_flipLabel.putValue("nl_NL", new String("Kantelen"));
		I18n_flipLabel.putValue("ru_RU", new String("Перевернуть"));

		// Month-name tables use full locale keys for German, French and Italian, as I18n_month9
		// does.
		I18n_month1.putValue("de_DE", new String("Jan"));
		I18n_month1.putValue("en_US", new String("Jan"));
		I18n_month1.putValue("es_MX", new String("ene"));
		I18n_month1.putValue("fr_FR", new String("jan"));
		I18n_month1.putValue("it_IT", new String("gen"));
		I18n_month1.putValue("pt_BR", new String("jan"));
		I18n_month1.putValue("sv_SE", new String("Jan"));
		I18n_month1.putValue("pt_PT", new String("Jan"));
		I18n_month1.putValue("da_DK", new String("Jan"));
		I18n_month1.putValue("fi_FI", new String("Tam"));
		I18n_month1.putValue("nb_NO", new String("Jan"));
		I18n_month1.putValue("nl_NL", new String("Jan"));
		I18n_month1.putValue("ru_RU", new String("Янв."));

		I18n_reqnumAbrv.putValue("de", new String("Aufn.nr."));
		I18n_reqnumAbrv.putValue("en_US", new String("Req. Number"));
		I18n_reqnumAbrv.putValue("es_MX", new String("NÂº petic. de exam."));
		I18n_reqnumAbrv.putValue("fr", new String("NÂº dem. exam."));
		I18n_reqnumAbrv.putValue("it", new String("N\u00c2\u00b0 richiesta"));
		I18n_reqnumAbrv.putValue("pt_BR", new String("N\u00c2\u00ba ped. exam."));
		I18n_reqnumAbrv.putValue("sv_SE", new String("Rek.-nummer"));
		I18n_reqnumAbrv.putValue("pt_PT", new String("Req. N\u00c3\u00bamero"));
		I18n_reqnumAbrv.putValue("da_DK", new String("Rek. nummer"));
		I18n_reqnumAbrv.putValue("fi_FI", new String("L\u00c3\u00a4h. numero"));
		I18n_reqnumAbrv.putValue("nb_NO", new String("Rekv.nummer"));
		I18n_reqnumAbrv.putValue("nl_NL", new String("Req. Nummer"));
		I18n_reqnumAbrv.putValue("ru_RU", new String("Номер заявки"));

		I18n_resAbrv.putValue("de", new String("Aufl"));
		I18n_resAbrv.putValue("en_US", new String("Res"));
		I18n_resAbrv.putValue("es_MX", new String("Res"));
		I18n_resAbrv.putValue("fr", new String("Res"));
		I18n_resAbrv.putValue("it", new String("Ris"));
		I18n_resAbrv.putValue("pt_BR", new String("Res"));
		I18n_resAbrv.putValue("sv_SE", new String("Res"));
		I18n_resAbrv.putValue("pt_PT", new String("Res"));
		I18n_resAbrv.putValue("da_DK", new String("Res"));
		I18n_resAbrv.putValue("fi_FI", new String("Res"));
		I18n_resAbrv.putValue("nb_NO", new String("Res"));
		I18n_resAbrv.putValue("nl_NL", new String("Res"));
		I18n_resAbrv.putValue("ru_RU", new String("Разреш."));

		I18n_modalityAbrv.putValue("de", new String("Mod"));
		I18n_modalityAbrv.putValue("en_US", new String("Mod"));
		I18n_modalityAbrv.putValue("es_MX", new String("Moda"));
		I18n_modalityAbrv.putValue("fr", new String("Mod"));
		I18n_modalityAbrv.putValue("it", new String("Mod"));
		I18n_modalityAbrv.putValue("pt_BR", new String("Mod"));
		I18n_modalityAbrv.putValue("sv_SE", new String("Mod"));
		I18n_modalityAbrv.putValue("pt_PT", new String("Mod"));
		I18n_modalityAbrv.putValue("da_DK", new String("Mod"));
		I18n_modalityAbrv.putValue("fi_FI", new String("Mod"));
		I18n_modalityAbrv.putValue("nb_NO", new String("Mod"));
		I18n_modalityAbrv.putValue("nl_NL", new String("Mod"));
		I18n_modalityAbrv.putValue("ru_RU", new String("Реж."));

		// Only codes 1 and 2 have entries.
		PrepPulse.putValue("1", new String("IR"));
		PrepPulse.putValue("2", new String("DE"));

		I18n_yesValue.putValue("de", new String("Ja"));
		I18n_yesValue.putValue("en_US", new String("Yes"));
		I18n_yesValue.putValue("es_MX", new String("S\u00c3\u00ad"));
		I18n_yesValue.putValue("fr", new String("Oui"));
		I18n_yesValue.putValue("it", new String("S\u00c3\u00ac"));
		I18n_yesValue.putValue("pt_BR", new String("Sim"));
		I18n_yesValue.putValue("sv_SE", new String("Ja"));
		I18n_yesValue.putValue("pt_PT", new String("Sim"));
		I18n_yesValue.putValue("da_DK", new String("Ja"));
		I18n_yesValue.putValue("fi_FI", new String("Kyll\u00c3\u00a4"));
		I18n_yesValue.putValue("nb_NO", new String("Ja"));
		I18n_yesValue.putValue("nl_NL", new String("Ja"));
		I18n_yesValue.putValue("ru_RU", new String("Да"));

		I18n_usecLabel.putValue("de", new String("Âµs"));
		I18n_usecLabel.putValue("en_US", new String("usec"));
		I18n_usecLabel.putValue("es_MX", new String("grados"));
		I18n_usecLabel.putValue("fr", new String("Âµs"));
		I18n_usecLabel.putValue("it", new String("Âµsec"));
		I18n_usecLabel.putValue("pt_BR", new String("Âµseg"));
		I18n_usecLabel.putValue("sv_SE", new String("usec"));
		I18n_usecLabel.putValue("pt_PT", new String("usec"));
		I18n_usecLabel.putValue("da_DK", new String("usek"));
		I18n_usecLabel.putValue("fi_FI", new String("us"));
		I18n_usecLabel.putValue("nb_NO", new String("usec"));
		I18n_usecLabel.putValue("nl_NL", new String("usec"));
		I18n_usecLabel.putValue("ru_RU", new String("мкс"));

		I18n_seriesLabel.putValue("de", new String("Serien"));
		I18n_seriesLabel.putValue("en_US", new String("series"));
		I18n_seriesLabel.putValue("es_MX", new String("series"));
		I18n_seriesLabel.putValue("fr", new String("s\u00c3\u00a9ries"));
		I18n_seriesLabel.putValue("it", new String("serie"));
		I18n_seriesLabel.putValue("pt_BR", new String("s\u00c3\u00a9ries"));
		I18n_seriesLabel.putValue("sv_SE", new String("serier"));
		I18n_seriesLabel.putValue("pt_PT", new String("s\u00c3\u00a9rie"));
		I18n_seriesLabel.putValue("da_DK", new String("serie"));
		I18n_seriesLabel.putValue("fi_FI", new String("sarja"));
		I18n_seriesLabel.putValue("nb_NO", new String("serie"));
		I18n_seriesLabel.putValue("nl_NL", new String("serie"));
		I18n_seriesLabel.putValue("ru_RU", new String("серия"));

		// Identical for every locale, two characters, with no leading space unlike
		// RJlineSeparator.
		lineSeparator.putValue("de", new String("| "));
		lineSeparator.putValue("en_US", new String("| "));
		lineSeparator.putValue("es_MX", new String("| "));
		lineSeparator.putValue("fr", new String("| "));
		lineSeparator.putValue("it", new String("| "));
		lineSeparator.putValue("pt_BR", new String("| "));
		lineSeparator.putValue("sv_SE", new String("| "));
		lineSeparator.putValue("pt_PT", new String("| "));
		lineSeparator.putValue("da_DK", new String("| "));
		lineSeparator.putValue("fi_FI", new String("| "));
		lineSeparator.putValue("nb_NO", new String("| "));
		lineSeparator.putValue("nl_NL", new String("| "));
		lineSeparator.putValue("ru_RU", new String("| "));

		I18n_ageLabel.putValue("de", new String("Alt."));
		I18n_ageLabel.putValue("en_US", new String("Age"));
		I18n_ageLabel.putValue("es_MX", new String("Edad"));
		I18n_ageLabel.putValue("fr", new String("Age"));
		I18n_ageLabel.putValue("it", new String("Et\u00c3\u00a0"));
		I18n_ageLabel.putValue("pt_BR", new String("Idade"));
		I18n_ageLabel.putValue("sv_SE", new String("\u00c3\u0085lder"));
		I18n_ageLabel.putValue("pt_PT", new String("Idade"));
		I18n_ageLabel.putValue("da_DK", new String("Alder"));
		I18n_ageLabel.putValue("fi_FI", new String("Ik\u00c3\u00a4"));
		I18n_ageLabel.putValue("nb_NO", new String("Alder"));
		I18n_ageLabel.putValue("nl_NL", new String("Leeftijd"));
		I18n_ageLabel.putValue("ru_RU", new String("Возраст"));

		I18n_weightLabel.putValue("de", new String("Gewicht"));
		I18n_weightLabel.putValue("en_US", new String("Weight"));
		I18n_weightLabel.putValue("es_MX", new String("Peso"));
		I18n_weightLabel.putValue("fr", new String("Poids"));
		I18n_weightLabel.putValue("it", new String("Peso"));
		I18n_weightLabel.putValue("pt_BR", new String("Peso"));
		I18n_weightLabel.putValue("sv_SE", new String("Vikt"));
		I18n_weightLabel.putValue("pt_PT", new String("Peso"));
		I18n_weightLabel.putValue("da_DK", new String("V\u00c3\u00a6gt"));
		I18n_weightLabel.putValue("fi_FI", new String("Paino"));
		I18n_weightLabel.putValue("nb_NO", new String("Vekt"));
		I18n_weightLabel.putValue("nl_NL", new String("Gewicht"));
		I18n_weightLabel.putValue("ru_RU", new String("Вес"));

		Patian.putValue("1", new String("M"));
		Patian.putValue("2", new String("D"));
		Patian.putValue("3", new String("W"));

		I18n_image1Label.putValue("de", new String("Ein Bild"));
		I18n_image1Label.putValue("en_US", new String("one image"));
		I18n_image1Label.putValue("es_MX", new String("una imagen"));
		I18n_image1Label.putValue("fr", new String("une image"));
		I18n_image1Label.putValue("it", new String("un'immagine"));
		I18n_image1Label.putValue("pt_BR", new String("uma imagem"));
		I18n_image1Label.putValue("sv_SE", new String("en bild"));
		I18n_image1Label.putValue("pt_PT", new String("uma image"));
		I18n_image1Label.putValue("da_DK", new String("Ã©t billede"));
		I18n_image1Label.putValue("fi_FI", new String("1 kuva"));
		I18n_image1Label.putValue("nb_NO", new String("ett bilde"));
		I18n_image1Label.putValue("nl_NL", new String("\u00c3\u00a9\u00c3\u00a9n afbeelding"));
		I18n_image1Label.putValue("ru_RU", new String("одно изображение"));

		I18n_patNameAbrv.putValue("de", new String("Pat.name"));
		I18n_patNameAbrv.putValue("en_US", new String("Pat. name"));
		I18n_patNameAbrv.putValue("es_MX", new String("Nombre pac."));
		I18n_patNameAbrv.putValue("fr", new String("Nom Pat"));
		I18n_patNameAbrv.putValue("it", new String("Nome Paz.te"));
		I18n_patNameAbrv.putValue("pt_BR", new String("Nome Pac."));
		I18n_patNameAbrv.putValue("sv_SE", new String("Pat.-namn"));
		I18n_patNameAbrv.putValue("pt_PT", new String("Pat. Nome"));
		I18n_patNameAbrv.putValue("da_DK", new String("Pat. Navn"));
		I18n_patNameAbrv.putValue("fi_FI", new String("Pot. nimi"));
		I18n_patNameAbrv.putValue("nb_NO", new String("Pas.navn"));
		I18n_patNameAbrv.putValue("nl_NL", new String("Pat. Naam"));
		I18n_patNameAbrv.putValue("ru_RU", new String("Имя пац-та"));

		I18n_ppsAbrv.putValue("de", new String("PPS"));
		I18n_ppsAbrv.putValue("en_US", new String("PPS"));
		I18n_ppsAbrv.putValue("es_MX", new String("PPS"));
		I18n_ppsAbrv.putValue("fr", new String("PPS"));
		I18n_ppsAbrv.putValue("it", new String("PPS"));
		I18n_ppsAbrv.putValue("pt_BR", new String("PPS"));
		I18n_ppsAbrv.putValue("sv_SE", new String("PPS"));
		I18n_ppsAbrv.putValue("pt_PT", new String("PPS"));
		I18n_ppsAbrv.putValue("da_DK", new String("PPS"));
		I18n_ppsAbrv.putValue("fi_FI", new String("PPS"));
		I18n_ppsAbrv.putValue("nb_NO", new String("PPS"));
		I18n_ppsAbrv.putValue("nl_NL", new String("PPS"));
		I18n_ppsAbrv.putValue("ru_RU", new String("Выполненный шаг процедуры"));

		I18n_tagfaLabel.putValue("de", new String("Musterbezogener Rotationswinkel"));
		I18n_tagfaLabel.putValue("en_US", new String("Tag Flip Angle"));
		I18n_tagfaLabel.putValue("es_MX", new String("Grado de angulaciÃ³n de marca"));
		I18n_tagfaLabel.putValue("fr", new String("Angle de rotation repÃ¨res"));
		I18n_tagfaLabel.putValue("it", new String("Flip angle del rif."));
		I18n_tagfaLabel.putValue("pt_BR", new String("\u00c3\u0082ngulo de desvio da marca"));
		I18n_tagfaLabel.putValue("sv_SE", new String("Tagga flipvinkel"));
		I18n_tagfaLabel.putValue("pt_PT", new String("\u00c3\u0082ngulo de invers\u00c3\u00a3o da etiqueta "));
		I18n_tagfaLabel.putValue("da_DK", new String("M\u00c3\u00a6r.vendVink"));
		I18n_tagfaLabel.putValue("fi_FI", new String("Tag k\u00c3\u00a4\u00c3\u00a4nt\u00c3\u00b6kul"));
		I18n_tagfaLabel.putValue("nb_NO", new String("Mrklapp, vend.vink"));
		I18n_tagfaLabel.putValue("nl_NL", new String("Kantelhoek Tag "));
		I18n_tagfaLabel.putValue("ru_RU", new String("Угол переворота тега"));

		// The inverse of MonthTable for English abbreviations. It always returns two digits, for
		// example "Mar" gives "03", so a round trip through both tables normalises " 3" to "03".
		TableMonth.putValue("Jan", new String("01"));
		TableMonth.putValue("Feb", new String("02"));
		TableMonth.putValue("Mar", new String("03"));
		TableMonth.putValue("Apr", new String("04"));
		TableMonth.putValue("May", new String("05"));
		TableMonth.putValue("Jun", new String("06"));
		TableMonth.putValue("Jul", new String("07"));
		TableMonth.putValue("Aug", new String("08"));
		TableMonth.putValue("Sep", new String("09"));
		TableMonth.putValue("Oct", new String("10"));
		TableMonth.putValue("Nov", new String("11"));
		TableMonth.putValue("Dec", new String("12"));

		I18n_examLabel.putValue("de", new String("Unters."));
		I18n_examLabel.putValue("en_US", new String("Exam"));
		I18n_examLabel.putValue("es_MX", new String("Examen"));
		I18n_examLabel.putValue("fr", new String("Examen"));
		I18n_examLabel.putValue("it", new String("Esame"));
		I18n_examLabel.putValue("pt_BR", new String("Exame"));
		I18n_examLabel.putValue("sv_SE", new String("Unders\u00c3\u00b6kning"));
		I18n_examLabel.putValue("pt_PT", new String("Exame"));
		I18n_examLabel.putValue("da_DK", new String("Unds."));
		I18n_examLabel.putValue("fi_FI", new String("Tutk"));
		I18n_examLabel.putValue("nb_NO", new String("Unders\u00c3\u00b8k."));
		I18n_examLabel.putValue("nl_NL", new String("Onderzoek"));
		I18n_examLabel.putValue("ru_RU", new String("\u0418\u0441\u0441\u043b\u0435\u0434\u043e\u0432\u0430\u043d\u0438\u0435"));

		// The zero-count form for examinations. I18n_examination1Label and I18n_examinationsLabel
		// give the one and many forms.
		I18n_examination0Label.putValue("de", new String("Keine Unters."));
		I18n_examination0Label.putValue("en_US", new String("no examination"));
		I18n_examination0Label.putValue("es_MX", new String("sin examen"));
		I18n_examination0Label.putValue("fr", new String("aucun examen"));
		I18n_examination0Label.putValue("it", new String("nessun esame"));
		I18n_examination0Label.putValue("pt_BR", new String("nenhum exame"));
		I18n_examination0Label.putValue("sv_SE", new String("ingen unders\u00c3\u00b6kning"));
		I18n_examination0Label.putValue("pt_PT", new String("sem exames"));
		I18n_examination0Label.putValue("da_DK", new String("ingen unders."));
		I18n_examination0Label.putValue("fi_FI", new String("tutk. lkm."));
		I18n_examination0Label.putValue("nb_NO", new String("ingen unders\u00c3\u00b8k."));
		I18n_examination0Label.putValue("nl_NL", new String("geen onderzoek"));
		I18n_examination0Label.putValue("ru_RU", new String("нет исследования"));

		I18n_tagorLabel.putValue("de", new String("Musterausrichtung"));
		I18n_tagorLabel.putValue("en_US", new String("Tag Orientation"));
		I18n_tagorLabel.putValue("es_MX", new String("OrientaciÃ³n de marca"));
		I18n_tagorLabel.putValue("fr", new String("Orientation repÃ¨res"));
		I18n_tagorLabel.putValue("it", new String("Orientazione del rif."));
		I18n_tagorLabel.putValue("pt_BR", new String("Orienta\u00c3\u00a7\u00c3\u00a3o da marca"));
		I18n_tagorLabel.putValue("sv_SE", new String("Tagga orientering"));
		I18n_tagorLabel.putValue("pt_PT", new String("Orienta\u00c3\u00a7\u00c3\u00a3o da etiqueta"));
		I18n_tagorLabel.putValue("da_DK", new String("M\u00c3\u00a6rkeretning"));
		I18n_tagorLabel.putValue("fi_FI", new String("Tag suunta"));
		I18n_tagorLabel.putValue("nb_NO", new String("Merkelapp, retn"));
		I18n_tagorLabel.putValue("nl_NL", new String("Tagori\u00c3\u00abntatie"));
		I18n_tagorLabel.putValue("ru_RU", new String("Ориентация тега"));

		I18n_fieldOfViewAbrv.putValue("de", new String("FOV"));
		I18n_fieldOfViewAbrv.putValue("en_US", new String("FOV"));
		I18n_fieldOfViewAbrv.putValue("es_MX", new String("FOV"));
		I18n_fieldOfViewAbrv.putValue("fr", new String("FOV"));
		I18n_fieldOfViewAbrv.putValue("it", new String("FOV"));
		I18n_fieldOfViewAbrv.putValue("pt_BR", new String("FOV"));
		I18n_fieldOfViewAbrv.putValue("sv_SE", new String("BildfÃ¤lt (FOV)"));
		I18n_fieldOfViewAbrv.putValue("pt_PT", new String("FOV"));
		I18n_fieldOfViewAbrv.putValue("da_DK", new String("FOV"));
		I18n_fieldOfViewAbrv.putValue("fi_FI", new String("FOV"));
		I18n_fieldOfViewAbrv.putValue("nb_NO", new String("FOV"));
		I18n_fieldOfViewAbrv.putValue("nl_NL", new String("FOV"));
		I18n_fieldOfViewAbrv.putValue("ru_RU", new String("Поле зрения"));

		I18n_landmarkLabel.putValue("de", new String("Ref.marke"));
		I18n_landmarkLabel.putValue("en_US", new String("Landmark"));
		I18n_landmarkLabel.putValue("es_MX", new String("Centraje"));
		I18n_landmarkLabel.putValue("fr", new String("RepÃ¨re"));
		I18n_landmarkLabel.putValue("it", new String("Marcatura"));
		I18n_landmarkLabel.putValue("pt_BR", new String("Marca\u00c3\u00a7\u00c3\u00a3o"));
		I18n_landmarkLabel.putValue("sv_SE", new String("RiktmÃ¤rke"));
		I18n_landmarkLabel.putValue("pt_PT", new String("Marco"));
		I18n_landmarkLabel.putValue("da_DK", new String("Landmark"));
		I18n_landmarkLabel.putValue("fi_FI", new String("Rajamerk"));
		I18n_landmarkLabel.putValue("nb_NO", new String("Orient.mrk"));
		I18n_landmarkLabel.putValue("nl_NL", new String("Ori\u00c3\u00abntatiepunt"));
		I18n_landmarkLabel.putValue("ru_RU", new String("Ориентир"));

		I18n_gantryAbrv.putValue("de", new String("Gntry"));
		I18n_gantryAbrv.putValue("en_US", new String("Gntry"));
		I18n_gantryAbrv.putValue("es_MX", new String("Esta."));
		I18n_gantryAbrv.putValue("fr", new String("Statf"));
		I18n_gantryAbrv.putValue("it", new String("G.try"));
		I18n_gantryAbrv.putValue("pt_BR", new String("Gntry"));
		I18n_gantryAbrv.putValue("sv_SE", new String("Gntry"));
		I18n_gantryAbrv.putValue("pt_PT", new String("Entrada"));
		I18n_gantryAbrv.putValue("da_DK", new String("Gntri"));
		I18n_gantryAbrv.putValue("fi_FI", new String("Gntry"));
		I18n_gantryAbrv.putValue("nb_NO", new String("Gntry"));
		I18n_gantryAbrv.putValue("nl_NL", new String("Gntry"));
		I18n_gantryAbrv.putValue("ru_RU", new String("\u0413\u0435\u043d\u0442\u0440\u0438"));

		I18n_imgAbrv.putValue("de", new String("Bild"));
		I18n_imgAbrv.putValue("en_US", new String("Img"));
		I18n_imgAbrv.putValue("es_MX", new String("Img"));
		I18n_imgAbrv.putValue("fr", new String("Imge"));
		I18n_imgAbrv.putValue("it", new String("Img"));
		I18n_imgAbrv.putValue("pt_BR", new String("Imag"));
		I18n_imgAbrv.putValue("sv_SE", new String("Bild"));
		I18n_imgAbrv.putValue("pt_PT", new String("Img"));
		I18n_imgAbrv.putValue("da_DK", new String("Img"));
		I18n_imgAbrv.putValue("fi_FI", new String("Img"));
		I18n_imgAbrv.putValue("nb_NO", new String("Bld"));
		I18n_imgAbrv.putValue("nl_NL", new String("Img"));
		I18n_imgAbrv.putValue("ru_RU", new String("\u0418\u0437\u043e\u0431\u0440."));

		I18n_front.putValue("de", new String("Vorne"));
		I18n_front.putValue("en_US", new String("front"));
		I18n_front.putValue("es_MX", new String("al frente"));
		I18n_front.putValue("fr", new String("frontale"));
		I18n_front.putValue("it", new String("frontale"));
		I18n_front.putValue("pt_BR", new String("frontal"));
		I18n_front.putValue("sv_SE", new String("fram"));
		I18n_front.putValue("pt_PT", new String("frente"));
		I18n_front.putValue("da_DK", new String("front"));
		I18n_front.putValue("fi_FI", new String("etu"));
		I18n_front.putValue("nb_NO", new String("front"));
		I18n_front.putValue("nl_NL", new String("voorkant"));
		I18n_front.putValue("ru_RU", new String("спереди"));

		I18n_nameLabel.putValue("de", new String("Name"));
		I18n_nameLabel.putValue("en_US", new String("Name"));
		I18n_nameLabel.putValue("es_MX", new String("Nombre"));
		I18n_nameLabel.putValue("fr", new String("Nom"));
		I18n_nameLabel.putValue("it", new String("Nome"));
		I18n_nameLabel.putValue("pt_BR", new String("Nome"));
		I18n_nameLabel.putValue("sv_SE", new String("Namn"));
		I18n_nameLabel.putValue("pt_PT", new String("Nome"));
		I18n_nameLabel.putValue("da_DK", new String("Navn"));
		I18n_nameLabel.putValue("fi_FI", new String("Nimi"));
		I18n_nameLabel.putValue("nb_NO", new String("Navn"));
		I18n_nameLabel.putValue("nl_NL", new String("Naam"));
		I18n_nameLabel.putValue("ru_RU", new String("Имя"));

		I18n_seriesDescriptionLabel.putValue("de", new String("Serienbeschreibung"));
		I18n_seriesDescriptionLabel.putValue("en_US", new String("Series description"));
		I18n_seriesDescriptionLabel.putValue("es_MX", new String("Descrip. de serie"));
		I18n_seriesDescriptionLabel.putValue("fr", new String("Description sÃ©rie"));
		I18n_seriesDescriptionLabel.putValue("it", new String("Descrizione serie"));
		I18n_seriesDescriptionLabel.putValue("pt_BR", new String("Descri\u00c3\u00a7\u00c3\u00a3o de s\u00c3\u00a9rie"));
		I18n_seriesDescriptionLabel.putValue("sv_SE", new String("Seriebeskrivning"));
		I18n_seriesDescriptionLabel.putValue("pt_PT", new String("Descri\u00c3\u00a7\u00c3\u00a3o da s\u00c3\u00a9rie"));
		I18n_seriesDescriptionLabel.putValue("da_DK", new String("Seriebeskrivelse"));
		I18n_seriesDescriptionLabel.putValue("fi_FI", new String("Sarjan kuvaus"));
		I18n_seriesDescriptionLabel.putValue("nb_NO", new String("Seriebeskrivelse"));
		I18n_seriesDescriptionLabel.putValue("nl_NL", new String("Seriebeschrijving"));
		I18n_seriesDescriptionLabel.putValue("ru_RU", new String("Описание серии"));

		I18n_matrixAbrv.putValue("de", new String("Matrx"));
		I18n_matrixAbrv.putValue("en_US", new String("Matrx"));
		I18n_matrixAbrv.putValue("es_MX", new String("Matrz"));
		I18n_matrixAbrv.putValue("fr", new String("Matrc"));
		I18n_matrixAbrv.putValue("it", new String("Mt.ce"));
		I18n_matrixAbrv.putValue("pt_BR", new String("Matrx"));
		I18n_matrixAbrv.putValue("sv_SE", new String("Matris"));
		I18n_matrixAbrv.putValue("pt_PT", new String("Matrx"));
		I18n_matrixAbrv.putValue("da_DK", new String("Matrx"));
		I18n_matrixAbrv.putValue("fi_FI", new String("Matr."));
		I18n_matrixAbrv.putValue("nb_NO", new String("Matr"));
		I18n_matrixAbrv.putValue("nl_NL", new String("Matrx"));
		I18n_matrixAbrv.putValue("ru_RU", new String("Матр."));

		// Codes 0 to 40 are contiguous. Codes 14, 26, 34 and 35 share the same text, so text does
		// not identify a code.
		MachineType.putValue("0", new String("Foreign"));
		MachineType.putValue("1", new String("Genesis image"));
		MachineType.putValue("2", new String("HPS1440"));
		MachineType.putValue("3", new String("TDS 2010"));
		MachineType.putValue("4", new String("TDS 2020"));
		MachineType.putValue("5", new String("TDS 2060"));
		MachineType.putValue("6", new String("Signa"));
		MachineType.putValue("7", new String("CT9800"));
		MachineType.putValue("8", new String("CT9800 Q"));
		MachineType.putValue("9", new String("CT9800 QHL"));
		MachineType.putValue("10", new String("EMI_9800"));
		MachineType.putValue("11", new String("CT_8800_9800"));
		MachineType.putValue("12", new String("CT9600"));
		MachineType.putValue("13", new String("CT HiLight Adv"));
		MachineType.putValue("14", new String("CT HiSpeed Adv"));
		MachineType.putValue("15", new String("CT HiSpeed Adv VX"));
		MachineType.putValue("16", new String("RESONA"));
		MachineType.putValue("17", new String("VECTRA"));
		MachineType.putValue("18", new String("MR MAX"));
		MachineType.putValue("19", new String("CTMAX"));
		MachineType.putValue("20", new String("CTPACE"));
		MachineType.putValue("21", new String("CTSYTEC 2000"));
		MachineType.putValue("22", new String("CTSYTEC 3000"));
		MachineType.putValue("23", new String("CTSYTEC 4000"));
		MachineType.putValue("24", new String("CTSYTEC 6000"));
		MachineType.putValue("25", new String("CTSYTEC 8000"));
		MachineType.putValue("26", new String("CT HiSpeed Adv"));
		MachineType.putValue("27", new String("SIGNA PERFORMANCE PLUS"));
		MachineType.putValue("28", new String("SIGNA ADVANTAGE"));
		MachineType.putValue("29", new String("RESONA PLUS"));
		MachineType.putValue("30", new String("MR MAX PLUS"));
		MachineType.putValue("31", new String("MR MAX COMPACT"));
		MachineType.putValue("32", new String("MRVECTRA"));
		MachineType.putValue("33", new String("SIERRA"));
		MachineType.putValue("34", new String("CT HiSpeed Adv"));
		MachineType.putValue("35", new String("CT HiSpeed Adv"));
		MachineType.putValue("36", new String("GE PRODUCT"));
		MachineType.putValue("37", new String("NON GE PRODUCT"));
		MachineType.putValue("38", new String("HiSpeed CT/i"));
		MachineType.putValue("39", new String("SIGNA VMX"));
		MachineType.putValue("40", new String("SIGNA LIGHTNING"));

		// Has no key "0". Use AllSerieType where code 0 must resolve.
		SerieType.putValue("1", new String("PROSP"));
		SerieType.putValue("2", new String("RETRO"));
		SerieType.putValue("3", new String("SCOUT"));
		SerieType.putValue("4", new String("RFMT"));
		SerieType.putValue("5", new String("SSAVE"));
		SerieType.putValue("6", new String("XENON"));
		SerieType.putValue("7", new String("3D"));
		SerieType.putValue("8", new String("SERV"));
		SerieType.putValue("9", new String("PJN"));
		SerieType.putValue("21", new String("COMB"));
		SerieType.putValue("22", new String("PROC"));
		SerieType.putValue("40", new String("CTINT"));

		I18n_rtpointLabel.putValue("de", new String("Atemausl\u00c3\u00b6sungspunkt"));
		I18n_rtpointLabel.putValue("en_US", new String("Respiratory Gating Trigger Point"));
		I18n_rtpointLabel.putValue("es_MX", new String("Punto de disparo de sincro. respiratoria"));
		I18n_rtpointLabel.putValue("fr", new String("Point de d\u00c3\u00a9clenchement de synchro respiratoire"));
		I18n_rtpointLabel.putValue("it", new String("Punto di azionamento gating respiratorio"));
		I18n_rtpointLabel.putValue("pt_BR", new String("Ponto de disparo de sincroniza\u00c3\u00a7\u00c3\u00a3o respirat\u00c3\u00b3ria"));
		I18n_rtpointLabel.putValue("sv_SE", new String("Respiratorisk triggnings-/aktiveringspunkt"));
		I18n_rtpointLabel.putValue("pt_PT", new String("Ponto de disparo de portagem respiratÃ³ria "));
		I18n_rtpointLabel.putValue("da_DK", new String("Punkt for resp. gating udl\u00c3\u00b8ser"));
		I18n_rtpointLabel.putValue("fi_FI", new String("Hengitystie-Gating laukaisupiste"));
		I18n_rtpointLabel.putValue("nb_NO", new String("Respiratory Gating Trigger-pkt"));
		I18n_rtpointLabel.putValue("nl_NL", new String("Respiratory Gating Trigger Point"));
		I18n_rtpointLabel.putValue("ru_RU", new String("Точка синхронизации по дыханию"));

		// Every locale maps to the same single character.
		I18n_archiveAbrv.putValue("de", new String("A"));
		I18n_archiveAbrv.putValue("en_US", new String("A"));
		I18n_archiveAbrv.putValue("es_MX", new String("A"));
		I18n_archiveAbrv.putValue("fr", new String("A"));
		I18n_archiveAbrv.putValue("it", new String("A"));
		I18n_archiveAbrv.putValue("pt_BR", new String("A"));
		I18n_archiveAbrv.putValue("sv_SE", new String("A"));
		I18n_archiveAbrv.putValue("pt_PT", new String("A"));
		I18n_archiveAbrv.putValue("da_DK", new String("A"));
		I18n_archiveAbrv.putValue("fi_FI", new String("A"));
		I18n_archiveAbrv.putValue("nb_NO", new String("A"));
		I18n_archiveAbrv.putValue("nl_NL", new String("A"));
		I18n_archiveAbrv.putValue("ru_RU", new String("A"));

		// Only the four "F" keys have entries, so an unflipped orientation finds nothing here.
		// "0F" and "90F" give LR and "180F" and "270F" give TB, which matches FLAnnotTable.
		FlipPossibilities.putValue("0F", new String("LR"));
		FlipPossibilities.putValue("90F", new String("LR"));
		FlipPossibilities.putValue("180F", new String("TB"));
		FlipPossibilities.putValue("270F", new String("TB"));

		I18n_dateLabel.putValue("de", new String("Datum"));
		I18n_dateLabel.putValue("en_US", new String("Date"));
		I18n_dateLabel.putValue("es_MX", new String("Fecha"));
		I18n_dateLabel.putValue("fr", new String("Date"));
		I18n_dateLabel.putValue("it", new String("Data"));
		I18n_dateLabel.putValue("pt_BR", new String("Data"));
		I18n_dateLabel.putValue("sv_SE", new String("Datum"));
		I18n_dateLabel.putValue("pt_PT", new String("Data"));
		I18n_dateLabel.putValue("da_DK", new String("Dato"));
		I18n_dateLabel.putValue("fi_FI", new String("Pvm"));
		I18n_dateLabel.putValue("nb_NO", new String("Dato"));
		I18n_dateLabel.putValue("nl_NL", new String("Datum"));
		I18n_dateLabel.putValue("ru_RU", new String("Дата"));

		// "0", "0F" and "180F" have no entry. Both "90F" and "270F" give "90", the same text
		// ROTAnnotTable shows for them.
		RotatePossibilities.putValue("90", new String("90"));
		RotatePossibilities.putValue("180", new String("180"));
		RotatePossibilities.putValue("270", new String("270"));
		RotatePossibilities.putValue("90F", new String("90"));
		RotatePossibilities.putValue("270F", new String("90"));

		// Keys are single bits: 1, 2, 4 and 8. A value combining two bits, such as "3", has no
		// entry.
		Position.putValue("1", new String("Supine"));
		Position.putValue("2", new String("Prone"));
		Position.putValue("4", new String("Decubitus Left"));
		Position.putValue("8", new String("Decubitus Right"));

		I18n_numberAbrv.putValue("de", new String("Nr."));
		I18n_numberAbrv.putValue("en_US", new String("Nb"));
		I18n_numberAbrv.putValue("es_MX", new String("NÂº"));
		I18n_numberAbrv.putValue("fr", new String("Nb"));
		I18n_numberAbrv.putValue("it", new String("N."));
		I18n_numberAbrv.putValue("pt_BR", new String("N\u00c2\u00ba"));
		I18n_numberAbrv.putValue("sv_SE", new String("Nb"));
		I18n_numberAbrv.putValue("pt_PT", new String("Nb"));
		I18n_numberAbrv.putValue("da_DK", new String("Nb"));
		I18n_numberAbrv.putValue("fi_FI", new String("Nb"));
		I18n_numberAbrv.putValue("nb_NO", new String("Nb"));
		I18n_numberAbrv.putValue("nl_NL", new String("Nb"));
		I18n_numberAbrv.putValue("ru_RU", new String("Кол-во"));

		I18n_examination1Label.putValue("de", new String("Eine Unters."));
		I18n_examination1Label.putValue("en_US", new String("one examination"));
		I18n_examination1Label.putValue("es_MX", new String("un examen"));
		I18n_examination1Label.putValue("fr", new String("un examen"));
		I18n_examination1Label.putValue("it", new String("un esame"));
		I18n_examination1Label.putValue("pt_BR", new String("um exame"));
		I18n_examination1Label.putValue("sv_SE", new String("en unders\u00c3\u00b6kning"));
		I18n_examination1Label.putValue("pt_PT", new String("um exame"));
		I18n_examination1Label.putValue("da_DK", new String("\u00c3\u00a9n unders\u00c3\u00b8gel."));
		I18n_examination1Label.putValue("fi_FI", new String("yksi tutkimus"));
		I18n_examination1Label.putValue("nb_NO", new String("en unders\u00c3\u00b8kelse"));
		I18n_examination1Label.putValue("nl_NL", new String("\u00c3\u00a9\u00c3\u00a9n onderzoek"));
		I18n_examination1Label.putValue("ru_RU", new String("одно исследование"));

		I18n_tagLabel.putValue("de", new String("Muster"));
		I18n_tagLabel.putValue("en_US", new String("Tag"));
		I18n_tagLabel.putValue("es_MX", new String("Marca"));
		I18n_tagLabel.putValue("fr", new String("RepÃ¨res"));
		I18n_tagLabel.putValue("it", new String("Rif."));
		I18n_tagLabel.putValue("pt_BR", new String("Marca"));
		I18n_tagLabel.putValue("sv_SE", new String("Tagga"));
		I18n_tagLabel.putValue("pt_PT", new String("Etiqueta"));
		I18n_tagLabel.putValue("da_DK", new String("M\u00c3\u00a6r"));
		I18n_tagLabel.putValue("fi_FI", new String("Tag"));
		I18n_tagLabel.putValue("nb_NO", new String("Mrklapp"));
		I18n_tagLabel.putValue("nl_NL", new String("Tag"));
		I18n_tagLabel.putValue("ru_RU", new String("Тег"));

		I18n_locationAbrv.putValue("de", new String("Pos."));
		I18n_locationAbrv.putValue("en_US", new String("Loc"));
		I18n_locationAbrv.putValue("es_MX", new String("Ubic."));
		I18n_locationAbrv.putValue("fr", new String("Emp"));
		I18n_locationAbrv.putValue("it", new String("Pos"));
		I18n_locationAbrv.putValue("pt_BR", new String("Loc"));
		I18n_locationAbrv.putValue("sv_SE", new String("Plats"));
		I18n_locationAbrv.putValue("pt_PT", new String("Loc"));
		I18n_locationAbrv.putValue("da_DK", new String("Loc"));
		I18n_locationAbrv.putValue("fi_FI", new String("Sij"));
		I18n_locationAbrv.putValue("nb_NO", new String("Lok"));
		I18n_locationAbrv.putValue("nl_NL", new String("Loc"));
		I18n_locationAbrv.putValue("ru_RU", new String("Полож."));

		I18n_imgMatrxAbrv.putValue("de", new String("Bildmatrix"));
		I18n_imgMatrxAbrv.putValue("en_US", new String("Img Matrx"));
		I18n_imgMatrxAbrv.putValue("es_MX", new String("Matriz img."));
		I18n_imgMatrxAbrv.putValue("fr", new String("Matrice Imge"));
		I18n_imgMatrxAbrv.putValue("it", new String("Mat.ce Im"));
		I18n_imgMatrxAbrv.putValue("pt_BR", new String("Matriz Imag"));
		I18n_imgMatrxAbrv.putValue("sv_SE", new String("Bildmatris"));
		I18n_imgMatrxAbrv.putValue("pt_PT", new String("Img Matrx"));
		I18n_imgMatrxAbrv.putValue("da_DK", new String("Img Matrx"));
		I18n_imgMatrxAbrv.putValue("fi_FI", new String("Img matr."));
		I18n_imgMatrxAbrv.putValue("nb_NO", new String("Img Matrx"));
		I18n_imgMatrxAbrv.putValue("nl_NL", new String("Img Matrx"));
		I18n_imgMatrxAbrv.putValue("ru_RU", new String("\u041c\u0430\u0442\u0440\u0438\u0446\u0430 \u0438\u0437\u043e\u0431\u0440."));

		I18n_imgCenterAbrv.putValue("de", new String("Bd.ztr"));
		I18n_imgCenterAbrv.putValue("en_US", new String("Im Ctr"));
		I18n_imgCenterAbrv.putValue("es_MX", new String("Ctr im"));
		I18n_imgCenterAbrv.putValue("fr", new String("Ctr Im"));
		I18n_imgCenterAbrv.putValue("it", new String("Cnt Im"));
		I18n_imgCenterAbrv.putValue("pt_BR", new String("Im Ctr"));
		I18n_imgCenterAbrv.putValue("sv_SE", new String("Bildctr"));
		I18n_imgCenterAbrv.putValue("pt_PT", new String("Im Ctr"));
		I18n_imgCenterAbrv.putValue("da_DK", new String("Im Ctr"));
		I18n_imgCenterAbrv.putValue("fi_FI", new String("Im kes"));
		I18n_imgCenterAbrv.putValue("nb_NO", new String("Im Ctr"));
		I18n_imgCenterAbrv.putValue("nl_NL", new String("Im Ctr"));
		I18n_imgCenterAbrv.putValue("ru_RU", new String("Изобр. Ctr"));

		I18n_seriesAbrv.putValue("de", new String("Serie"));
		I18n_seriesAbrv.putValue("en_US", new String("Ser"));
		I18n_seriesAbrv.putValue("es_MX", new String("Ser"));
		I18n_seriesAbrv.putValue("fr", new String("SÃ©r"));
		I18n_seriesAbrv.putValue("it", new String("Ser"));
		I18n_seriesAbrv.putValue("pt_BR", new String("S\u00c3\u00a9r"));
		I18n_seriesAbrv.putValue("sv_SE", new String("Ser"));
		I18n_seriesAbrv.putValue("pt_PT", new String("Ser"));
		I18n_seriesAbrv.putValue("da_DK", new String("Ser"));
		I18n_seriesAbrv.putValue("fi_FI", new String("Sar"));
		I18n_seriesAbrv.putValue("nb_NO", new String("Ser"));
		I18n_seriesAbrv.putValue("nl_NL", new String("Ser"));
		I18n_seriesAbrv.putValue("ru_RU", new String("Сер."));

		I18n_triggerDelayAbrv.putValue("de", new String("VERZ\u00c3\u0096G"));
		I18n_triggerDelayAbrv.putValue("en_US", new String("TDEL"));
		I18n_triggerDelayAbrv.putValue("es_MX", new String("PLZDIS"));
		I18n_triggerDelayAbrv.putValue("fr", new String("TDEL"));
		I18n_triggerDelayAbrv.putValue("it", new String("RITSIN"));
		I18n_triggerDelayAbrv.putValue("pt_BR", new String("TDEL"));
		I18n_triggerDelayAbrv.putValue("sv_SE", new String("TDEL"));
		I18n_triggerDelayAbrv.putValue("pt_PT", new String("TDEL"));
		I18n_triggerDelayAbrv.putValue("da_DK", new String("TDEL"));
		I18n_triggerDelayAbrv.putValue("fi_FI", new String("TDEL"));
		I18n_triggerDelayAbrv.putValue("nb_NO", new String("TDEL"));
		I18n_triggerDelayAbrv.putValue("nl_NL", new String("TDEL"));
		I18n_triggerDelayAbrv.putValue("ru_RU", new String("Задержка времени"));

		I18n_numExitationsAbrv.putValue("de", new String("NEX"));
		I18n_numExitationsAbrv.putValue("en_US", new String("NEX"));
		I18n_numExitationsAbrv.putValue("es_MX", new String("NEX"));
		I18n_numExitationsAbrv.putValue("fr", new String("NEX"));
		I18n_numExitationsAbrv.putValue("it", new String("NEX"));
		I18n_numExitationsAbrv.putValue("pt_BR", new String("NEX"));
		I18n_numExitationsAbrv.putValue("sv_SE", new String("NEX"));
		I18n_numExitationsAbrv.putValue("pt_PT", new String("NEX"));
		I18n_numExitationsAbrv.putValue("da_DK", new String("NEX"));
		I18n_numExitationsAbrv.putValue("fi_FI", new String("NEX"));
		I18n_numExitationsAbrv.putValue("nb_NO", new String("NEX"));
		I18n_numExitationsAbrv.putValue("nl_NL", new String("NEX"));
		I18n_numExitationsAbrv.putValue("ru_RU", new String("Число возбуждений"));

		I18n_scoutRangeLabel.putValue("de", new String("Scout-Bereich"));
		I18n_scoutRangeLabel.putValue("en_US", new String("Scout range"));
		I18n_scoutRangeLabel.putValue("es_MX", new String("Rango scout"));
		I18n_scoutRangeLabel.putValue("fr", new String("Limites Scout"));
		I18n_scoutRangeLabel.putValue("it", new String("Gamma di Scout"));
		I18n_scoutRangeLabel.putValue("pt_BR", new String("Varia\u00c3\u00a7\u00c3\u00a3o de Explorador"));
		I18n_scoutRangeLabel.putValue("sv_SE", new String("Scout-omfÃ¥ng"));
		I18n_scoutRangeLabel.putValue("pt_PT", new String("Varia\u00c3\u00a7\u00c3\u00a3o do scout "));
		I18n_scoutRangeLabel.putValue("da_DK", new String("Arb.bill.omr."));
		I18n_scoutRangeLabel.putValue("fi_FI", new String("Scout-alue"));
		I18n_scoutRangeLabel.putValue("nb_NO", new String("Speideomr."));
		I18n_scoutRangeLabel.putValue("nl_NL", new String("Scoutbereik"));
		I18n_scoutRangeLabel.putValue("ru_RU", new String("Диапазон топограммы"));

		// Every value ends in a space, so joined values come out separated without extra spaces.
		// Code 39 is a single space. Codes run contiguously from 1 to 49; 0 has no entry.
		VasCollapse.putValue("1", new String("COL "));
		VasCollapse.putValue("2", new String("MAG "));
		VasCollapse.putValue("3", new String("R/L "));
		VasCollapse.putValue("4", new String("A/P "));
		VasCollapse.putValue("5", new String("S/I "));
		VasCollapse.putValue("6", new String("PJN "));
		VasCollapse.putValue("7", new String("ALL "));
		VasCollapse.putValue("8", new String("OMAG "));
		VasCollapse.putValue("9", new String("OR/L "));
		VasCollapse.putValue("10", new String("OA/P "));
		VasCollapse.putValue("11", new String("OS/I "));
		VasCollapse.putValue("12", new String("OALL "));
		VasCollapse.putValue("13", new String("OCOL "));
		VasCollapse.putValue("14", new String("T2 "));
		VasCollapse.putValue("15", new String("CMB "));
		VasCollapse.putValue("16", new String("DTI "));
		VasCollapse.putValue("17", new String("eADC "));
		VasCollapse.putValue("18", new String("FA "));
		VasCollapse.putValue("19", new String("T2WT "));
		VasCollapse.putValue("20", new String("ADC "));
		VasCollapse.putValue("21", new String("SDC "));
		VasCollapse.putValue("22", new String("VDC "));
		VasCollapse.putValue("23", new String("MDC "));
		VasCollapse.putValue("24", new String("VR "));
		VasCollapse.putValue("25", new String("RA "));
		VasCollapse.putValue("26", new String("SA-Ua "));
		VasCollapse.putValue("27", new String("VA-Ua "));
		VasCollapse.putValue("28", new String("VS-Ua "));
		VasCollapse.putValue("29", new String("MinEV "));
		VasCollapse.putValue("30", new String("MidEV "));
		VasCollapse.putValue("31", new String("MaxEV "));
		VasCollapse.putValue("32", new String("VAR "));
		VasCollapse.putValue("33", new String("SUB "));
		VasCollapse.putValue("34", new String("W "));
		VasCollapse.putValue("35", new String("F "));
		VasCollapse.putValue("36", new String("InPh "));
		VasCollapse.putValue("37", new String("OutPh "));
		VasCollapse.putValue("38", new String("Fmap "));
		VasCollapse.putValue("39", new String(" "));
		VasCollapse.putValue("40", new String("E+M "));
		VasCollapse.putValue("41", new String("E "));
		VasCollapse.putValue("42", new String("WV "));
		VasCollapse.putValue("43", new String("Dir1 "));
		VasCollapse.putValue("44", new String("Dir2 "));
		VasCollapse.putValue("45", new String("Dir3 "));
		VasCollapse.putValue("46", new String("Dir4 "));
		VasCollapse.putValue("47", new String("FF "));
		VasCollapse.putValue("48", new String("R2* "));
		VasCollapse.putValue("49", new String("WF "));

		I18n_coilLabel.putValue("de", new String("Spule"));
		I18n_coilLabel.putValue("en_US", new String("Coil"));
		I18n_coilLabel.putValue("es_MX", new String("Bobina"));
		I18n_coilLabel.putValue("fr", new String("Antenne"));
		I18n_coilLabel.putValue("it", new String("Bobina"));
		I18n_coilLabel.putValue("pt_BR", new String("Bobina"));
		I18n_coilLabel.putValue("sv_SE", new String("Spole"));
		I18n_coilLabel.putValue("pt_PT", new String("Bobina"));
		I18n_coilLabel.putValue("da_DK", new String("AlSpoleg"));
		I18n_coilLabel.putValue("fi_FI", new String("Kela"));
		I18n_coilLabel.putValue("nb_NO", new String("Coil"));
		I18n_coilLabel.putValue("nl_NL", new String("Spoel"));
		I18n_coilLabel.putValue("ru_RU", new String("Катушка"));

		I18n_prone.putValue("de", new String("Bauch"));
		I18n_prone.putValue("en_US", new String("Prone"));
		I18n_prone.putValue("es_MX", new String("Prono"));
		I18n_prone.putValue("fr", new String("Ventre"));
		I18n_prone.putValue("it", new String("Prono"));
		I18n_prone.putValue("pt_BR", new String("Prono"));
		I18n_prone.putValue("sv_SE", new String("P\u00c3\u00a5 rygg"));
		I18n_prone.putValue("pt_PT", new String("Prona\u00c3\u00a7\u00c3\u00a3o"));
		I18n_prone.putValue("da_DK", new String("Ligg."));
		I18n_prone.putValue("fi_FI", new String("Pysty"));
		I18n_prone.putValue("nb_NO", new String("Mageleie"));
		I18n_prone.putValue("nl_NL", new String("Vatbaar"));
		I18n_prone.putValue("ru_RU", new String("Лежа на животе"));

		I18n_echoLabel.putValue("de", new String("Echo"));
		I18n_echoLabel.putValue("en_US", new String("Echo"));
		I18n_echoLabel.putValue("es_MX", new String("Eco"));
		I18n_echoLabel.putValue("fr", new String("Echo"));
		I18n_echoLabel.putValue("it", new String("Eco"));
		I18n_echoLabel.putValue("pt_BR", new String("Eco"));
		I18n_echoLabel.putValue("sv_SE", new String("Eko"));
		I18n_echoLabel.putValue("pt_PT", new String("Eco"));
		I18n_echoLabel.putValue("da_DK", new String("Ekko"));
		I18n_echoLabel.putValue("fi_FI", new String("Kaik"));
		I18n_echoLabel.putValue("nb_NO", new String("Ekko"));
		I18n_echoLabel.putValue("nl_NL", new String("Echo"));
		I18n_echoLabel.putValue("ru_RU", new String("Эхо-сигнал"));

		I18n_left.putValue("de", new String("Links"));
		I18n_left.putValue("en_US", new String("left"));
		I18n_left.putValue("es_MX", new String("a la izquierda"));
		I18n_left.putValue("fr", new String("\u00c3\u00a0 gauche"));
		I18n_left.putValue("it", new String("sinistra"));
		I18n_left.putValue("pt_BR", new String("\u00c3\u00a0 esquerda"));
		I18n_left.putValue("sv_SE", new String("v\u00c3\u00a4nster"));
		I18n_left.putValue("pt_PT", new String("esquerda"));
		I18n_left.putValue("da_DK", new String("ven."));
		I18n_left.putValue("fi_FI", new String("vas"));
		I18n_left.putValue("nb_NO", new String("venst"));
		I18n_left.putValue("nl_NL", new String("links"));
		I18n_left.putValue("ru_RU", new String("влево"));

		// Unflipped keys give three spaces and "F" keys give L/R or T/B. These values are three
		// characters wide like ROTAnnotTable, so the two can sit in fixed columns.
		FLAnnotTable.putValue("0", new String("   "));
		FLAnnotTable.putValue("0F", new String("L/R"));
		FLAnnotTable.putValue("90", new String("   "));
		FLAnnotTable.putValue("90F", new String("L/R"));
		FLAnnotTable.putValue("180", new String("   "));
		FLAnnotTable.putValue("180F", new String("T/B"));
		FLAnnotTable.putValue("270", new String("   "));
		FLAnnotTable.putValue("270F", new String("T/B"));

		I18n_algAbrv.putValue("de", new String("Alg"));
		I18n_algAbrv.putValue("en_US", new String("Alg"));
		I18n_algAbrv.putValue("es_MX", new String("Alg"));
		I18n_algAbrv.putValue("fr", new String("Alg"));
		I18n_algAbrv.putValue("it", new String("Alg"));
		I18n_algAbrv.putValue("pt_BR", new String("Alg"));
		I18n_algAbrv.putValue("sv_SE", new String("Alg"));
		I18n_algAbrv.putValue("pt_PT", new String("Alg"));
		I18n_algAbrv.putValue("da_DK", new String("Alg"));
		I18n_algAbrv.putValue("fi_FI", new String("Alg"));
		I18n_algAbrv.putValue("nb_NO", new String("Alg"));
		I18n_algAbrv.putValue("nl_NL", new String("Alg"));
		I18n_algAbrv.putValue("ru_RU", new String("Алгор."));

		I18n_historyLabel.putValue("de", new String("Krankengesch."));
		I18n_historyLabel.putValue("en_US", new String("History"));
		I18n_historyLabel.putValue("es_MX", new String("Historial"));
		I18n_historyLabel.putValue("fr", new String("Historique"));
		I18n_historyLabel.putValue("it", new String("Anamnesi"));
		I18n_historyLabel.putValue("pt_BR", new String("HistÃ³rico"));
		I18n_historyLabel.putValue("sv_SE", new String("Historik"));
		I18n_historyLabel.putValue("pt_PT", new String("HistÃ³rico"));
		I18n_historyLabel.putValue("da_DK", new String("Histo."));
		I18n_historyLabel.putValue("fi_FI", new String("Histor."));
		I18n_historyLabel.putValue("nb_NO", new String("Hist."));
		I18n_historyLabel.putValue("nl_NL", new String("Geschiedenis"));
		I18n_historyLabel.putValue("ru_RU", new String("История"));

		// Values 4 and 5 are combinations of the shorter flags: "aM" is "a" plus "M" and "AM" is
		// "A" plus "M". Code 0 gives an empty string.
		Ps_Flag.putValue("0", new String(""));
		Ps_Flag.putValue("1", new String("a"));
		Ps_Flag.putValue("2", new String("A"));
		Ps_Flag.putValue("3", new String("M"));
		Ps_Flag.putValue("4", new String("aM"));
		Ps_Flag.putValue("5", new String("AM"));

		// Like ImgMode, non-empty values end in "/". Code 0 adds nothing.
		VasMode.putValue("0", new String(""));
		VasMode.putValue("1", new String("TOF/"));
		VasMode.putValue("2", new String("PC/"));
		VasMode.putValue("3", new String("ANGIO/"));

		I18n_cineimLabel.putValue("de", new String("Interpolationsmethode"));
		I18n_cineimLabel.putValue("en_US", new String("Interpolation Method"));
		I18n_cineimLabel.putValue("es_MX", new String("MÃ©todo de interpolaciÃ³n"));
		I18n_cineimLabel.putValue("fr", new String("MÃ©thode d'interpolation"));
		I18n_cineimLabel.putValue("it", new String("Metodo di interpolazione"));
		I18n_cineimLabel.putValue("pt_BR", new String("MÃ©todo de interpolaÃ§Ã£o"));
		I18n_cineimLabel.putValue("sv_SE", new String("Interpoleringsmetod"));
		I18n_cineimLabel.putValue("pt_PT", new String("MÃ©todo de interpolaÃ§Ã£o"));
		I18n_cineimLabel.putValue("da_DK", new String("Interpoleringsmeto."));
		I18n_cineimLabel.putValue("fi_FI", new String("Interpolaatiomenet."));
		I18n_cineimLabel.putValue("nb_NO", new String("Innf\u00C3\u00B8yingsmetode"));
		I18n_cineimLabel.putValue("nl_NL", new String("Interpolatiemethode"));
		I18n_cineimLabel.putValue("ru_RU", new String("Метод интерполяции"));

		I18n_psdAbrv.putValue("de", new String("PSD"));
		I18n_psdAbrv.putValue("en_US", new String("PSD"));
		I18n_psdAbrv.putValue("es_MX", new String("PSD"));
		I18n_psdAbrv.putValue("fr", new String("PSD"));
		I18n_psdAbrv.putValue("it", new String("PSD"));
		I18n_psdAbrv.putValue("pt_BR", new String("PSD"));
		I18n_psdAbrv.putValue("sv_SE", new String("PSD"));
		I18n_psdAbrv.putValue("pt_PT", new String("PSD"));
		I18n_psdAbrv.putValue("da_DK", new String("PSD"));
		I18n_psdAbrv.putValue("fi_FI", new String("PSD"));
		I18n_psdAbrv.putValue("nb_NO", new String("PSD"));
		I18n_psdAbrv.putValue("nl_NL", new String("PSD"));
		I18n_psdAbrv.putValue("ru_RU", new String("Выполненный шаг процедуры"));

		I18n_imagesLabel.putValue("de", new String("Bilder"));
		I18n_imagesLabel.putValue("en_US", new String("images"));
		I18n_imagesLabel.putValue("es_MX", new String("imÃ¡genes"));
		I18n_imagesLabel.putValue("fr", new String("images"));
		I18n_imagesLabel.putValue("it", new String("immagini"));
		I18n_imagesLabel.putValue("pt_BR", new String("imagens"));
		I18n_imagesLabel.putValue("sv_SE", new String("bilder"));
		I18n_imagesLabel.putValue("pt_PT", new String("imagens"));
		I18n_imagesLabel.putValue("da_DK", new String("bill."));
		I18n_imagesLabel.putValue("fi_FI", new String("kuvat"));
		I18n_imagesLabel.putValue("nb_NO", new String("bilder"));
		I18n_imagesLabel.putValue("nl_NL", new String("afbeeldingen"));
		I18n_imagesLabel.putValue("ru_RU", new String("изображения"));

		// Same key form as the other month-name tables: "de_DE", "fr_FR" and "it_IT".
		I18n_month12.putValue("de_DE", new String("Dez"));
		I18n_month12.putValue("en_US", new String("Dec"));
		I18n_month12.putValue("es_MX", new String("dic"));
		I18n_month12.putValue("fr_FR", new String("dÃ©c"));
		I18n_month12.putValue("it_IT", new String("dic"));
		I18n_month12.putValue("pt_BR", new String("dez"));
		I18n_month12.putValue("sv_SE", new String("Dec"));
		I18n_month12.putValue("pt_PT", new String("Dez"));
		I18n_month12.putValue("da_DK", new String("Dec"));
		I18n_month12.putValue("fi_FI", new String("Jou"));
		I18n_month12.putValue("nb_NO", new String("Des"));
		I18n_month12.putValue("nl_NL", new String("Dec"));
		I18n_month12.putValue("ru_RU", new String("Дек."));

		I18n_vertical.putValue("de", new String("vertikal"));
		I18n_vertical.putValue("en_US", new String("vertical"));
		I18n_vertical.putValue("es_MX", new String("sentado"));
		I18n_vertical.putValue("fr", new String("assis"));
		I18n_vertical.putValue("it", new String("seduto"));
		I18n_vertical.putValue("pt_BR", new String("sentado"));
		I18n_vertical.putValue("sv_SE", new String("lodr\u00c3\u00a4tt"));
		I18n_vertical.putValue("pt_PT", new String("vertical"));
		I18n_vertical.putValue("da_DK", new String("vertikal"));
		I18n_vertical.putValue("fi_FI", new String("pysty"));
		I18n_vertical.putValue("nb_NO", new String("vertikal"));
		I18n_vertical.putValue("nl_NL", new String("verticaal"));
		I18n_vertical.putValue("ru_RU", new String("вертикальный"));

		I18n_month11.putValue("de_DE", new String("Nov"));
		I18n_month11.putValue("en_US", new String("Nov"));
		I18n_month11.putValue("es_MX", new String("nov"));
		I18n_month11.putValue("fr_FR", new String("nov"));
		I18n_month11.putValue("it_IT", new String("nov"));
		I18n_month11.putValue("pt_BR", new String("nov"));
		I18n_month11.putValue("sv_SE", new String("Nov"));
		I18n_month11.putValue("pt_PT", new String("Nov"));
		I18n_month11.putValue("da_DK", new String("Nov"));
		I18n_month11.putValue("fi_FI", new String("Mar"));
		I18n_month11.putValue("nb_NO", new String("Nov"));
		I18n_month11.putValue("nl_NL", new String("Nov"));
		I18n_month11.putValue("ru_RU", new String("Нояб."));

		I18n_month10.putValue("de_DE", new String("Okt"));
		I18n_month10.putValue("en_US", new String("Oct"));
		I18n_month10.putValue("es_MX", new String("oct"));
		I18n_month10.putValue("fr_FR", new String("oct"));
		I18n_month10.putValue("it_IT", new String("ott"));
		I18n_month10.putValue("pt_BR", new String("out"));
		I18n_month10.putValue("sv_SE", new String("Okt"));
		I18n_month10.putValue("pt_PT", new String("Out"));
		I18n_month10.putValue("da_DK", new String("Okt"));
		I18n_month10.putValue("fi_FI", new String("Lok"));
		I18n_month10.putValue("nb_NO", new String("Okt"));
		I18n_month10.putValue("nl_NL", new String("Okt"));
		I18n_month10.putValue("ru_RU", new String("Окт."));

		I18n_center.putValue("de", new String("Mitte"));
		I18n_center.putValue("en_US", new String("center"));
		I18n_center.putValue("es_MX", new String("en el centro"));
		I18n_center.putValue("fr", new String("centrale"));
		I18n_center.putValue("it", new String("centrale"));
		I18n_center.putValue("pt_BR", new String("central"));
		I18n_center.putValue("sv_SE", new String("centrera"));
		I18n_center.putValue("pt_PT", new String("centro"));
		I18n_center.putValue("da_DK", new String("center"));
		I18n_center.putValue("fi_FI", new String("keski"));
		I18n_center.putValue("nb_NO", new String("senter"));
		I18n_center.putValue("nl_NL", new String("midden"));
		I18n_center.putValue("ru_RU", new String("центр"));

		// group definition table
		nbGroups = 66;
		groupOn = new boolean[nbGroups];
		groupName = new String[nbGroups];
		// Every slot from 0 to 65 gets a value, and unused slots get an empty string rather than
		// staying null. A named slot must carry the same index as the matching ApGroup constructor
		// call below. For example, "Scan_Parameters" sits in slot 9 here and is built as
		// ApGroup(this, "Scan_Parameters", 9). Renumbering one side without the other splits them
		// apart.
		groupName[22] = "partial";
		groupName[65] = "none";
		groupName[5] = "System_Name";
		groupName[23] = "Report_Cursor";
		groupName[0] = "all";
		groupName[13] = "Right_Marker";
		groupName[15] = "Scan_Time";
		groupName[8] = "geometry";
		groupName[9] = "Scan_Parameters";
		groupName[12] = "Left_Marker";
		groupName[1] = "Hospital_Name";
		groupName[50] = "Windowing";
		groupName[19] = "Scan_bottom";
		groupName[21] = "Graphic_Results";
		groupName[18] = "Thick_Space";
		groupName[16] = "Date_Of_Birth";
		groupName[6] = "Scan_Date";
		groupName[10] = "Top_Marker";
		groupName[3] = "Patient_Id";
		groupName[11] = "Bottom_Marker";
		groupName[49] = "Filter";
		groupName[57] = "Accession_Number";
		groupName[14] = "Patient_Name";
		groupName[4] = "ESI_Information";
		groupName[2] = "";
		groupName[7] = "";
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
		groupName[55] = "";
		groupName[56] = "";
		groupName[58] = "";
		groupName[59] = "";
		groupName[60] = "";
		groupName[61] = "";
		groupName[62] = "";
		groupName[63] = "";
		groupName[64] = "";

		// group hierarchy creation
		{ApGroup clsRootGrp = null;
		{ApGroup clsGroup = new ApGroup(this, "partial", 22); addTopGroup(clsGroup); addGroup(clsGroup);
		    // Three top groups are built: "partial" (22), "none" (65) and "all" (0). Each child
		    // group is constructed and passed to addGroup exactly once, inside the first top group
		    // that lists it. Later parents refer to the same group only by name through addChild.
		    clsGroup.addChild("Scan_Parameters");
			{ApGroup clsGroup2 = new ApGroup(this, "Scan_Parameters", 9);
				// setI18n slots are positional. Across the groups in this file, each slot number
				// holds the text for the same language. A new translation must use the slot
				// already used for that language in the other groups, not the next free number.
				clsGroup2.setI18n(0, "Scan_Parameters");
				clsGroup2.setI18n(2, "acquisition");
				clsGroup2.setI18n(1, "exploraci\u00c3\u00b3n");
				clsGroup2.setI18n(4, "Scan");
				clsGroup2.setI18n(3, "scansione");
				clsGroup2.setI18n(5, "corte");
				clsGroup2.setI18n(10, "Параметры_сканирования");
				addGroup(clsGroup2);}
		    // No translated names are set for this group, so setI18n is never called on it.
		    clsGroup.addChild("Accession_Number");
			{ApGroup clsGroup2 = new ApGroup(this, "Accession_Number", 57);
				addGroup(clsGroup2);}
		    clsGroup.addChild("Date_Of_Birth");
			{ApGroup clsGroup2 = new ApGroup(this, "Date_Of_Birth", 16);
				clsGroup2.setI18n(0, "date_of_birth");
				clsGroup2.setI18n(2, "date de naissance du patient");
				clsGroup2.setI18n(1, "fecha de nac. del paciente");
				clsGroup2.setI18n(4, "Geb.datum des Patienten");
				clsGroup2.setI18n(3, "Data di nascita paziente");
				clsGroup2.setI18n(5, "data de nascimento do paciente");
				clsGroup2.setI18n(10, "Дата_рождения");
				addGroup(clsGroup2);}
		    clsGroup.addChild("ESI_Information");
			{ApGroup clsGroup2 = new ApGroup(this, "ESI_Information", 4);
				clsGroup2.setI18n(0, "ESI_Information");
				clsGroup2.setI18n(2, "esi");
				clsGroup2.setI18n(1, "esi");
				clsGroup2.setI18n(4, "esi");
				clsGroup2.setI18n(3, "esi");
				clsGroup2.setI18n(5, "esi");
				clsGroup2.setI18n(10, "Информация_ESI");
				addGroup(clsGroup2);}
		    clsGroup.addChild("Graphic_Results");
			{ApGroup clsGroup2 = new ApGroup(this, "Graphic_Results", 21);
				addGroup(clsGroup2);
		        // Report_Cursor is built here as a child of Graphic_Results. "all" also lists it
		        // directly, so the same name hangs under two parents.
		        clsGroup2.addChild("Report_Cursor");
				{ApGroup clsGroup3 = new ApGroup(this, "Report_Cursor", 23);
					addGroup(clsGroup3);}
    				}
		    clsGroup.addChild("Thick_Space");
			{ApGroup clsGroup2 = new ApGroup(this, "Thick_Space", 18);
				// Only this group sets slot 6. Slots 1 and 5 are set to empty strings here rather
				// than left unset.
				clsGroup2.setI18n(0, "Thick Space");
				clsGroup2.setI18n(2, "Espace \u00c3\u00a9pais");
				clsGroup2.setI18n(1, "");
				clsGroup2.setI18n(4, "Dicker Abstand");
				clsGroup2.setI18n(3, "Spazio spesso");
				clsGroup2.setI18n(5, "");
				clsGroup2.setI18n(6, "Bredt mellomrom");
				clsGroup2.setI18n(10, "Толстое_пространство");
				addGroup(clsGroup2);}
		    clsGroup.addChild("Bottom_Marker");
			{ApGroup clsGroup2 = new ApGroup(this, "Bottom_Marker", 11);
				clsGroup2.setI18n(0, "bottom");
				clsGroup2.setI18n(2, "bas");
				clsGroup2.setI18n(1, "abajo");
				clsGroup2.setI18n(4, "Unten");
				clsGroup2.setI18n(3, "basso");
				clsGroup2.setI18n(5, "baixo");
				clsGroup2.setI18n(10, "низ");
				addGroup(clsGroup2);}
		    clsGroup.addChild("Windowing");
			{ApGroup clsGroup2 = new ApGroup(this, "Windowing", 50);
				addGroup(clsGroup2);}
		    clsGroup.addChild("Top_Marker");
			{ApGroup clsGroup2 = new ApGroup(this, "Top_Marker", 10);
				clsGroup2.setI18n(0, "top");
				clsGroup2.setI18n(2, "haut");
				clsGroup2.setI18n(1, "arriba.");
				clsGroup2.setI18n(4, "Oben");
				clsGroup2.setI18n(3, "alto");
				clsGroup2.setI18n(5, "cima");
				clsGroup2.setI18n(10, "верх");
				addGroup(clsGroup2);}
		    clsGroup.addChild("Right_Marker");
			{ApGroup clsGroup2 = new ApGroup(this, "Right_Marker", 13);
				clsGroup2.setI18n(0, "right");
				clsGroup2.setI18n(2, "droite");
				clsGroup2.setI18n(1, "derecha");
				clsGroup2.setI18n(4, "Rechts");
				clsGroup2.setI18n(3, "destra");
				clsGroup2.setI18n(5, "direita");
				clsGroup2.setI18n(10, "вправо");
				addGroup(clsGroup2);}
		    clsGroup.addChild("geometry");
			{ApGroup clsGroup2 = new ApGroup(this, "geometry", 8);
				clsGroup2.setI18n(0, "geometry");
				clsGroup2.setI18n(2, "g\u00c3\u00a9om\u00c3\u00a9trie");
				clsGroup2.setI18n(1, "geometr\u00c3\u00ada");
				clsGroup2.setI18n(4, "Geometrie");
				clsGroup2.setI18n(3, "geometria");
				clsGroup2.setI18n(5, "geometria");
				clsGroup2.setI18n(10, " геометрия");
				addGroup(clsGroup2);}
		    clsGroup.addChild("Patient_Name");
			{ApGroup clsGroup2 = new ApGroup(this, "Patient_Name", 14);
				clsGroup2.setI18n(0, "Patient_Name");
				clsGroup2.setI18n(2, "Nom_du_patient");
				clsGroup2.setI18n(1, "Nombre_del_paciente");
				clsGroup2.setI18n(4, "Patientenname");
				clsGroup2.setI18n(3, "nome_paziente");
				clsGroup2.setI18n(5, "here");
				clsGroup2.setI18n(10, "Имя_пациента");
				addGroup(clsGroup2);}
		    clsGroup.addChild("Left_Marker");
			{ApGroup clsGroup2 = new ApGroup(this, "Left_Marker", 12);
				clsGroup2.setI18n(0, "left");
				clsGroup2.setI18n(2, "gauche");
				clsGroup2.setI18n(1, "izquierda");
				clsGroup2.setI18n(4, "Links");
				clsGroup2.setI18n(3, "sinistra");
				clsGroup2.setI18n(5, "esquerda");
				clsGroup2.setI18n(10, "влево");
				addGroup(clsGroup2);}
		    clsGroup.addChild("Scan_Date");
			{ApGroup clsGroup2 = new ApGroup(this, "Scan_Date", 6);
				clsGroup2.setI18n(0, "date");
				clsGroup2.setI18n(2, "date");
				clsGroup2.setI18n(1, "fecha");
				clsGroup2.setI18n(4, "Datum");
				clsGroup2.setI18n(3, "data");
				clsGroup2.setI18n(5, "data");
				clsGroup2.setI18n(10, "дата");
				addGroup(clsGroup2);}
	    }
		{ApGroup clsGroup = new ApGroup(this, "none", 65); addTopGroup(clsGroup); addGroup(clsGroup);
		    // "none" builds no groups of its own. Graphic_Results and Windowing were both
		    // constructed under "partial" and are named here only.
		    clsGroup.addChild("Graphic_Results");
		    clsGroup.addChild("Windowing");
	    }
		{ApGroup clsGroup = new ApGroup(this, "all", 0); addTopGroup(clsGroup); addGroup(clsGroup);
		    // "all" lists all 21 named groups that are not themselves top groups. It constructs
		    // the six that "partial" never lists: System_Name, Scan_Time, Hospital_Name,
		    // Scan_bottom, Patient_Id and Filter. The rest it reuses by name.
		    clsGroup.addChild("System_Name");
			{ApGroup clsGroup2 = new ApGroup(this, "System_Name", 5);
				clsGroup2.setI18n(0, "system");
				clsGroup2.setI18n(2, "syst\u00c3\u00a8me");
				clsGroup2.setI18n(1, "sistema");
				clsGroup2.setI18n(4, "System");
				clsGroup2.setI18n(3, "sistema");
				clsGroup2.setI18n(5, "sistema");
				clsGroup2.setI18n(10, "система");
				addGroup(clsGroup2);}
		    clsGroup.addChild("Report_Cursor");
		    clsGroup.addChild("Right_Marker");
		    clsGroup.addChild("Scan_Time");
			{ApGroup clsGroup2 = new ApGroup(this, "Scan_Time", 15);
				clsGroup2.setI18n(0, "Scan_Time");
				clsGroup2.setI18n(2, "heure");
				clsGroup2.setI18n(1, "hora");
				clsGroup2.setI18n(4, "Zeit");
				clsGroup2.setI18n(3, "ora");
				clsGroup2.setI18n(5, "hora");
				clsGroup2.setI18n(10, "Время_сканирования");
				addGroup(clsGroup2);}
		    clsGroup.addChild("geometry");
		    clsGroup.addChild("Scan_Parameters");
		    clsGroup.addChild("Left_Marker");
		    clsGroup.addChild("Hospital_Name");
			{ApGroup clsGroup2 = new ApGroup(this, "Hospital_Name", 1);
				clsGroup2.setI18n(0, "hospital");
				clsGroup2.setI18n(2, "hospital");
				clsGroup2.setI18n(1, "hospital");
				clsGroup2.setI18n(4, "Krankenhaus");
				clsGroup2.setI18n(3, "ospedale");
				clsGroup2.setI18n(5, "hospital");
				clsGroup2.setI18n(10, "медицинское учреждение");
				addGroup(clsGroup2);}
		    clsGroup.addChild("Windowing");
		    clsGroup.addChild("Scan_bottom");
			{ApGroup clsGroup2 = new ApGroup(this, "Scan_bottom", 19);
				addGroup(clsGroup2);}
		    clsGroup.addChild("Graphic_Results");
		    clsGroup.addChild("Thick_Space");
		    clsGroup.addChild("Date_Of_Birth");
		    clsGroup.addChild("Scan_Date");
		    clsGroup.addChild("Top_Marker");
		    clsGroup.addChild("Patient_Id");
			{ApGroup clsGroup2 = new ApGroup(this, "Patient_Id", 3);
				clsGroup2.setI18n(0, "Patient_Id");
				clsGroup2.setI18n(2, "ID_de_paciente");
				clsGroup2.setI18n(1, "ID_de_paciente");
				clsGroup2.setI18n(4, "Patienten-ID");
				clsGroup2.setI18n(3, "ID_paziente");
				clsGroup2.setI18n(5, "nome_do_paciente");
				clsGroup2.setI18n(10, "\u0418\u0434\u0435\u043d\u0442\u0438\u0444\u0438\u043a\u0430\u0442\u043e\u0440_\u043f\u0430\u0446\u0438\u0435\u043d\u0442\u0430");
				addGroup(clsGroup2);}
		    clsGroup.addChild("Bottom_Marker");
		    clsGroup.addChild("Filter");
			{ApGroup clsGroup2 = new ApGroup(this, "Filter", 49);
				addGroup(clsGroup2);}
		    clsGroup.addChild("Accession_Number");
		    clsGroup.addChild("Patient_Name");
		    clsGroup.addChild("ESI_Information");
	    }
	}
	// assigners definition
	assigners.put("rasSouth", new varrasSouth());
	assigners.put("rasWest", new varrasWest());
	assigners.put("rasNorth", new varrasNorth());
	assigners.put("windowWidth", new varwindowWidth());
	assigners.put("currentOrientation", new varcurrentOrientation());
	assigners.put("windowTitle", new varwindowTitle());
	assigners.put("reportPixel_V", new varreportPixel_V());
	assigners.put("reportPixel_S", new varreportPixel_S());
	assigners.put("reportPixel_R", new varreportPixel_R());
	assigners.put("reportPixel_A", new varreportPixel_A());
	assigners.put("roiResult3", new varroiResult3());
	assigners.put("roiResult2", new varroiResult2());
	assigners.put("roiResult1", new varroiResult1());
	assigners.put("stretchDescription", new varstretchDescription());
	assigners.put("currentFilterDescription", new varcurrentFilterDescription());
	assigners.put("zoomFactor", new varzoomFactor());
	assigners.put("timedateFormat", new vartimedateFormat());
	assigners.put("ClipPatientName", new varClipPatientName());
	assigners.put("windowLevel", new varwindowLevel());
	assigners.put("lang", new varlang());
	assigners.put("rasEast", new varrasEast());
	// DICOM elements definition table
	dicomElements = new String[169];
	dicomElements[0] = "41,4118";
	dicomElements[1] = "39,4147";
	dicomElements[2] = "24,4352";
	dicomElements[3] = "24,135";
	dicomElements[4] = "24,4880";
	dicomElements[5] = "24,4880";
	dicomElements[6] = "24,4880";
	dicomElements[7] = "24,4880";
	dicomElements[8] = "24,4880";
	dicomElements[9] = "25,4300";
	dicomElements[10] = "67,4153";
	dicomElements[11] = "25,4260";
	dicomElements[12] = "32,4161";
	dicomElements[13] = "24,148";
	dicomElements[14] = "25,4239";
	dicomElements[15] = "33,4178";
	dicomElements[16] = "24,134";
	dicomElements[17] = "25,4126";
	dicomElements[18] = "32,55";
	dicomElements[19] = "67,4144";
	dicomElements[20] = "25,4312";
	dicomElements[21] = "25,4225";
	dicomElements[22] = "32,17";
	dicomElements[23] = "25,4255";
	dicomElements[24] = "16,16";
	dicomElements[25] = "24,4884";
	dicomElements[26] = "24,80";
	dicomElements[27] = "24,36";
	dicomElements[28] = "39,4149";
	dicomElements[29] = "16,64";
	dicomElements[30] = "39,4194";
	dicomElements[31] = "67,4103";
	dicomElements[32] = "8,128";
	dicomElements[33] = "8,34";
	dicomElements[34] = "8,33";
	dicomElements[35] = "41,4117";
	dicomElements[36] = "16,48";
	dicomElements[37] = "24,130";
	dicomElements[38] = "25,4252";
	dicomElements[39] = "67,16";
	dicomElements[40] = "25,4313";
	dicomElements[41] = "24,132";
	dicomElements[42] = "8,32";
	dicomElements[43] = "32,50";
	dicomElements[44] = "8,35";
	dicomElements[45] = "33,4177";
	dicomElements[46] = "33,4190";
	dicomElements[47] = "24,36985";
	dicomElements[48] = "33,4187";
	dicomElements[49] = "33,4186";
	dicomElements[50] = "24,35";
	dicomElements[51] = "8,4192";
	dicomElements[52] = "24,4240";
	dicomElements[53] = "8,144";
	dicomElements[54] = "32,19";
	dicomElements[55] = "32,4160";
	dicomElements[56] = "25,4275";
	dicomElements[57] = "25,4320";
	dicomElements[58] = "25,4288";
	dicomElements[59] = "24,133";
	dicomElements[60] = "25,4274";
	dicomElements[61] = "32,16";
	dicomElements[62] = "67,4102";
	dicomElements[63] = "33,4182";
	dicomElements[64] = "25,4276";
	dicomElements[65] = "24,4882";
	dicomElements[66] = "67,4207";
	dicomElements[67] = "8,112";
	dicomElements[68] = "67,4223";
	dicomElements[69] = "16,4112";
	dicomElements[70] = "25,4299";
	dicomElements[71] = "40,48";
	dicomElements[72] = "67,4243";
	dicomElements[73] = "39,4193";
	dicomElements[74] = "39,4192";
	dicomElements[75] = "24,4160";
	dicomElements[76] = "8,22";
	dicomElements[77] = "67,4141";
	dicomElements[78] = "39,4164";
	dicomElements[79] = "39,4162";
	dicomElements[80] = "24,4128";
	dicomElements[81] = "39,4163";
	dicomElements[82] = "67,4104";
	dicomElements[83] = "24,34";
	dicomElements[84] = "39,4145";
	dicomElements[85] = "40,17";
	dicomElements[86] = "67,4143";
	dicomElements[87] = "25,4269";
	dicomElements[88] = "25,4272";
	dicomElements[89] = "24,4688";
	dicomElements[90] = "24,4192";
	dicomElements[91] = "25,4114";
	dicomElements[92] = "32,261";
	dicomElements[93] = "67,4239";
	dicomElements[94] = "67,4244";
	dicomElements[95] = "25,4222";
	dicomElements[96] = "24,136";
	dicomElements[97] = "24,128";
	dicomElements[98] = "67,4152";
	dicomElements[99] = "67,4152";
	dicomElements[100] = "67,4152";
	dicomElements[101] = "67,4152";
	dicomElements[102] = "67,4152";
	dicomElements[103] = "67,4152";
	dicomElements[104] = "67,4152";
	dicomElements[105] = "67,4152";
	dicomElements[106] = "67,4152";
	dicomElements[107] = "67,4152";
	dicomElements[108] = "67,4152";
	dicomElements[109] = "67,4152";
	dicomElements[110] = "67,4152";
	dicomElements[111] = "67,4152";
	dicomElements[112] = "33,4189";
	dicomElements[113] = "67,4258";
	dicomElements[114] = "25,4271";
	dicomElements[115] = "33,4184";
	dicomElements[116] = "25,4273";
	dicomElements[117] = "39,4150";
	dicomElements[118] = "25,4186";
	dicomElements[119] = "24,20736";
	dicomElements[120] = "67,4261";
	dicomElements[121] = "24,131";
	dicomElements[122] = "8,80";
	dicomElements[123] = "33,4175";
	dicomElements[124] = "33,4183";
	dicomElements[125] = "25,4286";
	dicomElements[126] = "67,4192";
	dicomElements[127] = "25,4311";
	dicomElements[128] = "67,4236";
	dicomElements[129] = "67,4106";
	dicomElements[130] = "16,32";
	dicomElements[131] = "67,4263";
	dicomElements[132] = "67,4251";
	dicomElements[133] = "67,4243";
	dicomElements[134] = "39,4145";
	dicomElements[135] = "67,4105";
	dicomElements[136] = "8,4158";
	dicomElements[137] = "24,32";
	dicomElements[138] = "24,33";
	dicomElements[139] = "25,4241";
	dicomElements[140] = "8,65";
	dicomElements[141] = "67,4149";
	dicomElements[142] = "39,4160";
	dicomElements[143] = "24,16";
	dicomElements[144] = "9,4122";
	dicomElements[145] = "24,145";
	dicomElements[146] = "32,4098";
	dicomElements[147] = "24,4232";
	dicomElements[148] = "32,256";
	dicomElements[149] = "24,149";
	dicomElements[150] = "8,50";
	dicomElements[151] = "8,49";
	dicomElements[152] = "8,48";
	dicomElements[153] = "40,16";
	dicomElements[154] = "8,51";
	dicomElements[155] = "8,4240";
	dicomElements[156] = "39,4146";
	dicomElements[157] = "25,4301";
	dicomElements[158] = "8,8";
	dicomElements[159] = "25,4338";
	dicomElements[160] = "33,4179";
	dicomElements[161] = "67,4148";
	dicomElements[162] = "25,4309";
	dicomElements[163] = "33,4188";
	dicomElements[164] = "24,129";
	dicomElements[165] = "24,4194";
	dicomElements[166] = "67,4140";
	dicomElements[167] = "67,4228";
	dicomElements[168] = "9,4100";

	// Runs last, after every table, group, assigner and DICOM entry above is in place, so anything
	// it reads from them is complete.
	initLayout();
}
	}
