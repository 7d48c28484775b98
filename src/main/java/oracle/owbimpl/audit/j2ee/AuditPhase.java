/*
 * Maps one row of WB_RT_HT_AUDIT_PHASE to a JPA entity that records a phase of a job run, with its
 * timing, status, error count and who created or last changed it. Phases form a tree through two
 * self-references: parentAuditPhase links a phase to its direct parent and topLevelAuditPhase to
 * the root of its tree, and each link is mirrored by a list on the other side. Tasks, parameters
 * and messages hang off a phase through lists whose add and remove helpers change both the list
 * and the child's back-reference, because in each pairing the child side holds the foreign key.
 * Removing or merging a phase cascades to every child list, while persisting it also persists a
 * new job or parent phase it points to.
 */
package oracle.owbimpl.audit.j2ee;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.TableGenerator;

/**
 * The queries look up phases by generated id, by jrtExecKey, by phase name, and by phase name
 * together with the owning job's name or uoid. The last two navigate auditJob, so a phase with no
 * job is never returned by them. Only the id is unique in this mapping, so the name and key
 * lookups can return several rows.
 */
@Entity

@NamedQueries( { @NamedQuery(name = "findAllAuditPhase", query = "select object(o) from AuditPhase o"),
        @NamedQuery(name = "findAuditPhaseById", query = "select object(o) from AuditPhase o where o.phaseAuditId = :id"),
        @NamedQuery(name = "findAuditPhaseByKey", query = "select object(o) from AuditPhase o where o.jrtExecKey = :key"),
        @NamedQuery(name = "findAuditPhaseByPhaseName", query = "select object(o) from AuditPhase o where o.phaseName = :phase"),
        @NamedQuery(name = "findAuditPhaseByJobPhaseName", query = "select object(o) from AuditPhase o where o.phaseName = :phase and o.auditJob.jobName = :job"),
        @NamedQuery(name = "findAuditPhaseByJobUoidPhaseName", query = "select object(o) from AuditPhase o where o.phaseName = :phase and o.auditJob.jobUoid = :job") })
@Table(name = "WB_RT_HT_AUDIT_PHASE")
public class AuditPhase implements Serializable {

    // columns
    @Column(name = "CONTROL_CENTRE_TASK_NAME")
    private String controlCentreTaskName;
    @Column(name = "CONTROL_CENTRE_TASK_TYPE")
    private String controlCentreTaskType;
    // createdBy, creationDate, phaseName and startTime are mapped as non-nullable, so they need
    // values before the entity is flushed. The other columns use String, Long or Timestamp, so an
    // unset value stays null rather than reading as zero.
    @Column(name = "CREATED_BY", nullable = false)
    private String createdBy;
    @Column(name = "CREATION_DATE", nullable = false)
    private Timestamp creationDate;
    @Column(name = "ELAPSE_TIME")
    private Long elapseTime;
    @Column(name = "JRT_EXEC_KEY")
    private String jrtExecKey;
    @Column(name = "PHASE_ERRORS")
    private Long phaseErrors;
    @Column(name = "PHASE_STATUS")
    private Long phaseStatus;
    @Column(name = "LAST_UPDATED_BY")
    private String lastUpdatedBy;
    @Column(name = "LAST_UPDATE_DATE")
    private Timestamp lastUpdateDate;
    @Column(name = "OPERATION")
    private String operation;
    // Ids come from the shared counter table WB_RT_HT_AUDIT_SEQUENCE, in the row whose SEQ_NAME is
    // "AuditPhase". With allocationSize 1, every insert bumps SEQ_COUNT once instead of reserving
    // a block of ids in memory.
    @Id
    @GeneratedValue(strategy = GenerationType.TABLE, generator = "AuditPhaseSeq")
    @TableGenerator(name = "AuditPhaseSeq", pkColumnName = "SEQ_NAME", valueColumnName = "SEQ_COUNT", pkColumnValue = "AuditPhase", allocationSize = 1, initialValue = 1, table = "WB_RT_HT_AUDIT_SEQUENCE")
    @Column(name = "PHASE_AUDIT_ID", nullable = false)
    private Long phaseAuditId;
    @Column(name = "PHASE_UOID")
    private String phaseUoid;
    @Column(name = "PHASE_NAME", nullable = false)
    private String phaseName;
    @Column(name = "PHASE_TYPE")
    private String phaseType;
    @Column(name = "SRC_METHOD")
    private String srcMethod;
    @Column(name = "START_TIME", nullable = false)
    private Timestamp startTime;
    @Column(name = "TIME_ZONE")
    private String timeZone;
    
