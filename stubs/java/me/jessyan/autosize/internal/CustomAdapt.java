// Stand-in for CustomAdapt of AndroidAutoSize 1.1.x (me.jessyan.autosize), which no registry serves.
package me.jessyan.autosize.internal;

/**
 * A screen that names the design size its layout was made for. The stand-in does no density
 * adaptation.
 */
public interface CustomAdapt {

    boolean isBaseOnWidth();

    float getSizeInDp();
}
