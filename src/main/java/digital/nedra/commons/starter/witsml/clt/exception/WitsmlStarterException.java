package digital.nedra.commons.starter.witsml.clt.exception;

import lombok.NoArgsConstructor;

/**
 * This is the unchecked base for this starter's exceptions.
 */
@NoArgsConstructor
public class WitsmlStarterException extends RuntimeException {

    public WitsmlStarterException(String message) {
        this(message, null);
    }

    public WitsmlStarterException(Throwable cause) {
        // A cause-only exception takes the cause's message. With a null cause, the message is null
        // too.
        this(cause != null ? cause.getMessage() : null, cause);
    }
    public WitsmlStarterException(String message, Throwable cause) {
        super(message);
        // the cause is only attached when present, so it can still be set later otherwise
        if (cause != null) {
            super.initCause(cause);
        }
    }
}
