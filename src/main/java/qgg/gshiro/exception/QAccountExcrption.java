/*
 * Unchecked exception carrying a message; RkRealm throws it when the user's status is 停用.
 */
package qgg.gshiro.exception;

public class QAccountExcrption extends RuntimeException {
	private static final long serialVersionUID = 3658866318401409237L;

	public QAccountExcrption(String message) {
        super(message);
    }
}
