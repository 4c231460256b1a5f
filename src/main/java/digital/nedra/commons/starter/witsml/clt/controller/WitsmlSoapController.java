/*
 * REST endpoint that hands a raw WITSML query string to the gateway service. The service first
 * builds a WmlsGetFromStore from the string, then returns an optional raw string for that request.
 * The controller exists only when starters.witsml-client.path is set, and that value is also its
 * URL.
 */
package digital.nedra.commons.starter.witsml.clt.controller;

import digital.nedra.commons.starter.witsml.clt.model.soap.WmlsGetFromStore;
import digital.nedra.commons.starter.witsml.clt.service.WitsmlGatewayService;

import jakarta.validation.constraints.NotBlank;

import java.util.Optional;

import lombok.RequiredArgsConstructor;

import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.http.ResponseEntity;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@Validated
@RestController
@RequiredArgsConstructor
@RequestMapping("${starters.witsml-client.path}")
@ConditionalOnProperty(prefix = "starters.witsml-client", name = "path")
public class WitsmlSoapController {

    private final WitsmlGatewayService witsmlGatewayService;

    @PostMapping
    public ResponseEntity<String> postWitsmlRequestForStore(
        @NotBlank @RequestBody String requestWitsmlString
    ) {
        WmlsGetFromStore fromStore = witsmlGatewayService.prepareGetObject(
            requestWitsmlString
        );
        Optional<String> fromStoreRawString = witsmlGatewayService.getFromStoreRawString(
            fromStore
        );
        // An empty result becomes 404 Not Found; otherwise the raw string is returned with 200 OK.
        return fromStoreRawString
            .map(ResponseEntity::ok)
            .orElseGet(() -> ResponseEntity.notFound().build());
    }
}
