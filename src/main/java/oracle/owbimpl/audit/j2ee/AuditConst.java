/*
 * Holds the fixed names and numeric codes shared by the Java audit framework. The String constants
 * are keys naming attributes and parameters of steps, errors, traces, files, messages and job
 * notifications. The int constants are codes for execution statuses, results, audit levels,
 * severities, row modes, output targets, file formats and parameter metadata. The class has no
 * methods and no state beyond these static final fields. Most int groups use their own numeric
 * band, such as 2001 to 2021 for parameter types. Several small groups reuse 0 to 3, so an int
 * alone does not show which group it came from.
 */
package oracle.owbimpl.audit.j2ee;

/**
 * Contains all the constants necessary for building the Java Audit framework
 * for the J2EE platform
 * 
 */
public class AuditConst
{
  //~ Static fields/initializers ---------------------------------------------
  /**
   * Datasource
   */
  public static final String AUDIT_DATA_SOURCE     = "AuditDS";
  public static final String AUDIT_JRT_NAME        = "JRT";
  public static final String AUDIT_JRT_UOID        = "{1}";
  
  /**
   * Step related parameters
   */
  public static final String STEP_INFO                = "STEP_INFO";
  /**
   * The STRUCT_PAR_ keys pair with the STRUCT_OBJ_ keys that share a suffix (UOID, TYPE, LOC_UOID,
   * NAME). Only the PAR_ set adds an OPER_UOID key.
   */
  public static final String STRUCT_INFO               = "STRUCT_INFO";
  public static final String STRUCT_PAR_OPER_UOID      = "STRUCT_PAR_OPER_UOID";
  public static final String STRUCT_PAR_OBJ_UOID       = "STRUCT_PAR_OBJ_UOID";
  public static final String STRUCT_PAR_OBJ_TYPE       = "STRUCT_PAR_OBJ_TYPE";
  public static final String STRUCT_PAR_OBJ_LOC_UOID   = "STRUCT_PAR_OBJ_LOC_UOID";
  public static final String STRUCT_PAR_OBJ_NAME       = "STRUCT_PAR_OBJ_NAME";
  public static final String STRUCT_OBJ_UOID       = "STRUCT_OBJ_UOID";
  public static final String STRUCT_OBJ_TYPE       = "STRUCT_OBJ_TYPE";
  public static final String STRUCT_OBJ_LOC_UOID   = "STRUCT_OBJ_LOC_UOID";
  public static final String STRUCT_OBJ_NAME       = "STRUCT_OBJ_NAME";
  
  /**
   * Errors related parameters
   */
  public static final String ERROR_ROWKEY                = "ERROR_ROWKEY";
  /**
   * These names line up with AuditError fields (rowkey, destTableName, destColumnName, statement,
   * errorSeverity, errorNumber, errorMessage, errorStackTrace), but nothing in this class links a
   * key to a column.
   */
  public static final String ERROR_DEST_TABLE       = "ERROR_DEST_TABLE";
  public static final String ERROR_DEST_COLUMN      = "ERROR_DEST_COLUMN";
  public static final String ERROR_STATEMENT             = "ERROR_STATEMENT";
  public static final String ERROR_SEVERITY              = "ERROR_SEVERITY";
  public static final String ERROR_NUMBER                = "ERROR_NUMBER";
  public static final String ERROR_MESSAGE               = "ERROR_MESSAGE";
  public static final String ERROR_STACK_TRACE           = "ERROR_STACK_TRACE";
  public static final String ERROR_SOURCE_INFO           = "ERROR_SOURCE_INFO";
  public static final String ERROR_SOURCE_TABLE     = "ERROR_SOURCE_TABLE";
  public static final String ERROR_SOURCE_COLUMN    = "ERROR_SOURCE_COLUMN";
  public static final String ERROR_SOURCE_COLUMN_SEQ = "ERROR_SOURCE_COLUMN_SEQ";
  public static final String ERROR_SOURCE_COLUMN_VALUE = "ERROR_SOURCE_COLUMN_VALUE";
  
  /**
   * Trace messages related parameters
   */
  public static final String TRACE_INFO             = "TRACE_INFO";
  public static final String TRACE_TABLE            = "TRACE_TABLE";
  public static final String TRACE_STATEMENT        = "TRACE_STATEMENT";
  public static final String TRACE_VALUE            = "TRACE_VALUE";
  
