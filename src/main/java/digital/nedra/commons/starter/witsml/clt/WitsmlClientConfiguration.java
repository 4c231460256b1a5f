/*
 * Spring configuration for the WITSML client. It scans this package and its subpackages for
 * components, binds WitsmlProperties, and defines a JAXB marshaller for the SOAP model classes. A
 * plain HTTP message sender is added only when the authentication type property is exactly
 * no-auth, so with any other type this class supplies no sender. The init method only logs that
 * the configuration was set up.
 */
package digital.nedra.commons.starter.witsml.clt;

import digital.nedra.commons.starter.witsml.clt.config.WitsmlProperties;

import jakarta.annotation.PostConstruct;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.springframework.boot.autoconfigure.AutoConfigureOrder;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;
import org.springframework.core.Ordered;
import org.springframework.oxm.jaxb.Jaxb2Marshaller;
import org.springframework.ws.transport.WebServiceMessageSender;
import org.springframework.ws.transport.http.HttpUrlConnectionMessageSender;

@Slf4j
@Configuration
@ComponentScan
@AutoConfigureOrder(Ordered.HIGHEST_PRECEDENCE)
@RequiredArgsConstructor
@EnableConfigurationProperties(WitsmlProperties.class)
public class WitsmlClientConfiguration {

    @PostConstruct
    public void init() {
        log.info("Starter: witsml-clt-starter started");
    }

    @Bean
    public Jaxb2Marshaller witsmlJaxb2Marshaller() {
        Jaxb2Marshaller jaxb2Marshaller = new Jaxb2Marshaller();
        // The context path must name the package holding ObjectFactory, the JAXB registry, or the
        // marshaller cannot build its context.
        jaxb2Marshaller.setContextPath("digital.nedra.commons.starter.witsml.clt.model.soap");
        return jaxb2Marshaller;
    }

    @Bean
    @ConditionalOnProperty(
        prefix = "starters.witsml-client.authentication",
        name = "type",
        havingValue = "no-auth"
    )
    public WebServiceMessageSender httpUrlConnectionMessageSender() {
        return new HttpUrlConnectionMessageSender();
    }
}
