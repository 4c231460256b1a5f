/*
 * Runtime exception for WITSML validation failures, built like its sibling exceptions through
 * WitsmlStarterException, so catching that base type also catches this one.
 */
package digital.nedra.commons.starter.witsml.clt.exception;

import lombok.NoArgsConstructor;

@NoArgsConstructor
public class WitsmlValidationException extends WitsmlStarterException {

    public WitsmlValidationException(String message) {
        super(message);
    }

    public WitsmlValidationException(Throwable cause) {
        super(cause);
    }
    public WitsmlValidationException(String message, Throwable cause) {
        super(message, cause);
    }
}
