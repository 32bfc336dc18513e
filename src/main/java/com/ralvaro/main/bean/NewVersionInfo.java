package com.ralvaro.main.bean;

/**
 * Answer of updateApk: the newer version on offer, or null data when the app is up to date.
 */
public class NewVersionInfo {
    private String title;
    /**
     * Release notes shown in the update dialog.
     */
    private String context;
    private String version;
    /**
     * 0 = the update may be skipped, anything else forces it.
     */
    private int flag;
    private String fileUrl;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContext() {
        return context;
    }

    public void setContext(String context) {
        this.context = context;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }
}
