/*
 * Maps one row of WB_RT_HT_AUDIT_ERROR as a JPA entity: an audit error with its message, number,
 * severity, stack trace, statement and the destination table and column it concerns. An error can
 * point to an AuditStep and an AuditTask, and it holds lists of AuditErrorSource and AuditTrace
 * entities. Persisting an error cascades to a not-yet-managed step or task and to every source and
 * trace in its lists. Removing it cascades only to those lists. The add and remove helpers keep
 * both sides of the two one-to-many links in step.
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
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.TableGenerator;

/**
 * The persistent class for the WB_RT_HT_AUDIT_ERROR database table.
 * 
 */
@Entity
@NamedQuery(name = "AuditError.findAll", query = "select o from AuditError o")
@Table(name = "WB_RT_HT_AUDIT_ERROR")
public class AuditError implements Serializable {
    /**
     * Like CREATION_DATE below, this column is mapped as non-nullable. Nothing in this class fills
     * either one, so callers set both before the entity is persisted.
     */
    @Column(name = "CREATED_BY", nullable = false)
    private String createdBy;

    @Column(name = "CREATION_DATE", nullable = false)
    private Timestamp creationDate;

    @Column(name = "DEST_COLUMN_NAME")
    private String destColumnName;

    @Column(name = "DEST_TABLE_NAME")
    private String destTableName;

    /**
     * The key comes from a table generator: the WB_RT_HT_AUDIT_SEQUENCE row whose SEQ_NAME is
     * AuditError keeps the counter in SEQ_COUNT. With allocationSize 1, the provider reserves one
     * id per update of that row instead of caching a block. The id is assigned on persist, so it
     * is null on a new instance until then.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.TABLE,
                    generator = "AuditErrorSeq")
    @TableGenerator(name = "AuditErrorSeq", pkColumnName = "SEQ_NAME",
                    valueColumnName = "SEQ_COUNT",
                    pkColumnValue = "AuditError", allocationSize = 1,
                    initialValue = 1, table = "WB_RT_HT_AUDIT_SEQUENCE")
    @Column(name = "ERROR_AUDIT_ID", nullable = false)
    private Long errorAuditId;

    @Column(name = "ERROR_MESSAGE")
    private String errorMessage;

    @Column(name = "ERROR_NUMBER")
    private Long errorNumber;

    @Column(name = "ERROR_SEVERITY")
    private Long errorSeverity;

    @Column(name = "ERROR_STACK_TRACE")
    private String errorStackTrace;

    @Column(name = "LAST_UPDATED_BY")
    private String lastUpdatedBy;

    @Column(name = "LAST_UPDATE_DATE")
    private Timestamp lastUpdateDate;

    @Column(name = "ROWKEY")
    private Long rowkey;

    @Column(name = "STATEMENT")
    private String statement;

    //bi-directional many-to-one association to AuditStep

    @ManyToOne(cascade = { CascadeType.PERSIST })
    @JoinColumn(name = "STEP_AUDIT_ID", referencedColumnName = "STEP_AUDIT_ID")
    private AuditStep auditStep;

    //bi-directional many-to-one association to AuditTask

    @ManyToOne(cascade = { CascadeType.PERSIST })
    @JoinColumn(name = "TASK_AUDIT_ID", referencedColumnName = "TASK_AUDIT_ID")
    private AuditTask auditTask;

    //bi-directional one-to-many association to AuditErrorSource

    @OneToMany(mappedBy = "auditError", cascade = CascadeType.ALL)
    private List<AuditErrorSource> auditErrorSourceList;

    //bi-directional one-to-many association to AuditTrace

    @OneToMany(mappedBy = "auditError", cascade = CascadeType.ALL)
    private List<AuditTrace> auditTraceList;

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

    public String getDestColumnName() {
        return destColumnName;
    }

    public void setDestColumnName(String destColumnName) {
        this.destColumnName = destColumnName;
    }

    public String getDestTableName() {
        return destTableName;
    }

    public void setDestTableName(String destTableName) {
        this.destTableName = destTableName;
    }

    public Long getErrorAuditId() {
        return errorAuditId;
    }

    public void setErrorAuditId(Long errorAuditId) {
        this.errorAuditId = errorAuditId;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public Long getErrorNumber() {
        return errorNumber;
    }

    public void setErrorNumber(Long errorNumber) {
        this.errorNumber = errorNumber;
    }

    public Long getErrorSeverity() {
        return errorSeverity;
    }

    public void setErrorSeverity(Long errorSeverity) {
        this.errorSeverity = errorSeverity;
    }

    public String getErrorStackTrace() {
        return errorStackTrace;
    }

    public void setErrorStackTrace(String errorStackTrace) {
        this.errorStackTrace = errorStackTrace;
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

    public Long getRowkey() {
        return rowkey;
    }

    public void setRowkey(Long rowkey) {
        this.rowkey = rowkey;
    }

    public String getStatement() {
        return statement;
    }

    public void setStatement(String statement) {
        this.statement = statement;
    }

    public AuditStep getAuditStep() {
        return auditStep;
    }

    /**
     * This sets only this side. STEP_AUDIT_ID is written from this field, and nothing on the
     * AuditStep side is touched here. Because the mapping cascades PERSIST, a step that is not yet
     * managed is persisted along with this error.
     */
    public void setAuditStep(AuditStep auditStep) {
        this.auditStep = auditStep;
    }

