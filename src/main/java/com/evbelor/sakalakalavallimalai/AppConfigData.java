/*
 * Fixed switches read by FragmentSthotram.setUI to show or hide the top image, the two titles and
 * the language selector. Each getter returns a constant.
 */
package com.evbelor.sakalakalavallimalai;

public class AppConfigData {
    /* TO ENABLE AND DISABLE DATA*/

    public int getMudumVilamparamNo(){
        return 4;
    }

    public boolean isMuduVilamparamEnable() {
        return true;
    }

    public boolean isLanguageSelectionEnable() {
        return true;
    }

    public boolean isTitle1Visible() {
        return false;
    }

    public boolean isTitle2Visible() {
        return true;
    }

    public boolean isTopImageVisibile() {
        return true;
    }
}
