/*
 * A checked exception with no message or cause; callers must catch or declare it.
 */
package de.lorlatix.Mobile.Core;

public class TransferInterruptedException extends Exception {

    private static final long serialVersionUID = 1L;

    public TransferInterruptedException() {
        super();
    }
}
