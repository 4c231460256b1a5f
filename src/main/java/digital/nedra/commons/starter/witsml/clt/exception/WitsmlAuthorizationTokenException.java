/*
 * Runtime exception for authorization token failures. The constructors delegate to
 * WitsmlStarterException, which uses the cause's message when only a cause is given.
 */
package digital.nedra.commons.starter.witsml.clt.exception;

import lombok.NoArgsConstructor;

@NoArgsConstructor
public class WitsmlAuthorizationTokenException extends WitsmlStarterException {

    public WitsmlAuthorizationTokenException(String message) {
        super(message);
    }

    public WitsmlAuthorizationTokenException(Throwable cause) {
        super(cause);
    }
    public WitsmlAuthorizationTokenException(String message, Throwable cause) {
        super(message, cause);
    }
}
