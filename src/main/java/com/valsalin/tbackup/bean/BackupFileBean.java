/*
 * Holds a backup version together with a list of file entries, each carrying a name, content,
 * upload time, client type and file type. The entries are the inner BackupDetailsFileBean class.
 * It is non-static, so creating an entry needs an enclosing BackupFileBean instance.
 */
package com.valsalin.tbackup.bean;

import java.util.ArrayList;

public class BackupFileBean {

    /**
     * A boxed Long, so it is null until set.
     */
    Long version;
    /**
     * Starts as an empty list; the setter can replace it with any list, including null.
     */
    ArrayList<BackupDetailsFileBean> backDataList = new ArrayList<>();

    public ArrayList<BackupDetailsFileBean> getBackDataList() {
        return backDataList;
    }

    public void setBackDataList(ArrayList<BackupDetailsFileBean> backDataList) {
        this.backDataList = backDataList;
    }

    public Long getVersion() {
        return version;
    }

    public void setVersion(Long version) {
        this.version = version;
    }

    /**
     * All fields are boxed or object types and stay null until set. Unboxing a null uploadTime,
     * clientType or fileType throws NullPointerException.
     */
    public class BackupDetailsFileBean {
        String fileName;
        String fileContent;
        Long uploadTime;
        Integer clientType;
        Integer fileType;

        public String getFileName() {
            return fileName;
        }

        public void setFileName(String fileName) {
            this.fileName = fileName;
        }

        public String getFileContent() {
            return fileContent;
        }

        public void setFileContent(String fileContent) {
            this.fileContent = fileContent;
        }

        public Long getUploadTime() {
            return uploadTime;
        }

        public void setUploadTime(Long uploadTime) {
            this.uploadTime = uploadTime;
        }

        public Integer getClientType() {
            return clientType;
        }

        public void setClientType(Integer clientType) {
            this.clientType = clientType;
        }

        public Integer getFileType() {
            return fileType;
        }

        public void setFileType(Integer fileType) {
            this.fileType = fileType;
        }


        @Override
        public String toString() {
            // The output includes the full fileContent, so its length grows with the file.
            return "BackupFileBean{" +
                    "fileName='" + fileName + '\'' +
                    ", fileContent='" + fileContent + '\'' +
                    ", uploadTime=" + uploadTime +
                    ", clientType=" + clientType +
                    ", fileType=" + fileType +
                    '}';
        }
    }
}
