package com.ge.med.StdAnno;

    /**
     * CT variant of ApStyle that turns the image's DICOM elements into annotation text. Each value
     * comes in up to two flavours: an iV_ flag that records whether the element was present on the
     * image, and an iC_ flag that records whether the derived value is up to date.
     */
    public class CTApStyle
	extends ApStyle
{
	/**
	 * Setting an iC_ flag to false makes the next build() recompute that value. Recomputing it
	 * then clears the iC_ flags of everything built from it, so each change spreads down the chain
	 * within a single pass.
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
	 * The four corner labels start as a single space rather than empty. build() copies them to the
	 * display unchanged.
	 */
	String rasWest = " ";
	/**
	 * This is the locale passed to every month-name lookup when the birth date is formatted.
	 * Nothing shown here ever changes it.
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
	 * The first three ROI result slots start empty, so the first build() writes blank lines for
	 * them rather than null.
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
	private static int nbLocations;
	private static String[][] descriptions;

public void setRTVar(String name, String value) {
    super.setRTVar(name, value);
}

public void setRTVar(String name, int value) {
    super.setRTVar(name, value);
}

public void setRTVar(String name, boolean value) {
    super.setRTVar(name, value);
}

public void setRTVar(String name, double value) {
    super.setRTVar(name, value);
}

public int getNumberOfLocations() {
    return nbLocations;
}

public String getTooltip(int location, int line) {
    // Both indexes are range-checked against the static descriptions table. Any location or line
    // outside it returns null instead of throwing.
    if ((location >= 0) && (location < descriptions.length))
    if ((line >= 0) && (line < descriptions[location].length))
    return descriptions[location][line];
    return null;
}

// Reads the DICOM elements and recomputes every annotation whose cached value has been invalidated.
public void build(ApStyle style) {
    // Order matters throughout this method. A block has to come after every block that clears its
    // iC_ flag. If it ran earlier, the clear would arrive too late, and the stale text would stay
    // on screen until the next build().
    if (!this.iC_ArasE) {
    this.ArasE = this.rasEast;
    this.iC_ArasE = true;
    setSegStringAt(0, 0, 0, this.ArasE);
    }
    // Every element is read again on each call, but reading alone refreshes nothing. A new element
    // value reaches the display only once the matching iC_ flag is false. In every call the last
    // argument matches the field read: 2 with apdString, 0 with apdInteger, 1 with apdFloat.
    ApDicomElement hospNameElement = this.valueAccessor.getValue(8, 128, 0, 2);
    this.hospname = hospNameElement.apdString;
    this.iV_hospname = hospNameElement.isValued;
    if (!this.iC_AHospName) {
    this.AHospName = clean(this.hospname);
    this.iC_AHospName = true;
    setSegStringAt(1, 0, 0, this.AHospName);
    }
    ApDicomElement accessionElement = this.valueAccessor.getValue(8, 80, 0, 2);
    this.AccessionNumber = accessionElement.apdString;
    this.iV_AccessionNumber = accessionElement.isValued;
    // Clearing iC_NE1 here is what lets a new accession number rebuild the "Acc Num:" line below.
    if (!this.iC_RequisitionNum) {
    this.RequisitionNum = clean(this.AccessionNumber);
    this.iC_RequisitionNum = true;
    this.iC_NE1 = false;
    }
    if (!this.iC_NE1) {
    // The label is shown only when there is a number. A blank accession number leaves the whole
    // line empty.
    this.NE1 = (isBlank(this.RequisitionNum) ? "" : new StringBuffer().append("Acc Num:").append(this.RequisitionNum).toString());
    this.iC_NE1 = true;
    setSegStringAt(1, 1, 0, this.NE1);
    }
    ApDicomElement examNumberElement = this.valueAccessor.getValue(32, 16, 0, 2);
    this.ex_no = examNumberElement.apdString;
    this.iV_ex_no = examNumberElement.isValued;
    ApDicomElement patientNameElement = this.valueAccessor.getValue(16, 16, 0, 2);
    this.patname = patientNameElement.apdString;
    this.iV_patname = patientNameElement.isValued;
    if (!this.iC_patientName) {
    // patientName only feeds the blank test on the next derived line. The text actually shown is
    // rebuilt from patname.
    this.patientName = (!clean(this.patname).equals("") ? this.patname : clean(this.patname));
    this.iC_patientName = true;
    this.iC_AwindowTitle = false;
    this.iC_ALongPatientName = false;
    }
    if (!this.iC_ALongPatientName) {
    // "^" separators become spaces, so "X^Y" becomes "X Y". A blank name falls back to "no_name_"
    // followed by the exam number, or just "no_name_" when there is no exam number.
    this.ALongPatientName = (isBlank(this.patientName) ? "no_name_" + (this.iV_ex_no ? this.ex_no : "") : clean(replace(this.patname, "^", " ")));
    this.iC_ALongPatientName = true;
    this.iC_APatientName = false;
    }
    if (!this.iC_APatientName) {
    // Names longer than ClipPatientName keep ClipPatientName-1 characters and get a "*". With a
    // limit of 10, a 12-character name becomes 9 characters plus "*", 10 in total.
    this.APatientName = (strlen(this.ALongPatientName) > this.ClipPatientName ? midstr(this.ALongPatientName, 0, this.ClipPatientName - 1) + "*" : this.ALongPatientName);
    this.iC_APatientName = true;
    this.iC_AShortPatientName = false;
    }
    if (!this.iC_AShortPatientName) {
    // Only the first space turns into ", ", so "X Y" is shown as "X, Y". Any later spaces are left
    // as they are.
    this.AShortPatientName = (strindex(this.APatientName, " ") != -1 ? midstr(this.APatientName, 0, strindex(this.APatientName, " ")) + ", " + midstr(this.APatientName, strindex(this.APatientName, " ") + 1, strlen(this.APatientName)) : this.APatientName);
    this.iC_AShortPatientName = true;
    setSegStringAt(1, 2, 0, this.AShortPatientName);
    }
    ApDicomElement patientAgeElement = this.valueAccessor.getValue(16, 4112, 0, 2);
    this.patage = patientAgeElement.apdString;
    this.iV_patage = patientAgeElement.isValued;
    if (!this.iC_age) {
    // The first three characters are read as the number and the fourth as the unit. For example,
    // "045Y" gives age 45 with unit "Y".
    this.age = (isBlank(this.patage) ? 0 : toInt(midstr(this.patage, 0, 3)));
    this.iC_age = true;
    this.iC_page = false;
    }
    if (!this.iC_page) {
    // A zero or negative age is held at 0. A value of 0 hides the age and also removes the spacer
    // after the sex.
    this.page = (this.age > 0 ? this.age : 0);
    this.iC_page = true;
    this.iC_AAge = false;
    this.iC_ASex = false;
    }
    ApDicomElement patientSexElement = this.valueAccessor.getValue(16, 64, 0, 2);
    this.patsex = patientSexElement.apdString;
    this.iV_patsex = patientSexElement.isValued;
    if (!this.iC_Patsex) {
    // Only "M" and "F" are kept. Any other value, including blank, shows as one space.
    this.Patsex = (clean(this.patsex).equals("M") ? "M" : clean(this.patsex).equals("F") ? "F" : " ");
    this.iC_Patsex = true;
    this.iC_ASex = false;
    }
    if (!this.iC_ASex) {
    // ASex, AAge and AShortPatID are written to the same first two coordinates with third index 0,
    // 1 and 2. The trailing space here only separates the sex from an age that is actually shown.
    this.ASex = (this.Patsex + (this.page > 0 ? " " : ""));
    this.iC_ASex = true;
    setSegStringAt(1, 3, 0, this.ASex);
    }
    ApDicomElement patientIdElement = this.valueAccessor.getValue(16, 32, 0, 2);
    this.patid = patientIdElement.apdString;
    this.iV_patid = patientIdElement.isValued;
    if (!this.iC_agen) {
    // This is the unit character that follows the three digits. It is " " when there is no age
    // string.
    this.agen = (isBlank(this.patage) ? " " : midstr(this.patage, 3, 3));
    this.iC_agen = true;
    this.iC_page_n = false;
    }
    if (!this.iC_page_n) {
    // Years are shown with no unit letter. "045Y" displays as "45 " and "006M" as "6M".
    this.page_n = (this.agen.equals("Y") ? " " : this.agen);
    this.iC_page_n = true;
    this.iC_AAge = false;
    }
    if (!this.iC_AAge) {
    // The trailing space is added only when a patient ID follows in the next part.
    this.AAge = ((this.page > 0 ? this.page + this.page_n : "") + (isBlank(this.patid) ? "" : " "));
    this.iC_AAge = true;
    setSegStringAt(1, 3, 1, this.AAge);
    }
    if (!this.iC_AShortPatID) {
    // IDs longer than 16 characters keep their first 16 and get a "*". Shorter IDs are shown in
    // full.
    this.AShortPatID = (isBlank(this.patid) ? "" : strlen(this.patid) > 16 ? midstr(this.patid, 0, 16) + "*" : this.patid);
    this.iC_AShortPatID = true;
    setSegStringAt(1, 3, 2, this.AShortPatID);
    }
    ApDicomElement birthDateElement = this.valueAccessor.getValue(16, 48, 0, 2);
    this.birthDate = birthDateElement.apdString;
    this.iV_birthDate = birthDateElement.isValued;
    if (!this.iC_p_bmon) {
    // The birth date is cut by fixed offsets: year at 0–3, month at 4–5, day at 6–7. For example,
    // "19800315" gives year 1980, month 3 and day "15".
    this.p_bmon = (isBlank(this.birthDate) ? 0 : toInt(midstr(this.birthDate, 4, 2)));
    this.iC_p_bmon = true;
    this.iC_MonthOfBirth = false;
    }
    if (!this.iC_MonthOfBirth) {
    // The month is looked up in lang. A month outside 1–12, including the 0 used for a blank date,
    // gives an empty name.
    this.MonthOfBirth = (this.p_bmon == 1 ? this.I18n_month1.getValue(this.lang) : this.p_bmon == 2 ? this.I18n_month2.getValue(this.lang) : this.p_bmon == 3 ? this.I18n_month3.getValue(this.lang) : this.p_bmon == 4 ? this.I18n_month4.getValue(this.lang) : this.p_bmon == 5 ? this.I18n_month5.getValue(this.lang) : this.p_bmon == 6 ? this.I18n_month6.getValue(this.lang) : this.p_bmon == 7 ? this.I18n_month7.getValue(this.lang) : this.p_bmon == 8 ? this.I18n_month8.getValue(this.lang) : this.p_bmon == 9 ? this.I18n_month9.getValue(this.lang) : this.p_bmon == 10 ? this.I18n_month10.getValue(this.lang) : this.p_bmon == 11 ? this.I18n_month11.getValue(this.lang) : this.p_bmon == 12 ? this.I18n_month12.getValue(this.lang) : "");
    this.iC_MonthOfBirth = true;
    this.iC_ABirthDate = false;
    }
    if (!this.iC_p_bdate) {
    this.p_bdate = (isBlank(this.birthDate) ? "" : midstr(this.birthDate, 6, 2));
    this.iC_p_bdate = true;
    this.iC_ABirthDate = false;
    }
    if (!this.iC_p_byear) {
    this.p_byear = (isBlank(this.birthDate) ? 0 : toInt(midstr(this.birthDate, 0, 4)));
    this.iC_p_byear = true;
    this.iC_ABirthDate = false;
    }
    if (!this.iC_ABirthDate) {
    // Format "1" or "4" gives month, day, year. Format "2" or "5" gives day, month, year. Any
    // other format gives year, month, day. Only the first of these has no space after "DOB:".
    this.ABirthDate = (isBlank(this.birthDate) ? "" : new StringBuffer().append("DOB:").append(this.timedateFormat.equals("1") || this.timedateFormat.equals("4") ? new StringBuffer().append(this.MonthOfBirth).append(" ").append(this.p_bdate).append(" ").append(this.p_byear).toString() : this.timedateFormat.equals("2") || this.timedateFormat.equals("5") ? new StringBuffer().append(" ").append(this.p_bdate).append(" ").append(this.MonthOfBirth).append(" ").append(this.p_byear).toString() : new StringBuffer().append(" ").append(this.p_byear).append(" ").append(this.MonthOfBirth).append(" ").append(this.p_bdate).toString()).toString());
    this.iC_ABirthDate = true;
    setSegStringAt(1, 4, 0, this.ABirthDate);
    }
    ApDicomElement acqDateElement = this.valueAccessor.getValue(8, 34, 0, 0);
    this.acq_date = acqDateElement.apdInteger;
    this.iV_acq_date = acqDateElement.isValued;
    if (!this.iC_AAcqDate) {
    // This uses the same format codes as the birth date, applied to the integer acquisition date.
    // It stays blank when the element is absent.
    this.AAcqDate = (this.iV_acq_date ? this.timedateFormat.equals("1") || this.timedateFormat.equals("4") ? dateFormat("MMM dd yyyy", this.acq_date) : this.timedateFormat.equals("2") || this.timedateFormat.equals("5") ? dateFormat("dd MMM yyyy", this.acq_date) : dateFormat("yyyy MMM dd", this.acq_date) : "");
    this.iC_AAcqDate = true;
    setSegStringAt(1, 5, 0, this.AAcqDate);
    }
    ApDicomElement reconDataSetElement = this.valueAccessor.getValue(25, 4202, 0, 0);
    this.recondataset = reconDataSetElement.apdInteger;
    this.iV_recondataset = reconDataSetElement.isValued;
    ApDicomElement segmentNumberElement = this.valueAccessor.getValue(25, 4162, 0, 0);
    this.segnum = segmentNumberElement.apdInteger;
    this.iV_segnum = segmentNumberElement.isValued;
    if (!this.iC_SegmentAnnotation) {
    // "SEGM " is set when a segment number of 1 or more is present, or when the recon data set is
    // 1. It has its own trailing space so that it can sit directly in front of the image height.
    this.SegmentAnnotation = ((this.iV_segnum) && (this.segnum >= 1) || ((this.iV_recondataset) && (this.recondataset == 1)) ? "SEGM " : "");
    this.iC_SegmentAnnotation = true;
    this.iC_NE6 = false;
    }
    ApDicomElement imageHeightElement = this.valueAccessor.getValue(40, 16, 0, 0);
    this.imageHeight = imageHeightElement.apdInteger;
    this.iV_imageHeight = imageHeightElement.isValued;
    // The image height feeds NE6, the pixel-size corners and the field-of-view chain, so a new
    // value reopens all of them.
    if (!this.iC_ImageHeight) {
    this.ImageHeight = this.imageHeight;
    this.iC_ImageHeight = true;
    this.iC_endValue = false;
    this.iC_NE6 = false;
    this.iC_brhc_a = false;
    this.iC_brhc_s = false;
    this.iC_brhc_r = false;
    }
    ApDicomElement cardiacReconElement = this.valueAccessor.getValue(69, 4144, 0, 2);
    this.cardiac_recon = cardiacReconElement.apdString;
    this.iV_cardiac_recon = cardiacReconElement.isValued;
    ApDicomElement reconSectorsElement = this.valueAccessor.getValue(73, 4107, 0, 2);
    this.recon_sectors = reconSectorsElement.apdString;
    this.iV_recon_sectors = reconSectorsElement.isValued;
    if (!this.iC_cardiacSectors) {
    // Only the first two characters of the sector value are kept. They are compared as "02", "03"
    // and "04" below.
    this.cardiacSectors = (this.iV_recon_sectors ? midstr(this.recon_sectors, 0, 2) : "");
    this.iC_cardiacSectors = true;
    this.iC_cardiacRecon = false;
    }
    if (!this.iC_cardiacRecon) {
    // "01" maps to SSEG and "02" to SST. "03" maps to SSB followed by a sector digit: for example,
    // sectors "04" gives "SSB4". Any other sector count leaves just "SSB".
    this.cardiacRecon = (this.iV_cardiac_recon ? this.cardiac_recon.equals("01") ? "SSEG" : this.cardiac_recon.equals("02") ? "SST" : this.cardiac_recon.equals("03") ? new StringBuffer().append("SSB").append(this.cardiacSectors.equals("02") ? "2" : this.cardiacSectors.equals("03") ? "3" : this.cardiacSectors.equals("04") ? "4" : "").toString() : "" : "");
    this.iC_cardiacRecon = true;
    this.iC_NE7 = false;
    this.iC_AScanOptions = false;
    this.iC_NE6 = false;
    this.iC_AHeartRate = false;
    this.iC_ASpecialReconAlgorithm = false;
    }
    ApDicomElement imageTypeElement = this.valueAccessor.getValue(8, 8, 0, 2);
    this.dicomImageType = imageTypeElement.apdString;
    this.iV_dicomImageType = imageTypeElement.isValued;
    if (!this.iC_ct_type_3v) {
    // The third image-type value (index 2) decides the localizer test. It and the other three
    // values must all be computed before serieType below, which reads every one of them.
    this.ct_type_3v = clean(split(this.dicomImageType, 2));
    this.iC_ct_type_3v = true;
    this.iC_serieType = false;
    this.iC_notLocalizerType = false;
    }
    if (!this.iC_notLocalizerType) {
    // A blank third value counts as "not a localizer". Only an exact "LOCALIZER" hides the
    // localizer-sensitive annotations.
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
    this.ct_type_4v = clean(split(this.dicomImageType, 3));
    this.iC_ct_type_4v = true;
    this.iC_NpAdditionImage = false;
    this.iC_AGanTilt = false;
    this.iC_APitch = false;
    this.iC_ASlThickJVS = false;
    this.iC_ReconMode = false;
    this.iC_serieType = false;
    }
    ApDicomElement sopClassUidElement = this.valueAccessor.getValue(8, 22, 0, 2);
    this.sop_class_uid = sopClassUidElement.apdString;
    this.iV_sop_class_uid = sopClassUidElement.isValued;
    if (!this.iC_serieType) {
    // The series type comes from the first three image-type values. An all-empty triple, or the
    // literal SOP class UID compared here, gives "SSAVE". Unknown subtypes keep their first 8
    // characters, or the first 5 characters of the second value. DERIVED/SECONDARY with nothing
    // matching gives "" under that UID, and " " otherwise.
    this.serieType = (this.ct_type_1v.equals("") && this.ct_type_2v.equals("") && this.ct_type_3v.equals("") ? "SSAVE" : this.ct_type_1v.equals("ORIGINAL") ? this.ct_type_2v.equals("PRIMARY") ? this.ct_type_3v.equals("AXIAL") ? "PROSP" : this.ct_type_3v.equals("LOCALIZER") ? "SCOUT" : this.ct_type_3v.equals("CTINTERVENTION") ? this.ct_type_4v.equals("") ? "CTINT" : midstr(this.ct_type_4v, 0, 8) : this.sop_class_uid.equals("1.2.840.10008.5.1.4.1.1.7") ? "SSAVE" : midstr(this.ct_type_3v, 0, 8) : this.ct_type_2v.equals("SECONDARY") ? this.ct_type_3v.equals("SEGMENTED") ? "RETRO" : this.ct_type_3v.equals("AXIAL") ? "RETRO" : this.ct_type_3v.equals("CTINTERVENTION") ? "CTINT" : this.sop_class_uid.equals("1.2.840.10008.5.1.4.1.1.7") ? "SSAVE" : midstr(this.ct_type_3v, 0, 8) : midstr(this.ct_type_2v, 0, 5) : this.ct_type_1v.equals("DERIVED") ? this.ct_type_2v.equals("PRIMARY") ? this.sop_class_uid.equals("1.2.840.10008.5.1.4.1.1.7") ? "SSAVE" : midstr(this.ct_type_3v, 0, 8) : this.ct_type_2v.equals("SECONDARY") ? this.ct_type_3v.equals("REFORMATTED") ? "REFMT" : this.ct_type_3v.equals("PROCESSED") ? "PROC" : this.sop_class_uid.equals("1.2.840.10008.5.1.4.1.1.7") ? this.ct_type_3v.equals("3D") ? "3D" : this.ct_type_3v.equals("COMBINED") ? "COMB" : "SSAVE" : "" : " " : " ");
    this.iC_serieType = true;
    this.iC_se_typVar = false;
    }
    if (!this.iC_se_typVar) {
    // Each series-type text gets its own number, and anything not listed gets -1. Types such as
    // XENON or SERV can only appear through the 8-character cut above.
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
    ApDicomElement seriesTypeElement = this.valueAccessor.getValue(9, 4122, 0, 0);
    this.se_typ = seriesTypeElement.apdInteger;
    this.iV_se_typ = seriesTypeElement.isValued;
    if (!this.iC_combImage) {
    // Codes 21 (COMB) and 22 (PROC) count as combined, but only when the series-type element is
    // present at all.
    this.combImage = ((this.iV_se_typ) && ((this.se_typVar == 21) || (this.se_typVar == 22)));
    this.iC_combImage = true;
    this.iC_notCombImage = false;
    }
    if (!this.iC_notCombImage) {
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
    // The segment tag is dropped for combined, localizer and cardiac images. The image height is
    // always added, so an image 512 high with "SEGM " shows "SEGM 512".
    this.NE6 = (((this.notCombImage) && (this.notLocalizerType) && (isBlank(this.cardiacRecon)) ? this.SegmentAnnotation : "") + this.ImageHeight);
    this.iC_NE6 = true;
    setSegStringAt(1, 6, 0, this.NE6);
    }
    ApDicomElement ekgGatingTypeElement = this.valueAccessor.getValue(73, 4118, 0, 0);
    this.EkgGatingType = ekgGatingTypeElement.apdInteger;
    this.iV_EkgGatingType = ekgGatingTypeElement.isValued;
    if (!this.iC_AEkgGatingType) {
    // "E/" marks EKG gating type 2 and goes in front of the cardiac recon text on the same line.
    this.AEkgGatingType = ((this.iV_EkgGatingType) && (this.EkgGatingType == 2) ? "E/" : "");
    this.iC_AEkgGatingType = true;
    this.iC_NE7 = false;
    }
    if (!this.iC_NE7) {
    this.NE7 = (this.AEkgGatingType + (!isBlank(this.cardiacRecon) ? this.cardiacRecon : ""));
    this.iC_NE7 = true;
    setSegStringAt(1, 7, 0, this.NE7);
    }
    if (!this.iC_AzoomFactor) {
    // Zoom factors strictly between 0.95 and 1.05 show nothing. Anything else shows one decimal,
    // for example 2.0 gives "MF:2.0".
    this.AzoomFactor = ((!(this.zoomFactor <= 0.95D)) && (!(this.zoomFactor >= 1.05D)) ? "" : new StringBuffer().append("MF:").append(decimalFormat("###0.0", this.zoomFactor)).toString());
    this.iC_AzoomFactor = true;
    setSegStringAt(1, 8, 0, this.AzoomFactor);
    }
    if (!this.iC_AcurrentFL) {
    this.AcurrentFL = (isBlank(this.FlipPossibilities.getValue(this.currentOrientation)) ? "" : new StringBuffer().append("Fl:").append(this.FlipPossibilities.getValue(this.currentOrientation)).toString());
    this.iC_AcurrentFL = true;
    setSegStringAt(1, 9, 0, this.AcurrentFL);
    }
    if (!this.iC_AcurrentROT) {
    this.AcurrentROT = (isBlank(this.RotatePossibilities.getValue(this.currentOrientation)) ? "" : new StringBuffer().append("Ro:").append(this.RotatePossibilities.getValue(this.currentOrientation)).toString());
    this.iC_AcurrentROT = true;
    setSegStringAt(1, 10, 0, this.AcurrentROT);
    }
    if (!this.iC_AviewFilterType) {
    // A filter description of exactly "test" is suppressed. The grey-scale stretch text is added
    // after the filter text with a leading space.
    this.AviewFilterType = (new StringBuffer().append(!isBlank(this.currentFilterDescription) && !this.currentFilterDescription.equals("test") ? new StringBuffer().append("FLT:").append(this.currentFilterDescription).toString() : "").append(!isBlank(this.stretchDescription) ? new StringBuffer().append(" GSE:").append(this.stretchDescription).toString() : "").toString());
    this.iC_AviewFilterType = true;
    setSegStringAt(1, 11, 0, this.AviewFilterType);
    }
    if (!this.iC_ArasN) {
    this.ArasN = this.rasNorth;
    this.iC_ArasN = true;
    setSegStringAt(2, 0, 0, this.ArasN);
    }
    ApDicomElement modelNameElement = this.valueAccessor.getValue(8, 4240, 0, 2);
    this.ModelName = modelNameElement.apdString;
    this.iV_ModelName = modelNameElement.isValued;
    if (!this.iC_AManufacturer) {
    // The trailing space separates the model name from the station name written to the next part.
    this.AManufacturer = new StringBuffer().append(clean(this.ModelName)).append(" ").toString();
    this.iC_AManufacturer = true;
    setSegStringAt(3, 0, 0, this.AManufacturer);
    }
    ApDicomElement stationNameElement = this.valueAccessor.getValue(8, 4112, 0, 2);
    this.stationName = stationNameElement.apdString;
    this.iV_stationName = stationNameElement.isValued;
    if (!this.iC_AStationName) {
    this.AStationName = new StringBuffer().append(" SYS#").append(clean(this.stationName)).toString();
    this.iC_AStationName = true;
    setSegStringAt(3, 0, 1, this.AStationName);
    }
    if (!this.iC_AEx) {
    this.AEx = new StringBuffer().append("Ex: ").append(clean(this.ex_no)).toString();
    this.iC_AEx = true;
    setSegStringAt(3, 1, 0, this.AEx);
    }
    ApDicomElement seriesNumberElement = this.valueAccessor.getValue(32, 17, 0, 2);
    this.se_no = seriesNumberElement.apdString;
    this.iV_se_no = seriesNumberElement.isValued;
    if (!this.iC_ASe) {
    // PROSP (code 1) shows only a trailing space after the series number. Every other code adds
    // the SerieType text looked up by its number.
    this.ASe = new StringBuffer().append("Se: ").append(clean(this.se_no)).append(this.se_typVar != 1 ? new StringBuffer().append(" ").append(this.SerieType.getValue(this.se_typVar)).toString() : " ").toString();
    this.iC_ASe = true;
    setSegStringAt(3, 2, 0, this.ASe);
    }
    ApDicomElement anatomicalRefElement = this.valueAccessor.getValue(32, 4160, 0, 2);
    this.anref = anatomicalRefElement.apdString;
    this.iV_anref = anatomicalRefElement.isValued;
    if (!this.iC_AAnatomicalRef) {
    this.AAnatomicalRef = new StringBuffer().append(this.iV_anref ? this.anref : "").append(" ").toString();
    this.iC_AAnatomicalRef = true;
    setSegStringAt(3, 3, 0, this.AAnatomicalRef);
    }
    ApDicomElement ulhcElement = this.valueAccessor.getValue(32, 50, 0, 2);
    this.ULHC = ulhcElement.apdString;
    this.iV_ULHC = ulhcElement.isValued;
    if (!this.iC_ulhc_s) {
    // ULHC is split into three components. The first two are negated (see ulhc_r and ulhc_a) and
    // the third is used as is.
    this.ulhc_s = (this.iV_ULHC ? toFloat(split(this.ULHC, 2)) : 0.0D);
    this.iC_ulhc_s = true;
    this.iC_endValue = false;
    this.iC_urhc_s = false;
    this.iC_sct_start_ras = false;
    this.iC_ctr_S = false;
    this.iC_sct_start = false;
    this.iC_slicelocation = false;
    }
    ApDicomElement pixelSpacingElement = this.valueAccessor.getValue(40, 48, 0, 2);
    this.pixelSpacing = pixelSpacingElement.apdString;
    this.iV_pixelSpacing = pixelSpacingElement.isValued;
    ApDicomElement deriveDescrElement = this.valueAccessor.getValue(8, 8465, 0, 2);
    this.deriveDescr = deriveDescrElement.apdString;
    this.iV_deriveDescr = deriveDescrElement.isValued;
    if (!this.iC_CombinedImage) {
    // Only code 21 counts here, whereas combImage also takes 22. The pixel-size source below
    // depends on this narrower test.
    this.CombinedImage = ((this.iV_se_typ) && (this.se_typVar == 21));
    this.iC_CombinedImage = true;
    this.iC_GEMScombined = false;
    this.iC_notCombinedImage = false;
    }
    if (!this.iC_GEMScombined) {
    // For combined images the pixel sizes come from the derivation description. It is used only
    // when its first value is "COMBINED".
    this.GEMScombined = ((this.CombinedImage) && (!isBlank(this.deriveDescr)) && (split(this.deriveDescr, 0).equals("COMBINED")));
    this.iC_GEMScombined = true;
    this.iC_pixelSizeY = false;
    this.iC_pixelSizeX = false;
    }
    if (!this.iC_notCombinedImage) {
    this.notCombinedImage = (!this.CombinedImage);
    this.iC_notCombinedImage = true;
    this.iC_pixelSizeY = false;
    this.iC_ASliceLocation = false;
    this.iC_pixelSizeX = false;
    }
    if (!this.iC_pixelSizeY) {
    // Pixel size Y comes from pixel-spacing index 0, or from derivation-description index 2 for
    // combined images. A combined image whose description does not qualify gets 0.
    this.pixelSizeY = (this.notCombinedImage ? this.iV_pixelSpacing ? toFloat(split(this.pixelSpacing, 0)) : 0.0D : this.GEMScombined ? toFloat(split(this.deriveDescr, 2)) : 0.0D);
    this.iC_pixelSizeY = true;
    this.iC_endValue = false;
    this.iC_brhc_a = false;
    this.iC_Adfov = false;
    this.iC_brhc_s = false;
    this.iC_brhc_r = false;
    }
    ApDicomElement urbrhcElement = this.valueAccessor.getValue(32, 55, 0, 2);
    this.URBRHC = urbrhcElement.apdString;
    this.iV_URBRHC = urbrhcElement.isValued;
    if (!this.iC_pixelSizeX) {
    // Pixel size X comes from pixel-spacing index 1, or from derivation-description index 1 for
    // combined images.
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
    this.ImageWidth = this.imageWidth;
    this.iC_ImageWidth = true;
    this.iC_endValue = false;
    this.iC_urhc_s = false;
    this.iC_urhc_r = false;
    this.iC_urhc_a = false;
    }
    if (!this.iC_urhc_s) {
    // URBRHC holds six direction values: 0–2 run along a row (width) and 3–5 down a column
    // (height). For example, with pixel size 0.7, width 512 and row value 0, urhc_s equals ulhc_s.
    // With row value 1 it would be ulhc_s + 358.4.
    this.urhc_s = (this.iV_URBRHC ? this.ulhc_s + this.pixelSizeX * this.ImageWidth * toFloat(split(this.URBRHC, 2)) : 0.0D);
    this.iC_urhc_s = true;
    this.iC_brhc_s = false;
    }
    if (!this.iC_brhc_s) {
    this.brhc_s = (this.iV_URBRHC ? this.urhc_s + this.pixelSizeY * this.ImageHeight * toFloat(split(this.URBRHC, 5)) : 0.0D);
    this.iC_brhc_s = true;
    this.iC_ctr_S = false;
    this.iC_slicelocation = false;
    }
    ApDicomElement locationElement = this.valueAccessor.getValue(32, 4161, 0, 2);
    this.loc = locationElement.apdString;
    this.iV_loc = locationElement.isValued;
    if (!this.iC_ulhc_a) {
    // The a and r corners are negated and use subtraction where s uses addition, so all three
    // corner chains keep the same sign convention as their upper-left starting point.
    this.ulhc_a = (this.iV_ULHC ? -toFloat(split(this.ULHC, 1)) : 0.0D);
    this.iC_ulhc_a = true;
    this.iC_ctr_A = false;
    this.iC_slicelocation = false;
    this.iC_urhc_a = false;
    }
    if (!this.iC_urhc_a) {
    this.urhc_a = (this.iV_URBRHC ? this.ulhc_a - this.pixelSizeX * this.ImageWidth * toFloat(split(this.URBRHC, 1)) : 0.0D);
    this.iC_urhc_a = true;
    this.iC_brhc_a = false;
    }
    if (!this.iC_brhc_a) {
    this.brhc_a = (this.iV_URBRHC ? this.urhc_a - this.pixelSizeY * this.ImageHeight * toFloat(split(this.URBRHC, 4)) : 0.0D);
    this.iC_brhc_a = true;
    this.iC_ctr_A = false;
    this.iC_slicelocation = false;
    }
    if (!this.iC_ulhc_r) {
    this.ulhc_r = (this.iV_ULHC ? -toFloat(split(this.ULHC, 0)) : 0.0D);
    this.iC_ulhc_r = true;
    this.iC_urhc_r = false;
    this.iC_ctr_R = false;
    this.iC_slicelocation = false;
    }
    if (!this.iC_urhc_r) {
    this.urhc_r = (this.iV_URBRHC ? this.ulhc_r - this.pixelSizeX * this.ImageWidth * toFloat(split(this.URBRHC, 0)) : 0.0D);
    this.iC_urhc_r = true;
    this.iC_brhc_r = false;
    }
    if (!this.iC_brhc_r) {
    this.brhc_r = (this.iV_URBRHC ? this.urhc_r - this.pixelSizeY * this.ImageHeight * toFloat(split(this.URBRHC, 3)) : 0.0D);
    this.iC_brhc_r = true;
    this.iC_ctr_R = false;
    this.iC_slicelocation = false;
    }
    ApDicomElement impreciseLocElement = this.valueAccessor.getValue(41, 4098, 0, 1);
    this.imprecise_loc = impreciseLocElement.apdFloat;
    this.iV_imprecise_loc = impreciseLocElement.isValued;
    if (!this.iC_slicenormal_a) {
    // The three slicenormal values are the absolute components of the cross product of the row and
    // column directions. An axial image with row (1,0,0) and column (0,1,0) gives r=0, a=0, s=1.
    this.slicenormal_a = (this.iV_URBRHC ? fabs(toFloat(split(this.URBRHC, 3)) * toFloat(split(this.URBRHC, 2)) - toFloat(split(this.URBRHC, 5)) * toFloat(split(this.URBRHC, 0))) : 0.0D);
    this.iC_slicenormal_a = true;
    this.iC_SliceOrientation = false;
    this.iC_slicenormal_axis = false;
    }
    if (!this.iC_slicenormal_s) {
    this.slicenormal_s = (this.iV_URBRHC ? fabs(toFloat(split(this.URBRHC, 0)) * toFloat(split(this.URBRHC, 4)) - toFloat(split(this.URBRHC, 1)) * toFloat(split(this.URBRHC, 3))) : 0.0D);
    this.iC_slicenormal_s = true;
    this.iC_SliceOrientation = false;
    this.iC_slicenormal_axis = false;
    }
    if (!this.iC_slicenormal_r) {
    this.slicenormal_r = (this.iV_URBRHC ? fabs(toFloat(split(this.URBRHC, 1)) * toFloat(split(this.URBRHC, 5)) - toFloat(split(this.URBRHC, 2)) * toFloat(split(this.URBRHC, 4))) : 0.0D);
    this.iC_slicenormal_r = true;
    this.iC_SliceOrientation = false;
    this.iC_slicenormal_axis = false;
    }
    if (!this.iC_slicenormal_axis) {
    // The largest component picks the axis: 0 for r, 1 for a, 2 for s. Ties go to r over a and s,
    // and to a over s.
    this.slicenormal_axis = (this.slicenormal_r < this.slicenormal_a ? this.slicenormal_a < this.slicenormal_s ? 2 : 1 : this.slicenormal_r < this.slicenormal_s ? 2 : 0);
    this.iC_slicenormal_axis = true;
    this.iC_ASliceLocation = false;
    this.iC_slicelocation = false;
    }
    if (!this.iC_slicelocation) {
    // Series 4, 21 and 22 take the centre of the upper-left and bottom-right corners along the
    // normal axis. Every other series uses the imprecise location if present, and otherwise the
    // parsed location string.
    this.slicelocation = ((this.se_typVar != 4) && (this.se_typVar != 21) && (this.se_typVar != 22) ? this.iV_imprecise_loc ? (float) this.imprecise_loc : toFloat(this.loc) : this.slicenormal_axis == 0 ? (this.ulhc_r + this.brhc_r) / 2.0D : this.slicenormal_axis == 1 ? (this.ulhc_a + this.brhc_a) / 2.0D : (this.ulhc_s + this.brhc_s) / 2.0D);
    this.iC_slicelocation = true;
    this.iC_ASliceLocation = false;
    }
    if (!this.iC_NpFluoroImage) {
    // This is true only for code 40 with a present series type. It hides the tilt, the S pixel
    // report and the slice location.
    this.NpFluoroImage = ((this.iV_se_typ) && (this.se_typVar == 40));
    this.iC_NpFluoroImage = true;
    this.iC_notNpFluoroImage = false;
    }
    if (!this.iC_notNpFluoroImage) {
    this.notNpFluoroImage = (!this.NpFluoroImage);
    this.iC_notNpFluoroImage = true;
    this.iC_AGanTilt = false;
    this.iC_ArepPixS = false;
    this.iC_ASliceLocation = false;
    }
    if (!this.iC_approxLocSign) {
    // The "~" after the location flags a value taken from the imprecise-location element.
    this.approxLocSign = (this.iV_imprecise_loc ? "~" : "");
    this.iC_approxLocSign = true;
    this.iC_ASliceLocation = false;
    }
    if (!this.iC_SliceOrientation) {
    // A normal component above 0.996 names the plane. Anything less aligned falls back to "O".
    this.SliceOrientation = (this.slicenormal_r > 0.996D ? "Sag " : this.slicenormal_a > 0.996D ? "Cor " : this.slicenormal_s > 0.996D ? "Ax" : "O");
    this.iC_SliceOrientation = true;
    this.iC_ct_plane = false;
    this.iC_sliceorientation = false;
    }
    if (!this.iC_sliceorientation) {
    // The plane name is shown only for series code 4. Every other series gets a single space.
    this.sliceorientation = (this.se_typVar == 4 ? this.SliceOrientation : " ");
    this.iC_sliceorientation = true;
    this.iC_ASliceLocation = false;
    }
    if (!this.iC_ASliceLocation) {
    // The sign picks the letter: L/R, P/A or I/S for axis 0, 1 or 2. The magnitude is shown with
    // two decimals. For example, -12.5 on axis 2 gives "I12.50" followed by the "~" mark, a space
    // and the plane text.
    this.ASliceLocation = ((this.notCombinedImage) && (this.notLocalizerType) && (this.notNpFluoroImage) ? this.slicenormal_axis == 0 ? this.slicelocation < 0.0D ? new StringBuffer().append("L").append(decimalFormat("###0.00", fabs(this.slicelocation))).append(this.approxLocSign).append(" ").append(this.sliceorientation).toString() : new StringBuffer().append("R").append(decimalFormat("###0.00", this.slicelocation)).append(this.approxLocSign).append(" ").append(this.sliceorientation).toString() : this.slicenormal_axis == 1 ? this.slicelocation < 0.0D ? new StringBuffer().append("P").append(decimalFormat("###0.00", fabs(this.slicelocation))).append(this.approxLocSign).append(" ").append(this.sliceorientation).toString() : new StringBuffer().append("A").append(decimalFormat("###0.00", this.slicelocation)).append(this.approxLocSign).append(" ").append(this.sliceorientation).toString() : this.slicelocation < 0.0D ? new StringBuffer().append("I").append(decimalFormat("###0.00", fabs(this.slicelocation))).append(this.approxLocSign).append(" ").append(this.sliceorientation).toString() : new StringBuffer().append("S").append(decimalFormat("###0.00", this.slicelocation)).append(this.approxLocSign).append(" ").append(this.sliceorientation).toString() : "");
    this.iC_ASliceLocation = true;
    setSegStringAt(3, 3, 1, this.ASliceLocation);
    }
    ApDicomElement passNumberElement = this.valueAccessor.getValue(32, 37160, 0, 0);
    this.passnumber = passNumberElement.apdInteger;
    this.iV_passnumber = passNumberElement.isValued;
    ApDicomElement contrastRouteElement = this.valueAccessor.getValue(24, 4160, 0, 2);
    this.contrast_route = contrastRouteElement.apdString;
    this.iV_contrast_route = contrastRouteElement.isValued;
    if (!this.iC_Contrast) {
    // "IV" and "Oral & IV" both show "+C". "Oral" shows a space. Any other value, or a missing
    // one, shows nothing.
    this.Contrast = (this.iV_contrast_route ? clean(this.contrast_route).equals("Oral") ? " " : clean(this.contrast_route).equals("IV") ? "+C" : clean(this.contrast_route).equals("Oral & IV") ? "+C" : "" : "");
    this.iC_Contrast = true;
    this.iC_AIm = false;
    }
    ApDicomElement imageNumberElement = this.valueAccessor.getValue(32, 19, 0, 2);
    this.im_no = imageNumberElement.apdString;
    this.iV_im_no = imageNumberElement.isValued;
    ApDicomElement helicalShuttleElement = this.valueAccessor.getValue(83, 4128, 0, 2);
    this.helicalshuttleflag = helicalShuttleElement.apdString;
    this.iV_helicalshuttleflag = helicalShuttleElement.isValued;
    if (!this.iC_AIm) {
    // The pass number is added only when the shuttle flag parses to exactly 1.
    this.AIm = ((this.iV_helicalshuttleflag) && (toFloat(this.helicalshuttleflag) == 1.0D) ? new StringBuffer().append("Im: ").append(clean(this.im_no)).append(this.Contrast).append("/PN:").append(String.valueOf(this.passnumber)).toString() : new StringBuffer().append("Im: ").append(clean(this.im_no)).append(this.Contrast).toString());
    this.iC_AIm = true;
    setSegStringAt(3, 4, 0, this.AIm);
    }
    if (!this.iC_blankLine) {
    this.blankLine = " ";
    this.iC_blankLine = true;
    setSegStringAt(3, 5, 0, this.blankLine);
    }
    // This uses the same arguments as the image-height read, so drows and imageHeight hold the
    // same number.
    ApDicomElement rowsElement = this.valueAccessor.getValue(40, 16, 0, 0);
    this.drows = rowsElement.apdInteger;
    this.iV_drows = rowsElement.isValued;
    if (!this.iC_Adfov) {
    // For example, 512 rows at 0.7 mm gives 358.4, which shows as "DFOV 35.8cm" after dividing by
    // ten.
    this.Adfov = ((float)(this.iV_drows ? this.drows * this.pixelSizeY : 0.0D));
    this.iC_Adfov = true;
    this.iC_AfovVal = false;
    }
    if (!this.iC_AfovVal) {
    this.AfovVal = ((this.notCombImage) && (this.notLocalizerType) ? new StringBuffer().append("DFOV ").append(decimalFormat("###0.0", this.Adfov / 10.0D)).append("cm").toString() : "");
    this.iC_AfovVal = true;
    setSegStringAt(3, 6, 0, this.AfovVal);
    }
    if (!this.iC_eflag) {
    // "/E" marks recon data set 5 or 6 and is always the last part of recflag.
    this.eflag = ((this.iV_recondataset) && ((this.recondataset == 5) || (this.recondataset == 6)) ? "/E" : "");
    this.iC_eflag = true;
    this.iC_recflag = false;
    }
    ApDicomElement marsAnnotElement = this.valueAccessor.getValue(83, 4253, 0, 2);
    this.MARs_Annot = marsAnnotElement.apdString;
    this.iV_MARs_Annot = marsAnnotElement.isValued;
    if (!this.iC_AMARs_Annot) {
    this.AMARs_Annot = (this.iV_MARs_Annot ? this.MARs_Annot : "");
    this.iC_AMARs_Annot = true;
    this.iC_shortReconAlg = false;
    }
    ApDicomElement convolutionKernelElement = this.valueAccessor.getValue(24, 4624, 0, 2);
    this.convolutionKernel = convolutionKernelElement.apdString;
    this.iV_convolutionKernel = convolutionKernelElement.isValued;
    if (!this.iC_conv_alg) {
    this.conv_alg = (this.iV_convolutionKernel ? clean(this.convolutionKernel) : "");
    this.iC_conv_alg = true;
    this.iC_shortReconAlg = false;
    }
    if (!this.iC_shortReconAlg) {
    // Known kernels are shortened, and any other name passes through unchanged. The MARs text is
    // glued on with no separator.
    this.shortReconAlg = new StringBuffer().append(this.conv_alg.equals("SMOOTH") ? "SMTH" : this.conv_alg.equals("SOFT") ? "SOFT" : this.conv_alg.equals("HD SOFT") ? "HD SOFT" : this.conv_alg.equals("HD ULTRA") ? "HD ULTRA" : this.conv_alg.equals("BONEPLUS") ? "BONE+" : (this.conv_alg.equals("STANDARD")) || (this.conv_alg.equals("STAND")) ? "STND" : this.conv_alg.equals("DETAIL") ? "DETL" : this.conv_alg.equals("BONE") ? "BONE" : this.conv_alg.equals("EDGE") ? "EDGE" : this.conv_alg.equals("SHARP") ? "SHRP" : this.conv_alg.equals("LUNG") ? "LUNG" : this.conv_alg.equals("EXPERIMENTAL2") ? "EXP2" : this.conv_alg.equals("EXPERIMENTAL3") ? "EXP3" : this.conv_alg.equals("EXPERIMENTAL4") ? "EXP4" : this.conv_alg.equals("EXPERIMENTAL5") ? "EXP5" : this.conv_alg.equals("EXPERIMENTAL6") ? "EXP6" : this.conv_alg.equals("EXPERIMENTAL7") ? "EXP7" : this.conv_alg).append(this.AMARs_Annot).toString();
    this.iC_shortReconAlg = true;
    this.iC_reconAlg = false;
    }
    ApDicomElement scanOpModeElement = this.valueAccessor.getValue(24, 34, 0, 2);
    this.ScanOpMode = scanOpModeElement.apdString;
    this.iV_ScanOpMode = scanOpModeElement.isValued;
    if (!this.iC_scanopmode) {
    // Each known mode name maps to one bit value. Both HELICAL and CARDIAC map to 4096, and the
    // truncated "STATIC XROFF MOD" matches like the full name. Unknown or missing modes give 0.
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
    // "/+" is added only for helical mode 4096 with recon data set 4.
    this.reconAlg = new StringBuffer().append(this.shortReconAlg).append((this.scanopmode == 4096) && (this.iV_recondataset) && (this.recondataset == 4) ? "/+" : "").toString();
    this.iC_reconAlg = true;
    this.iC_recflag = false;
    }
    if (!this.iC_GEMSA_CT_Single) {
    // Model names must match exactly after clean(); a suffix or a change of case leaves both model
    // flags false.
    this.GEMSA_CT_Single = ((!isBlank(this.ModelName)) && ((clean(this.ModelName).equals("CT/e")) || (clean(this.ModelName).equals("ProSpeed")) || (clean(this.ModelName).equals("ProSpeed FI")) || (clean(this.ModelName).equals("ProSpeed AI")) || (clean(this.ModelName).equals("HiSpeed"))));
    this.iC_GEMSA_CT_Single = true;
    this.iC_APitch = false;
    this.iC_ASlThickJVS = false;
    this.iC_GEMSA_CT_Model = false;
    }
    if (!this.iC_GEMSA_CT_Dual) {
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
    this.GEMSA_CT_Model = ((this.GEMSA_CT_Single) || (this.GEMSA_CT_Dual));
    this.iC_GEMSA_CT_Model = true;
    this.iC_pflag = false;
    this.iC_npAutomAMode = false;
    this.iC_iflag = false;
    this.iC_npProsImgFilter = false;
    this.iC_ASlThick = false;
    }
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
    // Each source adds its own "/P": the HELIOS manufacturer id with perisflag 1, and the listed
    // models with motion correction 1.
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
    this.iflag = (new StringBuffer().append(this.iV_g45_manufid ? this.g45_manufid.equals("GEMS_HELIOS_01") ? this.iboneflag == 1 ? "/I" : "" : "" : "").append(this.GEMSA_CT_Model ? this.iV_np_IBOCorr ? this.np_IBOCorr == 1 ? "/I" : "" : "" : "").toString());
    this.iC_iflag = true;
    this.iC_recflag = false;
    }
    if (!this.iC_recflag) {
    // The order is fixed as kernel, then /I, /P and /E. For example, STND with the P and E flags
    // set gives "STND/P/E".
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
    // The recon image filter follows a "/" only for non-combined, non-localizer images. The
    // iterative recon annotation is preferred over the mode and is added even on combined or
    // localizer images.
    this.AConvKernel = (((this.notCombImage) && (this.notLocalizerType) ? (this.iV_recon_img_filter) && (!String.valueOf(this.recon_img_filter).equals("")) ? new StringBuffer().append(this.recflag).append("/").append(this.recon_img_filter).toString() : this.recflag : "") + (this.iV_IterativeReconAnnotation ? new StringBuffer().append("/").append(this.IterativeReconAnnotation).toString() : this.iV_IterativeReconMode ? new StringBuffer().append("/").append(this.IterativeReconMode).toString() : ""));
    this.iC_AConvKernel = true;
    this.iC_AConvolutionKernel = false;
    }
    if (!this.iC_AConvolutionKernel) {
    // The kernel line is capped at 32 characters, so long filter or iterative suffixes are cut off
    // at the end.
    this.AConvolutionKernel = midstr(this.AConvKernel, 0, 32);
    this.iC_AConvolutionKernel = true;
    setSegStringAt(3, 7, 0, this.AConvolutionKernel);
    }
    ApDicomElement prosImgFilterElement = this.valueAccessor.getValue(67, 4196, 0, 2);
    this.np_prosImgFilter = prosImgFilterElement.apdString;
    this.iV_np_prosImgFilter = prosImgFilterElement.isValued;
    if (!this.iC_npANRFilter) {
    // The first value is the prospective filter and the second is the ANR filter. "NONE" in either
    // is dropped below.
    this.npANRFilter = (this.iV_np_prosImgFilter ? clean(split(this.np_prosImgFilter, 1)) : "");
    this.iC_npANRFilter = true;
    this.iC_npProsImgFilter = false;
    }
    if (!this.iC_npProsImageFilter) {
    this.npProsImageFilter = (this.iV_np_prosImgFilter ? clean(split(this.np_prosImgFilter, 0)) : "");
    this.iC_npProsImageFilter = true;
    this.iC_npProsImgFilter = false;
    }
    if (!this.iC_npProsImgFilter) {
    // This is filled only for the listed models. A space separates the two filters only when the
    // first one is shown.
    this.npProsImgFilter = (this.GEMSA_CT_Model ? new StringBuffer().append(!isBlank(this.npProsImageFilter) && (!clean(this.npProsImageFilter).equals("NONE")) ? new StringBuffer().append(clean(this.npProsImageFilter)).append(" ").toString() : "").append(!isBlank(this.npANRFilter) && (!clean(this.npANRFilter).equals("NONE")) ? clean(this.npANRFilter) : "").toString() : "");
    this.iC_npProsImgFilter = true;
    this.iC_AHeartRate = false;
    }
    ApDicomElement avgHeartRateElement = this.valueAccessor.getValue(69, 4145, 0, 2);
    this.avg_heartRate = avgHeartRateElement.apdString;
    this.iV_avg_heartRate = avgHeartRateElement.isValued;
    if (!this.iC_avgHeartRate) {
    // The " ABPM" suffix is always present, so this text is never blank even when the element is
    // absent.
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
    // Below 1500 nothing is shown. From 1501 to 1999 one star is shown. 1500 itself and 2000
    // upwards show two stars.
    this.CompressMode = (this.ViewCompression < 1500 ? "" : (this.ViewCompression > 1500) && (this.ViewCompression < 2000) ? "*" : "**");
    this.iC_CompressMode = true;
    this.iC_AHeartRate = false;
    }
    if (!this.iC_AHeartRate) {
    // Cardiac images show the heart rate. Other non-combined, non-localizer images show the
    // compression stars followed by the prospective filters.
    this.AHeartRate = (!isBlank(this.cardiacRecon) ? !isBlank(this.avgHeartRate) ? this.avgHeartRate : "" : (this.notCombImage) && (this.notLocalizerType) ? new StringBuffer().append(this.CompressMode).append(this.npProsImgFilter).toString() : "");
    this.iC_AHeartRate = true;
    setSegStringAt(3, 8, 0, this.AHeartRate);
    }
    ApDicomElement rPeakDelayElement = this.valueAccessor.getValue(69, 4147, 0, 2);
    this.rpeak_delay = rPeakDelayElement.apdString;
    this.iV_rpeak_delay = rPeakDelayElement.isValued;
    if (!this.iC_rPeakDelay) {
    this.rPeakDelay = new StringBuffer().append(this.rpeak_delay).append(" %R").toString();
    this.iC_rPeakDelay = true;
    this.iC_ASpecialReconAlgorithm = false;
    }
    ApDicomElement rPeakTimeDelayElement = this.valueAccessor.getValue(69, 4159, 0, 0);
    this.RPeakTimeDelay = rPeakTimeDelayElement.apdInteger;
    this.iV_RPeakTimeDelay = rPeakTimeDelayElement.isValued;
    if (!this.iC_ASpecialReconAlgorithm) {
    // A present R-peak time delay wins and is shown in ms. Otherwise cardiac images show the
    // percent R-peak delay.
    this.ASpecialReconAlgorithm = (this.iV_RPeakTimeDelay ? new StringBuffer().append(this.RPeakTimeDelay).append(" ms").toString() : !isBlank(this.cardiacRecon) ? !isBlank(this.rPeakDelay) ? this.rPeakDelay : "" : "");
    this.iC_ASpecialReconAlgorithm = true;
    setSegStringAt(3, 9, 0, this.ASpecialReconAlgorithm);
    }
    if (!this.iC_ArepPixR) {
    // The 3D (7) and SSAVE (5) series suppress all four pixel-report lines.
    this.ArepPixR = ((this.se_typVar == 7) || (this.se_typVar == 5) || (this.se_typVar == 58) ? "" : this.reportPixel_R);
    this.iC_ArepPixR = true;
    setSegStringAt(3, 10, 0, this.ArepPixR);
    }
    ApDicomElement reconFlipRotateElement = this.valueAccessor.getValue(83, 4192, 0, 2);
    this.reconFlipRotateAnno = reconFlipRotateElement.apdString;
    this.iV_reconFlipRotateAnno = reconFlipRotateElement.isValued;
    if (!this.iC_AreconFlipRotateAnno) {
    this.AreconFlipRotateAnno = (this.iV_reconFlipRotateAnno ? this.reconFlipRotateAnno : "");
    this.iC_AreconFlipRotateAnno = true;
    this.iC_ArepPixA = false;
    }
    if (!this.iC_ArepPixA) {
    this.ArepPixA = (new StringBuffer().append((this.se_typVar == 7) || (this.se_typVar == 5) || (this.se_typVar == 58) ? "" : this.reportPixel_A).append(this.AreconFlipRotateAnno).toString());
    this.iC_ArepPixA = true;
    setSegStringAt(3, 11, 0, this.ArepPixA);
    }
    if (!this.iC_ArepPixS) {
    // The S report is also hidden for code 40 images.
    this.ArepPixS = ((this.se_typVar == 7) || (this.se_typVar == 5) || (this.se_typVar == 58) || (!this.notNpFluoroImage) ? "" : this.reportPixel_S);
    this.iC_ArepPixS = true;
    setSegStringAt(3, 12, 0, this.ArepPixS);
    }
    if (!this.iC_ArepPixV) {
    this.ArepPixV = ((this.se_typVar == 7) || (this.se_typVar == 5) || (this.se_typVar == 58) ? "" : this.reportPixel_V);
    this.iC_ArepPixV = true;
    setSegStringAt(3, 13, 0, this.ArepPixV);
    }
    if (!this.iC_ArasW) {
    this.ArasW = this.rasWest;
    this.iC_ArasW = true;
    setSegStringAt(4, 0, 0, this.ArasW);
    }
    ApDicomElement materialType1Element = this.valueAccessor.getValue(83, 4234, 0, 2);
    this.Material_Type1 = materialType1Element.apdString;
    this.iV_Material_Type1 = materialType1Element.isValued;
    if (!this.iC_AMaterial_Type1) {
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
    // Only "Material Density" images show the pair, in the form "first(second)".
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
    this.kvoltFloat = (this.iV_kvolt ? toFloat(this.kvolt) : 0.0D);
    this.iC_kvoltFloat = true;
    this.iC_AKvolt = false;
    }
    if (!this.iC_AKvolt) {
    // A "kV" unit label shows the label and the annotation name. Any other label shows the label,
    // two spaces and the monochromatic energy. Without a label, non-combined images with a
    // positive tube voltage show "kV " and a whole number.
    this.AKvolt = (this.iV_Multi_Energy_KV_Unit_Label ? this.AMulti_Energy_KV_Unit_Label.equals("kV") ? new StringBuffer().append(this.AMulti_Energy_KV_Unit_Label).append(" ").append(this.Multi_Energy_KV_Annot_Name).toString() : new StringBuffer().append(this.AMulti_Energy_KV_Unit_Label).append(" ").append(" ").append(this.Monochromatic_Energy).toString() : (this.notCombImage) && (this.kvoltFloat > 0.0D) ? new StringBuffer().append("kV ").append(decimalFormat("###0", this.kvoltFloat)).toString() : "");
    this.iC_AKvolt = true;
    setSegStringAt(5, -7, 0, this.AKvolt);
    }
    ApDicomElement currentElement = this.valueAccessor.getValue(24, 4433, 0, 2);
    this.current = currentElement.apdString;
    this.iV_current = currentElement.isValued;
    if (!this.iC_currentFloat) {
    this.currentFloat = (this.iV_current ? toFloat(this.current) : 0.0D);
    this.iC_currentFloat = true;
    this.iC_ACurrent = false;
    }
    ApDicomElement annotationMaElement = this.valueAccessor.getValue(83, 4227, 0, 0);
    this.Annotation_mA = annotationMaElement.apdInteger;
    this.iV_Annotation_mA = annotationMaElement.isValued;
    if (!this.iC_ACurrent) {
    // The annotation mA, shown with "~", is preferred over the tube current. The tube current is
    // rounded to a whole number and shown only when positive.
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
    this.npAutomAMode = (this.GEMSA_CT_Model ? isBlank(this.np_automAMode) ? "" : clean(this.np_automAMode).equals("IQ") ? "IQ" : clean(this.np_automAMode).equals("LOWDOSE") ? "LO" : clean(this.np_automAMode).equals("NORMAL") ? "N" : clean(this.np_automAMode).equals("MAXMA") ? "MAX" : "" : "");
    this.iC_npAutomAMode = true;
    this.iC_ASmartMamp = false;
    }
    ApDicomElement smartMampElement = this.valueAccessor.getValue(39, 4124, 0, 0);
    this.smart_mamp = smartMampElement.apdInteger;
    this.iV_smart_mamp = smartMampElement.isValued;
    if (!this.iC_SmartMA) {
    // Smart mA and noise index are kept only for smart-scan flags 1, 2 or 4. Any other flag zeroes
    // both.
    this.SmartMA = (((this.iV_smart_scan_flag) && ((this.smart_scan_flag == 1) || (this.smart_scan_flag == 2) || (this.smart_scan_flag == 4))) && (this.iV_smart_mamp) ? this.smart_mamp : 0);
    this.iC_SmartMA = true;
    this.iC_ASmartMamp = false;
    }
    ApDicomElement smartNoiseIndexElement = this.valueAccessor.getValue(39, 4127, 0, 0);
    this.smart_noise_index = smartNoiseIndexElement.apdInteger;
    this.iV_smart_noise_index = smartNoiseIndexElement.isValued;
    if (!this.iC_noiseIndex) {
    this.noiseIndex = (((this.iV_smart_scan_flag) && ((this.smart_scan_flag == 1) || (this.smart_scan_flag == 2) || (this.smart_scan_flag == 4))) && (this.iV_smart_noise_index) ? this.smart_noise_index : 0);
    this.iC_noiseIndex = true;
    this.iC_ASmartMamp = false;
    }
    if (!this.iC_ASmartMamp) {
    // The noise index is stored times ten, so 115 shows "Noise Index: 11.5". "~" marks flag 2 or
    // 4, and "*" marks ODM on. A Smart mA of exactly 4 gets the "ODM and Smart mA" label.
    this.ASmartMamp = ((this.notCombImage) && (this.notLocalizerType) ? new StringBuffer().append(this.noiseIndex > 0 ? new StringBuffer().append("Noise Index: ").append(decimalFormat("###0.0", this.noiseIndex / 10.0D)).append((this.smart_scan_flag == 2) || (this.smart_scan_flag == 4) ? "~" : "").append((this.iV_odm_On_Off) && (this.odm_On_Off == 1) ? "*" : "").toString() : "").append(this.SmartMA == 4 ? new StringBuffer().append(" ODM and Smart mA:").append(this.SmartMA).toString() : this.SmartMA > 0 ? new StringBuffer().append(" Smart mA:").append(this.SmartMA).toString() : "").append(!this.npAutomAMode.equals("") ? new StringBuffer().append(" Auto mA:").append(clean(this.npAutomAMode)).toString() : "").toString() : "");
    this.iC_ASmartMamp = true;
    setSegStringAt(5, -5, 0, this.ASmartMamp);
    }
    ApDicomElement scanFovTypeElement = this.valueAccessor.getValue(25, 4153, 0, 0);
    this.scan_fov_type = scanFovTypeElement.apdInteger;
    this.iV_scan_fov_type = scanFovTypeElement.isValued;
    if (!this.iC_ASFOV) {
    // Type 0 and combined or localizer images show a single space instead of a looked-up name.
    this.ASFOV = ((this.notCombImage) && (this.notLocalizerType) && (this.scan_fov_type != 0) ? this.SfovType.getValue(this.scan_fov_type) : " ");
    this.iC_ASFOV = true;
    setSegStringAt(5, -4, 0, this.ASFOV);
    }
    ApDicomElement sliceThicknessElement = this.valueAccessor.getValue(24, 80, 0, 2);
    this.slthick = sliceThicknessElement.apdString;
    this.iV_slthick = sliceThicknessElement.isValued;
    if (!this.iC_slthickFloat) {
    this.slthickFloat = (this.iV_slthick ? toFloat(this.slthick) : 0.0D);
    this.iC_slthickFloat = true;
    this.iC_npPitchRatioFloat = false;
    this.iC_ASlThick = false;
    }
    if (!this.iC_ASlThick) {
    // The listed models show two decimals and all others three. For example, 5 mm shows "5.00mm"
    // or "5.000mm".
    this.ASlThick = (this.slthickFloat > 0.0D ? new StringBuffer().append(this.GEMSA_CT_Model ? decimalFormat("###0.00", this.slthickFloat) : decimalFormat("###0.000", this.slthickFloat)).append("mm").toString() : "");
    this.iC_ASlThick = true;
    setSegStringAt(5, -3, 0, this.ASlThick);
    }
    ApDicomElement reconModeElement = this.valueAccessor.getValue(69, 4115, 0, 0);
    this.reconmode = reconModeElement.apdInteger;
    this.iV_reconmode = reconModeElement.isValued;
    // reconMode and ReconMode are separate fields with separate flags that differ only in case.
    // This one just copies the element.
    if (!this.iC_reconMode) {
    this.reconMode = this.reconmode;
    this.iC_reconMode = true;
    this.iC_ReconMode = false;
    }
    ApDicomElement beamThicknessElement = this.valueAccessor.getValue(75, 4097, 0, 2);
    this.beamThickness = beamThicknessElement.apdString;
    this.iV_beamThickness = beamThicknessElement.isValued;
    if (!this.iC_thin_thick) {
    // thin_thick is the second beam-thickness value. fused_thick is the sum of the first two, so
    // values 3 and 2 give fused 5 and thin 2.
    this.thin_thick = (this.GEMSA_CT_Dual ? !isBlank(this.beamThickness) ? toInt(split(this.beamThickness, 1)) : 0 : 0);
    this.iC_thin_thick = true;
    this.iC_ReconMode = false;
    }
    if (!this.iC_fused_thick) {
    this.fused_thick = (this.GEMSA_CT_Dual ? !isBlank(this.beamThickness) ? toInt(split(this.beamThickness, 0)) + toInt(split(this.beamThickness, 1)) : 0 : 0);
    this.iC_fused_thick = true;
    this.iC_ReconMode = false;
    }
    ApDicomElement detectorRowsElement = this.valueAccessor.getValue(69, 4097, 0, 0);
    this.num_detector_macro_rows = detectorRowsElement.apdInteger;
    this.iV_num_detector_macro_rows = detectorRowsElement.isValued;
    if (!this.iC_ReconMode) {
    // The HELIOS id maps each recon mode code to an image count. Modes 15 and 17 double when the
    // multi-energy type is "1". The row count is added only for codes 0–2 and 7–26 with a positive
    // row total. Dual models append "/1i" or "/2i" for series 1–2 in modes 0, 2048 or 131072, or
    // "/A" followed by fused:thin in modes 65536 or 262144.
    this.ReconMode = (this.iV_g45_manufid ? new StringBuffer().append(this.g45_manufid.equals("GEMS_HELIOS_01") ? new StringBuffer().append(this.reconMode == 0 ? "/1i" : this.reconMode == 7 ? "/1i" : this.reconMode == 1 ? "/2i" : this.reconMode == 8 ? "/2i" : this.reconMode == 2 ? "/4i" : (this.reconMode >= 3) && (this.reconMode <= 6) ? "/1i HiRes" : this.reconMode == 9 ? "/6i" : this.reconMode == 10 ? "/8i" : this.reconMode == 11 ? "/12i" : this.reconMode == 12 ? "/16i" : this.reconMode == 13 ? "/3i" : this.reconMode == 14 ? "/24i" : this.reconMode == 15 ? (this.iV_Multi_Energy_Image_Type) && (clean(this.Multi_Energy_Image_Type).equals("1")) ? "/64i" : "/32i" : this.reconMode == 16 ? "/48i" : this.reconMode == 17 ? (this.iV_Multi_Energy_Image_Type) && (clean(this.Multi_Energy_Image_Type).equals("1")) ? "/128i" : "/64i" : this.reconMode == 18 ? "/96i" : this.reconMode == 19 ? "/128i" : this.reconMode == 20 ? "/160i" : this.reconMode == 21 ? "/176i" : this.reconMode == 22 ? "/192i" : this.reconMode == 23 ? "/208i" : this.reconMode == 24 ? "/224i" : this.reconMode == 25 ? "/240i" : this.reconMode == 26 ? "/256i" : "").append((!this.iV_num_detector_macro_rows) || (this.num_detector_macro_rows <= 0) || (this.reconMode < 0) || ((this.reconMode >= 3) && (this.reconMode <= 6)) || (this.reconMode > 26) ? "" : new StringBuffer().append(" ").append(this.num_detector_macro_rows).append(" row").toString()).toString() : "").append(this.GEMSA_CT_Dual ? (this.se_typVar != 1) && (this.se_typVar != 2) || (this.scanopmode != 0) && (this.scanopmode != 2048) && (this.scanopmode != 131072) ? (this.se_typVar != 1) && (this.se_typVar != 2) || (this.scanopmode != 65536) && (this.scanopmode != 262144) ? "" : new StringBuffer().append("/A").append(this.fused_thick).append(":").append(this.thin_thick).toString() : this.ct_type_4v.equals("ADD") ? "/1i" : "/2i" : "").toString() : "");
    this.iC_ReconMode = true;
    this.iC_APitch = false;
    this.iC_ASlThickJVS = false;
    }
    ApDicomElement tableSpeedElement = this.valueAccessor.getValue(25, 4131, 0, 2);
    this.tablespeed = tableSpeedElement.apdString;
    this.iV_tablespeed = tableSpeedElement.isValued;
    if (!this.iC_TableSpeed) {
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
    // Only the first three characters are compared, so "ADD" followed by anything still counts as
    // an addition image.
    this.NpAdditionImage = "ADD".equals(midstr(this.ct_type_4v, 0, 3));
    this.iC_NpAdditionImage = true;
    this.iC_APitch = false;
    this.iC_ASlThickJVS = false;
    }
    ApDicomElement gantryPeriodElement = this.valueAccessor.getValue(25, 4135, 0, 2);
    this.gantry_period_sec_rev = gantryPeriodElement.apdString;
    this.iV_gantry_period_sec_rev = gantryPeriodElement.isValued;
    if (!this.iC_rotationtime) {
    this.rotationtime = (this.iV_gantry_period_sec_rev ? toFloat(this.gantry_period_sec_rev) : 0.0D);
    this.iC_rotationtime = true;
    this.iC_npPitchRatioFloat = false;
    this.iC_AScanOptions = false;
    }
    if (!this.iC_npPitchRatioFloat) {
    // Pitch is table speed × rotation time ÷ slice thickness. For example, 20 × 0.5 ÷ 5 gives 2.0.
    // The 0.00001 guards keep the division away from zero.
    this.npPitchRatioFloat = ((this.slthickFloat > 0.00001D) && (this.TableSpeed > 0.00001D) && (this.rotationtime > 0.00001D) ? this.TableSpeed * this.rotationtime / this.slthickFloat : 0.0D);
    this.iC_npPitchRatioFloat = true;
    this.iC_npHelicalPitch = false;
    }
    if (!this.iC_npHelicalPitch) {
    // This shows one decimal with ":1", for example "/2.0:1". Ratios of 0.01 or less show nothing.
    this.npHelicalPitch = (this.npPitchRatioFloat > 0.01D ? new StringBuffer().append("/").append(decimalFormat("###0.0", this.npPitchRatioFloat)).append(":1").toString() : "");
    this.iC_npHelicalPitch = true;
    this.iC_APitch = false;
    this.iC_ASlThickJVS = false;
    }
    ApDicomElement scanPitchRatioElement = this.valueAccessor.getValue(67, 4135, 0, 2);
    this.scan_pitch_ratio = scanPitchRatioElement.apdString;
    this.iV_scan_pitch_ratio = scanPitchRatioElement.isValued;
    if (!this.iC_helical_scan_mode) {
    this.helical_scan_mode = (this.iV_scan_pitch_ratio ? clean(this.scan_pitch_ratio) : "");
    this.iC_helical_scan_mode = true;
    this.iC_APitch = false;
    this.iC_ASlThickJVS = false;
    }
    if (!this.iC_APitch) {
    // Single-slice models show the ratio pitch for helical non-addition images, plus the fourth
    // image-type value for non-GSI additions. Other models show the table speed for helical mode
    // 4096, with "~" marks when both shuttle and speed flags are 1, or the recon mode text
    // otherwise. That is followed by the fourth value unless it is ADD on dual models, DIGITALTILT
    // or GSI-prefixed.
    this.APitch = ((this.notCombImage) && (this.notLocalizerType) ? this.GEMSA_CT_Single ? new StringBuffer().append((this.scanopmode == 4096) || (this.scanopmode == 16384) ? !this.NpAdditionImage ? this.npHelicalPitch : "" : "").append((this.NpAdditionImage) && (!midstr(clean(this.ct_type_4v), 0, 3).equals("GSI")) ? new StringBuffer().append(" /").append(clean(this.ct_type_4v)).toString() : "").toString() : new StringBuffer().append(this.scanopmode == 4096 ? this.iV_helicalshuttleflag ? toFloat(this.helicalshuttleflag) == 1.0D ? toFloat(this.table_speed_nt_rchng_target_flag) == 1.0D ? new StringBuffer().append("/").append(decimalFormat("###0.00", this.TableSpeed)).append("~").append(" ").append(this.helical_scan_mode).append("~").toString() : new StringBuffer().append("/").append(decimalFormat("###0.00", this.TableSpeed)).append(" ").append(this.helical_scan_mode).toString() : new StringBuffer().append("/").append(decimalFormat("###0.00", this.TableSpeed)).append(" ").append(this.helical_scan_mode).toString() : new StringBuffer().append("/").append(decimalFormat("###0.00", this.TableSpeed)).append(" ").append(this.helical_scan_mode).toString() : this.ReconMode).append((this.GEMSA_CT_Dual) && (clean(this.ct_type_4v).equals("ADD")) ? "" : clean(this.ct_type_4v).equals("DIGITALTILT") ? "" : !midstr(clean(this.ct_type_4v), 0, 3).equals("GSI") ? new StringBuffer().append(" ").append(clean(this.ct_type_4v)).toString() : "").toString() : "");
    this.iC_APitch = true;
    // This shares its first two coordinates with the slice thickness and is written as part 1
    // beside it.
    setSegStringAt(5, -3, 1, this.APitch);
    }
    ApDicomElement gantryTiltElement = this.valueAccessor.getValue(24, 4384, 0, 2);
    this.gantilt = gantryTiltElement.apdString;
    this.iV_gantilt = gantryTiltElement.isValued;
    if (!this.iC_tmp_gantilt) {
    this.tmp_gantilt = (this.iV_gantilt ? toFloat(this.gantilt) : 0.0D);
    this.iC_tmp_gantilt = true;
    this.iC_Gantry_tilt_ras = false;
    this.iC_Gantry_tilt = false;
    }
    if (!this.iC_Gantry_tilt_ras) {
    this.Gantry_tilt_ras = (this.tmp_gantilt < 0.0D ? "I" : this.tmp_gantilt > 0.0D ? "S" : "");
    this.iC_Gantry_tilt_ras = true;
    this.iC_AGanTilt = false;
    }
    ApDicomElement highResolutionElement = this.valueAccessor.getValue(83, 4193, 0, 2);
    this.highResolutionFlag = highResolutionElement.apdString;
    this.iV_highResolutionFlag = highResolutionElement.isValued;
    if (!this.iC_Gantry_tilt) {
    this.Gantry_tilt = (this.tmp_gantilt < 0.0D ? this.tmp_gantilt * -1.0D : this.tmp_gantilt);
    this.iC_Gantry_tilt = true;
    this.iC_AGanTilt = false;
    }
    ApDicomElement gsiPresetElement = this.valueAccessor.getValue(83, 4236, 0, 2);
    this.GSI_ScanModePreset = gsiPresetElement.apdString;
    this.iV_GSI_ScanModePreset = gsiPresetElement.isValued;
    if (!this.iC_AGanTilt) {
    // The magnitude has one decimal, so -15 shows "Tilt: I15.0". A high-resolution flag of "1"
    // shows " HR" and replaces both the GSI preset and the MONO text.
    this.AGanTilt = (new StringBuffer().append((this.notCombImage) && (this.notLocalizerType) && (this.notNpFluoroImage) ? new StringBuffer().append("Tilt: ").append(this.Gantry_tilt_ras).append(decimalFormat("###0.0", this.Gantry_tilt)).toString() : "").append(clean(this.ct_type_4v).equals("DIGITALTILT") ? "(D)" : "").append(!isBlank(this.highResolutionFlag) && (this.iV_highResolutionFlag) && (clean(this.highResolutionFlag).equals("1")) ? " HR" : new StringBuffer().append(!isBlank(this.GSI_ScanModePreset) && (this.iV_GSI_ScanModePreset) ? new StringBuffer().append(" ").append(this.GSI_ScanModePreset).toString() : "").append(!isBlank(this.Multi_Energy_Image_Type) && (this.iV_Multi_Energy_Image_Type) && (clean(this.Multi_Energy_Image_Type).equals("MONO")) ? new StringBuffer().append(" ").append(this.Multi_Energy_Image_Type).toString() : "").toString()).toString());
    this.iC_AGanTilt = true;
    setSegStringAt(5, -2, 0, this.AGanTilt);
    }
    ApDicomElement scanOptions0Element = this.valueAccessor.getValue(67, 4139, 0, 0);
    this.scan_options__0 = scanOptions0Element.apdInteger;
    this.iV_scan_options__0 = scanOptions0Element.isValued;
    // This uses the same arguments as the read just above, so rottyp, when present, is simply the
    // scan options value.
    ApDicomElement scanOptionsElement = this.valueAccessor.getValue(67, 4139, 0, 0);
    this.scan_options = scanOptionsElement.apdInteger;
    this.iV_scan_options = scanOptionsElement.isValued;
    if (!this.iC_rottyp) {
    this.rottyp = (this.iV_scan_options ? this.scan_options__0 : 0);
    this.iC_rottyp = true;
    this.iC_scanOpMode = false;
    }
    if (!this.iC_scanOpMode) {
    // Shuttle helical gives "HES" followed by "+" or a space. Plain helical gives "/HE", with "+"
    // when the rotation type is 4.
    this.scanOpMode = (this.scanopmode == 2048 ? "/CI" : this.scanopmode == 4096 ? (this.iV_helicalshuttleflag) && (toFloat(this.helicalshuttleflag) == 1.0D) ? new StringBuffer().append("HES").append(this.rottyp == 4 ? "+" : " ").toString() : new StringBuffer().append("/HE").append(this.rottyp == 4 ? "+" : "").toString() : this.scanopmode == 16384 ? "/HE+" : (this.scanopmode == 131072) || (this.scanopmode == 262144) ? "/RG" : "");
    this.iC_scanOpMode = true;
    this.iC_AScanOptions = false;
    }
    ApDicomElement deltaStartElement = this.valueAccessor.getValue(67, 4126, 0, 2);
    this.delta_start_time = deltaStartElement.apdString;
    this.iV_delta_start_time = deltaStartElement.isValued;
    if (!this.iC_deltastart) {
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
    this.tempResolution = ((float)this.temp_resolution);
    this.iC_tempResolution = true;
    this.iC_AScanOptions = false;
    }
    if (!this.iC_AScanOptions) {
    // Non-combined images show rotation time, mode, acquisition time, delta start and temporal
    // resolution. Combined images show only the series description. The rotation time keeps one
    // decimal when truncating to tenths leaves it unchanged, so 0.5 shows "0.5s"; otherwise it is
    // truncated to two decimals.
    this.AScanOptions = (this.notCombImage ? new StringBuffer().append(this.rotationtime > 0.0D ? new StringBuffer().append((int)(this.rotationtime * 10.0D) / 10.0F != this.rotationtime ? decimalFormat("###0.00", (int)(this.rotationtime * 100.0D) / 100.0F) : decimalFormat("###0.0", this.rotationtime)).append((this.iV_acq_time) && (isBlank(this.cardiacRecon)) && (isBlank(this.scanOpMode)) ? "s  " : "s ").toString() : "").append(!isBlank(this.cardiacRecon) ? "/CH " : !isBlank(this.scanOpMode) ? new StringBuffer().append(clean(this.scanOpMode)).append(" ").toString() : "").append(this.iV_acq_time ? this.timedateFormat.equals("1") || this.timedateFormat.equals("2") || this.timedateFormat.equals("3") ? clean(timeFormat("hh:mm:ss aa", this.acq_time)) : clean(timeFormat("HH:MM:SS", this.acq_time)) : "").append((this.scanopmode != 4096) && (this.scanopmode != 2048) && (this.scanopmode != 16384) && (this.scanopmode != 32768) ? "" : new StringBuffer().append("/").append(decimalFormat("##00.00", 5, this.deltastart)).toString()).append(!isBlank(this.cardiacRecon) ? new StringBuffer().append("/").append(decimalFormat("###0.00", this.tempResolution)).toString() : "").toString() : clean(this.se_desc));
    this.iC_AScanOptions = true;
    setSegStringAt(5, -1, 0, this.AScanOptions);
    }
    if (!this.iC_AWindowWidth) {
    this.AWindowWidth = new StringBuffer().append("W:").append(decimalFormat("###0", this.windowWidth)).append(" ").toString();
    this.iC_AWindowWidth = true;
    setSegStringAt(5, 0, 0, this.AWindowWidth);
    }
    ApDicomElement rescaleTypeElement = this.valueAccessor.getValue(40, 4180, 0, 2);
    this.Rescale_Type = rescaleTypeElement.apdString;
    this.iV_Rescale_Type = rescaleTypeElement.isValued;
    if (!this.iC_AWindowLevel) {
    // The rescale type is added only for "Material Density" images.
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
    // A non-blank suboptimal-quality string is preferred over the image-check flag.
    this.ASub_Optimall_Q_String = ((this.iV_Sub_Optimall_Q_String) && (!isBlank(this.Sub_Optimall_Q_String)) ? this.Sub_Optimall_Q_String : (this.iV_imageCheck_flag) && (!isBlank(this.imageCheck_flag)) ? this.imageCheck_flag : "");
    this.iC_ASub_Optimall_Q_String = true;
    setSegStringAt(6, -3, 0, this.ASub_Optimall_Q_String);
    }
    if (!this.iC_ArasS) {
    this.ArasS = this.rasSouth;
    this.iC_ArasS = true;
    setSegStringAt(6, 0, 0, this.ArasS);
    }
    if (!this.iC_ARoiResult1) {
    // The ROI and corner texts are copied as given. Only the iC_ flags decide when they are
    // written again.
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

}
