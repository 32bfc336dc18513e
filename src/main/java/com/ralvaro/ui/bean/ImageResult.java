package com.ralvaro.ui.bean;

import java.util.List;

/**
 * Answer of the uploads: uploadFile fills fileUrl (relative path) and bucketUrl (its host part),
 * uploadImages fills dataList with one path per uploaded file.
 */
public class ImageResult {
    private String fileUrl;
    private String bucketUrl;
    private List<String> dataList;

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public String getBucketUrl() {
        return bucketUrl;
    }

    public void setBucketUrl(String bucketUrl) {
        this.bucketUrl = bucketUrl;
    }

    public List<String> getDataList() {
        return dataList;
    }

    public void setDataList(List<String> dataList) {
        this.dataList = dataList;
    }
}
