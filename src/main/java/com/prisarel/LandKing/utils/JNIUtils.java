package com.prisarel.LandKing.utils;

public class JNIUtils {

    // Loads the 'native-lib' library when this class is initialized.
    static {
        // Runs once when the class loads; a missing library throws UnsatisfiedLinkError here.
        System.loadLibrary("native-lib");
    }

    /**
     * A native method that is implemented by the 'native-lib' native library.
     */
    public native String stringFromJNI();
}
