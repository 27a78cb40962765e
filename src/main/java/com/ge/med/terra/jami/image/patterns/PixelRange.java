package com.ge.med.terra.jami.image.patterns;

import com.ge.med.terra.jami.image.XpPatternImage;

/**
 * The lowest and highest value of the pixel formats of XpPatternImage: L8u 0..255, L10u
 * 0..1023, L12u 0..4095, L16u 0..65535, L16 -32768..32767; the RGB formats 0..255 a component.
 */
class PixelRange
{
    static int min(int pixelFormat)
    {
        return (pixelFormat == XpPatternImage.L16) ? Short.MIN_VALUE : 0;
    }

    static int max(int pixelFormat)
    {
        switch (pixelFormat) {
        case XpPatternImage.L10u:
            return 1023;
        case XpPatternImage.L12u:
            return 4095;
        case XpPatternImage.L16u:
            return 65535;
        case XpPatternImage.L16:
            return Short.MAX_VALUE;
        }
        return 255;
    }
}
