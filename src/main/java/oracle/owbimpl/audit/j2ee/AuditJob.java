/*
 * Maps one row of WB_RT_HT_AUDIT_JOB: a job's name, status, type, identifiers and timing, together
 * with the AuditMsg and AuditPhase entities that refer back to it. Those children own the
 * relationship through their auditJob field. The add and remove helpers therefore change both this
 * job's list and the child's back-reference to keep the two sides in step. Cascade ALL carries
 * persist, merge, remove, refresh and detach from a job to the children in its lists. Four named
 * queries return all jobs or look them up by key, execution key or name.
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
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.TableGenerator;

/**
 * The persistent class for the WB_RT_HT_AUDIT_JOB database table.
 * 
 */
@Entity
@NamedQueries ( { 
    // The :id, :key and :job parameters must be bound before running these queries. JRT_EXEC_KEY
    // and JOB_NAME are not declared unique here, so the key and name queries can return more than
    // one job.
    @NamedQuery(name = "findAllAuditJob", query = "select object(o) from AuditJob o"),
    @NamedQuery(name = "findAuditJobById", query = "select object(o) from AuditJob o where o.jobAuditId = :id"),
    @NamedQuery(name = "findAuditJobByKey", query = "select object(o) from AuditJob o where o.jrtExecKey = :key"),
    @NamedQuery(name = "findAuditJobByJobName", query = "select object(o) from AuditJob o where o.jobName = :job")
    })
@Table(name = "WB_RT_HT_AUDIT_JOB")
public class AuditJob implements Serializable
{

    // CREATED_BY, CREATION_DATE, JOB_NAME and START_TIME are the columns declared not-null, and
    // none is defaulted here, so all four must be set before a new job is persisted.
    @Column(name = "CREATED_BY", nullable = false)
    private String createdBy;

    @Column(name = "CREATION_DATE", nullable = false)
    private Timestamp creationDate;

    // Stored as given; nothing here derives it from START_TIME.
    @Column(name = "ELAPSE_TIME")
    private Long elapseTime;

    @Column(name = "JNDI_NAME")
    private String jndiName;

    // primary key, generated from the WB_RT_HT_AUDIT_SEQUENCE table
    @Id
    @GeneratedValue(strategy = GenerationType.TABLE, generator = "AuditJobSeq")
    @TableGenerator(name = "AuditJobSeq", pkColumnName = "SEQ_NAME", valueColumnName = "SEQ_COUNT", pkColumnValue = "AuditJob", allocationSize = 1, initialValue = 1, table = "WB_RT_HT_AUDIT_SEQUENCE")
    @Column(name = "JOB_AUDIT_ID", nullable = false)
    private Long jobAuditId;

    @Column(name = "JOB_NAME", nullable = false)
    private String jobName;

    // Stored as given; nothing in this entity checks the value against a set of status codes.
    @Column(name = "JOB_STATUS")
    private Long jobStatus;

    @Column(name = "JOB_TYPE")
    private String jobType;
    
    @Column(name = "JOB_UOID")
    private String jobUoid;

    @Column(name = "JRT_EXEC_KEY")
    private String jrtExecKey;
    
    @Column(name = "LAST_UPDATED_BY")
    private String lastUpdatedBy;

    @Column(name = "LAST_UPDATE_DATE")
    private Timestamp lastUpdateDate;

    @Column(name = "OBJECT_ID")
    private String objectId;

    @Column(name = "OPERATION")
    private String operation;

    @Column(name = "START_TIME", nullable = false)
    private Timestamp startTime;

    @Column(name = "TIME_ZONE")
    private String timeZone;
  
    // bi-directional one-to-many association to AuditMsg
    @OneToMany (mappedBy="auditJob", cascade = CascadeType.ALL)
    private List<AuditMsg> auditMsgList;

    // bi-directional one-to-many association to AuditPhase
    @OneToMany (mappedBy="auditJob", cascade = CascadeType.ALL)
    private List<AuditPhase> auditPhaseList;

