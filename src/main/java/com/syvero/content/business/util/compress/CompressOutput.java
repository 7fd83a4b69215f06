/*
 * Pairs the path of a source picture with the absolute path of its compressed copy; both are
 * final, so an output never changes after it is made.
 */
package com.syvero.content.business.util.compress;

/**
 * A compressed picture: the file it came from and the compressed file.
 */
public class CompressOutput {

    private final String originPath;
    private final String resultPath;

    public CompressOutput(String originPath, String resultPath) {
        this.originPath = originPath;
        this.resultPath = resultPath;
    }

    public String getOriginPath() {
        return originPath;
    }

    public String getResultPath() {
        return resultPath;
    }
}
