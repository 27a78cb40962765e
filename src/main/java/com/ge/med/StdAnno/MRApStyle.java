package com.ge.med.StdAnno;

/**
 * Holds state only. It declares no methods, so nothing here keeps a value consistent with its iV_
 * and iC_ flags, and every writer must set the flags and the value together. All members are
 * package-private, so any class in this package reads and writes them directly, and renaming one
 * breaks those callers at compile time.
 */
public class MRApStyle extends ApStyle {
    /**
     * sequenceVariant
     */
    boolean iV_sequenceVariant;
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
    String scanSequence;
    /**
     * annot_mt_line6
     */
    boolean iV_annot_mt_line6;
    boolean iC_annot_mt_line6;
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
    String megDataValue;
    /**
     * timedateFormat
     */
    boolean iV_timedateFormat;
    boolean iC_timedateFormat;
    /**
     * Starts as the string "1", not null, so code that reads it before any assignment gets that
     * value.
     */
    String timedateFormat = "1";
    /**
     * Pimode
     */
    boolean iV_Pimode;
    boolean iC_Pimode;
    String Pimode;
    /**
     * mach_ratio_lines
     */
    boolean iV_mach_ratio_lines;
    boolean iC_mach_ratio_lines;
    String mach_ratio_lines;
    /**
     * annot_vl_line4
     */
    boolean iV_annot_vl_line4;
    boolean iC_annot_vl_line4;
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
    /**
     * An unassigned double here reads 0.0, the same as a stored zero, so the value alone cannot
     * tell the two apart.
     */
    boolean iV_timerMinutes;
    boolean iC_timerMinutes;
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
    String ARcvrType;
    /**
     * Each numbered GEMS_users_mr__ value is its own field, not an array element, so it can only
     * be read or written by name. The indices declared are 0 through 11 plus 23, and they are not
     * in numeric order.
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
    String numAverages;
    /**
     * cardiacPhase
     */
    boolean iV_cardiacPhase;
    boolean iC_cardiacPhase;
    String cardiacPhase;
    /**
     * GEMS_users_mr
     */
    boolean iV_GEMS_users_mr;
    boolean iC_GEMS_users_mr;
    /**
     * This field is separate from the numbered GEMS_users_mr__ fields above and from the String
     * NGEMS_users_mr, so writing one does not update the others.
     */
    double GEMS_users_mr;
    /**
     * GEMS_ihbspti
     */
    boolean iV_GEMS_ihbspti;
    boolean iC_GEMS_ihbspti;
    double GEMS_ihbspti;
    boolean iV_GEMS_imode;
    boolean iC_GEMS_imode;
    int GEMS_imode;
    /**
     * max_im_se_ex_date
     */
    boolean iV_max_im_se_ex_date;
    boolean iC_max_im_se_ex_date;
    /**
     * The _date fields in this class are ints and read 0 until assigned. AAcqDate and ABirthDate
     * are Strings and read null.
     */
    int max_im_se_ex_date;
    boolean iV_Pbndwth;
    boolean iC_Pbndwth;
    String Pbndwth;
    boolean iV_ctr_S;
    boolean iC_ctr_S;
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
    String num3dSlabs;
    /**
     * flt_loc
     */
    boolean iV_flt_loc;
    boolean iC_flt_loc;
    String flt_loc;
    /**
     * annot_ihtagor
     */
    boolean iV_annot_ihtagor;
    boolean iC_annot_ihtagor;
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
    int p_byear;
    /**
     * rapidFrame
     */
    boolean iV_rapidFrame;
    boolean iC_rapidFrame;
    String rapidFrame;
    /**
     * annot_mt_line8
     */
    boolean iV_annot_mt_line8;
    boolean iC_annot_mt_line8;
    String annot_mt_line8;
    boolean iV_AAcqDate;
    boolean iC_AAcqDate;
    String AAcqDate;
    boolean iV_NGEMS_users_mr;
    boolean iC_NGEMS_users_mr;
    String NGEMS_users_mr;
    boolean iV_AGEMS_si_len;
    boolean iC_AGEMS_si_len;
    double AGEMS_si_len;
    boolean iV_GEMS_slquant;
    boolean iC_GEMS_slquant;
    int GEMS_slquant;
    /**
     * GEMR_Average is an int, separate from the String numAverages and the String ANumAverage.
     * Assigning one does not change the others.
     */
    boolean iV_GEMR_Average;
    boolean iC_GEMR_Average;
    int GEMR_Average;
    boolean iV_pauseSec;
    boolean iC_pauseSec;
    double pauseSec;

