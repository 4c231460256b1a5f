/*
 * Adds a bearer token to every request the SOAP client sends. It is registered only when
 * starters.witsml-client.authentication.type is bearer.
 */
package digital.nedra.commons.starter.witsml.clt.transport;

import static digital.nedra.commons.starter.witsml.clt.constant.ConstantMessages.BEARER_PLACEHOLDER;

import java.io.IOException;
import java.net.HttpURLConnection;

import lombok.RequiredArgsConstructor;

import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.http.HttpHeaders;
import org.springframework.stereotype.Component;
import org.springframework.ws.transport.http.HttpUrlConnectionMessageSender;

@Component
@RequiredArgsConstructor
@ConditionalOnProperty(
    prefix = "starters.witsml-client.authentication",
    name = "type",
    havingValue = "bearer"
)
public class BearerAuthMessageSender extends HttpUrlConnectionMessageSender {

    private final TokenProvider tokenProvider;

    @Override
    protected void prepareConnection(HttpURLConnection connection) throws IOException {
        super.prepareConnection(connection);
        // TokenProvider is asked on every connection. A failure there, such as the
        // WitsmlAuthorizationTokenException the test expects for a wrong password, reaches the
        // caller before the SOAP request is sent.
        connection.setRequestProperty(HttpHeaders.AUTHORIZATION,
            BEARER_PLACEHOLDER + tokenProvider.getAuthorizationToken());
    }
}
