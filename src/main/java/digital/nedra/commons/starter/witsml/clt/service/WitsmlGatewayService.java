/*
 * Turns a WITSML query string into a GetFromStore SOAP call and returns the store's answer.
 * prepareGetObject checks that the query is well-formed, takes the object type from its root
 * element, and wraps type and query in a WmlsGetFromStore. getFromStoreRawString then marshals
 * that request, sends it through the configured message sender to the server URL, and unwraps
 * XMLout. Bad input throws WitsmlValidationException, and transport failures throw
 * WitsmlClientException.
 */
package digital.nedra.commons.starter.witsml.clt.service;

import static digital.nedra.commons.starter.witsml.clt.constant.ConstantMessages.SOAP_ACTION;

import digital.nedra.commons.starter.witsml.clt.config.WitsmlServerProperties;
import digital.nedra.commons.starter.witsml.clt.exception.WitsmlClientException;
import digital.nedra.commons.starter.witsml.clt.exception.WitsmlValidationException;
import digital.nedra.commons.starter.witsml.clt.model.soap.ObjectFactory;
import digital.nedra.commons.starter.witsml.clt.model.soap.WmlsGetFromStore;
import digital.nedra.commons.starter.witsml.clt.model.soap.WmlsGetFromStoreResponse;
import digital.nedra.commons.starter.witsml.clt.validator.SaxParserValidator;

import java.io.StringReader;
import java.util.Optional;

import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;

import org.springframework.oxm.jaxb.Jaxb2Marshaller;
import org.springframework.stereotype.Service;
import org.springframework.ws.WebServiceException;
import org.springframework.ws.client.core.support.WebServiceGatewaySupport;
import org.springframework.ws.soap.client.core.SoapActionCallback;
import org.springframework.ws.transport.WebServiceMessageSender;

@Service
public class WitsmlGatewayService extends WebServiceGatewaySupport {

    private final SaxParserValidator saxParserValidator;

    /**
     * One Jaxb2Marshaller both writes requests and reads responses. Whichever message sender bean
     * is present decides how each connection authenticates.
     */
    public WitsmlGatewayService(
        final Jaxb2Marshaller witsmlJaxb2Marshaller,
        final WebServiceMessageSender webServiceMessageSender,
        final WitsmlServerProperties witsmlServerProperties,
        final SaxParserValidator saxParserValidator
    ) {
        setMarshaller(witsmlJaxb2Marshaller);
        setUnmarshaller(witsmlJaxb2Marshaller);
        setMessageSender(webServiceMessageSender);
        setDefaultUri(witsmlServerProperties.getUrl());
        this.saxParserValidator = saxParserValidator;
    }

    public WmlsGetFromStore prepareGetObject(String witsmlString) {
        // Runs first, so a malformed query throws before any request is built or sent.
        saxParserValidator.validate(witsmlString);
        WmlsGetFromStore wmlsGetFromStore = new ObjectFactory().createWmlsGetFromStore();
        try {
            XMLStreamReader reader = XMLInputFactory.newFactory().createXMLStreamReader(new StringReader(witsmlString));
            // nextTag stops on the root start tag, and getLocalName drops any prefix. Only one
            // trailing s is removed, so a root without a final s is used as is.
            reader.nextTag();
            // The root names the object type in the plural: wells holds well objects.
            wmlsGetFromStore.setWmlTypeIn(reader.getLocalName().replaceFirst("s$", ""));
        } catch (XMLStreamException e) {
            throw new WitsmlValidationException(e);
        }
        wmlsGetFromStore.setQueryIn(witsmlString);
        return wmlsGetFromStore;
    }

    public Optional<String> getFromStoreRawString(WmlsGetFromStore wmlsGetFromStore) {
        try {
            WmlsGetFromStoreResponse response = (WmlsGetFromStoreResponse) getWebServiceTemplate()
                .marshalSendAndReceive(wmlsGetFromStore, new SoapActionCallback(SOAP_ACTION));
            // Result is not checked. A missing or empty XMLout gives an empty Optional whatever
            // the code, and any other XMLout is returned unchanged.
            return Optional.ofNullable(response.getXmlOut()).filter(xmlOut -> !xmlOut.isEmpty());
        } catch (WebServiceException e) {
            throw new WitsmlClientException(e);
        }
    }
}
