/*
 * Runtime exception for WITSML client failures; a cause given alone also supplies the message, and
 * a null cause is simply not attached.
 */
package digital.nedra.commons.starter.witsml.clt.exception;

import lombok.NoArgsConstructor;

@NoArgsConstructor
public class WitsmlClientException extends WitsmlStarterException {

    public WitsmlClientException(String message) {
        super(message);
    }

    public WitsmlClientException(Throwable cause) {
        super(cause);
    }
    public WitsmlClientException(String message, Throwable cause) {
        super(message, cause);
    }
}
