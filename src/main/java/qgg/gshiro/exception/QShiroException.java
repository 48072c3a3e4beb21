/*
 * Unchecked exception that only carries a message string for the caller.
 */
package qgg.gshiro.exception;

public class QShiroException extends RuntimeException {
    private static final long serialVersionUID = -6616077965975153270L;

    public QShiroException(String msg) {
        super(msg);
    }
}
