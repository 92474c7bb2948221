// Stand-in for the Pix picker's Options: request code and how many images may be picked. The
// platform chooser that the stand-in uses has no camera, so the camera facing changes nothing.
package com.fxn.pix;

public class Options {
    int requestCode;
    int count = 1;

    private Options() {
    }

    public static Options init() {
        return new Options();
    }

    public Options setRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public Options setCount(int count) {
        this.count = count;
        return this;
    }

    public Options setFrontfacing(boolean frontFacing) {
        return this;
    }
}
