/*
 * Holds the MR annotation style: many per-image variables, most paired with a value-assigned flag
 * (iV_) and a change flag (iC_), plus tables that turn coded header values and locale keys into
 * display text. Class loading fills a static 11-row by 93-column tooltip table. The constructor
 * fills the instance tables, names 66 group slots, builds three top-level group trees, registers
 * 21 assigners and lists 169 DICOM element strings, then calls initLayout to place 93 segments
 * keyed 0 to 92. An assigner's setValue stores a value, raises its own flags and lowers the change
 * flags of annotations marked as depending on it. reset lowers flags but keeps values.
 */
package com.ge.med.StdAnno;

/**
 * Inherits nbGroups, groupOn, groupName, assigners, dicomElements, setSeg, addGroup, addTopGroup
 * and setRTVar from ApStyle: none is declared in this class, yet the constructor, initLayout and
 * the setRTVar overloads use them. Apart from the private static nbLocations and descriptions,
 * fields here have no access modifier, so they are package-private; the non-static inner assigner
 * classes reach them through the enclosing instance.
 */
public class MRApStyle extends ApStyle {

    /**
     * sequenceVariant
     */
    boolean iV_sequenceVariant;
    /**
     * Variables are declared as triples: the iV_ flag, the iC_ flag and then the value, whose type
     * (String, int, double or boolean) differs from one variable to the next. The Javadoc line
     * above a triple only repeats its name. Fields with no initializer start at the Java defaults,
     * so flags begin false, numbers at zero and Strings at null until something assigns them.
     */
    boolean iC_sequenceVariant;
    String sequenceVariant;
    /**
     * SEPARATOR
     */
    boolean iV_SEPARATOR;
    boolean iC_SEPARATOR;
    String SEPARATOR;
    boolean iV_scanSequence;
    boolean iC_scanSequence;
    /**
     * scanSequence has no Javadoc, unlike its neighbours; a segment named AScanSequence sits at
     * annotationKey 59 in initLayout, and descriptions column 59 holds its tooltip, 'scanning
     * sequence' in row 0. scanSeq further down is a separate String triple with its own flags.
     */
    String scanSequence;
    /**
     * annot_mt_line6
     */
    boolean iV_annot_mt_line6;
    boolean iC_annot_mt_line6;
    /**
     * annot_mt_line1 to annot_mt_line8 are String triples spread through the class (line7 and
     * line8 further down). Copies with an _orig suffix exist as full triples for 4, 5 and 6, and
     * as flag pairs only for 1, 2, 3, 7 and 8; reset lowers the flags of each spelling on its own
     * line.
     */
    String annot_mt_line6;
    /**
     * annot_mt_line5
     */
    boolean iV_annot_mt_line5;
    boolean iC_annot_mt_line5;
    String annot_mt_line5;
    /**
     * annot_mt_line4
     */
    boolean iV_annot_mt_line4;
    boolean iC_annot_mt_line4;
    String annot_mt_line4;
    /**
     * annot_mt_line3
     */
    boolean iV_annot_mt_line3;
    boolean iC_annot_mt_line3;
    String annot_mt_line3;
    /**
     * contrast_agent
     */
    boolean iV_contrast_agent;
    boolean iC_contrast_agent;
    /**
     * contrast_agent keeps its underscore, while contrastAgent, contrastRoute and contrast_route
     * near the end are flag pairs only; Java names are case- and underscore-sensitive, so each
     * spelling is its own field and renaming one does not affect the others.
     */
    String contrast_agent;
    /**
     * annot_mt_line2
     */
    boolean iV_annot_mt_line2;
    boolean iC_annot_mt_line2;
    String annot_mt_line2;
    /**
     * annot_mt_line1
     */
    boolean iV_annot_mt_line1;
    boolean iC_annot_mt_line1;
    String annot_mt_line1;
    /**
     * megDataValue
     */
    boolean iV_megDataValue;
    boolean iC_megDataValue;
    /**
     * megDataValue, megData and megIntValue are three separate String triples; megIntValue is a
     * String despite its name, so numeric use of it requires parsing first.
     */
    String megDataValue;
    /**
     * timedateFormat
     */
    boolean iV_timedateFormat;
    boolean iC_timedateFormat;
    /**
     * Starts as "1" rather than null. vartimedateFormat replaces it at run time and lowers the
     * change flags of AAcqDate, AAcqTime and ABirthDate, the segments at annotationKey 8, 9 and 7
     * in initLayout; reset clears its flags but never restores "1".
     */
    String timedateFormat = "1";
    /**
     * Pimode
     */
    boolean iV_Pimode;
    boolean iC_Pimode;
    /**
     * Pimode is a String, while GEMS_imode further down is an int; the constructor's ImgMode table
     * uses string keys '1', '2', '4', '6' and '9', so looking up an int value there needs its
     * decimal string, e.g. 4 as '4', which gives 'Cine/'.
     */
    String Pimode;
    /**
     * mach_ratio_lines
     */
    boolean iV_mach_ratio_lines;
    boolean iC_mach_ratio_lines;
    /**
     * mach_ratio_lines is a single String; the ratio lines for H2O and mI are String triples a
     * little further down, while the NA, Cr_1 and Cr_2 ratio lines and mach_ratio_table_string
     * exist only as flag pairs near the end of the class.
     */
    String mach_ratio_lines;
    /**
     * annot_vl_line4
     */
    boolean iV_annot_vl_line4;
    boolean iC_annot_vl_line4;
    /**
     * annot_vl_line1 to annot_vl_line4 are declared from 4 down to 1. Four segments named AVL1 to
     * AVL4 (keys 26 to 29, group 21 Graphic_Results) occupy first coordinates 16 to 19 of layout
     * block 1, and their tooltip columns 26 to 29 are never filled.
     */
    String annot_vl_line4;
    /**
     * annot_vl_line3
     */
    boolean iV_annot_vl_line3;
    boolean iC_annot_vl_line3;
    String annot_vl_line3;
    /**
     * annot_vl_line2
     */
    boolean iV_annot_vl_line2;
    boolean iC_annot_vl_line2;
    String annot_vl_line2;
    /**
     * annot_vl_line1
     */
    boolean iV_annot_vl_line1;
    boolean iC_annot_vl_line1;
    String annot_vl_line1;
    boolean iV_timerMinutes;
    boolean iC_timerMinutes;
    /**
     * timerMinutes is a double with no Javadoc; flag pairs named timerSec and timerIntMin exist
     * near the end with no value field, and segment ARTTimer (key 84) is the only block-7 segment
     * in group 3 (Patient_Id).
     */
    double timerMinutes;
    /**
     * asset_type6
     */
    boolean iV_asset_type6;
    boolean iC_asset_type6;
    String asset_type6;
    /**
     * ARcvrType
     */
    boolean iV_ARcvrType;
    boolean iC_ARcvrType;
    /**
     * ARcvrType shares its name with the segment at annotationKey 65 (group 9, Scan_Parameters,
     * location (-7,5,2)). The RcvrType table maps '0' and '1' to the same value and '2' to '/F',
     * and GEMS_rcvrtype below is an int, so only its decimal string form can match those keys.
     */
    String ARcvrType;
    /**
     * GEMS_users_mr__N doubles exist for N = 0 to 11 and N = 23, declared out of numeric order;
     * there is no array, so adding an index means a new triple plus two lines in reset, which
     * clears these from __23 down to __0. The flag pair users_mr_23, with one underscore, is a
     * different variable.
     */
    boolean iV_GEMS_users_mr__0;
    boolean iC_GEMS_users_mr__0;
    double GEMS_users_mr__0;
    boolean iV_GEMS_users_mr__1;
    boolean iC_GEMS_users_mr__1;
    double GEMS_users_mr__1;
    boolean iV_GEMS_users_mr__11;
    boolean iC_GEMS_users_mr__11;
    double GEMS_users_mr__11;
    boolean iV_GEMS_users_mr__10;
    boolean iC_GEMS_users_mr__10;
    double GEMS_users_mr__10;
    boolean iV_GEMS_users_mr__9;
    boolean iC_GEMS_users_mr__9;
    double GEMS_users_mr__9;
    boolean iV_GEMS_users_mr__8;
    boolean iC_GEMS_users_mr__8;
    double GEMS_users_mr__8;
    boolean iV_GEMS_users_mr__3;
    boolean iC_GEMS_users_mr__3;
    double GEMS_users_mr__3;
    boolean iV_GEMS_users_mr__2;
    boolean iC_GEMS_users_mr__2;
    double GEMS_users_mr__2;
    boolean iV_GEMS_users_mr__5;
    boolean iC_GEMS_users_mr__5;
    double GEMS_users_mr__5;
    boolean iV_GEMS_users_mr__4;
    boolean iC_GEMS_users_mr__4;
    double GEMS_users_mr__4;
    boolean iV_GEMS_users_mr__23;
    boolean iC_GEMS_users_mr__23;
    double GEMS_users_mr__23;
    boolean iV_GEMS_users_mr__7;
    boolean iC_GEMS_users_mr__7;
    double GEMS_users_mr__7;
    boolean iV_GEMS_users_mr__6;
    boolean iC_GEMS_users_mr__6;
    double GEMS_users_mr__6;
    boolean iV_numAverages;
    boolean iC_numAverages;
    /**
     * numAverages is a String; numAveragesFloat exists only as a flag pair, GEMR_Average is an
     * int, and segment ANumAverage (key 77, group 19, tooltip column 77 'number of excitations')
     * has its own String ANumAverage declared further down.
     */
    String numAverages;
    /**
     * cardiacPhase
     */
    boolean iV_cardiacPhase;
    boolean iC_cardiacPhase;
    /**
     * cardiacPhase is a String, while GEMS_cphasenum and current_phase further down are ints.
     * Segments ACPhase and ACPhase_ProbQ (keys 43 and 44) share location (7,3,*); tooltip column
     * 43 reads 'cardiac phase' but column 44 is never filled, so getTooltip returns null for it.
     */
    String cardiacPhase;
    /**
     * GEMS_users_mr
     */
    boolean iV_GEMS_users_mr;
    boolean iC_GEMS_users_mr;
    /**
     * GEMS_users_mr without a suffix is a double apart from the indexed __N doubles;
     * NGEMS_users_mr further down is a String of the same base name, and NGEMS_users_mr1 and
     * NGEMS_users_mr2 are flag pairs only.
     */
    double GEMS_users_mr;
    /**
     * GEMS_ihbspti
     */
    boolean iV_GEMS_ihbspti;
    boolean iC_GEMS_ihbspti;
    /**
     * GEMS_ihbspti is a double; the flag pair annot_ihbspti is lowered by varlang whenever lang is
     * set, and the constructor fills I18n_bsptiLabel with one label per locale key.
     */
    double GEMS_ihbspti;
    boolean iV_GEMS_imode;
    boolean iC_GEMS_imode;
    /**
     * GEMS_imode is an int; tmp_imode and Pimode are Strings of related name, and the imode flag
     * pair has no value field of its own.
     */
    int GEMS_imode;
    /**
     * max_im_se_ex_date
     */
    boolean iV_max_im_se_ex_date;
    boolean iC_max_im_se_ex_date;
    /**
     * Several date-like values are ints (max_im_se_ex_date here, iex_date, ise_date and
     * max_im_se_date below) while AAcqDate and ABirthDate are Strings; the int ones have no String
     * twin in this class, and p_byear is also an int.
     */
    int max_im_se_ex_date;
    boolean iV_Pbndwth;
    boolean iC_Pbndwth;
    String Pbndwth;
    boolean iV_ctr_S;
    boolean iC_ctr_S;
    /**
     * ctr_, norm_, shift_, urhc_, trhc_, ulhc_ and dir_cos_col_ each come as three doubles, one
     * per axis letter. The letters differ between sets (S, R, A here; S, P, L for shift_ and
     * dir_cos_col_), so code looping over one set cannot reuse another set's suffixes.
     */
    double ctr_S;
    boolean iV_ctr_R;
    boolean iC_ctr_R;
    double ctr_R;
    boolean iV_ctr_A;
    boolean iC_ctr_A;
    double ctr_A;
    boolean iV_norm_S;
    boolean iC_norm_S;
    double norm_S;
    boolean iV_norm_R;
    boolean iC_norm_R;
    double norm_R;
    boolean iV_norm_A;
    boolean iC_norm_A;
    double norm_A;
    /**
     * iex_date
     */
    boolean iV_iex_date;
    boolean iC_iex_date;
    int iex_date;
    boolean iV_num3dSlabs;
    boolean iC_num3dSlabs;
    /**
     * num3dSlabs is a String; the segment spelled ANum3Dslabs (capital D, key 75, location
     * (-2,5,3), group 19) has only flags here, and its tooltip column 75 reads 'slabs'. Because
     * Java names are case-sensitive, the two spellings cannot be swapped.
     */
    String num3dSlabs;
    /**
     * flt_loc
     */
    boolean iV_flt_loc;
    boolean iC_flt_loc;
    /**
     * flt_loc is a String even though flt_concatSat is a double; other flt_ names (flt_dfov,
     * flt_te, flt_ti, flt_tr, flt_projAngle, flt_rtia_timer, flt_magStrength_Tesla) exist only as
     * flag pairs with no value field.
     */
    String flt_loc;
    /**
     * annot_ihtagor
     */
    boolean iV_annot_ihtagor;
    boolean iC_annot_ihtagor;
    /**
     * annot_ihtagor is a String; varlang lowers iC_annot_ihtagor whenever lang is set, and the
     * constructor fills I18n_tagorLabel with the thirteen locale keys.
     */
    String annot_ihtagor;
    boolean iV_GEMS_locsperslab;
    boolean iC_GEMS_locsperslab;
    int GEMS_locsperslab;
    /**
     * imgs_in_acq
     */
    boolean iV_imgs_in_acq;
    boolean iC_imgs_in_acq;
    int imgs_in_acq;
    boolean iV_flt_ti2;
    boolean iC_flt_ti2;
    /**
     * p_byear
     */
    boolean iV_p_byear;
    boolean iC_p_byear;
    /**
     * p_byear is an int; MonthOfBirth further down is a String, and p_bmon, p_bdate and birthDate
     * are flag pairs only. Segment ABirthDate (key 7, group 16 Date_Of_Birth) has its tooltip in
     * column 7, and vartimedateFormat lowers iC_ABirthDate.
     */
    int p_byear;
    /**
     * rapidFrame
     */
    boolean iV_rapidFrame;
    boolean iC_rapidFrame;
    /**
     * rapidFrame is a String; segment ARapidFrame (key 52) sits at (10,3,4), one of six segments
     * sharing first coordinate 10 in block 3, and tooltip column 52 reads 'Rapid frame'.
     */
    String rapidFrame;
    /**
     * annot_mt_line8
     */
    boolean iV_annot_mt_line8;
    boolean iC_annot_mt_line8;
    String annot_mt_line8;
    boolean iV_AAcqDate;
    boolean iC_AAcqDate;
    /**
     * AAcqDate names the segment at key 8, location (5,1,0), group 6 (Scan_Date);
     * vartimedateFormat lowers iC_AAcqDate together with the AAcqTime and ABirthDate change flags
     * whenever the format string changes.
     */
    String AAcqDate;
    boolean iV_NGEMS_users_mr;
    boolean iC_NGEMS_users_mr;
    /**
     * NGEMS_users_mr is a String, unlike the double GEMS_users_mr above; reset clears this pair
     * separately from NGEMS_users_mr1 and NGEMS_users_mr2, so each needs its own reset line.
     */
    String NGEMS_users_mr;
    boolean iV_AGEMS_si_len;
    boolean iC_AGEMS_si_len;
    /**
     * AGEMS_si_len, AGEMS_ap_len and AGEMS_rl_len are doubles sharing suffixes with GEMS_si_len,
     * GEMS_ap_len and GEMS_rl_len; the plain si and rl values are doubles declared after
     * flt_concatSat, while GEMS_ap_len has flags only.
     */
    double AGEMS_si_len;
    boolean iV_GEMS_slquant;
    boolean iC_GEMS_slquant;
    int GEMS_slquant;
    boolean iV_GEMR_Average;
    boolean iC_GEMR_Average;
    /**
     * GEMR_Average is spelled without the S of the GEMS_ names; it is an int and reset clears its
     * pair under that exact spelling.
     */
    int GEMR_Average;
    boolean iV_pauseSec;
    boolean iC_pauseSec;
    /**
     * pauseSec is a double; GEMS_pausetime further down is an int, and pauseIntMin, pauseMinutes,
     * pauseStr and pauseTime are flag pairs only. Segment APausetime (key 74, location (-2,5,2))
     * has tooltip column 74, 'locations before pause'.
     */
    double pauseSec;

    /**
     * patid
     */
    boolean iV_patid;
    boolean iC_patid;
    /**
     * patid is a String with a cl_patid twin further down. The patient segments ASex, AAge and
     * AShortPatID (keys 4 to 6) share location (3,1,*) and group 3 (Patient_Id) with priority 5.
     */
    String patid;
    /**
     * Pfrac_echo
     */
    boolean iV_Pfrac_echo;
    boolean iC_Pfrac_echo;
    /**
     * Pfrac_echo is a String; the FracEcho table maps '1' to '/Fr', '2' to '/Ef', '3' to '/FE' and
     * '4' to '/?', and GEMS_frac_echo exists only as a flag pair.
     */
    String Pfrac_echo;
    /**
     * iopt1
     */
    String iopt1;
    /**
     * shift_S
     */
    boolean iV_shift_S;
    boolean iC_shift_S;
    /**
     * shift_S, shift_P and shift_L use the letters S, P and L, as dir_cos_col_ does further down,
     * whereas ctr_ and norm_ use S, R and A; each is an independent double with its own flags.
     */
    double shift_S;
    /**
     * shift_P
     */
    boolean iV_shift_P;
    boolean iC_shift_P;
    double shift_P;
    /**
     * shift_L
     */
    boolean iV_shift_L;
    boolean iC_shift_L;
    double shift_L;

