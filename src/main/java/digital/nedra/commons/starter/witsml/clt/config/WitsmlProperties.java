/*
 * Binds settings under starters.witsml-client. Setting authentication.type to basic or bearer
 * switches on the matching message sender component.
 */
package digital.nedra.commons.starter.witsml.clt.config;

import lombok.Getter;
import lombok.Setter;

import org.springframework.boot.context.properties.ConfigurationProperties;

@Getter
@Setter
@ConfigurationProperties(prefix = "starters.witsml-client")
public class WitsmlProperties {

    private String path;

    /**
     * Starts as an empty object, so getAuthentication is non-null even when no authentication
     * settings are given.
     */
    private Authentication authentication = new Authentication();

    @Getter
    @Setter
    public static class Authentication {

        private String type;
    }
}
