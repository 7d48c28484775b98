/*
 * Root of an audit log tree. A job holds a list of top-level phases plus object ID, JNDI name and
 * operation text, and its string fields start as empty strings. addPhase and removePhase keep each
 * phase's job back-reference in step with the list.
 */
package oracle.owbimpl.audit.j2ee;

import java.util.ArrayList;
import java.util.List;

public class LogJob extends LogBasic {

    /**
     * Stays null until addPhase or setPhases is called, so getPhases can return null.
     */
    private List<LogPhase> phases;
    private String objectID = "";
    private String jndiName = "";
    private String operation = "";

    public List<LogPhase> getPhases() {
        return phases;
    }

    public void setPhases(List<LogPhase> phases) {
        this.phases = phases;
    }

    /**
     * Creates the list on first use, appends the phase (a repeated add stores it twice) and links
     * it back to this job; a null phase throws NullPointerException.
     */
    public LogPhase addPhase(LogPhase phase) {
        if (phases == null)
            this.phases = new ArrayList<LogPhase>();
        this.phases.add(phase);
        phase.setJob(this);
        return phase;
    }

    /**
     * The back-reference is cleared even when the phase was not in the list or the list was never
     * created.
     */
    public LogPhase removePhase(LogPhase phase) {
        if (phases != null)
            this.phases.remove(phase);
        phase.setJob(null);
        return phase;
    }

    public String getObjectID() {
        return objectID;
    }

    public void setObjectID(String objectID) {
        this.objectID = objectID;
    }

    public String getJndiName() {
        return jndiName;
    }

    public void setJndiName(String jndiName) {
        this.jndiName = jndiName;
    }

    public String getOperation() {
        return operation;
    }

    public void setOperation(String operation) {
        this.operation = operation;
    }
}