    // many-to-one association
	@ManyToOne(cascade=CascadeType.PERSIST)
	@JoinColumn(name="JOB_AUDIT_ID", referencedColumnName="JOB_AUDIT_ID")
    private AuditJob auditJob;

    // bi-directional many-to-one association
	@ManyToOne(cascade=CascadeType.PERSIST)
	@JoinColumn(name="PARENT_PHASE_AUDIT_ID", referencedColumnName="PHASE_AUDIT_ID")
    private AuditPhase parentAuditPhase;

    // bi-directional many-to-one association
	@ManyToOne(cascade=CascadeType.PERSIST)
	@JoinColumn(name="TOP_LEVEL_PHASE_AUDIT_ID", referencedColumnName="PHASE_AUDIT_ID")
    private AuditPhase topLevelAuditPhase;

    // bi-directional one-to-many association
    @OneToMany(mappedBy="parentAuditPhase",cascade=CascadeType.ALL)
    private List<AuditPhase> childAuditPhaseList;

    // bi-directional one-to-many association
    @OneToMany(mappedBy="topLevelAuditPhase",cascade=CascadeType.ALL)
    private List<AuditPhase> lowerLevelAuditPhaseList;

    // bi-directional one-to-many association
    @OneToMany(mappedBy="auditPhase",cascade=CascadeType.ALL)
    private List<AuditTask> auditTaskList;
    // bi-directional one-to-many association
    @OneToMany(mappedBy="auditPhase",cascade=CascadeType.ALL)
    private List<AuditParam> auditParamList;

    // bi-directional one-to-many association
    @OneToMany(mappedBy="auditPhase",cascade=CascadeType.ALL)
    private List<AuditMsg> auditMsgList;

    // On a new instance all five lists start null until an add helper or setter fills them, so
    // every list getter can return null.
    public AuditPhase() {
    }

    // get/set methods
    public String getControlCentreTaskName() {
        return controlCentreTaskName;
    }

    public void setControlCentreTaskName(String controlCentreTaskName) {
        this.controlCentreTaskName = controlCentreTaskName;
    }

    public String getControlCentreTaskType() {
        return controlCentreTaskType;
    }

