/*
 * Maps one row of WB_RT_HT_AUDIT_ERROR_SOURCE as a JPA entity. A row holds a table and column
 * name, a column position and value, and free-text source info, and links to the AuditError it
 * belongs to through ERROR_AUDIT_ID. Its key comes from a table generator that shares
 * WB_RT_HT_AUDIT_SEQUENCE with the other audit entities, each drawing from its own SEQ_NAME row.
 * The mapping annotations sit on the fields, so the persistence provider reads and writes the
 * fields directly. The plain accessors below serve application code and do not check or convert
 * any value.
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
 * The persistent class for the WB_RT_HT_AUDIT_ERROR_SOURCE database table.
 * 
 */
@Entity
@NamedQuery(name = "AuditErrorSource.findAll", query = "select o from AuditErrorSource o")
@Table(name = "WB_RT_HT_AUDIT_ERROR_SOURCE")
public class AuditErrorSource implements Serializable
{

    @Column(name = "COLUMN_NAME")
    private String columnName;

    @Column(name = "COLUMN_SEQ")
    private Long columnSeq;

    @Column(name = "COLUMN_VALUE")
    private String columnValue;

    /**
     * Declared not-null together with CREATION_DATE, and the entity fills in neither, so the
     * creator and creation time must be set before the row is persisted.
     */
    @Column(name = "CREATED_BY", nullable = false)
    private String createdBy;

    @Column(name = "CREATION_DATE", nullable = false)
    private Timestamp creationDate;

    // primary key, generated from the WB_RT_HT_AUDIT_SEQUENCE table
    @Id
    @GeneratedValue(strategy = GenerationType.TABLE, generator = "AuditErrorSourceSeq")
    @TableGenerator(name = "AuditErrorSourceSeq", pkColumnName = "SEQ_NAME", valueColumnName = "SEQ_COUNT", pkColumnValue = "AuditErrorSource", allocationSize = 1, initialValue = 1, table = "WB_RT_HT_AUDIT_SEQUENCE")
    @Column(name = "ERROR_SOURCE_AUDIT_ID", nullable = false)
    private Long errorSourceAuditId;

    @Column(name = "ERROR_SOURCE_INFO")
    private String errorSourceInfo;

    /**
     * Unlike the creation pair these two are optional, and nothing here refreshes them when other
     * fields change, so callers set them on each update.
     */
    @Column(name = "LAST_UPDATED_BY")
    private String lastUpdatedBy;

    @Column(name = "LAST_UPDATE_DATE")
    private Timestamp lastUpdateDate;

    @Column(name = "TABLE_NAME")
    private String tableName;

    // many-to-one association to AuditError
    @ManyToOne(cascade = CascadeType.PERSIST)
    @JoinColumn(name = "ERROR_AUDIT_ID", referencedColumnName = "ERROR_AUDIT_ID")
    private AuditError auditError;

    /*------------------------------------------------------------------------*/
    public String getColumnName()
    {
        return columnName;
    }
    public void setColumnName(String columnName)
    {
        this.columnName = columnName;
    }
    /*------------------------------------------------------------------------*/
    public Long getColumnSeq()
    {
        return columnSeq;
    }
    public void setColumnSeq(Long columnSeq)
    {
        this.columnSeq = columnSeq;
    }
    /*------------------------------------------------------------------------*/
    public String getColumnValue()
    {
        return columnValue;
    }
    public void setColumnValue(String columnValue)
    {
        this.columnValue = columnValue;
    }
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
    public AuditError getAuditError()
    {
        // The association cascades only persist: persisting this entity also persists an
        // AuditError that is still new, while merges and removals of the error are not carried
        // over.
        return auditError;
    }
    /**
     * Passing null stores NULL in ERROR_AUDIT_ID, which the join column allows because it is not
     * declared non-null.
     */
    public void setAuditError(AuditError auditError)
    {
        this.auditError = auditError;
    }
    /*------------------------------------------------------------------------*/
    public Long getErrorSourceAuditId()
    {
        // Null on a new entity until it is persisted. With allocationSize 1, every insert reads
        // and advances the AuditErrorSource row of the sequence table by one instead of reserving
        // a block of keys.
        return errorSourceAuditId;
    }
    /**
     * Changes only the field; under JPA the key of an entity that is already managed must not be
     * changed.
     */
    public void setErrorSourceAuditId(Long errorSourceAuditId)
    {
        this.errorSourceAuditId = errorSourceAuditId;
    }
    /*------------------------------------------------------------------------*/
    public String getErrorSourceInfo()
    {
        return errorSourceInfo;
    }
    public void setErrorSourceInfo(String errorSourceInfo)
    {
        this.errorSourceInfo = errorSourceInfo;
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
    public String getTableName()
    {
        return tableName;
    }
    public void setTableName(String tableName)
    {
        this.tableName = tableName;
    }

}
