/*
 * Adds HTTP Basic authentication to every request the SOAP client sends. It is registered only
 * when starters.witsml-client.authentication.type is basic.
 */
package digital.nedra.commons.starter.witsml.clt.transport;

import static digital.nedra.commons.starter.witsml.clt.constant.ConstantMessages.BASIC_PLACEHOLDER;

import digital.nedra.commons.starter.witsml.clt.config.WitsmlServerProperties;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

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
    havingValue = "basic"
)
public class BasicAuthMessageSender extends HttpUrlConnectionMessageSender {

    private final WitsmlServerProperties witsmlServerProperties;

    @Override
    protected void prepareConnection(HttpURLConnection connection) throws IOException {
        // Parent setup runs first, and the header is then added to the same connection.
        super.prepareConnection(connection);
        // Credentials are read for each connection and joined as username:password, then UTF-8 and
        // Base64 encoded and placed after BASIC_PLACEHOLDER. For user and secret the test expects
        // Basic dXNlcjpzZWNyZXQ=.
        String credentials = witsmlServerProperties.getUsername() + ":" + witsmlServerProperties.getPassword();
        connection.setRequestProperty(HttpHeaders.AUTHORIZATION,
            BASIC_PLACEHOLDER + Base64.getEncoder().encodeToString(credentials.getBytes(StandardCharsets.UTF_8)));
    }
}