  /**
   * File related parameters
   */
  public static final String FILE_TYPE                   = "FILE_TYPE";
  public static final String FILE_FORMAT_TYPE            = "FILE_FORMAT_TYPE";
  public static final String FILE_TEXT                   = "FILE_TEXT";
  
  /**
   * Step parameter related parameters
   */
  public static final String PARAM_NAME             = "PARAM_NAME";
  public static final String PARAM_UOID             = "PARAM_UOID";
  /**
   * Despite the shared PARAM_TYPE prefix, PARAM_TYPE and PARAM_TYPE_LENGTH, _SCALE and _PRECISION
   * below are String keys, while the PARAM_TYPE_ constants further down are int codes.
   */
  public static final String PARAM_TYPE             = "PARAM_TYPE";
  public static final String PARAM_KIND             = "PARAM_KIND";
  public static final String PARAM_MODE             = "PARAM_MODE";
  public static final String PARAM_SCOPE            = "PARAM_SCOPE";
  public static final String PARAM_VALUE_KIND            = "PARAM_VALUE_KIND";
  public static final String PARAM_VALUE_MODE            = "PARAM_VALUE_MODE";
  public static final String PARAM_VALUE                 = "PARAM_VALUE";
  public static final String PARAM_TYPE_LENGTH           = "PARAM_TYPE_LENGTH";
  public static final String PARAM_TYPE_SCALE            = "PARAM_TYPE_SCALE";
  public static final String PARAM_TYPE_PRECISION        = "PARAM_TYPE_PRECISION";
  public static final String PARAM_IS_REQUIRED           = "PARAM_IS_REQUIRED";
  public static final String PARAM_IS_FIXED 			 = "PARAM_IS_FIXED";
  public static final String PARAM_BOUND_TO_ID           = "PARAM_BOUND_TO_ID";
  
  /**
   * Execution statuses
   */
  public static final int EXECUTION_STATUS_INACTIVE      = 16001;
  public static final int EXECUTION_STATUS_BUSY          = 16002;
  public static final int EXECUTION_STATUS_READY         = 16003;
  public static final int EXECUTION_STATUS_COMPLETE      = 16004;
  
  /**
   * Result numbers
   */
  public static final int RESULT_NUMBER_STARTED          = 0;
  public static final int RESULT_NUMBER_SUCCESS          = 1;
  public static final int RESULT_NUMBER_WARNING          = 2;
  public static final int RESULT_NUMBER_FAILURE          = 3;
  
  /**
   * Audit levels
   */
  public static final int AUDIT_NONE          = 0;
  public static final int AUDIT_STATISTICS    = 1;
  public static final int AUDIT_ERROR_DETAILS = 2;
  public static final int AUDIT_COMPLETE = 3;
  
  /**
   * Row Modes
   */
  public static final int MODE_SET          = 0;
  public static final int MODE_ROW          = 1;
  
  /**
   * Severity
   */
  public static final int SEVERITY_TRACE          = 0;
  public static final int SEVERITY_INFO           = 1;
  public static final int SEVERITY_WARNING        = 2;
  public static final int SEVERITY_ERROR          = 3;
  
  /**
   * Parameter types
   */
  public static final int PARAM_TYPE_BOOLEAN = 2001;
  public static final int PARAM_TYPE_CHAR = 2002;
  public static final int PARAM_TYPE_DATE = 2003;
  public static final int PARAM_TYPE_FLOAT = 2004;
  public static final int PARAM_TYPE_NUMBER = 2005;
  public static final int PARAM_TYPE_VARCHAR = 2006;
  public static final int PARAM_TYPE_VARCHAR2 = 2007;
  public static final int PARAM_TYPE_VARCHAR2_TF = 2008;
  public static final int PARAM_TYPE_TIMESTAMP = 2009;
  public static final int PARAM_TYPE_TIMESTAMP_TZ = 2010;
  public static final int PARAM_TYPE_TIMESTAMP_LTZ = 2011;
  public static final int PARAM_TYPE_BINARY_INTEGER = 2012;
  public static final int PARAM_TYPE_PLS_INTEGER = 2013;
  public static final int PARAM_TYPE_LOCATION_UOID = 2014;
  public static final int PARAM_TYPE_OPERATING_MODE = 2015;
  public static final int PARAM_TYPE_AUDIT_LEVEL = 2016;
  public static final int PARAM_TYPE_ANY = 2017;
  public static final int PARAM_TYPE_BINARY_DOUBLE = 2018;
  public static final int PARAM_TYPE_BINARY_FLOAT = 2019;
  public static final int PARAM_TYPE_INTERVAL_DY_TO_SEC = 2020;
  public static final int PARAM_TYPE_INTERVAL_YR_TO_MO = 2021;
  
