/*
 * Converts between pixels and dp, sp, points, inches and millimetres using the DisplayMetrics of
 * the given context's resources. Each pair of methods are exact inverses of each other.
 */
package com.velbevik.vogue.utils;

import android.content.Context;
import android.util.DisplayMetrics;

public class UnitUtil {
    // 1/72: points per inch
    private static final float hdpiRatio_Pt_Px= 0.013888889F;
    /**
     * Inches per millimetre (1/25.4); pxToMm divides inches by it, so 320 px at xdpi 320 gives 1
     * inch, or about 25.4 mm.
     */
    private static final float Inch_Mm_Ratio= 0.03937008F;

    /**
     * Example: at density 2.0, 32 px is 16 dp.
     */
    public static float pxToDp(Context context,float px){
        DisplayMetrics displayMetrics=context.getResources().getDisplayMetrics();
        return px/displayMetrics.density;
    }

    public static float dpToPx(Context context,float dp){
        DisplayMetrics displayMetrics=context.getResources().getDisplayMetrics();
        return dp*displayMetrics.density;
    }

    /**
     * scaledDensity also reflects the user's font size setting, so sp results can differ from dp
     * on the same screen.
     */
    public static float pxToSp(Context context,float px){
        DisplayMetrics displayMetrics=context.getResources().getDisplayMetrics();
        return px/displayMetrics.scaledDensity;
    }

    public static float spToPx(Context context,float sp){
        DisplayMetrics displayMetrics=context.getResources().getDisplayMetrics();
        return sp*displayMetrics.scaledDensity;
    }

    /**
     * Uses horizontal dpi only; at xdpi 320, 320 px is one inch, which gives 72 pt.
     */
    public static float pxToPt(Context context,float px){
        DisplayMetrics displayMetrics=context.getResources().getDisplayMetrics();
        return px/displayMetrics.xdpi/hdpiRatio_Pt_Px;
    }

    public static float ptToPx(Context context,float pt){
        DisplayMetrics displayMetrics=context.getResources().getDisplayMetrics();
        return pt*displayMetrics.xdpi*hdpiRatio_Pt_Px;
    }

    public static float pxToInch(Context context,float px){
        DisplayMetrics displayMetrics=context.getResources().getDisplayMetrics();
        return px/displayMetrics.xdpi;
    }

    public static float inchToPx(Context context,float inch){
        DisplayMetrics displayMetrics=context.getResources().getDisplayMetrics();
        return inch*displayMetrics.xdpi;
    }

    public static float pxToMm(Context context,float px){
        DisplayMetrics displayMetrics=context.getResources().getDisplayMetrics();
        return px/displayMetrics.xdpi/Inch_Mm_Ratio;
    }

    public static float mmToPx(Context context,float mm){
        DisplayMetrics displayMetrics=context.getResources().getDisplayMetrics();
        return mm*displayMetrics.xdpi*Inch_Mm_Ratio;
    }
}
