/*
 * Maps one row of WB_RT_HT_AUDIT_FILE: the text of an audit file held as a character array, its
 * type and format values, and links to an AuditStep and an AuditTask through STEP_AUDIT_ID and
 * TASK_AUDIT_ID. Both links cascade only on persist, so saving a file also saves a step or task
 * that is still new. The key is taken one value at a time from the AuditFile row of the shared
 * WB_RT_HT_AUDIT_SEQUENCE table.
 */
package oracle.owbimpl.audit.j2ee;

import java.io.Serializable;
import java.sql.Timestamp;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.persistence.TableGenerator;

/**
 * The persistent class for the WB_RT_HT_AUDIT_FILE database table.
 * 
 */
@Entity
@NamedQuery(name = "AuditFile.findAll", query = "select o from AuditFile o")
@Table(name = "WB_RT_HT_AUDIT_FILE")
public class AuditFile implements Serializable
{

    /**
     * CREATED_BY and CREATION_DATE are declared not-null and nothing here defaults them, so both
     * must be set before persist.
     */
    @Column(name = "CREATED_BY", nullable = false)
    private String createdBy;

    @Column(name = "CREATION_DATE", nullable = false)
    private Timestamp creationDate;

    // primary key, generated from the WB_RT_HT_AUDIT_SEQUENCE table
    @Id
    @GeneratedValue(strategy = GenerationType.TABLE, generator = "AuditFileSeq")
    @TableGenerator(name = "AuditFileSeq", pkColumnName = "SEQ_NAME", valueColumnName = "SEQ_COUNT", pkColumnValue = "AuditFile", allocationSize = 1, initialValue = 1, table = "WB_RT_HT_AUDIT_SEQUENCE")
    @Column(name = "FILE_AUDIT_ID", nullable = false)
    private Long fileAuditId;

    /**
     * Mapped as a basic char array with no length or large-object setting here, so the size of
     * text that fits depends on the FILE_TEXT column type in the database.
     */
    @Column(name = "FILE_TEXT")
    private char[] fileText;

    @Column(name = "FILE_TYPE")
    private String fileType;

    @Column(name = "FORMAT_TYPE")
    private Long formatType;

    // many-to-one association to AuditStep
    @ManyToOne(cascade = CascadeType.PERSIST)
    @JoinColumn(name = "STEP_AUDIT_ID", referencedColumnName = "STEP_AUDIT_ID")
    private AuditStep auditStep;

    // many-to-one association to AuditTask
    @ManyToOne(cascade = CascadeType.PERSIST)
    @JoinColumn(name = "TASK_AUDIT_ID", referencedColumnName = "TASK_AUDIT_ID")
    private AuditTask auditTask;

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
    public Long getFileAuditId()
    {
        // Null until the entity is persisted and the table generator assigns it.
        return fileAuditId;
    }
    public void setFileAuditId(Long fileAuditId)
    {
        this.fileAuditId = fileAuditId;
    }
    /*------------------------------------------------------------------------*/
    public char[] getFileText()
    {
        // Returns the entity's own array rather than a copy, so changing its characters changes
        // the entity's text.
        return fileText;
    }
    public void setFileText(char[] fileText)
    {
        // Keeps the caller's array by reference; null stores NULL in FILE_TEXT.
        this.fileText = fileText;
    }
    /*------------------------------------------------------------------------*/
    public String getFileType()
    {
        return fileType;
    }
    public void setFileType(String fileType)
    {
        this.fileType = fileType;
    }
    /*------------------------------------------------------------------------*/
    public Long getFormatType()
    {
        return formatType;
    }
    public void setFormatType(Long formatType)
    {
        this.formatType = formatType;
    }
    /*------------------------------------------------------------------------*/
    public AuditStep getAuditStep()
    {
        // Neither join column is declared non-null, so as far as this mapping goes a file may
        // refer to a step, a task, both or neither.
        return auditStep;
    }
    public void setAuditStep(AuditStep auditStep)
    {
        this.auditStep = auditStep;
    }
    /*------------------------------------------------------------------------*/
    public AuditTask getAuditTask()
    {
        return auditTask;
    }
    public void setAuditTask(AuditTask auditTask)
    {
        this.auditTask = auditTask;
    }
}