  /**
   * Each remaining parameter group has its own band: modes 3001 to 3004, kinds 4001 to 4002,
   * scopes 28001 to 28005, value input and output 26001 to 26002, and value kinds 24001 to 24004.
   * A code from one group therefore never equals a code from another.
   */
  public static final int PARAM_MODE_IN = 3001;
  public static final int PARAM_MODE_OUT = 3002;
  public static final int PARAM_MODE_INOUT = 3003;
  public static final int PARAM_MODE_VARIABLE = 3004;
  
  public static final int PARAM_KIND_SYSTEM = 4001;
  public static final int PARAM_KIND_CUSTOM = 4002;
  
  public static final int PARAM_SCOPE_GLOBAL = 28001;
  public static final int PARAM_SCOPE_SHARED = 28002;
  public static final int PARAM_SCOPE_PARAM = 28003;
  public static final int PARAM_SCOPE_LOCAL = 28004;
  public static final int PARAM_SCOPE_INNER = 28005;
  
  public static final int PARAM_VALUE_INPUT = 26001;
  public static final int PARAM_VALUE_OUTPUT = 26002;
  
  public static final int VALUE_KIND_LITERAL = 24001;
  public static final int VALUE_KIND_EXPRESSION = 24002;
  public static final int VALUE_KIND_EVAL_EXPR = 24003;
  public static final int VALUE_KIND_NOT_SET = 24004;
  
  /**
   * These are int flags 0 and 1 rather than booleans.
   */
  public static final int PARAM_FALSE = 0;
  public static final int PARAM_TRUE = 1;
  
  
  /**
   * The output targets are 1 to 3, which overlap the severity and result values. File formats, by
   * contrast, sit apart at 23001 to 23003.
   */
  public static final int LOG_FILE     =  1;
  public static final int OUTPUT_STREAM =  2;
  public static final int ERROR_STREAM  =  3;
  
  public static final int FORMAT_TEXT   = 23001;
  public static final int FORMAT_HTML   = 23002;
  public static final int FORMAT_OTHER   = 23003;
  
  // Audit parameters
  public static final String MAX_NO_OF_ERRORS = new String("MAX_NO_OF_ERRORS");
  /**
   * Like MAX_NO_OF_ERRORS above and AUDIT_ID below, these names are built with new String, so each
   * is its own object rather than the interned literal. Because they are not compile-time
   * constants, callers read them from this class at run time instead of inlining them. They must
   * be compared with equals, since == against a literal is false.
   */
  public static final String COMMIT_FREQUENCY = new String("COMMIT_FREQUENCY");
  public static final String OPERATING_MODE = new String("OPERATING_MODE");
  public static final String BULK_SIZE = new String("BULK_SIZE");
  public static final String AUDIT_LEVEL = new String("AUDIT_LEVEL");
  
  public static final String AUDIT_ID = new String("AUDIT_ID");
  
