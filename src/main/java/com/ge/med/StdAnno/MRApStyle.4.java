package com.ge.med.StdAnno;

/**
 * Style whose whole content is the literal segment table built in initLayout. Each entry is set
 * field by field, so the values here only make sense together with ApSeg, ApLocation and
 * ApAppearance.
 */
public class MRApStyle extends ApStyle {
    /*
     * Builds the default annotation segment layout: each segment gets its location,
     * appearance, key, priority, name and group number and is registered with setSeg.
     */
    void initLayout(){
		Object o = null;

		// A fresh ApSeg is allocated before every block even though the variable s is reused.
		// setSeg is handed the object itself, so if it keeps that reference, writing the next
		// entry's fields into the same instance would change every segment already registered.
		ApSeg s = new ApSeg();		
        // The location values follow a fixed pattern. The second value groups entries from 0 to 7,
        // and the first orders rows within a group. The third counts up from 0 for entries that
        // share the first two, as with ASex (3,1,0), AAge (3,1,1) and AShortPatID (3,1,2). An
        // entry added to an existing row takes the next free third value.
        s.location = new ApLocation(0,0,0);
        // The third appearance value is 1 only here and for ArasW; every other segment uses 0. All
        // segments share the same first value, second value and colour string.
        s.appearance = new ApAppearance(1, 0, 1, "#ffffff");
		// annotationKey runs from 0 to 92 in exactly the order of the setSeg calls, with no gaps
		// or repeats. To keep that sequence, an entry added at the end takes 93, and one inserted
		// in the middle shifts every later key by one.
		s.annotationKey = 0;
		// The priorities in this table are 5, 7, 9 and 10. Only the window width and level pair at
		// the end use 10.
		s.priority  = 9;
		s.name = "ArasE";
		// groupNumber does not follow location. ASex, AAge and AShortPatID share group 3 with
		// ARTTimer, which sits under second location value 7, and ACType takes group 19 between
		// group 9 entries. A group number cannot be checked against position.
		s.groupNumber = 13;
		
		// Every block ends with setSeg. A segment whose fields are filled but not passed here is
		// lost once s is pointed at the next new ApSeg.
		setSeg(s);

		s = new ApSeg();		
        s.location = new ApLocation(0,1,0);
        s.appearance = new ApAppearance(1, 0, 0, "#ffffff");
		s.annotationKey = 1;
		s.priority  = 7;
		// Second location value 1 holds rows from AHospName at first value 0 through AVL4 at 19.
		// The first value rises by one per row with no gaps, and shared rows are told apart only
		// by the third value.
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

		// Each _ProbQ segment copies the first two location values, the priority and the group of
		// the segment just before it, and takes the next third value. For example, AcurrentFL at
		// (8,1,0) is followed by AcurrentFL_ProbQ at (8,1,1), and ACPhase at (7,3,1) is followed
		// by ACPhase_ProbQ at (7,3,2).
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
        // The four segments whose names begin with Aras (ArasE, ArasN, ArasW and ArasS) each stand
        // alone at (0,n,0) for n = 0, 2, 4 and 6. They alternate with the multi-row groups at
        // second values 1, 3, 5 and 7.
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
        // Second location value 3 starts with two entries at first value 0 (AManufacturer and
        // AModelName), then continues with rows 1 to 11 ending at AProjectionAngles.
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
        // Second location value 5 numbers its rows upward from -10 to 0 rather than from 0, so a
        // row placed before APsdAnnot would need -11. Its last row, at 0, holds five entries with
        // third values 0 to 4, from ASeSpecAcq to ATagging.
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
        // Second location value 7 also runs upward to 0, starting here at -7 and ending with the
        // window width and level pair at (0,7,0) and (0,7,1).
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
		// Window width and level are the only segments with priority 10 and group 50. They occupy
		// one location row, third values 0 and 1, so they stay adjacent as a pair.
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
}
