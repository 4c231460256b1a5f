/*
 * Obtains an authorization token by posting the configured username and password as a form to the
 * WITSML server's authorization address, and returns the raw response body. getAuthorizationToken
 * assembles the form body and headers through the two private helpers, then wraps any failure in
 * WitsmlAuthorizationTokenException.
 */
package digital.nedra.commons.starter.witsml.clt.transport;

import static digital.nedra.commons.starter.witsml.clt.constant.ConstantMessages.AUTH_URI;
import static digital.nedra.commons.starter.witsml.clt.constant.ConstantMessages.GRANTTYPE_PLACEHOLDER;
import static digital.nedra.commons.starter.witsml.clt.constant.ConstantMessages.PASSWORD_PLACEHOLDER;
import static digital.nedra.commons.starter.witsml.clt.constant.ConstantMessages.USERNAME_PLACEHOLDER;

import digital.nedra.commons.starter.witsml.clt.config.WitsmlServerProperties;
import digital.nedra.commons.starter.witsml.clt.exception.WitsmlAuthorizationTokenException;

import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Component;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;
import org.springframework.web.client.RestTemplate;

@Component
public class TokenProvider {
    private final WitsmlServerProperties witsmlServerProperties;
    /**
     * Created here rather than injected, so it uses default RestTemplate settings.
     */
    private final RestTemplate restTemplate = new RestTemplate();

    public String getAuthorizationToken() {
        try {
            MultiValueMap<String, String> body = getBody();
            HttpHeaders headers = getHeaders();

            HttpEntity<MultiValueMap<String, String>> httpEntity = new HttpEntity<>(body, headers);

            // Joined by plain concatenation, so the configured URL and AUTH_URI together must form
            // a valid address.
            String authUrl = this.witsmlServerProperties.getUrl() + AUTH_URI;

            ResponseEntity<String> response = this.restTemplate.postForEntity(authUrl, httpEntity, String.class);

            // The body is returned unparsed; it is null if the server sends no body.
            return response.getBody();

        } catch (Exception e) {
            // RestTemplate throws by default on 4xx and 5xx responses, so rejected credentials
            // also end up here; only the cause's message text is carried over.
            throw new WitsmlAuthorizationTokenException("Ошибка при получении токена авторизации.: " + e.getMessage());
        }
    }

    private MultiValueMap<String, String> getBody() {
        MultiValueMap<String, String> formData = new LinkedMultiValueMap<>();
        formData.add(USERNAME_PLACEHOLDER, this.witsmlServerProperties.getUsername());
        formData.add(PASSWORD_PLACEHOLDER, this.witsmlServerProperties.getPassword());
        // Fixed OAuth2 resource owner password grant type.
        formData.add(GRANTTYPE_PLACEHOLDER, "password");

        return formData;
    }

    private HttpHeaders getHeaders() {
        HttpHeaders headers = new HttpHeaders();
        // With this content type, RestTemplate writes the MultiValueMap as URL-encoded key=value
        // pairs rather than multipart.
        headers.setContentType(MediaType.APPLICATION_FORM_URLENCODED);

        return headers;
    }

    /**
     * Конструктор TokenProvider.
     *
     * @param witsmlServerProperties properties
     */
    public TokenProvider(final WitsmlServerProperties witsmlServerProperties) {
        this.witsmlServerProperties = witsmlServerProperties;
    }
}