  // Message types
  public static final String MESSAGE_TYPE_PROGRESS = "PROGRESS";
  public static final String MESSAGE_TYPE_STATUS = "STATUS";
  public static final String MESSAGE_TYPE_RESULT = "RESULT";
  public static final String MESSAGE_TYPE_JOB = "JOB";
  public static final String MESSAGE_TYPE_PHASE = "PHASE";
  public static final String MESSAGE_PHASE_ID = "PHASE_ID";
  public static final String MESSAGE_PARENT_PHASE_ID = "PARENT_PHASE_ID";
  public static final String MESSAGE_PARENT_PHASE_NAME = "PARENT_PHASE_NAME";
  public static final String MESSAGE_TYPE_STEP = "STEP";
  public static final String MESSAGE_TYPE_TASK = "TASK";
  public static final String MESSAGE_TYPE_ALL = "ALL";
  public static final String MESSAGE_TYPE_RESULT_STEP = "RESULT_STEP";
  public static final String MESSAGE_TYPE_ERROR = "ERROR";
  // Defines the corresponding attributes
  public static final String MESSAGE_TYPE = "LOG_TYPE";
  /**
   * The key named MESSAGE_TYPE is the string LOG_TYPE. MESSAGE_STATUS holds the same string as
   * MESSAGE_TYPE_STATUS, and MESSAGE_RESULT_ERROR holds the same as MESSAGE_TYPE_ERROR. Code that
   * receives only the string must rely on context to tell an attribute key from a type value.
   */
  public static final String MESSAGE_STATUS = "STATUS";
  public static final String MESSAGE_TASK_NAME = "TASK_NAME";
  public static final String MESSAGE_TASK_DESC = "TASK_DESCRIPTION";
  public static final String MESSAGE_TASK_CAT = "TASK_CATEGORY";
  public static final String MESSAGE_TASK_ID = "TASK_ID";    
  public static final String MESSAGE_EXECUTED_STMT = "EXECUTED_STMT";
  public static final String MESSAGE_START_TIME = "START_TIME";
  public static final String MESSAGE_END_TIME = "END_TIME";
  public static final String MESSAGE_RESULT_CODE = "RESULT_CODE";
  public static final String MESSAGE_RESULT = "EXECUTION_RESULT";
  public static final String MESSAGE_RESULT_ERROR = "ERROR";
  /**
   * MESSAGE_RESULT_MERGED, declared further down as MERGED, belongs with these row-count result
   * names by its prefix.
   */
  public static final String MESSAGE_RESULT_INSERTED = "INSERTED";
  public static final String MESSAGE_RESULT_DELETED = "DELETED";
  public static final String MESSAGE_RESULT_SELECTED = "SELECTED";
  public static final String MESSAGE_RESULT_UPDATED = "UPDATED";
  public static final String MESSAGE_EXECUTION_STATEMENT_TYPE = "EXECUTION_STATEMENT_TYPE";
  public static final String MESSAGE_EXECUTION_STATEMENT_TYPE_SOURCE = "EXECUTION_STATEMENT_TYPE_SOURCE";
  public static final String MESSAGE_EXECUTION_STATEMENT_TYPE_TARGET = "EXECUTION_STATEMENT_TYPE_TARGET";
  public static final String MESSAGE_EXECUTION_STATEMENT_TYPE_BATCH = "EXECUTION_STATEMENT_TYPE_BATCH";
  public static final String MESSAGE_TASK_STEP = "TASK_STEP";
  public static final String MESSAGE_TIMEZONE = "TIMEZONE";
  public static final String MESSAGE_LOG_LEVEL = "MSG_LOG_LEVEL";
  public static final String MESSAGE_ID = "ID";
  public static final String MESSAGE_CONTROL_CENTRE_TASK_NAME = "CONTROL_CENTRE_TASK_NAME";
  public static final String MESSAGE_CONTROL_CENTRE_TASK_TYPE = "CONTROL_CENTRE_TASK_TYPE";
  public static final String MESSAGE_SYSTEM_PARAMETERS = "SYSTEM_PARAMETERS";
  public static final String MESSAGE_CUSTOM_PARAMETERS = "CUSTOM_PARAMETERS";
  public static final String MESSAGE_SRC_METHOD = "SRC_METHOD";
  public static final String MESSAGE_ABORT_TIME = "ABORT_TIME";
  public static final String MESSAGE_PATH = "AUDIT_PATH";
  /**
   * The key string itself names milliseconds as the unit of the abort timeout value.
   */
  public static final String MESSAGE_ABORT_TIMEOUT = "ABORT_TIMEOUT_IN_MILLISEC";
  public static final String MESSAGE_DETAIL = "DETAILS";
  public static final String EXECUTION_STATEMENT = "STATEMENT";
  public static final String JOB_ID = "JOB_ID";
  
  // Object identifier key
  public static final String OBJECT_ID = "UOID";
     
  /**
   * Job progress notification
   */
  public static final String JNDI_NAME = "JNDI_NAME";
  public static final String OPERATION = "OPERATION";
  public static final String SOURCE = "SOURCE";
  public static final String TARGET = "TARGET";
  public static final String PROGRESS_NOTIFICATION = "JOB_PROGRESS";
  public static final String PROGRESS_NOTIFIER = "JobLogNotifier";
  