    /**
     * patid
     */
    boolean iV_patid;
    boolean iC_patid;
    String patid;
    /**
     * Pfrac_echo
     */
    boolean iV_Pfrac_echo;
    boolean iC_Pfrac_echo;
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
    String tmp_cname;
    boolean iV_cl_scanOptions;
    boolean iC_cl_scanOptions;
    String cl_scanOptions;
    /**
     * bandwidth
     */
    boolean iV_bandwidth;
    boolean iC_bandwidth;
    String bandwidth;
    /**
     * tmp_imode
     */
    boolean iV_tmp_imode;
    boolean iC_tmp_imode;
    String tmp_imode;
    /**
     * echo_trn_len
     */
    boolean iV_echo_trn_len;
    boolean iC_echo_trn_len;
    int echo_trn_len;
    /**
     * sliceorientation
     */
    boolean iV_sliceorientation;
    boolean iC_sliceorientation;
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
    /**
     * Both scaled forms are Strings while f_dfov_rect_mm is a double. Nothing here derives one
     * from another, so each must be assigned on its own.
     */
    String dfov_rect_10ths;
    boolean iV_dfov_rect_10ths;
    boolean iC_dfov_rect_10ths;
    String dfov_rect_100ths;
    boolean iV_dfov_rect_100ths;
    boolean iC_dfov_rect_100ths;

    /**
     * This boolean value has its own iV_ and iC_ flags, so a writer has three booleans to set, not
     * one.
     */
    boolean isGEMS_obplaneDefined;

    boolean iV_isGEMS_obplaneDefined;
    boolean iC_isGEMS_obplaneDefined;

    /**
     * These _orig strings are separate fields from annot_mt_line4 to annot_mt_line6, so assigning
     * either copy leaves the other unchanged.
     */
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

    /**
     * These are the flags for iopt1, whose String value is declared higher up. iopt2 and iopt3 are
     * ints while iopt1 is a String.
     */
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


    /**
     * These are the flags for magtran_offset, GEMS_rl_len, GEMS_si_len and GEMS_npw_factor. Their
     * values are declared elsewhere: magtran_offset as a String above, and the other three as
     * doubles further down.
     */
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
    /**
     * These are the values for the flags declared above. They are not the same fields as
     * AGEMS_rl_len and AGEMS_si_len, which are declared separately.
     */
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

    /**
     * These are the flags for ANumAverage, whose String value is declared above with AContrast.
     */
    boolean iV_ANumAverage;
    boolean iC_ANumAverage;

    /**
     * These are the flags for se_desc, whose String value is declared above without flags next to
     * it.
     */
    boolean iV_se_desc;
    boolean iC_se_desc;

    /**
     * These are the flags for se_type, whose String value is declared above next to se_desc.
     */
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
    /**
     * Starts as three spaces, not null or empty, so an isEmpty() test returns false until it is
     * reassigned.
     */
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
    /**
     * Starts at 1.0, so multiplying a size by it before any assignment leaves the size unchanged.
     * Every other double in this class starts at 0.0.
     */
    double zoomFactor = 1.0;

    boolean iV_combImage;
    boolean iC_combImage;
    /**
     * Starts false, the same as its own two flags.
     */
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
}