    /*------------------------------------------------------------------------*/
    public String getCreatedBy()
    {
        return createdBy;
    }
    public void setCreatedBy(String createdBy)
    {
        this.createdBy = createdBy;
    }
    /*------------------------------------------------------------------------*/
    public Timestamp getCreationDate()
    {
        return creationDate;
    }
    public void setCreationDate(Timestamp creationDate)
    {
        this.creationDate = creationDate;
    }
    /*------------------------------------------------------------------------*/
    public Long getElapseTime()
    {
        return elapseTime;
    }
    public void setElapseTime(Long elapseTime)
    {
        this.elapseTime = elapseTime;
    }
    /*------------------------------------------------------------------------*/
    public String getJndiName()
    {
        return jndiName;
    }
    public void setJndiName(String jndiName)
    {
        this.jndiName = jndiName;
    }
    /*------------------------------------------------------------------------*/
    public Long getJobAuditId()
    {
        // Null until persisted, then drawn from the AuditJob row of the sequence table, one value
        // per insert.
        return jobAuditId;
    }
    // Private so application code cannot set the generated key; the provider writes the field
    // directly because the mapping sits on fields.
    private void setJobAuditId(Long jobAuditId)
    {
        this.jobAuditId = jobAuditId;
    }
    /*------------------------------------------------------------------------*/
    public String getJobName()
    {
        return jobName;
    }
    public void setJobName(String jobName)
    {
        this.jobName = jobName;
    }
    /*------------------------------------------------------------------------*/
    public Long getJobStatus()
    {
        return jobStatus;
    }
    public void setJobStatus(Long jobStatus)
    {
        this.jobStatus = jobStatus;
    }
	/*------------------------------------------------------------------------*/
	public String getJobType() {
		return jobType;
	}
	public void setJobType(String jobType) {
		this.jobType = jobType;
	}
	/*------------------------------------------------------------------------*/
	public String getJobUoid() {
		return jobUoid;
	}
	public void setJobUoid(String jobUoid) {
		this.jobUoid = jobUoid;
	}
    /*------------------------------------------------------------------------*/
    public String getJrtExecKey()
    {
        return jrtExecKey;
    }
    public void setJrtExecKey(String jrtExecKey)
    {
        this.jrtExecKey = jrtExecKey;
    }
    /*------------------------------------------------------------------------*/
    public String getLastUpdatedBy()
    {
        return lastUpdatedBy;
    }
    public void setLastUpdatedBy(String lastUpdatedBy)
    {
        this.lastUpdatedBy = lastUpdatedBy;
    }
    /*------------------------------------------------------------------------*/
    public Timestamp getLastUpdateDate()
    {
        return lastUpdateDate;
    }
    public void setLastUpdateDate(Timestamp lastUpdateDate)
    {
        this.lastUpdateDate = lastUpdateDate;
    }
    /*------------------------------------------------------------------------*/
    public String getObjectId()
    {
        return objectId;
    }
    public void setObjectId(String objectId)
    {
        this.objectId = objectId;
    }
    /*------------------------------------------------------------------------*/
    public String getOperation()
    {
        return operation;
    }
    public void setOperation(String operation)
    {
        this.operation = operation;
    }
    /*------------------------------------------------------------------------*/
    public Timestamp getStartTime()
    {
        return startTime;
    }
    public void setStartTime(Timestamp startTime)
    {
        this.startTime = startTime;
    }
    /*------------------------------------------------------------------------*/
    public String getTimeZone()
    {
        return timeZone;
    }
    public void setTimeZone(String timeZone)
    {
        this.timeZone = timeZone;
    }
    /*------------------------------------------------------------------------*/
    public List<AuditMsg> getAuditMsgList()
    {
        // On a new job the list stays null until the first add call or a setter supplies one, so
        // callers must allow for null.
        return auditMsgList;
    }
    // Replaces the list as is without touching any message's back-reference. Because the child is
    // the owning side, each element's auditJob must already point to this job for the link to be
    // saved.
    public void setAuditMsgList(List<AuditMsg> auditMsgList)
    {
        this.auditMsgList = auditMsgList;
    }

    // Creates the list on first use, appends the message and points it back at this job; setting
    // the back-reference is what makes the link persist. Duplicates are not checked, so adding the
    // same message twice lists it twice. A null message fails with NullPointerException at
    // setAuditJob.
    public AuditMsg addAuditMsg(AuditMsg auditMsg)
    {
        if (auditMsgList == null) 
        {
        	auditMsgList = new ArrayList<AuditMsg>();
        }
        auditMsgList.add(auditMsg);
        auditMsg.setAuditJob(this);

        return auditMsg;
    }

    public AuditMsg removeAuditMsg(AuditMsg auditMsg)
    {
        if (auditMsgList != null)
        {
	        auditMsgList.remove(auditMsg);
        }
        // The back-reference is cleared even when the list is null or did not contain the message.
        // The message row is not deleted, since no orphan removal is declared; once changes are
        // saved it is simply left without a job.
        auditMsg.setAuditJob(null);

        return auditMsg;
    }
    /*------------------------------------------------------------------------*/
    public List<AuditPhase> getAuditPhaseList()
    {
        return auditPhaseList;
    }

    // Same rule as setAuditMsgList: each phase's auditJob must already refer to this job.
    public void setAuditPhaseList(List<AuditPhase> auditPhaseList)
    {
        this.auditPhaseList = auditPhaseList;
    }

    // Works like addAuditMsg: the list is created lazily, the phase is appended without a
    // duplicate check, and then the back-reference that persists the link is set.
    public AuditPhase addAuditPhase(AuditPhase auditPhase)
    {
        if (auditPhaseList == null) 
        {
        	auditPhaseList = new ArrayList<AuditPhase>();
        }
        auditPhaseList.add(auditPhase);
        auditPhase.setAuditJob(this);

        return auditPhase;
    }

    public AuditPhase removeAuditPhase(AuditPhase auditPhase)
    {
        if (auditPhaseList != null)
        {
	        auditPhaseList.remove(auditPhase);
	    }
        // As with messages, the phase keeps its row but loses its job reference whether or not it
        // was found in the list.
        auditPhase.setAuditJob(null);

        return auditPhase;
    }
    /*------------------------------------------------------------------------*/
}