    public void setControlCentreTaskType(String controlCentreTaskType) {
        this.controlCentreTaskType = controlCentreTaskType;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public Timestamp getCreationDate() {
        return creationDate;
    }

    public void setCreationDate(Timestamp creationDate) {
        this.creationDate = creationDate;
    }

    public Long getElapseTime() {
        return elapseTime;
    }

    public void setElapseTime(Long elapseTime) {
        this.elapseTime = elapseTime;
    }

    /**
     * @return the auditJob
     */
    public AuditJob getAuditJob() {
        return auditJob;
    }

    /**
     * @param auditJob
     *            the auditJob to set
     */
    public void setAuditJob(AuditJob auditJob) {
        // Sets the JOB_AUDIT_ID link. Because of the PERSIST cascade, a job that is not yet
        // persisted is inserted along with this phase.
        this.auditJob = auditJob;
    }

    public String getJrtExecKey() {
        return jrtExecKey;
    }

    public void setJrtExecKey(String jrtExecKey) {
        this.jrtExecKey = jrtExecKey;
    }

    public Long getPhaseErrors() {
        return phaseErrors;
    }

    public void setPhaseErrors(Long phaseErrors) {
        this.phaseErrors = phaseErrors;
    }

    public Long getPhaseStatus() {
        return phaseStatus;
    }

    public void setPhaseStatus(Long phaseStatus) {
        this.phaseStatus = phaseStatus;
    }

    public String getLastUpdatedBy() {
        return lastUpdatedBy;
    }

    public void setLastUpdatedBy(String lastUpdatedBy) {
        this.lastUpdatedBy = lastUpdatedBy;
    }

    public Timestamp getLastUpdateDate() {
        return lastUpdateDate;
    }

    public void setLastUpdateDate(Timestamp lastUpdateDate) {
        this.lastUpdateDate = lastUpdateDate;
    }

    public String getOperation() {
        return operation;
    }

    public void setOperation(String operation) {
        this.operation = operation;
    }

    /**
     * @return the parentAuditPhase
     */
    public AuditPhase getParentAuditPhase() {
        return parentAuditPhase;
    }

    /**
     * @param parentAuditPhase
     *            the parentAuditPhase to set
     */
    public void setParentAuditPhase(AuditPhase parentAuditPhase) {
        // Sets only this side. The parent's id is written to PARENT_PHASE_AUDIT_ID from this
        // field, because the list side is mappedBy. Use addChildAuditPhase or
        // removeChildAuditPhase to keep the parent's childAuditPhaseList in step.
        this.parentAuditPhase = parentAuditPhase;
    }

    /**
     * @return the phaseAuditId
     */
    public Long getPhaseAuditId() {
        // Returns null until the phase has been persisted and the table generator has assigned an
        // id.
        return phaseAuditId;
    }

    /**
     * @param phaseAuditId
     *            the phaseAuditId to set
     */
    private void setPhaseAuditId(Long phaseAuditId) {
        // The mapping annotations sit on fields, so the provider writes phaseAuditId directly, and
        // this private setter lets no outside code reassign the id.
        this.phaseAuditId = phaseAuditId;
    }

    /**
     * @return the phaseUoid
     */
    public String getPhaseUoid() {
        return phaseUoid;
    }

    /**
     * @param phaseUoid
     *            the phaseUoid to set
     */
    public void setPhaseUoid(String phaseUoid) {
        this.phaseUoid = phaseUoid;
    }

    public String getPhaseName() {
        return phaseName;
    }

    public void setPhaseName(String phaseName) {
        this.phaseName = phaseName;
    }

    public String getPhaseType() {
        return phaseType;
    }

    public void setPhaseType(String phaseType) {
        this.phaseType = phaseType;
    }

    public String getSrcMethod() {
        return srcMethod;
    }

    public void setSrcMethod(String srcMethod) {
        this.srcMethod = srcMethod;
    }

    public Timestamp getStartTime() {
        return startTime;
    }

    public void setStartTime(Timestamp startTime) {
        this.startTime = startTime;
    }

    public String getTimeZone() {
        return this.timeZone;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    /**
     * @return the topLevelAuditPhase
     */
    public AuditPhase getTopLevelAuditPhase() {
        return topLevelAuditPhase;
    }

    /**
     * @param topLevelAuditPhase
     *            the topLevelAuditPhase to set
     */
    public void setTopLevelAuditPhase(AuditPhase topLevelAuditPhase) {
        // Sets only this side and is what fills TOP_LEVEL_PHASE_AUDIT_ID. The root's
        // lowerLevelAuditPhaseList is updated only through addLowerLevelAuditPhase or
        // removeLowerLevelAuditPhase.
        this.topLevelAuditPhase = topLevelAuditPhase;
    }

    /**
     * @return the childAuditPhaseList
     */
    public List<AuditPhase> getChildAuditPhaseList() {
        // Returns the live list, not a copy. Elements added through it skip the back-reference
        // update that addChildAuditPhase performs, so their parent column stays unset.
        return childAuditPhaseList;
    }

    /**
     * @param childAuditPhaseList
     *            the childAuditPhaseList to set
     */
    public void setChildAuditPhaseList(List<AuditPhase> childAuditPhaseList) {
        this.childAuditPhaseList = childAuditPhaseList;
    }

    public AuditPhase addChildAuditPhase(AuditPhase childAuditPhase) {
        // The list is created lazily so a freshly built phase can take children. There is no
        // duplicate check, so adding the same phase twice lists it twice.
        if (this.childAuditPhaseList == null) {
            this.childAuditPhaseList = new ArrayList<AuditPhase>();
        }
        this.childAuditPhaseList.add(childAuditPhase);
        // Setting the back-reference is what actually stores the link, since the column is written
        // from the child's field. Updating only the list would leave the stored parent unchanged.
        childAuditPhase.setParentAuditPhase(this);

        return childAuditPhase;
    }

    public AuditPhase removeChildAuditPhase(AuditPhase childAuditPhase) {
        // List.remove drops only the first equal element. The child's parent is cleared even when
        // the list is null or never held that child.
        if (this.childAuditPhaseList != null) {
            this.childAuditPhaseList.remove(childAuditPhase);
        }
        // Cascade ALL deletes children only when this phase itself is removed. A child detached
        // here stays in the table with a null PARENT_PHASE_AUDIT_ID after the next flush.
        childAuditPhase.setParentAuditPhase(null);

        return childAuditPhase;
    }

    /**
     * @return the lowerLevelAuditPhaseList
     */
    public List<AuditPhase> getLowerLevelAuditPhaseList() {
        return lowerLevelAuditPhaseList;
    }

    /**
     * @param lowerLevelAuditPhaseList
     *            the lowerLevelAuditPhaseList to set
     */
    public void setLowerLevelAuditPhaseList(List<AuditPhase> lowerLevelAuditPhaseList) {
        this.lowerLevelAuditPhaseList = lowerLevelAuditPhaseList;
    }

    public AuditPhase addLowerLevelAuditPhase(AuditPhase lowerLevelAuditPhase) {
        // The list is created lazily on first use and appended to without a duplicate check, just
        // as for the child list.
        if (this.lowerLevelAuditPhaseList == null) {
            this.lowerLevelAuditPhaseList = new ArrayList<AuditPhase>();
        }
        this.lowerLevelAuditPhaseList.add(lowerLevelAuditPhase);
        // The lower-level phase stores this phase as its root, so any depth of descendant can
        // point straight at the top of the tree, not only at a direct child.
        lowerLevelAuditPhase.setTopLevelAuditPhase(this);

        return lowerLevelAuditPhase;
    }

    public AuditPhase removeLowerLevelAuditPhase(AuditPhase lowerLevelAuditPhase) {
        if (this.lowerLevelAuditPhaseList != null) {
            this.lowerLevelAuditPhaseList.remove(lowerLevelAuditPhase);
        }
        // The root link is cleared whether or not the list held the phase, and the phase row
        // itself is kept.
        lowerLevelAuditPhase.setTopLevelAuditPhase(null);

        return lowerLevelAuditPhase;
    }

    public List<AuditTask> getAuditTaskList() {
        return this.auditTaskList;
    }

    public void setAuditTaskList(List<AuditTask> auditTaskList) {
        this.auditTaskList = auditTaskList;
    }

    public AuditTask addAuditTask(AuditTask auditTask) {
        if (this.auditTaskList == null) {
            this.auditTaskList = new ArrayList<AuditTask>();
        }
        this.auditTaskList.add(auditTask);
        // The task's own setAuditPhase holds the foreign key, so this call, not the list add,
        // makes the link persist.
        auditTask.setAuditPhase(this);

        return auditTask;
    }

    public AuditTask removeAuditTask(AuditTask auditTask) {
        if (this.auditTaskList != null) {
            this.auditTaskList.remove(auditTask);
        }
        // The back-reference is cleared even if the task was never in this list or belonged to
        // another phase.
        auditTask.setAuditPhase(null);

        return auditTask;
    }

    /**
     * @return the auditParamList
     */
    public List<AuditParam> getAuditParamList() {
        return auditParamList;
    }

    /**
     * @param auditParamList
     *            the auditParamList to set
     */
    public void setAuditParamList(List<AuditParam> auditParamList) {
        this.auditParamList = auditParamList;
    }

    public AuditParam addAuditParam(AuditParam auditParam) {
        if (this.auditParamList == null) {
            this.auditParamList = new ArrayList<AuditParam>();
        }
        this.auditParamList.add(auditParam);
        // The parameter receives this phase as its owner; without this call the list would show it
        // but the stored link would stay unset.
        auditParam.setAuditPhase(this);

        return auditParam;
    }

    public AuditParam removeAuditParam(AuditParam auditParam) {
        if (this.auditParamList != null) {
            this.auditParamList.remove(auditParam);
        }
        auditParam.setAuditPhase(null);

        return auditParam;
    }

    public List<AuditMsg> getAuditMsgList() {
        return this.auditMsgList;
    }

    public void setAuditMsgList(List<AuditMsg> auditMsgList) {
        this.auditMsgList = auditMsgList;
    }

    public AuditMsg addAuditMsg(AuditMsg auditMsg) {
        if (this.auditMsgList == null) {
            this.auditMsgList = new ArrayList<AuditMsg>();
        }
        this.auditMsgList.add(auditMsg);
        // The message is tied to this phase through its own setAuditPhase. The step entity has a
        // parallel addAuditMsg that sets a separate step link on the same message type.
        auditMsg.setAuditPhase(this);

        return auditMsg;
    }

    public AuditMsg removeAuditMsg(AuditMsg auditMsg) {
        if (this.auditMsgList != null) {
            this.auditMsgList.remove(auditMsg);
        }
        // Only the phase link on the message is cleared, and the message row remains.
        auditMsg.setAuditPhase(null);

        return auditMsg;
    }

}
