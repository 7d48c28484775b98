/*
 * Holds the audit values shared by every level of the log tree: job id, status, start and end
 * messages, a message id, start, end and duration times, and a time-zone id. Each value is read
 * and written through a plain getter and setter, with no checks and no derived values.
 */
package oracle.owbimpl.audit.j2ee;

import java.io.Serializable;

/**
 * Fields common to every node of the log tree. Serializable, since a LogJob tree is returned
 * through the remote AuditLogger interface.
 */
public class LogBasic implements Serializable {
    /**
     * The String fields start as empty strings, so a node whose values were never set returns ""
     * rather than null.
     */
    private String jobID = "";
    private int status;
    private String startMsg = "";
    private String endMsg = "";
    private String msgID = "";
    private long startTime;
    private long endTime;
    /**
     * Duration is kept apart from startTime and endTime and changes only through setDuration;
     * nothing here computes it from the two.
     */
    private long duration;
    private String timezoneId = "";

    public String getJobID() {
        return jobID;
    }

    public void setJobID(String jobID) {
        this.jobID = jobID;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getStartMsg() {
        return startMsg;
    }

    public void setStartMsg(String startMsg) {
        this.startMsg = startMsg;
    }

    public String getEndMsg() {
        return endMsg;
    }

    public void setEndMsg(String endMsg) {
        this.endMsg = endMsg;
    }

    public String getMsgID() {
        return msgID;
    }

    public void setMsgID(String msgID) {
        this.msgID = msgID;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public String getTimezoneID() {
        return timezoneId;
    }

    public void setTimezoneId(String timezoneId) {
        this.timezoneId = timezoneId;
    }
}
