package com.ralvaro.ui.bean;

import java.util.List;

/**
 * One visit as recorded by addVisit: the number the visitor dialled, whether the call was
 * answered (state 1) or a message was left (state 0), the message, the door screenshots and when
 * it happened.
 */
public class Visitor {
    private String dialNumber;
    private int state;
    private String leaveMessage;
    private List<String> screenshotPic;
    private String createTime;

    public String getDialNumber() {
        return dialNumber;
    }

    public void setDialNumber(String dialNumber) {
        this.dialNumber = dialNumber;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getLeaveMessage() {
        return leaveMessage;
    }

    public void setLeaveMessage(String leaveMessage) {
        this.leaveMessage = leaveMessage;
    }

    public List<String> getScreenshotPic() {
        return screenshotPic;
    }

    public void setScreenshotPic(List<String> screenshotPic) {
        this.screenshotPic = screenshotPic;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