    /**
     * ise_date
     */
    boolean iV_ise_date;
    boolean iC_ise_date;
    int ise_date;
    /**
     * se_desc
     */
    String se_desc;
    /**
     * se_type
     */
    String se_type;
    /**
     * mach_ratio_line_H2O
     */
    boolean iV_mach_ratio_line_H2O;
    boolean iC_mach_ratio_line_H2O;
    /**
     * mach_ratio_line_H2O and mach_ratio_line_mI are Strings whose suffixes match Metabolite
     * values 'H2O' and ' mI' (the latter padded to three characters); the ratio_H2O and ratio_mI
     * values exist only as flag pairs, unlike the double ratio_NA, ratio_Cr and ratio_Ch.
     */
    String mach_ratio_line_H2O;
    /**
     * mach_ratio_line_mI
     */
    boolean iV_mach_ratio_line_mI;
    boolean iC_mach_ratio_line_mI;
    String mach_ratio_line_mI;
    /**
     * urhc_a
     */
    boolean iV_urhc_a;
    boolean iC_urhc_a;
    /**
     * urhc_a, urhc_r and urhc_s use lower-case axis letters, trhc_ below uses upper case, and
     * brhc_ flag pairs exist in both cases (brhc_a/_r/_s and brhc_A/_R/_S); each spelling is a
     * separate field and reset lists each on its own line.
     */
    double urhc_a;
    /**
     * urhc_r
     */
    boolean iV_urhc_r;
    boolean iC_urhc_r;
    double urhc_r;
    /**
     * urhc_s
     */
    boolean iV_urhc_s;
    boolean iC_urhc_s;
    double urhc_s;
    /**
     * trhc_A
     */
    boolean iV_trhc_A;
    boolean iC_trhc_A;
    /**
     * trhc_A, trhc_R and trhc_S are declared A, R, S but reset clears them in the order S, R, A;
     * order inside reset carries no meaning because each line only writes false.
     */
    double trhc_A;
    /**
     * trhc_R
     */
    boolean iV_trhc_R;
    boolean iC_trhc_R;
    double trhc_R;
    /**
     * trhc_S
     */
    boolean iV_trhc_S;
    boolean iC_trhc_S;
    double trhc_S;
    /**
     * ulhc_a
     */
    boolean iV_ulhc_a;
    boolean iC_ulhc_a;
    /**
     * ulhc_a, ulhc_r and ulhc_s follow the lower-case pattern of urhc_; the upper-case flag pairs
     * ULHC and URBRHC near the end have no value fields.
     */
    double ulhc_a;
    /**
     * ulhc_r
     */
    boolean iV_ulhc_r;
    boolean iC_ulhc_r;
    double ulhc_r;
    /**
     * ulhc_s
     */
    boolean iV_ulhc_s;
    boolean iC_ulhc_s;
    double ulhc_s;
    boolean iV_tmp_cname;
    boolean iC_tmp_cname;
    /**
     * tmp_cname is a String and cname a flag pair only; CType maps '1', '2' and '3' to 'Head',
     * 'Body' and 'Surface', and segment ACType (key 67, group 19) has tooltip column 67 'coil
     * type'.
     */
    String tmp_cname;
    boolean iV_cl_scanOptions;
    boolean iC_cl_scanOptions;
    /**
     * cl_scanOptions, like cl_patid, is a separate String triple from its unprefixed relatives
     * (theScanOptions, scanOptions); other cl_ names such as cl_se_no or cl_patname exist only as
     * flag pairs.
     */
    String cl_scanOptions;
    /**
     * bandwidth
     */
    boolean iV_bandwidth;
    boolean iC_bandwidth;
    /**
     * bandwidth is a String; Pbndwth above is another String triple, bandWidth (capital W) is a
     * flag pair only, and segment ABandwidth (key 64, location (-7,5,1)) has tooltip column 64
     * 'bandwidth'.
     */
    String bandwidth;
    /**
     * tmp_imode
     */
    boolean iV_tmp_imode;
    boolean iC_tmp_imode;
    /**
     * tmp_cname and tmp_imode have value fields, while tmp_flip, tmp_flip_int, tmp_fnr, tmp_plane,
     * tmp_plane2, tmp_psd_annot, tmp_psdname, tmp_vmode and tmp_flipDefined exist only as flag
     * pairs.
     */
    String tmp_imode;
    /**
     * echo_trn_len
     */
    boolean iV_echo_trn_len;
    boolean iC_echo_trn_len;
    /**
     * echo_trn_len is an int; segment AEchoTrn (key 49, location (10,3,1)) and tooltip column 49
     * 'echo train length' share its subject, and echotrn exists only as a flag pair.
     */
    int echo_trn_len;
    /**
     * sliceorientation
     */
    boolean iV_sliceorientation;
    boolean iC_sliceorientation;
    /**
     * sliceorientation is a String; slicedirection and slicenormal_a, _r, _s and _axis exist only
     * as flag pairs near the end of the class.
     */
    String sliceorientation;
    /**
     * rampedDirection
     */
    boolean iV_rampedDirection;
    boolean iC_rampedDirection;
    String rampedDirection;
    /**
     * AcqFlipAngle
     */
    boolean iV_AFlipAngle;
    boolean iC_AFlipAngle;
    String AFlipAngle;
    boolean iV_AProbeQPsdAnnot;
    boolean iC_AProbeQPsdAnnot;
    String AProbeQPsdAnnot;
    String magtran_offset;

    boolean iV_AThreshold;
    boolean iC_AThreshold;
    String AThreshold;

    /**
     * APatientName
     */
    boolean iV_APatientName;
    boolean iC_APatientName;
    String APatientName;
    /**
     * AContrast
     */
    boolean iV_AContrast;
    boolean iC_AContrast;
    String AContrast;
    /**
     * ANumAverage
     */
    String ANumAverage;


    boolean iV_f_dfov_rect_mm;
    boolean iC_f_dfov_rect_mm;
    double f_dfov_rect_mm;
    String dfov_rect_10ths;
    boolean iV_dfov_rect_10ths;
    boolean iC_dfov_rect_10ths;
    String dfov_rect_100ths;
    boolean iV_dfov_rect_100ths;
    boolean iC_dfov_rect_100ths;

    boolean isGEMS_obplaneDefined;

    boolean iV_isGEMS_obplaneDefined;
    boolean iC_isGEMS_obplaneDefined;

    boolean iV_annot_mt_line6_orig;
    boolean iC_annot_mt_line6_orig;
    String annot_mt_line6_orig;
    boolean iV_annot_mt_line4_orig;
    boolean iC_annot_mt_line4_orig;
    String annot_mt_line4_orig;
    boolean iV_annot_mt_line5_orig;
    boolean iC_annot_mt_line5_orig;
    String annot_mt_line5_orig;

    boolean iV_GEMS_sctime;
    boolean iC_GEMS_sctime;
    double GEMS_sctime;
    boolean iV_max_im_se_date;
    boolean iC_max_im_se_date;
    int max_im_se_date;

    boolean iV_AGEMS_ap_len;
    boolean iC_AGEMS_ap_len;
    double AGEMS_ap_len;
    boolean iV_AGEMS_rl_len;
    boolean iC_AGEMS_rl_len;
    double AGEMS_rl_len;
    boolean iV_GEMS_duration_of_label_or_control_pulse;
    boolean iC_GEMS_duration_of_label_or_control_pulse;
    int GEMS_duration_of_label_or_control_pulse;
    boolean iV_AGEMS_ref_MOI;
    boolean iC_AGEMS_ref_MOI;
    double AGEMS_ref_MOI;

    boolean iV_cl_patid;
    boolean iC_cl_patid;
    String cl_patid;

    boolean iV_iopt1;
    boolean iC_iopt1;
    boolean iV_iopt2;
    boolean iC_iopt2;
    int iopt2;
    boolean iV_iopt3;
    boolean iC_iopt3;
    int iopt3;
    boolean iV_GEMS_scanVariant;
    boolean iC_GEMS_scanVariant;
    String GEMS_scanVariant;
    boolean iV_SizeUnit;
    boolean iC_SizeUnit;
    String SizeUnit;

    boolean iV_position;
    boolean iC_position;
    String position;


    boolean iV_magtran_offset;
    boolean iC_magtran_offset;
    boolean iV_GEMS_rl_len;
    boolean iC_GEMS_rl_len;
    boolean iV_GEMS_si_len;
    boolean iC_GEMS_si_len;
    boolean iV_GEMS_npw_factor;
    boolean iC_GEMS_npw_factor;
    /**
     * flt_concatSat
     */
    boolean iV_flt_concatSat;
    boolean iC_flt_concatSat;
    double flt_concatSat;
    double GEMS_rl_len;
    double GEMS_si_len;
    double GEMS_npw_factor;

    boolean iV_ABirthDate;
    boolean iC_ABirthDate;
    String ABirthDate;

    boolean iV_GEMS_mr_slops_10_17;
    boolean iC_GEMS_mr_slops_10_17;

    String GEMS_mr_slops_10_17;

    double GEMS_projAngle;
    boolean iV_GEMS_projAngle;
    boolean iC_GEMS_projAngle;

    boolean iV_GEMS_overlaps;
    boolean iC_GEMS_overlaps;

    int GEMS_overlaps;

    boolean iV_nb_mr_slops_10_17;
    boolean iC_nb_mr_slops_10_17;

    int nb_mr_slops_10_17;

    String APP;
    boolean iV_APP;
    boolean iC_APP;

    boolean iV_APA;
    boolean iC_APA;
    String APA;
    boolean iV_ArasW;
    boolean iC_ArasW;
    String ArasW;
    boolean iV_AAge;
    boolean iC_AAge;
    String AAge;
    boolean iV_AHeartRate;
    boolean iC_AHeartRate;
    String AHeartRate;
    boolean iV_ArasS;
    boolean iC_ArasS;
    String ArasS;

    boolean iV_ArasN;
    boolean iC_ArasN;
    String ArasN;

    boolean iV_AManufacturer;
    boolean iC_AManufacturer;
    String AManufacturer;
    boolean iV_ArasE;
    boolean iC_ArasE;
    String ArasE;

    String AFlow;
    boolean iV_AFlow;
    boolean iC_AFlow;

    String AIm;
    boolean iV_AIm;
    boolean iC_AIm;

    String AFreqDir;
    boolean iV_AFreqDir;
    boolean iC_AFreqDir;

    String MENCFactor;
    boolean iV_MENCFactor;
    boolean iC_MENCFactor;

    String AThk;
    boolean iV_AThk;
    boolean iC_AThk;

    boolean iV_ANumAverage;
    boolean iC_ANumAverage;

    boolean iV_se_desc;
    boolean iC_se_desc;

    boolean iV_se_type;
    boolean iC_se_type;

    boolean iV_GEMS_cphasenum;
    boolean iC_GEMS_cphasenum;
    int GEMS_cphasenum;

    boolean iV_current_phase;
    boolean iC_current_phase;

    int current_phase;

    boolean iV_PhaseImage;
    boolean iC_PhaseImage;

    String PhaseImage;

    boolean iV_theScanOptions;
    boolean iC_theScanOptions;

    String theScanOptions;

    /**
     * scanspacing
     */
    boolean iV_scanspacing;
    boolean iC_scanspacing;

    String scanspacing;

    /**
     * repetitionTime
     */
    boolean iV_repetitionTime;
    boolean iC_repetitionTime;

    String repetitionTime;

    /**
     * ratio_NA
     */
    boolean iV_ratio_NA;
    boolean iC_ratio_NA;
    double ratio_NA;

    /**
     * ratio_Cr
     */
    boolean iV_ratio_Cr;
    boolean iC_ratio_Cr;
    double ratio_Cr;

    /**
     * ratio_Ch
     */
    boolean iV_ratio_Ch;
    boolean iC_ratio_Ch;
    double ratio_Ch;


    /**
     * norm_col
     */
    boolean iV_norm_col;
    boolean iC_norm_col;
    double norm_col;

    boolean iV_currentFilterDescription;
    boolean iC_currentFilterDescription;
    String currentFilterDescription = "   ";

    boolean iV_megData;
    boolean iC_megData;
    String megData;

    boolean iV_megIntValue;
    boolean iC_megIntValue;
    String megIntValue;

    /**
     * GEMS_pausetime
     */
    boolean iV_GEMS_pausetime;
    boolean iC_GEMS_pausetime;
    int GEMS_pausetime;

    /**
     * GEMS_rcvrtype
     */
    boolean iV_GEMS_rcvrtype;
    boolean iC_GEMS_rcvrtype;
    int GEMS_rcvrtype;

    /**
     * GEMS_OLD_obplane
     */
    boolean iV_GEMS_OLD_obplane;
    boolean iC_GEMS_OLD_obplane;
    int GEMS_OLD_obplane;


    /**
     * GEMS_OLD_loc_ras
     */
    boolean iV_GEMS_OLD_loc_ras;
    boolean iC_GEMS_OLD_loc_ras;
    String GEMS_OLD_loc_ras;

    /**
     * GEMS_se_typ
     */
    boolean iV_GEMS_se_typ;
    boolean iC_GEMS_se_typ;
    int GEMS_se_typ;

    /**
     * GEMS_rtpoint
     */
    boolean iV_GEMS_rtpoint;
    boolean iC_GEMS_rtpoint;
    int GEMS_rtpoint;

    /**
     * location mods
     */
    boolean iV_ALocationMod;
    boolean iC_ALocationMod;
    String ALocationMod;
    /**
     * GEMS_rl_loc1
     */
    boolean iV_GEMS_rl_loc1;
    boolean iC_GEMS_rl_loc1;
    String GEMS_rl_loc1;


    boolean iV_dir_cos_col_S;
    boolean iC_dir_cos_col_S;
    double dir_cos_col_S;

    boolean iV_dir_cos_col_P;
    boolean iC_dir_cos_col_P;
    double dir_cos_col_P;

    boolean iV_dir_cos_col_L;
    boolean iC_dir_cos_col_L;
    double dir_cos_col_L;

    boolean iV_DPREC_sloc;
    boolean iC_DPREC_sloc;
    int DPREC_sloc;

    /**
     * acquisition matrix
     */
    boolean iV_acquisitionMatrix;
    boolean iC_acquisitionMatrix;
    String acquisitionMatrix;

    boolean iV_dfov_str;
    boolean iC_dfov_str;
    String dfov_str;

    boolean iV_trStr;
    boolean iC_trStr;
    String trStr;

    boolean iV_AccessionNumber;
    boolean iC_AccessionNumber;
    String AccessionNumber;

    boolean iV_MonthOfBirth;
    boolean iC_MonthOfBirth;
    String MonthOfBirth;

    boolean iV_zoomFactor;
    boolean iC_zoomFactor;
    double zoomFactor = 1.0;

    boolean iV_combImage;
    boolean iC_combImage;
    boolean combImage;

    boolean iV_inversionTime;
    boolean iC_inversionTime;
    String inversionTime;

    boolean iV_sctimeMinutes;
    boolean iC_sctimeMinutes;
    double sctimeMinutes;

    boolean iV_AShortPatID;
    boolean iC_AShortPatID;
    String AShortPatID;

    boolean iV_triggerTimeFloat;
    boolean iC_triggerTimeFloat;
    double triggerTimeFloat;

    boolean iV_scanSeq;
    boolean iC_scanSeq;
    String scanSeq;

    boolean iV_GEMS_usage_tag;
    boolean iC_GEMS_usage_tag;
    int GEMS_usage_tag;

    boolean iV_annot_mt_line7;
    boolean iC_annot_mt_line7;
    String annot_mt_line7;

    boolean iV_hrtrate;
    boolean iC_hrtrate;
    String hrtrate;


    private static int nbLocations=0;
    private static String[][] descriptions = null;

    static {
        nbLocations = 93;
        descriptions = new String[11][nbLocations];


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
        descriptions[10][6] = " идентификатор пациента";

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

        descriptions[0][13] = "current rotation";
        descriptions[2][13] = "rotation courante";
        descriptions[1][13] = "rotaciÃ³n actual";
        descriptions[4][13] = "Aktuelle Drehung";
        descriptions[3][13] = "Rotazione attuale";
        descriptions[5][13] = "rotaÃ§Ã£o atual";
        descriptions[10][13] = "текущий поворот";

        descriptions[0][15] = "viewing filter type";            
        descriptions[2][15] = "Type de filtre de visualisation";
        descriptions[1][15] = "";            
        descriptions[4][15] = "Filtertyp anzeigen";
        descriptions[3][15] = "Tipo filtro visualizzazione";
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
        
        descriptions[0][92] = "window level";
        descriptions[2][92] = "luminositÃ©";
        descriptions[1][92] = "nivel";
        descriptions[4][92] = "Fensterebene";
        descriptions[3][92] = "Livello finestra";
        descriptions[5][92] = "brilho";
        descriptions[10][92] = "уровень окна";
        
    }

 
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

		FracEcho.putValue("1", new String("/Fr"));
		FracEcho.putValue("2", new String("/Ef"));
		FracEcho.putValue("3", new String("/FE"));
		FracEcho.putValue("4", new String("/?"));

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

		Contig.putValue("0", new String("/I"));
		Contig.putValue("1", new String("/C"));
		Contig.putValue("2", new String("/?"));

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

		ImgMode.putValue("1", new String(""));
		ImgMode.putValue("2", new String("3D/"));
		ImgMode.putValue("4", new String("Cine/"));
		ImgMode.putValue("6", new String("MRS/"));
		ImgMode.putValue("9", new String("M3D/"));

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

		curOrientToIntTable.putValue("0", new Integer(0));
		curOrientToIntTable.putValue("0F", new Integer(1));
		curOrientToIntTable.putValue("90", new Integer(2));
		curOrientToIntTable.putValue("90F", new Integer(3));
		curOrientToIntTable.putValue("180", new Integer(4));
		curOrientToIntTable.putValue("180F", new Integer(5));
		curOrientToIntTable.putValue("270", new Integer(6));
		curOrientToIntTable.putValue("270F", new Integer(7));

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

		Metabolite.putValue("0", new String(" NA"));
		Metabolite.putValue("1", new String(" Cr"));
		Metabolite.putValue("2", new String(" Ch"));
		Metabolite.putValue("3", new String(" mI"));
		Metabolite.putValue("4", new String("H2O"));
		Metabolite.putValue("5", new String("Lac"));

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

		FreqDirTable.putValue("0", new String("v>"));
		FreqDirTable.putValue("1", new String("vV"));
		FreqDirTable.putValue("2", new String("v<"));
		FreqDirTable.putValue("3", new String("v^"));
		FreqDirTable.putValue("4", new String("v?"));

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

		ImageType.putValue("1", new String("PHA "));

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
		I18n_usecLabel.putValue("es_MX", new String("Âµseg"));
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

		RotatePossibilities.putValue("90", new String("90"));
		RotatePossibilities.putValue("180", new String("180"));
		RotatePossibilities.putValue("270", new String("270"));
		RotatePossibilities.putValue("90F", new String("90"));
		RotatePossibilities.putValue("270F", new String("90"));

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

