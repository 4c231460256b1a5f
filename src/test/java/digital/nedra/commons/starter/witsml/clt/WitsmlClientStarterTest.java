/*
 * Runs the starter end to end against an in-process HTTP server that plays the WITSML store. Each
 * test boots a fresh context on a random port with one authentication type. It then either posts a
 * query to the starter's /witsml endpoint or calls WitsmlGatewayService directly. The store
 * records requests in the shared requests list and replies with the shared answer, so tests steer
 * it by changing answer between calls, and start resets both.
 */
package digital.nedra.commons.starter.witsml.clt;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

import com.sun.net.httpserver.HttpServer;

import digital.nedra.commons.starter.witsml.clt.exception.WitsmlAuthorizationTokenException;
import digital.nedra.commons.starter.witsml.clt.exception.WitsmlClientException;
import digital.nedra.commons.starter.witsml.clt.exception.WitsmlValidationException;
import digital.nedra.commons.starter.witsml.clt.service.WitsmlGatewayService;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.springframework.boot.autoconfigure.EnableAutoConfiguration;
import org.springframework.boot.builder.SpringApplicationBuilder;
import org.springframework.boot.test.system.CapturedOutput;
import org.springframework.boot.test.system.OutputCaptureExtension;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.web.client.HttpClientErrorException;
import org.springframework.web.client.RestTemplate;
import org.xml.sax.SAXParseException;

@ExtendWith(OutputCaptureExtension.class)
class WitsmlClientStarterTest {

    private static final String QUERY = "<wells xmlns=\"http://www.witsml.org/schemas/1series\"><well uid=\"w-1\"/></wells>";
    private static final List<String> requests = new ArrayList<>();
    private static HttpServer store;
    private static String answer;

    @EnableAutoConfiguration
    static class Application {
    }

    /** A store that records each request's Authorization and SOAPAction headers and body. */
    @BeforeAll
    static void startStore() throws Exception {
        // Port 0 lets the system pick a free port, which start reads back when building the server
        // URL.
        store = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        store.createContext("/", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), UTF_8);
            // A missing header is concatenated as the word null, so no-auth records begin with
            // null.
            requests.add(exchange.getRequestHeaders().getFirst("Authorization") + " "
                + exchange.getRequestHeaders().getFirst("SOAPAction") + " " + body);
            // Any path ending in /auth acts as the token endpoint and answers the fixed token
            // token-1. Every other path wraps answer in a SOAP envelope.
            byte[] out = (exchange.getRequestURI().getPath().endsWith("/auth") ? "token-1"
                : "<s:Envelope xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\"><s:Body><m:WMLS_GetFromStoreResponse"
                + " xmlns:m=\"http://www.witsml.org/message/120\">" + answer + "</m:WMLS_GetFromStoreResponse></s:Body></s:Envelope>")
                .getBytes(UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "text/xml");
            // A body containing password=wrong fails the token request, and a null answer fails a
            // SOAP call. Both get status 401, with the body still written.
            exchange.sendResponseHeaders(body.contains("password=wrong") || answer == null ? 401 : 200, out.length);
            exchange.getResponseBody().write(out);
            exchange.close();
        });
        store.start();
    }

    private ConfigurableApplicationContext start(String type, String password) {
        requests.clear();
        // The default answer is Result 1, with XMLout holding the escaped text of <wells/>, which
        // the endpoint is expected to return unescaped.
        answer = "<Result>1</Result><XMLout>&lt;wells/&gt;</XMLout>";
        String prefix = "--starters.witsml-client.";
        // server.port=0 gives the starter's own web server a random port, read back later as
        // local.server.port.
        return new SpringApplicationBuilder(Application.class).run("--server.port=0", prefix + "path=/witsml",
            prefix + "authentication.type=" + type,
            prefix + "server.url=http://127.0.0.1:" + store.getAddress().getPort() + "/witsml",
            prefix + "server.username=user", prefix + "server.password=" + password);
    }

    private static String post(ConfigurableApplicationContext context) {
        String url = "http://127.0.0.1:" + context.getEnvironment().getProperty("local.server.port") + "/witsml";
        // RestTemplate throws HttpClientErrorException for a 4xx answer, which the not-found test
        // relies on.
        return new RestTemplate().postForObject(url, QUERY, String.class);
    }

    private static Optional<String> query(ConfigurableApplicationContext context, String witsml) {
        WitsmlGatewayService service = context.getBean(WitsmlGatewayService.class);
        // Skips the HTTP endpoint, so service exceptions reach the test unwrapped.
        return service.getFromStoreRawString(service.prepareGetObject(witsml));
    }

    @Test
    void startsThroughAutoConfiguration(CapturedOutput output) {
        start("no-auth", "secret").close();
        assertThat(output).contains("Starter: witsml-clt-starter started");
    }

    @Test
    void forwardsQueryAndAnswersXmlOut() {
        try (var context = start("no-auth", "secret")) {
            assertThat(post(context)).isEqualTo("<wells/>");
            // No-auth sends no Authorization header. The SOAPAction is the quoted
            // WMLS_GetFromStore action, and the query arrives escaped inside QueryIn with
            // WMLtypeIn well.
            assertThat(requests).singleElement().asString()
                .startsWith("null \"http://www.witsml.org/action/120/Store.WMLS_GetFromStore\" ")
                .contains("<WMLtypeIn>well</WMLtypeIn><QueryIn>"
                    + QUERY.replace("<", "&lt;").replace(">", "&gt;") + "</QueryIn>");
        }
    }

    @Test
    void answersNotFoundWithoutXmlOutAndFailsOnStoreError() {
        try (var context = start("no-auth", "secret")) {
            // Result -1 with no XMLout makes getFromStoreRawString return empty, which the
            // endpoint is expected to answer with 404.
            answer = "<Result>-1</Result><SuppMsgOut>none</SuppMsgOut>";
            assertThatThrownBy(() -> post(context)).isInstanceOf(HttpClientErrorException.NotFound.class);
            // A null answer makes the store reply 401, a transport failure that the service wraps
            // in WitsmlClientException.
            answer = null;
            assertThatThrownBy(() -> query(context, QUERY)).isInstanceOf(WitsmlClientException.class);
        }
    }

    @Test
    void refusesMalformedQueryWithoutSending() {
        try (var context = start("no-auth", "secret")) {
            // The unclosed root fails SAX validation, so the store records no request.
            assertThatThrownBy(() -> query(context, "<wells>"))
                .isInstanceOf(WitsmlValidationException.class).hasCauseInstanceOf(SAXParseException.class);
            assertThat(requests).isEmpty();
        }
    }

    @Test
    void sendsBasicOrBearerAuthorization() {
        try (var context = start("basic", "secret")) {
            query(context, QUERY);
            assertThat(requests).singleElement().asString().startsWith("Basic dXNlcjpzZWNyZXQ= ");
        }
        try (var context = start("bearer", "secret")) {
            query(context, QUERY);
            // In bearer mode the first request is the token request, a form carrying the
            // configured credentials and grant_type=password. The second is the SOAP call carrying
            // the issued token.
            assertThat(requests.get(0)).endsWith("username=user&password=secret&grant_type=password");
            assertThat(requests.get(1)).startsWith("Bearer token-1 ");
        }
        try (var context = start("bearer", "wrong")) {
            // The store refuses the token request with 401 for this password, and the failure
            // surfaces as WitsmlAuthorizationTokenException.
            assertThatThrownBy(() -> query(context, QUERY)).isInstanceOf(WitsmlAuthorizationTokenException.class);
        }
    }
}