  // Log level range
  public static final int MAX_LOG_LEVEL = 5;
  public static final int MIN_LOG_LEVEL = 1; 
  
  // Audit metadata file name
  public static final String AUDIT_META_DATA_FILE = "meta_data.txt";
  
  // Translation resource bundles
  public static final String[] TRANSLATION_BUNDLE = {"oracle.wh.resource.jrt.JRTAuditing", 
      "oracle.wh.resource.jrt.JRTInternalAuditing", 
      "oracle.wh.resource.jrt.JRTExceptions"};
  
  /**
   * These add step and task variants of the message types. MESSAGE_TYPE_STEP_STRUCTURE is the
   * string STEP_STRUCT, which is shorter than its field name, so the two must not be confused when
   * matching values.
   */
  public static final String MESSAGE_STEP_ID = "STEP_ID";
  public static final String MESSAGE_TYPE_PHASE_PARAM = "PHASE_PARAM";
  public static final String MESSAGE_TYPE_TASK_ERROR = "TASK_ERROR";
  public static final String MESSAGE_TYPE_TASK_FILE = "TASK_FILE";
  public static final String MESSAGE_TYPE_STEP_ERROR = "STEP_ERROR";
  public static final String MESSAGE_TYPE_STEP_STRUCTURE = "STEP_STRUCT";
  public static final String MESSAGE_TYPE_STEP_TRACE = "STEP_TRACE";
  public static final String MESSAGE_TYPE_STEP_FILE = "STEP_FILE";
  public static final String MESSAGE_PARENT_TASK_ID = "PARENT_TASK_ID";
  public static final String MESSAGE_PARENT_TASK_NAME = "PARENT_TASK_NAME";
  public static final String MESSAGE_RESULT_MERGED = "MERGED";
  public static final String MESSAGE_JOB_LOC_UOID = "LOC_UOID";
  public static final String MESSAGE_JOB_TYPE = "JOB_TYPE";
  public static final String MESSAGE_TASK_TYPE = "TASK_TYPE";
  public static final String MESSAGE_STEP_TYPE = "STEP_TYPE";
    
  /**
   * The object type names are all the literal strings shown, each starting with CMP. Matching is
   * therefore exact and case-sensitive when compared with equals.
   */
  public static final String OBJECT_TYPE_KMTASKFLOWINSTMOD = "CMPKMTaskFlowInstalledModule";
  public static final String OBJECT_TYPE_LOADKM = "CMPLoadKM";
  public static final String OBJECT_TYPE_INTEGRATIONKM = "CMPIntegrationKM";
  public static final String OBJECT_TYPE_CONTROLKM = "CMPControlKM";
  public static final String OBJECT_TYPE_JOURNALKM = "CMPJournalKM";
  public static final String OBJECT_TYPE_MAPKM = "CMPMapKM";
  public static final String OBJECT_TYPE_PLATFORMKM = "CMPPlatformKM";
  public static final String OBJECT_TYPE_KMTASK = "CMPKMTaskFlow";
  
  //result
  public static final int NOT_STARTED = -1;
  /**
   * STARTED to ERROR match RESULT_NUMBER_STARTED to RESULT_NUMBER_FAILURE (0 to 3). ABORTING,
   * ABORTED and ABORT_TIMEDOUT continue upward to 6, while NOT_STARTED and SKIPPED sit below zero
   * at -1 and -3.
   */
  public static final int STARTED = 0;
  public static final int SUCCESS = 1;
  public static final int SUCCESS_WITH_WARNINGS = 2;
  public static final int ERROR = 3;
  public static final int ABORTING = 4;
  public static final int ABORTED = 5;
  public static final int ABORT_TIMEDOUT = 6;
  public static final int SKIPPED = -3;
  
  // execution/deployment/undeployment constants
  public static final String EXECUTE = "execute";
  /**
   * The operation names are lower case, and the pre- and post-execute phases are hyphenated, so
   * they must be matched exactly as written.
   */
  public static final String DEPLOY = "deploy";
  public static final String UNDEPLOY = "undeploy";
  public static final String PRE_EXECUTE = "pre-execute";
  public static final String POST_EXECUTE = "post-execute";
  
  //webservice
  public static final String WEBSERVICE = "webservice";
}