		Ps_Flag.putValue("0", new String(""));
		Ps_Flag.putValue("1", new String("a"));
		Ps_Flag.putValue("2", new String("A"));
		Ps_Flag.putValue("3", new String("M"));
		Ps_Flag.putValue("4", new String("aM"));
		Ps_Flag.putValue("5", new String("AM"));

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
		    clsGroup.addChild("Scan_Parameters");
			{ApGroup clsGroup2 = new ApGroup(this, "Scan_Parameters", 9);
				clsGroup2.setI18n(0, "Scan_Parameters");
				clsGroup2.setI18n(2, "acquisition");
				clsGroup2.setI18n(1, "exploraci\u00c3\u00b3n");
				clsGroup2.setI18n(4, "Scan");
				clsGroup2.setI18n(3, "scansione");
				clsGroup2.setI18n(5, "corte");
				clsGroup2.setI18n(10, "Параметры_сканирования");
				addGroup(clsGroup2);}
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
		        clsGroup2.addChild("Report_Cursor");
				{ApGroup clsGroup3 = new ApGroup(this, "Report_Cursor", 23);
					addGroup(clsGroup3);}
    				}
		    clsGroup.addChild("Thick_Space");
			{ApGroup clsGroup2 = new ApGroup(this, "Thick_Space", 18);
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
		    clsGroup.addChild("Graphic_Results");
		    clsGroup.addChild("Windowing");
	    }
		{ApGroup clsGroup = new ApGroup(this, "all", 0); addTopGroup(clsGroup); addGroup(clsGroup);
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

	initLayout();
}

    /*
     * Builds the default annotation segment layout: each segment gets its location,
     * appearance, key, priority, name and group number and is registered with setSeg.
     */
    void initLayout(){
		Object o = null;

		ApSeg s = new ApSeg();		
        s.location = new ApLocation(0,0,0);
        s.appearance = new ApAppearance(1, 0, 1, "#ffffff");
		s.annotationKey = 0;
		s.priority  = 9;
		s.name = "ArasE";
		s.groupNumber = 13;
		
		setSeg(s);

		s = new ApSeg();		
        s.location = new ApLocation(0,1,0);
        s.appearance = new ApAppearance(1, 0, 0, "#ffffff");
		s.annotationKey = 1;
		s.priority  = 7;
		s.name = "AHospName";
		s.groupNumber = 1;
		
		setSeg(s);

		s = new ApSeg();		
        s.location = new ApLocation(1,1,0);
        s.appearance = new ApAppearance(1, 0, 0, "#ffffff");
		s.annotationKey = 2;
		s.priority  = 7;
		s.name = "AAccessionNumber";
		s.groupNumber = 57;
		
		setSeg(s);


		s = new ApSeg();		
        s.location = new ApLocation(2,1,0);
        s.appearance = new ApAppearance(1, 0, 0, "#ffffff");
		s.annotationKey = 3;
		s.priority  = 9;
		s.name = "AShortPatientName";
		s.groupNumber = 14;
		
		setSeg(s);

		s = new ApSeg();		
        s.location = new ApLocation(3,1,0);
        s.appearance = new ApAppearance(1, 0, 0, "#ffffff");
		s.annotationKey = 4;
		s.priority  = 5;
		s.name = "ASex";
		s.groupNumber = 3;
		
		setSeg(s);

		s = new ApSeg();		
        s.location = new ApLocation(3,1,1);
        s.appearance = new ApAppearance(1, 0, 0, "#ffffff");
		s.annotationKey = 5;
		s.priority  = 5;
		s.name = "AAge";
		s.groupNumber = 3;
		
		setSeg(s);

		s = new ApSeg();		
        s.location = new ApLocation(3,1,2);
        s.appearance = new ApAppearance(1, 0, 0, "#ffffff");
		s.annotationKey = 6;
		s.priority  = 5;
		s.name = "AShortPatID";
		s.groupNumber = 3;
		
		setSeg(s);

		s = new ApSeg();		
        s.location = new ApLocation(4,1,0);
        s.appearance = new ApAppearance(1, 0, 0, "#ffffff");
		s.annotationKey = 7;
		s.priority  = 7;
		s.name = "ABirthDate";
		s.groupNumber = 16;
		
		setSeg(s);

		s = new ApSeg();		
        s.location = new ApLocation(5,1,0);
        s.appearance = new ApAppearance(1, 0, 0, "#ffffff");
		s.annotationKey = 8;
		s.priority  = 5;
		s.name = "AAcqDate";
		s.groupNumber = 6;
		
		setSeg(s);

		s = new ApSeg();		
        s.location = new ApLocation(6,1,0);
        s.appearance = new ApAppearance(1, 0, 0, "#ffffff");
		s.annotationKey = 9;
		s.priority  = 5;
		s.name = "AAcqTime";
		s.groupNumber = 15;
		
		setSeg(s);

		s = new ApSeg();		
        s.location = new ApLocation(7,1,0);
        s.appearance = new ApAppearance(1, 0, 0, "#ffffff");
		s.annotationKey = 10;
		s.priority  = 9;
		s.name = "AzoomFactor";
		s.groupNumber = 8;
		
		setSeg(s);

		s = new ApSeg();		
        s.location = new ApLocation(8,1,0);
        s.appearance = new ApAppearance(1, 0, 0, "#ffffff");
		s.annotationKey = 11;
		s.priority  = 9;
		s.name = "AcurrentFL";
		s.groupNumber = 8;
		
		setSeg(s);

		s = new ApSeg();		
        s.location = new ApLocation(8,1,1);
        s.appearance = new ApAppearance(1, 0, 0, "#ffffff");
		s.annotationKey = 12;
		s.priority  = 9;
		s.name = "AcurrentFL_ProbQ";
		s.groupNumber = 8;
		
		setSeg(s);

		s = new ApSeg();		
        s.location = new ApLocation(9,1,0);
        s.appearance = new ApAppearance(1, 0, 0, "#ffffff");
		s.annotationKey = 13;
		s.priority  = 9;
		s.name = "AcurrentROT";
		s.groupNumber = 8;
		
		setSeg(s);

		s = new ApSeg();		
        s.location = new ApLocation(9,1,1);
        s.appearance = new ApAppearance(1, 0, 0, "#ffffff");
		s.annotationKey = 14;
		s.priority  = 9;
		s.name = "AcurrentROT_ProbQ";
		s.groupNumber = 8;
		
		setSeg(s);

		s = new ApSeg();		
        s.location = new ApLocation(10,1,0);
        s.appearance = new ApAppearance(1, 0, 0, "#ffffff");
		s.annotationKey = 15;
		s.priority  = 7;
		s.name = "AviewFilterType";
		s.groupNumber = 9;
		
		setSeg(s);

		s = new ApSeg();		
        s.location = new ApLocation(10,1,1);
        s.appearance = new ApAppearance(1, 0, 0, "#ffffff");
		s.annotationKey = 16;
		s.priority  = 7;
		s.name = "AviewFilterType_ProbQ";
		s.groupNumber = 9;
		
		setSeg(s);

		s = new ApSeg();		
        s.location = new ApLocation(11,1,0);
        s.appearance = new ApAppearance(1, 0, 0, "#ffffff");
		s.annotationKey = 17;
		s.priority  = 9;
		s.name = "ArepPixR";
		s.groupNumber = 23;
		
		setSeg(s);

		s = new ApSeg();		
        s.location = new ApLocation(11,1,1);
        s.appearance = new ApAppearance(1, 0, 0, "#ffffff");
		s.annotationKey = 18;
		s.priority  = 9;
		s.name = "ArepPixR_ProbQ";
		s.groupNumber = 23;
		
		setSeg(s);

		s = new ApSeg();		
        s.location = new ApLocation(12,1,0);
        s.appearance = new ApAppearance(1, 0, 0, "#ffffff");
		s.annotationKey = 19;
		s.priority  = 9;
		s.name = "ArepPixA";
		s.groupNumber = 23;
		
		setSeg(s);

		s = new ApSeg();		
        s.location = new ApLocation(12,1,1);
        s.appearance = new ApAppearance(1, 0, 0, "#ffffff");
		s.annotationKey = 20;
		s.priority  = 9;
		s.name = "ArepPixA_ProbQ";
		s.groupNumber = 23;
		
		setSeg(s);

		s = new ApSeg();		
        s.location = new ApLocation(13,1,0);
        s.appearance = new ApAppearance(1, 0, 0, "#ffffff");
		s.annotationKey = 21;
		s.priority  = 9;
		s.name = "ArepPixS";
		s.groupNumber = 23;
		
		setSeg(s);

		s = new ApSeg();		
        s.location = new ApLocation(13,1,1);
        s.appearance = new ApAppearance(1, 0, 0, "#ffffff");
		s.annotationKey = 22;
		s.priority  = 9;
		s.name = "ArepPixS_ProbQ";
		s.groupNumber = 23;
		
		setSeg(s);

		s = new ApSeg();		
        s.location = new ApLocation(14,1,0);
        s.appearance = new ApAppearance(1, 0, 0, "#ffffff");
		s.annotationKey = 23;
		s.priority  = 9;
		s.name = "ArepPixV";
		s.groupNumber = 23;
		
		setSeg(s);

		s = new ApSeg();		
        s.location = new ApLocation(14,1,1);
        s.appearance = new ApAppearance(1, 0, 0, "#ffffff");
		s.annotationKey = 24;
		s.priority  = 9;
		s.name = "ArepPixV_ProbQ";
		s.groupNumber = 23;
		
		setSeg(s);

		s = new ApSeg();		
        s.location = new ApLocation(15,1,0);
        s.appearance = new ApAppearance(1, 0, 0, "#ffffff");
		s.annotationKey = 25;
		s.priority  = 9;
		s.name = "AMT8";
		s.groupNumber = 8;
		
		setSeg(s);

		s = new ApSeg();		
        s.location = new ApLocation(16,1,0);
        s.appearance = new ApAppearance(1, 0, 0, "#ffffff");
		s.annotationKey = 26;
		s.priority  = 9;
		s.name = "AVL1";
		s.groupNumber = 21;
		
		setSeg(s);

		s = new ApSeg();		
        s.location = new ApLocation(17,1,0);
        s.appearance = new ApAppearance(1, 0, 0, "#ffffff");
		s.annotationKey = 27;
		s.priority  = 9;
		s.name = "AVL2";
		s.groupNumber = 21;
		
		setSeg(s);

		s = new ApSeg();		
        s.location = new ApLocation(18,1,0);
        s.appearance = new ApAppearance(1, 0, 0, "#ffffff");
		s.annotationKey = 28;
		s.priority  = 9;
		s.name = "AVL3";
		s.groupNumber = 21;
		
		setSeg(s);

		s = new ApSeg();		
        s.location = new ApLocation(19,1,0);
        s.appearance = new ApAppearance(1, 0, 0, "#ffffff");
		s.annotationKey = 29;
		s.priority  = 9;
		s.name = "AVL4";
		s.groupNumber = 21;
		
		setSeg(s);

		s = new ApSeg();		
        s.location = new ApLocation(0,2,0);
        s.appearance = new ApAppearance(1, 0, 0, "#ffffff");
		s.annotationKey = 30;
		s.priority  = 9;
		s.name = "ArasN";
		s.groupNumber = 10;
		
		setSeg(s);

		s = new ApSeg();		
        s.location = new ApLocation(0,3,0);
        s.appearance = new ApAppearance(1, 0, 0, "#ffffff");
		s.annotationKey = 31;
		s.priority  = 5;
		s.name = "AManufacturer";
		s.groupNumber = 5;
		
		setSeg(s);

		s = new ApSeg();		
        s.location = new ApLocation(0,3,1);
        s.appearance = new ApAppearance(1, 0, 0, "#ffffff");
		s.annotationKey = 32;
		s.priority  = 5;
		s.name = "AModelName";
		s.groupNumber = 5;
		
		setSeg(s);

		s = new ApSeg();		
        s.location = new ApLocation(1,3,0);
        s.appearance = new ApAppearance(1, 0, 0, "#ffffff");
		s.annotationKey = 33;
		s.priority  = 9;
		s.name = "AEx";
		s.groupNumber = 4;
		
		setSeg(s);

		s = new ApSeg();		
        s.location = new ApLocation(2,3,0);
        s.appearance = new ApAppearance(1, 0, 0, "#ffffff");
		s.annotationKey = 34;
		s.priority  = 9;
		s.name = "ASe";
		s.groupNumber = 4;
		
		setSeg(s);

		s = new ApSeg();		
        s.location = new ApLocation(3,3,0);
        s.appearance = new ApAppearance(1, 0, 0, "#ffffff");
		s.annotationKey = 35;
		s.priority  = 9;
		s.name = "AIm";
		s.groupNumber = 4;
		
		setSeg(s);

		s = new ApSeg();		
        s.location = new ApLocation(4,3,0);
        s.appearance = new ApAppearance(1, 0, 0, "#ffffff");
		s.annotationKey = 36;
		s.priority  = 9;
		s.name = "APlane";
		s.groupNumber = 4;
		
		setSeg(s);

		s = new ApSeg();		
        s.location = new ApLocation(4,3,1);
        s.appearance = new ApAppearance(1, 0, 0, "#ffffff");
		s.annotationKey = 37;
		s.priority  = 9;
		s.name = "APlane_ProbQ";
		s.groupNumber = 4;
		
		setSeg(s);

		s = new ApSeg();		
        s.location = new ApLocation(5,3,0);
        s.appearance = new ApAppearance(1, 0, 0, "#ffffff");
		s.annotationKey = 38;
		s.priority  = 7;
		s.name = "AHeartRate";
		s.groupNumber = 9;
		
		setSeg(s);

		s = new ApSeg();		
        s.location = new ApLocation(5,3,1);
        s.appearance = new ApAppearance(1, 0, 0, "#ffffff");
		s.annotationKey = 39;
		s.priority  = 7;
		s.name = "AHeartRate_ProbQ";
		s.groupNumber = 9;
		
		setSeg(s);

		s = new ApSeg();		
        s.location = new ApLocation(6,3,0);
        s.appearance = new ApAppearance(1, 0, 0, "#ffffff");
		s.annotationKey = 40;
		s.priority  = 7;
		s.name = "ATt";
		s.groupNumber = 9;
		
		setSeg(s);

		s = new ApSeg();		
        s.location = new ApLocation(6,3,1);
        s.appearance = new ApAppearance(1, 0, 0, "#ffffff");
		s.annotationKey = 41;
		s.priority  = 7;
		s.name = "ATt_ProbQ";
		s.groupNumber = 9;
		
		setSeg(s);

		s = new ApSeg();		
        s.location = new ApLocation(7,3,0);
        s.appearance = new ApAppearance(1, 0, 0, "#ffffff");
		s.annotationKey = 42;
		s.priority  = 7;
		s.name = "AMENCFactor";
		s.groupNumber = 9;
		
		setSeg(s);

		s = new ApSeg();		
        s.location = new ApLocation(7,3,1);
        s.appearance = new ApAppearance(1, 0, 0, "#ffffff");
		s.annotationKey = 43;
		s.priority  = 7;
		s.name = "ACPhase";
		s.groupNumber = 9;
		
		setSeg(s);

		s = new ApSeg();		
        s.location = new ApLocation(7,3,2);
        s.appearance = new ApAppearance(1, 0, 0, "#ffffff");
		s.annotationKey = 44;
		s.priority  = 7;
		s.name = "ACPhase_ProbQ";
		s.groupNumber = 9;
		
		setSeg(s);

		s = new ApSeg();		
        s.location = new ApLocation(8,3,0);
        s.appearance = new ApAppearance(1, 0, 0, "#ffffff");
		s.annotationKey = 45;
		s.priority  = 7;
		s.name = "AFlow";
		s.groupNumber = 9;
		
		setSeg(s);

		s = new ApSeg();		
        s.location = new ApLocation(8,3,1);
        s.appearance = new ApAppearance(1, 0, 0, "#ffffff");
		s.annotationKey = 46;
		s.priority  = 7;
		s.name = "ABvalue";
		s.groupNumber = 9;
		
		setSeg(s);

		s = new ApSeg();		
        s.location = new ApLocation(9,3,0);
        s.appearance = new ApAppearance(1, 0, 0, "#ffffff");
		s.annotationKey = 47;
		s.priority  = 7;
		s.name = "AprepPulse";
		s.groupNumber = 9;
		
		setSeg(s);

		s = new ApSeg();		
        s.location = new ApLocation(10,3,0);
        s.appearance = new ApAppearance(1, 0, 0, "#ffffff");
		s.annotationKey = 48;
		s.priority  = 7;
		s.name = "ABolusChasing";
		s.groupNumber = 9;
		
		setSeg(s);

		s = new ApSeg();		
        s.location = new ApLocation(10,3,1);
        s.appearance = new ApAppearance(1, 0, 0, "#ffffff");
		s.annotationKey = 49;
		s.priority  = 7;
		s.name = "AEchoTrn";
		s.groupNumber = 9;
		
		setSeg(s);

		s = new ApSeg();		
        s.location = new ApLocation(10,3,2);
        s.appearance = new ApAppearance(1, 0, 0, "#ffffff");
		s.annotationKey = 50;
		s.priority  = 7;
		s.name = "AInterleaves";
		s.groupNumber = 9;
		
		setSeg(s);

		s = new ApSeg();		
        s.location = new ApLocation(10,3,3);
        s.appearance = new ApAppearance(1, 0, 0, "#ffffff");
		s.annotationKey = 51;
		s.priority  = 7;
		s.name = "AViewPerSeg";
		s.groupNumber = 9;
		
		setSeg(s);

		s = new ApSeg();		
        s.location = new ApLocation(10,3,4);
        s.appearance = new ApAppearance(1, 0, 0, "#ffffff");
		s.annotationKey = 52;
		s.priority  = 7;
		s.name = "ARapidFrame";
		s.groupNumber = 9;
		
		setSeg(s);

		s = new ApSeg();		
        s.location = new ApLocation(10,3,5);
        s.appearance = new ApAppearance(1, 0, 0, "#ffffff");
		s.annotationKey = 53;
		s.priority  = 7;
		s.name = "AThreshold";
		s.groupNumber = 9;
		
		setSeg(s);

		s = new ApSeg();		
        s.location = new ApLocation(11,3,0);
        s.appearance = new ApAppearance(1, 0, 0, "#ffffff");
		s.annotationKey = 54;
		s.priority  = 7;
		s.name = "AProjectionAngles";
		s.groupNumber = 9;
		
		setSeg(s);

		s = new ApSeg();		
        s.location = new ApLocation(0,4,0);
        s.appearance = new ApAppearance(1, 0, 1, "#ffffff");
		s.annotationKey = 55;
		s.priority  = 9;
		s.name = "ArasW";
		s.groupNumber = 12;
		
		setSeg(s);

		s = new ApSeg();		
        s.location = new ApLocation(-10,5,0);
        s.appearance = new ApAppearance(1, 0, 0, "#ffffff");
		s.annotationKey = 56;
		s.priority  = 7;
		s.name = "APsdAnnot";
		s.groupNumber = 9;
		
		setSeg(s);

		s = new ApSeg();		
        s.location = new ApLocation(-10,5,1);
        s.appearance = new ApAppearance(1, 0, 0, "#ffffff");
		s.annotationKey = 57;
		s.priority  = 7;
		s.name = "ASequenceName";
		s.groupNumber = 9;
		
		setSeg(s);

		s = new ApSeg();		
        s.location = new ApLocation(-10,5,2);
        s.appearance = new ApAppearance(1, 0, 0, "#ffffff");
		s.annotationKey = 58;
		s.priority  = 7;
		s.name = "ASequenceVariant";
		s.groupNumber = 9;
		
		setSeg(s);

		s = new ApSeg();		
        s.location = new ApLocation(-10,5,3);
        s.appearance = new ApAppearance(1, 0, 0, "#ffffff");
		s.annotationKey = 59;
		s.priority  = 7;
		s.name = "AScanSequence";
		s.groupNumber = 9;
		
		setSeg(s);

		s = new ApSeg();		
        s.location = new ApLocation(-10,5,4);
        s.appearance = new ApAppearance(1, 0, 0, "#ffffff");
		s.annotationKey = 60;
		s.priority  = 7;
		s.name = "AFlipAngle";
		s.groupNumber = 9;
		
		setSeg(s);

		s = new ApSeg();		
        s.location = new ApLocation(-9,5,0);
        s.appearance = new ApAppearance(1, 0, 0, "#ffffff");
		s.annotationKey = 61;
		s.priority  = 7;
		s.name = "ATr";
		s.groupNumber = 9;
		
		setSeg(s);

		s = new ApSeg();		
        s.location = new ApLocation(-8,5,0);
        s.appearance = new ApAppearance(1, 0, 0, "#ffffff");
		s.annotationKey = 62;
		s.priority  = 7;
		s.name = "ATe";
		s.groupNumber = 9;
		
		setSeg(s);

		s = new ApSeg();		
        s.location = new ApLocation(-7,5,0);
        s.appearance = new ApAppearance(1, 0, 0, "#ffffff");
		s.annotationKey = 63;
		s.priority  = 7;
		s.name = "AEchoNum";
		s.groupNumber = 9;
		
		setSeg(s);

		s = new ApSeg();		
        s.location = new ApLocation(-7,5,1);
        s.appearance = new ApAppearance(1, 0, 0, "#ffffff");
		s.annotationKey = 64;
		s.priority  = 7;
		s.name = "ABandwidth";
		s.groupNumber = 9;
		
		setSeg(s);

		s = new ApSeg();		
        s.location = new ApLocation(-7,5,2);
        s.appearance = new ApAppearance(1, 0, 0, "#ffffff");
		s.annotationKey = 65;
		s.priority  = 7;
		s.name = "ARcvrType";
		s.groupNumber = 9;
		
		setSeg(s);

		s = new ApSeg();		
        s.location = new ApLocation(-6,5,0);
        s.appearance = new ApAppearance(1, 0, 0, "#ffffff");
		s.annotationKey = 66;
		s.priority  = 7;
		s.name = "AInvTime";
		s.groupNumber = 9;
		
		setSeg(s);

		s = new ApSeg();		
        s.location = new ApLocation(-5,5,0);
        s.appearance = new ApAppearance(1, 0, 0, "#ffffff");
		s.annotationKey = 67;
		s.priority  = 7;
		s.name = "ACType";
		s.groupNumber = 19;
		
		setSeg(s);

		s = new ApSeg();		
        s.location = new ApLocation(-5,5,1);
        s.appearance = new ApAppearance(1, 0, 0, "#ffffff");
		s.annotationKey = 68;
		s.priority  = 7;
		s.name = "AFiltering";
		s.groupNumber = 9;
		
		setSeg(s);

		s = new ApSeg();		
        s.location = new ApLocation(-4,5,0);
        s.appearance = new ApAppearance(1, 0, 0, "#ffffff");
		s.annotationKey = 69;
		s.priority  = 5;
		s.name = "AFOV";
		s.groupNumber = 19;
		
		setSeg(s);

		s = new ApSeg();		
        s.location = new ApLocation(-3,5,0);
        s.appearance = new ApAppearance(1, 0, 0, "#ffffff");
		s.annotationKey = 70;
		s.priority  = 7;
		s.name = "AThk";
		s.groupNumber = 18;
		
		setSeg(s);

		s = new ApSeg();		
        s.location = new ApLocation(-3,5,1);
        s.appearance = new ApAppearance(1, 0, 0, "#ffffff");
		s.annotationKey = 71;
		s.priority  = 7;
		s.name = "ASpacing";
		s.groupNumber = 18;
		
		setSeg(s);

		s = new ApSeg();		
        s.location = new ApLocation(-2,5,0);
        s.appearance = new ApAppearance(1, 0, 0, "#ffffff");
		s.annotationKey = 72;
		s.priority  = 7;
		s.name = "AScanLocation";
		s.groupNumber = 19;
		
		setSeg(s);

		s = new ApSeg();		
        s.location = new ApLocation(-2,5,1);
        s.appearance = new ApAppearance(1, 0, 0, "#ffffff");
		s.annotationKey = 73;
		s.priority  = 7;
		s.name = "AScantime";
		s.groupNumber = 19;
		
		setSeg(s);

		s = new ApSeg();		
        s.location = new ApLocation(-2,5,2);
        s.appearance = new ApAppearance(1, 0, 0, "#ffffff");
		s.annotationKey = 74;
		s.priority  = 7;
		s.name = "APausetime";
		s.groupNumber = 19;
		
		setSeg(s);

		s = new ApSeg();		
        s.location = new ApLocation(-2,5,3);
        s.appearance = new ApAppearance(1, 0, 0, "#ffffff");
		s.annotationKey = 75;
		s.priority  = 7;
		s.name = "ANum3Dslabs";
		s.groupNumber = 19;
		
		setSeg(s);

		s = new ApSeg();		
        s.location = new ApLocation(-1,5,0);
        s.appearance = new ApAppearance(1, 0, 0, "#ffffff");
		s.annotationKey = 76;
		s.priority  = 7;
		s.name = "AAcquisitionMatrix";
		s.groupNumber = 19;
		
		setSeg(s);

		s = new ApSeg();		
        s.location = new ApLocation(-1,5,1);
        s.appearance = new ApAppearance(1, 0, 0, "#ffffff");
		s.annotationKey = 77;
		s.priority  = 7;
		s.name = "ANumAverage";
		s.groupNumber = 19;
		
		setSeg(s);

		s = new ApSeg();		
        s.location = new ApLocation(0,5,0);
        s.appearance = new ApAppearance(1, 0, 0, "#ffffff");
		s.annotationKey = 78;
		s.priority  = 7;
		s.name = "ASeSpecAcq";
		s.groupNumber = 19;
		
		setSeg(s);

		s = new ApSeg();		
        s.location = new ApLocation(0,5,1);
        s.appearance = new ApAppearance(1, 0, 0, "#ffffff");
		s.annotationKey = 79;
		s.priority  = 7;
		s.name = "AScanOptions";
		s.groupNumber = 19;
		
		setSeg(s);

		s = new ApSeg();		
        s.location = new ApLocation(0,5,2);
        s.appearance = new ApAppearance(1, 0, 0, "#ffffff");
		s.annotationKey = 80;
		s.priority  = 7;
		s.name = "ASeDesc";
		s.groupNumber = 19;
		
		setSeg(s);

		s = new ApSeg();		
        s.location = new ApLocation(0,5,3);
        s.appearance = new ApAppearance(1, 0, 0, "#ffffff");
		s.annotationKey = 81;
		s.priority  = 7;
		s.name = "ARampedDirection";
		s.groupNumber = 19;
		
		setSeg(s);

		s = new ApSeg();		
        s.location = new ApLocation(0,5,4);
        s.appearance = new ApAppearance(1, 0, 0, "#ffffff");
		s.annotationKey = 82;
		s.priority  = 7;
		s.name = "ATagging";
		s.groupNumber = 19;
		
		setSeg(s);

		s = new ApSeg();		
        s.location = new ApLocation(0,6,0);
        s.appearance = new ApAppearance(1, 0, 0, "#ffffff");
		s.annotationKey = 83;
		s.priority  = 9;
		s.name = "ArasS";
		s.groupNumber = 11;
		
		setSeg(s);

		s = new ApSeg();		
        s.location = new ApLocation(-7,7,0);
        s.appearance = new ApAppearance(1, 0, 0, "#ffffff");
		s.annotationKey = 84;
		s.priority  = 7;
		s.name = "ARTTimer";
		s.groupNumber = 3;
		
		setSeg(s);

		s = new ApSeg();		
        s.location = new ApLocation(-6,7,0);
        s.appearance = new ApAppearance(1, 0, 0, "#ffffff");
		s.annotationKey = 85;
		s.priority  = 7;
		s.name = "AtiltAverage";
		s.groupNumber = 19;
		
		setSeg(s);

		s = new ApSeg();		
        s.location = new ApLocation(-5,7,0);
        s.appearance = new ApAppearance(1, 0, 0, "#ffffff");
		s.annotationKey = 86;
		s.priority  = 7;
		s.name = "AMagTranOffset";
		s.groupNumber = 19;
		
		setSeg(s);

		s = new ApSeg();		
        s.location = new ApLocation(-4,7,0);
        s.appearance = new ApAppearance(1, 0, 0, "#ffffff");
		s.annotationKey = 87;
		s.priority  = 9;
		s.name = "ARoiResult1";
		s.groupNumber = 21;
		
		setSeg(s);

		s = new ApSeg();		
        s.location = new ApLocation(-3,7,0);
        s.appearance = new ApAppearance(1, 0, 0, "#ffffff");
		s.annotationKey = 88;
		s.priority  = 9;
		s.name = "ARoiResult2";
		s.groupNumber = 21;
		
		setSeg(s);

		s = new ApSeg();		
        s.location = new ApLocation(-2,7,0);
        s.appearance = new ApAppearance(1, 0, 0, "#ffffff");
		s.annotationKey = 89;
		s.priority  = 9;
		s.name = "ARoiResult3";
		s.groupNumber = 21;
		
		setSeg(s);

		s = new ApSeg();		
        s.location = new ApLocation(-1,7,0);
        s.appearance = new ApAppearance(1, 0, 0, "#ffffff");
		s.annotationKey = 90;
		s.priority  = 7;
		s.name = "AFreqDir";
		s.groupNumber = 9;
		
		setSeg(s);

		s = new ApSeg();		
        s.location = new ApLocation(0,7,0);
        s.appearance = new ApAppearance(1, 0, 0, "#ffffff");
		s.annotationKey = 91;
		s.priority  = 10;
		s.name = "AWindowWidth";
		s.groupNumber    = 50;
		setSeg(s);
		
		s = new ApSeg();		
        s.location = new ApLocation(0,7,1);
        s.appearance = new ApAppearance(1, 0, 0, "#ffffff");
		s.annotationKey = 92;
		s.priority  = 10;
		s.name = "AWindowLevel";
		s.groupNumber = 50;
		
		setSeg(s);
		
    }

	/*
	 * Style for an MR annotation.<br/>
	 * iV_? and iC_? fields are per-variable run-time flags, cleared by {@link #reset()}.
	 */

	boolean iV_flt_magStrength_Tesla;
	boolean iC_flt_magStrength_Tesla;
	boolean iV_BEST_ScanTime;
	boolean iC_BEST_ScanTime;
	boolean iV_annot_ihtagfa;
	boolean iC_annot_ihtagfa;
	boolean iV_new_fna;
	boolean iC_new_fna;
	boolean iV_AviewFilterType;
	boolean iC_AviewFilterType;
	boolean iV_nex;
	boolean iC_nex;
	boolean iV_echoNum;
	boolean iC_echoNum;
	boolean iV_AFOV;
	boolean iC_AFOV;
	boolean iV_TI2_1;
	boolean iC_TI2_1;
	boolean iV_GEMS_thresh_max1;
	boolean iC_GEMS_thresh_max1;
	boolean iV_int_xmtfreq_Hz;
	boolean iC_int_xmtfreq_Hz;
	boolean iV_defaultSizeUnit;
	boolean iC_defaultSizeUnit;
	boolean iV_GEMS_iopt;
	boolean iC_GEMS_iopt;
	boolean iV_AEchoNum;
	boolean iC_AEchoNum;
	boolean iV_dfov;
	boolean iC_dfov;
	boolean iV_magStrength;
	boolean iC_magStrength;
	boolean iV_acqMatrix;
	boolean iC_acqMatrix;
	boolean iV_acqMatrix__0;
	boolean iC_acqMatrix__0;
	boolean iV_acqMatrix__1;
	boolean iC_acqMatrix__1;
	boolean iV_acqMatrix__2;
	boolean iC_acqMatrix__2;
	boolean iV_acqMatrix__3;
	boolean iC_acqMatrix__3;
	boolean iV_GEMS_venc;
	boolean iC_GEMS_venc;
	boolean iV_loc_ras;
	boolean iC_loc_ras;
	boolean iV_scanTime;
	boolean iC_scanTime;
	boolean iV_ArepPixS_ProbQ;
	boolean iC_ArepPixS_ProbQ;
	boolean iV_numAverage;
	boolean iC_numAverage;
	boolean iV_APlane_ProbQ;
	boolean iC_APlane_ProbQ;
	boolean iV_annot_ihtagging;
	boolean iC_annot_ihtagging;
	boolean iV_GEMS_mr_slops;
	boolean iC_GEMS_mr_slops;
	boolean iV_seqNameOverride;
	boolean iC_seqNameOverride;
	boolean iV_rasSouth;
	boolean iC_rasSouth;
	boolean iV_AScantime;
	boolean iC_AScantime;
	boolean iV_cType;
	boolean iC_cType;
	boolean iV_theTr;
	boolean iC_theTr;
	boolean iV_GEMS_supp_tech;
	boolean iC_GEMS_supp_tech;
	boolean iV_max_im_ex_time;
	boolean iC_max_im_ex_time;
	boolean iV_AViewPerSeg;
	boolean iC_AViewPerSeg;
	boolean iV_ASeDesc;
	boolean iC_ASeDesc;
	boolean iV_loc;
	boolean iC_loc;
	boolean iV_ABolusChasing;
	boolean iC_ABolusChasing;
	boolean iV_percentPhasefov;
	boolean iC_percentPhasefov;
	boolean iV_nonCOMBimage;
	boolean iC_nonCOMBimage;
	boolean iV_AVL4;
	boolean iC_AVL4;
	boolean iV_tmp_flipDefined;
	boolean iC_tmp_flipDefined;
	boolean iV_AVL3;
	boolean iC_AVL3;
	boolean iV_AVL2;
	boolean iC_AVL2;
	boolean iV_AVL1;
	boolean iC_AVL1;
	boolean iV_tmp_plane2;
	boolean iC_tmp_plane2;
	boolean iV_nb_dicomImageType;
	boolean iC_nb_dicomImageType;
	boolean iV_brhc_s;
	boolean iC_brhc_s;
	boolean iV_GEMS_swappf;
	boolean iC_GEMS_swappf;
	boolean iV_ANum3Dslabs;
	boolean iC_ANum3Dslabs;
	boolean iV_brhc_r;
	boolean iC_brhc_r;
	boolean iV_timerSec;
	boolean iC_timerSec;
	boolean iV_nb_tabPos_gradCoil;
	boolean iC_nb_tabPos_gradCoil;
	boolean iV_APatientsID;
	boolean iC_APatientsID;
	boolean iV_ihfcineim;
	boolean iC_ihfcineim;
	boolean iV_AWindowWidth;
	boolean iC_AWindowWidth;
	boolean iV_theTE;
	boolean iC_theTE;
	boolean iV_angle;
	boolean iC_angle;
	boolean iV_brhc_a;
	boolean iC_brhc_a;
	boolean iV_GEMS_ihtagor;
	boolean iC_GEMS_ihtagor;
	boolean iV_GEMS_y_axis_rot;
	boolean iC_GEMS_y_axis_rot;
	boolean iV_echoNumber;
	
	/**
	 * Resets all run-time changed/valid values.
	 */
	public void reset() {
		iC_flt_magStrength_Tesla = false;
		iV_flt_magStrength_Tesla = false;
		iC_BEST_ScanTime = false;
		iV_BEST_ScanTime = false;
		iC_annot_ihtagfa = false;
		iV_annot_ihtagfa = false;
		iC_new_fna = false;
		iV_new_fna = false;
		iC_AviewFilterType = false;
		iV_AviewFilterType = false;
		iC_nex = false;
		iV_nex = false;
		iC_echoNum = false;
		iV_echoNum = false;
		iC_AFOV = false;
		iV_AFOV = false;
		iC_TI2_1 = false;
		iV_TI2_1 = false;
		iC_GEMS_thresh_max1 = false;
		iV_GEMS_thresh_max1 = false;
		iC_int_xmtfreq_Hz = false;
		iV_int_xmtfreq_Hz = false;
		iC_defaultSizeUnit = false;
		iV_defaultSizeUnit = false;
		iC_GEMS_iopt = false;
		iV_GEMS_iopt = false;
		iC_AEchoNum = false;
		iV_AEchoNum = false;
		iC_dfov = false;
		iV_dfov = false;
		iC_magStrength = false;
		iV_magStrength = false;
		iC_acqMatrix = false;
		iV_acqMatrix = false;
		iC_acqMatrix__0 = false;
		iV_acqMatrix__0 = false;
		iC_acqMatrix__1 = false;
		iV_acqMatrix__1 = false;
		iC_acqMatrix__2 = false;
		iV_acqMatrix__2 = false;
		iC_acqMatrix__3 = false;
		iV_acqMatrix__3 = false;
		iC_GEMS_venc = false;
		iV_GEMS_venc = false;
		iC_loc_ras = false;
		iV_loc_ras = false;
		iC_scanTime = false;
		iV_scanTime = false;
		iC_ArepPixS_ProbQ = false;
		iV_ArepPixS_ProbQ = false;
		iC_numAverage = false;
		iV_numAverage = false;
		iC_APlane_ProbQ = false;
		iV_APlane_ProbQ = false;
		iC_annot_ihtagging = false;
		iV_annot_ihtagging = false;
		iC_GEMS_mr_slops = false;
		iV_GEMS_mr_slops = false;
		iC_seqNameOverride = false;
		iV_seqNameOverride = false;
		iC_rasSouth = false;
		iV_rasSouth = false;
		iC_AScantime = false;
		iV_AScantime = false;
		iC_cType = false;
		iV_cType = false;
		iC_theTr = false;
		iV_theTr = false;
		iC_GEMS_supp_tech = false;
		iV_GEMS_supp_tech = false;
		iC_max_im_ex_time = false;
		iV_max_im_ex_time = false;
		iC_AViewPerSeg = false;
		iV_AViewPerSeg = false;
		iC_ASeDesc = false;
		iV_ASeDesc = false;
		iC_loc = false;
		iV_loc = false;
		iC_ABolusChasing = false;
		iV_ABolusChasing = false;
		iC_percentPhasefov = false;
		iV_percentPhasefov = false;
		iC_nonCOMBimage = false;
		iV_nonCOMBimage = false;
		iC_AVL4 = false;
		iV_AVL4 = false;
		iC_tmp_flipDefined = false;
		iV_tmp_flipDefined = false;
		iC_AVL3 = false;
		iV_AVL3 = false;
		iC_AVL2 = false;
		iV_AVL2 = false;
		iC_AVL1 = false;
		iV_AVL1 = false;
		iC_tmp_plane2 = false;
		iV_tmp_plane2 = false;
		iC_nb_dicomImageType = false;
		iV_nb_dicomImageType = false;
		iC_brhc_s = false;
		iV_brhc_s = false;
		iC_GEMS_swappf = false;
		iV_GEMS_swappf = false;
		iC_ANum3Dslabs = false;
		iV_ANum3Dslabs = false;
		iC_brhc_r = false;
		iV_brhc_r = false;
		iC_timerSec = false;
		iV_timerSec = false;
		iC_nb_tabPos_gradCoil = false;
		iV_nb_tabPos_gradCoil = false;
		iC_APatientsID = false;
		iV_APatientsID = false;
		iC_ihfcineim = false;
		iV_ihfcineim = false;
		iC_AWindowWidth = false;
		iV_AWindowWidth = false;
		iC_theTE = false;
		iV_theTE = false;
		iC_angle = false;
		iV_angle = false;
		iC_brhc_a = false;
		iV_brhc_a = false;
		iC_GEMS_ihtagor = false;
		iV_GEMS_ihtagor = false;
		iC_GEMS_y_axis_rot = false;
		iV_GEMS_y_axis_rot = false;
		iC_echoNumber = false;
		iV_echoNumber = false;
		iC_diffdir = false;
		iV_diffdir = false;
		iC_diagradName = false;
		iV_diagradName = false;
		iC_brhc_S = false;
		iV_brhc_S = false;
		iC_brhc_R = false;
		iV_brhc_R = false;
		iC_mach_H2O = false;
		iV_mach_H2O = false;
		iC_AreaUnit = false;
		iV_AreaUnit = false;
		iC_refphyName = false;
		iV_refphyName = false;
		iC_isOldscnpcngDefined = false;
		iV_isOldscnpcngDefined = false;
		iC_GEMS_dfov_rect = false;
		iV_GEMS_dfov_rect = false;
		iC_RMSNoise = false;
		iV_RMSNoise = false;
		iC_brhc_A = false;
		iV_brhc_A = false;
		iC_rasWest = false;
		iV_rasWest = false;
		iC_max_se_ex_time = false;
		iV_max_se_ex_time = false;
		iC_PatEntry = false;
		iV_PatEntry = false;
		iC_AProjectionAngles = false;
		iV_AProjectionAngles = false;
		iC_bval = false;
		iV_bval = false;
		iC_scanLocation = false;
		iV_scanLocation = false;
		iC_afv = false;
		iV_afv = false;
		iC_AEffR = false;
		iV_AEffR = false;
		iC_AtiltAverage = false;
		iV_AtiltAverage = false;
		iC_ACPhase_ProbQ = false;
		iV_ACPhase_ProbQ = false;
		iC_URBRHC = false;
		iV_URBRHC = false;
		iC_annot_tdel = false;
		iV_annot_tdel = false;
		iC_AHeartRate_ProbQ = false;
		iV_AHeartRate_ProbQ = false;
		iC_PcurtOrien = false;
		iV_PcurtOrien = false;
		iC_AMT_headline = false;
		iV_AMT_headline = false;
		iC_rasNorth = false;
		iV_rasNorth = false;
		iC_int_cphase = false;
		iV_int_cphase = false;
		iC_GEMS_vas_collapse = false;
		iV_GEMS_vas_collapse = false;
		iC_tmp_psdname = false;
		iV_tmp_psdname = false;
		iC_GEMS_var_echo = false;
		iV_GEMS_var_echo = false;
		iC_GEMS_contig = false;
		iV_GEMS_contig = false;
		iC_tmp_plane = false;
		iV_tmp_plane = false;
		iC_nb_mr_slops = false;
		iV_nb_mr_slops = false;
		iC_se_no = false;
		iV_se_no = false;
		iC_GEMS_ctyp = false;
		iV_GEMS_ctyp = false;
		iC_patname = false;
		iV_patname = false;
		iC_ratio_H2O = false;
		iV_ratio_H2O = false;
		iC_mach_NA = false;
		iV_mach_NA = false;
		iC_flipAngle = false;
		iV_flipAngle = false;
		iC_slthick = false;
		iV_slthick = false;
		iC_sequenceName = false;
		iV_sequenceName = false;
		iC_GEMS_signature_43 = false;
		iV_GEMS_signature_43 = false;
		iC_AShortPatientName = false;
		iV_AShortPatientName = false;
		iC_ALocationCenter = false;
		iV_ALocationCenter = false;
		iC_b_value = false;
		iV_b_value = false;
		iC_max_im_se_time = false;
		iV_max_im_se_time = false;
		iC_GEMS_plane = false;
		iV_GEMS_plane = false;
		iC_sctimeSec = false;
		iV_sctimeSec = false;
		iC_patsex = false;
		iV_patsex = false;
		iC_cl_se_no = false;
		iV_cl_se_no = false;
		iC_GEMS_nex = false;
		iV_GEMS_nex = false;
		iC_oldscnpcng = false;
		iV_oldscnpcng = false;
		iC_GEMS_viewsperseg = false;
		iV_GEMS_viewsperseg = false;
		iC_s_dfov = false;
		iV_s_dfov = false;
		iC_windowWidth = false;
		iV_windowWidth = false;
		iC_ARampedDirection = false;
		iV_ARampedDirection = false;
		iC_pauseIntMin = false;
		iV_pauseIntMin = false;
		iC_hospname = false;
		iV_hospname = false;
		iC_acq_date = false;
		iV_acq_date = false;
		iC_hdvslicelocation = false;
		iV_hdvslicelocation = false;
		iC_dir_cos_row_S = false;
		iV_dir_cos_row_S = false;
		iC_se_date = false;
		iV_se_date = false;
		iC_GEMS_thresh_min1 = false;
		iV_GEMS_thresh_min1 = false;
		iC_dir_cos_row_P = false;
		iV_dir_cos_row_P = false;
		iC_currentOrientation = false;
		iV_currentOrientation = false;
		iC_dir_cos_row_L = false;
		iV_dir_cos_row_L = false;
		iC_AInterleaves = false;
		iV_AInterleaves = false;
		iC_birthDate = false;
		iV_birthDate = false;
		iC_ctr_aCal = false;
		iV_ctr_aCal = false;
		iC_APlane = false;
		iV_APlane = false;
		iC_invTime = false;
		iV_invTime = false;
		iC_GEMS_psdname = false;
		iV_GEMS_psdname = false;
		iC_signature_43 = false;
		iV_signature_43 = false;
		iC_GEMS_user24 = false;
		iV_GEMS_user24 = false;
		iC_ARoiResult3 = false;
		iV_ARoiResult3 = false;
		iC_xmtfreq = false;
		iV_xmtfreq = false;
		iC_ihtagging = false;
		iV_ihtagging = false;
		iC_ARoiResult2 = false;
		iV_ARoiResult2 = false;
		iC_ARoiResult1 = false;
		iV_ARoiResult1 = false;
		iC_numAveragesFloat = false;
		iV_numAveragesFloat = false;
		iC_ex_date = false;
		iV_ex_date = false;
		iC_fovStr = false;
		iV_fovStr = false;
		iC_cl_patname = false;
		iV_cl_patname = false;
		iC_GradientCoil = false;
		iV_GradientCoil = false;
		iC_ULHC = false;
		iV_ULHC = false;
		iC_ABandwidth = false;
		iV_ABandwidth = false;
		iC_AcurrentROT = false;
		iV_AcurrentROT = false;
		iC_im_date = false;
		iV_im_date = false;
		iC_norm_row = false;
		iV_norm_row = false;
		iC_slicenormal_axis = false;
		iV_slicenormal_axis = false;
		iC_contrastRoute = false;
		iV_contrastRoute = false;
		iC_timerIntMin = false;
		iV_timerIntMin = false;
		iC_threshold = false;
		iV_threshold = false;
		iC_max_im_se_ex_time = false;
		iV_max_im_se_ex_time = false;
		iC_SecondaryCap = false;
		iV_SecondaryCap = false;
		iC_mach_ratio_line_NA = false;
		iV_mach_ratio_line_NA = false;
		iC_iFlipAngle = false;
		iV_iFlipAngle = false;
		iC_ABvalue = false;
		iV_ABvalue = false;
		iC_theHeartRate = false;
		iV_theHeartRate = false;
		iC_iex_time = false;
		iV_iex_time = false;
		iC_GEMS_x_axis_rot = false;
		iV_GEMS_x_axis_rot = false;
		iC_windowTitle = false;
		iV_windowTitle = false;
		iC_GEMS_rtia_timer = false;
		iV_GEMS_rtia_timer = false;
		iC_echotrn = false;
		iV_echotrn = false;
		iC_tiStr = false;
		iV_tiStr = false;
		iC_cl_patsex = false;
		iV_cl_patsex = false;
		iC_ctr_rCal = false;
		iV_ctr_rCal = false;
		iC_invTime2__1 = false;
		iV_invTime2__1 = false;
		iC_GEMS_ihtagfa = false;
		iV_GEMS_ihtagfa = false;
		iC_imatrix_Y = false;
		iV_imatrix_Y = false;
		iC_imatrix_X = false;
		iV_imatrix_X = false;
		iC_SwingAngle = false;
		iV_SwingAngle = false;
		iC_GEMS_diff_dir = false;
		iV_GEMS_diff_dir = false;
		iC_ACType = false;
		iV_ACType = false;
		iC_annot_ihbspti = false;
		iV_annot_ihbspti = false;
		iC_ArepPixA_ProbQ = false;
		iV_ArepPixA_ProbQ = false;
		iC_psdAnnot = false;
		iV_psdAnnot = false;
		iC_acqType = false;
		iV_acqType = false;
		iC_AScanLocation = false;
		iV_AScanLocation = false;
		iC_diagrad = false;
		iV_diagrad = false;
		iC_cphase = false;
		iV_cphase = false;
		iC_annot_mt_line1_orig = false;
		iV_annot_mt_line1_orig = false;
		iC_ATt_ProbQ = false;
		iV_ATt_ProbQ = false;
		iC_refphy = false;
		iV_refphy = false;
		iC_mr_flip = false;
		iV_mr_flip = false;
		iC_im_no = false;
		iV_im_no = false;
		iC_tmp_flip = false;
		iV_tmp_flip = false;
		iC_AviewFilterType_ProbQ = false;
		iV_AviewFilterType_ProbQ = false;
		iC_thkSp = false;
		iV_thkSp = false;
		iC_Pat_position = false;
		iV_Pat_position = false;
		iC_AEchoTrn = false;
		iV_AEchoTrn = false;
		iC_tmp_vmode = false;
		iV_tmp_vmode = false;
		iC_PatPosition = false;
		iV_PatPosition = false;
		iC_AAccessionNumber = false;
		iV_AAccessionNumber = false;
		iC_flt_dfov = false;
		iV_flt_dfov = false;
		iC_flt_rtia_timer = false;
		iV_flt_rtia_timer = false;
		iC_AcurrentROT_ProbQ = false;
		iV_AcurrentROT_ProbQ = false;
		iC_ArepPixR_ProbQ = false;
		iV_ArepPixR_ProbQ = false;
		iC_defaultAreaUnit = false;
		iV_defaultAreaUnit = false;
		iC_anref = false;
		iV_anref = false;
		iC_GEMS_ap_loc = false;
		iV_GEMS_ap_loc = false;
		iC_GEMS_user24n = false;
		iV_GEMS_user24n = false;
		iC_notCombImage = false;
		iV_notCombImage = false;
		iC_cl_im_no = false;
		iV_cl_im_no = false;
		iC_pat_entry = false;
		iV_pat_entry = false;
		iC_mach_Cr = false;
		iV_mach_Cr = false;
		iC_ArepPixV = false;
		iV_ArepPixV = false;
		iC_bandWidth = false;
		iV_bandWidth = false;
		iC_ArepPixS = false;
		iV_ArepPixS = false;
		iC_ArepPixR = false;
		iV_ArepPixR = false;
		iC_ASequenceVariant = false;
		iV_ASequenceVariant = false;
		iC_ASequenceName = false;
		iV_ASequenceName = false;
		iC_mach_Ch = false;
		iV_mach_Ch = false;
		iC_reportPixel_V = false;
		iV_reportPixel_V = false;
		iC_ArepPixA = false;
		iV_ArepPixA = false;
		iC_p_bmon = false;
		iV_p_bmon = false;
		iC_reportPixel_S = false;
		iV_reportPixel_S = false;
		iC_reportPixel_R = false;
		iV_reportPixel_R = false;
		iC_isProbeQ_Annot = false;
		iV_isProbeQ_Annot = false;
		iC_GEMS_satbits = false;
		iV_GEMS_satbits = false;
		iC_cl_acqType = false;
		iV_cl_acqType = false;
		iC_pat_position = false;
		iV_pat_position = false;
		iC_locRasDefined = false;
		iV_locRasDefined = false;
		iC_truncated = false;
		iV_truncated = false;
		iC_tiltAngle = false;
		iV_tiltAngle = false;
		iC_BEST_ScanDate = false;
		iV_BEST_ScanDate = false;
		iC_reportPixel_A = false;
		iV_reportPixel_A = false;
		iC_ise_time = false;
		iV_ise_time = false;
		iC_AwindowTitle = false;
		iV_AwindowTitle = false;
		iC_pauseStr = false;
		iV_pauseStr = false;
		iC_imaged_nucleus = false;
		iV_imaged_nucleus = false;
		iC_isProbeQImage = false;
		iV_isProbeQImage = false;
		iC_AInvTime = false;
		iV_AInvTime = false;
		iC_mfgByGE = false;
		iV_mfgByGE = false;
		iC_SNR = false;
		iV_SNR = false;
		iC_annot_mt_line2_orig = false;
		iV_annot_mt_line2_orig = false;
		iC_AAcqTime = false;
		iV_AAcqTime = false;
		iC_GEMS_rl_loc = false;
		iV_GEMS_rl_loc = false;
		iC_ASex = false;
		iV_ASex = false;
		iC_doNeedAnnotations = false;
		iV_doNeedAnnotations = false;
		iC_AScanOptions = false;
		iV_AScanOptions = false;
		iC_ex_no = false;
		iV_ex_no = false;
		iC_Vimaged_nucleus = false;
		iV_Vimaged_nucleus = false;
		iC_slicenormal_s = false;
		iV_slicenormal_s = false;
		iC_GEMS_interleaves = false;
		iV_GEMS_interleaves = false;
		iC_slicenormal_r = false;
		iV_slicenormal_r = false;
		iC_tmp_psd_annot = false;
		iV_tmp_psd_annot = false;
		iC_GEMS_numslabs = false;
		iV_GEMS_numslabs = false;
		iC_GEMS_si_loc = false;
		iV_GEMS_si_loc = false;
		iC_annot_oprtarr = false;
		iV_annot_oprtarr = false;
		iC_colonSeparator = false;
		iV_colonSeparator = false;
		iC_freq_dir = false;
		iV_freq_dir = false;
		iC_mr_flip_str = false;
		iV_mr_flip_str = false;
		iC_AprepPulse = false;
		iV_AprepPulse = false;
		iC_GEMS_tabPos_gradCoil = false;
		iV_GEMS_tabPos_gradCoil = false;
		iC_filtering = false;
		iV_filtering = false;
		iC_Manufacturer = false;
		iV_Manufacturer = false;
		iC_BEST_dim_Y = false;
		iV_BEST_dim_Y = false;
		iC_BEST_dim_X = false;
		iV_BEST_dim_X = false;
		iC_slicenormal_a = false;
		iV_slicenormal_a = false;
		iC_trunc2 = false;
		iV_trunc2 = false;
		iC_gradShimValues = false;
		iV_gradShimValues = false;
		iC_notMfgByGE = false;
		iV_notMfgByGE = false;
		iC_trunc1 = false;
		iV_trunc1 = false;
		iC_annot_rtpoint = false;
		iV_annot_rtpoint = false;
		iC_patage = false;
		iV_patage = false;
		iC_GEMS_flax = false;
		iV_GEMS_flax = false;
		iC_iim_time = false;
		iV_iim_time = false;
		iC_cl_ex_no = false;
		iV_cl_ex_no = false;
		iC_pixelSpacing = false;
		iV_pixelSpacing = false;
		iC_max_time = false;
		iV_max_time = false;
		iC_GEMS_spectro_quantitations = false;
		iV_GEMS_spectro_quantitations = false;
		iC_GEMS_OLD_dim_Y = false;
		iV_GEMS_OLD_dim_Y = false;
		iC_AGEMS_duration_of_label_or_control_pulse = false;
		iV_AGEMS_duration_of_label_or_control_pulse = false;
		iC_GEMS_OLD_dim_X = false;
		iV_GEMS_OLD_dim_X = false;
		iC_priv_rtpoint = false;
		iV_priv_rtpoint = false;
		iC_viewPerSeg = false;
		iV_viewPerSeg = false;
		iC_contrast_route = false;
		iV_contrast_route = false;
		iC_int_tr = false;
		iV_int_tr = false;
		iC_ideal_quant_flag = false;
		iV_ideal_quant_flag = false;
		iC_AAcquisitionMatrix = false;
		iV_AAcquisitionMatrix = false;
		iC_sop_class_uid = false;
		iV_sop_class_uid = false;
		iC_int_te = false;
		iV_int_te = false;
		iC_roiResult3 = false;
		iV_roiResult3 = false;
		iC_max_im_ex_date = false;
		iV_max_im_ex_date = false;
		iC_roiResult2 = false;
		iV_roiResult2 = false;
		iC_roiResult1 = false;
		iV_roiResult1 = false;
		iC_GEMS_filter_mode = false;
		iV_GEMS_filter_mode = false;
		iC_tagging = false;
		iV_tagging = false;
		iC_AHospName = false;
		iV_AHospName = false;
		iC_seSpecAcq = false;
		iV_seSpecAcq = false;
		iC_ArepPixV_ProbQ = false;
		iV_ArepPixV_ProbQ = false;
		iC_dfov_100ths = false;
		iV_dfov_100ths = false;
		iC_AGEMS_ap_loc = false;
		iV_AGEMS_ap_loc = false;
		iC_AzoomFactor = false;
		iV_AzoomFactor = false;
		iC_interleaves = false;
		iV_interleaves = false;
		iC_GEMS_OLD_ctr_S = false;
		iV_GEMS_OLD_ctr_S = false;
		iC_flt_tr = false;
		iV_flt_tr = false;
		iC_GEMS_OLD_ctr_R = false;
		iV_GEMS_OLD_ctr_R = false;
		iC_Aimaged_nucleus = false;
		iV_Aimaged_nucleus = false;
		iC_flt_ti = false;
		iV_flt_ti = false;
		iC_modelName = false;
		iV_modelName = false;
		iC_sw_version = false;
		iV_sw_version = false;
		iC_isB_valueDefined = false;
		iV_isB_valueDefined = false;
		iC_flt_te = false;
		iV_flt_te = false;
		iC_GEMS_OLD_ctr_A = false;
		iV_GEMS_OLD_ctr_A = false;
		iC_mach_ratio_line_Cr_2 = false;
		iV_mach_ratio_line_Cr_2 = false;
		iC_ATagging = false;
		iV_ATagging = false;
		iC_mach_ratio_line_Cr_1 = false;
		iV_mach_ratio_line_Cr_1 = false;
		iC_annot_mt_line3_orig = false;
		iV_annot_mt_line3_orig = false;
		iC_AMENCFactor = false;
		iV_AMENCFactor = false;
		iC_planeString = false;
		iV_planeString = false;
		iC_p_bdate = false;
		iV_p_bdate = false;
		iC_preTrunc = false;
		iV_preTrunc = false;
		iC_oprtarr = false;
		iV_oprtarr = false;
		iC_GEMS_rbpm = false;
		iV_GEMS_rbpm = false;
		iC_stretchDescription = false;
		iV_stretchDescription = false;
		iC_scIntMin = false;
		iV_scIntMin = false;
		iC_ex_verscre = false;
		iV_ex_verscre = false;
		iC_dfov_rect_1ths = false;
		iV_dfov_rect_1ths = false;
		iC_max_se_ex_date = false;
		iV_max_se_ex_date = false;
		iC_APsdAnnot = false;
		iV_APsdAnnot = false;
		iC_scanOptions = false;
		iV_scanOptions = false;
		iC_imode = false;
		iV_imode = false;
		iC_imageWidth = false;
		iV_imageWidth = false;
		iC_thePlane = false;
		iV_thePlane = false;
		iC_RMS_line = false;
		iV_RMS_line = false;
		iC_AGEMS_rl_loc = false;
		iV_AGEMS_rl_loc = false;
		iC_LateralOffset = false;
		iV_LateralOffset = false;
		iC_st_val1 = false;
		iV_st_val1 = false;
		iC_ImageTypeTag = false;
		iV_ImageTypeTag = false;
		iC_ALongPatientName = false;
		iV_ALongPatientName = false;
		iC_ATt = false;
		iV_ATt = false;
		iC_cl_patage = false;
		iV_cl_patage = false;
		iC_normalImage = false;
		iV_normalImage = false;
		iC_ATr = false;
		iV_ATr = false;
		iC_tlhc_S = false;
		iV_tlhc_S = false;
		iC_tlhc_R = false;
		iV_tlhc_R = false;
		iC_ATimer = false;
		iV_ATimer = false;
		iC_AGEMS_si_loc = false;
		iV_AGEMS_si_loc = false;
		iC_ATe = false;
		iV_ATe = false;
		iC_mach_mI = false;
		iV_mach_mI = false;
		iC_tlhc_A = false;
		iV_tlhc_A = false;
		iC_GEMS_ref_MOI = false;
		iV_GEMS_ref_MOI = false;
		iC_ARapidFrame = false;
		iV_ARapidFrame = false;
		iC_GEMS_ap_len = false;
		iV_GEMS_ap_len = false;
		iC_AMT8 = false;
		iV_AMT8 = false;
		iC_cname = false;
		iV_cname = false;
		iC_triggerTime = false;
		iV_triggerTime = false;
		iC_acqMatrix_3 = false;
		iV_acqMatrix_3 = false;
		iC_GEMS_se_pseq = false;
		iV_GEMS_se_pseq = false;
		iC_acqMatrix_2 = false;
		iV_acqMatrix_2 = false;
		iC_nb_of_phases = false;
		iV_nb_of_phases = false;
		iC_acqMatrix_1 = false;
		iV_acqMatrix_1 = false;
		iC_acqMatrix_0 = false;
		iV_acqMatrix_0 = false;
		iC_spacing = false;
		iV_spacing = false;
		iC_ASe = false;
		iV_ASe = false;
		iC_rcvrType = false;
		iV_rcvrType = false;
		iC_pauseTime = false;
		iV_pauseTime = false;
		iC_theSequenceName = false;
		iV_theSequenceName = false;
		iC_contrastAgent = false;
		iV_contrastAgent = false;
		iC_NGEMS_users_mr2 = false;
		iV_NGEMS_users_mr2 = false;
		iC_NGEMS_users_mr1 = false;
		iV_NGEMS_users_mr1 = false;
		iC_GEMS_numecho = false;
		iV_GEMS_numecho = false;
		iC_ASpacing = false;
		iV_ASpacing = false;
		iC_theScanOptions = false;
		iV_theScanOptions = false;
		iC_annot_mt_line4_orig = false;
		iV_annot_mt_line4_orig = false;
		iC_max_im_se_date = false;
		iV_max_im_se_date = false;
		iC_scanspacing = false;
		iV_scanspacing = false;
		iC_ratio_NA = false;
		iV_ratio_NA = false;
		iC_repetitionTime = false;
		iV_repetitionTime = false;
		iC_GEMS_users_mr__23 = false;
		iV_GEMS_users_mr__23 = false;
		iC_GEMS_users_mr__11 = false;
		iV_GEMS_users_mr__11 = false;
		iC_GEMS_users_mr__10 = false;
		iV_GEMS_users_mr__10 = false;
		iC_GEMS_users_mr__9 = false;
		iV_GEMS_users_mr__9 = false;
		iC_GEMS_users_mr__8 = false;
		iV_GEMS_users_mr__8 = false;
		iC_GEMS_users_mr__7 = false;
		iV_GEMS_users_mr__7 = false;
		iC_GEMS_users_mr__6 = false;
		iV_GEMS_users_mr__6 = false;
		iC_GEMS_users_mr__5 = false;
		iV_GEMS_users_mr__5 = false;
		iC_GEMS_users_mr__4 = false;
		iV_GEMS_users_mr__4 = false;
		iC_GEMS_users_mr__3 = false;
		iV_GEMS_users_mr__3 = false;
		iC_GEMS_users_mr__2 = false;
		iV_GEMS_users_mr__2 = false;
		iC_GEMS_users_mr__1 = false;
		iV_GEMS_users_mr__1 = false;
		iC_GEMS_users_mr__0 = false;
		iV_GEMS_users_mr__0 = false;
		iC_GEMS_users_mr = false;
		iV_GEMS_users_mr = false;
		iC_GEMS_ihbspti = false;
		iV_GEMS_ihbspti = false;
		iC_megData = false;
		iV_megData = false;
		iC_nb_mr_slops_10_17 = false;
		iV_nb_mr_slops_10_17 = false;
		iC_ulhc_s = false;
		iV_ulhc_s = false;
		iC_ulhc_r = false;
		iV_ulhc_r = false;
		iC_GEMS_rl_len = false;
		iV_GEMS_rl_len = false;
		iC_cardiacPhase = false;
		iV_cardiacPhase = false;
		iC_dfov_rect_10ths = false;
		iV_dfov_rect_10ths = false;
		iC_dfov_str = false;
		iV_dfov_str = false;
		iC_ulhc_a = false;
		iV_ulhc_a = false;
		iC_GEMS_overlaps = false;
		iV_GEMS_overlaps = false;
		iC_trStr = false;
		iV_trStr = false;
		iC_rampedDirection = false;
		iV_rampedDirection = false;
		iC_flt_concatSat = false;
		iV_flt_concatSat = false;
		iC_GEMS_si_len = false;
		iV_GEMS_si_len = false;
		iC_acquisitionMatrix = false;
		iV_acquisitionMatrix = false;
		iC_megDataValue = false;
		iV_megDataValue = false;
		iC_AFlipAngle = false;
		iV_AFlipAngle = false;
		iC_ARcvrType = false;
		iV_ARcvrType = false;
		iC_GEMS_OLD_obplane = false;
		iV_GEMS_OLD_obplane = false;
		iC_PhaseImage = false;
		iV_PhaseImage = false;
		iC_GEMS_sctime = false;
		iV_GEMS_sctime = false;
		iC_APP = false;
		iV_APP = false;
		iC_position = false;
		iV_position = false;
		iC_mach_ratio_line_mI = false;
		iV_mach_ratio_line_mI = false;
		iC_GEMS_duration_of_label_or_control_pulse = false;
		iV_GEMS_duration_of_label_or_control_pulse = false;
		iC_numAverages = false;
		iV_numAverages = false;
		iC_AProbeQPsdAnnot = false;
		iV_AProbeQPsdAnnot = false;
		iC_currentFilterDescription = false;
		iV_currentFilterDescription = false;
		iC_AccessionNumber = false;
		iV_AccessionNumber = false;
		iC_APA = false;
		iV_APA = false;
		iC_ArasW = false;
		iV_ArasW = false;
		iC_AAge = false;
		iV_AAge = false;
		iC_ArasS = false;
		iV_ArasS = false;
		iC_ALocationMod = false;
		iV_ALocationMod = false;
		iC_GEMS_slquant = false;
		iV_GEMS_slquant = false;
		iC_ArasN = false;
		iV_ArasN = false;
		iC_Pimode = false;
		iV_Pimode = false;
		iC_GEMS_locsperslab = false;
		iV_GEMS_locsperslab = false;
		iC_norm_col = false;
		iV_norm_col = false;
		iC_AManufacturer = false;
		iV_AManufacturer = false;
		iC_ArasE = false;
		iV_ArasE = false;
		iC_max_im_se_ex_date = false;
		iV_max_im_se_ex_date = false;
		iC_GEMS_projAngle = false;
		iV_GEMS_projAngle = false;
		iC_GEMS_mr_slops_10_17 = false;
		iV_GEMS_mr_slops_10_17 = false;
		iC_ABirthDate = false;
		iV_ABirthDate = false;
		iC_iex_date = false;
		iV_iex_date = false;
		iC_magtran_offset = false;
		iV_magtran_offset = false;
		iC_MonthOfBirth = false;
		iV_MonthOfBirth = false;
		iC_AGEMS_ap_len = false;
		iV_AGEMS_ap_len = false;
		iC_flt_loc = false;
		iV_flt_loc = false;
		iC_annot_mt_line5_orig = false;
		iV_annot_mt_line5_orig = false;
		iC_SEPARATOR = false;
		iV_SEPARATOR = false;
		iC_zoomFactor = false;
		iV_zoomFactor = false;
		iC_GEMS_cphasenum = false;
		iV_GEMS_cphasenum = false;
		iC_timerMinutes = false;
		iV_timerMinutes = false;
		iC_combImage = false;
		iV_combImage = false;
		iC_trhc_S = false;
		iV_trhc_S = false;
		iC_GEMS_rl_loc1 = false;
		iV_GEMS_rl_loc1 = false;
		iC_trhc_R = false;
		iV_trhc_R = false;
		iC_GEMS_rcvrtype = false;
		iV_GEMS_rcvrtype = false;
		iC_APatientName = false;
		iV_APatientName = false;
		iC_sliceorientation = false;
		iV_sliceorientation = false;
		iC_dfov_rect_100ths = false;
		iV_dfov_rect_100ths = false;
		iC_DPREC_sloc = false;
		iV_DPREC_sloc = false;
		iC_ANumAverage = false;
		iV_ANumAverage = false;
		iC_AContrast = false;
		iV_AContrast = false;
		iC_patid = false;
		iV_patid = false;
		iC_tmp_imode = false;
		iV_tmp_imode = false;
		iC_trhc_A = false;
		iV_trhc_A = false;
		iC_MENCFactor = false;
		iV_MENCFactor = false;
		iC_inversionTime = false;
		iV_inversionTime = false;
		iC_scanSequence = false;
		iV_scanSequence = false;
		iC_megIntValue = false;
		iV_megIntValue = false;
		iC_GEMS_npw_factor = false;
		iV_GEMS_npw_factor = false;
		iC_AThreshold = false;
		iV_AThreshold = false;
		iC_pauseSec = false;
		iV_pauseSec = false;
		iC_sctimeMinutes = false;
		iV_sctimeMinutes = false;
		iC_GEMR_Average = false;
		iV_GEMR_Average = false;
		iC_NGEMS_users_mr = false;
		iV_NGEMS_users_mr = false;
		iC_Pfrac_echo = false;
		iV_Pfrac_echo = false;
		iC_cl_patid = false;
		iV_cl_patid = false;
		iC_GEMS_imode = false;
		iV_GEMS_imode = false;
		iC_tmp_cname = false;
		iV_tmp_cname = false;
		iC_AShortPatID = false;
		iV_AShortPatID = false;
		iC_AGEMS_rl_len = false;
		iV_AGEMS_rl_len = false;
		iC_GEMS_rtpoint = false;
		iV_GEMS_rtpoint = false;
		iC_AHeartRate = false;
		iV_AHeartRate = false;
		iC_asset_type6 = false;
		iV_asset_type6 = false;
		iC_triggerTimeFloat = false;
		iV_triggerTimeFloat = false;
		iC_AThk = false;
		iV_AThk = false;
		iC_se_desc = false;
		iV_se_desc = false;
		iC_AGEMS_si_len = false;
		iV_AGEMS_si_len = false;
		iC_dir_cos_col_S = false;
		iV_dir_cos_col_S = false;
		iC_scanSeq = false;
		iV_scanSeq = false;
		iC_dir_cos_col_P = false;
		iV_dir_cos_col_P = false;
		iC_GEMS_scanVariant = false;
		iV_GEMS_scanVariant = false;
		iC_dir_cos_col_L = false;
		iV_dir_cos_col_L = false;
		iC_norm_S = false;
		iV_norm_S = false;
		iC_GEMS_pausetime = false;
		iV_GEMS_pausetime = false;
		iC_norm_R = false;
		iV_norm_R = false;
		iC_se_type = false;
		iV_se_type = false;
		iC_urhc_s = false;
		iV_urhc_s = false;
		iC_GEMS_usage_tag = false;
		iV_GEMS_usage_tag = false;
		iC_urhc_r = false;
		iV_urhc_r = false;
		iC_Pbndwth = false;
		iV_Pbndwth = false;
		iC_cl_scanOptions = false;
		iV_cl_scanOptions = false;
		iC_ctr_S = false;
		iV_ctr_S = false;
		iC_ctr_R = false;
		iV_ctr_R = false;
		iC_norm_A = false;
		iV_norm_A = false;
		iC_annot_mt_line6_orig = false;
		iV_annot_mt_line6_orig = false;
		iC_urhc_a = false;
		iV_urhc_a = false;
		iC_annot_mt_line8 = false;
		iV_annot_mt_line8 = false;
		iC_GEMS_OLD_loc_ras = false;
		iV_GEMS_OLD_loc_ras = false;
		iC_annot_mt_line7 = false;
		iV_annot_mt_line7 = false;
		iC_AIm = false;
		iV_AIm = false;
		iC_annot_mt_line6 = false;
		iV_annot_mt_line6 = false;
		iC_annot_mt_line5 = false;
		iV_annot_mt_line5 = false;
		iC_annot_mt_line4 = false;
		iV_annot_mt_line4 = false;
		iC_annot_mt_line3 = false;
		iV_annot_mt_line3 = false;
		iC_contrast_agent = false;
		iV_contrast_agent = false;
		iC_annot_mt_line2 = false;
		iV_annot_mt_line2 = false;
		iC_annot_mt_line1 = false;
		iV_annot_mt_line1 = false;
		iC_timedateFormat = false;
		iV_timedateFormat = false;
		iC_AFlow = false;
		iV_AFlow = false;
		iC_ctr_A = false;
		iV_ctr_A = false;
		iC_GEMS_se_typ = false;
		iV_GEMS_se_typ = false;
		iC_annot_vl_line4 = false;
		iV_annot_vl_line4 = false;
		iC_annot_vl_line3 = false;
		iV_annot_vl_line3 = false;
		iC_annot_vl_line2 = false;
		iV_annot_vl_line2 = false;
		iC_annot_vl_line1 = false;
		iV_annot_vl_line1 = false;
		iC_echo_trn_len = false;
		iV_echo_trn_len = false;
		iC_rapidFrame = false;
		iV_rapidFrame = false;
		iC_imgs_in_acq = false;
		iV_imgs_in_acq = false;
		iC_ratio_Cr = false;
		iV_ratio_Cr = false;
		iC_AGEMS_ref_MOI = false;
		iV_AGEMS_ref_MOI = false;
		iC_shift_S = false;
		iV_shift_S = false;
		iC_sequenceVariant = false;
		iV_sequenceVariant = false;
		iC_shift_P = false;
		iV_shift_P = false;
		iC_isGEMS_obplaneDefined = false;
		iV_isGEMS_obplaneDefined = false;
		iC_shift_L = false;
		iV_shift_L = false;
		iC_ratio_Ch = false;
		iV_ratio_Ch = false;
		iC_ise_date = false;
		iV_ise_date = false;
		iC_iopt3 = false;
		iV_iopt3 = false;
		iC_hrtrate = false;
		iV_hrtrate = false;
		iC_iopt2 = false;
		iV_iopt2 = false;
		iC_iopt1 = false;
		iV_iopt1 = false;
		iC_SizeUnit = false;
		iV_SizeUnit = false;
		iC_mach_ratio_line_H2O = false;
		iV_mach_ratio_line_H2O = false;
		iC_AAcqDate = false;
		iV_AAcqDate = false;
		iC_mach_ratio_lines = false;
		iV_mach_ratio_lines = false;
		iC_f_dfov_rect_mm = false;
		iV_f_dfov_rect_mm = false;
		iC_current_phase = false;
		iV_current_phase = false;
		iC_p_byear = false;
		iV_p_byear = false;
		iC_annot_ihtagor = false;
		iV_annot_ihtagor = false;
		iC_AFreqDir = false;
		iV_AFreqDir = false;
		iC_bandwidth = false;
		iV_bandwidth = false;
		iC_num3dSlabs = false;
		iV_num3dSlabs = false;
		iC_flt_ti2 = false;
		iV_flt_ti2 = false;
		iC_annot_ihfcinent = false;
		iV_annot_ihfcinent = false;
		iC_AAverage = false;
		iV_AAverage = false;
		iC_acq_time = false;
		iV_acq_time = false;
		iC_AProbeQTR = false;
		iV_AProbeQTR = false;
		iC_fov = false;
		iV_fov = false;
		iC_se_time = false;
		iV_se_time = false;
		iC_AWindowLevel = false;
		iV_AWindowLevel = false;
		iC_AProbeQTE = false;
		iV_AProbeQTE = false;
		iC_iim_date = false;
		iV_iim_date = false;
		iC_AI18MonthOfBirth = false;
		iV_AI18MonthOfBirth = false;
		iC_AEx = false;
		iV_AEx = false;
		iC_fovStrDefined = false;
		iV_fovStrDefined = false;
		iC_max_date = false;
		iV_max_date = false;
		iC_ACPhase = false;
		iV_ACPhase = false;
		iC_fns = false;
		iV_fns = false;
		iC_annot_mt_line7_orig = false;
		iV_annot_mt_line7_orig = false;
		iC_fnr = false;
		iV_fnr = false;
		iC_ClipPatientName = false;
		iV_ClipPatientName = false;
		iC_dfov_rect_str = false;
		iV_dfov_rect_str = false;
		iC_slicedirection = false;
		iV_slicedirection = false;
		iC_ex_time = false;
		iV_ex_time = false;
		iC_fna = false;
		iV_fna = false;
		iC_imageHeight = false;
		iV_imageHeight = false;
		iC_ARTTimer = false;
		iV_ARTTimer = false;
		iC_isFullGEMS = false;
		iV_isFullGEMS = false;
		iC_im_time = false;
		iV_im_time = false;
		iC_AcurrentFL_ProbQ = false;
		iV_AcurrentFL_ProbQ = false;
		iC_tmp_fnr = false;
		iV_tmp_fnr = false;
		iC_AFiltering = false;
		iV_AFiltering = false;
		iC_AScanSequence = false;
		iV_AScanSequence = false;
		iC_sctimeStr = false;
		iV_sctimeStr = false;
		iC_users_mr_23 = false;
		iV_users_mr_23 = false;
		iC_spacingFloat = false;
		iV_spacingFloat = false;
		iC_ctr_sCal = false;
		iV_ctr_sCal = false;
		iC_PimageType3 = false;
		iV_PimageType3 = false;
		iC_PimageType2 = false;
		iV_PimageType2 = false;
		iC_PimageType1 = false;
		iV_PimageType1 = false;
		iC_PimageType0 = false;
		iV_PimageType0 = false;
		iC_ihtagspc = false;
		iV_ihtagspc = false;
		iC_ModelName = false;
		iV_ModelName = false;
		iC_f_dfov_tmp = false;
		iV_f_dfov_tmp = false;
		iC_bolusChasing = false;
		iV_bolusChasing = false;
		iC_GEMS_pseq = false;
		iV_GEMS_pseq = false;
		iC_int_num_diff_dirs = false;
		iV_int_num_diff_dirs = false;
		iC_int_magStrength_Gauss = false;
		iV_int_magStrength_Gauss = false;
		iC_GEMS_thk_disclmr = false;
		iV_GEMS_thk_disclmr = false;
		iC_dfov_1ths = false;
		iV_dfov_1ths = false;
		iC_tmp_flip_int = false;
		iV_tmp_flip_int = false;
		iC_Anpwfactor = false;
		iV_Anpwfactor = false;
		iC_freq_Y = false;
		iV_freq_Y = false;
		iC_freq_X = false;
		iV_freq_X = false;
		iC_ASeSpecAcq = false;
		iV_ASeSpecAcq = false;
		iC_teStr = false;
		iV_teStr = false;
		iC_isNotGEMS = false;
		iV_isNotGEMS = false;
		iC_annot_ihfcineim = false;
		iV_annot_ihfcineim = false;
		iC_triggerDelay = false;
		iV_triggerDelay = false;
		iC_cl_ModelName = false;
		iV_cl_ModelName = false;
		iC_dicomImageType = false;
		iV_dicomImageType = false;
		iC_mach_ratio_table_string = false;
		iV_mach_ratio_table_string = false;
		iC_GEMS_fphase = false;
		iV_GEMS_fphase = false;
		iC_AModelName = false;
		iV_AModelName = false;
		iC_ramped_direction = false;
		iV_ramped_direction = false;
		iC_annot_mt_line8_orig = false;
		iV_annot_mt_line8_orig = false;
		iC_GEMS_z_axis_rot = false;
		iV_GEMS_z_axis_rot = false;
		iC_GEMS_offsetfreq = false;
		iV_GEMS_offsetfreq = false;
		iC_windowLevel = false;
		iV_windowLevel = false;
		iC_lang = false;
		iV_lang = false;
		iC_patientName = false;
		iV_patientName = false;
		iC_GEMS_frac_echo = false;
		iV_GEMS_frac_echo = false;
		iC_pauseMinutes = false;
		iV_pauseMinutes = false;
		iC_GEMS_mr_slop_float_2 = false;
		iV_GEMS_mr_slop_float_2 = false;
		iC_echoTime = false;
		iV_echoTime = false;
		iC_table_entry = false;
		iV_table_entry = false;
		iC_ratio_mI = false;
		iV_ratio_mI = false;
		iC_seDesc = false;
		iV_seDesc = false;
		iC_cl_se_desc = false;
		iV_cl_se_desc = false;
		iC_APausetime = false;
		iV_APausetime = false;
		iC_cl_scanSeq = false;
		iV_cl_scanSeq = false;
		iC_SNR_line = false;
		iV_SNR_line = false;
		iC_rasEast = false;
		iV_rasEast = false;
		iC_F_dfov_rect = false;
		iV_F_dfov_rect = false;
		iC_flt_projAngle = false;
		iV_flt_projAngle = false;
		iC_seType = false;
		iV_seType = false;
		iC_AcurrentFL = false;
		iV_AcurrentFL = false;
		iC_nominal_interval = false;
		iV_nominal_interval = false;
		iC_areDimsDefined = false;
		iV_areDimsDefined = false;
		iC_echonum = false;
		iV_echonum = false;
		iC_GEMS_obplane = false;
		iV_GEMS_obplane = false;
		iC_GEMS_effechospace = false;
		iV_GEMS_effechospace = false;
		iC_dfov_10ths = false;
		iV_dfov_10ths = false;
		iC_slicelocation = false;
		iV_slicelocation = false;
		iC_APrepPulse = false;
		iV_APrepPulse = false;
		iC_GEMS_assetType = false;
		iV_GEMS_assetType = false;
		iC_GEMS_prodid = false;
		iV_GEMS_prodid = false;
		iC_AMagTranOffset = false;
		iV_AMagTranOffset = false;
		iC_ihfcinent = false;
		iV_ihfcinent = false;
		iC_new_fnr = false;
		iV_new_fnr = false;
		iC_AFreqOff = false;
		iV_AFreqOff = false;
		iC_pixsize_Y = false;
		iV_pixsize_Y = false;
		iC_pixsize_X = false;
		iV_pixsize_X = false;
	}
	public void setRTVar(String variable, String value) {
		super.setRTVar(variable, value);
	}
	public void setRTVar(String variable, int value) {
		super.setRTVar(variable, value);
	}
	public void setRTVar(String variable, double value) {
		super.setRTVar(variable, value);
	}
	public int getNumberOfLocations() {
		return nbLocations;
	}
	public String getTooltip(int lineNumber, int locationId) {
		if(lineNumber >= 0 && lineNumber < descriptions.length 
				&& locationId >= 0 && locationId < descriptions[lineNumber].length) {
			return descriptions[lineNumber][locationId];
		} else {
			return null;
		}
	}


  // iV_x: value x has been assigned; iC_x: flag for x (set when x changes,
  // cleared on the annotations that depend on it)
  String rasSouth = "";
  boolean iV_rasWest;
  boolean iC_rasWest;
  String rasWest = "";
  boolean iC_PatEntry;
  boolean iC_PcurtOrien;
  boolean iV_rasNorth;
  boolean iC_rasNorth;
  String rasNorth = "";
  boolean iV_windowWidth;
  boolean iC_windowWidth;
  int windowWidth = 50;
  boolean iV_currentOrientation;
  boolean iC_currentOrientation;
  String currentOrientation = "   ";
  boolean iC_ARoiResult3;
  boolean iC_ARoiResult2;
  boolean iC_ARoiResult1;
  boolean iC_AcurrentROT;
  boolean iV_windowTitle;
  boolean iC_windowTitle;
  String windowTitle = " ";
  boolean iC_annot_ihbspti;
  boolean iC_ArepPixV;
  boolean iC_ArepPixS;
  boolean iC_ArepPixR;
  boolean iV_reportPixel_V;
  boolean iC_reportPixel_V;
  String reportPixel_V = " ";
  boolean iC_ArepPixA;
  boolean iV_reportPixel_S;
  boolean iC_reportPixel_S;
  String reportPixel_S = " ";
  boolean iV_reportPixel_R;
  boolean iC_reportPixel_R;
  String reportPixel_R = " ";
  boolean iV_reportPixel_A;
  boolean iC_reportPixel_A;
  String reportPixel_A = " ";
  boolean iC_AAcqTime;
  boolean iC_annot_oprtarr;
  boolean iC_annot_rtpoint;
  boolean iV_roiResult3;
  boolean iC_roiResult3;
  String roiResult3 = "";
  boolean iV_roiResult2;
  boolean iC_roiResult2;
  String roiResult2 = "";
  boolean iV_roiResult1;
  boolean iC_roiResult1;
  String roiResult1 = "";
  boolean iC_AzoomFactor;
  boolean iV_stretchDescription;
  boolean iC_stretchDescription;
  String stretchDescription = "   ";
  boolean iC_annot_ihfcinent;
  boolean iC_AWindowLevel;
  boolean iC_AI18MonthOfBirth;
  boolean iV_ClipPatientName;
  boolean iC_ClipPatientName;
  int ClipPatientName = 24;
  boolean iC_annot_ihfcineim;
  boolean iV_windowLevel;
  boolean iC_windowLevel;
  int windowLevel = 400;
  boolean iV_lang;
  boolean iC_lang;
  String lang = "en_US";
  boolean iV_rasEast;
  boolean iC_rasEast;
  String rasEast = "";
  boolean iC_AcurrentFL;

  class varwindowWidth extends intAssigner {

    public void setValue(int v) {
      windowWidth = v;
      iC_windowWidth = true;
      iV_windowWidth = true;
      iC_AWindowWidth = false;
    }

    public int getIntValue() {
      return windowWidth;
    }
  }

  class varwindowLevel extends intAssigner {

    public void setValue(int v) {
      windowLevel = v;
      iC_windowLevel = true;
      iV_windowLevel = true;
      iC_AWindowLevel = false;
    }

    public int getIntValue() {
      return windowLevel;
    }
  }

  class varClipPatientName extends intAssigner {

    public void setValue(int v) {
      ClipPatientName = v;
      iC_ClipPatientName = true;
      iV_ClipPatientName = true;
      iC_APatientName = false;
    }

    public int getIntValue() {
      return ClipPatientName;
    }
  }

  class varlang extends StringAssigner {

    public void setValue(String v) {
      lang = v;
      iC_lang = true;
      iV_lang = true;
      iC_annot_ihbspti = false;
      iC_annot_oprtarr = false;
      iC_annot_ihtagging = false;
      iC_PatEntry = false;
      iC_annot_ihtagfa = false;
      iC_AI18MonthOfBirth = false;
      iC_annot_rtpoint = false;
      iC_annot_ihtagor = false;
      iC_annot_ihfcinent = false;
      iC_annot_ihfcineim = false;
    }

    public String getStringValue() {
      return lang;
    }
  }

  class varrasNorth extends StringAssigner {

    public void setValue(String v) {
      rasNorth = v;
      iC_rasNorth = true;
      iV_rasNorth = true;
      iC_ArasN = false;
    }

    public String getStringValue() {
      return rasNorth;
    }
  }

  class varrasEast extends StringAssigner {

    public void setValue(String v) {
      rasEast = v;
      iC_rasEast = true;
      iV_rasEast = true;
      iC_ArasE = false;
    }

    public String getStringValue() {
      return rasEast;
    }
  }

  class varrasSouth extends StringAssigner {

    public void setValue(String v) {
      rasSouth = v;
      iC_rasSouth = true;
      iV_rasSouth = true;
      iC_ArasS = false;
    }

    public String getStringValue() {
      return rasSouth;
    }
  }

  class varrasWest extends StringAssigner {

    public void setValue(String v) {
      rasWest = v;
      iC_rasWest = true;
      iV_rasWest = true;
      iC_ArasW = false;
    }

    public String getStringValue() {
      return rasWest;
    }
  }

  class varzoomFactor extends doubleAssigner {

    public void setValue(double v) {
      zoomFactor = v;
      iC_zoomFactor = true;
      iV_zoomFactor = true;
      iC_AzoomFactor = false;
    }

    public double getDoubleValue() {
      return zoomFactor;
    }
  }

  class varwindowTitle extends StringAssigner {

    public void setValue(String v) {
      windowTitle = v;
      iC_windowTitle = true;
      iV_windowTitle = true;
    }

    public String getStringValue() {
      return windowTitle;
    }
  }

  class varcurrentOrientation extends StringAssigner {

    public void setValue(String v) {
      currentOrientation = v;
      iC_currentOrientation = true;
      iV_currentOrientation = true;
      iC_AcurrentROT = false;
      iC_AcurrentFL = false;
      iC_AFreqDir = false;
      iC_PcurtOrien = false;

    }

    public String getStringValue() {
      return currentOrientation;
    }
  }

  class varcurrentFilterDescription extends StringAssigner {

    public void setValue(String v) {
      currentFilterDescription = v;
      iC_currentFilterDescription = true;
      iV_currentFilterDescription = true;
      iC_AviewFilterType = false;
    }

    public String getStringValue() {
      return currentFilterDescription;
    }
  }

  class varstretchDescription extends StringAssigner {

    public void setValue(String v) {
      stretchDescription = v;
      iC_stretchDescription = true;
      iV_stretchDescription = true;
      iC_AWindowWidth = false;
      iC_AviewFilterType = false;
    }

    public String getStringValue() {
      return stretchDescription;
    }
  }

  class varreportPixel_V extends StringAssigner {

    public void setValue(String v) {
      reportPixel_V = v;
      iC_reportPixel_V = true;
      iV_reportPixel_V = true;
      iC_ArepPixV = false;
    }

    public String getStringValue() {
      return reportPixel_V;
    }
  }

  class varreportPixel_S extends StringAssigner {

    public void setValue(String v) {
      reportPixel_S = v;
      iC_reportPixel_S = true;
      iV_reportPixel_S = true;
      iC_ArepPixS = false;
    }

    public String getStringValue() {
      return reportPixel_S;
    }
  }

  class varreportPixel_R extends StringAssigner {

    public void setValue(String v) {
      reportPixel_R = v;
      iC_reportPixel_R = true;
      iV_reportPixel_R = true;
      iC_ArepPixR = false;
    }

    public String getStringValue() {
      return reportPixel_R;
    }
  }

  class varreportPixel_A extends StringAssigner {

    public void setValue(String v) {
      reportPixel_A = v;
      iC_reportPixel_A = true;
      iV_reportPixel_A = true;
      iC_ArepPixA = false;
    }

    public String getStringValue() {
      return reportPixel_A;
    }
  }

  class varroiResult1 extends StringAssigner {

    public void setValue(String v) {
      roiResult1 = v;
      iC_roiResult1 = true;
      iV_roiResult1 = true;
      iC_ARoiResult1 = false;
    }

    public String getStringValue() {
      return roiResult1;
    }
  }

  class varroiResult2 extends StringAssigner {

    public void setValue(String v) {
      roiResult2 = v;
      iC_roiResult2 = true;
      iV_roiResult2 = true;
      iC_ARoiResult2 = false;
    }

    public String getStringValue() {
      return roiResult2;
    }
  }

  class varroiResult3 extends StringAssigner {

    public void setValue(String v) {
      roiResult3 = v;
      iC_roiResult3 = true;
      iV_roiResult3 = true;
      iC_ARoiResult3 = false;
    }

    public String getStringValue() {
      return roiResult3;
    }
  }

  class vartimedateFormat extends StringAssigner {

    public void setValue(String v) {
      timedateFormat = v;
      iC_timedateFormat = true;
      iV_timedateFormat = true;
      iC_AAcqDate = false;
      iC_AAcqTime = false;
      iC_ABirthDate = false;
    }

    public String getStringValue() {
      return timedateFormat;
    }
  }

    /*
     * Fields the tables and reset() use that no other part declares. The tables are filled by the
     * constructor; the flags start false.
     */
    ApStringHash FLAnnotTable = new ApStringHash();
    ApStringHash FlipPossibilities = new ApStringHash();
    ApStringHash I18n_ageLabel = new ApStringHash();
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
    ApStringHash I18n_modalityAbrv = new ApStringHash();
    ApStringHash I18n_month10 = new ApStringHash();
    ApStringHash I18n_month11 = new ApStringHash();
    ApStringHash I18n_month12 = new ApStringHash();
    ApStringHash I18n_nameLabel = new ApStringHash();
    ApStringHash I18n_numExitationsAbrv = new ApStringHash();
    ApStringHash I18n_numberAbrv = new ApStringHash();
    ApStringHash I18n_patNameAbrv = new ApStringHash();
    ApStringHash I18n_ppsAbrv = new ApStringHash();
    ApStringHash I18n_prone = new ApStringHash();
    ApStringHash I18n_psdAbrv = new ApStringHash();
    ApStringHash I18n_reqnumAbrv = new ApStringHash();
    ApStringHash I18n_resAbrv = new ApStringHash();
    ApStringHash I18n_rtpointLabel = new ApStringHash();
    ApStringHash I18n_scoutRangeLabel = new ApStringHash();
    ApStringHash I18n_seriesAbrv = new ApStringHash();
    ApStringHash I18n_seriesDescriptionLabel = new ApStringHash();
    ApStringHash I18n_seriesLabel = new ApStringHash();
    ApStringHash I18n_tagLabel = new ApStringHash();
    ApStringHash I18n_tagfaLabel = new ApStringHash();
    ApStringHash I18n_tagorLabel = new ApStringHash();
    ApStringHash I18n_triggerDelayAbrv = new ApStringHash();
    ApStringHash I18n_usecLabel = new ApStringHash();
    ApStringHash I18n_vertical = new ApStringHash();
    ApStringHash I18n_weightLabel = new ApStringHash();
    ApStringHash I18n_yesValue = new ApStringHash();
    ApStringHash MachineType = new ApStringHash();
    ApStringHash Patian = new ApStringHash();
    ApStringHash Position = new ApStringHash();
    ApStringHash PrepPulse = new ApStringHash();
    ApStringHash Ps_Flag = new ApStringHash();
    ApStringHash RotatePossibilities = new ApStringHash();
    ApStringHash SerieType = new ApStringHash();
    ApStringHash TableMonth = new ApStringHash();
    ApStringHash VasCollapse = new ApStringHash();
    ApStringHash VasMode = new ApStringHash();
    ApStringHash lineSeparator = new ApStringHash();
    boolean iC_AAccessionNumber;
    boolean iC_AAcquisitionMatrix;
    boolean iC_AAverage;
    boolean iC_ABandwidth;
    boolean iC_ABvalue;
    boolean iC_ACPhase;
    boolean iC_ACPhase_ProbQ;
    boolean iC_ACType;
    boolean iC_AEchoTrn;
    boolean iC_AEffR;
    boolean iC_AEx;
    boolean iC_AFiltering;
    boolean iC_AFreqOff;
    boolean iC_AGEMS_ap_loc;
    boolean iC_AGEMS_duration_of_label_or_control_pulse;
    boolean iC_AGEMS_rl_loc;
    boolean iC_AGEMS_si_loc;
    boolean iC_AHeartRate_ProbQ;
    boolean iC_AHospName;
    boolean iC_AInterleaves;
    boolean iC_AInvTime;
    boolean iC_ALocationCenter;
    boolean iC_ALongPatientName;
    boolean iC_AMENCFactor;
    boolean iC_AMT8;
    boolean iC_AMT_headline;
    boolean iC_AMagTranOffset;
    boolean iC_AModelName;
    boolean iC_APausetime;
    boolean iC_APlane;
    boolean iC_APrepPulse;
    boolean iC_AProbeQTE;
    boolean iC_AProbeQTR;
    boolean iC_AProjectionAngles;
    boolean iC_APsdAnnot;
    boolean iC_ARTTimer;
    boolean iC_ARampedDirection;
    boolean iC_ARapidFrame;
    boolean iC_AScanLocation;
    boolean iC_AScanOptions;
    boolean iC_AScanSequence;
    boolean iC_ASe;
    boolean iC_ASeSpecAcq;
    boolean iC_ASequenceName;
    boolean iC_ASequenceVariant;
    boolean iC_ASex;
    boolean iC_AShortPatientName;
    boolean iC_ASpacing;
    boolean iC_ATagging;
    boolean iC_ATe;
    boolean iC_ATimer;
    boolean iC_ATr;
    boolean iC_ATt;
    boolean iC_ATt_ProbQ;
    boolean iC_AcurrentFL_ProbQ;
    boolean iC_AcurrentROT_ProbQ;
    boolean iC_Aimaged_nucleus;
    boolean iC_Anpwfactor;
    boolean iC_AprepPulse;
    boolean iC_AreaUnit;
    boolean iC_ArepPixA_ProbQ;
    boolean iC_ArepPixR_ProbQ;
    boolean iC_ArepPixV_ProbQ;
    boolean iC_AtiltAverage;
    boolean iC_AviewFilterType_ProbQ;
    boolean iC_AwindowTitle;
    boolean iC_BEST_ScanDate;
    boolean iC_BEST_dim_X;
    boolean iC_BEST_dim_Y;
    boolean iC_F_dfov_rect;
    boolean iC_GEMS_OLD_ctr_A;
    boolean iC_GEMS_OLD_ctr_R;
    boolean iC_GEMS_OLD_ctr_S;
    boolean iC_GEMS_OLD_dim_X;
    boolean iC_GEMS_OLD_dim_Y;
    boolean iC_GEMS_ap_len;
    boolean iC_GEMS_ap_loc;
    boolean iC_GEMS_assetType;
    boolean iC_GEMS_contig;
    boolean iC_GEMS_ctyp;
    boolean iC_GEMS_dfov_rect;
    boolean iC_GEMS_diff_dir;
    boolean iC_GEMS_effechospace;
    boolean iC_GEMS_filter_mode;
    boolean iC_GEMS_flax;
    boolean iC_GEMS_fphase;
    boolean iC_GEMS_frac_echo;
    boolean iC_GEMS_ihtagfa;
    boolean iC_GEMS_interleaves;
    boolean iC_GEMS_mr_slop_float_2;
    boolean iC_GEMS_nex;
    boolean iC_GEMS_numecho;
    boolean iC_GEMS_numslabs;
    boolean iC_GEMS_obplane;
    boolean iC_GEMS_offsetfreq;
    boolean iC_GEMS_plane;
    boolean iC_GEMS_prodid;
    boolean iC_GEMS_psdname;
    boolean iC_GEMS_pseq;
    boolean iC_GEMS_rbpm;
    boolean iC_GEMS_ref_MOI;
    boolean iC_GEMS_rl_loc;
    boolean iC_GEMS_rtia_timer;
    boolean iC_GEMS_satbits;
    boolean iC_GEMS_se_pseq;
    boolean iC_GEMS_si_loc;
    boolean iC_GEMS_signature_43;
    boolean iC_GEMS_spectro_quantitations;
    boolean iC_GEMS_tabPos_gradCoil;
    boolean iC_GEMS_thk_disclmr;
    boolean iC_GEMS_thresh_min1;
    boolean iC_GEMS_user24;
    boolean iC_GEMS_user24n;
    boolean iC_GEMS_var_echo;
    boolean iC_GEMS_vas_collapse;
    boolean iC_GEMS_viewsperseg;
    boolean iC_GEMS_x_axis_rot;
    boolean iC_GEMS_z_axis_rot;
    boolean iC_GradientCoil;
    boolean iC_ImageTypeTag;
    boolean iC_LateralOffset;
    boolean iC_Manufacturer;
    boolean iC_ModelName;
    boolean iC_NGEMS_users_mr1;
    boolean iC_NGEMS_users_mr2;
    boolean iC_PatPosition;
    boolean iC_Pat_position;
    boolean iC_PimageType0;
    boolean iC_PimageType1;
    boolean iC_PimageType2;
    boolean iC_PimageType3;
    boolean iC_RMSNoise;
    boolean iC_RMS_line;
    boolean iC_SNR;
    boolean iC_SNR_line;
    boolean iC_SecondaryCap;
    boolean iC_SwingAngle;
    boolean iC_ULHC;
    boolean iC_URBRHC;
    boolean iC_Vimaged_nucleus;
    boolean iC_acqMatrix_0;
    boolean iC_acqMatrix_1;
    boolean iC_acqMatrix_2;
    boolean iC_acqMatrix_3;
    boolean iC_acqType;
    boolean iC_acq_date;
    boolean iC_acq_time;
    boolean iC_afv;
    boolean iC_annot_mt_line1_orig;
    boolean iC_annot_mt_line2_orig;
    boolean iC_annot_mt_line3_orig;
    boolean iC_annot_mt_line7_orig;
    boolean iC_annot_mt_line8_orig;
    boolean iC_annot_tdel;
    boolean iC_anref;
    boolean iC_areDimsDefined;
    boolean iC_b_value;
    boolean iC_bandWidth;
    boolean iC_birthDate;
    boolean iC_bolusChasing;
    boolean iC_brhc_A;
    boolean iC_brhc_R;
    boolean iC_brhc_S;
    boolean iC_bval;
    boolean iC_cl_ModelName;
    boolean iC_cl_acqType;
    boolean iC_cl_ex_no;
    boolean iC_cl_im_no;
    boolean iC_cl_patage;
    boolean iC_cl_patname;
    boolean iC_cl_patsex;
    boolean iC_cl_scanSeq;
    boolean iC_cl_se_desc;
    boolean iC_cl_se_no;
    boolean iC_cname;
    boolean iC_colonSeparator;
    boolean iC_contrastAgent;
    boolean iC_contrastRoute;
    boolean iC_contrast_route;
    boolean iC_cphase;
    boolean iC_ctr_aCal;
    boolean iC_ctr_rCal;
    boolean iC_ctr_sCal;
    boolean iC_defaultAreaUnit;
    boolean iC_dfov_100ths;
    boolean iC_dfov_10ths;
    boolean iC_dfov_1ths;
    boolean iC_dfov_rect_1ths;
    boolean iC_dfov_rect_str;
    boolean iC_diagrad;
    boolean iC_diagradName;
    boolean iC_dicomImageType;
    boolean iC_diffdir;
    boolean iC_dir_cos_row_L;
    boolean iC_dir_cos_row_P;
    boolean iC_dir_cos_row_S;
    boolean iC_doNeedAnnotations;
    boolean iC_echoNumber;
    boolean iC_echoTime;
    boolean iC_echonum;
    boolean iC_echotrn;
    boolean iC_ex_date;
    boolean iC_ex_no;
    boolean iC_ex_time;
    boolean iC_ex_verscre;
    boolean iC_f_dfov_tmp;
    boolean iC_filtering;
    boolean iC_flipAngle;
    boolean iC_flt_dfov;
    boolean iC_flt_projAngle;
    boolean iC_flt_rtia_timer;
    boolean iC_flt_te;
    boolean iC_flt_ti;
    boolean iC_flt_tr;
    boolean iC_fna;
    boolean iC_fnr;
    boolean iC_fns;
    boolean iC_fov;
    boolean iC_fovStr;
    boolean iC_fovStrDefined;
    boolean iC_freq_X;
    boolean iC_freq_Y;
    boolean iC_freq_dir;
    boolean iC_gradShimValues;
    boolean iC_hdvslicelocation;
    boolean iC_hospname;
    boolean iC_iFlipAngle;
    boolean iC_ideal_quant_flag;
    boolean iC_iex_time;
    boolean iC_ihfcinent;
    boolean iC_ihtagging;
    boolean iC_ihtagspc;
    boolean iC_iim_date;
    boolean iC_iim_time;
    boolean iC_im_date;
    boolean iC_im_no;
    boolean iC_im_time;
    boolean iC_imageHeight;
    boolean iC_imageWidth;
    boolean iC_imaged_nucleus;
    boolean iC_imatrix_X;
    boolean iC_imatrix_Y;
    boolean iC_imode;
    boolean iC_int_cphase;
    boolean iC_int_magStrength_Gauss;
    boolean iC_int_num_diff_dirs;
    boolean iC_int_te;
    boolean iC_int_tr;
    boolean iC_interleaves;
    boolean iC_invTime;
    boolean iC_invTime2__1;
    boolean iC_isB_valueDefined;
    boolean iC_isFullGEMS;
    boolean iC_isNotGEMS;
    boolean iC_isOldscnpcngDefined;
    boolean iC_isProbeQImage;
    boolean iC_isProbeQ_Annot;
    boolean iC_ise_time;
    boolean iC_locRasDefined;
    boolean iC_mach_Ch;
    boolean iC_mach_Cr;
    boolean iC_mach_H2O;
    boolean iC_mach_NA;
    boolean iC_mach_mI;
    boolean iC_mach_ratio_line_Cr_1;
    boolean iC_mach_ratio_line_Cr_2;
    boolean iC_mach_ratio_line_NA;
    boolean iC_mach_ratio_table_string;
    boolean iC_max_date;
    boolean iC_max_im_ex_date;
    boolean iC_max_im_se_ex_time;
    boolean iC_max_im_se_time;
    boolean iC_max_se_ex_date;
    boolean iC_max_se_ex_time;
    boolean iC_max_time;
    boolean iC_mfgByGE;
    boolean iC_modelName;
    boolean iC_mr_flip;
    boolean iC_mr_flip_str;
    boolean iC_nb_mr_slops;
    boolean iC_nb_of_phases;
    boolean iC_new_fnr;
    boolean iC_nominal_interval;
    boolean iC_norm_row;
    boolean iC_normalImage;
    boolean iC_notCombImage;
    boolean iC_notMfgByGE;
    boolean iC_numAveragesFloat;
    boolean iC_oldscnpcng;
    boolean iC_oprtarr;
    boolean iC_p_bdate;
    boolean iC_p_bmon;
    boolean iC_pat_entry;
    boolean iC_pat_position;
    boolean iC_patage;
    boolean iC_patientName;
    boolean iC_patname;
    boolean iC_patsex;
    boolean iC_pauseIntMin;
    boolean iC_pauseMinutes;
    boolean iC_pauseStr;
    boolean iC_pauseTime;
    boolean iC_pixelSpacing;
    boolean iC_pixsize_X;
    boolean iC_pixsize_Y;
    boolean iC_planeString;
    boolean iC_preTrunc;
    boolean iC_priv_rtpoint;
    boolean iC_psdAnnot;
    boolean iC_ramped_direction;
    boolean iC_ratio_H2O;
    boolean iC_ratio_mI;
    boolean iC_rcvrType;
    boolean iC_refphy;
    boolean iC_refphyName;
    boolean iC_s_dfov;
    boolean iC_scIntMin;
    boolean iC_scanLocation;
    boolean iC_scanOptions;
    boolean iC_sctimeSec;
    boolean iC_sctimeStr;
    boolean iC_seDesc;
    boolean iC_seSpecAcq;
    boolean iC_seType;
    boolean iC_se_date;
    boolean iC_se_no;
    boolean iC_se_time;
    boolean iC_sequenceName;
    boolean iC_signature_43;
    boolean iC_slicedirection;
    boolean iC_slicelocation;
    boolean iC_slicenormal_a;
    boolean iC_slicenormal_axis;
    boolean iC_slicenormal_r;
    boolean iC_slicenormal_s;
    boolean iC_slthick;
    boolean iC_sop_class_uid;
    boolean iC_spacing;
    boolean iC_spacingFloat;
    boolean iC_st_val1;
    boolean iC_sw_version;
    boolean iC_table_entry;
    boolean iC_tagging;
    boolean iC_teStr;
    boolean iC_theHeartRate;
    boolean iC_thePlane;
    boolean iC_theSequenceName;
    boolean iC_thkSp;
    boolean iC_threshold;
    boolean iC_tiStr;
    boolean iC_tiltAngle;
    boolean iC_timerIntMin;
    boolean iC_tlhc_A;
    boolean iC_tlhc_R;
    boolean iC_tlhc_S;
    boolean iC_tmp_flip;
    boolean iC_tmp_flip_int;
    boolean iC_tmp_fnr;
    boolean iC_tmp_plane;
    boolean iC_tmp_psd_annot;
    boolean iC_tmp_psdname;
    boolean iC_tmp_vmode;
    boolean iC_triggerDelay;
    boolean iC_triggerTime;
    boolean iC_trunc1;
    boolean iC_trunc2;
    boolean iC_truncated;
    boolean iC_users_mr_23;
    boolean iC_viewPerSeg;
    boolean iC_xmtfreq;
    boolean iV_AAccessionNumber;
    boolean iV_AAcqTime;
    boolean iV_AAcquisitionMatrix;
    boolean iV_AAverage;
    boolean iV_ABandwidth;
    boolean iV_ABvalue;
    boolean iV_ACPhase;
    boolean iV_ACPhase_ProbQ;
    boolean iV_ACType;
    boolean iV_AEchoTrn;
    boolean iV_AEffR;
    boolean iV_AEx;
    boolean iV_AFiltering;
    boolean iV_AFreqOff;
    boolean iV_AGEMS_ap_loc;
    boolean iV_AGEMS_duration_of_label_or_control_pulse;
    boolean iV_AGEMS_rl_loc;
    boolean iV_AGEMS_si_loc;
    boolean iV_AHeartRate_ProbQ;
    boolean iV_AHospName;
    boolean iV_AI18MonthOfBirth;
    boolean iV_AInterleaves;
    boolean iV_AInvTime;
    boolean iV_ALocationCenter;
    boolean iV_ALongPatientName;
    boolean iV_AMENCFactor;
    boolean iV_AMT8;
    boolean iV_AMT_headline;
    boolean iV_AMagTranOffset;
    boolean iV_AModelName;
    boolean iV_APausetime;
    boolean iV_APlane;
    boolean iV_APrepPulse;
    boolean iV_AProbeQTE;
    boolean iV_AProbeQTR;
    boolean iV_AProjectionAngles;
    boolean iV_APsdAnnot;
    boolean iV_ARTTimer;
    boolean iV_ARampedDirection;
    boolean iV_ARapidFrame;
    boolean iV_ARoiResult1;
    boolean iV_ARoiResult2;
    boolean iV_ARoiResult3;
    boolean iV_AScanLocation;
    boolean iV_AScanOptions;
    boolean iV_AScanSequence;
    boolean iV_ASe;
    boolean iV_ASeSpecAcq;
    boolean iV_ASequenceName;
    boolean iV_ASequenceVariant;
    boolean iV_ASex;
    boolean iV_AShortPatientName;
    boolean iV_ASpacing;
    boolean iV_ATagging;
    boolean iV_ATe;
    boolean iV_ATimer;
    boolean iV_ATr;
    boolean iV_ATt;
    boolean iV_ATt_ProbQ;
    boolean iV_AWindowLevel;
    boolean iV_AcurrentFL;
    boolean iV_AcurrentFL_ProbQ;
    boolean iV_AcurrentROT;
    boolean iV_AcurrentROT_ProbQ;
    boolean iV_Aimaged_nucleus;
    boolean iV_Anpwfactor;
    boolean iV_AprepPulse;
    boolean iV_AreaUnit;
    boolean iV_ArepPixA;
    boolean iV_ArepPixA_ProbQ;
    boolean iV_ArepPixR;
    boolean iV_ArepPixR_ProbQ;
    boolean iV_ArepPixS;
    boolean iV_ArepPixV;
    boolean iV_ArepPixV_ProbQ;
    boolean iV_AtiltAverage;
    boolean iV_AviewFilterType_ProbQ;
    boolean iV_AwindowTitle;
    boolean iV_AzoomFactor;
    boolean iV_BEST_ScanDate;
    boolean iV_BEST_dim_X;
    boolean iV_BEST_dim_Y;
    boolean iV_F_dfov_rect;
    boolean iV_GEMS_OLD_ctr_A;
    boolean iV_GEMS_OLD_ctr_R;
    boolean iV_GEMS_OLD_ctr_S;
    boolean iV_GEMS_OLD_dim_X;
    boolean iV_GEMS_OLD_dim_Y;
    boolean iV_GEMS_ap_len;
    boolean iV_GEMS_ap_loc;
    boolean iV_GEMS_assetType;
    boolean iV_GEMS_contig;
    boolean iV_GEMS_ctyp;
    boolean iV_GEMS_dfov_rect;
    boolean iV_GEMS_diff_dir;
    boolean iV_GEMS_effechospace;
    boolean iV_GEMS_filter_mode;
    boolean iV_GEMS_flax;
    boolean iV_GEMS_fphase;
    boolean iV_GEMS_frac_echo;
    boolean iV_GEMS_ihtagfa;
    boolean iV_GEMS_interleaves;
    boolean iV_GEMS_mr_slop_float_2;
    boolean iV_GEMS_nex;
    boolean iV_GEMS_numecho;
    boolean iV_GEMS_numslabs;
    boolean iV_GEMS_obplane;
    boolean iV_GEMS_offsetfreq;
    boolean iV_GEMS_plane;
    boolean iV_GEMS_prodid;
    boolean iV_GEMS_psdname;
    boolean iV_GEMS_pseq;
    boolean iV_GEMS_rbpm;
    boolean iV_GEMS_ref_MOI;
    boolean iV_GEMS_rl_loc;
    boolean iV_GEMS_rtia_timer;
    boolean iV_GEMS_satbits;
    boolean iV_GEMS_se_pseq;
    boolean iV_GEMS_si_loc;
    boolean iV_GEMS_signature_43;
    boolean iV_GEMS_spectro_quantitations;
    boolean iV_GEMS_tabPos_gradCoil;
    boolean iV_GEMS_thk_disclmr;
    boolean iV_GEMS_thresh_min1;
    boolean iV_GEMS_user24;
    boolean iV_GEMS_user24n;
    boolean iV_GEMS_var_echo;
    boolean iV_GEMS_vas_collapse;
    boolean iV_GEMS_viewsperseg;
    boolean iV_GEMS_x_axis_rot;
    boolean iV_GEMS_z_axis_rot;
    boolean iV_GradientCoil;
    boolean iV_ImageTypeTag;
    boolean iV_LateralOffset;
    boolean iV_Manufacturer;
    boolean iV_ModelName;
    boolean iV_NGEMS_users_mr1;
    boolean iV_NGEMS_users_mr2;
    boolean iV_PatEntry;
    boolean iV_PatPosition;
    boolean iV_Pat_position;
    boolean iV_PcurtOrien;
    boolean iV_PimageType0;
    boolean iV_PimageType1;
    boolean iV_PimageType2;
    boolean iV_PimageType3;
    boolean iV_RMSNoise;
    boolean iV_RMS_line;
    boolean iV_SNR;
    boolean iV_SNR_line;
    boolean iV_SecondaryCap;
    boolean iV_SwingAngle;
    boolean iV_ULHC;
    boolean iV_URBRHC;
    boolean iV_Vimaged_nucleus;
    boolean iV_acqMatrix_0;
    boolean iV_acqMatrix_1;
    boolean iV_acqMatrix_2;
    boolean iV_acqMatrix_3;
    boolean iV_acqType;
    boolean iV_acq_date;
    boolean iV_acq_time;
    boolean iV_afv;
    boolean iV_annot_ihbspti;
    boolean iV_annot_ihfcineim;
    boolean iV_annot_ihfcinent;
    boolean iV_annot_mt_line1_orig;
    boolean iV_annot_mt_line2_orig;
    boolean iV_annot_mt_line3_orig;
    boolean iV_annot_mt_line7_orig;
    boolean iV_annot_mt_line8_orig;
    boolean iV_annot_oprtarr;
    boolean iV_annot_rtpoint;
    boolean iV_annot_tdel;
    boolean iV_anref;
    boolean iV_areDimsDefined;
    boolean iV_b_value;
    boolean iV_bandWidth;
    boolean iV_birthDate;
    boolean iV_bolusChasing;
    boolean iV_brhc_A;
    boolean iV_brhc_R;
    boolean iV_brhc_S;
    boolean iV_bval;
    boolean iV_cl_ModelName;
    boolean iV_cl_acqType;
    boolean iV_cl_ex_no;
    boolean iV_cl_im_no;
    boolean iV_cl_patage;
    boolean iV_cl_patname;
    boolean iV_cl_patsex;
    boolean iV_cl_scanSeq;
    boolean iV_cl_se_desc;
    boolean iV_cl_se_no;
    boolean iV_cname;
    boolean iV_colonSeparator;
    boolean iV_contrastAgent;
    boolean iV_contrastRoute;
    boolean iV_contrast_route;
    boolean iV_cphase;
    boolean iV_ctr_aCal;
    boolean iV_ctr_rCal;
    boolean iV_ctr_sCal;
    boolean iV_defaultAreaUnit;
    boolean iV_dfov_100ths;
    boolean iV_dfov_10ths;
    boolean iV_dfov_1ths;
    boolean iV_dfov_rect_1ths;
    boolean iV_dfov_rect_str;
    boolean iV_diagrad;
    boolean iV_diagradName;
    boolean iV_dicomImageType;
    boolean iV_diffdir;
    boolean iV_dir_cos_row_L;
    boolean iV_dir_cos_row_P;
    boolean iV_dir_cos_row_S;
    boolean iV_doNeedAnnotations;
    boolean iV_echoTime;
    boolean iV_echonum;
    boolean iV_echotrn;
    boolean iV_ex_date;
    boolean iV_ex_no;
    boolean iV_ex_time;
    boolean iV_ex_verscre;
    boolean iV_f_dfov_tmp;
    boolean iV_filtering;
    boolean iV_flipAngle;
    boolean iV_flt_dfov;
    boolean iV_flt_projAngle;
    boolean iV_flt_rtia_timer;
    boolean iV_flt_te;
    boolean iV_flt_ti;
    boolean iV_flt_tr;
    boolean iV_fna;
    boolean iV_fnr;
    boolean iV_fns;
    boolean iV_fov;
    boolean iV_fovStr;
    boolean iV_fovStrDefined;
    boolean iV_freq_X;
    boolean iV_freq_Y;
    boolean iV_freq_dir;
    boolean iV_gradShimValues;
    boolean iV_hdvslicelocation;
    boolean iV_hospname;
    boolean iV_iFlipAngle;
    boolean iV_ideal_quant_flag;
    boolean iV_iex_time;
    boolean iV_ihfcinent;
    boolean iV_ihtagging;
    boolean iV_ihtagspc;
    boolean iV_iim_date;
    boolean iV_iim_time;
    boolean iV_im_date;
    boolean iV_im_no;
    boolean iV_im_time;
    boolean iV_imageHeight;
    boolean iV_imageWidth;
    boolean iV_imaged_nucleus;
    boolean iV_imatrix_X;
    boolean iV_imatrix_Y;
    boolean iV_imode;
    boolean iV_int_cphase;
    boolean iV_int_magStrength_Gauss;
    boolean iV_int_num_diff_dirs;
    boolean iV_int_te;
    boolean iV_int_tr;
    boolean iV_interleaves;
    boolean iV_invTime;
    boolean iV_invTime2__1;
    boolean iV_isB_valueDefined;
    boolean iV_isFullGEMS;
    boolean iV_isNotGEMS;
    boolean iV_isOldscnpcngDefined;
    boolean iV_isProbeQImage;
    boolean iV_isProbeQ_Annot;
    boolean iV_ise_time;
    boolean iV_locRasDefined;
    boolean iV_mach_Ch;
    boolean iV_mach_Cr;
    boolean iV_mach_H2O;
    boolean iV_mach_NA;
    boolean iV_mach_mI;
    boolean iV_mach_ratio_line_Cr_1;
    boolean iV_mach_ratio_line_Cr_2;
    boolean iV_mach_ratio_line_NA;
    boolean iV_mach_ratio_table_string;
    boolean iV_max_date;
    boolean iV_max_im_ex_date;
    boolean iV_max_im_se_ex_time;
    boolean iV_max_im_se_time;
    boolean iV_max_se_ex_date;
    boolean iV_max_se_ex_time;
    boolean iV_max_time;
    boolean iV_mfgByGE;
    boolean iV_modelName;
    boolean iV_mr_flip;
    boolean iV_mr_flip_str;
    boolean iV_nb_mr_slops;
    boolean iV_nb_of_phases;
    boolean iV_new_fnr;
    boolean iV_nominal_interval;
    boolean iV_norm_row;
    boolean iV_normalImage;
    boolean iV_notCombImage;
    boolean iV_notMfgByGE;
    boolean iV_numAveragesFloat;
    boolean iV_oldscnpcng;
    boolean iV_oprtarr;
    boolean iV_p_bdate;
    boolean iV_p_bmon;
    boolean iV_pat_entry;
    boolean iV_pat_position;
    boolean iV_patage;
    boolean iV_patientName;
    boolean iV_patname;
    boolean iV_patsex;
    boolean iV_pauseIntMin;
    boolean iV_pauseMinutes;
    boolean iV_pauseStr;
    boolean iV_pauseTime;
    boolean iV_pixelSpacing;
    boolean iV_pixsize_X;
    boolean iV_pixsize_Y;
    boolean iV_planeString;
    boolean iV_preTrunc;
    boolean iV_priv_rtpoint;
    boolean iV_psdAnnot;
    boolean iV_ramped_direction;
    boolean iV_ratio_H2O;
    boolean iV_ratio_mI;
    boolean iV_rcvrType;
    boolean iV_refphy;
    boolean iV_refphyName;
    boolean iV_s_dfov;
    boolean iV_scIntMin;
    boolean iV_scanLocation;
    boolean iV_scanOptions;
    boolean iV_sctimeSec;
    boolean iV_sctimeStr;
    boolean iV_seDesc;
    boolean iV_seSpecAcq;
    boolean iV_seType;
    boolean iV_se_date;
    boolean iV_se_no;
    boolean iV_se_time;
    boolean iV_sequenceName;
    boolean iV_signature_43;
    boolean iV_slicedirection;
    boolean iV_slicelocation;
    boolean iV_slicenormal_a;
    boolean iV_slicenormal_axis;
    boolean iV_slicenormal_r;
    boolean iV_slicenormal_s;
    boolean iV_slthick;
    boolean iV_sop_class_uid;
    boolean iV_spacing;
    boolean iV_spacingFloat;
    boolean iV_st_val1;
    boolean iV_sw_version;
    boolean iV_table_entry;
    boolean iV_tagging;
    boolean iV_teStr;
    boolean iV_theHeartRate;
    boolean iV_thePlane;
    boolean iV_theSequenceName;
    boolean iV_thkSp;
    boolean iV_threshold;
    boolean iV_tiStr;
    boolean iV_tiltAngle;
    boolean iV_timerIntMin;
    boolean iV_tlhc_A;
    boolean iV_tlhc_R;
    boolean iV_tlhc_S;
    boolean iV_tmp_flip;
    boolean iV_tmp_flip_int;
    boolean iV_tmp_fnr;
    boolean iV_tmp_plane;
    boolean iV_tmp_psd_annot;
    boolean iV_tmp_psdname;
    boolean iV_tmp_vmode;
    boolean iV_triggerDelay;
    boolean iV_triggerTime;
    boolean iV_trunc1;
    boolean iV_trunc2;
    boolean iV_truncated;
    boolean iV_users_mr_23;
    boolean iV_viewPerSeg;
    boolean iV_xmtfreq;
}
