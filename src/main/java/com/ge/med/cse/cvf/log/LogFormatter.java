/*
 * Formats log records as single lines of the form LEVEL:pid:millis;source[;method];message, for
 * example "WARNING:4242:5000;a.B;run;msg". Newlines in the message and in stack traces are
 * escaped, so each record, traces included, stays on one line. toLoggableString is a separate
 * helper that renders arrays compactly for log messages.
 */
package com.ge.med.cse.cvf.log;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.management.ManagementFactory;
import java.util.logging.Formatter;
import java.util.logging.LogRecord;

public class LogFormatter extends Formatter {
    /**
     * Only line feeds match, so carriage returns pass through unescaped.
     */
    private final String                    newline_regex = "[\n]";

    private static int getPid() {
        try {
            // Expects a runtime name of the form pid@host. Any failure, such as a missing '@' or a
            // non-numeric prefix, yields -1.
            return Integer.parseInt(ManagementFactory.getRuntimeMXBean().
                    getName().split("@")[1]);
        } catch (Exception ex) {
            return -1;
        }
    }

    /**
     * The process id is looked up once for each formatter and reused for every record.
     */
    private final String pid = getPid()+"";
    public LogFormatter() {
        super();
    }

    /**
     * Format the given LogRecord.
     * <p>
     * return the formatted LogRecord.
     * @param record the log record to be formatted.
     * @return a formatted log record
     */
    @Override
    public synchronized String format(LogRecord record) {
        StringBuffer result = new StringBuffer();

        result.append(record.getLevel().getName());
        result.append(":");
        result.append(pid);
        result.append(":");
        result.append(Long.toString(record.getMillis()));

        // Falls back to the logger name when no source class is recorded, so this field is never
        // skipped.
        if((record.getSourceClassName()) != null) {
            result.append(";");
            result.append(record.getSourceClassName());
        } else {
        	result.append(";");
            result.append(record.getLoggerName());
        }

        if((record.getSourceMethodName()) != null) {
            result.append(";");
            result.append(record.getSourceMethodName());
        }

        String message = formatMessage(record);

        result.append(";");

        // The replacement turns each line feed into a backslash followed by n. A null formatted
        // message becomes empty but keeps the preceding separator.
        result.append(message == null ? "" : message.replaceAll(newline_regex, "\\\\n"));

        /* append stack traces of Throwable parameters */
        Object[] params = record.getParameters();
        for(int i = 0; params != null && i < params.length; i++) {
            // Each Throwable parameter adds its own " trace: " section. If printing the trace
            // fails, an error marker is appended in its place.
            if (params[i] instanceof Throwable) {
                result.append(" trace: ");
                try {
                    StringWriter sw = new StringWriter();
                    PrintWriter pw  = new PrintWriter(sw);
                    ((Throwable)params[i]).printStackTrace(pw);
                    pw.close();
                    result.append(sw.toString().replaceAll(newline_regex, "\\\\n"));
                } catch(Exception ex) {
                    result.append("<error: " + ex.getMessage() + ">");
                }
            }
        }


        if(record.getThrown() != null) {
            try {
                StringWriter sw = new StringWriter();
                PrintWriter pw  = new PrintWriter(sw);
                // If printing the thrown trace fails, nothing is appended, not even the " trace: "
                // label, because the label is added only after printing succeeds.
                record.getThrown().printStackTrace(pw);
                pw.close();
                result.append(" trace: ");
                result.append(sw.toString().replaceAll(newline_regex,"\\\\n"));
            } catch(Exception ex) {

            }
        }

        // The only real line break is this trailing one, which ends the record.
        result.append('\n');
        return result.toString();
    }
    /**
     * Deep print an array of objects, showing at most the first three elements.
     * @param array The array to print
     * @return A string representation of the array.
     */
    public static String toLoggableString(Object[] array) {

        // Nested arrays are rendered recursively, and only the first three elements are shown. {1,
        // 2, 3, 4} gives "{1, 2, 3, ...}", while {1, 2} gives "{1, 2, }" because every shown
        // element is followed by ", ".
        if(array == null ) {
            return "<null>";
        }
        if(array.length == 0) {
            return "{}";
        }
        StringBuffer buf = new StringBuffer("{");

        int len = array.length;
        if (len > 3) {
            len = 3;
        }
        for (int i = 0; i < len; i++) {
            Object arg = array[i];
            if (arg instanceof Object[]) {
                buf.append(toLoggableString((Object[])array[i]));
            } else {
                buf.append(String.valueOf(array[i]));
            }
            buf.append(", ");
        }

        if (len < array.length) {
            buf.append("...");
        }
        buf.append('}');
        return buf.toString();
    }
}
