-- Tables of the sql session's database (ctmr_sdc_db), with the columns SqlSession and the
-- SqlObjects read. Ids are text, bound as strings; timestamps read as yyyyMMdd dates.

CREATE TABLE patient_folder (
    patient_id          varchar PRIMARY KEY,
    patient_name        varchar,
    orgl_patient_id     varchar,
    birthdate           timestamp,
    sex                 varchar
);

CREATE TABLE examination_folder (
    folder_id           varchar PRIMARY KEY,
    patient_id          varchar,
    original_exam_date  timestamp,
    d_accession_nu      varchar,
    exam_desc           varchar,
    radiologist_name    varchar,
    reading_physician   varchar,
    d_study_instance    varchar,
    original_exam_id    varchar,
    folder_key          varchar,
    examfolder_path     varchar,
    creation_date       timestamp,
    modality            varchar,
    folder_status       varchar,
    series_in_study     integer,
    exam_lock           integer,
    procedure_code      varchar,
    procedure_t_code    varchar,
    procedure_meaning   varchar,
    report_status       varchar,
    localisation        varchar,
    exam_code           varchar,
    archive_flag        boolean,
    delete              boolean,
    hidden              boolean,
    update_timestamp    timestamp,
    committed           boolean,
    print               boolean,
    sent                boolean
);

-- image_table names the table of the series' images, one of SqlImageObject.TABLES.
CREATE TABLE series_environment (
    series_id           varchar PRIMARY KEY,
    folder_id           varchar,
    image_table         varchar,
    modality            varchar,
    series_desc         varchar,
    d_se_instance_uid   varchar,
    series_number       integer
);

-- object_type 'i' counts the images.
CREATE TABLE objects_counter (
    object_type         char(1) PRIMARY KEY,
    object_counter      integer
);

-- local_path is relative to the session's image folder.
CREATE TABLE ctimage (
    object_id           varchar PRIMARY KEY,
    series_id           varchar,
    object_key          varchar,
    local_path          varchar,
    d_im_instance_uid   varchar,
    object_date         timestamp,
    object_type         varchar,
    rank_in_series      integer,
    archive_flag        boolean,
    application_name    varchar,
    db_creation_date    timestamp,
    ddf_prefix          varchar,
    update_timestamp    timestamp,
    delete              boolean,
    hidden              boolean,
    committed           boolean,
    print               boolean,
    sent                boolean,
    object_desc         varchar,
    thck                real,
    loc                 real,
    phase_location      varchar
);

CREATE TABLE mrimage (LIKE ctimage INCLUDING ALL);
CREATE TABLE rtgeimage (LIKE ctimage INCLUDING ALL);
CREATE TABLE rtimage (LIKE ctimage INCLUDING ALL);
CREATE TABLE dpoimage (LIKE ctimage INCLUDING ALL);
CREATE TABLE crimage (LIKE ctimage INCLUDING ALL);
CREATE TABLE mgimage (LIKE ctimage INCLUDING ALL);
CREATE TABLE ptimage (LIKE ctimage INCLUDING ALL);
CREATE TABLE scptimage (LIKE ctimage INCLUDING ALL);
CREATE TABLE svimage (LIKE ctimage INCLUDING ALL);
CREATE TABLE srimage (LIKE ctimage INCLUDING ALL);

-- The tables of multi-frame images (SqlUtils.getMultiframeColumn) also hold the frame count.
CREATE TABLE nmimage (LIKE ctimage INCLUDING ALL, numberofframes integer DEFAULT 1);
CREATE TABLE xaimage (LIKE ctimage INCLUDING ALL, numberofframes integer DEFAULT 1);
CREATE TABLE rfimage (LIKE ctimage INCLUDING ALL, numberofframes integer DEFAULT 1);
CREATE TABLE usimage (LIKE ctimage INCLUDING ALL, numberofframes integer DEFAULT 1);
