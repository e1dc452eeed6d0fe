/*
 * Formats a float with one or two decimal places and at least one integer digit; e.g. 3.14159f
 * gives "3.1" and "3.14".
 */
package com.android.cssh.paotui.util;

import java.text.DecimalFormat;

public class StringUtils {

    public static String decimalOne(float s){
        DecimalFormat df=new DecimalFormat("##0.0");
        return df.format(s);
    }

    public static String decimalTwo(float s){
        DecimalFormat df=new DecimalFormat("##0.00");
        return df.format(s);
    }
}
