/*
 * Holds one int backup mode that defaults to 1.
 */
package com.valsalin.tbackup.bean;

public class BackupsMode {
    /**
     * The no-argument constructor keeps 1; the int constructor replaces it.
     */
    int backModel = 1;

    public BackupsMode() {
    }

    public BackupsMode(int backupMode) {
        backModel = backupMode;
    }

    public int getBackModel() {
        return backModel;
    }

    public void setBackModel(int backModel) {
        this.backModel = backModel;
    }
}
