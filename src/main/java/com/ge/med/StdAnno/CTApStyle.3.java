package com.ge.med.StdAnno;

// Builds the CT annotation segment layout in initLayout() and registers each
// segment with setSeg(ApSeg).
public class CTApStyle extends ApStyle {

    /**
     * Registers 53 segments with annotationKey 0 through 52 in declaration order, with no gap or
     * repeat. A segment inserted mid-list breaks that run unless every later key moves up by one.
     * Each segment gets its own new ApSeg, ApLocation and ApAppearance, and all five fields are
     * set before setSeg is called.
     */
    void initLayout() {
        Object o = null;
        
        // ArasE and ArasW are the only segments whose appearance has third argument 1. All others
        // pass 0, and every segment uses the same color string "#ffffff".
        ApSeg arasE = new ApSeg();
        arasE.location =  new ApLocation(0,0,0);
        arasE.appearance = new ApAppearance(1,0,1,"#ffffff");
        arasE.annotationKey = 0;
        arasE.priority = 9;
        arasE.name = "ArasE";
        arasE.groupNumber = 13;
        this.setSeg(arasE);

        // Second location value 1 holds AHospName through AviewFilterType, with first values 0 to
        // 11. Only first value 3 carries more than one segment.
        ApSeg aHospName = new ApSeg();
        aHospName.location =  new ApLocation(0,1,0);
        aHospName.appearance = new ApAppearance(1,0,0,"#ffffff");
        aHospName.annotationKey = 1;
        aHospName.priority = 7;
        aHospName.name = "AHospName";
        aHospName.groupNumber = 1;
        this.setSeg(aHospName);

        ApSeg ne1 = new ApSeg();
        ne1.location =  new ApLocation(1,1,0);
        ne1.appearance = new ApAppearance(1,0,0,"#ffffff");
        ne1.annotationKey = 2;
        ne1.priority = 7;
        ne1.name = "NE1";
        ne1.groupNumber = 57;
        this.setSeg(ne1);

        ApSeg aShortPatientName = new ApSeg();
        aShortPatientName.location =  new ApLocation(2,1,0);
        aShortPatientName.appearance = new ApAppearance(1,0,0,"#ffffff");
        aShortPatientName.annotationKey = 3;
        aShortPatientName.priority = 9;
        aShortPatientName.name = "AShortPatientName";
        aShortPatientName.groupNumber = 2;
        this.setSeg(aShortPatientName);

        // ASex, AAge and AShortPatID share location values (3, 1) and group 3, and differ only in
        // third value 0, 1 and 2.
        ApSeg aSex = new ApSeg();
        aSex.location =  new ApLocation(3,1,0);
        aSex.appearance = new ApAppearance(1,0,0,"#ffffff");
        aSex.annotationKey = 4;
        aSex.priority = 5;
        aSex.name = "ASex";
        aSex.groupNumber = 3;
        this.setSeg(aSex);

        ApSeg aAge = new ApSeg();
        aAge.location =  new ApLocation(3,1,1);
        aAge.appearance = new ApAppearance(1,0,0,"#ffffff");
        aAge.annotationKey = 5;
        aAge.priority = 5;
        aAge.name = "AAge";
        aAge.groupNumber = 3;
        this.setSeg(aAge);

        ApSeg aShortPatID = new ApSeg();
        aShortPatID.location =  new ApLocation(3,1,2);
        aShortPatID.appearance = new ApAppearance(1,0,0,"#ffffff");
        aShortPatID.annotationKey = 6;
        aShortPatID.priority = 5;
        aShortPatID.name = "AShortPatID";
        aShortPatID.groupNumber = 3;
        this.setSeg(aShortPatID);

        ApSeg aBirthDate = new ApSeg();
        aBirthDate.location =  new ApLocation(4,1,0);
        aBirthDate.appearance = new ApAppearance(1,0,0,"#ffffff");
        aBirthDate.annotationKey = 7;
        aBirthDate.priority = 7;
        aBirthDate.name = "ABirthDate";
        aBirthDate.groupNumber = 56;
        this.setSeg(aBirthDate);

        ApSeg aAcqDate = new ApSeg();
        aAcqDate.location =  new ApLocation(5,1,0);
        aAcqDate.appearance = new ApAppearance(1,0,0,"#ffffff");
        aAcqDate.annotationKey = 8;
        aAcqDate.priority = 5;
        aAcqDate.name = "AAcqDate";
        aAcqDate.groupNumber = 6;
        this.setSeg(aAcqDate);

        // NE6 shares group 19 with AfovVal and AConvolutionKernel, which sit under second value 3.
        ApSeg ne6 = new ApSeg();
        ne6.location =  new ApLocation(6,1,0);
        ne6.appearance = new ApAppearance(1,0,0,"#ffffff");
        ne6.annotationKey = 9;
        ne6.priority = 5;
        ne6.name = "NE6";
        ne6.groupNumber = 19;
        this.setSeg(ne6);

        // Group 55 is shared by NE7, AHeartRate, ASpecialReconAlgorithm, eight of the entries at
        // second value 5, and ASub_Optimall_Q_String. So a group number does not follow from the
        // location.
        ApSeg ne7 = new ApSeg();
        ne7.location =  new ApLocation(7,1,0);
        ne7.appearance = new ApAppearance(1,0,0,"#ffffff");
        ne7.annotationKey = 10;
        ne7.priority = 7;
        ne7.name = "NE7";
        ne7.groupNumber = 55;
        this.setSeg(ne7);

        // AzoomFactor, AcurrentFL and AcurrentROT share group 18 and priority 9 at first values 8,
        // 9 and 10.
        ApSeg azoomFactor = new ApSeg();
        azoomFactor.location =  new ApLocation(8,1,0);
        azoomFactor.appearance = new ApAppearance(1,0,0,"#ffffff");
        azoomFactor.annotationKey = 11;
        azoomFactor.priority = 9;
        azoomFactor.name = "AzoomFactor";
        azoomFactor.groupNumber = 18;
        this.setSeg(azoomFactor);

        ApSeg acurrentFL = new ApSeg();
        acurrentFL.location =  new ApLocation(9,1,0);
        acurrentFL.appearance = new ApAppearance(1,0,0,"#ffffff");
        acurrentFL.annotationKey = 12;
        acurrentFL.priority = 9;
        acurrentFL.name = "AcurrentFL";
        acurrentFL.groupNumber = 18;
        this.setSeg(acurrentFL);

        ApSeg acurrentROT = new ApSeg();
        acurrentROT.location =  new ApLocation(10,1,0);
        acurrentROT.appearance = new ApAppearance(1,0,0,"#ffffff");
        acurrentROT.annotationKey = 13;
        acurrentROT.priority = 9;
        acurrentROT.name = "AcurrentROT";
        acurrentROT.groupNumber = 18;
        this.setSeg(acurrentROT);

        ApSeg aviewFilterType = new ApSeg();
        aviewFilterType.location =  new ApLocation(11,1,0);
        aviewFilterType.appearance = new ApAppearance(1,0,0,"#ffffff");
        aviewFilterType.annotationKey = 14;
        aviewFilterType.priority = 7;
        aviewFilterType.name = "AviewFilterType";
        aviewFilterType.groupNumber = 49;
        this.setSeg(aviewFilterType);

        // ArasN is the only segment with second location value 2.
        ApSeg arasN = new ApSeg();
        arasN.location =  new ApLocation(0,2,0);
        arasN.appearance = new ApAppearance(1,0,0,"#ffffff");
        arasN.annotationKey = 15;
        arasN.priority = 9;
        arasN.name = "ArasN";
        arasN.groupNumber = 10;
        this.setSeg(arasN);

        // AManufacturer and AStationName share (0, 3) and group 5, with third values 0 and 1.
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

        // Group 4 covers AEx through blankLine, keys 18 to 23, including the two segments at (3,
        // 3).
        ApSeg aEx = new ApSeg();
        aEx.location =  new ApLocation(1,3,0);
        aEx.appearance = new ApAppearance(1,0,0,"#ffffff");
        aEx.annotationKey = 18;
        aEx.priority = 9;
        aEx.name = "AEx";
        aEx.groupNumber = 4;
        this.setSeg(aEx);

        ApSeg aSe = new ApSeg();
        aSe.location =  new ApLocation(2,3,0);
        aSe.appearance = new ApAppearance(1,0,0,"#ffffff");
        aSe.annotationKey = 19;
        aSe.priority = 9;
        aSe.name = "ASe";
        aSe.groupNumber = 4;
        this.setSeg(aSe);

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

        ApSeg aIm = new ApSeg();
        aIm.location =  new ApLocation(4,3,0);
        aIm.appearance = new ApAppearance(1,0,0,"#ffffff");
        aIm.annotationKey = 22;
        aIm.priority = 9;
        aIm.name = "AIm";
        aIm.groupNumber = 4;
        this.setSeg(aIm);

        // blankLine is registered like any other segment. Its key 23 sits inside the group 4 run,
        // so dropping it would leave a gap between keys 22 and 24.
        ApSeg blankLine = new ApSeg();
        blankLine.location =  new ApLocation(5,3,0);
        blankLine.appearance = new ApAppearance(1,0,0,"#ffffff");
        blankLine.annotationKey = 23;
        blankLine.priority = 9;
        blankLine.name = "blankLine";
        blankLine.groupNumber = 4;
        this.setSeg(blankLine);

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

        // ArepPixR, ArepPixA, ArepPixS and ArepPixV take first values 10 to 13, keys 28 to 31 and
        // group 23.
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

        // ArasW is the only segment with second location value 4.
        ApSeg arasW = new ApSeg();
        arasW.location =  new ApLocation(0,4,0);
        arasW.appearance = new ApAppearance(1,0,1,"#ffffff");
        arasW.annotationKey = 32;
        arasW.priority = 9;
        arasW.name = "ArasW";
        arasW.groupNumber = 12;
        this.setSeg(arasW);

        // At second value 5, first values run from -8 here up to 0 at AWindowWidth. APitch shares
        // -3 with ASlThick and is told apart by third value 1.
        ApSeg aMaterialType = new ApSeg();
        aMaterialType.location =  new ApLocation(-8,5,0);
        aMaterialType.appearance = new ApAppearance(1,0,0,"#ffffff");
        aMaterialType.annotationKey = 33;
        aMaterialType.priority = 7;
        aMaterialType.name = "AMaterialType";
        aMaterialType.groupNumber = 55;
        this.setSeg(aMaterialType);

        ApSeg aKvolt = new ApSeg();
        aKvolt.location =  new ApLocation(-7,5,0);
        aKvolt.appearance = new ApAppearance(1,0,0,"#ffffff");
        aKvolt.annotationKey = 34;
        aKvolt.priority = 7;
        aKvolt.name = "AKvolt";
        aKvolt.groupNumber = 55;
        this.setSeg(aKvolt);

        ApSeg aCurrent = new ApSeg();
        aCurrent.location =  new ApLocation(-6,5,0);
        aCurrent.appearance = new ApAppearance(1,0,0,"#ffffff");
        aCurrent.annotationKey = 35;
        aCurrent.priority = 7;
        aCurrent.name = "ACurrent";
        aCurrent.groupNumber = 55;
        this.setSeg(aCurrent);

        ApSeg aSmartMamp = new ApSeg();
        aSmartMamp.location =  new ApLocation(-5,5,0);
        aSmartMamp.appearance = new ApAppearance(1,0,0,"#ffffff");
        aSmartMamp.annotationKey = 36;
        aSmartMamp.priority = 7;
        aSmartMamp.name = "ASmartMamp";
        aSmartMamp.groupNumber = 55;
        this.setSeg(aSmartMamp);

        ApSeg aSFOV = new ApSeg();
        aSFOV.location =  new ApLocation(-4,5,0);
        aSFOV.appearance = new ApAppearance(1,0,0,"#ffffff");
        aSFOV.annotationKey = 37;
        aSFOV.priority = 7;
        aSFOV.name = "ASFOV";
        aSFOV.groupNumber = 55;
        this.setSeg(aSFOV);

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

        ApSeg aGanTilt = new ApSeg();
        aGanTilt.location =  new ApLocation(-2,5,0);
        aGanTilt.appearance = new ApAppearance(1,0,0,"#ffffff");
        aGanTilt.annotationKey = 40;
        aGanTilt.priority = 7;
        aGanTilt.name = "AGanTilt";
        aGanTilt.groupNumber = 55;
        this.setSeg(aGanTilt);

        // AScanOptions sits among the group 55 entries but belongs to group 15.
        ApSeg aScanOptions = new ApSeg();
        aScanOptions.location =  new ApLocation(-1,5,0);
        aScanOptions.appearance = new ApAppearance(1,0,0,"#ffffff");
        aScanOptions.annotationKey = 41;
        aScanOptions.priority = 7;
        aScanOptions.name = "AScanOptions";
        aScanOptions.groupNumber = 15;
        this.setSeg(aScanOptions);

        // AWindowWidth and AWindowLevel are the only segments with priority 10. Every other
        // segment uses 5, 7 or 9.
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

        // The stored name is "ASub_Optimall_Q_String", with underscores, not the variable name.
        // Anything that looks this segment up by name must use the string.
        ApSeg aSubOptimallQString = new ApSeg();
        aSubOptimallQString.location =  new ApLocation(-3,6,0);
        aSubOptimallQString.appearance = new ApAppearance(1,0,0,"#ffffff");
        aSubOptimallQString.annotationKey = 44;
        aSubOptimallQString.priority = 7;
        aSubOptimallQString.name = "ASub_Optimall_Q_String";
        aSubOptimallQString.groupNumber = 55;
        this.setSeg(aSubOptimallQString);

        // ArasS is the only segment with second location value 6 and first value 0.
        // ASub_Optimall_Q_String shares that second value at -3.
        ApSeg arasS = new ApSeg();
        arasS.location =  new ApLocation(0,6,0);
        arasS.appearance = new ApAppearance(1,0,0,"#ffffff");
        arasS.annotationKey = 45;
        arasS.priority = 9;
        arasS.name = "ArasS";
        arasS.groupNumber = 11;
        this.setSeg(arasS);

        // The seven ROI results share second location value 7 and group 21, and hold keys 46 to 52
        // at first values -6 to 0. Their name suffixes run 1, 2, 3, then 96 to 99, so a suffix
        // matches neither the key nor the position.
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

        // This is the last registration, at key 52. A segment appended after it would take key 53
        // to keep the run unbroken.
        ApSeg aRoiResult99 = new ApSeg();
        aRoiResult99.location =  new ApLocation(0,7,0);
        aRoiResult99.appearance = new ApAppearance(1,0,0,"#ffffff");
        aRoiResult99.annotationKey = 52;
        aRoiResult99.priority = 9;
        aRoiResult99.name = "ARoiResult99";
        aRoiResult99.groupNumber = 21;
        this.setSeg(aRoiResult99);

    }
}
