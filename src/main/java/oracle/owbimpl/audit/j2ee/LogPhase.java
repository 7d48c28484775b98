/*
 * A phase node of the audit log tree. It can hang from a job or from another phase and can own
 * nested phases and tasks, along with control-centre task details, parameter strings and a source
 * method. The add and remove methods keep each child's phase back-reference pointing at this node.
 * phaseName is the only string field not started as an empty string, so it is null until set.
 */
package oracle.owbimpl.audit.j2ee;

import java.util.ArrayList;
import java.util.List;

public class LogPhase extends LogBasic {

    private String phaseName;
    private String controlCentreTaskType = "";
    private String controlCentreTaskName = "";
    private String systemParams = "";
    private String customParams = "";
    private String srcMethod = "";
    /**
     * Set by LogJob.addPhase when this is a top-level phase of a job, and cleared by
     * LogJob.removePhase.
     */
    private LogJob job;
    /**
     * Parent when nested; set by the parent's addPhase and cleared by its removePhase.
     */
    private LogPhase phase;
    /**
     * Both child lists stay null until the first add or setter call.
     */
    private List<LogPhase> phases;
    private List<LogTask> tasks;

    public String getPhaseName() {
        return phaseName;
    }

    public void setPhaseName(String phaseName) {
        this.phaseName = phaseName;
    }

    public LogJob getJob() {
        return job;
    }

    public void setJob(LogJob job) {
        this.job = job;
    }

    public LogPhase getPhase() {
        return phase;
    }

    public void setPhase(LogPhase phase) {
        this.phase = phase;
    }

    public List<LogPhase> getPhases() {
        return phases;
    }

    /**
     * Replacing the list does not update the children's parent links, unlike addPhase.
     */
    public void setPhases(List<LogPhase> phases) {
        this.phases = phases;
    }

    /**
     * Creates the list on first use, appends the child (duplicates allowed) and makes this node
     * its parent; a null child throws NullPointerException.
     */
    public LogPhase addPhase(LogPhase phase) {
        if (phases == null)
            this.phases = new ArrayList<LogPhase>();
        this.phases.add(phase);
        phase.setPhase(this);
        return phase;
    }

    /**
     * The child's parent link is cleared even if it was not in the list.
     */
    public LogPhase removePhase(LogPhase phase) {
        if (phases != null)
            this.phases.remove(phase);
        phase.setPhase(null);
        return phase;
    }

    public List<LogTask> getTasks() {
        return tasks;
    }

    public void setTasks(List<LogTask> tasks) {
        this.tasks = tasks;
    }

    /**
     * Same pattern for tasks: the task's phase link is set to this phase, which tells a
     * phase-level task apart from one nested under another task.
     */
    public LogTask addTask(LogTask task) {
        if (tasks == null)
            this.tasks = new ArrayList<LogTask>();
        this.tasks.add(task);
        task.setPhase(this);
        return task;
    }

    public LogTask removeTask(LogTask task) {
        if (tasks != null)
            this.tasks.remove(task);
        task.setPhase(null);
        return task;
    }

    public String getControlCentreTaskType() {
        return controlCentreTaskType;
    }

    public void setControlCentreTaskType(String controlCentreTaskType) {
        this.controlCentreTaskType = controlCentreTaskType;
    }

    public String getControlCentreTaskName() {
        return controlCentreTaskName;
    }

    public void setControlCentreTaskName(String controlCentreTaskName) {
        this.controlCentreTaskName = controlCentreTaskName;
    }

    public String getSystemParams() {
        return systemParams;
    }

    public void setSystemParams(String systemParams) {
        this.systemParams = systemParams;
    }

    public String getCustomParams() {
        return customParams;
    }

    public void setCustomParams(String customParams) {
        this.customParams = customParams;
    }

    public String getSrcMethod() {
        return srcMethod;
    }

    public void setSrcMethod(String srcMethod) {
        this.srcMethod = srcMethod;
    }
}
