/*
 * A task node of the audit log tree that can sit under a phase or under another task and can own
 * nested tasks and steps, plus name, description and category text that start as empty strings.
 * Each add method creates its list on first use, appends the child and sets the child's
 * back-reference to this task. Each remove clears that reference even if the child was absent.
 */
package oracle.owbimpl.audit.j2ee;

import java.util.ArrayList;
import java.util.List;

public class LogTask extends LogBasic {
    private String taskName = "";
    private String taskDesc = "";
    private String taskCategory = "";
    /**
     * Parent when the task sits directly under a phase; the task field below is the parent when it
     * is nested under another task.
     */
    private LogPhase phase;
    private LogTask task;
    private List<LogTask> tasks;
    private List<LogStep> steps;

    public String getTaskName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public String getTaskDesc() {
        return taskDesc;
    }

    public void setTaskDesc(String taskDesc) {
        this.taskDesc = taskDesc;
    }

    public String getTaskCategory() {
        return taskCategory;
    }

    public void setTaskCategory(String taskCategory) {
        this.taskCategory = taskCategory;
    }

    public LogPhase getPhase() {
        return phase;
    }

    public void setPhase(LogPhase phase) {
        this.phase = phase;
    }

    public LogTask getTask() {
        return task;
    }

    public void setTask(LogTask task) {
        this.task = task;
    }

    public List<LogTask> getTasks() {
        return tasks;
    }

    /**
     * Replacing a list here or in setSteps leaves the children's parent links untouched.
     */
    public void setTasks(List<LogTask> tasks) {
        this.tasks = tasks;
    }

    /**
     * Only the child's task link is set; its phase link keeps whatever value it had.
     */
    public LogTask addTask(LogTask task) {
        if (tasks == null)
            this.tasks = new ArrayList<LogTask>();
        this.tasks.add(task);
        task.setTask(this);
        return task;
    }

    public LogTask removeTask(LogTask task) {
        if (tasks != null)
            this.tasks.remove(task);
        task.setTask(null);
        return task;
    }

    public List<LogStep> getSteps() {
        return steps;
    }

    public void setSteps(List<LogStep> steps) {
        this.steps = steps;
    }

    public LogStep addStep(LogStep step) {
        if (steps == null)
            this.steps = new ArrayList<LogStep>();
        this.steps.add(step);
        step.setTask(this);
        return step;
    }

    public LogStep removeStep(LogStep step) {
        if (steps != null)
            this.steps.remove(step);
        step.setTask(null);
        return step;
    }
}
