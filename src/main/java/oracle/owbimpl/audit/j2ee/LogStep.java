/*
 * A leaf of the audit log tree holding a step ID, the executed statement and its type, all
 * starting as empty strings. Its task link is set by LogTask.addStep and cleared by
 * LogTask.removeStep.
 */
package oracle.owbimpl.audit.j2ee;

public class LogStep extends LogBasic {
    private String stepID = "";
    private String execStatement = "";
    private String execStatementType = "";
    private LogTask task;

    public String getStepID() {
        return stepID;
    }

    public void setStepID(String stepID) {
        this.stepID = stepID;
    }

    public String getExecStatement() {
        return execStatement;
    }

    public void setExecStatement(String execStatement) {
        this.execStatement = execStatement;
    }

    public String getExecStatementType() {
        return execStatementType;
    }

    public void setExecStatementType(String execStatementType) {
        this.execStatementType = execStatementType;
    }

    public LogTask getTask() {
        return task;
    }

    public void setTask(LogTask task) {
        this.task = task;
    }
}