    public AuditTask getAuditTask() {
        return auditTask;
    }

    /**
     * This behaves like setAuditStep, but for TASK_AUDIT_ID and AuditTask, including the PERSIST
     * cascade.
     */
    public void setAuditTask(AuditTask auditTask) {
        this.auditTask = auditTask;
    }

    /**
     * The list may be null on a new instance until a list is set or a source is added.
     */
    public List<AuditErrorSource> getAuditErrorSourceList() {
        return auditErrorSourceList;
    }

    /**
     * This replaces the list wholesale and does not touch the sources' back-references. The list
     * is the inverse (mappedBy) side, so each source's own auditError field decides the stored
     * link.
     */
    public void setAuditErrorSourceList(List<AuditErrorSource> auditErrorSourceList) {
        this.auditErrorSourceList = auditErrorSourceList;
    }

    /**
     * The list is created on first use; then the source is appended and its back-reference set.
     * The back-reference is needed because AuditErrorSource holds the foreign key, so the list
     * alone would store nothing. There is no duplicate check, so adding one source twice lists it
     * twice. The argument is returned.
     */
    public AuditErrorSource addAuditErrorSource(AuditErrorSource auditErrorSource) {
        if (auditErrorSourceList == null) {
            auditErrorSourceList = new ArrayList<>();
        }
        auditErrorSourceList.add(auditErrorSource);
        auditErrorSource.setAuditError(this);

        return auditErrorSource;
    }

    /**
     * A null list is tolerated, and List.remove drops the first equal element. The back-reference
     * is cleared even when the source was not in the list. A null argument throws
     * NullPointerException at setAuditError.
     */
    public AuditErrorSource removeAuditErrorSource(AuditErrorSource auditErrorSource) {
        if (auditErrorSourceList != null) {
            auditErrorSourceList.remove(auditErrorSource);
        }
        auditErrorSource.setAuditError(null);

        return auditErrorSource;
    }

    public List<AuditTrace> getAuditTraceList() {
        return auditTraceList;
    }

    public void setAuditTraceList(List<AuditTrace> auditTraceList) {
        this.auditTraceList = auditTraceList;
    }

    /**
     * This follows the same pattern as addAuditErrorSource, with AuditTrace owning the foreign key
     * through its auditError field.
     */
    public AuditTrace addAuditTrace(AuditTrace auditTrace) {
        if (auditTraceList == null) {
            auditTraceList = new ArrayList<>();
        }
        auditTraceList.add(auditTrace);
        auditTrace.setAuditError(this);

        return auditTrace;
    }

    /**
     * This follows the same pattern as removeAuditErrorSource: it tolerates a null list and always
     * clears the trace's back-reference.
     */
    public AuditTrace removeAuditTrace(AuditTrace auditTrace) {
        if (auditTraceList != null) {
            auditTraceList.remove(auditTrace);
        }
        auditTrace.setAuditError(null);

        return auditTrace;
    }
}
