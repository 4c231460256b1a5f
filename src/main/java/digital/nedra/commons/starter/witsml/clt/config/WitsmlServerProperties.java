/*
 * Binds starters.witsml-client.server settings. The url becomes the gateway service's default
 * endpoint, and the Basic sender reads username and password.
 */
package digital.nedra.commons.starter.witsml.clt.config;

import lombok.Getter;
import lombok.Setter;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

@Getter
@Setter
@Component
@ConfigurationProperties(prefix = "starters.witsml-client.server")
public class WitsmlServerProperties {

    private String url;

    private String username;

    private String password;
}
